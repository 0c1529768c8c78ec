/*
 * Starts a payment for one product over either of two payment channels. Each method sends the user
 * id from getLemonId(), a bar code and the product id as text through OkHttpUtils.get. The two
 * methods differ only in endpoint, RestApiId and response type, which is AliPayJson for one and
 * WechatPayJson for the other.
 */
package com.torlefen.recite.restful;

import android.content.Context;

import com.torlefen.recite.restful.RestModel.AliPayJson;
import com.torlefen.recite.restful.RestModel.WechatPayJson;
import com.torlefen.recite.utils.OkHttpUtils;

import java.util.HashMap;

public class PayRestiful extends BaseRestful {

    public static void aliPay(Context context, String barCode, int productId, OkHttpUtils.ResultCallback callback) {
        HashMap<String,String> maps = new HashMap<>();
        maps.put("lemonId", String.valueOf(getLemonId()));
        maps.put("barCode", barCode);
        // productId becomes its decimal text under pid, for example 7 becomes "7", while barCode
        // is sent exactly as given without any check.
        maps.put("pid", String.valueOf(productId));
        OkHttpUtils.get(context, "http://www.wordapp.example:8092/api/v1/pay/alipay",
                RestApiId.LEMON_REST_API_V1_PAY_ALI, maps, AliPayJson.class, callback);
    }

    public static void wechatPay(Context context, String barCode, int productId, OkHttpUtils.ResultCallback callback) {

        HashMap<String,String> maps = new HashMap<>();
        maps.put("lemonId", String.valueOf(getLemonId()));
        maps.put("barCode", barCode);
        maps.put("pid", String.valueOf(productId));
        OkHttpUtils.get(context, "http://www.wordapp.example:8092/api/v1/pay/weixin",
                RestApiId.LEMON_REST_API_V1_PAY_WECHAT, maps, WechatPayJson.class, callback);

    }
}
