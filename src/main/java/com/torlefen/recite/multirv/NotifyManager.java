/*
 * Fetches notifications from the server, starting at the last saved notify time, stores them
 * locally and reports to a NotifyCallback. requestNotifies checks the network and sends the
 * request. The success callback hands the response to an executor thread, where parseNotifies
 * writes each notify, saves the newest issue time for the next request, and asks for another page
 * when one holds 50 or more items.
 */
package com.torlefen.recite.multirv;

import android.content.Context;
import android.util.Log;

import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.dao.bean.NotifyDao;
import com.torlefen.recite.dao.entity.Notify;
import com.torlefen.recite.dao.session.DaoProvider;
import com.torlefen.recite.restful.MainRestful;
import com.torlefen.recite.restful.RestApiId;
import com.torlefen.recite.restful.RestModel.BaseJson;
import com.torlefen.recite.restful.RestModel.NotifyJson;
import com.torlefen.recite.utils.NetUtils;
import com.torlefen.recite.utils.OkHttpUtils;
import com.torlefen.recite.utils.TimeUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NotifyManager {
    private Context context;

    private NotifyCallback listener;
    private int fetchedCount = 0;

    private ExecutorService executor = Executors.newCachedThreadPool();

    public NotifyManager(Context context, NotifyCallback cb){
        this.listener = cb;
        this.context = context;
    }

    public interface NotifyCallback{
        void onResult(boolean success);
    }

    /**
     * onFailure reports false. onSuccess moves parsing off the calling thread, so a success result
     * reaches the listener from an executor thread. Responses for other API ids are dropped
     * without any callback.
     */
    OkHttpUtils.ResultCallback callback = new OkHttpUtils.ResultCallback(){
        /**
         * 服务器请求错误
         */
        @Override
        public void onFailure(RestApiId apiId, int code, String msg) {
            if(listener != null){
                listener.onResult(false);
            }
        }

        /**
         * 返回服务器数据正确
         */
        @Override
        public void onSuccess(final RestApiId apiId, final BaseJson baseJson) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    switch (apiId){
                        case LEMON_REST_API_V1_GET_NOTIFY_LIST:
                            parseNotifies(apiId, baseJson);
                            break;
                    }
                }
            });

        }
    };

    public void requestNotifies(){
        try{
            if(!NetUtils.isNetworkConnected()){
                if(listener != null) {
                    listener.onResult(false);
                }
                return;
            }
            fetchedCount = 0;
            // The request resumes from the time that the last parseNotifies saved.
            String location = SyncVersionManager.getInstance().getNotifyTime();
            MainRestful.getNotifyList(context, location, callback);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * An empty or missing list still counts as success. Any exception, such as a response of
     * another type failing the cast, ends parsing with no callback.
     */
    public void parseNotifies(RestApiId apiId, BaseJson baseJson){
        try{
            NotifyJson notifyJson = (NotifyJson)baseJson;
            if(notifyJson == null || notifyJson.getData() == null || notifyJson.getData().size() == 0){
                if(listener != null) {
                    Log.d("NotifyManager", "parserNotify : callback 00");
                    listener.onResult(true);
                }
                return;
            }

            String maxTime = null;
            List<Notify> list = notifyJson.getData();
            NotifyDao dao = DaoProvider.getNotifyDao();

            for (Notify notify : list){
                if(maxTime == null){
                    maxTime = notify.getIssueTime();
                }
                // Keeps maxTime at the latest issue time by TimeUtils.timeCompare, whatever the
                // order of the list.
                if(TimeUtils.timeCompare(maxTime,notify.getIssueTime()) < 0){
                    maxTime = notify.getIssueTime();
                }
                // Each notify is stamped with the current user's lemon id before insertOrReplace,
                // so a notify whose key is already stored replaces that row.
                notify.setLemonId(UserSession.getInstance().getLemonId());
                dao.insertOrReplace(notify);
            }

            // A page of 50 or more starts the next request from this page's maxTime. This page
            // still saves its time and reports success, so one requestNotifies can reach the
            // listener once per page.
            if(list.size() >= 50){
                MainRestful.getNotifyList(context, maxTime, callback);
            }

            SyncVersionManager.getInstance().saveNotifyTime(maxTime);
            Log.d("NotifyManager", "maxTime : " + maxTime);

            if(listener != null) {
                Log.d("NotifyManager", "parserNotify : callback 0");
                listener.onResult(true);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
