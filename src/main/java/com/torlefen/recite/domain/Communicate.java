/*
 * Message record for a multi-type list: cid, a commType code, keyId, title, content, an issue time
 * string, a scope code, and icon text and color. It can be built empty and filled through the
 * setters, or filled at once by the nine-argument constructor. getItemType always returns 0, so
 * every instance maps to the same view type whatever its commType.
 */
package com.torlefen.recite.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Communicate implements MultiItemEntity {

    /**
     * Boxed Long, so it stays null after the no-argument constructor instead of becoming 0.
     */
    private Long cid;
    /**
     * Separates kinds of message, but it is not used as the adapter item type.
     */
    private int commType;
    private String keyId;
    private String title;
    private String content;
    /**
     * Stored as text with no parsing, so its format is whatever the caller supplies.
     */
    private String issueTime;
    private int scope;
    private String iconContent;
    private String iconColor;

    /**
     * Leaves object fields null and int fields 0, which allows create-then-populate use through
     * the setters.
     */
    public Communicate() {
    }

    public Communicate(Long cid, int commType, String keyId, String title, String content, String issueTime, int scope, String iconContent, String iconColor) {
        this.cid = cid;
        this.commType = commType;
        this.keyId = keyId;
        this.title = title;
        this.content = content;
        this.issueTime = issueTime;
        this.scope = scope;
        this.iconContent = iconContent;
        this.iconColor = iconColor;
    }

    public Long getCid() {
        return cid;
    }

    public int getCommType() {
        return commType;
    }

    public String getContent() {
        return content;
    }

    public String getIconColor() {
        return iconColor;
    }

    public String getIconContent() {
        return iconContent;
    }

    public String getIssueTime() {
        return issueTime;
    }

    public String getKeyId() {
        return keyId;
    }

    public int getScope() {
        return scope;
    }

    public String getTitle() {
        return title;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    /**
     * The parameter is named type, but it sets commType and has no effect on getItemType.
     */
    public void setCommType(int type) {
        this.commType = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    public void setIconContent(String iconContent) {
        this.iconContent = iconContent;
    }

    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        // Fixed at 0, independent of commType and scope.
        return 0;
    }
}
