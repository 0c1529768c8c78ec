/*
 * Records how many times a word was studied, with a last-update time kept as a String; all three
 * fields start at 0 or null and change only through setters.
 */
package com.torlefen.recite.domain;

public class WordStudyRec {

    int studyCnt;
    String updateTime;
    String word;

    public int getStudyCnt() {
        return studyCnt;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getWord() {
        return word;
    }

    public void setStudyCnt(int studyCnt) {
        this.studyCnt = studyCnt;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
