package com.alipay.sdk.app;

import java.util.HashMap;
import java.util.Map;

/** Lets a test have the Alipay stand-in answer paid (9000), and unpaid again. */
public final class AlipayAnswer {
    private AlipayAnswer() {
    }

    public static void paid(boolean paid) {
        if (!paid) {
            PayTask.testAnswer = null;
            return;
        }
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "9000");
        answer.put("memo", "");
        answer.put("result", "");
        PayTask.testAnswer = answer;
    }
}
