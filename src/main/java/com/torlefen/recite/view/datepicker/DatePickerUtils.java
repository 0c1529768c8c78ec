/*
 * Converts between date text and epoch milliseconds with one of two patterns, date only or date
 * with hours and minutes, using the default locale and time zone.
 */
package com.torlefen.recite.view.datepicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期字符串与毫秒的转换：yyyy-MM-dd，showTime 为 true 时为 yyyy-MM-dd HH:mm
 */
public class DatePickerUtils {

    private static SimpleDateFormat format(boolean showTime) {
        // Each call builds its own formatter, so callers share no formatter state.
        return new SimpleDateFormat(showTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", Locale.getDefault());
    }

    /**
     * 解析失败返回 -1
     */
    public static long dateStrToMillis(String dateStr, boolean showTime) {
        try {
            // parse reads from the start and may ignore trailing text, so a date followed by a
            // time also parses with the date-only pattern.
            return format(showTime).parse(dateStr).getTime();
        } catch (Exception e) {
            return -1;
        }
    }

    public static long dateToMillis(String dateStr, boolean showTime) {
        return dateStrToMillis(dateStr, showTime);
    }

    public static String millisToDate(long millis, boolean showTime) {
        return format(showTime).format(new Date(millis));
    }
}
