/*
 * Stores the details of one available app version, using boxed Integer fields that can be null and
 * String fields with no checks. Nothing here compares versions or verifies a digest; the class
 * only holds values.
 */
package com.torlefen.recite.domain;

/**
 * vid 版本id
 * version 用于检测是否有更新的版本
 * apkFileUrl App文件的下载地址
 * targetSize App文件的尺寸
 * md5 检测下载的文件是否完整
 * updateLog 用于提示用户更新的日志
 * constraint 是否强制更新
 */
public class Update {
    Integer vid;
    String version;
    String apkFileUrl;
    String md5;
    String updateLog;
    /**
     * Boxed, so it stays null if the source omitted it, and unboxing a null then fails.
     */
    Integer targetSize;
    /**
     * Comparing this with an int, as in getConstraint() == 1, unboxes it and throws
     * NullPointerException when it was never set.
     */
    Integer constraint;

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public Integer getConstraint() {
        return constraint;
    }

    public String getMd5() {
        return md5;
    }

    public Integer getTargetSize() {
        return targetSize;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public String getVersion() {
        return version;
    }

    public Integer getVid() {
        return vid;
    }

    public void setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
    }

    public void setConstraint(Integer constraint) {
        this.constraint = constraint;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setTargetSize(Integer targetSize) {
        this.targetSize = targetSize;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVid(Integer vid) {
        this.vid = vid;
    }
}
