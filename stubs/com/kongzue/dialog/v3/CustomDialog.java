// Stand-in for kongzue DialogV3 (not served here): shows the given view, centred, in a Dialog and
// hands it to OnBindView first.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class CustomDialog {

    public enum ALIGN {
        DEFAULT
    }

    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }

    private final AppCompatActivity activity;
    private final View customView;
    private final OnBindView onBindView;
    private boolean cancelable = true;
    private Dialog dialog;

    private CustomDialog(AppCompatActivity activity, View customView, OnBindView onBindView) {
        this.activity = activity;
        this.customView = customView;
        this.onBindView = onBindView;
    }

    public static CustomDialog build(AppCompatActivity activity, View customView, OnBindView onBindView) {
        return new CustomDialog(activity, customView, onBindView);
    }

    /** DEFAULT is the centre of the screen. */
    public CustomDialog setAlign(ALIGN align) {
        // The argument is ignored and the dialog always stays centred, whereas DialogV3 places the
        // dialog by the ALIGN value.
        return this;
    }

    public CustomDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public void showDialog() {
        if (customView.getParent() instanceof ViewGroup) {
            ((ViewGroup) customView.getParent()).removeView(customView);
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(customView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(cancelable);
        if (onBindView != null) {
            onBindView.onBind(this, customView);
        }
        dialog.show();
    }

    public void doDismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
