/*
 * Static helpers for input checks, version comparison, string width, list copying and word-id
 * classification. Each stands alone with no shared state. The regex checks treat null as not
 * matching, and both isEmpty overloads treat null as empty.
 */
package com.torlefen.recite.utils;

import android.content.Context;

import com.torlefen.recite.app.SysApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 常用的校验与工具方法
 */
public class CommonUtils {

    /**
     * 手机号：1 开头、第二位 3 到 9 的 11 位数字
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Used with find(), so a single character in this range anywhere in the string is enough.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    private static final Pattern LETTER_DIGIT = Pattern.compile("^[a-zA-Z0-9]+$");
    private static final Pattern NUMBER = Pattern.compile("^[0-9]+$");

    /**
     * 词组的 wid 从 800000 之后开始
     */
    private static final int PHRASE_WID = 800000;

    /**
     * 字符长度：ASCII 字符算一个，中文等其它字符算两个
     */
    public static int caculateStringLength(String str) {
        if (str == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            // "ab中" gives 1+1+2 = 4. A character outside the Basic Multilingual Plane is two chars
            // and counts as 4.
            length += str.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }

    /**
     * 逐段比较版本号，如 1.0.10 大于 1.0.9，缺少的段算 0
     *
     * @return 大于 0：version1 较新；0：相同；小于 0：version2 较新
     */
    public static int compareVersion(String version1, String version2) {
        String[] v1 = version1.trim().split("\\.");
        String[] v2 = version2.trim().split("\\.");
        int n = Math.max(v1.length, v2.length);
        for (int i = 0; i < n; i++) {
            // Missing segments count as 0, so "1.0" equals "1.0.0". A non-numeric segment, as in
            // "1.0b", makes parseInt throw NumberFormatException.
            int a = i < v1.length ? Integer.parseInt(v1[i].trim()) : 0;
            int b = i < v2.length ? Integer.parseInt(v2[i].trim()) : 0;
            if (a != b) {
                // "1.0.10" against "1.0.9": the third segments compare 10 > 9, so the result is 1.
                return a > b ? 1 : -1;
            }
        }
        return 0;
    }

    /**
     * 通过序列化深拷贝列表，元素须可序列化
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        // The list class and every element must be Serializable, or writeObject throws
        // NotSerializableException.
        out.writeObject(src);
        out.close();
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(byteOut.toByteArray()));
        return (List<T>) in.readObject();
    }

    /**
     * 当前应用的版本名，取不到时为 null
     */
    public static String getVerName() {
        try {
            Context context = SysApplication.getContext();
            // Any failure, such as a missing package entry, is caught and yields null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isContainChinese(String str) {
        return str != null && CHINESE.matcher(str).find();
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 只由字母和数字组成
     */
    public static boolean isLetterDigit(String str) {
        return str != null && LETTER_DIGIT.matcher(str).matches();
    }

    /**
     * 只由数字组成
     */
    public static boolean isNumber(String str) {
        return str != null && NUMBER.matcher(str).matches();
    }

    public static boolean isPhoneNum(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isPhrase(int wid) {
        // The comparison is strict, so 800000 itself counts as a word and 800001 as a phrase.
        return wid > PHRASE_WID;
    }
}
