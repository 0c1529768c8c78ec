/*
 * Uploads avatar images to the server and deletes old ones through one shared OkHttpClient held by
 * a lazily created singleton. upload sends the file as a multipart form together with its type
 * number. It then parses the JSON reply and hands the image address, or null on any failure, to
 * onCallback on OkHttp's worker thread. delete sends an HTTP DELETE for the file name under the
 * storage address and ignores the outcome, so callers get no signal.
 */
package com.torlefen.recite.utils;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torlefen.recite.restful.BaseRestful;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 头像的云存储：上传到服务器的头像上传接口，服务器返回图片地址；删除旧头像。
 * type 1 为班级头像，2 为用户头像。回调在网络线程上。
 */
public class COSUtils {

    /**
     * Receives one call per upload, whether it succeeded or failed.
     */
    public interface onCallback {
        /**
         * @param url 上传后的图片地址，失败时为 null
         */
        void onUploadRlt(String url);
    }

    private static final String STORAGE_URL = "https://storage.example/image/";
    private static final MediaType MEDIA_TYPE_IMAGE = MediaType.parse("image/*");

    private static COSUtils instance;
    private final OkHttpClient client;

    private COSUtils() {
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * The method is synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized COSUtils getInstance(Context context) {
        if (instance == null) {
            instance = new COSUtils();
        }
        return instance;
    }

    /**
     * 上传本地图片，成功时回调图片地址
     */
    public void upload(String localPath, int type, final onCallback callback) {
        File file = new File(localPath);
        // The file is read only when the request is written, so a missing or unreadable local file
        // surfaces as an upload failure.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", String.valueOf(type))
                .addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE_IMAGE, file))
                .build();
        Request request = new Request.Builder().url(BaseRestful.URL_UPLOAD_HEADIMG).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onUploadRlt(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String url = null;
                try {
                    // A non-JSON body, a missing code field or any other parse problem throws here
                    // and is caught, leaving url null.
                    JsonObject json = new JsonParser().parse(response.body().string()).getAsJsonObject();
                    JsonElement data = json.get("data");
                    // Like the app's other answers, a code above 1000 is an error.
                    if (json.get("code").getAsInt() <= 1000 && data != null && !data.isJsonNull()
                            && !data.getAsString().isEmpty()) {
                        // Code 1000 with data "a.jpg" gives "a.jpg"; code 1001, or an empty data
                        // string, leaves null.
                        url = data.getAsString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                }
                // Runs after the response is closed and outside the try, so the callback fires
                // even when parsing failed.
                callback.onUploadRlt(url);
            }
        });
    }

    /**
     * 删除云端图片，path 可以是完整地址或文件名；不等待结果
     */
    public void delete(String path, int type) {
        // Keeps only the text after the last slash: ".../1/abc.jpg" gives "abc.jpg". A bare
        // "abc.jpg" stays whole, because lastIndexOf returns -1.
        String name = path.substring(path.lastIndexOf("/") + 1);
        Request request = new Request.Builder().url(STORAGE_URL + type + "/" + name).delete().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
