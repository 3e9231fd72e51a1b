// Stand-in for OkGo 3.x (not served): a request without a body; form values go into the query.
package com.lzy.okgo.request.base;

public abstract class NoBodyRequest<T, R extends NoBodyRequest> extends Request<T, R> {
    public NoBodyRequest(String url) {
        super(url);
    }
}
