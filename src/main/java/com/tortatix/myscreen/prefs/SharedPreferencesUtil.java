/*
 * Stores the app's settings and user data as key/value pairs in the private "screenRecorder"
 * preferences file, through static setters and getters. The file and its single editor are held in
 * static fields that getInstance fills on its first call with a non-null context. getInstance must
 * therefore run before any getter or setter, or they throw NullPointerException on the null
 * fields. Every setter writes through the shared editor and commits at once, so each change is
 * saved before the method returns. The search history and package lists each keep several values
 * in one string joined by "##".
 */
package com.tortatix.myscreen.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvetro.util.StringUtil;

import java.util.Arrays;

public final class SharedPreferencesUtil {
    private static final String TAG = "SharedPreferencesUtil";
    /**
     * Created during class loading, while context is still null, so the constructor does not open
     * the file here; getInstance opens it.
     */
    private static SharedPreferencesUtil instance = new SharedPreferencesUtil();
    private static SharedPreferences preferences;
    /**
     * One editor is obtained when the file is opened and is reused by every setter; each commit
     * writes whatever has been put on it so far.
     */
    private static SharedPreferences.Editor editor;
    private static Context context;

    /**
     * Runs once, for the static instance.
     */
    private SharedPreferencesUtil() {
        if (context != null) {
            preferences = context.getSharedPreferences("screenRecorder",
                    Context.MODE_PRIVATE);
            editor = preferences.edit();
        }
    }

    /**
     * Every call replaces context with the given one's application context. The file is opened
     * only on the first call that passes a non-null context; later contexts do not reopen it.
     */
    public static SharedPreferencesUtil getInstance(Context ctx) {
        // A null argument clears context but leaves an already opened file and editor in place, so
        // the accessors keep working.
        context = ctx != null ? ctx.getApplicationContext() : null;
        if ((preferences == null) && (context != null)) {
            preferences = context.getSharedPreferences("screenRecorder",
                    Context.MODE_PRIVATE);
            editor = preferences.edit();
        }
        return instance;
    }

    private final String firstUseKey = "first_use";
    /**
     * 首次使用.
     */
    private static void setFirstUse(boolean firstUse) {
        editor.putBoolean("first_use", firstUse);
        // commit writes synchronously and returns whether it succeeded; that result is ignored
        // here and in the other setters.
        editor.commit();
    }

    private static boolean isFirstUse() {
        return preferences.getBoolean("first_use", true);
    }

    private final String definitionKey = "Definition";
    /**
     * 设置和获取清晰度.
     */
    public static void setDefinition(int definition) {
        editor.putInt("Definition", definition);
        editor.commit();
    }

    public static int getDefinition() {
        // Returns 1 when no definition has been stored yet.
        return preferences.getInt("Definition", 1);
    }

    private final String bitrateKey = "Bitrate";
    /**
     * Bitrate.
     */
    public static void setBitrate(int bitrate) {
        editor.putInt("Bitrate", bitrate);
        editor.commit();
    }

    public static int getBitrate() {
        // Unset, the bitrate reads as 2000000.
        return preferences.getInt("Bitrate", 2000000);
    }

    private final String macStateKey = "macstate";
    /**
     * macstate 状态.
     */
    public static void setMacState(boolean macState) {
        editor.putBoolean("macstate", macState);
        editor.commit();
    }

    public static boolean isMacState() {
        // This and isWifiState read true until false is stored, whereas isWindowOpen defaults to
        // false.
        return preferences.getBoolean("macstate", true);
    }

    private final String wifiStateKey = "wifistate";
    /**
     * Wlan.
     */
    public static void setWifiState(boolean wifiState) {
        editor.putBoolean("wifistate", wifiState);
        editor.commit();
    }

    public static boolean isWifiState() {
        return preferences.getBoolean("wifistate", true);
    }

    private final String windowOpenKey = "is_window_open";
    public static void setWindowOpen(boolean windowOpen) {
        editor.putBoolean("is_window_open", windowOpen);
        editor.commit();
    }

    public static boolean isWindowOpen() {
        return preferences.getBoolean("is_window_open", false);
    }

    private static final String SELECTED_PACKAGE_KEY = "sp_selectedpackageinfo";
    /**
     * 设置/获取当前选中的package信息.
     */
    public static void setSelectedPackageInfo(String packageInfo) {
        editor.putString(SELECTED_PACKAGE_KEY, packageInfo);
        editor.commit();
    }

    public static String getSelectedPackageInfo() {
        // Returns the empty string, not null, when nothing has been stored.
        return preferences.getString(SELECTED_PACKAGE_KEY, "");
    }

    private final String userNameKey = "userName";
    /**
     * 用户名.
     */
    private static void setUserName(String userName) {
        editor.putString("userName", userName);
        editor.commit();
    }

    private static String getUserName() {
        return preferences.getString("userName", "");
    }

    /**
     * 密码.
     */
    private final String passwordKey = "password";
    /**
     * token.
     */
    private final String tokenKey = "token";
    /**
     * 用户头像.
     */
    private final String userIconKey = "user_icon";
    /**
     * 用户id.
     */
    private final String userIdKey = "user_id";
    /**
     * 性别.
     */
    private final String genderKey = "gender";
    /**
     * 邮箱.
     */
    private final String mailKey = "mail";
    /**
     * 电话号码.
     */
    private final String phoneKey = "phone";

    /**
     * shortcut版本号.
     */
    private final String shortcutVersionKey = "shortcut_version";
    private static void setShortcutVersion(int version) {
        editor.putInt("shortcut_version", version);
        editor.commit();
    }

    private static int getShortcutVersion() {
        // Unset, the shortcut version reads as 0.
        return preferences.getInt("shortcut_version", 0);
    }

