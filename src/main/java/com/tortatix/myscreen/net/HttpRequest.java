/*
 * Calls the server's third-party bind and login endpoints through BaseRequest, which signs and
 * posts the form. Each call first checks NetworkUtil. When the network is down, it returns a
 * Result marked as a network error with a localized retry message and sends nothing. Otherwise it
 * parses the body with GsonUtil into Result<ApiData>. All calls clear and refill the one params
 * list, so a single instance must not run two requests at the same time.
 */
package com.tortatix.myscreen.net;

import android.content.Context;

import com.syvetro.net.NetworkUtil;
import com.google.gson.reflect.TypeToken;
import com.tortatix.myscreen.R;
import com.tortatix.myscreen.model.ApiData;
import com.tortatix.myscreen.model.Result;
import com.tortatix.myscreen.util.AesCipher;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpException;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class HttpRequest {
    private BaseRequest baseRequest;

    private List<NameValuePair> params;

    private Context context;

    /**
     * Endpoint names such as screen_third_bind and screen_login_app are appended to this base.
     */
    public static final String BASE_URL = "https://appserver.example/app/api/";
    public static final String VERSION = "1_0";
    public static final String LOGIN_QQ_URL = BASE_URL + "screen_login_qq_app";
    public static final String VERSION_ID_KEY = "version_id";

    public HttpRequest(Context context) {
        this.context = context;
        this.baseRequest = new BaseRequest(context);
        this.params = new ArrayList<NameValuePair>();
    }

    /**
     * The default Result is returned only when the network check fails; otherwise the parsed
     * response replaces it.
     */
    private Result<ApiData> requestThirdBind(String appname, String openId, String bindType, String username, String password, String userIcon, String gender) throws SQLException, HttpException, IOException, JSONException {
        Result<ApiData> result = new Result<ApiData>(new ApiData());

        if (NetworkUtil.getInstance(context).isNetworkOK()) {
            String response = buildThirdBindBody(appname, openId, bindType, username, password, userIcon, gender);
            // The TypeToken subclass carries the generic type Result<ApiData>, which a plain class
            // literal would lose to erasure.
            result = GsonUtil.fromJson(response, new ThirdBindResultType());

        } else {
            result.markNetError();
            result.setMsg(context.getString(R.string.net_error_retry_tips));
        }

        return result;
    }

    private String buildThirdBindBody(String appname, String openId, String bindType, String username, String password, String userIcon, String gender) throws HttpException, IOException {
        // The list is shared by every call, so clearing it stops an earlier call's fields from
        // being sent and signed again.
        params.clear();
        params.add(new BasicNameValuePair("appname", appname));
        params.add(new BasicNameValuePair("openid", openId));
        params.add(new BasicNameValuePair("bind_type", bindType));
        params.add(new BasicNameValuePair("username", username));
        params.add(new BasicNameValuePair("user_icon", userIcon));
        params.add(new BasicNameValuePair("gender", gender));

        String hexKey = "YOUR_PASSWORD_KEY";
        try {
            // The password is sent only in AES-encrypted Base64 form. If encryption throws, the
            // trace is printed and the request goes out with no password field.
            String cryptoPsd = AesCipher.encryptBase64(password, hexKey);
            params.add(new BasicNameValuePair("password", cryptoPsd));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Field order does not affect the signature, because BaseRequest.sign sorts the names
        // first.
        params.add(new BasicNameValuePair(VERSION_ID_KEY, VERSION));

        String url = BASE_URL + "screen_third_bind";
        String response = baseRequest.request(params, url);

        return response;
    }

    private static class ThirdBindResultType extends TypeToken<Result<ApiData>> {
    }

    /**
     * Builds the same three fields and URL as buildThirdLoginBody, but inline, and also parses the
     * response.
     */
    private Result<ApiData> requestThirdLogin(String appname, String openId) throws SQLException, HttpException, IOException, JSONException {
        Result<ApiData> result = new Result<ApiData>(new ApiData());

        if (NetworkUtil.getInstance(context).isNetworkOK()) {
            params.clear();
            params.add(new BasicNameValuePair("appname", appname));
            params.add(new BasicNameValuePair("openid", openId));
            params.add(new BasicNameValuePair(VERSION_ID_KEY, VERSION));

            String url = BASE_URL + "screen_login_app";
            String response = baseRequest.request(params, url);

            result = GsonUtil.fromJson(response, new ThirdLoginResultType());
        } else {
            result.markNetError();
            result.setMsg(context.getString(R.string.net_error_retry_tips));
        }

        return result;
    }

    /**
     * Returns the raw response body; it does no network check and no parsing.
     */
    private String buildThirdLoginBody(String appname, String openId) throws HttpException, IOException {
        params.clear();
        params.add(new BasicNameValuePair("appname", appname));
        params.add(new BasicNameValuePair("openid", openId));
        params.add(new BasicNameValuePair(VERSION_ID_KEY, VERSION));

        String url = BASE_URL + "screen_login_app";
        String response = baseRequest.request(params, url);
        return response;
    }

    private static class ThirdLoginResultType extends TypeToken<Result<ApiData>> {
    }
}
