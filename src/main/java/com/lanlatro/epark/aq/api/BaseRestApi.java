/*
 * Adds listener callbacks, mock responses and response-code screening on top of RestApi. Each
 * constructor chooses the method, request type and token options it passes to RestApi. call either
 * takes the mock path or hands off to the real request in RestApi. On the mock path, a JSON asset
 * named by mockFile, or else mockData, is fed to doSuccess. doSuccess picks success, invalid-token
 * handling or failure from code. Each lifecycle hook first lets RestApi set its flags, then
 * forwards to the BaseRestApiListener if one is set.
 */
package com.lanlatro.epark.aq.api;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Looper;
import android.text.TextUtils;

import app.BaseAppContext;

import foundation.api.RestApiException;
import foundation.enums.RestApiCode;
import foundation.util.JSONUtils;
import foundation.util.ThreadUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRestApi extends RestApi {
    /**
     * Optional: every hook checks it for null, so an api without a listener still completes and
     * only updates its flags.
     */
    protected BaseRestApiListener _listener;
    /**
     * Set only on success, from JSONUtils.getJSONObject with key ANS_COMM_DATA and the whole
     * response as the fallback argument.
     */
    public JSONObject responseData;
    public interface BaseRestApiListener{
        void onSuccessed(BaseRestApi api);
        void onCancelled(BaseRestApi api);
        void onTimeout(BaseRestApi api);
        void onError(BaseRestApi api, Exception e);
        void onFailed(BaseRestApi api, RestApiCode errorCode, String errorMsg);
    }
    public BaseRestApi(String url){
        super(url,HttpMethod.POST, RequestType.JsonQuest);
    }
    public BaseRestApi(String url, HttpMethod method){
        super(url,method, RequestType.JsonQuest);
    }
    /**
     * The boolean becomes RestApi's needAauthorization; false keeps the token off the URL.
     */
    public BaseRestApi(String url, HttpMethod method,boolean requestType){
        super(url,method, RequestType.JsonQuest,requestType);
    }
    public BaseRestApi(String url,boolean requestType){
        // The boolean goes to RestApi's paramoConnector, choosing ? when true or & when false
        // before ACCESS_TOKEN; needAauthorization is fixed to true here.
        super(url,HttpMethod.POST, RequestType.JsonQuest,true,requestType);
    }
    public BaseRestApi(String url,HttpMethod method,RequestType requestType){
        super(url, method, requestType);
    }
    /**
     * Always a FileQuest; isFileQuest is passed on as RestApi's paramoConnector.
     */
    public BaseRestApi(String url,HttpMethod method,boolean paramoConnector,boolean isFileQuest){
        super(url,method,RequestType.FileQuest,paramoConnector,isFileQuest);
    }
    /**
     * If the encoding throws, detail is returned unencoded.
     */
    protected String encode(String detail) {
        String result = detail;
        try {
            result = URLEncoder.encode(detail, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setListener(BaseRestApiListener listener){
        _listener = listener;
    }

    @Override
    public void call(boolean isAsync, int timeoutMs) {

        // A synchronous call is refused on the main looper's thread, including a mocked one.
        if (!isAsync && Thread.currentThread() == Looper.getMainLooper().getThread()){
            throw new RestApiException("不允许在主线程中使用同步方式调用此接口");
        }

        if(isMock()){
            // An async mock runs mockResponse through ThreadUtils.runOnWorkThread, so listener
            // callbacks come from that thread and not from the caller's.
            if(isAsync){
                ThreadUtils.runOnWorkThread(new Runnable() {

                    @Override
                    public void run() {
                        mockResponse();
                    }
                });
            }else {
                mockResponse();
            }
        }else {

            super.call(isAsync, timeoutMs);
        }
    }

    @Override
    public void call() {
        if(isMock()){
            mockResponse();
        }else {
            call(true);
        }
    }

    /**
     * Asset data wins over mockData. An empty path, or asset text that fails to parse, falls
     * through to mockData. If both give nothing, a RestApiException is thrown. The object then
     * enters doSuccess with whatever code holds at that moment.
     */
    private void mockResponse(){
        JSONObject object = null;
        String path = mockFile();
        if(!TextUtils.isEmpty(path)){
            String data = readAssets(BaseAppContext.getInstance(),path);
            try {
                object = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(object==null){
            object = mockData();
        }
        if(object==null){
            throw new RestApiException(getClass().getName()+"no mock data");
        }
        doSuccess(object);
    }


    @Override
    protected void onSuccess() {
        super.onSuccess();
        if(_listener != null){
            _listener.onSuccessed(this);
        }
    }

    @Override
    protected void onCancel()
    {
        super.onCancel();
        
        if(_listener != null){
            _listener.onCancelled(this);
        }
    }
    
    private HashMap<String, String> getInfoMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("action",  getClass().getName());//接口名称
        map.put("code",  "" + code);//接口返回错误码
        map.put("messageInfo",  msg);//接口返回错误信息
        return map;
    }
    
    @Override
    protected void onTimeout() {
        super.onTimeout();

        if(_listener != null){
            _listener.onTimeout(this);
        }
    }

    @Override
    protected void onError(Exception e) {
        super.onError(e);

        // Three exception types are mapped to internal RestApiCode values so onError listeners can
        // read code; any other exception leaves code as it was.
        if(e instanceof UnsupportedEncodingException){
            code = RestApiCode.RestApi_Internal_UnsupportedEncodingException;
        }

        if(e instanceof JSONException){
            code = RestApiCode.RestApi_Internal_JSONException;
        }

        if(e instanceof UnknownHostException){
            code = RestApiCode.RestApi_Internal_UnknownHostException;
        }

        if(_listener != null){
            _listener.onError(this, e);
        }
    }

    @Override
    protected void onFail() {
        super.onFail();

        if(_listener != null){
            _listener.onFailed(this, code, msg);
        }
    }

    @Override
    protected void doSuccess(JSONObject object) {
            // Replies from URLs containing the park fee or app update address skip code screening
            // and always succeed. For other URLs, any code other than RestApi_OK fails.
            // RestApi_InvalidToken goes to onInvalidToken, which in RestApi is a plain onFail
            // unless a subclass overrides it.
            if(code!= RestApiCode.RestApi_OK&&!_url.contains(SeverUrl.GET_PARK_FEE_URL)&&!_url.contains(SeverUrl.UPDATE_APP_URL)) {
                if (code == RestApiCode.RestApi_InvalidToken) {
                    onInvalidToken();
                } else {
                    onFail();
                }
            } else {
                responseData= JSONUtils.getJSONObject(object,"ANS_COMM_DATA",object);
                onSuccess();
            }
    }

    /**
     * Subclasses override isMock together with mockFile or mockData to get a canned response
     * without a network request.
     */
    protected boolean isMock(){
        return false;
    }
    protected JSONObject mockData(){
        return null;
    }
    protected String mockFile(){
        return null;
    }
    protected void mockSleep(){
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
    }
    /**
     * Lines are joined without their line breaks. On IOException the error is printed and the text
     * read so far is returned, possibly an empty string.
     */
    public static String readAssets(Context context, String filename) {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        try {

            AssetManager am = context.getAssets();
            br = new BufferedReader(new InputStreamReader(am.open(filename)));
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString();
    }
}
