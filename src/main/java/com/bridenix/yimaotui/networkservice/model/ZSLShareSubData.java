/*
 * One share entry with an id, text, an image, a link and an int state, plus a list of further
 * ZSLShareSubData entries, so entries can nest to any depth. The constructor sets all six fields,
 * and each field has a getter and setter.
 */
package com.bridenix.yimaotui.networkservice.model;

import java.util.List;

/**
 * 晒单数据
 */

public class ZSLShareSubData {
    private String sId;//晒单Id
    private String shareName;//晒单内容
    private String icon;//晒单图片
    private String link;//跳转链接
    private int state;//晒单状态
    /**
     * The list has the same type as its owner. Code that walks nested entries must stop at a null
     * or empty list, and a list that contains its own owner would keep a recursive walk from ever
     * ending.
     */
    private List<ZSLShareSubData> data;

    public ZSLShareSubData(String sId, String shareName, String icon, String link, int state, List<ZSLShareSubData> data) {
        this.sId = sId;
        this.shareName = shareName;
        this.icon = icon;
        this.link = link;
        this.state = state;
        this.data = data;
    }

    /**
     * getsId and setsId keep the lowercase s of the field name sId after get and set.
     */
    public String getsId() {
        return sId;
    }

    public String getShareName() {
        return shareName;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    public int getState() {
        return state;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<ZSLShareSubData> getData() {
        return data;
    }

    public void setData(List<ZSLShareSubData> data) {
        this.data = data;
    }
}
