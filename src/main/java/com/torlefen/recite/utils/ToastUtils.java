/*
 * Shows short messages with CustomToast, posting each one to the main looper of a context so that
 * callers on any thread can use it. The context is the one SysApplication.getContext returns,
 * except in the three-argument showToast, which uses the context it is given.
 */
package com.torlefen.recite.utils;

import custom.toast.widget.CustomToast;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.torlefen.recite.app.SysApplication;

public class ToastUtils {
    public static Context getContext() {
        return SysApplication.getContext();
    }

    public static void showDebug(String msg) {

    }

    public static void showToast(Context ctx, String msg) {
        showToast(getContext(), msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(final Context ctx, final String msg, final int duration) {
        try {
            // Null or empty messages are dropped before posting. A failure while posting is caught
            // and only printed.
            if (TextUtils.isEmpty(msg))
                return;
            new Handler(ctx.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    CustomToast.makeDefault(ctx, msg).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToast(String msg) {
        showToast(getContext(), msg, Toast.LENGTH_SHORT);
    }

    public static void showSuccess(final String msg) {
        new Handler(getContext().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // showSuccess, showError and showWarning make this same call, and none of them
                // checks for an empty message.
                CustomToast.makeText(getContext(), msg, 0).show();
            }
        });
    }

    public static void showError(final String msg) {
        new Handler(getContext().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CustomToast.makeText(getContext(), msg, 0).show();
            }
        });
    }

    public static void showWarning(final String msg) {
        new Handler(getContext().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CustomToast.makeText(getContext(), msg, 0).show();
            }
        });
    }

}
