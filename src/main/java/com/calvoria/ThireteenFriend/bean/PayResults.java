/*
 * Reads the two values out of the payment result map once, in the constructor, and the object
 * never changes after that.
 */
package com.calvoria.ThireteenFriend.bean;

import java.util.Map;

/**
 * The outcome of an Alipay payment, read from the map that PayTask.payV2 returns: resultStatus
 * ("9000" is success) and result.
 */
public class PayResults {
    private String resultStatus;
    private String result;

    public PayResults(Map<String, String> rawResult) {
        // An early return on null leaves both fields null, so callers should compare the constant
        // with the getter, as in "9000".equals(getResultStatus()), rather than the other way
        // round.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
