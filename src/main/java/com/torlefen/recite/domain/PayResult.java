/*
 * Holds the result of an app payment as a nested response object plus a sign string and its sign
 * type, each exposed through plain getters and setters named after snake_case fields. The nested
 * AliPayResponse is an inner, non-static class, so a new instance can only be made through an
 * existing PayResult, as in outer.new AliPayResponse(). Every amount, time and id inside it is
 * kept as a String, with no parsing or checking.
 */
package com.torlefen.recite.domain;

public class PayResult {

    /**
     * Null until set; it is the only link from this object to the response data, and nothing here
     * ties it to the sign fields.
     */
    AliPayResponse alipay_trade_app_pay_response;
    String sign;
    String sign_type;

    public AliPayResponse getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public void setAlipay_trade_app_pay_response(AliPayResponse alipay_trade_app_pay_response) {
        this.alipay_trade_app_pay_response = alipay_trade_app_pay_response;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign_type() {
        return sign_type;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }


    /**
     * Because it is not static, constructing it needs an enclosing PayResult instance, and each
     * object keeps a reference to that instance.
     */
    public class AliPayResponse {

        String code;
        String msg;
        String app_id;
        String charset;
        String timestamp;
        String out_trade_no;
        /**
         * Kept as a String, so any arithmetic on the amount needs an explicit parse by the caller.
         */
        String total_amount;
        String trade_no;
        String seller_id;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getCharset() {
            return charset;
        }

        public void setCharset(String charset) {
            this.charset = charset;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public String getTrade_no() {
            return trade_no;
        }

        public void setTrade_no(String trade_no) {
            this.trade_no = trade_no;
        }

        public String getSeller_id() {
            return seller_id;
        }

        public void setSeller_id(String seller_id) {
            this.seller_id = seller_id;
        }
    }
}
