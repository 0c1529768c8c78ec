/*
 * Gathers what is shown about one word on a detail view: counts and flags as ints, and text fields
 * for the word, its top meaning, pronunciations, inflections, usage and two further strings. Every
 * setter returns this, so a caller can fill an instance in one chained expression such as new
 * WordDetail().setWid(3).setWord(w).setFamLevel(2). Fields that are not set keep Java defaults: 0
 * for ints and null for Strings.
 */
package com.torlefen.recite.domain;

public class WordDetail {
    private int wid;
    /**
     * An int, not a boolean; the code does not limit its values, so callers decide what counts as
     * collected.
     */
    private int collect;//是否被收藏
    private int famLevel;//单词熟悉度
    private int studyTime;//学习次数
    /**
     * Stored as given with no range check, defaulting to 0.
     */
    private int totalFreq;//词频
    private String word;//单词名称
    private String meaning; //单词的顶部的释义
    private String raTitle;
    private String raa;
    private String famTime;//熟悉时间
    private String pe;//英式发音
    private String pu;//美式发音
    private String deformed;//单词的变形信息
    private String usage;//单词的用法

    public int getCollect() {
        return collect;
    }

    public String getDeformed() {
        return deformed;
    }

    public int getFamLevel() {
        return famLevel;
    }

    public String getFamTime() {
        return famTime;
    }

    public String getMeaning() {
        return meaning;
    }

    public String getPe() {
        return pe;
    }

    public String getPu() {
        return pu;
    }

    public String getRaTitle() {
        return raTitle;
    }

    public String getRaa() {
        return raa;
    }

    public int getStudyTime() {
        return studyTime;
    }

    public int getTotalFreq() {
        return totalFreq;
    }

    public String getUsage() {
        return usage;
    }

    public int getWid() {
        return wid;
    }

    public String getWord() {
        return word;
    }

    /**
     * Returning this instead of void enables chaining. However, the java.beans Introspector only
     * treats void-returning methods as setters, so tools built on it do not see these as writable
     * properties.
     */
    public WordDetail setCollect(int collect) {
        this.collect = collect;
        return this;
    }

    public WordDetail setDeformed(String deformed) {
        this.deformed = deformed;
        return this;
    }

    public WordDetail setFamLevel(int famLevel) {
        this.famLevel = famLevel;
        return this;
    }

    public WordDetail setFamTime(String famTime) {
        this.famTime = famTime;
        return this;
    }

    public WordDetail setMeaning(String meaning) {
        this.meaning = meaning;
        return this;
    }

    public WordDetail setPe(String pe) {
        this.pe = pe;
        return this;
    }

    public WordDetail setPu(String pu) {
        this.pu = pu;
        return this;
    }

    public WordDetail setRaTitle(String raTitle) {
        this.raTitle = raTitle;
        return this;
    }

    public WordDetail setRaa(String raa) {
        this.raa = raa;
        return this;
    }

    public WordDetail setStudyTime(int studyTime) {
        this.studyTime = studyTime;
        return this;
    }

    public WordDetail setTotalFreq(int totalFreq) {
        this.totalFreq = totalFreq;
        return this;
    }

    public WordDetail setUsage(String usage) {
        this.usage = usage;
        return this;
    }

    public WordDetail setWid(int wid) {
        this.wid = wid;
        return this;
    }

    public WordDetail setWord(String word) {
        this.word = word;
        return this;
    }
}
