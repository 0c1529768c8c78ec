/*
 * Holds one word's record: an int id, study counts and a second id, the word text, several text
 * fields and a time String. Only four setters (wid, word, pe, pu) return this and can be chained;
 * the rest return void. For example, new WordInfo().setWid(5).setWord(w).setPu(p) compiles, but
 * appending .setUsage(u) ends the chain there.
 */
package com.torlefen.recite.domain;

public class WordInfo {

    private int wid;
    private int eid;
    private int studyCount;
    private int studyTime;
    private String word;
    private String pe;
    private String pu;
    private String es;
    private String usage;
    private String ces;
    /**
     * A String with no parsing; null until set.
     */
    private String famTime;

    public String getCes() {
        return ces;
    }

    public int getEid() {
        return eid;
    }

    public String getEs() {
        return es;
    }

    public String getFamTime() {
        return famTime;
    }

    public String getPe() {
        return pe;
    }

    public String getPu() {
        return pu;
    }

    public int getStudyCount() {
        return studyCount;
    }

    public int getStudyTime() {
        return studyTime;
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
     * Returns void, so it cannot sit in the middle of a setter chain.
     */
    public void setCes(String ces) {
        this.ces = ces;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }

    public void setEs(String es) {
        this.es = es;
    }

    public void setFamTime(String famTime) {
        this.famTime = famTime;
    }

    /**
     * Chainable, unlike the neighbouring void setters.
     */
    public WordInfo setPe(String pe) {
        this.pe = pe;
        return this;
    }

    public WordInfo setPu(String pu) {
        this.pu = pu;
        return this;
    }

    public void setStudyCount(int studyCount) {
        this.studyCount = studyCount;
    }

    public void setStudyTime(int studyTime) {
        this.studyTime = studyTime;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public WordInfo setWid(int wid) {
        this.wid = wid;
        return this;
    }

    public WordInfo setWord(String word) {
        this.word = word;
        return this;
    }
}
