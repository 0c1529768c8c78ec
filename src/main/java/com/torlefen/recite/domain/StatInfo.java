/*
 * One learning-statistics item: a title and its value, both stored as strings and fixed at
 * construction.
 */
package com.torlefen.recite.domain;

/**
 * 学习统计的一项
 */
public class StatInfo {
    private String title;
    private String value;

    public StatInfo(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
