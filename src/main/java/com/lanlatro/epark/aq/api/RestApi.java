/*
 * Base for every request: it builds the target URL with the stored user token, sends it through
 * OkGo according to HttpMethod and RequestType, and turns the reply into a lifecycle hook.
 * getStrijngCallBack parses the body as JSON, derives msg and code from its fields and calls
 * doSuccess; a parse error or transport error goes to doFailure. doFailure sorts exceptions into
 * timeout, cancel or error. Subclasses override doSuccess and the hooks to choose between success
 * and failure. Each hook sets _isCompleted and its own status flag, and the public getters expose
 * those flags.
 */
package com.lanlatro.epark.aq.api;

import com.lanlatro.epark.aq.common.AppContext;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import foundation.api.RestApiException;
import foundation.enums.RestApiCode;
import foundation.log.LogUtil;
import foundation.util.JSONUtils;
import foundation.util.StringUtil;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <br>类描述: RestApi基本类
 * <br>功能详细描述:  所有业务请求API的基类
 * 
 */
public abstract class RestApi {
    protected static final String Tag = "RestAPI";
    public String _url;
    /**
     * Set only by cancel(); doFailure reads it to report a failure after cancellation through
     * onCancel instead of onError.
     */
    private boolean _callCancel = false;
    protected boolean _isCancelled;
    protected boolean _isTimeout;
    private boolean needAauthorization=true;
    protected boolean _isSuccessed;
    protected boolean _isCompleted;
    protected Exception _exception;
    protected boolean _isNoNet;
    /**
     * Starts null. getStrijngCallBack sets it from the body's code for most URLs, and
     * BaseRestApi.onError rewrites it for some exceptions.
     */
    public RestApiCode code;
    public String msg;
    protected HttpMethod _method;
    protected final static int TIMEOUT = 3000;
    private String tag = "";
    protected HashMap<String, String> headers = new HashMap<>(); // 请求Headers
    private RequestType requestType;
    /**
     * The token is read once, here, so a token stored later never reaches this instance. Example:
     * url x/a with token T becomes x/a?ACCESS_TOKEN=T. request_params has no initializer, so
     * requestParams() creates an empty map for it.
     */
    protected  RestApi(String url, HttpMethod method,RequestType requestType){
        this.requestType=requestType;
        this._method=method;
        String accessToken=AppContext.getInstance().getAppPref().getUserToken();
        if (!StringUtil.isEmpty(accessToken)){
            this._url=url+String.format("?ACCESS_TOKEN=%s",accessToken);
        }else {
            _url = url;
        }
        request_params = requestParams();
    }
    protected  RestApi(String url, HttpMethod method,RequestType requestType,boolean needAauthorization){
        this.requestType=requestType;
        this._method=method;
        String accessToken=AppContext.getInstance().getAppPref().getUserToken();
        if (!StringUtil.isEmpty(accessToken)&&needAauthorization){
            this._url=url+String.format("?ACCESS_TOKEN=%s",accessToken);
        }else {
            _url = url;
        }
        request_params = requestParams();
    }
    /**
     * paramoConnector picks the separator: true appends ?ACCESS_TOKEN= and false appends
     * &ACCESS_TOKEN= for a URL that already carries a query. With no token, or needAauthorization
     * false, url is kept as given.
     */
    protected  RestApi(String url, HttpMethod method,RequestType requestType,boolean needAauthorization,boolean paramoConnector){
        this.requestType=requestType;
        this._method=method;
        String accessToken=AppContext.getInstance().getAppPref().getUserToken();
        if (!StringUtil.isEmpty(accessToken)&&needAauthorization){
            if (paramoConnector)
                this._url=url+String.format("?ACCESS_TOKEN=%s",accessToken);
            else{
                this._url=url+String.format("&ACCESS_TOKEN=%s",accessToken);
            }
        }else {
            _url = url;
        }
        request_params = requestParams();
    }
    protected void printResponse(String info) {
        LogUtil.d("response: %s", info);
    }
    public void setTag(String tag) {
        this.tag = tag;
    }
    public String getTag() {
        return tag;
    }


    /**
     * 请求方法类型 POST ，GET ，DELETE , PUT , OPTIONS , HEAD , PATCH , TRACE , CONNECT
     **/
    public enum HttpMethod{
        POST, DELETE, GET, PUT, OPTIONS, HEAD, PATCH, TRACE, CONNECT
    }

