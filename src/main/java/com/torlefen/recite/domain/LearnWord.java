/*
 * A word to learn or review, identified only by its id.
 */
package com.torlefen.recite.domain;

/**
 * 要学习或复习的单词
 */
public class LearnWord {
    private int wid;

    public LearnWord(int wid) {
        this.wid = wid;
    }

    public int getWid() {
        return wid;
    }
}
