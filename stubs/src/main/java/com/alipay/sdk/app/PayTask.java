// Stand-in for the Alipay SDK (billing stand-in): every payment answers unpaid (6001, no Alipay client); only a test in package com.alipay.sdk.app under src/test/java may set the answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * There is no switch for the app: payV2 returns {resultStatus "6001", memo, result ""} unless
 * testAnswer is set, which only code among the tests (same package) can do.
 */
public class PayTask {
    /** Null means unpaid. Package-private on purpose: for tests only. */
    static Map<String, String> testAnswer;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> answer = testAnswer;
        if (answer != null) return new HashMap<>(answer);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "没有支付宝客户端");
        result.put("result", "");
        return result;
    }
}
