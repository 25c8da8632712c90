/*
 * Holds bucket names, the endpoint constants and empty defaults, along with two helpers that post
 * a local file as a multipart POST with a bucket field. Each helper returns the request handle so
 * the caller can cancel it. sendUpload always uses BUCKET_UPLOAD_VIDEO, while sendUploadToBucket
 * takes the bucket from its caller. Both post to BOS_UPLOAD_URL.
 */
package com.tortatix.myscreen.ui.file;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

public final class UploadRequests {

	/**
	 * 视频上传的bucket
	 */
	public static final String BUCKET_UPLOAD_VIDEO = "upload-video";

	/**
	 * 另一个bucket
	 */
	public static final String BUCKET_VIDEO_ALT = "video-upload";

	public static final String BOS_GAME_URL = "http://bj.bcebos.com/console-bos-uploader-g/public-index.html";

	/**
	 * Same value as BUCKET_UPLOAD_VIDEO.
	 */
	public static final String BUCKET_VIDEO = "upload-video";

    public static final String BOS_UPLOAD_URL = "http://bj.bcebos.com/console-bos-uploader-b/public-index.html";

	/**
	 * 默认值
	 */
	public static final String DEFAULT_GAME = "";

	/**
	 * 默认值
	 */
	public static final String DEFAULT_INFO = "";

	/**
	 * 默认值
	 */
	public static final String DEFAULT_TAG = "";

	/**
	 * Sends the same request that FileUpdateProcessActivity builds in onCreate; a null path throws
	 * from new File.
	 */
	private static HttpHandler sendUpload(String path, RequestCallBack<String> callBack) {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("bucket", BUCKET_UPLOAD_VIDEO);
		params.addBodyParameter("object", new File(path));
		HttpHandler httpHandler = httpUtils.send(HttpRequest.HttpMethod.POST, BOS_UPLOAD_URL, params, callBack);
		return httpHandler;
	}

	/**
	 * Only the bucket field differs from sendUpload; the endpoint is the same.
	 */
	private static HttpHandler sendUploadToBucket(String bucket, String path, RequestCallBack<String> callBack) {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("bucket", bucket);
		params.addBodyParameter("object", new File(path));
		HttpHandler httpHandler = httpUtils.send(HttpRequest.HttpMethod.POST, BOS_UPLOAD_URL, params, callBack);
		return httpHandler;
	}
}
