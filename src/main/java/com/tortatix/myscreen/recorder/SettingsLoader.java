/*
 * Builds a DefinitionHolder from the stored definition setting, read through SharedPreferencesUtil
 * with the application context saved by getInstance.
 */
package com.tortatix.myscreen.recorder;

import android.content.Context;

import com.tortatix.myscreen.prefs.SharedPreferencesUtil;

public final class SettingsLoader {

    // Instance.
    private static SettingsLoader instance = new SettingsLoader();
    // 应用context.
    private static Context appContext;

    private SettingsLoader(){

    }

    private static SettingsLoader getInstance(Context context) {
        appContext = context.getApplicationContext();
        return instance;
    }

    /**
     * getInstance must run first; otherwise appContext is null and, unless the preferences file
     * was opened elsewhere, getDefinition reads the null preferences and throws.
     */
    private static DefinitionHolder createDefinitionHolder() {
        DefinitionHolder definitionHolder = new DefinitionHolder();

        // 初始化SharedPreferences.
        SharedPreferencesUtil sharedPreferences = SharedPreferencesUtil.getInstance(appContext);

        // 设置清晰度.
        definitionHolder.setDefinition(sharedPreferences.getDefinition());

        return definitionHolder;

    }

}
