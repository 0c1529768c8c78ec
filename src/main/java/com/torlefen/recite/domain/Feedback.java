/*
 * Report about a word: the word and its wid, an errorType label, a remark, a contact, the
 * reporter's lemonId and a time. Fields are set and read through plain accessors with no checks,
 * so any of them can stay null.
 */
package com.torlefen.recite.domain;

import java.util.Date;

public class Feedback {
    private String contact;
    private String errorType;
    /**
     * lemonId and wid are boxed Integers, so unset ids read as null rather than 0, and unboxing
     * such a value into an int throws NullPointerException.
     */
    private Integer lemonId;
    private String remark;
    /**
     * The same Date reference is stored and returned, so changing that Date outside this class
     * changes this record.
     */
    private Date time;
    private Integer wid;
    private String word;

    public String getContact() {
        return contact;
    }

    public String getErrorType() {
        return errorType;
    }

    public Integer getLemonId() {
        return lemonId;
    }

    public String getRemark() {
        return remark;
    }

    public Date getTime() {
        return time;
    }

    public Integer getWid() {
        return wid;
    }

    public String getWord() {
        return word;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public void setLemonId(Integer lemonId) {
        this.lemonId = lemonId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setWid(Integer wid) {
        this.wid = wid;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
