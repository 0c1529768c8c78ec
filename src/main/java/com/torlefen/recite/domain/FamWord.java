/*
 * Per-word study record: wid and word, a collect marker and its time, famLevel and famTime, a
 * study count and study time, an update time and wrType. The three datetime string setters run
 * their input through TimeUtils.isValidDatetime and store null if it fails, so those getters
 * return either a string that passed the check or null. Every other setter stores its argument
 * unchanged.
 */
package com.torlefen.recite.domain;

import com.torlefen.recite.utils.TimeUtils;

public class FamWord {
    /**
     * An int rather than a boolean, so any value passed in is kept.
     */
    private int collect;
    private String collectTime;
    private String famTime;
    private int famLevel;
    private int wid;
    private int studyCount;
    /**
     * studyTime is an int that is not checked; the TimeUtils check applies only to the string time
     * fields.
     */
    private int studyTime;
    private String updateTime;
    private String word;
    private String wrType;

    public int getCollect() {
        return collect;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public int getFamLevel() {
        return famLevel;
    }

    public String getFamTime() {
        return famTime;
    }

    public int getStudyCount() {
        return studyCount;
    }

    public int getStudyTime() {
        return studyTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getWid() {
        return wid;
    }

    public String getWord() {
        return word;
    }

    public String getWrType() {
        return wrType;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public void setCollectTime(String collectTime) {
        // Any text the check rejects becomes null, so passing a bad value erases an earlier valid
        // one instead of being ignored.
        this.collectTime = TimeUtils.isValidDatetime(collectTime) ? collectTime : null;
    }

    public void setFamLevel(int famLevel) {
        this.famLevel = famLevel;
    }

    public void setFamTime(String famTime) {
        // Same check as setCollectTime: text the check rejects is replaced by null.
        this.famTime = TimeUtils.isValidDatetime(famTime) ? famTime : null;
    }

    public void setStudyCount(int studyCount) {
        this.studyCount = studyCount;
    }

    public void setStudyTime(int studyTime) {
        this.studyTime = studyTime;
    }

    public void setUpdateTime(String updateTime) {
        // Same check again; updateTime holds either text that passed the check or null.
        this.updateTime = TimeUtils.isValidDatetime(updateTime) ? updateTime : null;
    }

    public void setWid(int wid) {
        this.wid = wid;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setWrType(String wrType) {
        this.wrType = wrType;
    }
}
