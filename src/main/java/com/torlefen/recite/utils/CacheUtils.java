/*
 * Locates the app's cache folders and measures or empties them. The media paths hang off
 * getCacheDirectory, which prefers external cache storage. Size and clearing cover both the
 * internal and external roots, walking them recursively.
 */
package com.torlefen.recite.utils;

import android.content.Context;

import com.torlefen.recite.app.SysApplication;

import java.io.File;

/**
 * 缓存目录（图片、音频）及其大小与清理
 */
public class CacheUtils {

    /**
     * 应用缓存根目录：有外部缓存目录时用它，否则用内部缓存目录
     */
    public static String getCacheDirectory() {
        Context context = SysApplication.getContext();
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // Depends on the application context being available from SysApplication.
        return dir.getPath();
    }

    /**
     * 音频缓存目录，下分 word_en、word_cn、example_en、example_cn、motto_en
     */
    public static String getAudioCacheDirectory() {
        return getCacheDirectory() + "/audio";
    }

    /**
     * 词书封面图片缓存目录
     */
    public static String getWbImageCacheDirectory() {
        return getCacheDirectory() + "/wb_images";
    }

    /**
     * 内部与外部缓存目录的总大小，如 "1.50MB"
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return SystemUtils.formatSize(size);
    }

    /**
     * 清空内部与外部缓存目录（目录本身保留）
     */
    public static void clearAllCache(Context context) {
        deleteContent(context.getCacheDir());
        deleteContent(context.getExternalCacheDir());
    }

    /**
     * A missing or null path counts as 0, and an unreadable directory whose listFiles is null adds
     * nothing.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static void deleteContent(File dir) {
        // Children are removed before their parent because File.delete fails on a non-empty
        // directory. The root passed in is never deleted itself.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            deleteContent(f);
            f.delete();
        }
    }
}
