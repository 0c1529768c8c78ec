/*
 * Row model for a multi-type list that holds either a titled header or a word entry. The
 * two-argument constructor stores only wid and title and leaves type at 0. The five-argument
 * constructor stores word, mean, root and the play flag and sets type to 1. getItemType returns
 * type, which is how the adapter tells the two kinds apart, and collect is only set through its
 * setter.
 */
package com.torlefen.recite.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Deposit implements MultiItemEntity {
    private int wid;
    private String title;
    private String word;
    private String mean;
    private String root;
    /**
     * Because the accessors are isPlay and setPlay, the JavaBeans property is named play.
     */
    private boolean isPlay;
    private boolean collect;
    private int type;

    public Deposit() {
    }

    /**
     * Header form: word, mean and root stay null and type stays 0.
     */
    public Deposit(int id, String title) {
        wid = id;
        this.title = title;
    }

    /**
     * Word form: type is forced to 1, title stays null and collect starts false.
     */
    public Deposit(int wid, String word, String mean, String root, boolean play) {
        this.wid = wid;
        this.word = word;
        this.mean = mean;
        this.root = root;
        this.isPlay=play;
        this.type = 1;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public String getMean() {
        return mean;
    }

    public String getRoot() {
        return root;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getWid() {
        return wid;
    }

    public String getWord() {
        return word;
    }

    public boolean isCollect() {
        return collect;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public void setMean(String mean) {
        this.mean = mean;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWid(int wid) {
        this.wid = wid;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
