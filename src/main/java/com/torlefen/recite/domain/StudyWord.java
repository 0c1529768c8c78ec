/*
 * Plain record of one word's study state: ids, counts and levels as ints, plus the word text and
 * two time values held as Strings. There is only the default constructor, so every int starts at 0
 * and every String at null until a setter runs. No method checks or converts any value.
 */
package com.torlefen.recite.domain;

public class StudyWord {
    /*
    wid:单词id
        famLevel:熟悉度
        studyCount:学习次数
        wbId:单词本id
        lemonId:柠檬id
        collect:是否被收藏
        wrType:记录该单词答错的类型
        word:单词名称
        collectTime:收藏时间
        */

    private int wid;
    private int lemonId;
    /**
     * An int rather than a boolean, so callers compare it against numbers; the class does not
     * restrict which values are stored.
     */
    private int collect;
    private int studyCount;
    private int wrType;
    private int wbId;
    /**
     * No range check; any int can be stored, including negatives.
     */
    private int famLevel;
    private String word;
    /**
     * Times are Strings, so their format depends on whoever fills them, and comparing them here
     * would be textual.
     */
    private String collectTime;
    /**
     * Not listed in the block comment above; like collectTime, it is a String that stays null
     * unless set.
     */
    private String famTime;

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

    public int getLemonId() {
        return lemonId;
    }

    public int getStudyCount() {
        return studyCount;
    }

    public int getWbId() {
        return wbId;
    }

    public int getWid() {
        return wid;
    }

    public String getWord() {
        return word;
    }

    public int getWrType() {
        return wrType;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public void setFamLevel(int famLevel) {
        this.famLevel = famLevel;
    }

    public void setFamTime(String famTime) {
        this.famTime = famTime;
    }

    public void setLemonId(int lemonId) {
        this.lemonId = lemonId;
    }

    public void setStudyCount(int studyCount) {
        this.studyCount = studyCount;
    }

    public void setWbId(int wbId) {
        this.wbId = wbId;
    }

    public void setWid(int wid) {
        this.wid = wid;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setWrType(int wrType) {
        this.wrType = wrType;
    }
}
