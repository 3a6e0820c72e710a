/*
 * Holds a menu entry as two Strings, imgRes and text. The two-argument constructor fills both, and
 * the empty constructor leaves both null.
 */
package com.bridenix.yimaotui.networkservice.model;

public class MineMenuData {
    private String imgRes;
    private String text;

    public MineMenuData(String id, String text) {
        this.imgRes = id;
        this.text = text;
    }

    public MineMenuData() {
    }

    public String getImgRes() {
        return imgRes;
    }

    public void setImgRes(String imgRes) {
        this.imgRes = imgRes;
    }

    public String getText() {
        // Null text becomes an empty string, while getImgRes returns null as stored.
        return text==null?"":text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "MineMenuData{" +
                "imgRes=" + imgRes +
                ", text='" + text + '\'' +
                '}';
    }
}
