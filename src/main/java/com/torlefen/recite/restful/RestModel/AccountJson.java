package com.torlefen.recite.restful.RestModel;

import com.torlefen.recite.dao.entity.Account;

/**
 * Response whose data is a single Account. It is null until set.
 */
public class AccountJson extends BaseJson {
    private Account data;

    public Account getData() {
        return data;
    }

    public void setData(Account data) {
        this.data = data;
    }
}
