/*
 * Holds a status snapshot with per-platform fields for Android and iOS: latest, forbid, warning
 * and abandon version. It also carries an int account status and further strings for banner,
 * wordbook, word correction, communicate, server time and sync time. Every value except
 * accountStatus is a String, so any version or time comparison is left to the caller after
 * parsing; this class only stores values. There is no explicit constructor, so Strings start null
 * and accountStatus starts at 0 until set.
 */
package com.torlefen.recite.domain;

public class VersionInfo {

    /**
     * Android and iOS each have separate latest, forbid, warning and abandon-version Strings, and
     * nothing keeps the pairs consistent. Comparing version Strings as text misorders numbers; for
     * example, "1.10" sorts before "1.9".
     */
    private String androidLatest;
    private String banner;
    private String androidForbid;
    private String androidWarning;
    private String iosWarning;
    private String wordCorrect;
    private String iosForbid;
    private String iosLatest;
    /**
     * The only numeric field; its default 0 cannot be told apart from a received 0.
     */
    private int accountStatus;
    private String androidAbandonVersion;
    private String iosAbandonVersion;
    private String wordbook;
    /**
     * serverTime and syncTime are Strings, so ordering them as text matches time order only when
     * both use one fixed-width format.
     */
    private String serverTime;
    private String syncTime;
    private String communicate;

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getAndroidAbandonVersion() {
        return androidAbandonVersion;
    }

    public void setAndroidAbandonVersion(String androidAbandonVersion) {
        this.androidAbandonVersion = androidAbandonVersion;
    }

    public String getAndroidForbid() {
        return androidForbid;
    }

    public void setAndroidForbid(String androidForbid) {
        this.androidForbid = androidForbid;
    }

    public String getAndroidLatest() {
        return androidLatest;
    }

    public void setAndroidLatest(String androidLatest) {
        this.androidLatest = androidLatest;
    }

    public String getAndroidWarning() {
        return androidWarning;
    }

    public void setAndroidWarning(String androidWarning) {
        this.androidWarning = androidWarning;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getCommunicate() {
        return communicate;
    }

    public void setCommunicate(String communicate) {
        this.communicate = communicate;
    }

    public String getIosAbandonVersion() {
        return iosAbandonVersion;
    }

    public void setIosAbandonVersion(String iosAbandonVersion) {
        this.iosAbandonVersion = iosAbandonVersion;
    }

    public String getIosForbid() {
        return iosForbid;
    }

    public void setIosForbid(String iosForbid) {
        this.iosForbid = iosForbid;
    }

    public String getIosLatest() {
        return iosLatest;
    }

    public void setIosLatest(String iosLatest) {
        this.iosLatest = iosLatest;
    }

    public String getIosWarning() {
        return iosWarning;
    }

    public void setIosWarning(String iosWarning) {
        this.iosWarning = iosWarning;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(String syncTime) {
        this.syncTime = syncTime;
    }

    public String getWordCorrect() {
        return wordCorrect;
    }

    public void setWordCorrect(String wordCorrect) {
        this.wordCorrect = wordCorrect;
    }

    public String getWordbook() {
        return wordbook;
    }

    public void setWordbook(String wordbook) {
        this.wordbook = wordbook;
    }
}
