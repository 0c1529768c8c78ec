/*
 * Holds version and time strings keyed by a Long lemonId. The values go in through the full
 * constructor or the setters and come back out unchanged through the getters. The class does no
 * parsing, comparing or checking of formats, so whatever string was stored is returned, and any
 * field that was never set is null.
 */
package com.torlefen.recite.dao.entity;

public class SyncInfo {

    private Long lemonId;
    /**
     * All version and time values are opaque strings. Whether a stored version is newer or older
     * has to be decided by the caller, because nothing here compares them.
     */
    private String wordCorrectVersion;
    private String bannerVersion;
    private String communicateVersion;
    private String wordbook;
    private String productVersion;
    private String syncTime;
    private String moscatSpeak;
    private String notifyTime;
    private String punchTime;

    public SyncInfo() {
    }

    /**
     * Nine String parameters follow one another, so the compiler cannot catch two arguments given
     * in swapped order. Keep the call sites in the same order as this list.
     */
    public SyncInfo(Long lemonId, String wordCorrectVersion,
            String bannerVersion, String communicateVersion, String wordbook,
            String productVersion, String syncTime, String moscatSpeak,
            String notifyTime, String punchTime) {
        // The no-argument super() call has no effect beyond the one Java would make on its own.
        super();
        this.lemonId = lemonId;
        this.wordCorrectVersion = wordCorrectVersion;
        this.bannerVersion = bannerVersion;
        this.communicateVersion = communicateVersion;
        this.wordbook = wordbook;
        this.productVersion = productVersion;
        this.syncTime = syncTime;
        this.moscatSpeak = moscatSpeak;
        this.notifyTime = notifyTime;
        this.punchTime = punchTime;
    }

    public String getBannerVersion() {
        return bannerVersion;
    }

    public String getCommunicateVersion() {
        return communicateVersion;
    }

    public Long getLemonId() {
        return lemonId;
    }

    public String getMoscatSpeak() {
        return moscatSpeak;
    }

    public String getNotifyTime() {
        return notifyTime;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public String getPunchTime() {
        return punchTime;
    }

    /**
     * Returns null until a value is set, because the no-argument constructor leaves every field
     * null.
     */
    public String getSyncTime() {
        return syncTime;
    }

    public String getWordCorrectVersion() {
        return wordCorrectVersion;
    }

    public String getWordbook() {
        return wordbook;
    }

    public void setBannerVersion(String bannerVersion) {
        this.bannerVersion = bannerVersion;
    }

    public void setCommunicateVersion(String communicateVersion) {
        this.communicateVersion = communicateVersion;
    }

    public void setLemonId(Long lemonId) {
        this.lemonId = lemonId;
    }

    public void setMoscatSpeak(String moscatSpeak) {
        this.moscatSpeak = moscatSpeak;
    }

    public void setNotifyTime(String notifyTime) {
        this.notifyTime = notifyTime;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    public void setPunchTime(String punchTime) {
        this.punchTime = punchTime;
    }

    public void setSyncTime(String syncTime) {
        this.syncTime = syncTime;
    }

    public void setWordCorrectVersion(String wordCorrectVersion) {
        this.wordCorrectVersion = wordCorrectVersion;
    }

    public void setWordbook(String wordbook) {
        this.wordbook = wordbook;
    }
}
