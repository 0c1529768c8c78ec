/*
 * Shows the completion screen after the day's word task and clocks the user in. When the window
 * first gains focus it plays a prompt tone and, one second later, runs a word sync through
 * WordSyncManager. Only when that sync finishes does syncPunchToServer save a local Punch record
 * and post it to the server, marking the record uploaded on success. The clock-in button retries
 * just the punch upload without the word sync. punchId is shared between the local save and the
 * success callback, so the save must precede the request.
 */
package com.torlefen.recite.activity.homepage.word;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.activity.homepage.MainActivity;
import com.torlefen.recite.dao.bean.PunchDao;
import com.torlefen.recite.dao.entity.Punch;
import com.torlefen.recite.dao.session.DaoProvider;
import com.torlefen.recite.multirv.WordSyncManager;
import com.torlefen.recite.restful.MeRestful;
import com.torlefen.recite.restful.RestApiId;
import com.torlefen.recite.restful.RestModel.BaseJson;
import com.torlefen.recite.utils.AlertDialogUtils;
import com.torlefen.recite.utils.Constant;
import com.torlefen.recite.utils.DaoUtils;
import com.torlefen.recite.utils.NetUtils;
import com.torlefen.recite.utils.OkHttpUtils;
import com.torlefen.recite.utils.PopUtils;
import com.torlefen.recite.utils.PromptToneUtils;
import com.torlefen.recite.utils.ToastUtils;

public class ClockActivity extends BaseActivity {



    @BindView(R.id.tv_sure)
    TextView mTvSure;
    @BindView(R.id.content)
    TextView mTvContent;
    @BindView(R.id.tv_clock_in)
    TextView mTvClockIn;

    private Long punchId;   //本地打卡数据的id
    private boolean toneplayed;  //音效播放标志位
    private PopUtils popUtils = new PopUtils();
    /**
     * Created lazily in startSync and then reused, so repeated syncs share one manager and one
     * listener.
     */
    private WordSyncManager syncHelper;


