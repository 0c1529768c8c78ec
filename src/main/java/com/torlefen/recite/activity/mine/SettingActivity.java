/*
 * Shows the settings list and lets the user download audio for the current wordbook or phrasebook.
 * buildSettingList makes the rows and derives each audio row's status from getDownloadState; a
 * click on row 1 or 2 checks that state and, if nothing is downloaded yet, asks for confirmation.
 * startDownload fetches a 7z archive into the audio cache, extractAudio unpacks it into the
 * word_en folder and deletes the archive, and onDownloadSaved records the download and marks the
 * clicked row. The wordbookId and selectedItem fields carry the chosen book and row between these
 * steps, and UI updates go through handler message codes.
 */
package com.torlefen.recite.activity.mine;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hzy.lib7z.IExtractCallback;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.adapter.SettingAdapter;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.dao.entity.Wordbook;
import com.torlefen.recite.domain.Setting;
import com.torlefen.recite.utils.AlertDialogUtils;
import com.torlefen.recite.utils.CacheUtils;
import com.torlefen.recite.utils.CompressUtils;
import com.torlefen.recite.utils.DaoUtils;
import com.torlefen.recite.utils.DownloadUtil;
import com.torlefen.recite.utils.FileUtils;
import com.torlefen.recite.utils.NetUtils;
import com.torlefen.recite.utils.PopUtils;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.SystemUtils;
import com.torlefen.recite.utils.ToastUtils;
import com.torlefen.recite.view.LmLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_setting)
    RecyclerView mRvSetting;
    private SettingAdapter settingAdapter;

    /**
     * List position of the last clicked row; handler message 1 updates this row after a download,
     * so it has to still point at the audio row.
     */
    private int selectedItem = -1;

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("设置");
        initRecycler();
    }

    private void initRecycler() {
        try {
            List<Setting> settingList = buildSettingList();
            settingAdapter = new SettingAdapter(settingList);
            settingAdapter.setOnItemClickListener(this);
            mRvSetting.setAdapter(settingAdapter);

            LmLinearLayoutManager lmLinearLayoutManager = new LmLinearLayoutManager(this);
            mRvSetting.setLayoutManager(lmLinearLayoutManager);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** 构建设置列表 */
    private List<Setting> buildSettingList() {
        // Row order matters: onItemClick treats positions 1 and 2 as the wordbook and phrasebook
        // audio rows. If an exception is thrown midway, the rows added so far are still returned.
        List<Setting> settingList = new ArrayList<>();
        try {
            settingList.add(new Setting(0));

            // 单词书下载信息
            int wordbookId = UserSession.getInstance().getStudy().getWbId();
            // Without a selected wordbook (id 0 or less) the row keeps the not-selected status and
            // no highlight.
            String downloadStatus = "未选择";
            boolean isThemeColor = false;
            int isDownload = 0;
            if (wordbookId > 0) {
                isDownload = getDownloadState(wordbookId);
                // States 1 (version matches) and 2 (version differs) both count as downloaded;
                // only 0 highlights the row with the theme color.
                if (isDownload == 1 || isDownload == 2) {
                    downloadStatus = "已下载";
                } else {
                    downloadStatus = "未下载";
                    isThemeColor = true;
                }
            }

            Wordbook wb = DaoUtils.getCurWordbook();
            // The title falls back to a generic label when no current book or book name is found.
            String nameTitle = (wb != null && wb.getWordbookName() != null) ? wb.getWordbookName() + "音频" : "单词书音频";
            Setting setting = new Setting(1, nameTitle, downloadStatus, 2);
            setting.setThemeColor(isThemeColor);
            settingList.add(setting);


            // 词组书音频更新
            wordbookId = UserSession.getInstance().getStudy().getWrId();
            // The phrasebook row is added only when a phrasebook is chosen; without it position 2
            // holds the next row, and a click there still stops at the id check in
            // checkPhrasebookDownload.
            if (wordbookId > 0) {
                isDownload = getDownloadState(wordbookId);
                if (isDownload == 1 || isDownload == 2) {
                    downloadStatus = "已下载";
                    isThemeColor = false;
                } else {
                    downloadStatus = "未下载";
                    isThemeColor = true;
                }

                wb = DaoUtils.getCurPhrasebook();
                nameTitle = (wb != null && wb.getWordbookName() != null) ? wb.getWordbookName() + "音频" : "词组书音频";
                setting = new Setting(2, nameTitle, downloadStatus, 2);
                setting.setThemeColor(isThemeColor);
                settingList.add(setting);
            }

            settingList.add(new Setting(3));
            settingList.add(new Setting(5));
            // 流量开关：aid 3、4 与 SettingAdapter 中开关的 id 对应
            settingList.add(new Setting(3, "允许使用流量播放音频", SpUtils.getAllowTrafficListen(), 4));
            settingList.add(new Setting(4, "允许使用流量下载音频", SpUtils.getAllowTrafficDownload(), 4));

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return settingList;
    }

    /** 根据 ID 确定下载状态 */
    private int getDownloadState(int wbId) {
        // Returns 0 when the book is not recorded as downloaded, 1 when it is and the stored audio
        // version matches the book's version, and 2 when it is downloaded with a different
        // version; wb is used only after the download check passes.
        Wordbook wb = DaoUtils.getWordbookByWid(wbId);
        if (DaoUtils.checkWbIsDownload(wbId)) {
            if (DaoUtils.checkWbAudioVersion(wbId, wb.getVersion())) {
                //已下载
                return 1;
            } else {
                //版本更新
                return 2;
            }
        }
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @OnClick({R.id.iv_back})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /** 音频下载 */
    private int wordbookId = 0;

    /** 检测是否下载音频 */
    private void checkWordbookDownload() {
        // Stores the id in the wordbookId field, which startDownload and onDownloadSaved read
        // later instead of taking a parameter.
        try {
            wordbookId = UserSession.getInstance().getStudy().getWbId();
            if (wordbookId <= 0) {
                ToastUtils.showToast("还没有选择单词书哦");
                return;
            }

            int isDownload = getDownloadState(wordbookId);
            if (isDownload == 2 || isDownload == 1) {
                ToastUtils.showToast("当前单词书音频已经下载啦");
            } else {
                confirmDownload(wordbookId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void checkPhrasebookDownload() {
        try {
            // Reuses the wordbookId field and confirmDownload, so phrasebooks follow the same
            // download path as wordbooks.
            wordbookId = UserSession.getInstance().getStudy().getWrId();
            if (wordbookId <= 0) {
                ToastUtils.showToast("还没有选择单词书哦");
                return;
            }

            int isDownload = getDownloadState(wordbookId);
            if (isDownload == 2 || isDownload == 1) {
                ToastUtils.showToast("当前词组书音频已经下载啦");
            } else {
                confirmDownload(wordbookId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }



    public void confirmDownload(final int wordbookId) {
        try {
            // Stops when SystemUtils.getAvailableSize reports 200 or less, then when offline,
            // before any database lookup.
            long diskSpace = SystemUtils.getAvailableSize();
            if (diskSpace <= 200) {
                ToastUtils.showToast("手机剩余空间太小，无法下载");
                return;
            }

            if (!NetUtils.isNetworkConnected()) {
                ToastUtils.showToast("无法链接网络");
                return;
            }

            Wordbook wordbook   = DaoUtils.getWordbookByWid(wordbookId);
            // The stored file size is multiplied by 1024 before formatting, so a stored 2048 is
            // formatted from 2097152.
            String downloadSize = SystemUtils.formatSize(wordbook.getFileSize() * 1024);
            String title        = wordbook.getWordbookName();
            String tip1         = "音频数据大约有 [" + downloadSize + "]";

            String message = tip1 + "\n确定要下载吗？";
            title = wordbook != null ? wordbook.getWordbookName() : title;

            // The download starts only when the user confirms the two-button popup; startDownload
            // then reads the wordbookId field, which both check methods set to this same id first.
            new PopUtils().showCommonPopTwo(SettingActivity.this, title, message, new PopUtils.PopComfirm() {
                @Override
                public void onComfirm() {
                    startDownload();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private DownloadUtil downloadUtil;
    private ProgressDialog progressDialog;
    /**
     * Upper bound for the progress dialog; a progress value at or above it closes the dialog.
     */
    private int maxProgress = 100;

    public void startDownload() {
        try {
            Wordbook wordbook = DaoUtils.getWordbookByWid(wordbookId);
            // Message 2 shows an error dialog when no book record exists for the id.
            if (wordbook == null) {
                handler.sendEmptyMessage(2);
                return;
            }

            String downloadUrl = "";
            String downloadFile = "";

            if (!TextUtils.isEmpty(wordbook.getBookUrl())) {
                downloadUrl = wordbook.getBookUrl();
                // With a book URL the file name is the text after the last slash, so a URL ending
                // in "/b.7z" gives "b.7z".
                downloadFile = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1).trim();
            } else {
                // Otherwise the name is built from id and version with dots replaced: id 12 and
                // version 1.2 give "12_1_2_words.7z", which is appended to the fixed base address.
                downloadFile = (wordbook.getWbId() + "_" + wordbook.getVersion()).replaceAll("\\.", "_") + "_words.7z";
                downloadUrl = "https://audio-storage.example/file/audio/" + downloadFile ;
            }

            // The archive is saved in the word_en folder that extractAudio also unpacks into.
            final String filePath = CacheUtils.getAudioCacheDirectory() + "/word_en/" + downloadFile;

            downloadUtil = new DownloadUtil(new DownloadUtil.DownListener() {
                @Override
                public void downStart() {
                }

                @Override
                public void downProgress(int value, long totalSize) {
                    // Progress goes to the handler as message 3 with the value in arg1, so the
                    // dialog is updated on the activity's thread.
                    Message msg = Message.obtain();
                    msg.what = 3;
                    msg.arg1 = value;
                    handler.sendMessage(msg);
                }

                // Extraction uses the filePath computed above, not the path passed to downSuccess.
                @Override
                public void downSuccess(String path) {
                    // 解压文件
                    extractAudio(filePath);
                }

                @Override
                public void downFailed(String error) {
                    // Failure closes the progress dialog and shows a toast through message 0.
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = "下载失败";
                    handler.sendMessage(msg);
                }
            });

            // The dialog is created after the download has started; its cancel listener stops the
            // transfer through cancleDown.
            downloadUtil.downFile(downloadUrl, filePath);


            progressDialog = new ProgressDialog(SettingActivity.this);
            progressDialog.setProgress(0);
            progressDialog.setIcon(R.mipmap.icon_download);
            progressDialog.setTitle("正在下载中");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(maxProgress);
            progressDialog.setCanceledOnTouchOutside(false);
            // Taps outside the dialog are ignored, but back still cancels it, which calls
            // cancleDown.
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    downloadUtil.cancleDown();
                }
            });
            progressDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        // Cancels any running download, dismisses the dialog and drops queued handler messages, so
        // no message touches the activity after it is destroyed.
        if (downloadUtil != null) {
            downloadUtil.cancleDown();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // The position is saved before dispatch so the handler can update that row once the
        // download completes.
        selectedItem = position;
        Log.d(TAG, "onItemClick : " + (Looper.myLooper() == Looper.getMainLooper()));
        switch (position) {
            case 1:
                checkWordbookDownload();
                break;
            case 2:
                checkPhrasebookDownload();
                break;
            default:
                break;
        }
    }

    /** 消息监听 */
    Handler handler = new Handler(new Handler.Callback() {
        // Runs on the activity's thread: 0 dismisses the progress dialog and toasts msg.obj, 1
        // marks the selectedItem row as downloaded, 2 shows an error dialog with a fixed code, 3
        // updates progress, 4 opens and 5 closes the extraction loading dialog.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ToastUtils.showToast((String) msg.obj);
                    break;
                case 1:
                    // Changes the row data in place and refreshes just that item instead of
                    // rebuilding the list.
                    settingAdapter.getData().get(selectedItem).setContent("已下载");
                    settingAdapter.getData().get(selectedItem).setThemeColor(false);
                    settingAdapter.notifyItemChanged(selectedItem);
                    break;
                case 3:
                    int downloadPercent = msg.arg1;
                    progressDialog.setProgress(downloadPercent);
                    if (downloadPercent >= maxProgress) {
                        progressDialog.dismiss();
                    }
                    break;
                case 2:
                    AlertDialogUtils.showBug(SettingActivity.this, "LE005004");
                    break;
                case 4:
                    AlertDialogUtils.loading(SettingActivity.this, "正在解压数据");
                    break;
                case 5:
                    AlertDialogUtils.loadingClose();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /** 解压音频数据 */
    private void extractAudio(final String filePath){
        // Message 4 opens a loading dialog that both outcomes close with message 5.
        try {
            String un7zPath = CacheUtils.getAudioCacheDirectory() + "/word_en";
            handler.sendEmptyMessage(4);
            CompressUtils compressUtils = new CompressUtils();
            // Unpacks into the same word_en folder the archive was downloaded into.
            compressUtils.apacheUn7Z(filePath, un7zPath, true, new IExtractCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onGetFileNum(int fileCount) {
                }

                @Override
                public void onProgress(String name, long size) {
                }

                @Override
                public void onError(int errorCode, String message) {
                    handler.sendEmptyMessage(5);

                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = "[LE005001] 解压失败";
                    handler.sendMessage(msg);
                }

                @Override
                public void onSucceed() {
                    // The archive is deleted only after a successful unpack, so a failed unpack
                    // leaves it on disk.
                    if (FileUtils.exist(filePath)) {
                        FileUtils.deleteSingleFile(filePath);
                    }
                    onDownloadSaved();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private boolean onDownloadSaved(){
        try {
            // Saves download info for the book in the wordbookId field through
            // DaoUtils.saveWbDownloadInfo, then queues messages 5, 0 and 1, which the handler runs
            // in that order: close the loading dialog, show the success toast, update the clicked
            // row.
            Wordbook wordbook = DaoUtils.getWordbookByWid(wordbookId);
            DaoUtils.saveWbDownloadInfo(wordbook);

            handler.sendEmptyMessage(5);

            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = "下载音频成功";
            handler.sendMessage(msg);
            handler.sendEmptyMessage(1);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }


}
