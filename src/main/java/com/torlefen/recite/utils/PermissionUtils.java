/*
 * Wraps runtime permission requests for an activity. A constructor or setRequestPermission fills
 * needPermissions, either from one of the three request-code constants or from a caller's array.
 * requestPermission then shows a rationale pop before asking AndPermission for those permissions.
 * A grant reports true to the Callback. A denial leads to one of three outcomes, chosen by
 * mIsForce and dialogAleadyShow: a settings dialog when the permission is always denied, a failure
 * pop otherwise, or a false report. The settings dialog's cancel button re-enters
 * requestPermission, so the flag decides whether that retry loops back to the dialog.
 */
package com.torlefen.recite.utils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.torlefen.recite.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Setting;

import java.util.List;

public class PermissionUtils {
    /**
     * Codes accepted by parserRequestCode, each mapping to a single manifest permission.
     * requestPermission uses a separate 1/2 scheme that only picks its dialog text.
     */
    public static final int REQUEST_CODE_READ_EXTERNAL_STORAGE = 103;
    public static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 104;
    public static final int REQUEST_CODE_CAMERA = 105;

    private Activity activity;
    private Callback callback;
    /**
     * When true, dialogAleadyShow is ignored, so an always-denied permission brings the settings
     * dialog back after every cancel.
     */
    private boolean mIsForce;
    private View mView;
    private String[] needPermissions = null;
    /**
     * Set when the settings dialog is shown. While it is set and mIsForce is false, the next
     * denial reports false instead of showing dialogs.
     */
    private boolean dialogAleadyShow = false;
    /**
     * Used for the failure pop in the denial path; the rationale pop uses a fresh PopUtils.
     */
    PopUtils popUtils = new PopUtils();

    public PermissionUtils(int requestCode, Activity activity, boolean isForce, Callback callback) {
        parserRequestCode(requestCode);
        this.activity = activity;
        this.callback = callback;
        mIsForce = isForce; //当被点击了拒绝且不再提示时,下次申请是直接提示用户,就不再自动申请了

        dialogAleadyShow = false;
    }

    /**
     * Stores the caller's array by reference, so later changes to that array change what is
     * requested.
     */
    public PermissionUtils(String[] needPermissions, Activity activity, boolean isForce, View mView, Callback callback) {
        this.needPermissions = needPermissions;
        this.activity = activity;
        this.callback = callback;
        mIsForce = isForce; //当被点击了拒绝且不再提示时,下次申请是直接提示用户,就不再自动申请了
        this.mView = mView;

        dialogAleadyShow = false;
    }


    /**
     * Always replaces needPermissions with a new one-element array. A code other than the three
     * constants leaves that element null.
     */
    private void parserRequestCode(int requestCode) {

        needPermissions = new String[1];

        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                needPermissions[0] = Manifest.permission.CAMERA;
                break;
            case REQUEST_CODE_READ_EXTERNAL_STORAGE:
                needPermissions[0] = Manifest.permission.READ_EXTERNAL_STORAGE;
                break;
            case REQUEST_CODE_WRITE_EXTERNAL_STORAGE:
                needPermissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                break;

        }
    }


    /**
     * Opens the permission settings screen through AndPermission's setting() request.
     */
    private void setPermission(Activity activity) {
        AndPermission.with(activity).runtime().setting().onComeback(new Setting.Action() {
            @Override
            public void onAction() {

            }
        }).start();
    }

    // requestCode: 2 为摄像头权限, 1 为相册权限
    public void requestPermission(int requestCode) {
        // Defaults for any requestCode other than 1 or 2. For example, requestPermission(105)
        // shows the generic title and content but still requests needPermissions, because
        // requestCode here only chooses text.
        String title = "申请权限";
        String content = "本次操作需要申请权限\n程序才能正常执行";

        if (requestCode == 2) {
            title = "摄像头权限";
            content = "本次操作需要打开摄像\n拍照并进行存储操作\n需权限才能执行此操作";
        } else if (requestCode == 1) {
            title = "相册权限";
            content = "本次操作需要读取相册\n需要读写外部存储权限\n程序才能执行此操作";
        }


        //原因弹窗
        new PopUtils().showCommonPop(activity, title, content, new PopUtils.PopComfirm() {
            @Override
            public void onComfirm() {

                // Runs only after the user confirms the rationale pop, and requests every entry of
                // needPermissions in one go.
                AndPermission.with(activity).runtime()
                        .permission(needPermissions)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                if (callback != null) {
                                    callback.onPermissonStatus(true);
                                }

                                // Clearing the flag means a later denial goes through the settings
                                // handling again.
                                dialogAleadyShow = false;
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {

                                //这里再次申请权限statusd可能会为false,这里有个策略,为false时就别弹出了
                                if (mIsForce || !dialogAleadyShow) {

                                    if (AndPermission.hasAlwaysDeniedPermission(activity, data)) { //是否已经禁止获取权限了
                                        // The settings dialog's cancel calls requestPermission
                                        // with the same requestCode. With mIsForce false, this
                                        // flag sends that retry's denial to the else branch below.
                                        dialogAleadyShow = true;
                                        showSettingDialog(activity, data, requestCode);
                                    } else {
                                        //这里代表询问过了,但是还是申请不下来,放弃
                                        String tipMessage = null;
                                        // Only 1 and 2 have texts. Other codes leave tipMessage
                                        // null, and initContent then keeps the layout's own
                                        // content. The callback is not called on this path.
                                        switch (requestCode) {
                                            case 1:
                                                tipMessage = "当前无法获取相册相关权限\n导致程序执行失败";
                                                break;
                                            case 2:
                                                tipMessage = "无法获取摄像头等相关权限\n导致程序执行失败";
                                                break;
                                        }
                                        popUtils.showCommonPop(activity, "获取权限失败", tipMessage);
                                    }
                                } else {
                                    // Reached on a repeat denial while mIsForce is false and the
                                    // flag is set, such as after cancelling the settings dialog.
                                    // It reports false and resets the flag for the next request.
                                    if (callback != null) {
                                        callback.onPermissonStatus(false);
                                    }
                                    dialogAleadyShow = false;
                                }
                            }
                        })
                        .start();
            }
        });
    }

    /**
     * Both setters only replace needPermissions, letting one instance be reused for another
     * permission before requestPermission runs.
     */
    public void setRequestPermission(int requestCode) {
        parserRequestCode(requestCode);
    }

    public void setRequestPermission(String[] permissions) {
        needPermissions = permissions;
    }

    public void showSettingDialog(Activity context, final List<String> permissions, final int requestCode) {
        // The readable names of the denied permissions are joined one per line and passed as the
        // format argument of the string resource.
        final String mRationale =
                context.getString(R.string.message_permission_always_failed,
                        TextUtils.join("\n", Permission.transformText(context, permissions)));
        // Not cancelable, so the user has to pick either settings or cancel.
        new android.support.v7.app.AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(mRationale)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setPermission(context);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retries the whole flow, rationale pop included, with the same text code.
                        requestPermission(requestCode);
                    }
                })
                .show();
    }

    /**
     * Gets true from onGranted, and false only on a repeat denial in the non-forced path.
     */
    public interface Callback {
        void onPermissonStatus(boolean isOpen);
    }


}
