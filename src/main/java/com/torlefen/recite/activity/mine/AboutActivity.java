/*
 * Shows the app version and cache size, clears the cache after the user confirms, and asks the
 * server for a newer APK. checkUpdate opens a loading dialog and fetches update info.
 * handleUpdateResult then chooses between an up-to-date notice, a low-space toast, or the download
 * prompt built by showUpdateDialog. The handler closes the loading dialog on message 1. On message
 * 0 it shows the cache-cleared result and refreshes the size label once that result is dismissed.
 * Each normal result path after checkUpdate closes its loading dialog, either with message 1 or
 * with loadingClose.
 */
package com.torlefen.recite.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.king.app.updater.AppUpdater;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.domain.Update;
import com.torlefen.recite.restful.RestApiId;
import com.torlefen.recite.restful.RestModel.BaseJson;
import com.torlefen.recite.restful.RestModel.UpdateJson;
import com.torlefen.recite.restful.UpdateRestful;
import com.torlefen.recite.utils.AlertDialogUtils;
import com.torlefen.recite.utils.CacheUtils;
import com.torlefen.recite.utils.CommonUtils;
import com.torlefen.recite.utils.NetUtils;
import com.torlefen.recite.utils.OkHttpUtils;
import com.torlefen.recite.utils.PopUtils;
import com.torlefen.recite.utils.SystemUtils;
import com.torlefen.recite.utils.ToastUtils;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.tv_cur_version)
    TextView mTvCurVersion;
    @BindView(R.id.tv_update)
    TextView mTvUpdate;
    @BindView(R.id.tv_clear_cache)
    TextView mTvClearCache;
    /**
     * Reused for the download prompt, and commonPop below is reused for the up-to-date notice.
     * clearCache builds a new PopUtils on each call.
     */
    private PopUtils updatePop = new PopUtils();
    PopUtils commonPop = new PopUtils();

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    // Arrives two seconds after clearing starts. The size label is refreshed only
                    // after the success dialog is dismissed.
                    AlertDialogUtils.loadingSuccess(AboutActivity.this, "清理成功", new AlertDialogUtils.DismissCallback() {
                        @Override
                        public void onHandler() {
                            refreshCacheSize();
                        }
                    });

                    break;
                case 1:
                    AlertDialogUtils.loadingClose();
                    break;
            }
            return false;
        }
    });


    /**
     * 清除缓存
     */
    private void clearCache() {
        try {
            new PopUtils().showCommonPopTwo(this, "清理缓存", "缓存会占用一定的空间\n但是也可以节省流量\n\n确定清空吗？", new PopUtils.PopComfirm() {
                @Override
                public void onComfirm() {
                    AlertDialogUtils.loading(AboutActivity.this, "正在清理中");
                    // Clearing runs inside the confirm callback. The delayed message 0 then
                    // replaces the loading dialog with the success result.
                    CacheUtils.clearAllCache(AboutActivity.this);
                    handler.sendEmptyMessageDelayed(0, 2000);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showUpdateDialog(final Update update) {
        try {
            // Without a download URL there is nothing to fetch, so an error dialog with this code
            // is shown instead.
            if (update == null || update.getApkFileUrl() == null) {
                AlertDialogUtils.showBug(AboutActivity.this, "LE004002");
                return;
            }
            final String cachePath = getCacheDir().getPath() + "/";
            // Takes the text after the last slash as the file name, so a URL ending in
            // "/files/recite.apk" gives "recite.apk". The APK is saved under the app cache
            // directory.
            final String fileName = update.getApkFileUrl().substring(update.getApkFileUrl().lastIndexOf("/") + 1).trim();
            // The popup shows the version with a V prefix and the update log. The download starts
            // only when the user confirms.
            updatePop.showPop(AboutActivity.this, R.layout.pop_hint_update, "V" + update.getVersion(), update.getUpdateLog(), new PopUtils.PopComfirm() {
                @Override
                public void onComfirm() {
                    //开始下载安装包
                    new AppUpdater.Builder()
                            .serUrl(update.getApkFileUrl())
                            .setPath(cachePath)
                            .setFilename(fileName)
                            .build(AboutActivity.this)
                            .start();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 版本更新结果
     */
    private void handleUpdateResult(BaseJson baseJson) {
        try {
            // The cast assumes the update request returns an UpdateJson. A null response closes
            // the loading dialog and reports the failure.
            UpdateJson updateJson = (UpdateJson) baseJson;
            if (updateJson == null) {
                handler.sendEmptyMessage(1);
                ToastUtils.showToast("获取数据失败，请稍后再试~");
                return;
            }
            // A response with no data counts as no update available. Here the loading dialog is
            // closed directly rather than through the handler.
            if (updateJson.getData() == null) {
                commonPop.showCommonPop(this, "检查结果", "经过认真的比对\n确定当前已经是最新版本啦");
                AlertDialogUtils.loadingClose();
                return;
            }
            Update update = updateJson.getData();
            String curVersion = CommonUtils.getVerName();
            // Closes the loading dialog before any of the outcomes below is shown.
            handler.sendEmptyMessage(1);
            //判断是否有新版本
            if (CommonUtils.compareVersion(curVersion, update.getVersion()) >= 0) {
                // Reached when compareVersion returns zero or more for the installed version
                // against the server version, which is read as already current.
                commonPop.showCommonPop(this, "检查结果", "经过认真的比对\n确定当前已经是最新版本啦");
                return;
            }
            //判断存储空间是否足够
            if (SystemUtils.getAvailableSize() <= 400) {
                // An available size of 400 or less, in whatever units getAvailableSize returns,
                // blocks the download.
                ToastUtils.showToast("手机剩余空间太小，无法下载");
                return;
            }
            showUpdateDialog(update);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新当前缓存占用大小
     */
    private void refreshCacheSize() {
        try {
            String cacheSize = CacheUtils.getTotalCacheSize(this);
            // A null size shows the bare label; otherwise the size is appended in parentheses.
            if (cacheSize == null) {
                mTvClearCache.setText("清理缓存");
            } else {
                mTvClearCache.setText("清理缓存(" + cacheSize + ")");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        try {
            // With no network the request is skipped before the loading dialog opens, so nothing
            // needs closing.
            if (!NetUtils.isNetworkConnected()) {
                ToastUtils.showToast("网络未连接，建议联网后在试试");
                return;
            }
            AlertDialogUtils.loading(this, "版本比对中...");
            UpdateRestful.getUpdate(this, new OkHttpUtils.ResultCallback() {
                @Override
                public void onFailure(RestApiId restApiId, int errorCode, String msg) {
                    // Failure only closes the loading dialog; the user sees no message.
                    handler.sendEmptyMessage(1);

                }

                @Override
                public void onSuccess(RestApiId restApiId, BaseJson baseJson) {
                    handleUpdateResult(baseJson);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both labels are filled once at start. The cache label is refreshed again after each
        // clear.
        refreshCacheSize();
        mTvCurVersion.setText("V" + CommonUtils.getVerName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @OnClick({R.id.tv_update, R.id.tv_clear_cache, R.id.iv_back})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_update:
                checkUpdate();
                break;
            case R.id.tv_clear_cache:
                clearCache();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
