/*
 * Extracts a 7z archive into a directory on the calling thread. It reports through
 * IExtractCallback in order: onStart, onGetFileNum, onProgress for each file entry, then onSucceed
 * or onError. The archive is walked twice: once to count the file entries, then entry by entry to
 * write them out. Existing files are skipped unless overwrite is set.
 */
package com.torlefen.recite.utils;

import com.hzy.lib7z.IExtractCallback;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 解压 7z 音频包（Apache Commons Compress），在调用线程上解压并回调
 */
public class CompressUtils {

    /**
     * 解压出错时回调的错误码
     */
    public static final int ERROR_EXTRACT = -1;

    /**
     * 把 archivePath 解压到 outDir
     *
     * @param overwrite 为 false 时保留已存在的同名文件
     */
    public void apacheUn7Z(String archivePath, String outDir, boolean overwrite, IExtractCallback callback) {
        callback.onStart();
        SevenZFile sevenZFile = null;
        try {
            sevenZFile = new SevenZFile(new File(archivePath));
            int fileNum = 0;
            for (SevenZArchiveEntry entry : sevenZFile.getEntries()) {
                if (!entry.isDirectory()) {
                    fileNum++;
                }
            }
            callback.onGetFileNum(fileNum);
            byte[] buf = new byte[8192];
            // Canonical paths resolve ".." and links, so an entry named "../x" lands outside
            // outRoot and the whole extraction stops with onError.
            String outRoot = new File(outDir).getCanonicalPath();
            SevenZArchiveEntry entry;
            while ((entry = sevenZFile.getNextEntry()) != null) {
                File target = new File(outDir, entry.getName());
                String targetPath = target.getCanonicalPath();
                // Comparing against outRoot plus the separator stops a sibling folder such as
                // "out2" from passing as inside "out".
                if (!targetPath.equals(outRoot) && !targetPath.startsWith(outRoot + File.separator)) {
                    throw new IOException("Entry outside output directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Reported before the skip check, so onProgress fires once per counted file even
                // when an existing file is kept.
                callback.onProgress(entry.getName(), entry.getSize());
                if (target.exists() && !overwrite) {
                    continue;
                }
                target.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(target);
                try {
                    int len;
                    // read returns only the current entry's bytes and reaches -1 when that entry
                    // is exhausted.
                    while ((len = sevenZFile.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    out.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            callback.onError(ERROR_EXTRACT, e.getMessage());
            return;
        } finally {
            if (sevenZFile != null) {
                try {
                    sevenZFile.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Reached only when no IOException occurred; by then the archive is already closed.
        callback.onSucceed();
    }
}
