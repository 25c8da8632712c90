/*
 * Subclassing TypeToken keeps the full List<String> type for Gson, which a plain class literal
 * would lose.
 */
package com.tortatix.myscreen.ui.setting;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class StringListTypeToken extends
        TypeToken<List<String>> {
    final AboutActivity.AboutAppAdapter adapter;

    StringListTypeToken(AboutActivity.AboutAppAdapter aboutAppAdapter) {
        this.adapter = aboutAppAdapter;
    }
}
