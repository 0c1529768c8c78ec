/*
 * Holds one reminder record with its content, priority and time window as plain fields; DaoSession
 * maps this type to MascotShowDao.
 */
package com.torlefen.recite.dao.entity;

/**
 * 气泡提醒 entity
 */
public class MascotShow {

    private Long msId;
    /**
     * lemonId is an Integer here, so it can be null, and its type differs from the Long lemonId in
     * Account.
     */
    private Integer lemonId;
    /**
     * priority is a primitive int, so an empty MascotShow has priority 0 instead of null.
     */
    private int priority;
    private String content;
    /**
     * effectTime, expireTime and issueTime are strings. Deciding whether a reminder falls inside
     * its window is left to callers.
     */
    private String effectTime;
    private String expireTime;
    private String issueTime;

    public MascotShow(Long msId, Integer lemonId, int priority, String content, String effectTime, String expireTime, String issueTime) {
        this.msId = msId;
        this.lemonId = lemonId;
        this.priority = priority;
        this.content = content;
        this.effectTime = effectTime;
        this.expireTime = expireTime;
        this.issueTime = issueTime;
    }

    public MascotShow() {
    }

    public String getContent() {
        return this.content;
    }

    public String getEffectTime() {
        return this.effectTime;
    }

    public String getExpireTime() {
        return this.expireTime;
    }

    public String getIssueTime() {
        return this.issueTime;
    }

    public Integer getLemonId() {
        return this.lemonId;
    }

    public Long getMsId() {
        return this.msId;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEffectTime(String effectTime) {
        this.effectTime = effectTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    public void setLemonId(Integer lemonId) {
        this.lemonId = lemonId;
    }

    public void setMsId(Long msId) {
        this.msId = msId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
