/*
 * Drives one shared KProgressHUD spinner for the whole app, kept in a static field together with a
 * pending DismissCallback, so only one spinner is tracked at a time. A loading call creates the
 * spinner, and the update methods edit its text. The success and failure paths swap in an icon and
 * a label, then schedule cleanup 2000 ms later; loadingClose dismisses it at once. Each entry
 * point checks whether it is on the main looper and otherwise reposts its work to the UI thread.
 * showBug stands apart and opens a pop-up through PopUtils.
 */
package com.torlefen.recite.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.torlefen.recite.R;
import com.torlefen.recite.app.SysApplication;

public class AlertDialogUtils {

    /**
     * Hook that runs after a success or failure HUD is cleaned up; cleanProgressHUDHandler nulls
     * it after the call, so it fires once.
     */
    public interface DismissCallback {
        void onHandler();
    }

    /**
     * Pending callback stored by the success and failure paths and consumed by cleanup; a newer
     * success or failure call overwrites one still pending.
     */
    private static DismissCallback mDismissCallback;
    /**
     * The single HUD this class manages; null means none is held, and the success, failure and
     * update methods then do nothing.
     */
    private static KProgressHUD progressHUD;

    /**
     * View work must happen on the main thread. Off-thread calls are posted to the main looper
     * taken from the application context, which also serves loadingClose callers that pass no
     * Activity.
     */
    private static void cleanProgressHUD() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            cleanProgressHUDHandler();
        } else {
            new Handler(getContext().getMainLooper()).post(
                    new Runnable() {
                        public void run() {
                            cleanProgressHUDHandler();
                        }
                    }
            );
        }
    }

    private static void cleanProgressHUDHandler() {
        // The HUD field is nulled before the callback runs, so a callback that starts a new
        // loading HUD is not dismissed by this cleanup. Any exception is printed and swallowed.
        try {
            if (progressHUD != null) {
                progressHUD.dismiss();
                progressHUD = null;
            }

            if (mDismissCallback != null) {
                mDismissCallback.onHandler();
                mDismissCallback = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cleans up the HUD shown now after 2000 ms, unless a newer loading HUD took its place. The
     * Handler binds to the current looper, which is the main one here.
     */
    private static void cleanProgressHUDLater() {
        // If the cleanup is skipped because a newer HUD took over, mDismissCallback stays set and
        // runs at whatever later cleanup happens.
        final KProgressHUD shown = progressHUD;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (progressHUD == shown) cleanProgressHUD();
            }
        }, 2000);
    }

    public static Context getContext() {
        return SysApplication.getContext();
    }

    /**
     * Shorthand with no detail text and a cancellable HUD.
     */
    public static void loading(final Activity activity, String title) {
        loading(activity, title, null, true);
    }

    /**
     * A new loading call first calls dismiss() on any HUD still held, then replaces the shared
     * reference. The last caller wins.
     */
    public static void loading(final Activity activity, final String title, final String detail, final boolean cancleEnable) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Dismissing the old HUD before the field is overwritten keeps a replaced spinner
                // from staying on screen with nothing left to close it.
                if (progressHUD != null) progressHUD.dismiss();

                // Spinner style with 0.5 dim and animation speed 2; detail may be null, and
                // cancleEnable is passed to setCancellable.
                progressHUD = KProgressHUD.create(activity)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel(title)
                        .setDetailsLabel(detail)
                        .setCancellable(cancleEnable)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();
            } else {

                // Off the main thread the same build is queued with runOnUiThread, so the new HUD
                // exists only after this method has returned.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (progressHUD != null) progressHUD.dismiss();

                        progressHUD = KProgressHUD.create(activity)
                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setLabel(title)
                                .setDetailsLabel(detail)
                                .setCancellable(cancleEnable)
                                .setAnimationSpeed(2)
                                .setDimAmount(0.5f)
                                .show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loading(final Activity activity, String title, boolean cancleEnable) {
        loading(activity, title, null, cancleEnable);
    }

    /**
     * Both loadingClose overloads ignore any Activity and dismiss at once; a pending
     * DismissCallback runs as part of the same cleanup.
     */
    public static void loadingClose() {
        cleanProgressHUD();
    }

    public static void loadingClose(final Activity activity) {
        cleanProgressHUD();
    }

    public static void loadingFailed(final Activity activity, String title) {
        loadingFailed(activity, title, null);
    }

    /**
     * Routes to the main thread; with a null callback nothing extra runs after cleanup.
     */
    public static void loadingFailed(final Activity activity, String title, DismissCallback dismissCallback) {
        loadingFailedMainThread(activity, title, dismissCallback);
    }

    private static void loadingFailedHandler(final Activity activity, String title, DismissCallback dismissCallback) {
        try {
            // With no HUD from an earlier loading call there is nothing to restyle, and the
            // callback is neither stored nor run.
            if (progressHUD == null) return;

            mDismissCallback = dismissCallback;


            ImageView imageView = new ImageView(activity);
            imageView.setBackgroundResource(R.mipmap.icon_dialog_error);

            // The error icon takes the spinner's place and the detail text is cleared, so only the
            // title shows.
            progressHUD.setCustomView(imageView);
            progressHUD.setLabel(title);
            progressHUD.setDetailsLabel(null);

            // The HUD stays up for 2000 ms before cleanup runs the callback.
            cleanProgressHUDLater();

        } catch (Exception e) {
            e.printStackTrace();
            // If restyling throws, the HUD is closed at once, which also runs the callback stored
            // above.
            cleanProgressHUD();
        }

    }

    /**
     * Exceptions thrown while dispatching are printed here; those raised inside the posted
     * Runnable are handled within loadingFailedHandler.
     */
    private static void loadingFailedMainThread(final Activity activity, final String title, final DismissCallback dismissCallback) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                loadingFailedHandler(activity, title, dismissCallback);
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingFailedHandler(activity, title, dismissCallback);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void loadingSuccess(final Activity activity, String title) {
        loadingSuccessMainThread(activity, title, null);
    }

    public static void loadingSuccess(final Activity activity, String title, DismissCallback dismissCallback) {
        loadingSuccessMainThread(activity, title, dismissCallback);
    }

    private static void loadingSuccessHandler(final Activity activity, String title, DismissCallback dismissCallback) {
        try {
            // Same early exit as the failure path: no HUD means the callback is dropped.
            if (progressHUD == null) return;

            mDismissCallback = dismissCallback;

            ImageView imageView = new ImageView(activity);
            imageView.setBackgroundResource(R.mipmap.icon_dialog_right);

            progressHUD.setCustomView(imageView);
            progressHUD.setLabel(title);
            progressHUD.setDetailsLabel(null);
            progressHUD.show();

            // Cleanup, and with it the callback, normally follows 2000 ms from now.
            cleanProgressHUDLater();

        } catch (Exception e) {
            e.printStackTrace();
            cleanProgressHUD();
        }
    }


    private static void loadingSuccessMainThread(final Activity activity, final String title, final DismissCallback dismissCallback) {
        try {

            if (Looper.myLooper() == Looper.getMainLooper()) {
                loadingSuccessHandler(activity, title, dismissCallback);
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingSuccessHandler(activity, title, dismissCallback);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a three-line message from the code, a fixed prompt line and
     * TimeUtils.getCurrentTime(), then shows it through a new PopUtils with no confirm handler.
     */
    public static void showBug(final Activity activity, String code) {

        String info = "BUG编码[" + code + "] \n"
                + "联系客服问问啥情况" + "\n"
                + TimeUtils.getCurrentTime();

        PopUtils popUtils = new PopUtils();
        popUtils.showCommonPop(activity, "逮住了一个BUG", info, null);
    }

    /**
     * Same message as the two-argument form, with confirm passed through to showCommonPop.
     */
    public static void showBug(final Activity activity, String code, PopUtils.PopComfirm confirm) {

        String info = "BUG编码[" + code + "] \n"
                + "联系客服问问啥情况" + "\n"
                + TimeUtils.getCurrentTime();

        PopUtils popUtils = new PopUtils();
        popUtils.showCommonPop(activity, "逮住了一个BUG", info, confirm);
    }


    /**
     * The null check runs on the calling thread before any repost. The posted Runnable checks
     * again because cleanup may clear the HUD before it runs.
     */
    public static void updateLoadingDetail(final Activity activity, final String detail) {
        if (progressHUD == null) return;
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                progressHUD.setDetailsLabel(detail);
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressHUD != null) progressHUD.setDetailsLabel(detail);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same two-stage null check as updateLoadingDetail, applied to the label.
     */
    public static void updateLoadingTitle(final Activity activity, final String title) {
        if (progressHUD == null) return;

        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                progressHUD.setLabel(title);
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressHUD != null) progressHUD.setLabel(title);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
