/*
 * Supplies each thread its own yyyy-MM-dd SimpleDateFormat, created on first get(), since
 * SimpleDateFormat keeps mutable state between calls.
 */
package com.tortatix.myscreen.common;

import java.text.SimpleDateFormat;

final class DateFormatHolder extends ThreadLocal<SimpleDateFormat> {
    @Override
    protected final SimpleDateFormat initialValue() {
        return createDateFormat();
    }

    private static SimpleDateFormat createDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }
}
