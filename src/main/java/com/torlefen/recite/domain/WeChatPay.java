/*
 * Parameters returned when a WeChat Pay order is placed, exposed read-only through getters. No
 * constructor or setter assigns the fields, so they hold values only when filled reflectively, as
 * a JSON parser does.
 */
package com.torlefen.recite.domain;

/**
 * 微信支付下单返回的参数
 */
public class WeChatPay {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    private String sign;
    private String extData;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public String getExtData() {
        return extData;
    }
}
