/*
 * One row of a study plan, holding a name and its content text, both fixed at construction.
 */
package com.torlefen.recite.domain;

/**
 * 学习计划的一行
 */
public class Plan {
    private String name;
    private String content;

    public Plan(String name, String content) {
        this.name = name;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