    private static void clearPassword() {
        editor.remove("password");
        editor.commit();
    }

    private static void clearAll() {
        // Removes every key in the file, including settings such as bitrate and definition, not
        // only user data; the null check lets it run before getInstance without throwing.
        if (editor != null) {
            editor.clear().commit();
        }
    }

    private static void setToken(String token) {
        editor.putString("token", token);
        editor.commit();
    }

    private static String getToken() {
        // Unlike the user name, which defaults to "", the token, icon, id and gender read as null
        // when unset.
        return preferences.getString("token", null);
    }

    private static void clearToken() {
        editor.remove("token");
        editor.commit();
    }

    private static void setUserIcon(String userIcon) {
        editor.putString("user_icon", userIcon);
        editor.commit();
    }

    private static String getUserIcon() {
        return preferences.getString("user_icon", null);
    }

    private static void setUserId(String userId) {
        editor.putString("user_id", userId);
        editor.commit();
    }

    private static String getUserId() {
        return preferences.getString("user_id", null);
    }

    private static void setGender(String gender) {
        editor.putString("gender", gender);
        editor.commit();
    }

    private static String getGender() {
        return preferences.getString("gender", null);
    }

    private final String packageKey = "package";

    private final String searchHistoryKey = "searchHistory";

    /**
     * 搜索历史.
     *
     * @param pKeyword 搜索词
     */
    private static void addSearchHistory(String pKeyword) {
        // Entries are kept newest first and joined by "##"; for stored "b##a", adding "c" saves
        // "c##b##a".
        String searchHistory = preferences.getString("searchHistory", "");
        // With no stored history, the keyword alone is saved.
        if (!StringUtil.isNullOrEmpty(searchHistory)) {
            String[] strings = searchHistory.split("##");
            // split never returns null; a stored value made only of separators, such as "##",
            // splits to an empty array, so the keyword is simply prepended to it.
            if (strings != null && strings.length > 0) {
                boolean flag = false;
                for (int i = 0; i < strings.length; i++) {
                    // Exact, case-sensitive match; a null keyword throws NullPointerException
                    // here, or at the split below when the history is empty.
                    if (pKeyword.equals(strings[i])) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    pKeyword = pKeyword + "##" + searchHistory;
                } else {
                    // A keyword already present leaves the history unchanged, so it is not moved
                    // to the front: adding "a" to "c##b##a" keeps "c##b##a".
                    pKeyword = searchHistory;
                }
            } else {
                pKeyword = pKeyword + "##" + searchHistory;
            }
        }
        String[] strings = pKeyword.split("##");
        // Each call adds at most one entry, so dropping only the last, oldest entry after the
        // final "##" keeps the list at ten; with eleven entries ending in "##a", that "##a" is
        // cut.
        if (strings.length > 10) {
            pKeyword = pKeyword.substring(0, pKeyword.lastIndexOf("##"));
        }
        editor.putString("searchHistory", pKeyword);
        editor.commit();
    }

    private static String getSearchHistory() {
        return preferences.getString("searchHistory", "");
    }

    private static void addPackage(String packageName) {
        // Unlike the search history, package names are appended at the end and never trimmed; when
        // nothing is stored, the default null means the name is saved alone.
        String str = preferences.getString("package", null);
        if (!StringUtil.isNullOrEmpty(str)) {
            // Whole names are compared, so a name that is part of a stored name is still appended.
            if (Arrays.asList(str.split("##")).contains(packageName)) {
                packageName = str;
            } else {
                packageName = str + "##" + packageName;
            }
        }
        editor.putString("package", packageName);
        editor.commit();
    }

    private static String getPackage() {
        return preferences.getString("package", null);
    }

    private final String userLevelKey = "userLevel";
    /**
     * 用户等级.
     */
    private static void setUserLevel(String pLevel) {
        editor.putString("userLevel", pLevel);
        editor.commit();
    }

    private static String getUserLevel() {
        return preferences.getString("userLevel", "");
    }

    private final String userCurrentScoreKey = "userCurrentScore";
    /**
     * 当前积分.
     */
    private static void setUserCurrentScore(String pScore) {
        editor.putString("userCurrentScore", pScore);
        editor.commit();
    }

    private static String getUserCurrentScore() {
        return preferences.getString("userCurrentScore", "");
    }

    private final String userNeedScoreKey = "userNeedScore";
    /**
     * 所需积分.
     */
    private static void setUserNeedScore(String pScore) {
        editor.putString("userNeedScore", pScore);
        editor.commit();
    }

    private static String getUserNeedScore() {
        return preferences.getString("userNeedScore", "");
    }

    private final String userBatteryKey = "userBattery";
    /**
     * 电池.
     */
    private static void setUserBattery(String pBattery) {
        editor.putString("userBattery", pBattery);
        editor.commit();
    }

    private static String getUserBattery() {
        return preferences.getString("userBattery", "");
    }

    private final String userGroupKey = "userGroup";
    /**
     * 用户组.
     */
    private static void setUserGroup(String pGroup) {
        editor.putString("userGroup", pGroup);
        editor.commit();
    }

    private static String getUserGroup() {
        return preferences.getString("userGroup", "");
    }

    private final String userSCoinCountKey = "userSCoinCount";
    /**
     * S币数量.
     */
    private static void setUserSCoinCount(int pCount) {
        // Unset, the coin count reads as 0, while level, scores, battery and group read as the
        // empty string.
        editor.putInt("userSCoinCount", pCount);
        editor.commit();
    }

    private static int getUserSCoinCount() {
        return preferences.getInt("userSCoinCount", 0);
    }

}
