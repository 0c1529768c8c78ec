/*
 * Describes one word-library update entry: two boxed Integer fields, a version, a label, issue and
 * effective times as Strings, and an SQL text. Only getExecuteSql does more than return a field:
 * it turns a missing statement into an empty string.
 */
package com.torlefen.recite.domain;

public class WordLibUpdate {

    /**
     * vaild and sid are Integers and stay null if absent; unboxing them then throws
     * NullPointerException.
     */
    Integer vaild;
    Integer sid;
    String version;
    String label;
    String issueTime;
    String effectiveTime;
    String executeSql;

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public String getExecuteSql() {
        // Callers get "" instead of null when no SQL was provided, so they can call methods such
        // as isEmpty() without a null check; the field itself still holds null.
        if (executeSql == null) {
            return "";
        }
        else {
            return executeSql;
        }
    }

    public String getIssueTime() {
        return issueTime;
    }

    public String getLabel() {
        return label;
    }

    public Integer getSid() {
        return sid;
    }

    public Integer getVaild() {
        return vaild;
    }

    public String getVersion() {
        return version;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setExecuteSql(String executeSql) {
        this.executeSql = executeSql;
    }

    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSid(Integer sid) {
        this.sid = sid;
    }

    public void setVaild(Integer vaild) {
        this.vaild = vaild;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
