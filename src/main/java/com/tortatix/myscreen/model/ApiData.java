/*
 * Holds a user record that Gson fills from the JSON keys userid, username, icon and token;
 * UserSession stores and reloads it field by field. @Expose keeps every field visible to a Gson
 * instance built to skip fields without that annotation, for both reading and writing.
 */
package com.tortatix.myscreen.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ApiData {
    @SerializedName("userid")
    @Expose
    private String userId;
    @SerializedName("username")
    @Expose
    private String userName;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("token")
    @Expose
    private String token;

    public final String getUserId() {
        return userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getUserName() {
        return userName;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final String getIcon() {
        return icon;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final String getToken() {
        return token;
    }

    public final void setToken(String token) {
        this.token = token;
    }

}
