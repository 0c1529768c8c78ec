/*
 * Payment helpers. parserAlipay decides success from a payment result map, and wxpayStart copies
 * server-supplied order fields into a PayReq and sends it through IWXAPI. getProductCode and
 * getRemark turn purchase parameters into a seven-digit product code and that code into a readable
 * remark.
 */
package com.torlefen.recite.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torlefen.recite.domain.PayResult;
import com.torlefen.recite.domain.WeChatPay;
import com.torlefen.recite.restful.RestModel.BaseJson;
import com.torlefen.recite.restful.RestModel.WechatPayJson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayUtils {
    private static final String TAG = "PayUtils";
    /**
     * Returns true only when resultStatus is "9000" and the nested response code is "10000".
     * "8000" and every other status only log and return false.
     */
    public static boolean parserAlipay(Context context, Map<String, String> alipayResult) {
        boolean paySuccess = false;
        if (alipayResult == null) {
            return false;
        }
        String resultStatus =  alipayResult.get("resultStatus");
        // The "result" entry is parsed as JSON before the status is checked, so it is parsed even
        // on failed payments.
        PayResult payResult = GsonUtils.GsonToBean(alipayResult.get("result"), PayResult.class);
        String memo = alipayResult.get("memo");
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            // 再校验返回结果中的code
            if (TextUtils.equals(payResult.getAlipay_trade_app_pay_response().getCode(), "10000")) {
                paySuccess = true;
            }
        } else {
            // "8000"代表支付结果还在等待确认
            if (TextUtils.equals(resultStatus, "8000")) {
                Log.d(TAG, "parserAlipay : waitting");
            } else {
                // 其他值判断为支付失败
                Log.d(TAG, "parserAlipay : failed " + resultStatus);
            }
        }
        return paySuccess;
    }
    public static boolean wxpayStart(Context context, BaseJson input) {
        // A null input passes the cast and is caught by the check below. Any BaseJson subclass
        // other than WechatPayJson throws ClassCastException here.
        WechatPayJson wechatPayJson = (WechatPayJson)input;
        if (wechatPayJson == null || wechatPayJson.getData() == null) {
            ToastUtils.showError("支付失败");
            return false;
        }
        WeChatPay data = wechatPayJson.getData();
        PayReq request = new PayReq();
        request.appId = data.getAppId();
        request.partnerId = data.getPartnerId();
        request.prepayId = data.getPrepayId();
        request.packageValue = data.getPackageValue();
        request.nonceStr = data.getNonceStr();
        request.timeStamp = data.getTimeStamp();
        request.extData = data.getExtData();
        request.sign = data.getSign();
        // The sign type comes from StringUtils.getM(), not from the server data, unlike the other
        // fields.
        request.signType = StringUtils.getM();
        Log.d(TAG, "wxpayStart : " + request.sign);
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        // Returns whether sendReq dispatched the request. The payment outcome itself is not known
        // at this point.
        return iwxapi.sendReq(request);
    }
    /**
     * Returns null when price is 0, when jwords is outside 11–14 or when vipmonth is outside
     * 10–16. Example: (12, 15, 30) gives "12" + "15" + "030" = "1215030".
     */
    public static String getProductCode(int jwords, int vipmonth, int price) {
        if (price == 0) {
            return null;
        }
        switch (jwords) {
            case 11: //柠檬币
            case 12: //vip
            case 13: //插图
            case 14: //词根词缀
                break;
            default:
                return null;
        }
        switch (vipmonth) {
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                break;
            default:
                return null;
        }
        // The fields are zero-padded to widths 2, 2 and 3. A price of 1000 or more gives a longer
        // string, which getRemark later rejects by length.
        return String.format("%02d", jwords) + String.format("%02d", vipmonth) + String.format("%03d", price);
    }
    /**
     * Splits a code into group, unit type and index, then builds a remark ordered prefix, group,
     * index, unit. Example: "1215030" gives group 12 "-VIP", index 30 and type 15 "-月".
     */
    public static String getRemark(String productCode) {
        if (TextUtils.isEmpty(productCode)) {
            return null;
        }
        // Only seven-character codes are accepted, matching getProductCode's 2+2+3 layout.
        if (productCode.length() != 7) {
            return null;
        }
        // A non-digit character in any slice throws NumberFormatException; nothing here catches
        // it.
        int group = Integer.valueOf(productCode.substring(0, 2)).intValue();
        int type = Integer.valueOf(productCode.substring(2, 4)).intValue();
        int index = Integer.valueOf(productCode.substring(4, 7)).intValue();
        String remark = "柠檬单词";
        // An unknown group adds no group label, but the index and unit are still appended.
        switch (group) {
            case 11:
                remark += "-柠檬币";
                break;
            case 12:
                remark += "-VIP";
                break;
            case 13:
                remark += "-插图";
                break;
            case 14:
                remark += "-词根词缀";
                break;
        }
        // The index, which is the price part of the code, is appended before the unit, so the
        // remark's order differs from the code's layout.
        remark += "-" + index;
        switch (type) {
            case 10:
                remark += "-个";
                break;
            case 11:
                remark += "-秒";
                break;
            case 12:
                remark += "-分钟";
                break;
            case 13:
                remark += "-小时";
                break;
            case 14:
                remark += "-天";
                break;
            case 15:
                remark += "-月";
                break;
            case 16:
                remark += "-年";
                break;
        }
        return remark;
    }
}
