/*
 * Stores one key record with its product fields and expiry as plain state; DaoSession maps this
 * type to CdkeyDao.
 */
package com.torlefen.recite.dao.entity;

/**
 * cdkey表 entity
 */
public class Cdkey {

    /**
     * The fields have package access, so classes in this package can read or change them without
     * going through the accessors.
     */
    Long lemonId;
    String cdkey;
    String productBar;
    String productRemark;
    /**
     * The expiry is kept as text, and comparing it with a time is left to the caller.
     */
    String expiryTime;

    public Cdkey(Long lemonId, String cdkey, String productBar, String productRemark, String expiryTime) {
        this.lemonId = lemonId;
        this.cdkey = cdkey;
        this.productBar = productBar;
        this.productRemark = productRemark;
        this.expiryTime = expiryTime;
    }

    public Cdkey() {
    }

    public String getCdkey() {
        return this.cdkey;
    }

    public String getExpiryTime() {
        return this.expiryTime;
    }

    public Long getLemonId() {
        return this.lemonId;
    }

    public String getProductBar() {
        return this.productBar;
    }

    public String getProductRemark() {
        return this.productRemark;
    }

    public void setCdkey(String cdkey) {
        this.cdkey = cdkey;
    }

    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }

    public void setLemonId(Long lemonId) {
        this.lemonId = lemonId;
    }

    public void setProductBar(String productBar) {
        this.productBar = productBar;
    }

    public void setProductRemark(String productRemark) {
        this.productRemark = productRemark;
    }
}
