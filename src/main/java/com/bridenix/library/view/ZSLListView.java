package com.bridenix.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that is as tall as all its rows, for use inside a ScrollView: every row is laid out,
 * so getChildAt reaches each item.
 */
public class ZSLListView extends ListView {

    public ZSLListView(Context context) {
        super(context);
    }

    public ZSLListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZSLListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size a measure spec can carry, so the list measures the height of all rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
