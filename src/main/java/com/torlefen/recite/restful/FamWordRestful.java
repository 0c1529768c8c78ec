/*
 * Sends one GET request for a fam_word sync count. The request carries the current user's id, read
 * directly from UserSession, and the caller's time, and the reply is read into CheckSyncJson.
 */
package com.torlefen.recite.restful;

import android.content.Context;

import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.restful.RestModel.CheckSyncJson;
import com.torlefen.recite.utils.OkHttpUtils;

import java.util.HashMap;

/**
 * 生词相关restful请求
 */
public class FamWordRestful extends BaseRestful {

    /**
     * 检查生词本是否同步
     */
    public static void getCheckSync(Context context, String startTime, OkHttpUtils.ResultCallback callback) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("lemonId", String.valueOf(UserSession.getInstance().getLemonId()));
        // The caller's startTime goes out under the key syncTime, while MainRestful sends its
        // times as startTime or version.
        paramMap.put("syncTime", startTime);
        String url = URL_DEMAIN + "/api/v1/fam_word/get_sync_count";
        OkHttpUtils.get(context, url, RestApiId.LEMON_REST_API_V1_GET_FAM_WORD_SYNC_COUNT, paramMap, CheckSyncJson.class, callback);
    }
}
