/*
 * Holds a user's profile fields as nine private values, each with a plain getter and setter that
 * store or return it unchanged, with no validation or defaults.
 */
package com.torlefen.recite.domain;

/**
 * 个人资料：修改时只填要改的项，为 null 的项不提交
 */
public class AccountUserInfo {
    /**
     * A boxed Integer rather than int, so the login type can be left null like the String fields.
     */
    private Integer loginType;
    private String nickname;
    private String gender;
    /**
     * Kept as a plain String; no date format is checked or parsed here.
     */
    private String birthday;
    private String school;
    private String career;
    private String phone;
    /**
     * Stored and returned as given, the same as the other String fields.
     */
    private String password;
    private String imgUrl;

    public Integer getLoginType() {
        return loginType;
    }

    public void setLoginType(Integer loginType) {
        this.loginType = loginType;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getCareer() {
        return career;
    }

    public void setCareer(String career) {
        this.career = career;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
