// Stand-in for Android-un7zip (not served here): the extraction callback interface only; the
// project's CompressUtils does the extracting.
package com.hzy.lib7z;

public interface IExtractCallback {

    void onStart();

    void onGetFileNum(int fileNum);

    void onProgress(String name, long size);

    void onError(int errorCode, String message);

    void onSucceed();
}
