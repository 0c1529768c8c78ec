/*
 * Represents one word row in a multi-type list, carrying an id, name and meaning, study figures,
 * and UI flags for selection, playback, frequency display and an animation effect. getItemType
 * picks the layout from showMean alone: 1 when the meaning is shown and 0 otherwise. Every
 * constructor sets animate to true, while select, play and showFrequency start false and frequency
 * starts 0. A fresh Word therefore animates but is neither selected nor playing.
 */
package com.torlefen.recite.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Word implements MultiItemEntity {

    private int wid;
    private String name;
    private String mean;
    private int frequency;//词频
    private int studyCount;//学习次数
    private int studyTime;//学习时间
    private boolean showFrequency;
    private boolean select;//是否被选中
    private boolean play;
    private boolean animate;//张牙舞爪特效
    private boolean showMean;//决定Item类型


    /**
     * The only constructor taking study figures; the others leave studyCount and studyTime at 0.
     */
    public Word(int wid, String name, String mean, int studyCount, int studyTime, boolean showMean) {
        this.wid = wid;
        this.name = name;
        this.mean = mean;
        this.studyCount = studyCount;
        this.studyTime = studyTime;
        this.showMean = showMean;
        // Repeated in every constructor, so each new row starts with the effect on until
        // setAnimate(false) is called.
        animate = true;
    }

    public Word(int wid, String name, String mean) {
        this.wid = wid;
        this.name = name;
        this.mean = mean;
        animate = true;
    }

    /**
     * No id is given, so wid stays 0, and rows built this way cannot be told apart by id.
     */
    public Word(String name, String mean) {
        this.name = name;
        this.mean = mean;
        animate = true;
    }

    public Word(int wid, String name, String mean, boolean showMean) {
        this.wid = wid;
        this.name = name;
        this.mean = mean;
        this.showMean = showMean;
        animate = true;
    }

    public Word(String name, String mean, boolean showMean) {
        this.name = name;
        this.mean = mean;
        this.showMean = showMean;
        animate = true;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    @Override
    public int getItemType() {
        // For example, new Word("apple", "mean", true) reports 1, and new Word("apple", "mean")
        // reports 0 because showMean defaults to false.
        return showMean ? 1 : 0;
    }

    public String getMean() {
        return mean;
    }

    public void setMean(String mean) {
        this.mean = mean;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isShowFrequency() {
        return showFrequency;
    }

    public void setShowFrequency(boolean showFrequency) {
        this.showFrequency = showFrequency;
    }

    public int getStudyCount() {
        return studyCount;
    }

    public void setStudyCount(int studyCount) {
        this.studyCount = studyCount;
    }

    public int getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(int studyTime) {
        this.studyTime = studyTime;
    }

    public int getWid() {
        return wid;
    }

    public void setWid(int wid) {
        this.wid = wid;
    }

    public boolean isAnimate() {
        return animate;
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    public boolean isShowMean() {
        return showMean;
    }

    /**
     * Changing showMean changes the reported item type, so the new layout appears only once the
     * list re-reads the type, for example after a notify call on the adapter.
     */
    public void setShowMean(boolean showMean) {
        this.showMean = showMean;
    }
}
