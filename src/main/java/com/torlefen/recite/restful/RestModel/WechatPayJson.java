/*
 * Extends BaseJson with a single data field holding one WeChatPay object, exposed through a getter
 * and setter.
 */
package com.torlefen.recite.restful.RestModel;

import com.torlefen.recite.domain.WeChatPay;

public class WechatPayJson extends BaseJson {

    private WeChatPay data;

    public WeChatPay getData() {
        return data;
    }

    public void setData(WeChatPay data) {
        this.data = data;
    }
}
