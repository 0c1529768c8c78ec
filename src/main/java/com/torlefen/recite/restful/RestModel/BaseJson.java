package com.torlefen.recite.restful.RestModel;

/**
 * Common server envelope: the result code and its message. A null msg counts as a parse failure.
 */
public class BaseJson {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
