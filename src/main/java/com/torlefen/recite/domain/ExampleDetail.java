/*
 * Example-sentence entry for a multi-type list: eid, the word, the sentence and its translation, a
 * figure, a biography and a tag, plus expand and play flags. Most setters return this, so values
 * can be chained after new ExampleDetail(), but setExpand and setPlay return void and end a chain.
 * getItemType returns type, which is 0 until setType is called.
 */
package com.torlefen.recite.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * ExampleDetail
 */
public class ExampleDetail implements MultiItemEntity {
    private int eid;
    private String word;
    private String sentence;
    private String translate;
    private String figure;
    private String biography;
    private String tag;
    /**
     * expand and play are toggled in place by their void setters, apart from the chained builder
     * setters.
     */
    private boolean expand;
    private boolean play;
    private int type;

    public String getBiography() {
        return biography;
    }

    public int getEid() {
        return eid;
    }

    public String getFigure() {
        return figure;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public String getSentence() {
        return sentence;
    }

    public String getTag() {
        return tag;
    }

    public String getTranslate() {
        return translate;
    }

    public int getType() {
        return type;
    }

    public String getWord() {
        return word;
    }

    public boolean isExpand() {
        return expand;
    }

    public boolean isPlay() {
        return play;
    }

    /**
     * Returns this. For example, new ExampleDetail().setEid(3).setWord(w).setType(1) gives one
     * object with eid 3 and item type 1.
     */
    public ExampleDetail setBiography(String biography) {
        this.biography = biography;
        return this;
    }

    public ExampleDetail setEid(int eid) {
        this.eid = eid;
        return this;
    }

    /**
     * Returns void, so call it after any chained setters, because nothing can follow it in the
     * same expression.
     */
    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public ExampleDetail setFigure(String figure) {
        this.figure = figure;
        return this;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public ExampleDetail setSentence(String sentence) {
        this.sentence = sentence;
        return this;
    }

    public ExampleDetail setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public ExampleDetail setTranslate(String translate) {
        this.translate = translate;
        return this;
    }

    public ExampleDetail setType(int type) {
        this.type = type;
        return this;
    }

    public ExampleDetail setWord(String word) {
        this.word = word;
        return this;
    }
}
