/*
 * Turns the map from an authorization call into four strings. resultStatus is read straight from
 * the map, and the "result" entry is split on "&" into key=value pairs, of which only auth_code,
 * result_code and user_id are kept. The constructor does all the parsing; any field whose source
 * is missing stays null.
 */
package com.bridenix.yimaotui.alipay;

import java.util.Map;

/**
 * 支付宝授权结果：解析 AuthTask.authV2 返回的 resultStatus 和 result 中的 auth_code、result_code、user_id
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;
    private String userId;

    /**
     * @param removeBrackets 是否去掉取值两边的引号或大括号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null rather than throwing.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        // "auth_code=A&user_id=U" yields two pairs; if a key appears twice, the later value
        // overwrites the earlier one.
        for (String pair : result.split("&")) {
            // Only the first '=' splits key from value, so "auth_code=x=y" keeps "x=y" as the
            // value; a pair with no '=' is skipped.
            int index = pair.indexOf('=');
            if (index < 0) {
                continue;
            }
            String key = pair.substring(0, index);
            String value = pair.substring(index + 1);
            if (removeBrackets) {
                value = removeBrackets(value);
            }
            if ("auth_code".equals(key)) {
                authCode = value;
            } else if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("user_id".equals(key)) {
                userId = value;
            }
        }
    }

    private static String removeBrackets(String value) {
        // The length check keeps a lone quote or brace as is, since substring(1, 0) would throw.
        // "\"abc\"" becomes "abc" and "{a}" becomes "a", but "\"abc" is unchanged.
        if (value.length() >= 2 && ((value.startsWith("\"") && value.endsWith("\""))
                || (value.startsWith("{") && value.endsWith("}")))) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getUserId() {
        return userId;
    }
}
