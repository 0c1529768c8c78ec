/*
 * Holds one banner record, with its image, jump link, title, flags and ordering values kept as
 * plain fields; DaoSession maps this type to LmBannerDao.
 */
package com.torlefen.recite.dao.entity;

/**
 * bannner表 entity
 */
public class LmBanner {

    private Long bid;
    private String image;
    private String jumpUrl;
    private String title;
    /**
     * invalid and priority are boxed, so either may be null, and code that sorts or filters by
     * them must handle that before unboxing.
     */
    private Integer invalid;
    /**
     * version and issueTime are text, and any ordering or comparison on them is left to the
     * caller.
     */
    private String version;
    private String issueTime;
    private Integer priority;

    /**
     * Assigns by position. image, jumpUrl, title, version and issueTime are all String, so a
     * swapped argument among them still compiles.
     */
    public LmBanner(Long bid, String image, String jumpUrl, String title, Integer invalid, String version, String issueTime, Integer priority) {
        this.bid = bid;
        this.image = image;
        this.jumpUrl = jumpUrl;
        this.title = title;
        this.invalid = invalid;
        this.version = version;
        this.issueTime = issueTime;
        this.priority = priority;
    }

    public LmBanner() {
    }

    public Long getBid() {
        return this.bid;
    }

    public String getImage() {
        return this.image;
    }

    public Integer getInvalid() {
        return this.invalid;
    }

    public String getIssueTime() {
        return this.issueTime;
    }

    public String getJumpUrl() {
        return this.jumpUrl;
    }

    public Integer getPriority() {
        return this.priority;
    }

    public String getTitle() {
        return this.title;
    }

    public String getVersion() {
        return this.version;
    }

    public void setBid(Long bid) {
        this.bid = bid;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInvalid(Integer invalid) {
        this.invalid = invalid;
    }

    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
