package com.bridenix.yimaotui.mall;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

/**
 * Grid layout manager whose canScrollVertically() result can be forced to false with setScrollEnabled. Until that is
 * called, it behaves like GridLayoutManager.
 */
public class MyGridLayoutManager extends GridLayoutManager {
	private boolean scrollEnabled = true;

	public MyGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}

	public MyGridLayoutManager(Context context, int spanCount,
			int orientation, boolean reverseLayout) {
		super(context, spanCount, orientation, reverseLayout);
	}

	public MyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public void setScrollEnabled(boolean flag) {
		this.scrollEnabled = flag;
	}

	// Scrolling is only allowed while it is enabled
	@Override
	public boolean canScrollVertically() {
		// Short-circuits, so super.canScrollVertically() is not consulted at all while disabled.
		return scrollEnabled && super.canScrollVertically();
	}
}
