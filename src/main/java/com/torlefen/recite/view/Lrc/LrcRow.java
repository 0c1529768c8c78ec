/*
 * Holds the text of one line shown by LrcView. A row with null content is skipped when drawn.
 */
package com.torlefen.recite.view.Lrc;

/**
 * LrcView 中的一行
 */
public class LrcRow {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
