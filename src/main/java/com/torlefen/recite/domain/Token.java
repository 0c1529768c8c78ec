/*
 * Carries a user id paired with a login time String; lemonId starts at 0 and loginTime at null
 * until set.
 */
package com.torlefen.recite.domain;

public class Token {
    int lemonId;
    String loginTime;

    public int getLemonId() {
        return lemonId;
    }

    public void setLemonId(int lemonId) {
        this.lemonId = lemonId;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }
}
