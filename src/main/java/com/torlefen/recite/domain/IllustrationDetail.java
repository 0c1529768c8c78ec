/*
 * One row of an illustration legend: a title, a description and an image resource id.
 */
package com.torlefen.recite.domain;

/**
 * 插图说明的一行
 */
public class IllustrationDetail {
    private String title;
    private String content;
    private int imgRes;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getImgRes() {
        return imgRes;
    }
}
