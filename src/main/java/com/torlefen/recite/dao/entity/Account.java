/*
 * Holds one user's account and profile record as plain mutable state; DaoSession maps this type to
 * AccountDao. The full constructor fills all twenty-two fields in declaration order, and the empty
 * one leaves every field null for the setters to fill. Getters and setters only read and write a
 * field, with no checks or conversion.
 */
package com.torlefen.recite.dao.entity;

import java.util.Date;

/**
 * 用户信息表 entity
 */
public class Account {

    /**
     * Every field is a boxed or object type, so any of them may be null, for instance on an
     * Account made by the empty constructor.
     */
    private Long lemonId;//用户ID
    private Integer loginType;//登录方式
    private String thirdKey;//第三方登录key
    private String phone;//手机号
    private String password;//用户密码
    private String passwordUpdateTime;//用户密码修改时间
    private Date registerTime;//注册时间
    private String nickname;
    private String gender;
    private String birthday;
    private String school;
    private String career;
    /**
     * Stored as String even where the name suggests a number. Any parsing is left to the caller,
     * and nothing here rejects non-numeric or empty text.
     */
    private String lemonCoin;
    private String totalPunchNum;
    private String imgUrl;
    /**
     * The Date fields keep the object passed in, not a copy, so changing that Date later also
     * changes this entity. The getters return the same object.
     */
    private Date vipEnd;
    private Date raEnd;
    private Date picEnd;
    private Date syncTime;
    private Integer accountStatus;//用户在Recite中的状态
    private Date accountStatusTime;//用户在Recite中状态变更时间
    private Integer activateStat;

    /**
     * Arguments are assigned by position, so swapping two of the same type, such as phone and
     * password or vipEnd and raEnd, still compiles but stores each value in the other field.
     */
    public Account(Long lemonId, Integer loginType, String thirdKey, String phone, String password, String passwordUpdateTime, Date registerTime, String nickname, String gender, String birthday, String school, String career, String lemonCoin, String totalPunchNum, String imgUrl, Date vipEnd, Date raEnd, Date picEnd, Date syncTime, Integer accountStatus, Date accountStatusTime, Integer activateStat) {
        this.lemonId = lemonId;
        this.loginType = loginType;
        this.thirdKey = thirdKey;
        this.phone = phone;
        this.password = password;
        this.passwordUpdateTime = passwordUpdateTime;
        this.registerTime = registerTime;
        this.nickname = nickname;
        this.gender = gender;
        this.birthday = birthday;
        this.school = school;
        this.career = career;
        this.lemonCoin = lemonCoin;
        this.totalPunchNum = totalPunchNum;
        this.imgUrl = imgUrl;
        this.vipEnd = vipEnd;
        this.raEnd = raEnd;
        this.picEnd = picEnd;
        this.syncTime = syncTime;
        this.accountStatus = accountStatus;
        this.accountStatusTime = accountStatusTime;
        this.activateStat = activateStat;
    }

    /**
     * Leaves every field null for code that fills the object through setters.
     */
    public Account() {
    }

    public Integer getAccountStatus() {
        return this.accountStatus;
    }

    public Date getAccountStatusTime() {
        return this.accountStatusTime;
    }

    public Integer getActivateStat() {
        return this.activateStat;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public String getCareer() {
        return this.career;
    }

    public String getGender() {
        return this.gender;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getLemonCoin() {
        return this.lemonCoin;
    }

    /**
     * Returns the Long as stored, so unboxing it into a long throws when it is null.
     */
    public Long getLemonId() {
        return this.lemonId;
    }

    public Integer getLoginType() {
        return this.loginType;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getPassword() {
        return this.password;
    }

    public String getPasswordUpdateTime() {
        return this.passwordUpdateTime;
    }

    public String getPhone() {
        return this.phone;
    }

    public Date getPicEnd() {
        return this.picEnd;
    }

    public Date getRaEnd() {
        return this.raEnd;
    }

    public Date getRegisterTime() {
        return this.registerTime;
    }

    public String getSchool() {
        return this.school;
    }

    public Date getSyncTime() {
        return this.syncTime;
    }

    public String getThirdKey() {
        return this.thirdKey;
    }

    public String getTotalPunchNum() {
        return this.totalPunchNum;
    }

    public Date getVipEnd() {
        return this.vipEnd;
    }

    public void setAccountStatus(Integer accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setAccountStatusTime(Date accountStatusTime) {
        this.accountStatusTime = accountStatusTime;
    }

    public void setActivateStat(Integer activateStat) {
        this.activateStat = activateStat;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCareer(String career) {
        this.career = career;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLemonCoin(String lemonCoin) {
        this.lemonCoin = lemonCoin;
    }

    public void setLemonId(Long lemonId) {
        this.lemonId = lemonId;
    }

    public void setLoginType(Integer loginType) {
        this.loginType = loginType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordUpdateTime(String passwordUpdateTime) {
        this.passwordUpdateTime = passwordUpdateTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPicEnd(Date picEnd) {
        this.picEnd = picEnd;
    }

    public void setRaEnd(Date raEnd) {
        this.raEnd = raEnd;
    }

    public void setRegisterTime(Date registerTime) {
        this.registerTime = registerTime;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    /**
     * Only stores the value; nothing in this class updates syncTime when other fields change.
     */
    public void setSyncTime(Date syncTime) {
        this.syncTime = syncTime;
    }

    public void setThirdKey(String thirdKey) {
        this.thirdKey = thirdKey;
    }

    public void setTotalPunchNum(String totalPunchNum) {
        this.totalPunchNum = totalPunchNum;
    }

    public void setVipEnd(Date vipEnd) {
        this.vipEnd = vipEnd;
    }
}
