package com.lidroid.xutils.exception;

// Stand-in for xUtils 2's HttpException (not served by any registry), written from its callers in
// ui/file: the failure handed to RequestCallBack.onFailure.

public class HttpException extends Exception {

    /** The HTTP status, or 0 when the request failed without an answer. */
    private int exceptionCode;

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
