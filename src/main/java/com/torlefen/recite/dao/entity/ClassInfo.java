/*
 * Describes one class record and also serves as a list item. Through MultiItemEntity it reports
 * its type field as the item type a multi-item adapter reads. DaoSession maps it to ClassInfoDao,
 * and its accessors do plain reads and writes with no checks.
 */
package com.torlefen.recite.dao.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Date;

/**
 * classInfo表 entity
 */
public class ClassInfo implements MultiItemEntity {

    /**
     * Assigns in parameter order. monitorId, studentNum and type are int, so the empty constructor
     * leaves them at 0 instead of null.
     */
    public ClassInfo(Long classId, String className, int monitorId, String imgUrl, String motto, String password, Integer joinPremit, Date createTime, int studentNum, int type) {
        this.classId = classId;
        this.className = className;
        this.monitorId = monitorId;
        this.imgUrl = imgUrl;
        this.motto = motto;
        this.password = password;
        this.joinPremit = joinPremit;
        this.createTime = createTime;
        this.studentNum = studentNum;
        this.type = type;
    }

    public ClassInfo() {
    }

    /**
     * The fields are declared after the constructors, which Java allows; this order has no effect
     * on the constructor assignments.
     */
    private Long classId;
    private String className;
    private int monitorId;
    private String imgUrl;
    private String motto;
    private String password;
    /**
     * joinPremit is a boxed Integer and may be null, unlike the int fields around it.
     */
    private Integer joinPremit;
    /**
     * Holds the Date object passed in, not a copy.
     */
    private Date createTime;
    private int studentNum;
    private int type;


    public Long getClassId() {
        return this.classId;
    }

    public String getClassName() {
        return this.className;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    @Override
    public int getItemType() {
        // The item type equals the stored type, so a ClassInfo with type 2 reports item type 2.
        // Calling setType therefore changes how an adapter classifies the row.
        return this.getType();
    }

    public Integer getJoinPremit() {
        return this.joinPremit;
    }

    public int getMonitorId() {
        return this.monitorId;
    }

    public String getMotto() {
        return this.motto;
    }

    public String getPassword() {
        return this.password;
    }

    public int getStudentNum() {
        return this.studentNum;
    }

    public int getType() {
        return this.type;
    }

    public void setClassId(Long classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setJoinPremit(Integer joinPremit) {
        this.joinPremit = joinPremit;
    }

    public void setMonitorId(int monitorId) {
        this.monitorId = monitorId;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setStudentNum(int studentNum) {
        this.studentNum = studentNum;
    }

    public void setType(int type) {
        this.type = type;
    }
}
