package com.lidroid.xutils;

// Stand-in for xUtils 2's HttpUtils (not served by any registry), written from its callers in
// ui/file: send() posts the parameters as multipart/form-data on a background thread.

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class HttpUtils {

    /**
     * Returns at once; the callback methods run on the main thread.
     */
    public HttpHandler send(HttpRequest.HttpMethod method, String url, RequestParams params,
            RequestCallBack<String> callBack) {
        HttpHandler handler = new HttpHandler(method, url, params, callBack);
        new Thread(handler, "HttpUtils").start();
        return handler;
    }
}
