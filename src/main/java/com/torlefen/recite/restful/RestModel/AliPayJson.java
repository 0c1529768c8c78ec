package com.torlefen.recite.restful.RestModel;

/**
 * Response whose data is the signed Alipay order string. It is null until set.
 */
public class AliPayJson extends BaseJson {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
