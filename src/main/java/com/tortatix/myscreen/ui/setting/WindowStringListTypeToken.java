/*
 * Subclassing Gson's TypeToken keeps the List<String> type argument at runtime, so a JSON string
 * array can be parsed back into a list of strings.
 */
package com.tortatix.myscreen.ui.setting;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class WindowStringListTypeToken extends
        TypeToken<List<String>> {
    final WindowSettingActivity.WindowAppAdapter adapter;

    WindowStringListTypeToken(WindowSettingActivity.WindowAppAdapter windowAppAdapter) {
        this.adapter = windowAppAdapter;
    }
}
