/*
 * Syncs punch records with the server in one of two modes chosen by sync. Upload mode loads unsent
 * local punches and sends them in batches of at most 50 as Base64-encoded JSON. Each batch is
 * flagged as uploaded only when the server answers it with code 0. Pull mode pages through server
 * records from the saved punch time and inserts those whose time has no local punch. Both modes
 * share one callback, whose branch is picked by fullSync, and end with onResult(fullSync, count),
 * where -1 means failure.
 */
package com.torlefen.recite.multirv;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.torlefen.recite.dao.bean.PunchDao;
import com.torlefen.recite.dao.entity.Punch;
import com.torlefen.recite.dao.session.DaoProvider;
import com.torlefen.recite.restful.MeRestful;
import com.torlefen.recite.restful.RestApiId;
import com.torlefen.recite.restful.RestModel.BaseJson;
import com.torlefen.recite.restful.RestModel.PunchListJson;
import com.torlefen.recite.utils.CommonUtils;
import com.torlefen.recite.utils.DaoUtils;
import com.torlefen.recite.utils.GsonUtils;
import com.torlefen.recite.utils.OkHttpUtils;
import com.torlefen.recite.utils.TimeUtils;
import com.torlefen.recite.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 打卡记录上传
 */
public class PunchManager {

    private Context context;

    private PunchCallback listener;

    /**
     * Unsent punches loaded by uploadUnsynced; takeBatch removes entries from it as it fills each
     * batch.
     */
    private List<Punch> pendingPunches = new ArrayList<>();

    // 每次提交50个，提交之前取出来，等提交完毕后再标记
    private List<Punch> batch = new ArrayList<>();

    /**
     * Number of unsent punches found at the start of an upload, reported to the listener once all
     * batches are done.
     */
    private int pendingCount = 0;

    /**
     * Set by sync before any request and read by the callback to route a success either to parsing
     * or to the next upload batch.
     */
    private boolean fullSync = false;

    public interface PunchCallback{
        void onResult(boolean isFull, int count);
    }

    public PunchManager(Context context, PunchCallback cb){
        this.context = context;
        this.listener = cb;
    }

    // 网络接口回调
    OkHttpUtils.ResultCallback callback = new OkHttpUtils.ResultCallback() {
        @Override
        public void onFailure(RestApiId apiId, int code, String msg) {
            if (listener != null) {
                listener.onResult(fullSync, -1);
            }
        }

        @Override
        public void onSuccess(RestApiId apiId, BaseJson json) {
            // A null response or a non-zero code is a failure. The in-flight batch is then not
            // flagged, so those punches stay unsent in the database.
            if (json == null || json.getCode() != 0) {
                if (listener != null) {
                    listener.onResult(fullSync, -1);
                }
                return;
            }
            if (fullSync) {
                parseRemotePunches(json);
            } else {
                syncBatch();
            }
        }
    };

    /**
     * 取出50个未上传的打卡记录
     */
    private boolean takeBatch(){
        try{
            // Clearing first and then moving up to 50 punches from the front of pendingPunches
            // means markUploaded must run before this. Returns false only when nothing is pending;
            // 120 pending punches are taken as 50, 50 and 20.
            batch.clear();
            if(pendingPunches.isEmpty()){return false;}
            Iterator<Punch> iterator = pendingPunches.iterator();
            while (iterator.hasNext()){
                Punch punch = iterator.next();
                batch.add(punch);
                iterator.remove();
                if(batch.size() >= 50){
                    break;
                }
            }

        }catch (Exception e){e.printStackTrace();}
        return true;
    }

    /**
     * 上传数据
     *
     * @return 是否已发起上传
     */
    private boolean uploadBatch(){
        // A false return means nothing was sent; callers then post a toast through the handler and
        // report -1.
        if(batch.isEmpty()){ return false;}
        try{
            String punchInfo = GsonUtils.getInstance().toJson(batch);
            // NO_WRAP keeps the encoded payload free of inserted line breaks.
            String data = Base64.encodeToString(punchInfo.getBytes(), Base64.NO_WRAP);
            MeRestful.uploadPunchList(context, data, callback);
            return true;
        }catch (Exception e){e.printStackTrace();}
        return false;
    }

    /**
     * 标记为已经上传
     */
    private void markUploaded(){
        // Only a batch whose upload got a code-0 answer reaches this point, and its flags are set
        // in memory and then persisted together through DaoUtils.
        if(batch.isEmpty()){
            return;
        }
        for(int i = 0; i < batch.size(); i++){
            Punch punch = batch.get(i);
            punch.setIsUpload(true);
        }
        DaoUtils.setListUploadFlag(batch);
    }

