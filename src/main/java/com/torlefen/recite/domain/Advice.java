/*
 * Plain mutable holder for one advice entry: a contact, the advice text, the sender's lemonId and
 * a submit time, all set and read through matching accessors with no checks.
 */
package com.torlefen.recite.domain;

import java.util.Date;

/**
 * 反馈的建议对象
 */
public class Advice {
    private String contact;
    private String content;
    /**
     * Boxed Integer, so an unset id stays null rather than 0.
     */
    private Integer lemonId;
    /**
     * The Date reference is stored as passed, so changing that Date elsewhere also changes this
     * entry.
     */
    private Date submitTime;

    public String getContact() {
        return contact;
    }

    public String getContent() {
        return content;
    }

    public Integer getLemonId() {
        return lemonId;
    }

    public Date getSubmitTime() {
        return submitTime;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLemonId(Integer lemonId) {
        this.lemonId = lemonId;
    }

    public void setSubmitTime(Date submitTime) {
        this.submitTime = submitTime;
    }
}
