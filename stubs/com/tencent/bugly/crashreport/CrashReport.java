// Stand-in for Tencent Bugly crash reporting (not served here): reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    /** Does nothing: there is no crash-report service here. */
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
