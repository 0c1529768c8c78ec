/*
 * List item that carries content text, a bgRes value and a type that getItemType returns as the
 * view type. The two constructors differ only in setting bgRes, which otherwise stays 0.
 */
package com.torlefen.recite.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Frequency implements MultiItemEntity {
    private String content;
    private int type;
    private int bgRes;

    public Frequency(String content, int type) {
        this.content = content;
        this.type = type;
    }

    /**
     * The arguments are content, bgRes, type; both trailing ints are plain ints, so swapping them
     * compiles but changes the view type.
     */
    public Frequency(String content, int bgRes, int type) {
        this.content = content;
        this.bgRes = bgRes;
        this.type = type;
    }

    public int getBgRes() {
        return bgRes;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public void setBgRes(int bgRes) {
        this.bgRes = bgRes;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }
}
