/*
 * One recognized field of a card result, readable only through getters; the class has no setters
 * and no constructor taking values.
 */
package com.bridenix.yimaotui.nameCard.module;

/**
 * 名片识别结果中的一项：字段名 item（如姓名、电话）和识别出的文字 itemstring
 */
public class Items {
    private String item;
    private String itemstring;

    public String getItem() {
        return item;
    }

    public String getItemstring() {
        return itemstring;
    }
}
