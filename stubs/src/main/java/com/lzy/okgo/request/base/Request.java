// Stand-in for OkGo 3.x (not served): a request under construction; execute() sends it on OkGo's OkHttpClient.
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

/**
 * The fluent setters return R. Their raw-type erasure is the bound (Request, or BodyRequest in
 * the subclass), which the app's cast chains rely on. A boolean... argument of false adds a value
 * to a key instead of replacing it.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    protected HttpParams params = new HttpParams();
    protected HttpHeaders headers = new HttpHeaders();

    /**
     * Starts with no headers or params, while OkGo's own constructor also copies in the global
     * common headers and params, adds Accept-Language and User-Agent headers, and takes the global
     * retry count and cache mode.
     */
    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(Map<String, String> params, boolean... isReplace) {
        this.params.put(params, replace(isReplace));
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, replace(isReplace));
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, float value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, double value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, char value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, boolean value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    private static boolean replace(boolean... isReplace) {
        return isReplace == null || isReplace.length == 0 || isReplace[0];
    }

    /** The URL with the form values appended as a query. */
    protected HttpUrl urlWithParams() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                builder.addQueryParameter(entry.getKey(), value);
            }
        }
        return builder.build();
    }

    protected okhttp3.Request.Builder newBuilder() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    protected abstract okhttp3.Request generateRequest();

    /**
     * Callbacks run on the main thread: onStart, then onSuccess or onError, then onFinish.
     * HTTP 404 and 5xx, I/O failures, a malformed request and a throw in convertResponse go to
     * onError; a cancelled call only finishes.
     */
    public void execute(final Callback<T> callback) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        delivery.post(() -> callback.onStart(this));
        okhttp3.Request request;
        try {
            request = generateRequest();
        } catch (RuntimeException e) {
            deliverError(delivery, callback, e, null);
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Fails at once with no retry, while OkGo re-enqueues a call that timed out until
                // its retry count is used up.
                if (call.isCanceled()) {
                    delivery.post(callback::onFinish);
                } else {
                    deliverError(delivery, callback, e, null);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                int code = raw.code();
                if (code == 404 || code >= 500) {
                    raw.close();
                    deliverError(delivery, callback, new IOException("HTTP " + code + " " + raw.message()), raw);
                    return;
                }
                T body;
                try {
                    body = callback.convertResponse(raw);
                } catch (Throwable t) {
                    deliverError(delivery, callback, t, raw);
                    return;
                }
                final Response<T> response = Response.success(body, raw);
                delivery.post(() -> {
                    callback.onSuccess(response);
                    callback.onFinish();
                });
            }
        });
    }

    private void deliverError(Handler delivery, final Callback<T> callback, Throwable t, okhttp3.Response raw) {
        final Response<T> response = Response.error(t, raw);
        delivery.post(() -> {
            callback.onError(response);
            callback.onFinish();
        });
    }
}
