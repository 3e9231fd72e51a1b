// Stand-in for OkGo 3.x (not served): an okhttp interceptor that logs each exchange through java.util.logging.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HEADERS logs the request line, the status and the time taken; BODY adds the response body
 * (first 64 KiB). URLs are logged without their query, and request headers and bodies not at
 * all: they carry tokens, sessions and passwords.
 */
public class HttpLoggingInterceptor implements Interceptor {
    public enum Level {
        NONE, HEADERS, BODY
    }

    private static final long MAX_LOGGED_BODY = 64 * 1024;

    private final Logger logger;
    private volatile Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level == null ? Level.NONE : level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log(colorLevel, "--> " + request.method() + " " + withoutQuery(request.url()));
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log(colorLevel, "<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = (System.nanoTime() - start) / 1000000;
        logger.log(colorLevel, "<-- " + response.code() + " " + withoutQuery(response.request().url()) + " (" + tookMs + "ms)");
        if (printLevel == Level.BODY && response.body() != null) {
            logger.log(colorLevel, response.peekBody(MAX_LOGGED_BODY).string());
        }
        return response;
    }

    private static String withoutQuery(HttpUrl url) {
        return url.newBuilder().query(null).build().toString();
    }
}
