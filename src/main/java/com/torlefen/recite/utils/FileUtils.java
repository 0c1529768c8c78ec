/*
 * Static file helpers built on java.io and OkHttp, plus a MediaStore lookup for image URIs.
 * copyFileToDataDir and getWordbookPath both write into a ".tmp" file and then rename it over the
 * target, so a partial write never appears under the final name. getWordbookPath downloads off the
 * main thread and delivers its result through download on the activity's UI thread, with null
 * meaning failure. The directory helpers create missing folders, and the delete helpers touch
 * regular files only.
 */
package com.torlefen.recite.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.torlefen.recite.app.SysApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * File helpers: the copy of the bundled word database, the downloaded word-book lists and the
 * image files.
 */
public class FileUtils {

    /**
     * Called on the UI thread with the local path of the word-book list, or null when the download
     * failed.
     */
    public interface download {
        void resault(String path);
    }

    public static boolean exist(String path) {
        // A null or empty path returns false without touching the file system.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    // 目录不存在时创建，返回该目录
    public static String checkDirPath(String dirPath) {
        // Returns its argument, so callers can create a path and use it in one expression.
        createDirPath(dirPath);
        return dirPath;
    }

    public static void createDirPath(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders.
            dir.mkdirs();
        }
    }

    public static void deleteSingleFile(String filePath) {
        File file = new File(filePath);
        // Directories and missing paths are left alone.
        if (file.isFile()) {
            file.delete();
        }
    }

    // 删除目录下以 prefix 开头的文件
    public static void deleteFileByPrefix(String dirPath, String prefix) {
        // listFiles is null when the path is not a readable directory, which ends the method
        // quietly.
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Only files directly in the directory are checked; subfolders are not entered.
            if (file.isFile() && file.getName().startsWith(prefix)) {
                file.delete();
            }
        }
    }

    public static void rename(String oldPath, String newPath) {
        new File(oldPath).renameTo(new File(newPath));
    }

    // file:// 直接取路径，content:// 从媒体库查询
    public static String getFilePathByUri(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file URI carries its path directly.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = null;
        try {
            // Other URIs are resolved by reading the media DATA column. A missing row, a missing
            // column or a provider error leaves the result null.
            cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * 把 assets 里的文件复制到应用数据目录下的 dirName 中，已经复制过的不再覆盖（里面有学习记录）。
     * 返回复制后的路径，失败返回 null。
     */
    public static String copyFileToDataDir(String assetName, String dirName) {
        try {
            Context context = SysApplication.getContext();
            File dir = new File(context.getApplicationInfo().dataDir, dirName);
            File file = new File(dir, assetName);
            // Existence of the final file is the only "already copied" test. Writing to a
            // temporary name first means a copy cut short never leaves a file that would be
            // mistaken for a complete one.
            if (!file.exists()) {
                createDirPath(dir.getPath());
                File tmp = new File(dir, assetName + ".tmp");
                InputStream in = context.getAssets().open(assetName);
                try {
                    save(in, tmp);
                } finally {
                    in.close();
                }
                // A failed rename returns null and leaves the .tmp file for the next attempt to
                // overwrite.
                if (!tmp.renameTo(file)) {
                    return null;
                }
            }
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void save(InputStream in, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            out.close();
        }
    }

    public static void getWordbookPath(Activity activity, String url, download callback) {
        // Names the file after the last URL segment, so ".../lists/cet4.txt" is saved as
        // "cet4.txt".
        getWordbookPath(activity, url, url.substring(url.lastIndexOf("/") + 1), callback);
    }

    /**
     * 下载单词本词表（每行一个单词）到应用目录的 wordbook/fileName
     */
    public static void getWordbookPath(final Activity activity, String url, String fileName, final download callback) {
        // Stored in a wordbook subfolder of the app's private files folder; the subfolder is
        // created here.
        final File file = new File(activity.getFilesDir(), "wordbook/" + fileName);
        createDirPath(file.getParent());
        Request request = new Request.Builder().url(url).build();
        // A fresh client is built for each request, and the call runs on OkHttp's thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                deliver(activity, callback, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String path = null;
                try {
                    if (response.isSuccessful()) {
                        File tmp = new File(file.getPath() + ".tmp");
                        save(response.body().byteStream(), tmp);
                        // The old copy is removed first so that the rename does not collide with
                        // an existing target.
                        file.delete();
                        if (tmp.renameTo(file)) {
                            path = file.getPath();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                }
                // Runs whether or not the body was saved; path stays null for an unsuccessful
                // status or any exception.
                deliver(activity, callback, path);
            }
        });
    }

    private static void deliver(Activity activity, final download callback, final String path) {
        // Posts to the UI thread so the callback can touch views directly.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.resault(path);
            }
        });
    }
}
