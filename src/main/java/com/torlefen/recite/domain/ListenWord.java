/*
 * Serializable data for one word item: wid, word, pu, pe, mean, an example with its translation, a
 * collect marker and eid. Every setter returns this, so a fully filled instance can be built in
 * one chain. Implementing Serializable lets it go wherever a serialized object is needed.
 */
package com.torlefen.recite.domain;

import java.io.Serializable;

/**
 * 听词实物
 */
public class ListenWord implements Serializable {
    /**
     * No serialVersionUID is declared, so the serialization id is computed from the class
     * structure, and adding or removing fields changes it.
     */
    private int wid;
    private String word;
    private String pu;
    private String pe;
    private String mean;
    private String example;
    private String translate;
    /**
     * An int rather than a boolean, so any value passed in is kept.
     */
    private int collect;
    private int eid;

    public int getCollect() {
        return collect;
    }

    public int getEid() {
        return eid;
    }

    public String getExample() {
        return example;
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

    public String getTranslate() {
        return translate;
    }

    public int getWid() {
        return wid;
    }

    public String getWord() {
        return word;
    }

    /**
     * Chained use: new ListenWord().setWid(5).setWord(w) returns the same object with wid 5.
     */
    public ListenWord setCollect(int collect) {
        this.collect = collect;
        return this;
    }

    public ListenWord setEid(int eid) {
        this.eid = eid;
        return this;
    }

    public ListenWord setExample(String example) {
        this.example = example;
        return this;
    }

    public ListenWord setMean(String mean) {
        this.mean = mean;
        return this;
    }

    public ListenWord setPe(String pe) {
        this.pe = pe;
        return this;
    }

    public ListenWord setPu(String pu) {
        this.pu = pu;
        return this;
    }

    public ListenWord setTranslate(String translate) {
        this.translate = translate;
        return this;
    }

    public ListenWord setWid(int wid) {
        this.wid = wid;
        return this;
    }

    public ListenWord setWord(String word) {
        this.word = word;
        return this;
    }
}
