/*
 * Records one book's audio download state as plain fields read and written through getters and
 * setters; DaoSession maps this type to AudioDownloadDao.
 */
package com.torlefen.recite.dao.entity;

/**
 * 下载状态表 entity
 */
public class AudioDownload {

    private Long bookNum;
    private String bookName;
    private String version;
    /**
     * size and isDownload are primitives, so they are never null and start at 0 and false after
     * the empty constructor, unlike bookNum and the string fields.
     */
    private int size;
    private boolean isDownload;
    private String downloadTime;

    public AudioDownload(Long bookNum, String bookName, String version, int size, boolean isDownload, String downloadTime) {
        this.bookNum = bookNum;
        this.bookName = bookName;
        this.version = version;
        this.size = size;
        this.isDownload = isDownload;
        this.downloadTime = downloadTime;
    }

    public AudioDownload() {
    }

    public String getBookName() {
        return this.bookName;
    }

    public Long getBookNum() {
        return this.bookNum;
    }

    public String getDownloadTime() {
        return this.downloadTime;
    }

    /**
     * Named after the field, so the getter is getIsDownload instead of isDownload.
     */
    public boolean getIsDownload() {
        return this.isDownload;
    }

    public int getSize() {
        return this.size;
    }

    public String getVersion() {
        return this.version;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookNum(Long bookNum) {
        this.bookNum = bookNum;
    }

    public void setDownloadTime(String downloadTime) {
        this.downloadTime = downloadTime;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