    public void call()
    {
        call(true);
    }

    /**
     * 
     * @param isAsync 同步调用，或者异步调用
     */
    public void call(boolean isAsync)
    {
        call(isAsync, TIMEOUT);
    }

    /**
     * 
     * @param isAsync 同步调用，或者异步调用
     * @param timeoutMs 以毫秒为标记的连接超时值
     */
    public void call(boolean isAsync, int timeoutMs)
    {
        // 日志中隐藏访问令牌
        LogUtil.e("_url",_url.replaceAll("ACCESS_TOKEN=[^&]*", "ACCESS_TOKEN=***"));
        // Only POST and GET are sent, and any other method throws RestApiException. A POST
        // JsonQuest sends requestJson as the body with requestHeaders. A ParmQuest sends the
        // HttpParams if set, otherwise the string map. A FileQuest uploads the file list under the
        // form name file. Each request is tagged with this object so cancel() can find it.
        if (_method == HttpMethod.POST) {
            if (requestType==RequestType.JsonQuest){
                try {
                    ((PostRequest) OkGo.post(_url)
                            .upJson(requestJson())
                            .tag(this).headers(requestHeaders())).execute(getStrijngCallBack());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (requestType==RequestType.ParmQuest){
                if (params!=null)
                    ((PostRequest) OkGo.post(_url).
                            params(requestHttpParams()).tag(this)).execute(getStrijngCallBack());
                else ((PostRequest) OkGo.post(_url).
                    params(requestParams()).tag(this)).execute(getStrijngCallBack());
            }else if (requestType==RequestType.FileQuest){
                ((PostRequest) OkGo.post(_url)
                        .addFileParams("file",requestFileParams())
                        .tag(this))
                        .execute(getStrijngCallBack());
            }
        } else if (_method == HttpMethod.GET) {
            // Both GET branches send only _url and the headers, so any query values have to be
            // part of the URL already.
            if (requestType==RequestType.JsonQuest)
                ((GetRequest)
                        OkGo.get(_url)
                                .tag(this)
                        .headers(requestHeaders())
                        .tag(this))
                        .execute(getStrijngCallBack());
            else if (requestType==RequestType.ParmQuest){
                ((GetRequest)
                        OkGo.get(_url)
                                .tag(this)
                        .headers(requestHeaders())
                        .tag(this))
                        .execute(getStrijngCallBack());
            }
        }else {
            throw  new RestApiException("不支持的HTTP方法");
        }
    }

    /**
     * By default an expired token is handled as an ordinary failure.
     */
    protected void onInvalidToken(){
        onFail();
    }

    /**
     * The flag is set before the OkGo tag is cancelled, so a failure that follows is reported
     * through onCancel.
     */
    public void cancel()
    {
        _callCancel = true;
        OkGo.getInstance().cancelTag(this);
    }

    public boolean isCancelled()
    {
        return _isCancelled;
    }
    public boolean isNoNet()
    {
        return _isNoNet;
    }

    public boolean isTimeout()
    {
        return _isTimeout;
    }

    public boolean isSuccessed()
    {
        return _isSuccessed;
    }

    public boolean isCompleted()
    {
        return _isCompleted;
    }

    public Exception exception()
    {
        return _exception;
    }
    /**
     * 请求成功
     * @param result json串
     */
    protected void doSuccess(JSONObject result)
    {
        onSuccess();
    }
    /**
     * 失败，根据异常类型进行分发：超时类异常进入onTimeout，已取消进入onCancel，其他进入onError
     * @param exception 失败返回的异常
     */
    protected void doFailure(Exception exception){
        // _isCompleted is set before dispatch, so hooks and listeners see the call as finished. A
        // ConnectException counts as a timeout too, and _exception is cleared then, so exception()
        // returns null after any timeout.
        _isCompleted = true;
        _exception = exception;

        if (exception instanceof TimeoutException ||
                exception instanceof ConnectException ||
                exception instanceof SocketTimeoutException) {
            _isTimeout = true;
            _exception = null;
            onTimeout();
        } else {
            if (_callCancel) {
                _isCancelled = true;
                onCancel();
            } else {
                onError(exception);
            }
        }
    }

    /**
     * Sets the completion and success flags; an override has to call super for isSuccessed and
     * isCompleted to report correctly.
     */
    protected void onSuccess() {
        _isCompleted = true;
        _isSuccessed = true;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("action", getClass().getName());
    }

    /**
     * Created on first use, so a POST JsonQuest with nothing set sends an empty JSON object.
     */
    public JSONObject requestJson() throws JSONException {
        if(jsonObject==null)
        {
            jsonObject=new JSONObject();
        }
        return jsonObject;
    }
    public void setJsonObject(JSONObject jsonObject)
    {
        this.jsonObject=jsonObject;
    }
    private JSONObject jsonObject;
    protected void onFail() {
        _isCompleted = true;
    }

    protected void onCancel() {
        _isCompleted = true;
        _isCancelled = true;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("action", getClass().getName());
    }

    protected void onTimeout() {
        _isCompleted = true;
        _isTimeout = true;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("action", getClass().getName());
    }

    protected void onError(Exception e) {
        _isCompleted = true;
        _exception = e;

    }

    /**
     * Filled through requestParams() in every constructor, so it stays non-null unless
     * setRequestParams(null) is called.
     */
    private Map<String,String> request_params ;
    public Map<String,String> requestParams(){
        if(request_params==null){
            request_params = new HashMap<>();
        }
        return request_params;
    }
    public void setRequestParams(Map<String,String> params) {
        this.request_params=params;
    }
    private ArrayList<File> requestFileParams(){
        if(this.uploadFiles==null)
            uploadFiles=new ArrayList<>();
        return this.uploadFiles;
    }
    public void setRequestFileParams(ArrayList<File> params){
        this.uploadFiles=params;
    }
    private ArrayList<File> uploadFiles;
    /**
     * The POST ParmQuest branch tests the params field directly, so calling this getter even once
     * makes that branch send the HttpParams instead of the string map.
     */
    public HttpParams requestHttpParams(){
        if(this.params==null)
            this.params=new HttpParams();
        return this.params;
    }
    public void setRequestHttpParams(HttpParams params){
        this.params=params;
    }
    private HttpParams params;
    /**
     * 请求返回接口
     */
    public StringCallback getStrijngCallBack(){
        // The body must parse as a JSON object, or doFailure receives the JSONException. A missing
        // code field is read as 200, and a missing msg as an empty string.
        return new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e(Tag,response.body());
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response.body());
                    printResponse(response.body());
                    int responseCode = JSONUtils.getInt(jsonObject, "code", 200);
                    String error_msg = JSONUtils.getString(jsonObject, "msg", "");
                    if(!_url.contains(SeverUrl.GET_PARK_FEE_URL)&&!_url.contains(SeverUrl.UPDATE_APP_URL)) {
                        // Every code other than 600 takes msg from the body, with a fixed
                        // server-error text when msg is absent; 600 sets a fixed login-expired
                        // message instead.
                        if (responseCode != 600) {
                            if (responseCode != 200) {
                                msg = JSONUtils.getString(jsonObject, "msg", "服务器异常");
                            } else if (responseCode != 403) {
                                msg = JSONUtils.getString(jsonObject, "msg", "服务器异常");
                            }
                        } else {
                            msg = "登录信息已过期,请重新登录";
                        }
                        code = RestApiCode.createCode(responseCode);
                        doSuccess(jsonObject);
                    }else{
                        // Uses equals, not contains. Only a URL exactly equal to GET_PARK_FEE_URL,
                        // which holds when no token was appended, is checked. There, code 200 with
                        // msg success goes to doSuccess, and code 200 with any other msg fails
                        // with the body's msg or the fallback text. code is not updated on this
                        // path.
                        if(_url.equals(SeverUrl.GET_PARK_FEE_URL)){
                            if(responseCode==200&&error_msg.equals("success")){
                                doSuccess(jsonObject);
                            }else{
                                msg = JSONUtils.getString(jsonObject, "msg", "根据当前停车场编号查询数据为空");
                                doFailure(new Exception(msg));
                            }
                        }else{
                            doSuccess(jsonObject);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    doFailure(e);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A Throwable that is not an Exception is wrapped, so doFailure always receives an
                // Exception.
                Throwable t = response.getException();
                doFailure(t instanceof Exception ? (Exception) t : new Exception(t));
            }

        };
    }
    /**
     * 请求头部信息
     */
    public HttpHeaders requestHeaders(){    // 请求头部信息
        // Returns null unless a subclass overrides it.
        HttpHeaders httpHeaders=null;
        return httpHeaders;
    }
    public enum RequestType {
        ParmQuest,
        JsonQuest,
        FileQuest
    }
}
