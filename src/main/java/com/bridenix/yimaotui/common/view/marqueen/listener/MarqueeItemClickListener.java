/*
 * Callback for a click on a marquee entry, given its view, its data item and its index.
 */
package com.bridenix.yimaotui.common.view.marqueen.listener;

import android.view.View;

/**
 * 跑马灯条目点击
 */
public interface MarqueeItemClickListener {

    void onItemClick(View marqueeItem, Object data, int position);
}