    /**
     * Returns to an existing MainActivity: CLEAR_TOP drops the activities above it and SINGLE_TOP
     * hands it this intent instead of recreating it, passing 403 under the "page" key. This
     * activity is then finished so it is not left on the back stack.
     */
    private void navigateToMain() {
        try {
            Intent i = new Intent(ClockActivity.this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.putExtra("page", 403);
            startActivity(i);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves at once when no punch exists for today or it is already uploaded. Otherwise a hint
     * popup is shown and navigation happens only on confirm. A failing DAO lookup is printed and
     * leaves the user on this screen.
     */
    private void checkAndExit() {
        try {
            Punch todayPunch = DaoUtils.getTodayPunch();
            if (todayPunch == null || todayPunch.getIsUpload()) {
                navigateToMain();
            } else {
                popUtils.showPop(this, R.layout.pop_hint_clock_in, new PopUtils.PopComfirm() {
                    @Override
                    public void onComfirm() {
                        navigateToMain();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reloads the record saved by syncPunchToServer by punchId and writes it back with the upload
     * flag set. It depends on punchId having been assigned before the request was sent.
     */
    private void markPunchUploaded() {
        PunchDao punchDao = DaoProvider.getPunchDao();
        Punch punch = punchDao.load(punchId);
        punch.setIsUpload(true);
        punchDao.insertOrReplace(punch);
    }


    /**
     * Expects a loading dialog to be open already, since startSync and the clock-in click open
     * one; each branch ends it with a failure, close or success. If DaoUtils reports today as
     * already punched, nothing is saved or sent.
     */
    private void syncPunchToServer() {
        try {
                //本地打卡和上传打卡
                if(!NetUtils.isNetworkConnected()){
                    AlertDialogUtils.loadingFailed(ClockActivity.this,  "同步失败");
                    ToastUtils.showToast("网络未连接，建议联网后在试试");
                }else {
                    if (DaoUtils.todayIsPunch()) {
                        AlertDialogUtils.loadingClose();
                        ToastUtils.showToast("今天已经打卡啦");
                    } else {
                        //保存本地数据，获取本地数据的ID
                        punchId = DaoUtils.savePunchToLocal();
                        MeRestful.punch(ClockActivity.this, false, new OkHttpUtils.ResultCallback() {
                            @Override
                            public void onFailure(RestApiId id, int errorCode, String info) {
                                // Error code 1901 gets its own "already clocked in" message; any
                                // other code shows the generic sync-failed message.
                                if (errorCode == 1901) {
                                    AlertDialogUtils.loadingFailed(ClockActivity.this, "您已经打过卡了");
                                } else {
                                    AlertDialogUtils.loadingFailed(ClockActivity.this, "同步失败");
                                }
                            }

                            @Override
                            public void onSuccess(RestApiId id, BaseJson data) {
                                // When punchId is 0, no local record is marked and the label is
                                // left unchanged; only the dialog reports success.
                                if(punchId==0){
                                    AlertDialogUtils.loadingSuccess(ClockActivity.this, "同步完成");
                                }
                                else {
                                    //把本地打卡数据标记为已上传
                                    markPunchUploaded();
                                    AlertDialogUtils.loadingSuccess(ClockActivity.this, "同步完成");
                                    // The label change is posted to the UI thread because this
                                    // callback is not guaranteed to run on it.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mTvClockIn.setText("已同步打卡数据");
                                        }
                                    });
                                }
                            }
                        });
                    }
                }

        } catch (Exception e) {
            e.printStackTrace();
            AlertDialogUtils.loadingFailed(ClockActivity.this,  "同步失败");
        }
    }

    /**
     * onSyncFinished chains into syncPunchToServer, so the punch goes up only after the words have
     * synced. onSyncFailed closes the dialog and points the user to the manual sync entry;
     * progress updates are ignored.
     */
    public void startSync() {
        try {
                AlertDialogUtils.loading(ClockActivity.this, "正在同步数据");
                if (syncHelper == null) {
                    syncHelper = new WordSyncManager(this, new WordSyncManager.SyncListener() {
                        @Override
                        public void onProgress(int total) {
                        }

                        //同步成功后直接把本地数据上传
                        @Override
                        public void onSyncFinished(String message) {
                            syncPunchToServer();
                        }

                        @Override
                        public void onSyncFailed() {
                            AlertDialogUtils.loadingFailed(ClockActivity.this,  "同步失败");
                            ToastUtils.showToast("同步失败，亲可以在[我的->同步数据]进行同步");
                        }
                    });

                }
                syncHelper.startSync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The message depends on whether today already has a punch: if it does, the text praises an
     * extra task; otherwise it says today's task is done.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        try {
            mTvSure.setText("确定");
            if (DaoUtils.todayIsPunch()) {
                mTvContent.setText("完成加量任务，厉害！");
            } else {
                mTvContent.setText("今日任务已完成，棒棒哒~");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clock;
    }

    /**
     * The clock-in button opens the dialog itself because syncPunchToServer does not, and it skips
     * the word sync.
     */
    @OnClick({R.id.tv_sure, R.id.tv_clock_in, R.id.iv_back})
    public void click(View view) {
        int id = view.getId();
        if (id == R.id.tv_sure) {
            checkAndExit();
        } else if (id == R.id.tv_clock_in) {
            AlertDialogUtils.loading(this, "正在同步数据");
            syncPunchToServer();
        } else if (id == R.id.iv_back) {
            navigateToMain();
        }

    }


    /**
     * The back key leaves the same way as the back icon, without the unuploaded-punch hint that
     * the confirm button shows.
     */
    @Override
    public void onBackPressed() {
        navigateToMain();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // toneplayed limits the tone and sync to the first time focus is gained; later focus
        // changes, such as a dialog closing, do nothing.
        if (hasFocus && !toneplayed) {
            toneplayed = true;
            PromptToneUtils.getInstance().play(Constant.AUDIO_TYPE_CLOCK_IN);
            //延时一秒开始同步数据
            Handler handler = new Handler();
            // The Handler is created on the main thread here, so startSync runs on the UI thread.
            handler.postDelayed(new Runnable(){
                public void run() {
                    startSync();
                }
            }, 1000);
        }
    }


}
