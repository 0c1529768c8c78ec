/*
 * Dims the activity window behind a popup by changing its alpha, and decides whether the screen is
 * long by comparing its aspect ratio with 16:9.
 */
package com.torlefen.recite.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕相关
 */
public class ScreenUtils {

    /**
     * 弹窗显示时调暗背后的页面，关闭时恢复
     */
    public static void changeWindowAlpha(Activity activity, boolean dim) {
        // The new alpha is applied only when these params are passed back through setAttributes
        // below.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = dim ? 0.5f : 1f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 长屏：高宽比大于 16:9（如 18:9 的全面屏）
     */
    public static boolean isLongScreen(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Using the max and min makes the result the same in portrait and landscape.
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        // Cross-multiplying in integers avoids floating-point division. At 1080x2160, 19440 >
        // 17280, so the screen is long. At 1080x1920 both sides are 17280, so an exact 16:9 screen
        // is not long.
        return longSide * 9 > shortSide * 16;
    }
}
