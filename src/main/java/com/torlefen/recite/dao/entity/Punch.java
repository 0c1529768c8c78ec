package com.torlefen.recite.dao.entity;

/**
 * Holds one punch record. With the no-argument constructor the two booleans start false, lemonId
 * starts at 0 and pid stays null.
 */
public class Punch {
    private Long pid;
    private int lemonId;
    private String punchTime;
    /**
     * Read through getAdd and getIsUpload, so bean-style property names come out as add and
     * isUpload rather than upload.
     */
    private boolean add;
    private boolean isUpload;

    public Punch() {
    }

    public Punch(Long pid, int lemonId, String punchTime, boolean add,
            boolean isUpload) {
        super();
        this.pid = pid;
        this.lemonId = lemonId;
        this.punchTime = punchTime;
        this.add = add;
        this.isUpload = isUpload;
    }

    /**
     * @return the add
     */
    public boolean getAdd() {
        return add;
    }

    /**
     * @return the isUpload
     */
    public boolean getIsUpload() {
        return isUpload;
    }

    /**
     * @return the lemonId
     */
    public int getLemonId() {
        return lemonId;
    }

    /**
     * @return the pid
     */
    public Long getPid() {
        return pid;
    }

    /**
     * @return the punchTime
     */
    public String getPunchTime() {
        return punchTime;
    }

    /**
     * @param add the add to set
     */
    public void setAdd(boolean add) {
        this.add = add;
    }

    /**
     * @param isUpload the isUpload to set
     */
    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    /**
     * @param lemonId the lemonId to set
     */
    public void setLemonId(int lemonId) {
        this.lemonId = lemonId;
    }

    /**
     * @param pid the pid to set
     */
    public void setPid(Long pid) {
        this.pid = pid;
    }

    /**
     * @param punchTime the punchTime to set
     */
    public void setPunchTime(String punchTime) {
        this.punchTime = punchTime;
    }

}
