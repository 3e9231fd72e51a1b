// Stand-in for OkGo 3.x (not served): turns a raw okhttp response into the callback's body type.
package com.lzy.okgo.convert;

public interface Converter<T> {
    /** Runs on the network thread; a throw sends the request to onError. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
