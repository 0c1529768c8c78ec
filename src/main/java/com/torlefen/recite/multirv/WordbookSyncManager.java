/*
 * Runs the data sync that follows a login: it checks the account and app version with the server,
 * downloads and imports the user's word and phrase plans, and refreshes the cached word-library
 * fixes, mascot messages, banners and circle posts. Build the manager (the constructor prepares
 * the word downloader), then call startLoginSync, which starts the wordbook download and the
 * check-account request. That response flows through resultCallback into handleVersionInfo, which
 * issues the follow-up requests, records each in restApiStatus and blocks in waitForRequests until
 * they settle or time out. currentStatus records which phase owns the loading dialog, so only that
 * phase closes it.
 */
package com.torlefen.recite.multirv;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.torlefen.recite.activity.login.LoginWayActivity;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.dao.bean.CommunicateDao;
import com.torlefen.recite.dao.bean.LmBannerDao;
import com.torlefen.recite.dao.bean.MascotShowDao;
import com.torlefen.recite.dao.entity.Account;
import com.torlefen.recite.dao.entity.MascotShow;
import com.torlefen.recite.dao.entity.Study;
import com.torlefen.recite.dao.session.DaoProvider;
import com.torlefen.recite.domain.VersionInfo;
import com.torlefen.recite.domain.WordLibUpdate;
import com.torlefen.recite.restful.BaseRestful;
import com.torlefen.recite.restful.ClassRestful;
import com.torlefen.recite.restful.FamWordRestful;
import com.torlefen.recite.restful.MainRestful;
import com.torlefen.recite.restful.RestApiId;
import com.torlefen.recite.restful.RestModel.AccountJson;
import com.torlefen.recite.restful.RestModel.BannerJson;
import com.torlefen.recite.restful.RestModel.BaseJson;
import com.torlefen.recite.restful.RestModel.CheckSyncJson;
import com.torlefen.recite.restful.RestModel.CommunicateJson;
import com.torlefen.recite.restful.RestModel.MascotSpeakJson;
import com.torlefen.recite.restful.RestModel.VersionInfoJson;
import com.torlefen.recite.restful.RestModel.WordVersion;
import com.torlefen.recite.utils.AlertDialogUtils;
import com.torlefen.recite.utils.CommonUtils;
import com.torlefen.recite.utils.DaoUtils;
import com.torlefen.recite.utils.FileUtils;
import com.torlefen.recite.utils.NetUtils;
import com.torlefen.recite.utils.OkHttpUtils;
import com.torlefen.recite.utils.PopUtils;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.SqliteUtils;
import com.torlefen.recite.utils.TimeUtils;
import com.torlefen.recite.utils.ToastUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 负责登录时的数据同步逻辑
 */
public class WordbookSyncManager {

    /**
     * Context for every dialog, popup and request, and the activity finished when a popup sends
     * the user back to the login screen.
     */
    private Activity activity;
    /**
     * Receives success or failure from both the wordbook import path and the downloader; may be
     * null, so every call is guarded.
     */
    private SyncCallback syncCallback;
    private final int statusIdle = 0;
    /**
     * Phase that owns the "syncing data" dialog opened by startLoginSync.
     */
    private final int statusWordLib = 1;
    /**
     * Phase that owns the progress dialog opened when the remote check reports at least 50 pending
     * changes; progress updates are shown only in this phase.
     */
    private final int statusPlan = 2;
    private final int statusMascot = 3;
    private final int statusExtra = 4;

    /**
     * Built in startSync before any request is issued; checkRemoteSync calls its startSync, and
     * its listener closes the plan-phase dialog.
     */
    private WordSyncManager downloader;
    /**
     * Runs file imports off the download callback; each download result gets its own task.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    private PopUtils popUtils = new PopUtils();
    /**
     * Holds the local version markers; a non-null marker means that data set needs refreshing, and
     * each handler resets or saves the marker once its data is stored.
     */
    private SyncVersionManager syncState = SyncVersionManager.getInstance();
    /**
     * Status of each tracked follow-up request, using the codes listed above allRequestsDone; a
     * request counts only once handleVersionInfo has put it here with 0.
     */
    private Map<RestApiId, Integer> restApiStatus;
    /**
     * 1 makes replaceWordPlan clear the word plan, 2 the phrase plan; set by the import task just
     * before it reads its file.
     */
    private int syncMode;
    /**
     * Page numbers only go up, one step per full page of 50 rows, and are sent with the next
     * request of the same kind.
     */
    private int wordLibPage = 1;
    private int mascotPage = 1;
    /**
     * Limits failure toasts from allRequestsDone to one per manager, whichever request fails
     * first.
     */
    private boolean hintShown = false;

