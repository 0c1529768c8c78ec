/*
 * Hides the soft keyboard for either the focused view of an activity or a given EditText. Both
 * routes end in one input method service call with that view's window token.
 */
package com.torlefen.recite.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 收起软键盘
 */
public class SoftKeyboardUtils {

    /**
     * 收起当前页面焦点控件的软键盘
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies a window token, so the keyboard can
        // be hidden anyway.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hide(activity, view);
    }

    public static void hideSoftKeyboard(Context context, EditText editText) {
        hide(context, editText);
    }

    private static void hide(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If there is no input method service, the method does nothing.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
