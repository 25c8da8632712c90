package com.lidroid.xutils.http;

// Stand-in for xUtils 2's ResponseInfo (not served by any registry), written from its callers in
// ui/file: the response body of a successful request.

public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
