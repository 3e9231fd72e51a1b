/*
 * Sets up one shared OkGo client and offers three POST helpers on top of it: one sends form
 * parameters, one sends a JSON body, and one sends a multipart file upload. init must run before
 * any helper is used, because each helper builds its request through OkGo.post and so inherits the
 * installed client, the no-cache mode and the zero retry count. Each helper first checks
 * connectivity. If the device is offline, it shows a network-error toast and returns without
 * calling any listener method. Otherwise it logs the URL, tags the request and passes each OkGo
 * StringCallback stage to a listener that may be null. An exception while the request is built or
 * enqueued is printed and swallowed, so the caller gets no callback in that case either.
 */
package com.lanlatro.epark.aq.HttpUtil;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.common.AppContext;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import foundation.ToastManager;
import foundation.log.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

public class OkGoManager {
    /**
     * Builds an OkHttpClient whose read, write and connect timeouts all equal
     * OkGo.DEFAULT_MILLISECONDS, then installs it in the OkGo singleton along with the global
     * cache and retry settings.
     */
    public static void init(Application app) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        // BODY level logs headers and full request and response bodies, form parameters included,
        // under the "OkGo" tag.
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        builder.readTimeout(OkGo.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
        builder.writeTimeout(OkGo.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
        builder.connectTimeout(OkGo.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
        OkGo.getInstance().init(app)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(CacheEntity.CACHE_NEVER_EXPIRE)
                .setRetryCount(0);
    }

    /**
     * Returns true only when the connectivity service exists, there is an active network, and that
     * network both reports isConnected and has state CONNECTED. A null service or a null active
     * network gives false.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }


    //普通post请求
    public static void httpPostRequest(Context context, String tag, String url, HashMap<String, Object> body, OnRequestExecute onRequestExecute) {
        // Connectivity is checked against the application context, not the passed context. When
        // the device is offline, none of onStart, onSuccess, onError or onFinish fires, so a
        // caller that shows a loading indicator before this call gets no onFinish to hide it.
        if (!isConnected(AppContext.getInstance())) {
            ToastManager.manager.show(R.string.tip_network_error);
            return;
        }
        try {
            LogUtil.e("http请求地址：" + url);
            // The tag groups requests for OkGo cancel-by-tag. When tag is null, the application
            // context is used instead, so every untagged request shares that one tag.
            PostRequest postRequest = OkGo.post(url).tag(tag != null ? tag : context.getApplicationContext());
            // A null or empty map sends a POST with no form parameters.
            if (body != null && body.size() != 0) {
                LogUtil.e("body为：" + body.toString());
                Set<Map.Entry<String, Object>> sets = body.entrySet();
                // Each entry is added according to its runtime type. The numeric branches turn the
                // value into a string and parse it back, so Integer 5 becomes "5" and then 5
                // again, which leaves the value unchanged. A null value, or a type such as a List,
                // matches no branch and is only logged, so that key is left out of the request.
                // Entries are added in HashMap order, not insertion order.
                for (Map.Entry<String, Object> entry : sets) {
                    Object value = entry.getValue();
                    if (value instanceof String) {
                        postRequest.params(entry.getKey(), String.valueOf(value));
                    } else if (value instanceof Integer) {
                        postRequest.params(entry.getKey(), Integer.parseInt(String.valueOf(value)));
                    } else if (value instanceof Float) {
                        postRequest.params(entry.getKey(), Float.parseFloat(String.valueOf(value)));
                    } else if (value instanceof Double) {
                        postRequest.params(entry.getKey(), Double.parseDouble(String.valueOf(value)));
                    } else if (value instanceof Long) {
                        postRequest.params(entry.getKey(), Long.parseLong(String.valueOf(value)));
                    } else if (value instanceof Character) {
                        postRequest.params(entry.getKey(), ((Character) value).charValue());
                    } else if (value instanceof Boolean) {
                        postRequest.params(entry.getKey(), Boolean.parseBoolean(String.valueOf(value)));
                    } else {
                        LogUtil.e("body中有不支持的类型");
                    }
                }
            }
            // execute enqueues the call and returns at once, and the outcome arrives only through
            // these overrides. Each override calls super first where it does so, then forwards to
            // the listener if one was given.
            postRequest.execute(new StringCallback() {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                    if (onRequestExecute != null) {
                        onRequestExecute.onStart();
                    }
                }

                @Override
                public void onSuccess(Response<String> response) {
                    LogUtil.e("接口" + url.substring(url.lastIndexOf("/")) + "请求结果：" + response.body());
                    if (onRequestExecute != null) {
                        onRequestExecute.onSuccess(response);
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    LogUtil.e("地址：" + url + "请求失败");
                    // The response is null-checked before its exception is read, and the listener
                    // still gets onError with the same response object.
                    if (response != null) {
                        if (response.getException() != null) {
                            LogUtil.e("原因：" + response.getException().toString());
                        }
                    }
                    if (onRequestExecute != null) {
                        onRequestExecute.onError(response);
                    }
                }

                @Override
                public void onFinish() {
                    // OkGo invokes onFinish after the success or error callback, so a listener can
                    // clear its loading state here on either outcome.
                    super.onFinish();
                    if (onRequestExecute != null) {
                        onRequestExecute.onFinish();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //JSON格式的post请求
    public static void httpPostRequest(Context context, String tag, String url, JSONObject json, OnRequestExecute onRequestExecute) {
        // Uses the same offline rule and tag default as the form variant, but sends the whole
        // JSONObject as the request body instead of form fields.
        if (!isConnected(AppContext.getInstance())) {
            ToastManager.manager.show(R.string.tip_network_error);
            return;
        }
        try {
            LogUtil.e("http请求地址：" + url);
            PostRequest postRequest = OkGo.post(url).tag(tag != null ? tag : context.getApplicationContext());
            // upJson makes the JSON text the request body, and execute enqueues it with callbacks
            // identical to the form helper's.
            postRequest.upJson(json).execute(new StringCallback() {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                    if (onRequestExecute != null) {
                        onRequestExecute.onStart();
                    }
                }

                @Override
                public void onSuccess(Response<String> response) {
                    LogUtil.e("接口" + url.substring(url.lastIndexOf("/")) + "请求结果：" + response.body());
                    if (onRequestExecute != null) {
                        onRequestExecute.onSuccess(response);
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    LogUtil.e("地址：" + url + "请求失败");
                    if (response != null) {
                        if (response.getException() != null) {
                            LogUtil.e("原因：" + response.getException().toString());
                        }
                    }
                    if (onRequestExecute != null) {
                        onRequestExecute.onError(response);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (onRequestExecute != null) {
                        onRequestExecute.onFinish();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param context
     * @param url                  文件上传链接
     * @param body                 文件上传请求，非文件内容
     * @param fileKey              文件内容，key值
     * @param files                文件内容
     * @param onUploadRequestExecute
     */
    public static void httpUploadRequest(Context context, String url, HashMap<String, Object> body, String fileKey, ArrayList<File> files, OnUploadRequestExecute onUploadRequestExecute) {
        // There is no tag parameter here, so every upload is tagged with the application context
        // and can only be cancelled together with other requests under that tag.
        if (!isConnected(AppContext.getInstance())) {
            ToastManager.manager.show(R.string.tip_network_error);
            return;
        }
        try {
            LogUtil.e("http请求地址：" + url);
            PostRequest postRequest = OkGo.post(url).tag(context.getApplicationContext());
            // Forces a multipart/form-data body, so the plain fields and the files travel in a
            // single request.
            postRequest.isMultipart(true);
            if (body != null && body.size() != 0) {
                LogUtil.e("body为：" + body.toString());
                Set<Map.Entry<String, Object>> sets = body.entrySet();
                for (Map.Entry<String, Object> entry : sets) {
                    Object value = entry.getValue();
                    if (value instanceof String) {
                        postRequest.params(entry.getKey(), String.valueOf(value));
                    } else if (value instanceof Integer) {
                        postRequest.params(entry.getKey(), Integer.parseInt(String.valueOf(value)));
                    } else if (value instanceof Float) {
                        postRequest.params(entry.getKey(), Float.parseFloat(String.valueOf(value)));
                    } else if (value instanceof Double) {
                        postRequest.params(entry.getKey(), Double.parseDouble(String.valueOf(value)));
                    } else if (value instanceof Long) {
                        postRequest.params(entry.getKey(), Long.parseLong(String.valueOf(value)));
                    } else if (value instanceof Character) {
                        postRequest.params(entry.getKey(), ((Character) value).charValue());
                    } else if (value instanceof Boolean) {
                        postRequest.params(entry.getKey(), Boolean.parseBoolean(String.valueOf(value)));
                    } else if (value instanceof File) {
                        postRequest.params(entry.getKey(), (File) value);
                    } else {
                        LogUtil.e("body中有不支持的类型");
                    }

                }
            }
            // Every file in the list is attached under the single fileKey, so the server receives
            // repeated parts with the same name.
            postRequest.addFileParams(fileKey, files);
            postRequest.execute(new StringCallback() {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                    if (onUploadRequestExecute != null) {
                        onUploadRequestExecute.onStart();
                    }
                }

                @Override
                public void onSuccess(Response<String> response) {
                    LogUtil.e("响应-处理上传图片" + response.body());
                    if (onUploadRequestExecute != null) {
                        onUploadRequestExecute.onSuccess(response);
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    LogUtil.e("响应-处理上传图片地址：" + url + "请求失败");
                    if (response != null) {
                        if (response.getException() != null) {
                            LogUtil.e("响应-处理上传图片原因：" + response.getException().toString());
                        }
                    }
                    if (onUploadRequestExecute != null) {
                        onUploadRequestExecute.onError(response);
                    }
                }

                @Override
                public void uploadProgress(Progress progress) {
                    super.uploadProgress(progress);
                    if (onUploadRequestExecute != null) {
                        onUploadRequestExecute.uploadProgress(progress);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (onUploadRequestExecute != null) {
                        onUploadRequestExecute.onFinish();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listener for both httpPostRequest variants. Its four methods follow the StringCallback
     * stages, and onSuccess and onError receive the raw string response.
     */
    public interface OnRequestExecute {
        void onStart();

        void onSuccess(Response<String> response);

        void onError(Response<String> response);

        void onFinish();
    }

    /**
     * Same stages as OnRequestExecute, plus uploadProgress, which httpUploadRequest calls while it
     * sends the multipart body.
     */
    public interface OnUploadRequestExecute {
        void onStart();

        void onSuccess(Response<String> response);

        void onError(Response<String> response);

        void uploadProgress(Progress progress);

        void onFinish();
    }
}
