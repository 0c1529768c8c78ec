/*
 * Carries the data for one word: an id, the word, the pe and pu strings, a mean, a frequency
 * count, a list of WordForm entries and a play flag. The constructor sets every field except play,
 * and each field has a plain getter and setter.
 */
package com.torlefen.recite.multirv.model;

import java.io.Serializable;
import java.util.List;

/******************************************
 * 类描述：
 *             外国语单词解析信息
 ******************************************/
public class WordInfo implements Serializable {
    private int wid;
    private String word;
    private String pe;
    private String pu;
    private String mean;
    private int frequency;
    private List<WordForm> formList;
    /**
     * The constructor does not set this, so it starts false on every new instance and changes only
     * through setPlay.
     */
    private boolean play; //播放状态

    public WordInfo(int wid, String word, String pe, String pu, String mean, int frequency,
                    List<WordForm> formList) {
        this.wid = wid;
        this.word = word;
        this.pe = pe;
        this.pu = pu;
        this.mean = mean;
        this.frequency = frequency;
        // Keeps the caller's list reference itself, so later changes to that list show through
        // getFormList.
        this.formList = formList;
    }

    public List<WordForm> getFormList() {
        return formList;
    }

    public int getFrequency() {
        return frequency;
    }

    public String getMean() {
        return mean;
    }

    public String getPe() {
        return pe;
    }

    public String getPu() {
        return pu;
    }

    public int getWid() {
        return wid;
    }

    public String getWord() {
        return word;
    }

    public boolean isPlay() {
        return play;
    }

    public void setFormList(List<WordForm> formList) {
        this.formList = formList;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setMean(String mean) {
        this.mean = mean;
    }

    public void setPe(String pe) {
        this.pe = pe;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public void setPu(String pu) {
        this.pu = pu;
    }

    public void setWid(int wid) {
        this.wid = wid;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
