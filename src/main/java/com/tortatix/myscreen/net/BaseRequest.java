/*
 * Sends form-encoded POST requests through one pooled HTTP client and adds a signed Authorization
 * header to each. request() encodes the parameters, reads the session token and calls
 * buildAuthHeader. That method gets an expiry in seconds from computeExpires and an MD5 sign from
 * sign, which hashes the sorted query string from buildQueryString together with the token, secret
 * and expiry. After each response, the Date header updates the static serverTime and clockOffset.
 * The next computeExpires call adds that offset to local time, so the expiry follows the server's
 * clock. The statics are shared by all instances.
 */
package com.tortatix.myscreen.net;

import android.content.Context;
import android.text.TextUtils;

import com.syvetro.util.Md5Util;
import com.syvetro.util.StringUtil;
import com.tortatix.myscreen.common.UserSession;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.Header;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.impl.cookie.DateParseException;
import org.apache.http.impl.cookie.DateUtils;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Description: 专用于封装请求包装
 */
public class BaseRequest {
    private Context context;
    private DefaultHttpClient httpClient;
    /**
     * Server time in epoch milliseconds, taken from the last response's Date header, or local time
     * when that header is absent.
     */
    public static long serverTime;
    /**
     * Server minus local milliseconds; for example, a server 5 s ahead gives +5000, which
     * computeExpires adds to System.currentTimeMillis().
     */
    public static long clockOffset;

    public BaseRequest(Context context) {
            this.context = context;

            final HttpParams params = new BasicHttpParams();
            // Limits the wait for a free connection from the manager's pool to 3000 ms.
            ConnManagerParams.setTimeout(params, 3000);

            // Limits opening a connection to 50000 ms.
            final int timeoutConnection = 50000;
            HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);

            // Set the default socket timeout (SO_TIMEOUT)
            // in milliseconds which is the timeout for waiting for data.
            final int timeoutSocket = 120000;
            HttpConnectionParams.setSoTimeout(params, timeoutSocket);

