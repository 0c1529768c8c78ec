/*
 * Downloads one URL into a local file with OkHttp, streaming the body to disk and reporting
 * progress through DownListener. All instances share a lazily built client. Each instance keeps
 * the call it started last, so cancleDown can stop it. A failure deletes the partial file, and
 * cancellation suppresses the failure callbacks.
 */
package com.torlefen.recite.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载。downStart 在调用线程回调，其余回调都在下载线程，调用方自行切回主线程
 */
public class DownloadUtil {

    public interface DownListener {
        void downStart();

        /**
         * @param progress 百分比 0 到 100
         * @param total    文件总字节数，未知时为 -1
         */
        void downProgress(int progress, long total);

        void downSuccess(String localPath);

        void downFailed(String error);
    }

    private static OkHttpClient client;

    private final DownListener listener;
    /**
     * Overwritten by every downFile, so cancleDown reaches only the latest download.
     */
    private Call call;

    public DownloadUtil(DownListener listener) {
        this.listener = listener;
    }

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * 下载 url 到 localPath，父目录不存在时创建；失败或取消时删掉未下完的文件
     */
    public void downFile(String url, final String localPath) {
        listener.downStart();
        call = getClient().newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call also fails here. The check silences it, so cancelling produces
                // no callback.
                if (!call.isCanceled()) {
                    listener.downFailed(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(localPath);
                try {
                    // Returns before the output file is opened, so an error status creates no
                    // file.
                    if (!response.isSuccessful()) {
                        listener.downFailed("HTTP " + response.code());
                        return;
                    }
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    // The value is -1 when the server sends no length.
                    long total = response.body().contentLength();
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        long count = 0;
                        int lastProgress = -1;
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            count += len;
                            // Percent of bytes written: 8192 of 200000 gives 4. With an unknown
                            // length it stays 0.
                            int progress = total > 0 ? (int) (count * 100 / total) : 0;
                            // Calls happen once per whole-percent step rather than once per
                            // buffer, so an unknown length reports 0 only once.
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                listener.downProgress(progress, total);
                            }
                        }
                    } finally {
                        out.close();
                    }
                    listener.downSuccess(localPath);
                } catch (IOException e) {
                    // Cancelling mid-stream makes read throw, which lands here. The partial file
                    // is removed and no failure is reported.
                    file.delete();
                    if (!call.isCanceled()) {
                        listener.downFailed(e.getMessage());
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * 取消下载，取消后不再回调
     */
    public void cancleDown() {
        // Before any downFile there is no call, and nothing happens.
        if (call != null) {
            call.cancel();
        }
    }
}
