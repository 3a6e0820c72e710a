/*
 * Both checks go through parse, which returns an object only for non-empty text whose trimmed form
 * starts with "{" and parses as JSON.
 */
package com.bridenix.yimaotui.common.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息内容的判断
 */
public class MessageUtils {

    /**
     * 是否为 JSON 对象
     */
    public static boolean isJson(String text) {
        return parse(text) != null;
    }

    /**
     * 是否为带类型的通知消息（{"type":..,"title":..,"content":..}）
     */
    public static boolean isNotificationJson(String text) {
        JSONObject object = parse(text);
        // optString gives "" for a missing type, so a message without one is not treated as a
        // notification.
        return object != null && !TextUtils.isEmpty(object.optString("type"));
    }

    private static JSONObject parse(String text) {
        // Plain text is rejected here without building a JSONObject.
        if (TextUtils.isEmpty(text) || !text.trim().startsWith("{")) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