            final SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(),
                    80));
            schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

            // The thread-safe manager lets this one client run requests from several threads.
            final ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params,
                    schemeRegistry);
            httpClient = new DefaultHttpClient(manager, params);
    }

    public final String request(List<NameValuePair> paramList, String url) throws HttpException,
            IOException {
        HttpPost request = new HttpPost(url);

        // Add parameters
        request.setEntity(new UrlEncodedFormEntity(paramList, HTTP.UTF_8));

        request.addHeader(ApiConstants.HeaderNames.USER_AGENT_HEADER,
                ApiConstants.AppConfig.USER_AGENT);

        // Add header
        UserSession.getInstance(context);
        // A null token becomes "" so that both the header and the sign payload hold an empty token
        // instead of the text "null".
        String tokenId = UserSession.loadUserInfo().getToken();
        if (tokenId == null) {
            tokenId = "";
        }

        String authHeader = buildAuthHeader(paramList, tokenId);
        request.addHeader(ApiConstants.HeaderNames.AUTHORIZATION,
                authHeader);

        // Execute the request
        HttpResponse response = null;
        // Network failures surface here as IOException and reach the caller unchanged.
        response = httpClient.execute(request);

        // The clock is updated before the status check, so error responses also refresh serverTime
        // and clockOffset.
        Header dateHeader = response.getFirstHeader("Date");
        String dateStr = dateHeader != null ? dateHeader.getValue() : null;
        long now = System.currentTimeMillis();
        if (dateStr != null) {
            serverTime = parseHttpDate(dateStr);
            clockOffset = serverTime - now;
        } else {
            clockOffset = 0;
            serverTime = System.currentTimeMillis();
        }

        // Only status code 200 counts as success; a failed one gives its connection back first
        if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
            request.abort();
            throw new HttpException("Error Response:"
                    + response.getStatusLine().toString());
        }

        // The whole body is read as a UTF-8 string; callers parse it as JSON.
        return EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
    }

    /**
     * Produces a value such as "DEMOAA0.1
     * app_id=YOUR_APP_ID&app_token=tok&app_sign=<md5>&app_expires=12300". The expiry passed to
     * sign is the same one written into the header.
     */
    private String buildAuthHeader(List<NameValuePair> paramList, String token) {
        final StringBuilder buf = new StringBuilder().append(ApiConstants.AppConfig.SIGN_PREFIX)
                .append(ApiConstants.Separator.SPACE);
        buf.append(ApiConstants.HeaderNames.APP_ID_PARAM).append(ApiConstants.Separator.EQUALS)
                .append(ApiConstants.AppConfig.APP_ID).append(ApiConstants.Separator.AMPERSAND);
        buf.append(ApiConstants.HeaderNames.APP_TOKEN).append(ApiConstants.Separator.EQUALS)
                .append(token).append(ApiConstants.Separator.AMPERSAND);

        // The expiry in seconds: corrected now plus DEFAULT_EXPIRES. The same value must be signed
        // and sent, so the server can recompute the sign.
        long expires = computeExpires(0, 0);
        String sign = sign(paramList, token, expires);
        buf.append(ApiConstants.HeaderNames.APP_SIGN).append(ApiConstants.Separator.EQUALS)
                .append(sign)
                .append(ApiConstants.Separator.AMPERSAND)
                .append(ApiConstants.HeaderNames.APP_EXPIRES).append(ApiConstants.Separator.EQUALS)
                .append(expires);
        return buf.toString();
    }

    /**
     * A TreeMap with ToStringComparator sorts the keys, so the sign does not depend on parameter
     * order; a duplicate name keeps its last value. For example, params b=2, a=1 with token "t"
     * and expiry 12300 hash "a=1&b=2" + "t" + SIGN_SECRET + "12300".
     */
    private String sign(List<NameValuePair> paramList, String token, long expired) {
        final Map<String, String> params = new TreeMap<String, String>(new ToStringComparator());
        if (paramList != null && paramList.size() > 0) {
            String value = null;
            for (final NameValuePair nameValuePair : paramList) {
                // Null or empty values are stored as "" so that URLEncoder later never receives
                // null.
                if (StringUtil.isNullOrEmpty(nameValuePair.getValue())) {
                    value = "";
                } else {
                    value = nameValuePair.getValue();
                }
                params.put(nameValuePair.getName(), value);
            }
        }

        // Without parameters, buildQuery returns "" and the payload is just token + secret +
        // expiry.
        final String payload = BaseRequest.buildQuery(params, "utf-8") + token
                + ApiConstants.AppConfig.SIGN_SECRET + expired;
        return Md5Util.md5(payload);
    }

    private static String buildQuery(final Map<String, String> params, String enc) {
        return buildQueryString(params, enc);
    }

    /**
     * A non-positive expired means the server-corrected now in seconds; a non-positive period
     * means DEFAULT_EXPIRES. For example, local 10,000,000 ms with offset +2,000 gives 12,000 s,
     * plus 300, which returns 12,300.
     */
    private static long computeExpires(long expired, long period) {
        long now = expired <= 0 ? (System.currentTimeMillis() + clockOffset) / 1000
                : expired;
        long p = period <= 0 ? ApiConstants.DEFAULT_EXPIRES : period;
        return now + p;
    }

    /**
     * Build the query string from the parameters provided
     *
     * @param params a collection of parameters.
     * @param charset the param encoding.
     * @return a query string, or "" if the params are null or empty.
     */
    private static String buildQueryString(final Map<String, String> params,
            final String charset) {
        if (params == null || params.isEmpty()) {
            return "";
        }

        final StringBuilder query = new StringBuilder();
        try {
            final Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
            // The first entry is written with no '&'. Later entries add '&' only when query is
            // already non-empty, so skipped leading entries leave no stray separator.
            if (it.hasNext()) {
                Map.Entry<String, String> map = it.next();
                if (isValidEntry(map)) {
                    appendEntry(charset, query, map);
                }
            }
            while (it.hasNext()) {
                final Map.Entry<String, String> map = it.next();
                if (isValidEntry(map)) {
                    if (query.length() > 0) {
                        query.append('&');
                    }
                    appendEntry(charset, query, map);
                }
            }
            return query.toString();
        } catch (final UnsupportedEncodingException e) {
            // Turns the checked encoding error into an unchecked one, so callers don't have to
            // declare it.
            throw new RuntimeException("Encoding not supported: " + charset, e);
        }
    }

    /**
     * Entries with a null or empty key are left out of the query; values are not checked here.
     */
    private static boolean isValidEntry(final Map.Entry<String, String> entry) {
        return !TextUtils.isEmpty(entry.getKey());
    }

    private static void appendEntry(final String encoding, final StringBuilder query,
            final Map.Entry<String, String> parameter) throws UnsupportedEncodingException {
        // URLEncoder leaves '*' as is, so encode it explicitly
        query.append(URLEncoder.encode(parameter.getKey(), encoding).replaceAll("\\*", "%2A"));
        query.append('=');
        // URLEncoder also turns a space into '+', so a value "a b*" becomes "a+b%2A".
        query.append(URLEncoder.encode(parameter.getValue(), encoding).replaceAll("\\*", "%2A"));
    }

    /**
     * DateUtils accepts the common HTTP date formats; on a parse failure this returns 0 rather
     * than throwing.
     */
    private static long parseHttpDate(String dateStr) {
        try {
            return DateUtils.parseDate(dateStr).getTime();
        } catch (DateParseException e) {
            return 0;
        }
    }
}
