package com.torlefen.recite.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.torlefen.recite.ServerReply;
import com.torlefen.recite.dao.entity.ClassInfo;
import com.torlefen.recite.restful.ClassRestful;
import com.torlefen.recite.restful.ResponseCode;
import com.torlefen.recite.restful.RestModel.BaseJson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The ts and sign parameters that OkHttpUtils adds (SignUtils) pass the server's check. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void signedGetAndPostPassTheServersSignatureCheck() throws Exception {
        // GET: values with spaces, Chinese and URL-reserved characters; the class does not exist,
        // so a passed signature shows as 1603, a refused one as 1301.
        ServerReply get = new ServerReply();
        ClassRestful.applyJoin(context, "100", " ab 12 ", "加入 a+b&c=d%", get);
        assertEquals(ResponseCode.LEMON_RESP_CLASS_NOT_EXIST, get.await().failure);

        // POST: the same map as a JSON body; no account 0, so a passed signature shows as 1504.
        ClassInfo info = new ClassInfo();
        info.setClassName("一班 \"A\"");
        info.setMotto("  ");
        info.setPassword("abc123");
        info.setJoinPremit(20);
        ServerReply post = new ServerReply();
        ClassRestful.createClass(context, info, post);
        assertEquals(ResponseCode.LEMON_RESP_ACCOUNT_NOT_EXIST, post.await().failure);

        // A value changed after signing is refused.
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", "13900000003");
        map.put(StringUtils.getTs(), String.valueOf(System.currentTimeMillis()));
        String sign = SignUtils.getNewParam(map);
        String url = "http://www.vocab-api.example:8092/api/v1/account/check_phone?&phone=13900000004&"
                + StringUtils.getTs() + "=" + map.get(StringUtils.getTs()) + "&" + StringUtils.getS() + "=" + URLEncoder.encode(sign, "UTF-8");
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(ResponseCode.LEMON_RESP_SIGN_ILLEGAL, GsonUtils.GsonToBean(response.body().string(), BaseJson.class).getCode());
        }
    }
}
