/*
 * Holds the per-lemonId counters and settings. Four getters, getWbId, getWbPlan, getWrId and
 * getWrPlan, turn a null field into 0, while every other getter returns its field as stored, null
 * included. Only lemonId is private, and the other fields are package-private, so code in this
 * package that reads a field directly sees the raw null rather than the getter's 0.
 */
package com.torlefen.recite.dao.entity;

public class Study {
    private Long lemonId;
    /**
     * Same-package code that reads wbId directly gets null when it is unset, but getWbId() returns
     * 0 in that case. Go through the getter when the default matters.
     */
    Integer wbId;
    Integer wbPlan;
    String wbUrl;
    String wbVersion;
    Integer wrId;
    Integer wrPlan;
    String wrUrl;
    String wrVersion;

    /**
     * These counters have no null default in their getters, so an unset counter comes back as
     * null, and adding to it directly throws NullPointerException.
     */
    Integer wordToday;
    Integer wordTotalCount;
    Integer arrayToday;
    Integer arrayTotalCount;
    Integer totalPunch;

    public Study() {
    }

    /**
     * Ten of the thirteen parameters after lemonId are Integer, so arguments given in the wrong
     * order still compile and are stored silently.
     */
    public Study(Long lemonId, Integer wbId, Integer wbPlan, String wbUrl,
            String wbVersion, Integer wrId, Integer wrPlan, String wrUrl,
            String wrVersion, Integer wordToday, Integer wordTotalCount,
            Integer arrayToday, Integer arrayTotalCount, Integer totalPunch) {
        super();
        this.lemonId = lemonId;
        this.wbId = wbId;
        this.wbPlan = wbPlan;
        this.wbUrl = wbUrl;
        this.wbVersion = wbVersion;
        this.wrId = wrId;
        this.wrPlan = wrPlan;
        this.wrUrl = wrUrl;
        this.wrVersion = wrVersion;
        this.wordToday = wordToday;
        this.wordTotalCount = wordTotalCount;
        this.arrayToday = arrayToday;
        this.arrayTotalCount = arrayTotalCount;
        this.totalPunch = totalPunch;
    }

    public Integer getArrayToday() {
        return arrayToday;
    }

    public Integer getArrayTotalCount() {
        return arrayTotalCount;
    }

    public Long getLemonId() {
        return lemonId;
    }

    public Integer getTotalPunch() {
        return totalPunch;
    }

    public Integer getWbId() {
        // Because null is mapped to 0, a caller cannot tell an unset id from an explicit 0. For
        // example, new Study().getWbId() returns 0.
        if (wbId == null)
            return 0;
        return wbId;
    }

    public Integer getWbPlan() {
        if (wbPlan == null)
            return 0;
        return wbPlan;
    }

    public String getWbUrl() {
        return wbUrl;
    }

    public String getWbVersion() {
        return wbVersion;
    }

    public Integer getWordToday() {
        return wordToday;
    }

    public Integer getWordTotalCount() {
        return wordTotalCount;
    }

    public Integer getWrId() {
        // Applies the same null-to-0 rule as getWbId. A field set to null by setWrId(null) also
        // reads back as 0.
        if (wrId == null)
            return 0;
        return wrId;
    }

    public Integer getWrPlan() {
        if (wrPlan == null)
            return 0;
        return wrPlan;
    }

    public String getWrUrl() {
        return wrUrl;
    }

    public String getWrVersion() {
        return wrVersion;
    }

    public void setArrayToday(Integer arrayToday) {
        this.arrayToday = arrayToday;
    }

    public void setArrayTotalCount(Integer arrayTotalCount) {
        this.arrayTotalCount = arrayTotalCount;
    }

    public void setLemonId(Long lemonId) {
        this.lemonId = lemonId;
    }

    public void setTotalPunch(Integer totalPunch) {
        this.totalPunch = totalPunch;
    }

    public void setWbId(Integer wbId) {
        // Null is accepted and stored. The getter later reports it as 0.
        this.wbId = wbId;
    }

    public void setWbPlan(Integer wbPlan) {
        this.wbPlan = wbPlan;
    }

    public void setWbUrl(String wbUrl) {
        this.wbUrl = wbUrl;
    }

    public void setWbVersion(String wbVersion) {
        this.wbVersion = wbVersion;
    }

    public void setWordToday(Integer wordToday) {
        this.wordToday = wordToday;
    }

    public void setWordTotalCount(Integer wordTotalCount) {
        this.wordTotalCount = wordTotalCount;
    }

    public void setWrId(Integer wrId) {
        this.wrId = wrId;
    }

    public void setWrPlan(Integer wrPlan) {
        this.wrPlan = wrPlan;
    }

    public void setWrUrl(String wrUrl) {
        this.wrUrl = wrUrl;
    }

    public void setWrVersion(String wrVersion) {
        this.wrVersion = wrVersion;
    }
}
