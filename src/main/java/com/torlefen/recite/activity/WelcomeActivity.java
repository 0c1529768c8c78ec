/*
 * Runs the splash screen's startup sequence. On the first window focus it makes sure storage
 * permission is granted and copies the bundled vocabulary.db into the app's databases directory.
 * After a 1.5 s delay it loads the locally stored active account and study. From those two flags,
 * the one-time guide flag, network state and two chained server calls (study info, then session
 * check), it opens the guide, login, word-book selection or main screen and finishes itself. The
 * Handler carries permission retries and the delayed load back to the activity's thread.
 */
package com.torlefen.recite.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.homepage.MainActivity;
import com.torlefen.recite.activity.homepage.word.SwitchWordActivity;
import com.torlefen.recite.activity.login.LoginWayActivity;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.dao.entity.Account;
import com.torlefen.recite.dao.entity.Study;
import com.torlefen.recite.dao.session.DaoProvider;
import com.torlefen.recite.restful.LoginRestful;
import com.torlefen.recite.restful.RestApiId;
import com.torlefen.recite.restful.RestModel.BaseJson;
import com.torlefen.recite.restful.RestModel.CommonJson;
import com.torlefen.recite.restful.RestModel.StudyJson;
import com.torlefen.recite.restful.StudyRestful;
import com.torlefen.recite.utils.FileUtils;
import com.torlefen.recite.utils.NetUtils;
import com.torlefen.recite.utils.OkHttpUtils;
import com.torlefen.recite.utils.PopUtils;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.SqliteUtils;
import com.torlefen.recite.utils.TimeUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Setting;

import java.util.List;

public class WelcomeActivity extends BaseActivity {
    private boolean hasWindowFocused=false;

    private PopUtils popUtils = new PopUtils();
    /**
     * Set only by loadLocalState. studyInfoCallback reads it again, together with hasActiveStudy,
     * to choose a fallback screen when the study request fails.
     */
    private boolean hasActiveAccount=false;
    private boolean hasActiveStudy=false;

    private void loadLocalState() {
        try{
            // The loop does not stop at the first match, so if several accounts have activateStat
            // 1, the last one loaded is the one left in UserSession.
            List<Account> accountList=DaoProvider.getAccountDao().loadAll();
            for (Account acc:accountList) {
                if (acc.getActivateStat()!=null&&acc.getActivateStat().intValue()==1) {
                    UserSession.getInstance().setAccount(acc);
                    hasActiveAccount=true;
                }
            }
            if (hasActiveAccount) {
                List<Study> studyList=DaoProvider.getStudyDao().loadAll();
                for (Study study:studyList) {
                    // For each study of the session's user, a complete record (wbId > 0 and a
                    // non-null wbVersion) becomes the session study. The first incomplete one
                    // stops the scan, so only complete records before it count.
                    if (study.getLemonId().intValue()==UserSession.getInstance().getLemonId().intValue()) {
                        if (study.getWbId()!=null&&study.getWbId()>0&&study.getWbVersion()!=null) {
                            UserSession.getInstance().setStudy(study);
                            hasActiveStudy=true;
                        }else{
                            break;
                        }
                    }
                }
            }
            navigateAfterLoad(hasActiveAccount,hasActiveStudy);
        }catch (Exception e) {
            e.printStackTrace();
            // On any exception the flags keep whatever values were reached before the failure, and
            // navigation still happens, so the splash never stalls here.
            navigateAfterLoad(hasActiveAccount,hasActiveStudy);
        }
    }
    /*
              启动页->登录页
              启动页->选词页
              启动页->主页
     */

