/*
 * Card data built in full by the constructor: an image value as an int, a title, content with its
 * own color string, a tip and a button title. Setters allow each field to be changed later, and no
 * field is checked or derived from another.
 */
package com.torlefen.recite.domain;

/**
 * 扩展实体
 */
public class Expand {

    /**
     * An int, so it holds a numeric identifier rather than a path or a link.
     */
    private int image;
    private String title;
    private String content;
    /**
     * The color is kept as a string, and its format is not checked here.
     */
    private String contentColr;
    private String tip;
    private String buttonTitle;

    /**
     * Takes six arguments in a fixed order. image is the only int, so swapping any two of the five
     * strings still compiles and silently mislabels the card.
     */
    public Expand(int image, String title, String content, String contentColr, String tip, String buttonTitle) {
        this.image = image;
        this.title = title;
        this.content = content;
        this.contentColr = contentColr;
        this.tip = tip;
        this.buttonTitle = buttonTitle;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public String getContent() {
        return content;
    }

    public String getContentColr() {
        return contentColr;
    }

    public int getImage() {
        return image;
    }

    public String getTip() {
        return tip;
    }

    public String getTitle() {
        return title;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentColr(String contentColr) {
        this.contentColr = contentColr;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
