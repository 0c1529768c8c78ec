/*
 * Describes one wordbook record. It has a Long wbId and twelve other fields, set together by the
 * full constructor or one by one by the setters and returned unchanged by the getters. Unlike the
 * other entities shown, most of its numeric fields are primitive ints, so an unset field reads as
 * 0 rather than null and unboxing never fails.
 */
package com.torlefen.recite.dao.entity;

public class Wordbook {
    /**
     * Only wbId is boxed, so it is the only numeric field that can be null. Study stores its own
     * wbId as an Integer, so copying a value between the two classes needs a conversion.
     */
    private Long wbId;
    private String wordbookName;
    /**
     * A new Wordbook() reads 0 from each of the int fields. A value of 0 therefore cannot tell an
     * unset field apart from one explicitly set to 0.
     */
    private int scope;
    private int wordAmount;
    private int fileSize;
    private int vip;
    private String version;
    private int lemonCoin;
    private String descripe;
    private String bookUrl;
    private String bookImgUrl;
    /**
     * isVaild is an int, not a boolean, and no range is enforced, so any int value can be stored
     * and read back.
     */
    private int isVaild;
    private int useTotal;

    public Wordbook() {
    }

    /**
     * Eight int parameters are interleaved with the Strings, so swapping two of them, such as
     * wordAmount and fileSize, compiles without error and stores wrong values.
     */
    public Wordbook(Long wbId, String wordbookName, int scope, int wordAmount,
            int fileSize, int vip, String version, int lemonCoin,
            String descripe, String bookUrl, String bookImgUrl, int isVaild,
            int useTotal) {
        super();
        this.wbId = wbId;
        this.wordbookName = wordbookName;
        this.scope = scope;
        this.wordAmount = wordAmount;
        this.fileSize = fileSize;
        this.vip = vip;
        this.version = version;
        this.lemonCoin = lemonCoin;
        this.descripe = descripe;
        this.bookUrl = bookUrl;
        this.bookImgUrl = bookImgUrl;
        this.isVaild = isVaild;
        this.useTotal = useTotal;
    }

    public String getBookImgUrl() {
        return bookImgUrl;
    }

    public String getBookUrl() {
        return bookUrl;
    }

    public String getDescripe() {
        return descripe;
    }

    public int getFileSize() {
        return fileSize;
    }

    /**
     * Returns the raw int with no mapping to true or false. Callers decide which values count as
     * valid.
     */
    public int getIsVaild() {
        return isVaild;
    }

    public int getLemonCoin() {
        return lemonCoin;
    }

    public int getScope() {
        return scope;
    }

    public int getUseTotal() {
        return useTotal;
    }

    public String getVersion() {
        return version;
    }

    public int getVip() {
        return vip;
    }

    public Long getWbId() {
        return wbId;
    }

    public int getWordAmount() {
        return wordAmount;
    }

    public String getWordbookName() {
        return wordbookName;
    }

    public void setBookImgUrl(String bookImgUrl) {
        this.bookImgUrl = bookImgUrl;
    }

    public void setBookUrl(String bookUrl) {
        this.bookUrl = bookUrl;
    }

    public void setDescripe(String descripe) {
        this.descripe = descripe;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setIsVaild(int isVaild) {
        this.isVaild = isVaild;
    }

    public void setLemonCoin(int lemonCoin) {
        this.lemonCoin = lemonCoin;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public void setUseTotal(int useTotal) {
        this.useTotal = useTotal;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    /**
     * Passing null is allowed. getWbId() then returns null, and unboxing that result into a long
     * throws NullPointerException.
     */
    public void setWbId(Long wbId) {
        this.wbId = wbId;
    }

    public void setWordAmount(int wordAmount) {
        this.wordAmount = wordAmount;
    }

    public void setWordbookName(String wordbookName) {
        this.wordbookName = wordbookName;
    }

}