    /**
     * 上传一批已经取出来的数据
     */
    private void syncBatch(){
        // Runs on each successful upload response: it flags the batch just accepted, then takes
        // and sends the next one. When nothing is left the listener gets the total pendingCount,
        // for example 120 after the third batch of 20 is accepted.
        try{
            //标记已经上传的
            markUploaded();
            //取出来50个未传的
            if(!takeBatch()){
                if(listener != null){
                    listener.onResult(fullSync, pendingCount);
                }
                return;
            }
            //上传
            if(!uploadBatch()){
                Message msg = Message.obtain();
                msg.obj = "打卡记录上传失败";
                msg.what = 0;
                handler.sendMessage(msg);
                if(listener != null){
                    listener.onResult(fullSync, -1);
                }
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public void uploadUnsynced(){
        try{
            // Each call reloads the unsent list from the database, so punches flagged earlier are
            // not sent again.
            pendingPunches = DaoUtils.getPunchNoUploadList();
            pendingCount = pendingPunches.size();
            if (CommonUtils.isEmpty(pendingPunches)) {
                if (listener != null) {
                    listener.onResult(fullSync, pendingCount);
                }
                return;
            }
            //取出前50个记录
            if(!takeBatch()){
                if(listener != null){
                    listener.onResult(fullSync, pendingCount);
                }
                return;
            }
            //上传前50个
            if(!uploadBatch()){
                Message msg = Message.obtain();
                msg.obj = "打卡记录上传失败";
                msg.what = 0;
                handler.sendMessage(msg);
                if(listener != null){
                    listener.onResult(fullSync, -1);
                }
                return;
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * 服务器返回结果处理
     */
    public void parseRemotePunches(BaseJson json) {
        try {
            PunchListJson punchJson = (PunchListJson)json;
            if(punchJson == null || punchJson.getData() == null || punchJson.getData().size() == 0){
                if(listener != null) {
                    listener.onResult(fullSync, 0);
                }
                return;
            }

            String punchTime = null;
            List<Punch> list = punchJson.getData();
            PunchDao dao = DaoProvider.getPunchDao();
            for (Punch punch : list) {
                if (punchTime == null) {
                    punchTime = punch.getPunchTime();
                }
                // punchTime ends as the latest punch time in the page by TimeUtils.timeCompare.
                if (TimeUtils.timeCompare(punchTime, punch.getPunchTime()) < 0) {
                    punchTime = punch.getPunchTime();
                }
                // A server punch whose time already has a local punch is skipped. Others are
                // inserted already flagged as uploaded, so upload mode does not send them back.
                if (!DaoUtils.checkIsPunch(punch.getPunchTime())) {
                    punch.setIsUpload(true);
                    punch.setPid(null);
                    dao.insert(punch);
                }
            }

            // The newest time is saved after every page, but later pages are requested with the
            // syncToken taken in pullPunches and an incremented page number. A page under 50 ends
            // the pull with a count of 0, however many rows were inserted.
            SyncVersionManager.getInstance().savePunchTime(punchTime);
            if (list.size() >= 50) {
                pageNumber++;
                MeRestful.getPunchList(context, syncToken, pageNumber, callback);
            } else {
                if (listener != null) {
                    listener.onResult(fullSync, 0);
                }
            }

        }catch (Exception e){e.printStackTrace();}
    }

    public void sync(boolean fullSync) {
        this.fullSync = fullSync;
        if (fullSync) {
            pullPunches();  // 拉取云端记录
        } else {
            uploadUnsynced();   // 上传本地未上传记录
        }
    }

    //同步token
    private String syncToken;
    //分页时的页码
    private int pageNumber;

    //处理那个消息
    Handler handler = new Handler(new Handler.Callback() {
        // Lives on the looper of the constructing thread and shows msg.obj as a toast for what 0.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 吐司
                case 0:
                    ToastUtils.showToast((String)msg.obj);
                    break;

            }
            return false;
        }
    });

    /**
     * 拉取云端打卡记录
     */
    public void pullPunches() {
        try {
            // Each pull restarts at page 1 from the saved punch time.
            pageNumber = 1;
            syncToken = SyncVersionManager.getInstance().getPunchTime();
            MeRestful.getPunchList(context, syncToken, pageNumber, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
