/*
 * A RadioButton that adds no behaviour of its own. Its three constructors only pass their
 * arguments on, so it can be inflated from layout XML with attributes and a default style.
 */
package com.bridenix.yimaotui.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 消息分类的单选按钮
 */
public class BadgeRadioButton extends RadioButton {

    public BadgeRadioButton(Context context) {
        super(context);
    }

    public BadgeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgeRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
