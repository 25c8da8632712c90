package com.lidroid.xutils.http.client;

// Stand-in for xUtils 2's HttpRequest (not served by any registry), written from its callers in
// ui/file: only the method names they pass.

public class HttpRequest {

    public enum HttpMethod {
        POST
    }
}
