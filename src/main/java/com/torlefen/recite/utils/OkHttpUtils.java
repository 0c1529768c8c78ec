/*
 * Sends signed GET and POST requests through one shared OkHttpClient and reports each result to a
 * ResultCallback as a parsed BaseJson or as a numeric failure code. Each public get/post overload
 * builds a Request and passes it to commonGet or commonPost. To build it, the overload adds a time
 * entry and a signature entry to the parameter map, then puts the map into a query string for GET
 * or a JSON body for POST. Those two methods check connectivity, enqueue the call, parse the body
 * with GsonUtils into the requested class and choose onSuccess or onFailure. Failures also show a
 * toast. Most overloads tag the request with rid, which cancelTag matches later. cancelAll cancels
 * every call on the shared client.
 */
package com.torlefen.recite.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.torlefen.recite.restful.ResponseCode;
import com.torlefen.recite.restful.RestApiId;
import com.torlefen.recite.restful.RestModel.BaseJson;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@SuppressWarnings({"WeakerAccess", "unused"})
public class OkHttpUtils {
    // Created lazily by getInstance and shared by all signed requests; read it only through
    // getInstance so the configured client is the one used.
    private static OkHttpClient okHttpClient;
    private static final String TAG = "OkHttpUtils";

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * 创建一个Handler用于更新于UI
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 生成的唯一实例
     */
    private static OkHttpClient getInstance() {
        // Double-checked creation: the second null check inside the lock stops two threads that
        // both passed the first check from each building a client.
        if (okHttpClient == null) {
            synchronized (OkHttpUtils.class) {
                if (okHttpClient == null) {
                    // These 5-second connect, write and read limits apply to every request sent
                    // through getInstance, but not to getRequestAsyn, which builds its own client.
                    okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .writeTimeout(5, TimeUnit.SECONDS)
                            .readTimeout(5, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return okHttpClient;
    }

    /**
     * 对外提供的方法get（不带tag）
     */
    public static <T extends BaseJson> void get(final Context context, String url, final RestApiId rid, final Class<T> t, final ResultCallback callBack) {
        // Unlike the other overloads, this one passes a null tag, so cancelTag(rid) cannot reach
        // this request; only cancelAll can.
        Request request = getRequestForGet(url, null, null);
        commonGet(context, request, rid, t, callBack);
    }

    /**
     * 对外提供的方法get
     *
     * @param url      url
     */
    public static void get(final Context context, String url, final RestApiId rid, final ResultCallback callBack) {
        Request request = getRequestForGet(url, null, rid);
        // Parsing into BaseJson.class gives the caller only the base fields; use a typed overload
        // when the response carries more data.
        commonGet(context, request, rid, BaseJson.class, callBack);
    }

    /**
     * 对外提供的方法get
     *
     * @param url      url
     * @param map      map
     */
    public static void get(final Context context, String url, final RestApiId rid, HashMap<String, String> map, final ResultCallback callBack) {
        Request request = getRequestForGet(url, map, rid);
        commonGet(context, request, rid, BaseJson.class, callBack);
    }

    /**
     * 对外提供的方法get
     *
     * @param url      url
     * @param map      map
     */
    public static <T extends BaseJson> void get(final Context context, String url, final RestApiId rid, HashMap<String, String> map, final Class<T> t, final ResultCallback callBack) {
        Request request = getRequestForGet(url, map, rid);
        commonGet(context, request, rid, t, callBack);
    }

    /**
     * 对外提供的方法post
     *
     * @param url      url
     */
    public static <T extends BaseJson> void post(final Context context, String url, final RestApiId rid, final Class<T> t, final ResultCallback callBack) {
        Request request = getRequestForPost(url, null, rid);
        commonPost(context, request, rid, t, callBack);
    }

    /**
     * 对外提供的方法post
     *
     * @param url      url
     * @param map      map
     */
    public static void post(final Context context, String url, final RestApiId rid, HashMap<String, String> map, final ResultCallback callBack) {
        Request request = getRequestForPost(url, map, rid);
        commonPost(context, request, rid, BaseJson.class, callBack);
    }

    /**
     * 对外提供的方法post
     *
     * @param url      url
     * @param map      map
     */
    public static <T extends BaseJson> void post(final Context context, String url, final RestApiId rid, HashMap<String, String> map, final Class<T> t, final ResultCallback callBack) {
        Request request = getRequestForPost(url, map, rid);
        commonPost(context, request, rid, t, callBack);
    }

    /**
     * 取消所有请求
     */
    public static void cancelAll() {
        // Covers calls still waiting in the dispatcher queue as well as those already executing,
        // which the second loop handles.
        for (Call call : getInstance().dispatcher().queuedCalls()) {
            call.cancel();
        }

        for (Call call : getInstance().dispatcher().runningCalls()) {
            call.cancel();
        }
    }

    /**
     * 按tag取消请求
     */
    public static void cancelTag(Object tag) {
        // A null tag returns without cancelling anything.
        if (tag == null) return;
        for (Call call : getInstance().dispatcher().queuedCalls()) {
            // When rid is the tag, every queued or running call for that API id whose tag equals
            // it is cancelled, not just one.
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : getInstance().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * 生成get请求
     */
    private static Request getRequestForGet(String url, HashMap<String, String> map, Object tag) {
        // An empty or null url yields null. commonGet then returns at once, so the caller's
        // callback is never invoked for it.
        if (url == null || "".equals(url)) {
            Log.e(TAG, "HttpUtil----getRequestForGet()---->url地址为空 无法执行网络请求!!!");
            return null;
        }
        // A caller's non-null map is modified in place: it keeps the time and signature entries
        // added below after the call.
        if (map == null) {
            map = new HashMap<String, String>();
        }
        // The time entry must be added before signing so getNewParam receives it. The signature is
        // added afterwards, so it is not part of its own input.
        map.put(StringUtils.getTs(), String.valueOf(System.currentTimeMillis()));
        String param = SignUtils.getNewParam(map);
        map.put(StringUtils.getS(), param);
        Request.Builder builder = null;
        if (tag != null) {
            // rid, when given, becomes the request tag so cancelTag can find this call later.
            builder = new Request.Builder().url(paramsToString(url, map)).tag(tag);
        } else {
            builder = new Request.Builder().url(paramsToString(url, map));
        }
        return builder.build();
    }

    /**
     * 生成post请求
     */
    private static Request getRequestForPost(String url, Map<String, String> map, Object tag) {
        // Same rule as for GET: empty url gives null and commonPost returns silently, without a
        // log line here.
        if (url == null || "".equals(url)) {
            return null;
        }
        if (map == null) {
            map = new HashMap<String, String>();
        }
        map.put(StringUtils.getTs(), String.valueOf(System.currentTimeMillis()));
        String param = SignUtils.getNewParam(map);
        map.put(StringUtils.getS(), param);
        // Every map entry, including the signature, is serialized by GsonUtils into one JSON
        // object sent as the body.
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, GsonUtils.getInstance().toJson(map));
        Request.Builder builder = null;
        if (tag != null) {
            builder = new Request.Builder().url(url).post(body).tag(tag);
        } else {
            builder = new Request.Builder().url(url).post(body);
        }
        return builder.build();
    }

    /**
     * 直接将url param字符串返回
     */
    private static String paramsToString(String url, HashMap<String, String> map) {
        // Builds url + "?" + "&key=value" for each entry, so the query starts with "&". Example:
        // url "u" with {a: "1 2"} gives "u?&a=1+2". Values are URL-encoded as UTF-8, keys are not,
        // and entry order follows HashMap iteration, not insertion.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(url);
        stringBuilder.append("?");
        if (map != null && map.size() > 0) {
            Set<Map.Entry<String, String>> set = map.entrySet();
            Iterator<Map.Entry<String, String>> iterator = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> mapEntry = iterator.next();
                try {
                    stringBuilder.append("&");
                    stringBuilder.append(mapEntry.getKey());
                    stringBuilder.append("=");
                    // On any exception from encoding, the catch block appends the raw value
                    // instead.
                    stringBuilder.append(URLEncoder.encode(mapEntry.getValue(), "UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                    stringBuilder.append("&");
                    stringBuilder.append(mapEntry.getKey());
                    stringBuilder.append("=");
                    stringBuilder.append(mapEntry.getValue());
                }
            }
        }
        // getCommonParamsForGet only converts the builder to a String; nothing else is added.
        return getCommonParamsForGet(stringBuilder);
    }

    /**
     * 返回拼接后的url字符串
     */
    private static String getCommonParamsForGet(StringBuilder stringBuilder) {
        return stringBuilder.toString();
    }

    /**
     * post 请求 封装
     */
    private static <T extends BaseJson> void commonPost(final Context context, Request request, final RestApiId rid, final Class<T> t, final ResultCallback callBack) {
        // A null request comes from an empty url; no callback is invoked.
        if (request == null) {
            return;
        }
        // When offline, no call is made. The failure with code 5004 is posted to the main thread,
        // which is the only path here that uses mainHandler.
        if (!NetUtils.isNetworkConnected()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast("网络未连接，建议联网后在试试");
                    callBack.onFailure(rid, 5004, "当前设备无法联网");
                }
            });
            return;
        }
        // Logging request.body() prints the RequestBody object, not its JSON text.
        Log.d(TAG, "commonPost: URL:" + request.url());
        Log.d(TAG, "commonPost: DATA:" + request.body());
        // enqueue returns at once. Both callbacks below run on an OkHttp dispatcher thread, not
        // the main thread, so onSuccess and onFailure are called there too.
        getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                try {
                    if (callBack != null && mainHandler != null) {
                        String msg = e.getMessage();
                        Log.d(TAG, "run 1: "  + msg);
                        // Only the toast text is replaced for connection errors. The callback
                        // still receives the original exception message with code 5001.
                        if (msg != null && msg.indexOf("connect to") != -1) {
                            msg = "服务器忙，请稍后再试";
                        }
                        ToastUtils.showToast(context, "[5001] " + msg, 0);
                        Log.e(TAG, "OkHttpUtils post failed---" + rid + ":" + "5001");
                        callBack.onFailure(rid, 5001, e.getMessage());
                    } else {
                        Log.e(TAG, "[" + rid + "] onResponse get: " + "初始化数据错误");
                    }
                } catch (Exception e1) {
                    Log.e(TAG, "[" + rid + "] onFailure : " + e1.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    if (callBack != null && mainHandler != null) {
                        // string() reads and consumes the body, so it can be read only once.
                        String res = response.body().string();
                        try {
                            if (res == null) {
                                String msg = ResponseCode.getMsgbyCode(5001);
                                ToastUtils.showToast(context, msg);
                                Log.e(TAG, "OkHttpUtils post failed---" + rid + ":" + "5001" + " " + msg);
                                callBack.onFailure(rid, 5001, msg);
                                return;
                            }
                            Log.d(TAG, "[" + rid + "] run : " + res);
                            // Parses into the class the caller asked for. A response without a msg
                            // field is treated as malformed below.
                            BaseJson baseJson = GsonUtils.GsonToBean(res, t);
                            if (baseJson == null || baseJson.getMsg() == null) {
                                String msg = ResponseCode.getMsgbyCode(5003);
                                ToastUtils.showToast(context, msg);
                                Log.e(TAG, "OkHttpUtils post failed---" + rid + ":" + "5003" + " " + msg);
                                callBack.onFailure(rid, 5003, msg);
                            } else if (baseJson.getCode() > 1000) {
                                if (rid == RestApiId.LEMON_REST_API_V1_CHECK_PHONE) {
                                    callBack.onSuccess(rid, baseJson);
                                } else {
                                    ToastUtils.showToast(context, "[" + baseJson.getCode() + "] " + baseJson.getMsg());
                                    Log.e(TAG, "OkHttpUtils post failed---" + rid + ":" + baseJson.getCode());
                                    callBack.onFailure(rid, baseJson.getCode(), baseJson.getMsg());
                                }
                            } else {
                                callBack.onSuccess(rid, baseJson);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(TAG, "OkHttpUtils post failed: " + rid + " " + e.getMessage());
                            callBack.onFailure(rid, 0, "unknown error");
                        }
                    } else {
                        Log.e(TAG, "[" + rid + "] onResponse post: " + "初始化数据错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "[" + rid + "] OkHttpUtils post : " + e.getMessage());
                    try {
                        if (callBack != null) {
                            callBack.onFailure(rid, 5001, e.getMessage());
                        }
                    } catch (Exception e1) {
                        Log.e(TAG, "[" + rid + "] OkHttpUtils post onFailure : " + e1.getMessage());
                    }
                }
            }
        });
    }

    /**
     * get请求 封装
     */
    private static <T extends BaseJson> void commonGet(final Context context, Request request, final RestApiId rid, final Class<T> t, final ResultCallback callBack) {
        if (request == null) {
            return;
        }
        if (!NetUtils.isNetworkConnected()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast("网络未连接，建议联网后在试试");
                    callBack.onFailure(rid, 5004, "当前设备无法联网");
                }
            });
            return;
        }
        Log.d(TAG, "commonGet: " + request.url());
        // Handles responses like commonPost, except that every code above 1000 is a failure, with
        // no per-rid exception.
        getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                try {
                    if (callBack != null && mainHandler != null) {
                        String msg = e.getMessage();
                        Log.d(TAG, "run 1: "  + msg);
                        if (msg != null && msg.indexOf("connect to") != -1) {
                            msg = "服务器忙，请稍后再试";
                        }
                        ToastUtils.showToast(context, "[5001] " + msg, 0);
                        // As in commonPost, the callback gets the unmodified exception message
                        // while the toast may show the replaced text.
                        callBack.onFailure(rid, 5001, e.getMessage());
                    } else {
                        Log.e(TAG, "[" + rid + "] onResponse get: " + "初始化数据错误");
                    }
                } catch (Exception e1) {
                    Log.e(TAG, "[" + rid + "]onFailure : " + e1.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    if (callBack != null && mainHandler != null) {
                        Log.d(TAG, "onResponse : " + rid);
                        String res = response.body().string();
                        try {
                            if (res == null) {
                                String msg = ResponseCode.getMsgbyCode(5001);
                                ToastUtils.showToast(context, msg);
                                Log.e(TAG, "OkHttpUtils get failed---" + "5001:" + msg);
                                callBack.onFailure(rid, 5001, msg);
                                return;
                            }
                            Log.d(TAG, "[" + rid + "] run : " + res);
                            BaseJson baseJson = GsonUtils.GsonToBean(res, t);
                            if (baseJson == null || baseJson.getMsg() == null) {
                                String msg = ResponseCode.getMsgbyCode(5003);
                                ToastUtils.showToast(context, msg);
                                Log.e(TAG, "OkHttpUtils get failed---" + "5003:" + msg);
                                callBack.onFailure(rid, 5003, msg);
                            } else if (baseJson.getCode() > 1000) {
                                ToastUtils.showToast(context, "[" + baseJson.getCode() + "] " + baseJson.getMsg());
                                Log.e(TAG, "OkHttpUtils get failed---" + rid + ":" + baseJson.getCode() + " " + baseJson.getMsg());
                                callBack.onFailure(rid, baseJson.getCode(), baseJson.getMsg());
                            } else {
                                callBack.onSuccess(rid, baseJson);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(TAG, "[" + rid + "] OkHttpUtils get run: " + rid + " " + e.getMessage());
                            // Code 0 marks an exception during parsing or inside the caller's
                            // callback, not a server code.
                            callBack.onFailure(rid, 0, "unknown error");
                        }
                    } else {
                        Log.e(TAG, "[" + rid + "] onResponse get: " + "初始化数据错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "[" + rid + "] OkHttpUtils get: " + e.getMessage());
                    try {
                        if (callBack != null) {
                            callBack.onFailure(rid, 5001, e.getMessage());
                        }
                    } catch (Exception e1) {
                        Log.e(TAG, "[" + rid + "] OkHttpUtils get onFailure : " + e1.getMessage());
                    }
                }
            }
        });
    }

    /**
     * get请求
     *
     * @param callBack 回调接口
     */
    public static void getRequestAsyn(String url, final RestApiId rid, final ResultCallback callBack) {
        // Sends an unsigned GET through a freshly built OkHttpClient with default settings, so the
        // 5-second limits, cancelAll and cancelTag do not apply to it. The response stays inside
        // this Callback; rid and callBack are not consulted.
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    //注意，这个是非UI线程
                    String res = response.body().string();
                } else {
                    // Closing the body on an unsuccessful response releases the connection when
                    // the body is not read.
                    response.body().close();
                }
            }
        };
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(request);
        call.enqueue(callback);
    }

    /**
     * 自定义接口 用于回调返回结果
     */
    public interface ResultCallback {
        /**
         * Receives the parsed response, typed as the class the caller requested, so a cast to that
         * subclass is expected.
         */
        void onSuccess(RestApiId rid, BaseJson output);

        /**
         * The code is 5001 for transport or body-read errors, 5003 when the body cannot be parsed,
         * 5004 when offline, 0 for exceptions during handling, or the server's own code when it
         * exceeds 1000.
         */
        void onFailure(RestApiId rid, int code, String errorContent);
    }
}
