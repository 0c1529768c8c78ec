/*
 * Sends an update check as a GET through OkHttpUtils.get. The call carries the session's lemonId
 * and a fixed device value, and names UpdateJson as the result type; the outcome goes to the
 * caller's callback.
 */
package com.torlefen.recite.restful;

import android.content.Context;

import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.restful.RestModel.UpdateJson;
import com.torlefen.recite.utils.OkHttpUtils;

import java.util.HashMap;

public class UpdateRestful extends BaseRestful {

    public static void getUpdate(Context context, OkHttpUtils.ResultCallback callback) {

        HashMap<String, String> params = new HashMap<String, String>();
        // intValue() is called on whatever getLemonId returns, so a null id throws here before any
        // request is made.
        params.put("lemonId", String.valueOf(UserSession.getInstance().getLemonId().intValue()));
        params.put("device", "android");

        OkHttpUtils.get(context, "http://www.update-server.example:8092/api/v1/update/check",
                RestApiId.LEMON_REST_API_V1_GET_UPDATE,
                params, UpdateJson.class, callback);
    }
}
