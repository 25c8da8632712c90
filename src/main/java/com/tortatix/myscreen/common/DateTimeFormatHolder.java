/*
 * Supplies each thread its own lazily created yyyy-MM-dd HH:mm:ss SimpleDateFormat, so parsing and
 * formatting never share one instance across threads.
 */
package com.tortatix.myscreen.common;

import java.text.SimpleDateFormat;

final class DateTimeFormatHolder extends ThreadLocal<SimpleDateFormat> {
    @Override
    protected final SimpleDateFormat initialValue() {
        return createDateTimeFormat();
    }

    private static SimpleDateFormat createDateTimeFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
}
