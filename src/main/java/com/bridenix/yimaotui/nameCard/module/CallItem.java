/*
 * Immutable pair of a contact type and its value; toString joins them with a colon, so ("fax",
 * "123") prints as "fax:123".
 */
package com.bridenix.yimaotui.nameCard.module;

/**
 * 名片中的一个联系方式条目：类型（如工作电话、传真）和号码
 */
public class CallItem {
    private String type;
    private String value;

    public CallItem(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return type + ":" + value;
    }
}
