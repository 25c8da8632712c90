/*
 * Collects date, number, string and stream helpers. Date helpers share two per-thread
 * SimpleDateFormat holders, one for yyyy-MM-dd and one for yyyy-MM-dd HH:mm:ss, while the
 * Unix-second and dashed formatters build a fresh SimpleDateFormat on each call. Parse helpers
 * swallow failures and fall back to null, an empty string, zero or false. formatRelativeTime
 * chains formatDateDashed and parseDateTime before comparing the result with the current clock.
 */
package com.tortatix.myscreen.common;

import com.syvetro.util.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public final class DataUtil {

    /**
     * Accepts word-character names with optional -, +, or . separated parts, an @, and a domain
     * with at least one dot-separated suffix; it is used with matches(), so the whole string must
     * fit.
     */
    private static final Pattern EMAIL_PATTERN = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    private static final ThreadLocal<SimpleDateFormat> DATE_TIME_FORMAT = new DateTimeFormatHolder();

    private static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new DateFormatHolder();

    private static String getCurrentDate() {
        Date currentDate = new Date(System.currentTimeMillis());
        return DATE_FORMAT.get().format(currentDate);
    }

    private static String formatDate(Long millis) {
        Date currentDate = new Date(millis);
        return DATE_FORMAT.get().format(currentDate);
    }

    /**
     * Returns null instead of throwing when the text does not fit yyyy-MM-dd HH:mm:ss, so callers
     * must check for null.
     */
    private static Date parseDateTime(String timeStr) {
        Date date = null;
        try {
            date = DATE_TIME_FORMAT.get().parse(timeStr);
        } catch (ParseException ex) {
        }
        return date;
    }

    private static Long parseDateTimeMillis(String timeStr) {
        Long millis = null;
        try {
            millis = DATE_TIME_FORMAT.get().parse(timeStr).getTime();
        } catch (ParseException ex) {
        }
        return millis;
    }

    private static Long parseDateMillis(String timeStr) {
        Long millis = null;
        try {
            millis = DATE_FORMAT.get().parse(timeStr).getTime();
        } catch (ParseException ex) {
        }
        return millis;
    }

    private static String parseDateToMillisString(String timeStr) {
        String dateToMillis = "";
        try {
            dateToMillis = String.valueOf(DATE_FORMAT.get().parse(timeStr).getTime());
        } catch (ParseException ex) {
        }
        return dateToMillis;
    }

    /**
     * Turns epoch milliseconds into a relative Chinese label: minutes or hours on the same local
     * date, then 昨天, 前天, or N天前 up to ten days, and a yyyy-MM-dd date beyond that.
     */
    private static String formatRelativeTime(Long timeMillis) {
        String date = "";
        String strDate = formatDateDashed(timeMillis);
        Date time = parseDateTime(strDate);
        // When parseDateTime yields null, the label is Unknown and no clock comparison happens.
        if (time == null) {
            date = "Unknown";
            return date;
        }
        Calendar c = Calendar.getInstance();
        // On the same local calendar date, hours are truncated; under one hour it switches to
        // minutes clamped to at least 1, so 30 seconds ago reads 1分钟前 and 150 minutes ago reads
        // 2小时前.
        if (DATE_FORMAT.get().format(c.getTime()).equals(DATE_FORMAT.get().format(time))) {
            long hour = (c.getTimeInMillis() - time.getTime()) / 3600000;
            if (hour == 0) {
                hour = (c.getTimeInMillis() - time.getTime()) / 60000;
                hour = hour <= 0 ? 1 : hour;
                date = hour + "分钟前";
            } else {

                date = hour + "小时前";
            }
        } else {
            // Dividing epoch milliseconds by 86400000 counts UTC days, so day can be 0 even when
            // the local date strings differ; that case reuses the minute and hour wording.
            long oneDay = 86400000;
            long timeDay = time.getTime() / oneDay;
            long currentDay = c.getTimeInMillis() / oneDay;
            int day = (int) (currentDay - timeDay);
            if (day == 0) {
                long hour = 0;
                hour = (c.getTimeInMillis() - time.getTime()) / 3600000;
                if (hour == 0) {
                    hour = (c.getTimeInMillis() - time.getTime()) / 60000;
                    hour = hour <= 0 ? 1 : hour;
                    date = hour + "分钟前";
                } else {
                    date = hour + "小时前";
                }
                return date;
            } else if (day == 1) {
                date = "昨天";
            } else if (day == 2) {
                date = "前天";
            } else if (day > 2 && day <= 10) {
                date = day + "天前";
            } else if (day > 10) {
                // Beyond ten days the absolute date is shown; a negative day difference matches no
                // branch and returns the empty string.
                date = DATE_FORMAT.get().format(time);
            }
        }
        return date;
    }

    /**
     * 格式化时间
     *
     * @param millis 毫秒
     * @return 字符串
     */
    private static String formatDuration(long millis) {
        // Each unit is split off by subtracting all larger units; for example, 90061001 gives 1
        // day, 1 hour, 1 minute, 1 second and 1 ms.
        long days = millis / 1000 / 3600 / 24;
        long hours = (millis - days * 24 * 1000 * 3600) / 1000 / 3600;
        long minutes = (millis - days * 24 * 1000 * 3600 - hours * 1000 * 3600) / 1000 / 60;
        long seconds = (millis - days * 24 * 1000 * 3600 - hours * 1000 * 3600 - minutes * 60 * 1000) / 1000;
        long milliseconds = millis - days * 24 * 1000 * 3600 - hours * 1000 * 3600 - minutes * 60 * 1000 - seconds * 1000;

        // Zero parts are skipped, and the trailing comma is removed, so 90061001 yields
        // 1天,1小时,1分钟,1秒,1毫秒, 3600000 yields 1小时, and 0 or a negative input yields an empty string.
        StringBuilder time = new StringBuilder();
        if (days > 0) {
            time.append(days).append("天").append(",");
        }
        if (hours > 0) {
            time.append(hours).append("小时").append(",");
        }
        if (minutes > 0) {
            time.append(minutes).append("分钟").append(",");
        }
        if (seconds > 0) {
            time.append(seconds).append("秒").append(",");
        }
        if (milliseconds > 0) {
            time.append(milliseconds).append("毫秒").append(",");
        }
        if (time.length() > 0) {
            time.deleteCharAt(time.length() - 1);
        }
        return time.toString();
    }

    /**
     * The argument must use exactly the yyyy-MM-dd format to equal today's string;
     * StringUtil.isNullOrEmpty guards the comparison.
     */
    private static boolean isToday(String date) {
        boolean flag = false;
        Date currentTime = new Date(System.currentTimeMillis());
        String today = DATE_FORMAT.get().format(currentTime);
        if (!StringUtil.isNullOrEmpty(date)) {
            if (today.equals(date)) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Treats null, empty, and strings made only of spaces, tabs, carriage returns and newlines as
     * blank; other whitespace counts as content.
     */
    private static boolean isBlank(String str) {
        if ((null == str) || ("".equals(str))) {
            return true;
        } else {
            for (int i = 0; i < str.length(); i++) {
                if ((str.charAt(i) != ' ') && (str.charAt(i) != '\t') && (str.charAt(i) != '\r') && (str.charAt(i) != '\n')) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * 校验邮箱地址
     *
     * @param email 待校验的邮箱地址
     * @return true valid false otherwise
     */
    private static boolean isEmail(String email) {
        if (email == null || email.trim().length() == 0) {
            return false;
        }
        return EMAIL_PATTERN.matcher(email).matches();
    }

    /**
     * Any failure, including null, non-digits or values outside int range, yields 0, so a result
     * of 0 cannot be told apart from bad input.
     */
    private static int parseIntSafe(String str) {
        int i = 0;
        try {
            i = Integer.parseInt(str);
        } catch (Exception ex) {
            // ignore
        }
        return i;
    }

    /**
     * Parses the object's toString(), so Integer 7 or the string "7" give 7, while Double 7.0
     * gives 0.
     */
    private static int toInt(Object obj) {
        if (obj == null) {
            return 0;
        }
        return parseIntSafe(obj.toString());
    }

    private static long parseLongSafe(String str) {
        long i = 0L;
        try {
            i = Long.parseLong(str);
        } catch (Exception ex) {
            // ignore
        }
        return i;
    }

    private static boolean parseBooleanSafe(String str) {
        boolean b = false;
        try {
            b = Boolean.parseBoolean(str);
        } catch (Exception ex) {
            // ignore
        }
        return b;
    }

    /**
     * Reads lines with the platform default charset and joins them with no separator, so "a\nb"
     * becomes "ab"; on IOException the text read so far is returned, and the stream is closed in
     * the finally block.
     */
    private static String readStream(InputStream stream) {
        BufferedReader br = new BufferedReader(new InputStreamReader(stream));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Long.parseLong runs outside the try, so non-numeric input throws NumberFormatException to
     * the caller.
     */
    private static String formatUnixSeconds(String seconds) {
        Long time = Long.parseLong(seconds);
        Date date = new Date(time * 1000);
        String res = "";
        try {
            SimpleDateFormat temp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            res = temp.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    private static String formatDateDashed(Long millis) {
        Date currentDate = new Date(millis);
        String res = "";
        try {
            SimpleDateFormat temp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            res = temp.format(currentDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    private static String formatDay(long seconds) {
        Date date = new Date(seconds * 1000);/* 转换成毫秒 */
        String res = "";
        try {
            SimpleDateFormat temp = new SimpleDateFormat("yyyy-MM-dd");
            res = temp.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Division truncates toward zero, so a span of three days minus one millisecond gives "2".
     */
    private static String daysBetween(long endTime, long startTime) {
        Long days = endTime - startTime;
        days = days / 24 / 60 / 60 / 1000;
        return String.valueOf(days);
    }

    private static int compareLongs(long time1, long time2) {
        Long result = time1 - time2;
        if (result > 0) {
            // time1 is more then time2
            return 1;
        } else if (result == 0) {
            // same
            return 0;
        }
        return -1;
    }

    /**
     * @param serverTime value format: 09:00
     * @param localTime  value format: 10:30
     * @return 1 when serverTime is earlier by less than four hours, -1 when earlier
     * by four hours or more, otherwise 0.
     */
    private static int compareTimeStrings(String serverTime, String localTime) {
        // For example, 09:00 against 10:30 differs by 1 hour, giving 1; 06:00 against 10:00
        // differs by 4, giving -1; with equal hours, only a smaller server minute gives 1; a later
        // server hour gives 0.
        int hour = 1;
        String[] str1 = serverTime.split(":");
        String[] str2 = localTime.split(":");
        if (Integer.valueOf(str1[0]) > Integer.valueOf(str2[0])) {
            hour = 0;
        } else if (Integer.valueOf(str1[0]) < Integer.valueOf(str2[0])) {
            hour = (Integer.valueOf(str2[0]) - Integer.valueOf(str1[0])) >= 4 ? -1 : 1;
        } else {
            if (Integer.valueOf(str1[1]) < Integer.valueOf(str2[1])) {
                hour = 1;
            } else {
                hour = 0;
            }
        }
        return hour;
    }

    /**
     * Digits are matched zero or more times, so the empty string and a lone + or - also match; the
     * pattern is compiled on every call.
     */
    private static boolean isInteger(String str) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }
}
