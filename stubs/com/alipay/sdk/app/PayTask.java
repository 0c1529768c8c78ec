// Stand-in for the Alipay SDK (not served here): no payment is made. payV2 answers that the user
// cancelled (resultStatus "6001"), unless a test has set the result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static Map<String, String> resultForTest;

    public PayTask(Activity activity) {
    }

    /** For tests only: the result every later payV2 returns; null brings back the unpaid answer. */
    public static void setResultForTest(Map<String, String> result) {
        resultForTest = result;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        if (resultForTest != null) {
            return new HashMap<>(resultForTest);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
