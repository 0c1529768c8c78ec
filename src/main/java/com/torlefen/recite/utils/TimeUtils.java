/*
 * Formats, parses, validates and compares dates and times, either as Date objects or as strings in
 * the patterns yyyy-MM-dd HH:mm:ss, yyyy-MM-dd, yyyy-MM and yyyy. String input mostly goes through
 * strToDateTime or strToDate, which return null on a parse error instead of throwing. Callers then
 * catch what follows and return null, an empty string or a sentinel. Day and month boundaries are
 * built on a Calendar in the default time zone and turned back into strings by dateToStr. Each
 * method creates its own SimpleDateFormat, so no formatter state is shared between calls or
 * threads. The compare methods report their result with the TIME_ constants.
 */
package com.torlefen.recite.utils;

import android.text.TextUtils;
import android.util.Log;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * 时间比较等于
     */
    public static final int TIME_EQUAL = 0;

    /**
     * 时间比较 小于
     */
    public static final int TIME_LESS = -1;

    /**
     * 时间比较 大于
     */
    public static final int TIME_LARGER = 1;

    /**
     * 时间比较错误
     */
    public static final int TIME_ERROR = -2;


    private static final String TAG = "TimeUtils";

    /**
     * 格式化时间
     */
    public static String FormatDataCn(String time) {
        // Needs a full yyyy-MM-dd HH:mm:ss string. Any failure while parsing or formatting is
        // caught and leaves res null, so the result is either the 年月日 text or null.
        String res = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            res = format.format(TimeUtils.strToDateTime(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Date → 字串
     */
    public static String dateToStr(Date d) {
        // Null in gives null out. Milliseconds are dropped, so two Dates within the same second
        // give the same string; timeCompareNow(Date) depends on this.
        if (d == null) {
            return null;
        }
        String res = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            res = sdf.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static String formatDate(Date date) {
        String res = null;
        if (date == null) {
            return null;
        }
        // Uses slashes, unlike the other date formatters here.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        try {
            res = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static String formatMonthMillis(long dateMillis) {
        // format(Object) takes the long as epoch milliseconds and renders it in the default time
        // zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
        return formatter.format(dateMillis);
    }

    public static String formatTimeMillis(long dateMillis) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return formatter.format(dateMillis);
    }

    /**
     * 格式化时长（秒）
     */
    public static String formatTimeSec(int time) {
        String res = null;

        try {
            // Seconds are shown as-is below one minute: 45 gives 45s.
            if (time < 60) {// 小于60秒
                res = time + "s";
            } else {
                // Integer division drops leftover seconds: 150 s gives t = 2 and so 2min, and 3659
                // s gives t = 60, which falls into hours.
                int t = time / 60;
                if (t < 60) {// 小于1小时
                    res = t + "min";
                } else {
                    // The ".0" pattern keeps one rounded decimal: t = 90 gives 1.5h and t = 60
                    // gives 1.0h.
                    res = new DecimalFormat(".0").format((float) t / 60) + "h";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Never returns null; a caught failure yields an empty string.
        return res == null ? "" : res;
    }

    /**
     * yyyy-MM-dd格式化
     * <p/>
     * str 日期字符串
     */
    public static String formatYYYYMMDD(String str) {
        try {
            // Null or empty input returns null.
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            Date date = null;
            String res = null;
            try {
                // strToDate parses only a yyyy-MM-dd prefix and ignores trailing text, so a full
                // date-time string is cut down to its date. An unparseable string ends with res
                // left null.
                date = strToDate(str);
                SimpleDateFormat simpledate = new SimpleDateFormat("yyyy-MM-dd");
                res = simpledate.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * yyyy-MM-dd日期格式化
     *
     * @param date 日期
     */
    public static String formatYYYYMMDD(Date date) {
        try {
            // Unlike the String overload, null input gives an empty string rather than null.
            if (date == null) {
                return "";
            }
            SimpleDateFormat simpledate = new SimpleDateFormat("yyyy-MM-dd");
            String res = simpledate.format(date);

            return res;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 某一天的开始时间
     *
     * @param date 输入一天
     * @return 返回当天的开始时间
     */
    public static String getBeginDayOfTime(Date date) {
        // The date must not be null: getTime throws on it and nothing here catches. Each time
        // field is set to its minimum, 0, so the result is that day's date followed by 00:00:00 in
        // the default time zone.
        long millis = date.getTime();// 将此时间对象转换为毫秒时间
        Calendar calendar = Calendar.getInstance();// 获取日历对象
        calendar.setTime(date);// 设置当前日期
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));
        return dateToStr(calendar.getTime());
    }

    /**
     * 某一天的结束时间
     *
     * @param date 输入一天
     * @return 返回当天的结束时间
     */
    public static String getEndDayOfTime(Date date) {
        Calendar calendar = Calendar.getInstance();// 获取日历对象
        calendar.setTime(date);// 设置当前日期
        // getMaximum gives 23, 59, 59 and 999. dateToStr drops the 999, so the string ends in
        // 23:59:59.
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getMaximum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getMaximum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getMaximum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getMaximum(Calendar.MILLISECOND));
        return dateToStr(calendar.getTime());
    }

    /**
     * 获得某个日期所在月的第一天
     *
     * @param date
     * @return
     */
    public static String getBeginDayofMonth(Date date) {
        long millis = date.getTime();// 将此时间对象转换为毫秒时间
        Calendar calendar = Calendar.getInstance();// 获取日历对象
        calendar.setTime(date);// 设置当前日期
        // Setting DAY_OF_MONTH to its minimum, 1, moves to the first of the month before the time
        // fields are cleared.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getMinimum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));
        return dateToStr(calendar.getTime());
    }

    /**
     * 获得某个日期所在月的最后一天
     *
     * @param date
     * @return
     */
    public static String getEndDayofMonth(Date date) {
        Calendar calendar = Calendar.getInstance();// 获取日历对象
        calendar.setTime(date);// 设置当前日期
        // getActualMaximum reads the length of the month already taken from date, so it is 28 to
        // 31 depending on the month and leap year. getMaximum would always give 31.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getMaximum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getMaximum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getMaximum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getMaximum(Calendar.MILLISECOND));
        return dateToStr(calendar.getTime());
    }

    /**
     * 获取时间，如:09:27
     *
     * @param str 输入的时间
     * @return 返回时:分，如09:27
     */
    public static String getHourMinute(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                return "";
            }
            String hour = "";
            String minute = "";
            Calendar calendar = Calendar.getInstance();
            // An unparseable string makes strToDateTime return null and setTime throw, and the
            // catch turns that into an empty string.
            calendar.setTime(strToDateTime(str));
            // %02d pads to two digits, so hour 9 and minute 5 become 09:05.
            hour = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY));
            minute = String.format("%02d", calendar.get(Calendar.MINUTE));

            return hour + ":" + minute;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * 将月份换成中文
     *
     * @param month 输入0-11，
     * @return 返回中文一月到十二月
     */
    public static String getChineseMonth(int month) {
        String res = null;
        // Cases follow Calendar.MONTH numbering, with 0 for January. Any value outside 0 to 11
        // matches no case and returns null.
        switch (month) {
            case 0:
                res = "一月";
                break;
            case 1:
                res = "二月";
                break;
            case 2:
                res = "三月";
                break;
            case 3:
                res = "四月";
                break;
            case 4:
                res = "五月";
                break;
            case 5:
                res = "六月";
                break;
            case 6:
                res = "七月";
                break;
            case 7:
                res = "八月";
                break;
            case 8:
                res = "九月";
                break;
            case 9:
                res = "十月";
                break;
            case 10:
                res = "十一月";
                break;
            case 11:
                res = "十二月";
                break;
        }
        return res;
    }

    /**
     * 获取当前日期
     * <p/>
     * yyyy-MM-dd
     */
    public static String getCurrentData() {
        String res = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            res = sdf.format(new Date(System.currentTimeMillis()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 获取当前中文日期
     * <p/>
     * yyyy年MM月dd日
     */
    public static String getCurrentDataCn() {
        String res = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            res = sdf.format(new Date(System.currentTimeMillis()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 获取当前详细日期
     * <p/>
     * yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime() {
        String res = null;
        // timeCompareNow compares against this string, so its pattern must match the one
        // isValidDatetime checks.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            res = sdf.format(new Date(System.currentTimeMillis()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 将时间转换为距今多久的描述，如"3天前"
     */
    public static String getTimeFormatText(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        // Units have fixed lengths: a month is taken as 31 days and a year as 12 such months, 372
        // days, so the counts are approximate.
        long minute = 60 * 1000;// 1分钟
        long hour = 60 * minute;// 1小时
        long day = 24 * hour;// 1天
        long month = 31 * day;// 月
        long year = 12 * month;// 年
        try {
            // An unparseable string yields a null Date and getTime throws, which the catch turns
            // into null.
            Date d1 = strToDateTime(date);
            Date d2 = new Date();
            long diff = d2.getTime() - d1.getTime();// 计算时间查
            long r = 0;
            // Checks go from the largest unit down and use strict >, so the first unit the
            // difference exceeds wins. 40 days exceeds 31 days and gives 1个月前, while exactly 60
            // seconds is not more than a minute and gives 60秒前.
            if (diff > year) {
                r = (diff / year);
                return r + "年前";
            }
            if (diff > month) {
                r = (diff / month);
                return r + "个月前";
            }
            if (diff > day) {
                r = (diff / day);
                return r + "天前";
            }
            if (diff > hour) {
                r = (diff / hour);
                return r + "小时前";
            }
            if (diff > minute) {
                r = (diff / minute);
                return r + "分钟前";
            }

            // Anything up to a minute is shown in seconds. A time in the future gives a negative
            // difference, which also ends here.
            return diff / 1000 + "秒前";
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取两个日期相隔的时长(精确到秒)
     * <p/>
     * dataCurrent 当前时间 dataNext 下一时间
     */
    public static long getTimeInterval(String dataCurrent, String dataNext) {
        long diff;
        // A null argument gives -1, and a parse failure gives 0 through the catch.
        if (dataCurrent == null || dataNext == null) {
            return -1;
        }
        try {
            Date d1 = strToDateTime(dataCurrent);
            Date d2 = strToDateTime(dataNext);
            Log.d(TAG, "sourceData : " + d1.getTime());
            Log.d(TAG, "getTimeInterval : " + d2.getTime());
            // Seconds from the first time to the second, negative if dataNext is earlier: 10:00:00
            // to 10:01:30 on the same day gives 90. Integer division truncates toward zero.
            diff = (d2.getTime() - d1.getTime()) / 1000;// 计算时间查
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return diff;

    }

    /**
     * 获取指定日期是星期几的序号（星期日为1）
     * <p/>
     * date 日期
     */
    public static int getWeekIndexOfDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Subtracting and then adding 1
        // returns that same value.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;

        return w + 1;
    }

    /**
     * 获取指定日期是星期几
     * <p/>
     * date 日期
     */
    public static String getWeekOfDate(Date date) {
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六",};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // Shifts DAY_OF_WEEK to the range 0 to 6 so it can index weekDays, with Sunday at 0.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;

        return weekDays[w];
    }

    /**
     * 获取日期是哪年
     * <p/>
     * strDate 日期
     */
    public static String getYearFromDate(String strDate) {
        if (strDate == null)
            return "";
        // A string that is not a full date-time parses to null, which the Date overload turns into
        // an empty string.
        Date date = strToDateTime(strDate);
        return getYearFromDate(date);
    }

    /**
     * 获取日期是哪年
     * <p/>
     * date 日期
     */
    public static String getYearFromDate(Date date) {
        try {
            if (null == date)
                return "";
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            return String.valueOf(cal.get(Calendar.YEAR));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 当天零点的时间
     *
     * @return 返回当天零点的时间字串
     */
    public static String getZeroTimes() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // format takes the long as epoch milliseconds, giving today's date followed by 00:00:00.
        return sdf.format(getZeroTimeMillis());
    }

    /**
     * 获取当天零点的时间戳
     * <p/>
     * ①获取当前时间 ②在本地时区将时、分、秒、毫秒清零得到本地0时时间戳
     *
     * @return 返回当天零点的时间戳long型
     */
    public static long getZeroTimeMillis() {
        Date date = new Date();
        // Clearing the time-of-day fields of a Calendar in the default time zone gives the start
        // of the current local day. Example: in UTC+8 at 10:00 local, the result is 16:00 UTC of
        // the previous day, which is 00:00 local. The Calendar takes daylight saving into
        // account, and the value is in milliseconds.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 当天
     *
     * @param date 比较的时间
     * @return true 是 ,false 否
     */
    public static boolean isToday(Date date) {
        boolean result = false;
        // Both calendars use the default time zone, and the same year with the same DAY_OF_YEAR
        // means the same local day. A null date makes setTime throw.
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date);
        if (cal2.get(Calendar.YEAR) == cal1.get(Calendar.YEAR)) {
            int day = cal1.get(Calendar.DAY_OF_YEAR)
                    - cal2.get(Calendar.DAY_OF_YEAR);
            if (day != 0)
                result = false;
            else
                result = true;
        }
        return result;
    }

    /**
     * 判断包含"-"天数是否有效
     * <p/>
     * time 时间
     */
    public static boolean isValidDate(String time) {
        boolean res = false;
        if (time == null)
            return res;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // Non-lenient parsing rejects out-of-range fields such as month 13 or day 32
                // instead of rolling them over. parse(String) still stops at the end of the
                // pattern, so text after a valid date, such as a time part, is accepted.
                sdf.setLenient(false);
                sdf.parse(time);
                return true;
            } catch (ParseException e) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断包含"-"时间是否有效
     * <p/>
     * time 时间
     */
    public static boolean isValidDatetime(String time) {
        boolean res = false;
        if (time == null)
            return res;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // Strict parsing rejects values such as hour 24 or minute 60. timeCompare runs
                // this check before its own lenient parse.
                sdf.setLenient(false);
                sdf.parse(time);
                return true;
            } catch (ParseException e) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断包含"-"月数是否有效
     * <p/>
     * time 时间
     */
    public static boolean isValidMonthDate(String time) {
        boolean res = false;
        if (time == null)
            return res;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            try {
                // Only the yyyy-MM prefix is checked, so full dates and date-times pass too;
                // timeDayCompare and timeYearCompare use the check that way.
                sdf.setLenient(false);
                sdf.parse(time);
                return true;
            } catch (ParseException e) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 字串→ 日期
     * <p/>
     * str 字串
     */
    public static Date strToDate(String str) {
        Date date = null;
        SimpleDateFormat simpledate = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // The formatter is lenient by default and ignores trailing text. On a ParseException
            // the stack trace is printed and null is returned, so callers must handle null.
            date = simpledate.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 字串 → Date
     * <p/>
     * str 字串
     */
    public static Date strToDateTime(String str) {
        Date date = null;
        SimpleDateFormat simpledate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Works like strToDate, but for the full date-time pattern: null on a parse error.
            date = simpledate.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 时间比较
     * <p/>
     * t1 被比较的时间 t2 比较的时间
     */
    public static int timeCompare(String t1, String t2) {
        int res = TIME_ERROR;

        // Null counts as earlier than any value. Both null are equal, a null t2 makes t1 larger,
        // and a null t1 makes it smaller.
        if (t1 == null && t2 == null)
            return TIME_EQUAL;

        if (t2 == null)
            return TIME_LARGER;

        if (t1 == null)
            return TIME_LESS;

        try {

            // t2 is checked first, so when both strings are invalid the result is TIME_LARGER.
            // Otherwise an invalid string ranks below a valid one.
            if (!isValidDatetime(t2))
                return TIME_LARGER;

            if (!isValidDatetime(t1))
                return TIME_LESS;

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long l1 = 0;
            long l2 = 0;

            try {
                l1 = sdf.parse(t1).getTime();
                l2 = sdf.parse(t2).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                // Reached only if a string passes the strict check but this lenient parse still
                // fails, giving TIME_ERROR.
                return res;
            }

            // Compares epoch milliseconds, so strings are ordered by actual time in the default
            // zone rather than by text.
            if (l1 == l2)
                res = TIME_EQUAL;
            else if (l1 < l2)
                res = TIME_LESS;
            else
                res = TIME_LARGER;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 日期比较
     * <p/>
     * t1 被比较的日期 t2 比较的日期
     */
    public static int timeCompare(Date t1, Date t2) {

        int res = TIME_ERROR;

        // Uses the same null ordering as the String overload. Non-null Dates are compared by
        // getTime, so TIME_ERROR comes back only if the catch runs.
        if (t1 == null && t2 == null)
            return TIME_EQUAL;

        if (t2 == null)
            return TIME_LARGER;

        if (t1 == null)
            return TIME_LESS;

        long l1 = 0;
        long l2 = 0;
        try {
            l1 = t1.getTime();
            l2 = t2.getTime();

        } catch (Exception e) {
            try {

                e.printStackTrace();

            } catch (Exception e1) {
                e1.printStackTrace();
            }

            return res;
        }

        if (l1 == l2)
            res = TIME_EQUAL;
        else if (l1 < l2)
            res = TIME_LESS;
        else
            res = TIME_LARGER;

        return res;
    }

    /**
     * 时间与现在时间比较
     * <p/>
     * displayTime 开始显示时间
     */
    public static int timeCompareNow(String displayTime) {
        // getCurrentTime has second precision, so a time within the current second compares
        // TIME_EQUAL. A null or invalid displayTime gives TIME_LESS.
        return timeCompare(displayTime, getCurrentTime());
    }

    /**
     * 时间与现在时间比较
     * <p/>
     * data 比较的日期
     */
    public static int timeCompareNow(Date data) {

        // A null Date counts as earlier than now.
        if (data == null)
            return TIME_LESS;

        String dateTime = getCurrentTime();

        // dateToStr drops milliseconds, so both sides compare at second precision.
        return timeCompare(dateToStr(data), dateTime);
    }

    /**
     * 判断包含"-"天数时间大小
     * <p/>
     * t1 天数1 t2 天数2
     */
    public static int timeDayCompare(String t1, String t2) {
        int res = TIME_ERROR;

        if (t1 == null && t2 == null)
            return TIME_EQUAL;

        if (t2 == null)
            return TIME_LARGER;

        if (t1 == null)
            return TIME_LESS;

        try {

            // Validation only checks a yyyy-MM prefix. A string with just year and month passes
            // here but fails the yyyy-MM-dd parse below and gives TIME_ERROR.
            if (!isValidMonthDate(t2))
                return TIME_LARGER;

            if (!isValidMonthDate(t1))
                return TIME_LESS;

            // Any time after the date is ignored, so two strings on the same day compare
            // TIME_EQUAL.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            long l1 = 0;
            long l2 = 0;

            try {
                l1 = sdf.parse(t1).getTime();
                l2 = sdf.parse(t2).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                return res;
            }

            if (l1 == l2)
                res = TIME_EQUAL;
            else if (l1 < l2)
                res = TIME_LESS;
            else
                res = TIME_LARGER;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 判断包含"-"月数时间大小
     * <p/>
     * t1 月数1 t2 月数2
     */
    public static int timeMonthCompare(String t1, String t2) {
        int res = TIME_ERROR;

        if (t1 == null && t2 == null)
            return TIME_EQUAL;

        if (t2 == null)
            return TIME_LARGER;

        if (t1 == null)
            return TIME_LESS;

        try {

            if (!isValidMonthDate(t2))
                return TIME_LARGER;

            if (!isValidMonthDate(t1))
                return TIME_LESS;

            // Parsing stops after the month, so any day or time part is ignored and two values in
            // the same month are TIME_EQUAL.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            long l1 = 0;
            long l2 = 0;

            try {
                l1 = sdf.parse(t1).getTime();
                l2 = sdf.parse(t2).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                return res;
            }

            if (l1 == l2)
                res = TIME_EQUAL;
            else if (l1 < l2)
                res = TIME_LESS;
            else
                res = TIME_LARGER;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static int timeMonthCompare(Date t1, Date t2) {

        int res = TIME_ERROR;

        if (t1 == null && t2 == null)
            return TIME_EQUAL;

        if (t2 == null)
            return TIME_LARGER;

        if (t1 == null)
            return TIME_LESS;

        try {
            long l1 = 0;
            long l2 = 0;

            try {
                // Each Date is turned into the full date-time string and parsed back by its month
                // prefix only, which truncates it to the first of its month.
                String tt1 = dateToStr(t1);
                String tt2 = dateToStr(t2);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                l1 = sdf.parse(tt1).getTime();
                l2 = sdf.parse(tt2).getTime();

            } catch (ParseException e) {
                e.printStackTrace();
                return res;
            }

            if (l1 == l2)
                res = TIME_EQUAL;
            else if (l1 < l2)
                res = TIME_LESS;
            else
                res = TIME_LARGER;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 判断包含"-"年数时间大小
     * <p/>
     * t1 年数1 t2 年数2
     */
    public static int timeYearCompare(String t1, String t2) {
        int res = TIME_ERROR;

        if (t1 == null && t2 == null)
            return TIME_EQUAL;

        if (t2 == null)
            return TIME_LARGER;

        if (t1 == null)
            return TIME_LESS;

        try {

            // Each string must still start with a valid yyyy-MM, so a bare year fails here and is
            // ranked by the invalid-string rule.
            if (!isValidMonthDate(t2))
                return TIME_LARGER;

            if (!isValidMonthDate(t1))
                return TIME_LESS;

            // Only the year is compared, so two strings in different months of the same year are
            // TIME_EQUAL.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
            long l1 = 0;
            long l2 = 0;

            try {
                l1 = sdf.parse(t1).getTime();
                l2 = sdf.parse(t2).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                return res;
            }

            if (l1 == l2)
                res = TIME_EQUAL;
            else if (l1 < l2)
                res = TIME_LESS;
            else
                res = TIME_LARGER;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
}
