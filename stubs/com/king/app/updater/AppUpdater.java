// Stand-in for AppUpdater (not served here): downloads the file at the URL into path/filename
// with OkHttp on a background thread. It does not install the downloaded package or show a
// notification.
package com.king.app.updater;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppUpdater {

    private static final String TAG = "AppUpdater";

    private final String url;
    private final File file;

    private AppUpdater(String url, String path, String filename) {
        this.url = url;
        this.file = new File(path, filename);
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download();
                } catch (IOException e) {
                    Log.e(TAG, "download failed: " + url, e);
                }
            }
        }).start();
    }

    private void download() throws IOException {
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            file.getParentFile().mkdirs();
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }
    }

    public static class Builder {

        private String url;
        private String path;
        private String filename;

        public Builder serUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setFilename(String filename) {
            this.filename = filename;
            return this;
        }

        public AppUpdater build(Context context) {
            // The context is ignored here; AppUpdater hands it on to start the download service
            // that does its downloading.
            return new AppUpdater(url, path, filename);
        }
    }
}
