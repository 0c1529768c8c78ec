package com.torlefen.recite.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules the sign-in, class and profile forms check their input with. */
public class CommonUtilsTest {

    @Test
    public void phoneNumbersAreElevenDigitMobileNumbers() {
        assertTrue(CommonUtils.isPhoneNum("13812345678"));
        assertTrue(CommonUtils.isPhoneNum("19912345678"));
        assertFalse(CommonUtils.isPhoneNum("12812345678"));
        assertFalse(CommonUtils.isPhoneNum("1381234567"));
        assertFalse(CommonUtils.isPhoneNum("138 1234 5678"));
    }

    /** Class names allow 32 and nicknames 24: a Chinese character counts two. */
    @Test
    public void lengthCountsChineseAsTwo() {
        assertEquals(5, CommonUtils.caculateStringLength("Words"));
        assertEquals(6, CommonUtils.caculateStringLength("单词a1"));
        assertEquals(0, CommonUtils.caculateStringLength(""));
    }

    /** Class passwords are letters and digits; door numbers are digits; passwords hold no Chinese. */
    @Test
    public void classCodesAndPasswords() {
        assertTrue(CommonUtils.isLetterDigit("aB3dE6"));
        assertFalse(CommonUtils.isLetterDigit("ab_123"));
        assertFalse(CommonUtils.isLetterDigit(""));
        assertTrue(CommonUtils.isNumber("10086"));
        assertFalse(CommonUtils.isNumber("10a86"));
        assertTrue(CommonUtils.isContainChinese("pass密码"));
        assertFalse(CommonUtils.isContainChinese("password1"));
    }

    /** Versions compare part by part as numbers, so 1.0.10 is newer than 1.0.9. */
    @Test
    public void versionsCompareByNumericParts() {
        assertTrue(CommonUtils.compareVersion("1.0.10", "1.0.9") > 0);
        assertTrue(CommonUtils.compareVersion("1.2", "1.10") < 0);
        assertEquals(0, CommonUtils.compareVersion("2.0", "2.0.0"));
    }

    /** Phrases have word ids above 800000. */
    @Test
    public void phrasesStartAbove800000() {
        assertTrue(CommonUtils.isPhrase(800001));
        assertFalse(CommonUtils.isPhrase(800000));
    }
}
