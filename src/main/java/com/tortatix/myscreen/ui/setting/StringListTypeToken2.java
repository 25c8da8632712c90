package com.tortatix.myscreen.ui.setting;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gives Gson the List<String> element type at runtime. The adapter reference is only stored.
 */
final class StringListTypeToken2 extends
        TypeToken<List<String>> {
    final WindowSettingActivity.WindowAppAdapter adapter;

    StringListTypeToken2(WindowSettingActivity.WindowAppAdapter windowAppAdapter) {
        this.adapter = windowAppAdapter;
    }
}
