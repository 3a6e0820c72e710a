package com.bridenix.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that tells PullToRefreshLayout whether it may be pulled: down when its first row is
 * fully shown at the top, up when its last row is fully shown at the bottom.
 */
public class PullableListView extends ListView {

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean canPullDown() {
        if (getCount() == 0) {
            return true;
        }
        return getFirstVisiblePosition() == 0
                && getChildAt(0) != null
                && getChildAt(0).getTop() >= getListPaddingTop();
    }

    public boolean canPullUp() {
        if (getCount() == 0) {
            return false;
        }
        int lastPosition = getLastVisiblePosition();
        if (lastPosition != getCount() - 1) {
            return false;
        }
        android.view.View lastChild = getChildAt(lastPosition - getFirstVisiblePosition());
        return lastChild != null && lastChild.getBottom() <= getHeight() - getListPaddingBottom();
    }
}
