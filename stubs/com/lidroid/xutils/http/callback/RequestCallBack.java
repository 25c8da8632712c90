package com.lidroid.xutils.http.callback;

// Stand-in for xUtils 2's RequestCallBack (not served by any registry), written from its callers
// in ui/file (UploadCallback). Every method is called on the main thread.

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    /** For a 2xx answer, with the response body. */
    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    /** For any other answer or a failed connection, with the server's message. */
    public abstract void onFailure(HttpException error, String msg);

    /** As the request body goes out: bytes sent so far of the whole body. */
    public void onLoading(long total, long current, boolean isUploading) {
    }
}
