/*
 * Holds a copy of a data list plus one single-line, end-ellipsized text view per item, built in
 * the same order. SimpleMarqueeView shows these views and maps clicks back to the items.
 */
package com.bridenix.yimaotui.common.view.marqueen;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 为每条数据生成一行文字，供 SimpleMarqueeView 轮播
 */
public class TextMarqueeFactory<E> {

    private final Context context;
    private final List<E> data = new ArrayList<>();
    private final List<View> marqueeViews = new ArrayList<>();

    public TextMarqueeFactory(Context context) {
        this.context = context;
    }

    /**
     * Replaces both lists; null leaves them empty. Each text is String.valueOf(item), so a null
     * item shows as "null". Call this before handing the factory to SimpleMarqueeView, which reads
     * the views only at that moment.
     */
    public void setData(List<E> data) {
        this.data.clear();
        marqueeViews.clear();
        if (data == null) {
            return;
        }
        this.data.addAll(data);
        for (E item : data) {
            TextView textView = new TextView(context);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setTextColor(0xFF333333);
            textView.setText(String.valueOf(item));
            marqueeViews.add(textView);
        }
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<E> getData() {
        return data;
    }

    public List<View> getMarqueeViews() {
        return marqueeViews;
    }
}
