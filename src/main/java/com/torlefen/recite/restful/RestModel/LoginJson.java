/*
 * Extends BaseJson with a data field whose value is the nested DataBean. DataBean groups an
 * Account, an int lemonId and a String token as plain fields, each with a getter and setter.
 */
package com.torlefen.recite.restful.RestModel;

import com.torlefen.recite.dao.entity.Account;

public class LoginJson extends BaseJson {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be built without a LoginJson instance; lemonId is a primitive
     * int and reads 0 until setLemonId runs.
     */
    public static class DataBean {

        private Account account;
        private int lemonId;
        private String token;

        public Account getAccount() {
            return account;
        }

        public int getLemonId() {
            return lemonId;
        }

        public String getToken() {
            return token;
        }

        public void setAccount(Account account) {
            this.account = account;
        }

        public void setLemonId(int lemonId) {
            this.lemonId = lemonId;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
