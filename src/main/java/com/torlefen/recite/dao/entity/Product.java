/*
 * A mutable holder for one product record with eleven fields. The fields are filled either all at
 * once by the full constructor or one at a time by the setters, and they are read back through
 * getters that return the stored value unchanged. Nothing here validates, converts or relates any
 * two fields; callers must do that themselves.
 */
package com.torlefen.recite.dao.entity;

public class Product {
    /**
     * Every field is a boxed type or a String, so a field stays null until a constructor argument
     * or a setter gives it a value.
     */
    private Long pid;
    private Integer productType;
    private String barCode;
    private Integer priority;
    private String title;
    private String promotion;
    /**
     * primeCost and discountPrice are Integer, not int, so unboxing a null one in arithmetic
     * throws NullPointerException. No rule ties one price to the other.
     */
    private Integer primeCost;
    private Integer discountPrice;
    /**
     * startTime and endTime are kept as raw strings; nothing here parses them or checks that one
     * comes before the other.
     */
    private String startTime;
    private String endTime;
    private String version;

    public Product() {
    }

    /**
     * Neighbouring parameters share types (primeCost and discountPrice; startTime, endTime and
     * version), so passing two of them in swapped order still compiles and stores them in the
     * wrong fields.
     */
    public Product(Long pid, Integer productType, String barCode,
            Integer priority, String title, String promotion,
            Integer primeCost, Integer discountPrice, String startTime,
            String endTime, String version) {
        // Calling Object's constructor here adds nothing to the implicit call.
        super();
        this.pid = pid;
        this.productType = productType;
        this.barCode = barCode;
        this.priority = priority;
        this.title = title;
        this.promotion = promotion;
        this.primeCost = primeCost;
        this.discountPrice = discountPrice;
        this.startTime = startTime;
        this.endTime = endTime;
        this.version = version;
    }

    public String getBarCode() {
        return barCode;
    }

    /**
     * This may return null when no price was set, so unbox it only after a null check.
     */
    public Integer getDiscountPrice() {
        return discountPrice;
    }

    public String getEndTime() {
        return endTime;
    }

    public Long getPid() {
        return pid;
    }

    public Integer getPrimeCost() {
        return primeCost;
    }

    public Integer getPriority() {
        return priority;
    }

    public Integer getProductType() {
        return productType;
    }

    public String getPromotion() {
        return promotion;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public String getVersion() {
        return version;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public void setDiscountPrice(Integer discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public void setPrimeCost(Integer primeCost) {
        this.primeCost = primeCost;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
