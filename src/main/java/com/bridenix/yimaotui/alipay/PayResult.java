/*
 * Splits the raw pay reply on ";" and keeps the text between "key={" and the last "}" of each part
 * for resultStatus and result. checkResult then needs status "9000" and a success="true" marker in
 * result.
 */
package com.bridenix.yimaotui.alipay;

/**
 * 支付宝支付结果：解析 PayTask.pay 返回的 resultStatus={..};memo={..};result={..}
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null || rawResult.length() == 0) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = getValue(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = getValue(part, "result");
            }
        }
    }

    private static String getValue(String part, String key) {
        String prefix = key + "={";
        if (!part.startsWith(prefix)) {
            return null;
        }
        // With no closing brace after the prefix, the rest of the part is taken, so "result={abc"
        // gives "abc".
        int end = part.lastIndexOf("}");
        return end >= prefix.length() ? part.substring(prefix.length(), end) : part.substring(prefix.length());
    }

    /**
     * 同步返回的 result 中 success="true" 时为支付成功
     */
    public boolean checkResult() {
        return "9000".equals(resultStatus) && result != null && result.contains("success=\"true\"");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
