/*
 * Starts and stops vibration through the Vibrator system service of a given Activity. Both Vibrate
 * overloads store that Vibrator in the shared static vib, which stop() cancels, so stop() needs an
 * earlier Vibrate call.
 */
package com.torlefen.recite.utils;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

public class TipUtils {
	private static Vibrator vib;

	/**
	 * 固定时长震动
	 * 
	 * @param activity
	 * @param milliseconds
	 *            振动的时间，以毫秒为单位
	 */
	public static void Vibrate(Activity activity, long milliseconds) {
		vib = (Vibrator) activity
				.getSystemService(Service.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
	}

	/**
	 * 按照指定的模式去震动
	 * 
	 * @param activity
	 * @param pattern
	 *            震动数组
	 * @param isRepeat
	 *            是否反复震动，如果是true，反复震动，如果是false，只震动一次
	 */
	public static void Vibrate(Activity activity, long[] pattern, boolean isRepeat) {
		vib = (Vibrator) activity
				.getSystemService(Service.VIBRATOR_SERVICE);
        // A repeat index of 1 loops the pattern from its second element; -1 plays it once.
        vib.vibrate(pattern, isRepeat ? 1 : -1);
	}

	public static void stop() {
		vib.cancel();
	}

	public static void virateCancle(Activity activity) {
		Vibrator mVibrator = (Vibrator) activity
				.getSystemService(Service.VIBRATOR_SERVICE);
		mVibrator.cancel();
	}
}
