package com.torlefen.recite.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // TODO lead: drop once SysApplication compiles
public class TimeUtilsTest {

    /** Sync merges keep the later record: times order by second, and a missing or broken time is the oldest. */
    @Test
    public void timeCompareOrdersSyncTimes() {
        assertEquals(TimeUtils.TIME_LESS, TimeUtils.timeCompare("2019-03-01 10:00:00", "2019-03-01 10:00:01"));
        assertEquals(TimeUtils.TIME_LARGER, TimeUtils.timeCompare("2019-03-02 00:00:00", "2019-03-01 23:59:59"));
        assertEquals(TimeUtils.TIME_EQUAL, TimeUtils.timeCompare("2019-03-01 10:00:00", "2019-03-01 10:00:00"));
        assertEquals(TimeUtils.TIME_LESS, TimeUtils.timeCompare(null, "2019-03-01 10:00:00"));
        assertEquals(TimeUtils.TIME_LESS, TimeUtils.timeCompare("2019-02-30 10:00:00", "2019-03-01 10:00:00"));
    }

    /** The login token and the 24-hour word-book sync window are measured in signed seconds. */
    @Test
    public void timeIntervalIsSignedSeconds() {
        assertEquals(86400, TimeUtils.getTimeInterval("2019-03-01 00:00:00", "2019-03-02 00:00:00"));
        assertEquals(-90, TimeUtils.getTimeInterval("2019-03-01 00:01:30", "2019-03-01 00:00:00"));
        assertEquals(-1, TimeUtils.getTimeInterval(null, "2019-03-01 00:00:00"));
    }
}
