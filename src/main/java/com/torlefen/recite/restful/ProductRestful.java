/*
 * Fetches products of one type. getProduct rejects any type other than 12, 13 or 14 through the
 * callback; otherwise it sends the type and the user id via OkHttpUtils.get, with ProductJson as
 * the response type.
 */
package com.torlefen.recite.restful;

import android.content.Context;

import com.torlefen.recite.restful.RestModel.ProductJson;
import com.torlefen.recite.utils.OkHttpUtils;

import java.util.HashMap;

public class ProductRestful extends BaseRestful {
    public static void getProduct(Context context, Integer productType, OkHttpUtils.ResultCallback callback){
        // 仅支持 12、13、14 三种产品类型
        if(productType!=12
                &&productType!=13
                &&productType!=14){
            // Failure is reported at once with code 1000 and no request is made. For example,
            // productType 15 lands here.
            callback.onFailure(RestApiId.LEMON_REST_API_V1_GET_PRODUCT,
                    1000, "本机传递的参数出差");
            return;
        }
        HashMap<String,String> maps = new HashMap<>();
        maps.put("lemonId", String.valueOf(getLemonId()));
        maps.put("productType", String.valueOf(productType));

        OkHttpUtils.get(context, "http://www.wordapp.example:8092/api/v1/product/get",
                RestApiId.LEMON_REST_API_V1_GET_PRODUCT, maps, ProductJson.class, callback);
    }

}
