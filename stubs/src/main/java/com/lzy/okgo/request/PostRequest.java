// Stand-in for OkGo 3.x (not served): a POST request.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        // Form values join a JSON post's query here, while OkGo sends them only with
        // isSpliceUrl(true).
        okhttp3.HttpUrl httpUrl = json != null ? urlWithParams() : okhttp3.HttpUrl.get(url);
        return newBuilder().url(httpUrl).post(generateRequestBody()).build();
    }
}