    private void navigateAfterLoad(boolean hasActiveAccount,boolean hasActiveStudy) {
        try{
            // The guide flag is cleared before the guide opens, so the guide is shown at most once
            // even if the user leaves it early.
            if (SpUtils.getGuideStatus()) {
                SpUtils.saveGuideStatus(false);
                startTargetActivity(GuideActivity.class);
                finish();
                return;
            }
            if (!hasActiveAccount) {
                startTargetActivity(LoginWayActivity.class);
                finish();
                return;
            }else{
                // Offline with a complete local study goes straight to the main screen. Every
                // other case with an account asks the server for study info, including an account
                // without a study, whatever the network state.
                if (hasActiveStudy&&!NetUtils.isNetworkConnected()) {
                    startTargetActivity(MainActivity.class);
                    finish();
                    return;
                }else{
                    StudyRestful.getStudyInfo(this,studyInfoCallback);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    OkHttpUtils.ResultCallback studyInfoCallback=new OkHttpUtils.ResultCallback() {
        @Override
        public void onFailure(RestApiId restApiId, int code, String errorMessage) {
            if (hasActiveStudy&&hasActiveAccount) {
                startTargetActivity(MainActivity.class);
            }else{
                startTargetActivity(LoginWayActivity.class);
            }
            finish();
        }
        @Override
        public void onSuccess(RestApiId restApiId, BaseJson restJson) {
            try{
                StudyJson json=(StudyJson)restJson;
                if (json==null||json.getData()==null) {
                    startTargetActivity(LoginWayActivity.class);
                    finish();
                }else{
                    Study study=json.getData();
                    // A server study without a positive wbId or a wbVersion means no word book is
                    // chosen yet. The selection screen opens with showBack false.
                    if (study==null||isInvalidId(study.getWbId())||study.getWbVersion()==null) {
                        Intent intent = new Intent(WelcomeActivity.this, SwitchWordActivity.class);
                        intent.putExtra("showBack", false);
                        startActivity(intent);
                        finish();
                    } else{
                        //检测是否选完一本后,又选了一本新的
                        Study storedStudy=UserSession.getInstance().getStudy();
                        if (storedStudy!=null) {
                            // Plan data is cleared only when both IDs are valid and differ. For
                            // example, stored wbId 3 against server wbId 5 runs cleanPlanWord; a
                            // stored null or 0 leaves the plan data alone.
                            if (!isInvalidId(study.getWbId())&&!isInvalidId(storedStudy.getWbId())) {
                                if (storedStudy.getWbId().intValue()!=study.getWbId().intValue()) {
                                    SqliteUtils.cleanPlanWord();
                                }
                            }
                            if (!isInvalidId(study.getWrId())&&!isInvalidId(storedStudy.getWrId())) {
                                if (storedStudy.getWrId().intValue()!=study.getWrId().intValue()) {
                                    SqliteUtils.cleanPlanPhrase();
                                }
                            }
                        }

                        // The server record replaces the local one and becomes the session study
                        // before the session is checked, so the next screen sees the new book.
                        DaoProvider.getStudyDao().insertOrReplace(study);
                        UserSession.getInstance().setStudy(study);
                        checkLoginSession();
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private boolean isInvalidId(Integer id) {
        // Null, 0 and negative IDs all count as unset. For example, 7 gives false and 0 gives
        // true.
        if (id==null||id.intValue()<=0) {
            return true;
        }
        return false;
    }

    /**
     * The callback runs on the looper of the thread that builds the activity. It handles what 1
     * (ask for storage permission again) and what 0 (load local state after the copy). Returning
     * false also lets the Handler's own handleMessage run.
     */
    Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    checkStoragePermission();
                    break;
                case 0:
                    loadLocalState();
                    break;
            }

            return false;
        }
    });

    private void showSyncTimePop() {
        try{
            PopUtils popUtils=new PopUtils();
            // The session counter is set to 5 before the popup appears. Confirming the popup
            // always leads to login.
            UserSession.getInstance().setCounter(5);
            popUtils.showPop(this, R.layout.pop_hint_sync_time, new PopUtils.PopComfirm() {
                @Override
                public void onComfirm() {
                    startTargetActivity(LoginWayActivity.class);
                    finish();
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestPermissions(String...permissions) {
        try{
            AndPermission.with(this)
                    .runtime()
                    .permission(permissions)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            copyDatabase();
                        }

                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // A permanent denial gets the settings dialog. A plain denial posts
                            // message 1, which runs checkStoragePermission again and shows the
                            // explanation popup. This repeats until the permission is granted or
                            // permanently denied.
                            if (AndPermission.hasAlwaysDeniedPermission(WelcomeActivity.this, permissions)) {
                                showPermissionDeniedDialog(WelcomeActivity.this, permissions);
                            }else{
                                handler.sendEmptyMessage(1);
                            }
                        }
                    })
                    .start();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }
    // 检测应用是否授权存储器的权限
    private void checkStoragePermission(){
        try{
            // If storage is already granted, the copy starts without any popup. Otherwise the
            // popup explains the need first, and its confirm button starts the runtime request.
            if (AndPermission.hasPermissions(this, Permission.Group.STORAGE)) {
                copyDatabase();
            }else{
                popUtils.showPop(this, R.layout.pop_hint_store_permission, new PopUtils.PopComfirm() {
                    @Override
                    public void onComfirm() {
                        requestPermissions(Permission.Group.STORAGE);
                    }
                });
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkLoginSession() {
        try{
            String token=SpUtils.getToken();
            // Without a stored token the session cannot be checked, so login opens. Offline with a
            // token goes to main without any server check.
            if (TextUtils.isEmpty(token)) {
                startTargetActivity(LoginWayActivity.class);
                finish();
                return;
            }else{
                if (!NetUtils.isNetworkConnected()) {
                    startTargetActivity(MainActivity.class);
                    finish();
                    return;
                }
                LoginRestful.checkSession(this, token, new OkHttpUtils.ResultCallback() {
                    @Override
                    public void onFailure(RestApiId restApiId, int code, String errorMessage) {
                        startTargetActivity(LoginWayActivity.class);
                        finish();
                    }
                    @Override
                    public void onSuccess(RestApiId restApiId, BaseJson json) {
                        CommonJson baseJson=(CommonJson)json;
                        if (baseJson==null||baseJson.getData()==null) {
                            Intent intent = new Intent(WelcomeActivity.this, LoginWayActivity.class);
                            intent.putExtra("login", 2);
                            startActivity(intent);
                            finish();
                        }else{
                            String expireTime=(String)baseJson.getData().getValue();
                            if (!TimeUtils.isValidDatetime(expireTime)) {
                                Intent intent = new Intent(WelcomeActivity.this, LoginWayActivity.class);
                                intent.putExtra("login", 2);
                                startActivity(intent);
                                finish();
                                return;
                            }
                            String localTime=TimeUtils.getCurrentTime();
                            // The server time is compared with the device clock. If they differ by
                            // more than 24*60*60 = 86400 interval units in either direction, the
                            // sync popup opens instead of the main screen. For example, an
                            // interval of -90000 triggers the popup.
                            long timeInterval=TimeUtils.getTimeInterval(localTime,expireTime);
                            if(Math.abs(timeInterval)>24*60*60) {
                                //弹窗提示
                                showSyncTimePop();
                            }else{
                                startTargetActivity(MainActivity.class);
                                finish();
                            }
                        }
                    }
                });
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void copyDatabase() {
        try{
            // An empty returned path leaves the saved database path unchanged, but the load is
            // still scheduled.
            String copyPath=FileUtils.copyFileToDataDir("vocabulary.db","databases");
            if (!TextUtils.isEmpty(copyPath)) {
                SpUtils.saveDbPath(copyPath);
            }
            // The load runs 1500 ms later through message 0, which keeps the splash visible. It
            // can be scheduled more than once if copyDatabase is reached again.
            handler.sendEmptyMessageDelayed(0,1500);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The permission check (and then the copy) runs only on the first focus gain, because
        // focus comes back each time a popup or dialog closes.
        if (hasFocus&&!hasWindowFocused) {
            hasWindowFocused=true;
            checkStoragePermission();
        }
    }

    /**
     * Open the permission settings and request storage again on return.
     */
    private void openAppSettings() {
        try{
            AndPermission.with(this)
                    .runtime()
                    .setting()
                    .onComeback(new Setting.Action() {
                        @Override
                        public void onAction() {
                            // After returning from settings the permission is requested again. If
                            // it is still permanently denied, onDenied shows this dialog once
                            // more.
                            requestPermissions(Permission.Group.STORAGE);
                        }
                    })
                    .start();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
     * Display the dialog box.
     */
    public void showPermissionDeniedDialog(Context context, List<String> deniedPermissions) {
        try{
            String message = context.getString(R.string.message_permission_always_failed,
                    TextUtils.join("\n", Permission.transformText(context, deniedPermissions)));

            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            // The dialog cannot be cancelled, so the user must pick a button. Settings opens the
            // app settings page; cancel requests the permission again.
            dialog.setCancelable(false)
                    .setTitle(R.string.title_dialog)
                    .setMessage(message)
                    .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openAppSettings();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestPermissions(Permission.Group.STORAGE);
                }
            }).show();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

}
