/*
 * Holds the appearance settings for one name-card view: its size, padding, text and text color, an
 * icon and a background drawable. Setters either take a value directly or resolve a resource id
 * through the stored Context, so that Context must be usable whenever a Resource setter is called.
 * Fields stay at zero or null until set, and nothing here draws or validates them.
 */
package com.bridenix.yimaotui.nameCard.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 名片样式
 */
public class NameCardStyle {

    // 上下文
    private Context context;

    // 控件的宽和高
    private int width;
    private int height;

    // 控件内边距
    private int padding;

    // 文字内容
    private String text;
    private int textColor;

    // 图标
    private Drawable icon;

    // 背景图片
    private Drawable background;

    public NameCardStyle(Context context) {
        this.context = context;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Resolves the string id through the Context and then goes through setText, so both ways of
     * setting text store into the same field.
     */
    public void setTextResource(int id) {
        setText(context.getString(id));
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setIconResource(int id) {
        // Loads the drawable through Resources.getDrawable(int) and replaces any icon set earlier;
        // setBackgroundResource below does the same for the background.
        this.icon = context.getResources().getDrawable(id);
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable bg) {
        this.background = bg;
    }

    public void setBackgroundResource(int id) {
        this.background = context.getResources().getDrawable(id);
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }
}
