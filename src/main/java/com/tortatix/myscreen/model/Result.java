/*
 * Wraps a server reply as a numeric code, a message and a typed payload, which Gson maps through
 * @Expose fields. The code field defaults to 0, equal to CODE_OK, so both public constructors
 * produce a success envelope unless markNetError or deserialization sets another code.
 * getErrorMessage turns selected codes into localized retry hints.
 */
package com.tortatix.myscreen.model;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.tortatix.myscreen.R;

public final class Result<T> {
    public static final int CODE_NET_ERROR = 1;
    public static final int CODE_OK = 0;
    public static final int CODE_TOKEN_EXPIRED = 2015;
    @Expose
    private int code;
    @Expose
    private String msg;
    @Expose
    private T result;

    public final static int CODE_NO_RESULT = 1003;

    public final static int CODE_RELOGIN = 3000;

    public final static int CODE_SERVER_ERROR = 3001;

    public Result() {
    }

    public Result(T result) {
        this.result = result;
    }

    private Result(int code, String msg, T result) {
        this.code = code;
        this.msg = msg;
        this.result = result;
    }

    private String getMsg() {
        return msg;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    private int getCode() {
        return code;
    }

    /**
     * Overwrites any deserialized code with CODE_NET_ERROR; msg and result stay as they were.
     */
    public final void markNetError() {
        this.code = CODE_NET_ERROR;
    }

    private T getResult() {
        return result;
    }

    private void setResult(T result) {
        this.result = result;
    }

    /**
     * Codes 1003, 1 and 3000 replace the given message with string resources; any other code,
     * including 0, 2015 and 3001, returns the passed message unchanged.
     */
    private static String getErrorMessage(Context context, int code, String message) {

        switch (code) {
            case CODE_NO_RESULT:
                message = context.getString(R.string.no_result_retry_tips);
                break;
            case CODE_NET_ERROR:
                message = context.getString(R.string.net_error_retry_tips);
                break;
            case CODE_RELOGIN:
                message = context.getString(R.string.reLogin_retry_tips);
                break;
        }

        return message;
    }

    @Override
    public final String toString() {
        return "Result{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", result=" + result +
                '}';
    }
}
