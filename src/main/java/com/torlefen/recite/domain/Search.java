/*
 * One search result row, pairing a word with its content text; both are fixed when constructed.
 */
package com.torlefen.recite.domain;

/**
 * 搜索结果的一行
 */
public class Search {
    private String word;
    private String content;

    public Search(String word, String content) {
        this.word = word;
        this.content = content;
    }

    public String getWord() {
        return word;
    }

    public String getContent() {
        return content;
    }
}
