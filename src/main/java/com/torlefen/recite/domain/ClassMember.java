/*
 * Mutable record for one member of a class: lemonId and classId, a display name and avatar link,
 * punch and word counts, a membership end time and a join time as text, a monitor flag and a
 * deletion marker. Values pass through paired getters and setters with no checks or derived
 * values, so no field depends on another.
 */
package com.torlefen.recite.domain;

public class ClassMember {
    private int lemonId;
    private int classId;
    private String memberName;
    private String headImageUrl;
    /**
     * These counts are plain ints that default to 0 when never set, and nothing stops negative
     * values.
     */
    private int todayPunch;
    private int totalPunch;
    private int todayWord;
    /**
     * vipEnd and joinTime are stored exactly as supplied; unlike the checked setters in FamWord,
     * nothing here parses them or checks their format.
     */
    private String vipEnd;
    private String joinTime;
    /**
     * Because the accessors are isMonitor and setMonitor, the JavaBeans property is named monitor,
     * not isMonitor, which matters to reflection-based mappers.
     */
    private boolean isMonitor;
    /**
     * An int rather than a boolean, so any value is kept, not only 0 or 1.
     */
    private int isDelete;

    public int getClassId() {
        return classId;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public int getLemonId() {
        return lemonId;
    }

    public String getMemberName() {
        return memberName;
    }

    public int getTodayPunch() {
        return todayPunch;
    }

    public int getTodayWord() {
        return todayWord;
    }

    public int getTotalPunch() {
        return totalPunch;
    }

    public String getVipEnd() {
        return vipEnd;
    }

    public boolean isMonitor() {
        return isMonitor;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public void setLemonId(int lemonId) {
        this.lemonId = lemonId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMonitor(boolean monitor) {
        isMonitor = monitor;
    }

    public void setTodayPunch(int todayPunch) {
        this.todayPunch = todayPunch;
    }

    public void setTodayWord(int todayWord) {
        this.todayWord = todayWord;
    }

    public void setTotalPunch(int totalPunch) {
        this.totalPunch = totalPunch;
    }

    public void setVipEnd(String vipEnd) {
        this.vipEnd = vipEnd;
    }
}
