/*
 * Persists the signed-in user's id, name, token and icon as four strings through SharedPreferUtils
 * and rebuilds them as an ApiData. Every static method reads appContext, which only getInstance
 * sets, so getInstance must be called at least once first. Logged-in state comes solely from a
 * non-empty stored token.
 */
package com.tortatix.myscreen.common;

import android.content.Context;
import android.text.TextUtils;

import com.tortatix.myscreen.model.ApiData;
import com.tortatix.myscreen.util.SharedPreferUtils;

public final class UserSession {
    private static UserSession instance = new UserSession();

    /**
     * Holds the application context, not the caller's, so an Activity is not retained; each
     * getInstance call overwrites it.
     */
    private static Context appContext;

    private final String userNameKey = "userName";

    private final String tokenKey = "token";

    private final String userIconKey = "user_icon";

    private final String userIdKey = "user_id";

    private UserSession() {
    }

    public static UserSession getInstance(Context context) {
        appContext = context.getApplicationContext();
        return instance;
    }

    private static void clearUserInfo() {
        SharedPreferUtils userSharedPreferUtils = new SharedPreferUtils(appContext);
        // Writes empty strings rather than removing keys, which isLoggedIn still reads as logged
        // out.
        userSharedPreferUtils.putString(instance.userIdKey, "");
        userSharedPreferUtils.putString(instance.userNameKey, "");
        userSharedPreferUtils.putString(instance.tokenKey, "");
        userSharedPreferUtils.putString(instance.userIconKey, "");
    }

    private static void saveUserInfo(ApiData user) {
        SharedPreferUtils userSharedPreferUtils = new SharedPreferUtils(appContext);
        userSharedPreferUtils.putString(instance.userIdKey, user.getUserId());
        userSharedPreferUtils.putString(instance.userNameKey, user.getUserName());
        userSharedPreferUtils.putString(instance.tokenKey, user.getToken());
        userSharedPreferUtils.putString(instance.userIconKey, user.getIcon());
    }

    /**
     * Keys never written come back as null, so a fresh install yields an ApiData with all four
     * fields null.
     */
    public static ApiData loadUserInfo() {
        ApiData user = new ApiData();
        SharedPreferUtils userSharedPreferUtils = new SharedPreferUtils(appContext);
        user.setUserId(userSharedPreferUtils.getString(instance.userIdKey, null));
        user.setUserName(userSharedPreferUtils.getString(instance.userNameKey, null));
        user.setToken(userSharedPreferUtils.getString(instance.tokenKey, null));
        user.setIcon(userSharedPreferUtils.getString(instance.userIconKey, null));
        return user;
    }

    private static boolean isLoggedIn() {
        // TextUtils.isEmpty treats null and "" alike, so both a fresh install and a cleared
        // session count as logged out.
        return !TextUtils.isEmpty(loadUserInfo().getToken());
    }

    private static void resetUserInfo() {
        SharedPreferUtils userSharedPreferUtils = new SharedPreferUtils(appContext);
        userSharedPreferUtils.putString(instance.userIdKey, "");
        userSharedPreferUtils.putString(instance.userNameKey, "");
        userSharedPreferUtils.putString(instance.tokenKey, "");
        userSharedPreferUtils.putString(instance.userIconKey, "");
    }
}
