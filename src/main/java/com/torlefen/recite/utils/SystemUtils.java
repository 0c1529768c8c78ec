/*
 * Static helpers for Android screens: sizing and measuring text, converting dp and sp to pixels,
 * formatting numbers, durations and byte counts, and reading device facts such as the navigation
 * bar, free storage, screen size and running services. Most methods are stateless. The exceptions
 * are the screen width and height cached by getScreenSize and the single Gson held by a nested
 * holder class. autoSize and the two measurement helpers rely on dip2px and on the TextView's own
 * Paint, which reflects each setTextSize call.
 */
package com.torlefen.recite.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class SystemUtils {

    private final static String TAG = "SystemUtils";
    /**
     * 缩小字号直到文字宽度不超过 maxWidth
     *
     * @param mTextView
     * @param text
     * @param maxWidth        单位 dp
     * @param minTextSizeInDP 单位 dp
     * @param maxTextSizeInDP 单位 dp
     */
    public static void autoSize(TextView mTextView, String text, float maxWidth, float minTextSizeInDP, float maxTextSizeInDP) {
        // This is the view's own Paint, so each setTextSize below changes what measureText
        // returns.
        Paint paint = mTextView.getPaint();
        float minTextSize = dip2px(mTextView.getContext(), minTextSizeInDP);
        float maxTextSize = dip2px(mTextView.getContext(), maxTextSizeInDP);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
        float actualWidth = paint.measureText(text);
        float maxWidthPx = dip2px(mTextView.getContext(), maxWidth);
        // Shrinks one pixel per step until the text fits or the size reaches the minimum.
        // After the first step each measurement adds a 2px allowance.
        while (actualWidth > maxWidthPx && maxTextSize > minTextSize) {
            maxTextSize -= 1;
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
            actualWidth = 2 + paint.measureText(text);
        }
        mTextView.setText(text);
    }

    /**
     * 判断系统是否有虚拟按钮
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // The id is 0 when the framework has no such resource, and then the result stays false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // Reads a hidden system property by reflection. "1" forces false, "0" forces true, and
            // any other value or any exception keeps the resource's answer.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;
    }

    /**
     * @param size    数字
     * @param padding 小数位数，负数表示舍入到整数的十的幂位
     * @return
     * @desc四舍五入保留N位小数
     */
    public static float roundNumber(float size, int padding)// padding: -9~9,范围之外会截取到-9~9
    {
        try {
            // Math.round rounds half up, so 2.5 gives 3.
            if (padding == 0) return Math.round(size);
            if (padding > 0) {    //保留小数
                padding = padding > 9 ? 9 : padding;//预设最多9位
                StringBuffer pattern = new StringBuffer();//根据需要四舍五入的位数，拼装格式
                for (int i = 0; i < padding; i++) {
                    if (i == 0) pattern.append(".");
                    pattern.append("0");
                }
                // Padding 2 builds "#.00", so 3.14159 formats as "3.14" using DecimalFormat's
                // default half-even rounding. The separator is always '.', so Float.valueOf can
                // parse the result in every locale.
                DecimalFormat decimalFormat = new DecimalFormat("#" + pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
                return Float.valueOf(decimalFormat.format(size));
            }
            //不保留小数
            padding = -padding > 9 ? 9 : -padding;//预设最多9位
            int pow = POW_10[padding];//按该单位缩小，以四舍五入
            double tmp = size / pow;
            int result = (int) (tmp + 0.5); //四舍五入的结果
            //把忽略的末尾的位数加上
            return result * POW_10[padding];
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Reached only when the formatted text cannot be parsed back.
        return size;
    }

    /**
     * Indexed by the clamped padding, 0 to 9; 10^9 still fits in an int.
     */
    private final static int POW_10[] = {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000};

    /**
     * Rounds through roundNumber first, then adds grouping with the default locale's separators.
     * For example, 1234.567 with padding 2 gives "1,234.57". With zero or negative padding the
     * loop adds nothing, so no decimals are shown.
     */
    public static String formatDecimal(double size, int padding) {
        size = roundNumber((float) size, padding);
        StringBuffer pattern = new StringBuffer();//根据需要四舍五入的位数，拼装格式
        for (int i = 0; i < padding; i++) {
            if (i == 0) pattern.append(".");
            pattern.append("0");
        }
        DecimalFormat decimalFormat = new DecimalFormat("###,###,###,##0" + pattern.toString());
        return decimalFormat.format(size);
    }

    /**
     * duration is in milliseconds. 125000 gives second 125, min 2 and sec 5, so "02:05". Minutes
     * are not capped at 60, so 3600000 gives "60:00".
     */
    public static String formatTime(int duration) {
        int second = duration / 1000;
        int min = second / 60;
        int sec = second % 60;
        StringBuilder time = null;
        if (min / 10 < 1) {
            time = new StringBuilder("0").append(String.valueOf(min));
        } else {
            time = new StringBuilder(String.valueOf(min));
        }
        time.append(":");
        if (sec / 10 < 1) {
            time.append("0");
        }
        time.append(String.valueOf(sec));
        return time.toString();
    }


    /*
   * 将long类型数据转化为格式为GB、MB、KB的字符串B = byte
   */
    public static String formatSize(long size) {
        // Each branch divides by the unit below the next threshold, so 1536 gives 1.5 and then
        // "1.50KB". Digits use the default locale's decimal separator.
        DecimalFormat df = new DecimalFormat("####.00");
        if (size < (1024)) {
            return size + "bytes";
        } else if (size < (1024 * 1024)) {
            String kbytes = df.format(size / 1024.0f);
            return kbytes + "KB";
        } else if (size < (1024 * 1024 * 1024)) {
            String mbytes = df.format(size / (1024 * 1024.0f));
            return mbytes + "MB";
        }
        String gbytes = df.format(size / (1024 * 1024 * 1024.0f));
        return gbytes + "GB";
    }

    public static float getTextHeight(Paint textPaint) {
        float height = 0;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Distance from the font's top to its descent, rounded up plus 2, then halved. With top
        // -20.3 and descent 5.1, ceil(25.4) is 26, plus 2 is 28, and the result is 14.
        height = (float) (Math.ceil(fm.descent - fm.top) + 2);
        height = (float) (height / 2.0);

        return height;
    }

    private static final int UNIT_MB = 1024 * 1024;

    /*
     * 功能描述 返回值：MB
     */
    public static int getAvailableSize() {
        // Whole megabytes, truncated, so 1.9 MB free reports 1.
        long availaleSize = new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes() / UNIT_MB;
        Log.d(TAG, "getAvailableSize : " + availaleSize);
        return Long.valueOf(availaleSize).intValue();
    }

    /**
     * 获取屏幕的宽高
     *
     * @param context activity
     */
    private static int SCREEN_WIDTH = 0;
    private static int SCREEN_HEIGHT = 0;

    /**
     * The first call with both values still zero reads the display and stores them. Every later
     * call returns the stored pair without asking the display again.
     */
    public static int[] getScreenSize(Activity context) {
        if (SCREEN_WIDTH > 0 && SCREEN_HEIGHT > 0)
            return new int[]{SCREEN_WIDTH, SCREEN_HEIGHT};
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        if (displayMetrics.widthPixels != SCREEN_WIDTH) {
            SCREEN_WIDTH = displayMetrics.widthPixels;
            SCREEN_HEIGHT = displayMetrics.heightPixels;
        }
        return new int[]{SCREEN_WIDTH, SCREEN_HEIGHT};
    }


    /**
     * 获取指定Service是否已经在运行
     *
     * @param serviceName
     */
    public static boolean isServiceRunning(Context context, String serviceName) {

        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Asks for as many entries as the system will return. A match requires the exact fully
        // qualified class name.
        List<ActivityManager.RunningServiceInfo> serviceInfoList = activityManager.getRunningServices(Integer.MAX_VALUE);

        if (serviceInfoList != null && serviceInfoList.size() > 0) {
            for (int i = 0, size = serviceInfoList.size(); i < size; i++) {
                if (serviceInfoList.get(i).service.getClassName().equals(serviceName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 判断context是否可用
     */
    public static boolean isValidContext(Context mContext) {
        if (mContext == null) {
            return false;
        }
        // Only Activities can be judged finished. Any other non-null Context counts as valid.
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isDestroyed()) {
                return false;
            }
            if (((Activity) mContext).isFinishing()) {
                return false;
            }
        }

        return true;
    }


    public static void toast(Context context, int resid) {
        if (context == null)
            return;
        // Resolves the resource id to text, then goes through the String overload and its
        // empty-text check.
        toast(context, context.getString(resid));
    }

    public static void toast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text))
            return;
        ToastUtils.showToast(context, text);
    }

    public static void toastLong(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text))
            return;
        ToastUtils.showToast(context, text, Toast.LENGTH_LONG);
    }

    public static int getTextWidth(String text, TextView view) {
        Rect bounds = new Rect();
        TextPaint paint;
        paint = view.getPaint();
        // getTextBounds gives the tight box of the drawn glyphs, which can be narrower than the
        // advance width from measureText.
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    public static int getTextWidth(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    public static int dip2px(Context context, float dpValue) {
        // Scale is densityDpi over 160 and the product is truncated. 10dp at 480dpi is 10 * 3.0,
        // so 30px.
        final float scale = context.getResources().getDisplayMetrics().densityDpi / 160f;
        return (int) (dpValue * scale);
    }

    public static int sp2px(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Unlike dip2px, this adds 0.5 before the cast, so it rounds to the nearest pixel.
        return (int) (spValue * scale + 0.5f);
    }

    public static Gson getGsonIns() {
        return Singleton.gson;
    }

    /**
     * The JVM creates the Gson only when Singleton is first used, and class initialisation runs
     * once, so every caller shares one instance.
     */
    private static class Singleton {
        private static Gson gson = new Gson();
    }
}
