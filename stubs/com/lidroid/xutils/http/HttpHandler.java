/*
 * Builds one multipart/form-data body from the parameters and computes its exact length first, so
 * HttpURLConnection can stream it in fixed-length mode, then writes it part by part on the thread
 * that calls run. Each write checks the cancel flag and posts a progress report. The outcome,
 * either a 2xx body or an error, is posted to the main thread, and cancel() also drops any
 * callback that is still queued.
 */
package com.lidroid.xutils.http;

// Stand-in for xUtils 2's HttpHandler (not served by any registry), written from its callers in
// ui/file: runs one multipart/form-data request and can cancel it. The request goes through
// HttpURLConnection, so the JVM's http.proxyHost / http.proxyPort settings apply.

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class HttpHandler implements Runnable {

    private final HttpRequest.HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final RequestCallBack<String> callBack;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String boundary = UUID.randomUUID().toString();
    private volatile boolean cancelled;
    private long total;
    private long current;

    public HttpHandler(HttpRequest.HttpMethod method, String url, RequestParams params,
            RequestCallBack<String> callBack) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.callBack = callBack;
    }

    /**
     * Stops sending the body; no callback is delivered after this.
     */
    public void cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            // Each part: its header, its content, then CRLF; the body ends with the closing
            // boundary. The length is known in advance so the body streams out as it is written.
            byte[][] heads = new byte[params.names.size()][];
            for (int i = 0; i < heads.length; i++) {
                String name = params.names.get(i);
                Object value = params.values.get(i);
                String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"";
                if (value instanceof File) {
                    head += "; filename=\"" + ((File) value).getName() + "\"\r\nContent-Type: application/octet-stream";
                    total += ((File) value).length();
                } else {
                    head += "\r\nContent-Type: text/plain; charset=UTF-8";
                    total += ((String) value).getBytes(StandardCharsets.UTF_8).length;
                }
                heads[i] = (head + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                total += heads[i].length + 2;
            }
            byte[] end = ("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
            total += end.length;

            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method.name());
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(total);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = connection.getOutputStream();
            byte[] crlf = "\r\n".getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < heads.length; i++) {
                Object value = params.values.get(i);
                write(out, heads[i], heads[i].length);
                if (value instanceof File) {
                    InputStream in = new FileInputStream((File) value);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            write(out, buffer, n);
                        }
                    } finally {
                        in.close();
                    }
                } else {
                    byte[] text = ((String) value).getBytes(StandardCharsets.UTF_8);
                    write(out, text, text.length);
                }
                write(out, crlf, crlf.length);
            }
            write(out, end, end.length);
            out.close();

            final int status = connection.getResponseCode();
            if (status / 100 == 2) {
                final String body = read(connection.getInputStream());
                deliver(() -> callBack.onSuccess(new ResponseInfo<>(body)));
            } else {
                InputStream error = connection.getErrorStream();
                String body = error != null ? read(error) : "";
                final String message = body.isEmpty() ? connection.getResponseMessage() : body;
                deliver(() -> callBack.onFailure(new HttpException(status, message), message));
            }
        } catch (final IOException e) {
            final String message = e.getMessage() != null ? e.getMessage() : e.toString();
            deliver(() -> callBack.onFailure(new HttpException(e), message));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Writes a piece of the body and reports the bytes sent so far.
     */
    private void write(OutputStream out, byte[] bytes, int length) throws IOException {
        if (cancelled) {
            throw new IOException("cancelled");
        }
        out.write(bytes, 0, length);
        current += length;
        final long sent = current;
        deliver(() -> callBack.onLoading(total, sent, true));
    }

    private static String read(InputStream in) throws IOException {
        try {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /**
     * Runs the callback on the main thread unless the request was cancelled by then.
     */
    private void deliver(final Runnable callback) {
        mainHandler.post(() -> {
            if (!cancelled) {
                callback.run();
            }
        });
    }
}
