/*
 * Wraps the account requests for login, token check, phone lookup and phone registration; each
 * builds a parameter map and sends it with OkHttpUtils.get. Three of the four methods check their
 * arguments locally first. When a check fails, they report failure code 1000 with the fixed
 * message straight to the callback and return without sending anything. checkSession has no such
 * check and always sends.
 */
package com.torlefen.recite.restful;

import android.content.Context;
import android.util.Log;

import com.torlefen.recite.restful.RestModel.CommonJson;
import com.torlefen.recite.restful.RestModel.LoginJson;
import com.torlefen.recite.utils.OkHttpUtils;

import java.util.HashMap;

/******************************************
 * 类描述：
 *             登陆注册restful请求
 ******************************************/
public class LoginRestful extends BaseRestful {
    /**
     * Being static and private, this hides the instance TAG inherited from BaseRestful, so the
     * static methods here can log with it.
     */
    private static final String TAG = "LoginRestful";

    /**
     * 登录
     */
    public static void login(Context context, int type, String account, String password, OkHttpUtils.ResultCallback callback) {
        //参数检测，类型1需要密码
        if (account == null || (type == 1 && password == null)) {
            // callback may be null, and then a bad argument is dropped without any report.
            if (callback != null)
                callback.onFailure(RestApiId.LEMON_REST_API_V1_LOGIN, 1000, "本机传递的参数出差");
            return;
        }
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("loginType", String.valueOf(type));
        paramMap.put("loginKey", account);
        // Type 1 adds password and then falls through into the shared case, so types 1 to 4 all
        // reach the same URL. Type 3 sends only loginType and loginKey, while a type such as 0 or
        // 5 ends in the default failure.
        switch (type) {
            case 1:
                paramMap.put("password", password);
            case 2:
            case 3:
            case 4:
                String url = URL_DEMAIN + "/api/v1/account/login";
                OkHttpUtils.get(context, url, RestApiId.LEMON_REST_API_V1_LOGIN, paramMap, LoginJson.class, callback);
                break;
            default:
                if (callback != null)
                    callback.onFailure(RestApiId.LEMON_REST_API_V1_LOGIN, 1000, "本机传递的参数出差");
                break;
        }
    }

    /**
     * 检测凭证是否有效
     *
     * @param context
     * @param token
     * @param callback
     */
    public static void checkSession(Context context, String token, OkHttpUtils.ResultCallback callback) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("lemonId", String.valueOf(getLemonId()));
        // String.valueOf on a null token yields the text null, so the token key is always present.
        paramMap.put("token", String.valueOf(token));
        String url = URL_DEMAIN + "/api/v1/account/check_session";
        OkHttpUtils.get(context, url, RestApiId.LEMON_REST_API_V1_CHECK_SESSION, paramMap, CommonJson.class, callback);

    }

    /**
     * 查看手机号是否已被注册
     *
     * @param context
     * @param phone
     * @param callback
     */
    public static void checkPhone(Context context, String phone, OkHttpUtils.ResultCallback callback) {
        // Only this method also rejects an empty string, and it logs the bad value before failing.
        if (phone == null || phone.isEmpty()) {
            Log.e(TAG, "checkPhone : " + phone);
            if (callback != null)
                callback.onFailure(RestApiId.LEMON_REST_API_V1_CHECK_PHONE, 1000, "本机传递的参数出差");
            return;
        }
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("phone", phone);
        String url = URL_DEMAIN + "/api/v1/account/check_phone";
        // Sent without a response model class.
        OkHttpUtils.get(context, url, RestApiId.LEMON_REST_API_V1_CHECK_PHONE, paramMap, callback);
    }

    /**
     * 注册
     */
    public static void phoneRegister(Context context, String phone, String password, OkHttpUtils.ResultCallback callback) {
        //参数检测
        if (phone == null || password == null) {
            if (callback != null)
                callback.onFailure(RestApiId.LEMON_REST_API_V1_REGISTER, 1000, "本机传递的参数出差");
            return;
        }
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("phone", phone);
        paramMap.put("password", password);
        String url = URL_DEMAIN + "/api/v1/account/register";
        // The registration reply is read as LoginJson, the same model login uses.
        OkHttpUtils.get(context, url, RestApiId.LEMON_REST_API_V1_REGISTER, paramMap, LoginJson.class, callback);
    }
}