    // 设置当前同步状态
    private int currentStatus = -1;
    // 是否可以弹出登录失败的提示
    private boolean needLoginRetry = false;

    public interface SyncCallback{
        void onSyncSuccess();
        void onSyncFailed();
    }

    /**
     * The downloader is created here, so checkRemoteSync can call it later; startLoginSync must
     * still be called to begin syncing.
     */
    public WordbookSyncManager(Activity activity, SyncCallback syncCallback){
        restApiStatus = new HashMap<>();
        this.activity = activity;
        this.syncCallback = syncCallback;
        startSync();
    }

    /**
     * 处理单词校准
     * */
    private void applyWordLibUpdate(RestApiId requestID, BaseJson json){
        // Any failure, including a response of the wrong type, is only logged and leaves the
        // version marker set, so the fixes are requested again next time.
        try {
            WordVersion wordVersion=(WordVersion)json;
            if(wordVersion==null||wordVersion.getData()==null){
                return;
            }
            for(WordLibUpdate wordLibUpdate:wordVersion.getData()){
                try {
                    // Each entry carries a Base64 (NO_WRAP) SQL statement, decoded as UTF-8 and
                    // run directly; a bad entry is logged and skipped so the rest still apply.
                    byte[] data = Base64.decode(wordLibUpdate.getExecuteSql().getBytes(), Base64.NO_WRAP);
                    String sqlCmd = new String(data, StandardCharsets.UTF_8);
                    if(!TextUtils.isEmpty(sqlCmd)) {
                        SqliteUtils.getInstance().execSQL(sqlCmd);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // A full page of 50 means more may remain: the page is bumped and the same version
            // re-requested through resultCallback, which lands back here; a shorter page ends
            // paging and clears the marker.
            if(wordVersion.getData().size()>=50){
                // 一次拉取达到50条数据，继续拉取下一页
                wordLibPage=wordLibPage+1;
                MainRestful.getUpdateWordLib(activity, syncState.getWordCorrectVersion(), wordLibPage, resultCallback);
            }else{
                syncState.resetWordCorrectVersion();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 拉取是否需要同步背单词
     * */
    private void handleVersionInfo(BaseJson json){
        // The check-account response gates the whole sync; each early exit fails the word-lib
        // phase so its dialog closes as failed.
        try {
            VersionInfoJson versionInfoJson = (VersionInfoJson)json;
            if(versionInfoJson==null||versionInfoJson.getData()==null){
                failSyncIfCurrent(statusWordLib);
                return;
            }
            int code=versionInfoJson.getData().getAccountStatus();
            // handleErrorCode has already shown the banned-account popup when it returns false.
            if(!handleErrorCode(code)){
                // 这种情况，一般就是异常了
                failSyncIfCurrent(statusWordLib);
                return;
            }
            VersionInfo versionInfo=versionInfoJson.getData();
            // 如果当前版本号小于警告版本号，则提示版本号即将过期
            if(!checkAppVersion(versionInfo)){
                failSyncIfCurrent(statusWordLib);
                return;
            }
            // Stored only after the account and version checks pass, so a blocked version keeps no
            // new version info.
            SyncVersionManager.setVersionInfo(versionInfo);

            // This request is not put in restApiStatus, so waitForRequests does not wait for it;
            // its failure is handled in onFailure.
            MainRestful.getAccount(activity,resultCallback);

            // 需要同步单词本
            if(syncState.getWordbookVersion()!=null){
                // A pending wordbook marker clears every local wordbook before the marker is
                // reset.
                DaoUtils.cleanAllWordbook();
                syncState.resetWordbookVersion();
            }
            // 需要拉取单词校准
            if(syncState.getWordCorrectVersion()!=null){
                MainRestful.getUpdateWordLib(activity, syncState.getWordCorrectVersion(), wordLibPage, resultCallback);
                // Registering with 0 makes waitForRequests wait for this request; the same pattern
                // follows for the three requests below.
                restApiStatus.put(RestApiId.LEMON_REST_API_V1_WORD_LIB_VERSION, 0);
            }
            // 需要拉取柠檬精灵说
            if(syncState.getMoscatSpeak()!=null){
                MainRestful.getMascotSpeak(activity, syncState.getMoscatSpeak(), mascotPage, resultCallback);
                restApiStatus.put(RestApiId.LEMON_REST_API_V1_GET_MASCOT_SPEAK, 0);
            }
            // 需要拉取轮播图
            if(syncState.getBannerVersion()!=null){
                ClassRestful.getBanner(activity, syncState.getBannerVersion(), resultCallback);
                restApiStatus.put(RestApiId.LEMON_REST_API_V1_GET_BANNER, 0);
            }
            // 需要拉取圈子信息
            if(syncState.getCommunicateVersion()!=null){
                MainRestful.getCommunicate(activity, syncState.getCommunicateVersion(), resultCallback);
                restApiStatus.put(RestApiId.LEMON_REST_API_V1_COMMUNICATE, 0);
            }
            // 远程版本号校验
            checkRemoteSync();
            // 等待所有请求结束
            waitForRequests();
        }catch (Exception e){
            e.printStackTrace();
            failSyncIfCurrent(statusWordLib);
        }
    }

    // 从本地文件读取，并填入数据SQL
    private void loadWordbookFile(final String filePath){
        // A missing file is ignored silently: nothing is imported and the sync-complete flag stays
        // as it is.
        if(!FileUtils.exist(filePath)){
            return;
        }
        ArrayList<String> sqlCmds=new ArrayList<>();
        try (InputStream inputStream = new FileInputStream(filePath)) {
            String line;

            // Lines are decoded with the platform default charset; each line, blank ones included,
            // is trimmed and kept as one word.
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufReader = new BufferedReader(inputStreamReader);
            while((line = bufReader.readLine()) != null){
                line=line.trim();
                sqlCmds.add(line);
            }
            inputStream.close();
            // The whole file is held in memory and written in a single transaction, so a partial
            // read imports nothing.
            replaceWordPlan(sqlCmds);
        }catch (Exception e){
            e.printStackTrace();
            AlertDialogUtils.showBug(activity,"错误编码：100003");
        }
    }

    /**
     * 在事务中清空旧计划，再批量更新单词
     * */
    private int replaceWordPlan(final ArrayList<String> allWords){
        // An empty list returns before a transaction starts, so the old plan stays and the
        // sync-complete flag is not set.
        if(allWords.isEmpty()){
            return 0;
        }
        try {
            // Clearing the old plan and writing the new words share one transaction; if anything
            // throws, setTransactionSuccessful is skipped and finally still ends the transaction.
            SqliteUtils.getInstance().beginTransaction();
            if(syncMode == 1) {
                SqliteUtils.cleanPlanWord();
            }else if(syncMode == 2){
                SqliteUtils.cleanPlanPhrase();
            }else {
                // Any syncMode other than 1 or 2 returns here, and the finally block ends the
                // transaction without marking it successful.
                AlertDialogUtils.showBug(activity,"错误编码：100005");
                return 0;
            }
            Log.d("LoginSyncManager", "updateWordSql 总数：" + allWords.size());

            executeWordUpdates(allWords);

            SqliteUtils.getInstance().setTransactionSuccessful();
            // Set only after the words are written, so downloadWordbook sees an unfinished import
            // as incomplete and downloads again.
            SpUtils.setLoginSyncComplete(true);
        }catch (Exception e){
            e.printStackTrace();
            AlertDialogUtils.showBug(activity,"错误编码：100004");
        }finally {
            // Runs on every path, including the early return for an unknown mode, so the
            // transaction is always ended.
            SqliteUtils.getInstance().endTransaction();
        }
        return 0;
    }

    /**
     * 当前正在同步
     * */
    private void showSyncingLoading(final int amount) {
        // Opened only by checkRemoteSync when at least 50 changes are pending; switching
        // currentStatus to the plan phase means the word-lib phase's later finish or fail call no
        // longer closes this dialog.
        AlertDialogUtils.loading(activity, "同步单词数据", "请稍候片刻", false);
        currentStatus = statusPlan;
    }

    /**
     * 获取资源的监听
     * */
    private void handleCommunicate(RestApiId requestID, BaseJson json){
        try {
            // A response with no rows returns before deleteAll, so the cached posts and the
            // version marker stay as they were.
            CommunicateJson communicateJson=(CommunicateJson)json;
            if(json==null||communicateJson.getData()==null||communicateJson.getData().isEmpty()){
                return;
            }
            CommunicateDao communicateDao=DaoProvider.getCommunicateDao();
            // The old rows are cleared first so posts the server no longer sends disappear; the
            // marker is reset only after the insert succeeds.
            communicateDao.deleteAll();
            communicateDao.insertOrReplaceInTx(communicateJson.getData());
            syncState.resetCommunicateVersion();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取轮播图的监听
     * */
    private void handleBanner(BaseJson json){
        try {
            // Unlike handleCommunicate, an empty but non-null list still clears all banners and
            // resets the marker.
            BannerJson bannerJson=(BannerJson)json;
            if(bannerJson==null||bannerJson.getData()==null){
                return;
            }
            LmBannerDao lmBannerDao=DaoProvider.getLmBannerDao();
            lmBannerDao.deleteAll();
            lmBannerDao.insertOrReplaceInTx(bannerJson.getData());
            syncState.resetBannerVersion();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Wires the downloader's callbacks into this manager; a failure here is only logged and leaves
     * downloader null.
     */
    private void startSync(){
        try {
            downloader = new WordSyncManager(activity, new WordSyncManager.SyncListener() {
                @Override
                public void onSyncFailed() {
                    // Reported before the popup and the dialog update, so the caller hears of the
                    // failure even outside the plan phase.
                    if(syncCallback!=null){
                        syncCallback.onSyncFailed();
                    }
                    // 弹出提示：网络异常同步单词信息失败
                    if(needLoginRetry){
                        showSyncFailedPop(activity);
                    }
                    if(currentStatus==statusPlan){
                        failSyncIfCurrent(statusPlan);
                    }
                }

                @Override
                public void onProgress(int value) {
                    // Progress is shown only while the plan-phase dialog is open; otherwise the
                    // value is dropped.
                    if(currentStatus==statusPlan){
                        AlertDialogUtils.updateLoadingDetail(activity, "当前进度：" + value + "%");
                    }
                }

                @Override
                public void onSyncFinished(String msg) {
                    Log.d("LoginSyncManager", "onSuccess : ");
                    if(syncCallback!=null){
                        syncCallback.onSyncSuccess();
                    }
                    if(currentStatus==statusPlan){
                        finishSyncIfCurrent(statusPlan);
                    }
                }
            });
            downloader.setToastEnabled(false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only the phase that opened the dialog may close it; for example, with currentStatus at 2
     * (plan), a call with 1 (word lib) does nothing. Resetting to -1 makes later calls no-ops.
     */
    private void finishSyncIfCurrent(int status) {
        if(status!=currentStatus){
            return;
        }
        if(currentStatus == statusWordLib || currentStatus == statusPlan) {
            AlertDialogUtils.loadingSuccess(activity, "同步完成");
            currentStatus=-1;
        }
    }

    /**
     * 柠檬精灵说的监听
     * */
    private void handleMascotSpeak(RestApiId id, BaseJson baseJson){
        try {
            MascotSpeakJson mascotSpeakJson=(MascotSpeakJson)baseJson;
            // Mascot rows are never deleted: each page is upserted and tagged with the current
            // user's id.
            if(mascotSpeakJson==null||mascotSpeakJson.getData()==null||mascotSpeakJson.getData().size()==0){
                return;
            }
            String latestTime=null;
            MascotShowDao mascotShowDao= DaoProvider.getMascotShowDao();
            List<MascotShow> mascotShows=mascotSpeakJson.getData();
            for(int i=0;i<mascotShows.size();i++){
                MascotShow mascotShow=mascotShows.get(i);
                // Tracks the latest issue time in the page, for example 10:00, 12:00, 11:00 gives
                // 12:00, assuming timeCompare returns a negative value when its first time is
                // earlier.
                if(latestTime==null){
                    latestTime=mascotShow.getIssueTime();
                }
                if(TimeUtils.timeCompare(latestTime, mascotShow.getIssueTime()) < 0){
                    latestTime=mascotShow.getIssueTime();
                }
                mascotShow.setLemonId(UserSession.getInstance().getLemonId());
                mascotShowDao.insertOrReplace(mascotShow);
            }
            // 一次拉取达到50条数据，继续拉取下一页
            if(mascotShows.size()>=50){
                mascotPage=mascotPage+1;
                MainRestful.getMascotSpeak(activity, syncState.getMoscatSpeak(), mascotPage, resultCallback);
            }else{
                syncState.saveMoscatSpeak(latestTime);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Downloads and imports the phrase plan; called after the wordbook step, on the import worker
     * or from the download callback.
     */
    private void downloadPhraseBook() {
        try {
            Study study = UserSession.getInstance().getStudy();
            // A user with no phrase book has nothing more to import, so the sync is marked
            // complete here.
            if (study == null || study.getWrId() == null || study.getWrId() <= 0
                    || study.getWrVersion() == null) {
                SpUtils.setLoginSyncComplete(true);
                return;
            }
            int phraseAmount = SqliteUtils.getPhrasePlanAmount();
            // Downloads only when the local phrase plan is empty; an existing plan is left
            // untouched.
            if (study.getWrId() > 0 && phraseAmount == 0) {
                String wbFileName = study.getWrId() + "_" + study.getWrVersion() + ".txt";
                // 下载单词本
                String wbWebPath = "https://files.example/file/wordbook/" + wbFileName;
                FileUtils.getWordbookPath(activity, wbWebPath, new FileUtils.download() {
                    @Override
                    public void resault(final String path) {
                        if (TextUtils.isEmpty(path)){
                            return;
                        }
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Tells replaceWordPlan to clear the phrase plan; import and
                                // callback run on the executor, so onSyncSuccess is called off the
                                // download callback's thread.
                                syncMode = 2;
                                loadWordbookFile(path);
                                if(syncCallback!=null){
                                    syncCallback.onSyncSuccess();
                                }
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            closeLoadingIfCurrent(statusWordLib);
            e.printStackTrace();
        }
    }

    /**
     * 同步单词本发生异常
     * */
    private void failSyncIfCurrent(final int status) {
        // Same owner guard as finishSyncIfCurrent, but the dialog shows failure.
        if(status!=currentStatus){
            return;
        }
        if(currentStatus == statusWordLib || currentStatus == statusPlan) {
            AlertDialogUtils.loadingFailed(activity, "同步失败");
            currentStatus=-1;
        }
    }

    /**
     * 用户信息的处理
     * */
    private void handleAccount(RestApiId requestID, BaseJson json) {
        try {
            AccountJson accountJson=(AccountJson)json;
            // A response with no data leaves the session account unchanged.
            if(accountJson==null||accountJson.getData()==null){
                return;
            }
            Account account=accountJson.getData();
            // 用户信息更新到内存与本地
            UserSession.getInstance().setAccount(account);
            // The account is kept both in memory and in the database.
            DaoUtils.updateAccountAndSetActivity(account);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void checkRemoteSync() {
        // With no stored sync time, a fixed early timestamp is sent so the server reports all
        // changes.
        String syncTime = SyncVersionManager.getInstance().getSyncTime();
        if (TextUtils.isEmpty(syncTime)) {
            syncTime = "2017-12-12 15:30:00";
        }
        FamWordRestful.getCheckSync(activity, syncTime, new OkHttpUtils.ResultCallback() {

            @Override
            public void onFailure(RestApiId requestID, int errno, String errmsg) {
                // This callback only ever fails the plan phase; when the word-lib phase owns the
                // dialog, these failures leave it open.
                failSyncIfCurrent(statusPlan);
            }

            @Override
            public void onSuccess(RestApiId requestID, BaseJson json) {
                CheckSyncJson checkSyncJson = (CheckSyncJson) json;
                if (checkSyncJson != null && checkSyncJson.getData() != null) {
                    int amount = checkSyncJson.getData().getAmount();
                    // Large syncs get a progress dialog; for example 49 pending changes sync
                    // quietly, 50 switch to the plan phase and show progress.
                    if (amount >= 50) {
                        showSyncingLoading(amount);
                    }
                    // The download starts for any amount, including 0; its listener reports the
                    // result.
                    downloader.startSync();
                }else{
                    failSyncIfCurrent(statusPlan);
                }
            }
        });
    }

    // 关闭同步中的加载框
    private void closeLoadingIfCurrent(final int status) {
        // Closes the dialog with no success or failure message, under the same owner guard as the
        // other two.
        if(status!=currentStatus){
            return;
        }
        if(currentStatus == statusWordLib || currentStatus == statusPlan) {
            AlertDialogUtils.loadingClose();
            currentStatus=-1;
        }
    }

    /**
     * 等待所有的请求全部结束，超时或出错则视为失败
     * */
    private void waitForRequests(){
        boolean succeed=false;
        try {
            long startTime = System.currentTimeMillis();
            boolean noError=true;
            // The label lets a timeout leave both loops at once; an exception from sleeping marks
            // the wait as failed and restarts the inner loop.
            waiting:
            while (true) {
                try {
                    while (!allRequestsDone()) {
                        // The 15-second limit (15 * 1000 ms) counts from the first check and is
                        // polled about once a second; on timeout succeed stays false.
                        if (System.currentTimeMillis() - startTime >= 15 * 1000) {
                            ToastUtils.showToast("获取同步数据超时");
                            break waiting;
                        }
                        Thread.sleep(1000);
                    }
                    // Reached only when every tracked request has settled; an exception earlier in
                    // the wait still counts as failure.
                    succeed=noError;
                    break;
                }catch (Exception e){
                    e.printStackTrace();
                    noError=false;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Failed requests (codes 2 and 4) do not make the result fail; only a timeout or exception
        // does.
        if(succeed) {
            finishSyncIfCurrent(statusWordLib);
        }else{
            failSyncIfCurrent(statusWordLib);
        }
    }

    /**
     * 判断所有需要请求的数据是否都已返回
     * 0: 待执行 1: 请求成功 2: 请求失败 3: 成功已处理 4: 失败已处理
     * */
    private boolean allRequestsDone(){
        // With no tracked requests the map is empty and this returns true at once.
        boolean succeed=true;
        try {
            for (Map.Entry<RestApiId, Integer> entry : restApiStatus.entrySet()) {
                RestApiId restApiId = entry.getKey();
                Integer status = entry.getValue();
                // Handles at most one status change per call and then returns false, so each
                // success or failure costs an extra 800 ms sleep plus another poll before the wait
                // can end.
                if (status == 0){
                    // 待执行
                    succeed=false;
                } else if(status==1){
                    // 请求成功，标记为已处理
                    restApiStatus.put(restApiId,3);
                    Thread.sleep(800);
                    return false;
                }else if(status==2){
                    // 请求失败，只提示一次，标记为已处理
                    if(!hintShown){
                        ToastUtils.showToast(BaseRestful.getHint(restApiId,false));
                        hintShown=true;
                    }
                    restApiStatus.put(restApiId,4);
                    Thread.sleep(800);
                    return false;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return succeed;
    }

    // 本地是否有信息
    private boolean hasLocalAccount(){
        // Offline login is allowed only if both the active account and its study record exist with
        // a non-null id.
        Account account=DaoUtils.getActivityAccount();
        if(account==null||account.getLemonId()==null){
            return false;
        }
        Study study=DaoUtils.getStudyInfo();
        boolean noStudy=(study==null||study.getLemonId()==null);
        if(noStudy){
            return false;
        }
        return true;
    }

    /**
     * 当前正在同步
     * */
    private void showSyncingDialog() {
        // Marks the word-lib phase as dialog owner; waitForRequests or the failure paths close it.
        AlertDialogUtils.loading(activity, "正在同步数据", "请稍候片刻", false);
        currentStatus=statusWordLib;
    }

    /**
     * 逐条执行单词更新语句
     */
    int executeWordUpdates(final ArrayList<String> sqlCmds) {
        // repeat is at least 1 after each increment, so each update runs as soon as it is built;
        // the block after the loop runs whatever is left in cmds.
        int repeat = 0;
        String cmds = null;
        for (String word : sqlCmds) {
            try {
                // Single quotes in the word are doubled so the word stays inside the SQL string
                // literal.
                String cmd = "update words set learn_word=1 where word='" + word.replace("'", "''") + "';";
                if (cmds == null) {
                    cmds = cmd;
                } else {
                    cmds = cmds + cmd;
                }
                repeat++;
                if (repeat < 1) {
                } else {
                    SqliteUtils.getInstance().execSQL(cmds);
                    repeat = 0;
                    cmds = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Rethrown so replaceWordPlan's catch skips setTransactionSuccessful and shows its
                // error.
                throw new RuntimeException(e);
            }
        }
        if(cmds != null) {
            try {
                SqliteUtils.getInstance().execSQL(cmds);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Shown when the version is at or below the forbidden version or is in the abandoned list; it
     * has no confirm action.
     */
    public void showDisabledVersionPop(final Activity activity) {
        try {
            UserSession.getInstance().setCounter(6);
            String title="当前版本已经被禁用";
            String content="无法同步数据和背单词\n"
                    +"新的版本体验更好哦\n\n"
                    +"更新路径\n"+"我的->关于->检测更新";
            popUtils.showCommonPop(activity,title,content);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Confirming clears the active account and sends the user to the login screen, finishing this
     * activity.
     */
    public void showAccountBannedPop(final Activity activity, String content){
        try {
            UserSession.getInstance().setCounter(6);
            String title="该账号无法使用";
            popUtils.showCommonPop(activity,title,content,new PopUtils.PopComfirm(){
                @Override
                public void onComfirm() {
                    DaoUtils.cleanAllActivityAcount();
                    Intent intent = new Intent(activity, LoginWayActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 完成登录时相关的同步
     * */
    public boolean startLoginSync(){
        try {
            // 当前没网且本地没有信息
            if(!NetUtils.isNetworkConnected()&&!hasLocalAccount()){
                if(syncCallback!=null){
                    syncCallback.onSyncFailed();
                }
                return false;
            }
            int wordPlanAmount=SqliteUtils.getWordPlanAmount();
            boolean syncComplete= SpUtils.getLoginSyncComplete();
            // The blocking dialog is needed when the word plan is empty or the last import did not
            // finish; needLoginRetry then enables the failure popups.
            boolean needLoadingDialog=(wordPlanAmount<=0||!syncComplete);
            if(needLoadingDialog){
                // 需要重新下载单词本，弹框提示
                showSyncingDialog();
                needLoginRetry = true;
            }
            // 下载单词本
            downloadWordbook();
            // 获取账户信息
            MainRestful.getCheckAccount(activity, CommonUtils.getVerName(),"android", resultCallback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 需要处理请求失败的情况
     * */
    OkHttpUtils.ResultCallback resultCallback=new OkHttpUtils.ResultCallback() {

        @Override
        public void onFailure(RestApiId requestID, int errno, String errmsg) {
            // 如果该接口失败，弹出提示
            if(needLoginRetry&&requestID== RestApiId.LEMON_REST_API_V1_GET_ACCOUNT){
                showLoginFailedPop(activity);
            }
            if(requestID==RestApiId.LEMON_REST_API_V1_CHECK_ACCOUNT&&syncCallback!=null){
                syncCallback.onSyncFailed();
            }
            // Only tracked requests are marked failed, so untracked ones cannot add keys to
            // restApiStatus.
            if(restApiStatus.get(requestID)!=null){
                restApiStatus.put(requestID, 2);
            }
            // The error number is passed through the account-status switch, so an errno matching
            // one of those codes shows the banned popup.
            handleErrorCode(errno);
            // Any failed request, tracked or not, closes a word-lib dialog as failed.
            failSyncIfCurrent(statusWordLib);
        }

        @Override
        public void onSuccess(RestApiId requestID, BaseJson json) {
            switch (requestID){
                case LEMON_REST_API_V1_CHECK_ACCOUNT:
                    handleVersionInfo(json);
                    break;
                case LEMON_REST_API_V1_GET_ACCOUNT:
                    handleAccount(requestID,json);
                    break;
                case LEMON_REST_API_V1_GET_MASCOT_SPEAK:
                    handleMascotSpeak(requestID, json);
                    break;
                case LEMON_REST_API_V1_WORD_LIB_VERSION:
                    applyWordLibUpdate(requestID,json);
                    break;
                case LEMON_REST_API_V1_COMMUNICATE:
                    handleCommunicate(requestID, json);
                    break;
                case LEMON_REST_API_V1_GET_BANNER:
                    handleBanner(json);
                    break;
                // Unknown ids return before the status update.
                default:
                    return;
            }
            // Marked successful after its handler runs, even if the handler only logged an error;
            // a request fetching another page returns here and is marked again.
            if(restApiStatus.get(requestID)!=null){
                restApiStatus.put(requestID,1);
            }
        }
    };

    /**
     * 登录失败的提示框
     * */
    public void showLoginFailedPop(final Activity activity) {
        try {
            // Confirming has the same effect as the banned-account popup: clear the account and
            // return to login.
            UserSession.getInstance().setCounter(7);
            String title="获取登录信息失败";
            String content="当前网络不稳定\n"
                    +"导致同步信息失败\n" + "您可以在确定网络正常后\n"
                    +"重新打开柠檬单词\n" + "柠檬单词会自动进行修复";
            popUtils.showCommonPop(activity, title, content, new PopUtils.PopComfirm(){
                @Override
                public void onComfirm() {
                    DaoUtils.cleanAllActivityAcount();
                    Intent intent = new Intent(activity,LoginWayActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 同步单词失败的提示框
     * */
    public void showSyncFailedPop(final Activity activity) {
        try {
            // Raised by the downloader's failure callback only when the blocking dialog was
            // opened.
            UserSession.getInstance().setCounter(8);
            String title="同步单词信息失败";
            String content="当前网络不稳定\n"
                    +"导致同步单词信息失败\n" + "您可以在确定网络正常后\n"
                    +"重新打开柠檬单词\n" + "柠檬单词会自动进行修复";
            popUtils.showCommonPop(activity, title, content, new PopUtils.PopComfirm(){
                @Override
                public void onComfirm() {
                    DaoUtils.cleanAllActivityAcount();
                    Intent intent = new Intent(activity,LoginWayActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns false, after showing the banned-account popup, for the listed account statuses;
     * every other code, including 0, returns true.
     */
    public boolean handleErrorCode(final int code){
        switch (code){
            case 1501:
                // 状态1501：账号被禁止登陆了
                showAccountBannedPop(activity, "账号被禁止登陆了\n详情请联系客服");
                return false;
            case 1502:
                // 状态1502：账号已被冻结
                showAccountBannedPop(activity, "账号已被冻结\n详情请联系客服");
                return false;
            case 3:
                // 状态3：账号已被冻结
                showAccountBannedPop(activity,"账号已被冻结\n详情请联系客服");
                return false;
            case 1504:
            case 4:
                // 状态1504：账号已不存在了
                // 状态4：账号已不存在
                showAccountBannedPop(activity, "账号已不存在\n详情请联系客服");
                return false;
            case 2:
                // 状态2：账号被禁止登陆了
                showAccountBannedPop(activity,"账号被禁止登陆了\n详情请联系客服");
                return false;
        }
        return true;
    }

    /**
     * 检测当前App是否需要弹出提示
     * 出现情况：
     *     1. 版本处于警告区间；
     *     2. 版本不高于禁用版本号；
     *     3. 版本处于历史版本集合中。
     * */
   boolean checkAppVersion(final VersionInfo versionInfo){
        // Returns false only when the version is forbidden or abandoned; a missing version name,
        // an exception or a warning-only match returns true.
        try {
            String currentVersion=CommonUtils.getVerName();
            if(currentVersion==null){
                return true;
            }
            // Spaces are stripped so it matches server strings written with spaces.
            currentVersion=currentVersion.replaceAll(" ", "").trim();
            String androidWarning=versionInfo.getAndroidWarning();
            String androidForbid=versionInfo.getAndroidForbid();
            versionInfo.getAndroidLatest();
            String androidAbandonVersion=versionInfo.getAndroidAbandonVersion();
            // Forbidden means not newer than the forbid version, for example 2.3.0 against 2.3.0,
            // assuming compareVersion returns zero or less when the first version is not newer.
            if(androidForbid!=null&&CommonUtils.compareVersion(currentVersion, androidForbid)<=0){
                showDisabledVersionPop(activity);
                return false;
            }
            if(androidAbandonVersion!=null){
                // Abandoned versions are split on hyphens, for example "1.0.1-1.2.0" lists 1.0.1
                // and 1.2.0; blank pieces are skipped and matching is exact.
                String[] abandonVersions=androidAbandonVersion.split("-");
                for(int i=0;i<abandonVersions.length;i++){
                    String abandonVersion=abandonVersions[i];
                    abandonVersion=abandonVersion.replaceAll(" ","").trim();
                    if(TextUtils.isEmpty(abandonVersion)){
                        continue;
                    }
                    if(currentVersion.equals(abandonVersion)){
                        showDisabledVersionPop(activity);
                        return false;
                    }
                }
            }
            // Checked last, so a forbidden or abandoned version shows only the disabled popup.
            if(androidWarning!=null&&CommonUtils.compareVersion(currentVersion, androidWarning)<=0){
                showOldVersionPop(activity);
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 下载单词本
     * */
    public void downloadWordbook(){
        // Called by startLoginSync; with no usable wordbook on the study record, the word-lib
        // dialog is closed and an error shown.
        try {
            Study study = UserSession.getInstance().getStudy();
            if (study == null || study.getWbId() == null || study.getWbId() <= 0
                    || study.getWbVersion() == null) {
                closeLoadingIfCurrent(statusWordLib);
                AlertDialogUtils.showBug(activity, "错误编码：100006");
                return;
            }
            boolean syncComplete = SpUtils.getLoginSyncComplete();
            int wordPlanAmount = SqliteUtils.getWordPlanAmount();
            // Downloads when the last import did not finish or the local word plan is empty;
            // otherwise both this and the phrase step are skipped.
            boolean forceDown = (!syncComplete || (study.getWbId() != 0 && wordPlanAmount == 0));
            if (forceDown) {
                if(study == null || study.getWbId() == null || study.getWbId() <= 0
                        || study.getWbVersion() == null){
                    AlertDialogUtils.showBug(activity, "错误编码：100001");
                    closeLoadingIfCurrent(statusWordLib);
                    return;
                }
                // Cleared before downloading so an interrupted import is retried; replaceWordPlan
                // sets it again after committing.
                SpUtils.setLoginSyncComplete(false);
                // 1. 下载单词本
                String wbFileName = study.getWbId() + "_" + study.getWbVersion() + ".txt";
                // 下载单词本
                String wbWebPath = "https://files.example/file/wordbook/" + wbFileName;
                FileUtils.getWordbookPath(activity, wbWebPath, wbFileName, new FileUtils.download() {
                    @Override
                    public void resault(final String path) {
                        if (TextUtils.isEmpty(path)) {
                            // A failed download still falls through to the phrase book below; the
                            // dialog stays open.
                            AlertDialogUtils.showBug(activity, "错误编码：100002");
                        } else {
                            executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // The word import and the phrase step run in order on one
                                    // worker task, so the phrase import starts after the word plan
                                    // has committed.
                                    syncMode = 1;
                                    loadWordbookFile(path);
                                    // 下载选学单词
                                    downloadPhraseBook();
                                }
                            });
                            return;
                        }
                        downloadPhraseBook();
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
            closeLoadingIfCurrent(statusWordLib);
        }
    }

    /**
     * Shown when the app is at or below the warning version; it only informs and the sync
     * continues.
     */
    public void showOldVersionPop(final Activity activity) {
        try {
            String title = "这个版本有点老了";
            String content = "当前版本快要被禁用啦\n"
             + "新的版本体验更好哦\n\n" + "更新路径\n"+"我的->关于->检测更新";
            popUtils.showCommonPop(activity, title, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
