/*
 * Holds one notification record and serves as a list item. getItemType folds the stored notifyType
 * into a small set of item types for a multi-item adapter, while the other accessors only read and
 * write fields. DaoSession maps this type to NotifyDao.
 */
package com.torlefen.recite.dao.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * notify表 entity
 */
public class Notify implements MultiItemEntity {
    /**
     * Only mid and invaild are boxed. lemonId, notifyType and readFlag are int and start at 0 in
     * an empty Notify.
     */
    private Long mid;
    private int lemonId;
    private int notifyType;
    private String title;
    private String content;
    private String extraData;
    private String issueTime;
    private int readFlag;
    private Integer invaild;
    private String effectTime;  //该条消息生效起始时间
    private String expireTime;  //该条消息失效结束时间


    /**
     * Parameters follow field order. title, content, extraData, issueTime, effectTime and
     * expireTime are all String, so their order must match exactly or values land in the wrong
     * fields.
     */
    public Notify(Long mid, int lemonId, int notifyType, String title,
            String content, String extraData, String issueTime, int readFlag,
            Integer invaild, String effectTime, String expireTime) {
        this.mid = mid;
        this.lemonId = lemonId;
        this.notifyType = notifyType;
        this.title = title;
        this.content = content;
        this.extraData = extraData;
        this.issueTime = issueTime;
        this.readFlag = readFlag;
        this.invaild = invaild;
        this.effectTime = effectTime;
        this.expireTime = expireTime;
    }

    public Notify() {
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

    public String getExtraData() {
        return this.extraData;
    }

    public Integer getInvaild() {
        return this.invaild;
    }

    public String getIssueTime() {
        return this.issueTime;
    }

    @Override
    public int getItemType() {
        // Several stored types share one item type: 10, 31 and 32 all give 1, 30 gives 2, 21 gives
        // 3, 20 gives 4 and 100 gives 5.
        switch (this.notifyType) {
            case 10:
            case 31:
            case 32:
                return 1;
            case 20:
                return 4;
            case 21:
                return 3;
            case 30:
                return 2;
            case 100:
                return 5;
        }
        // Any type not listed falls through unchanged, so notifyType 7 gives item type 7. A new
        // type must be added to the switch to join one of the mapped groups.
        return this.notifyType;
    }


    public int getLemonId() {
        return this.lemonId;
    }

    public Long getMid() {
        return this.mid;
    }

    /**
     * Returns the raw stored value, unlike getItemType, so 31 stays 31 here.
     */
    public int getNotifyType() {
        return this.notifyType;
    }

    public int getReadFlag() {
        return this.readFlag;
    }

    public String getTitle() {
        return this.title;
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

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setInvaild(Integer invaild) {
        this.invaild = invaild;
    }

    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    public void setLemonId(int lemonId) {
        this.lemonId = lemonId;
    }

    public void setMid(Long mid) {
        this.mid = mid;
    }

    /**
     * Changing the type also changes what getItemType reports; for example, moving from 20 to 30
     * changes the item type from 4 to 2.
     */
    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
