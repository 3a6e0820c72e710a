/*
 * Binds a list of strings to rows inflated from layoutResId through CommonAdapter; convert sets
 * nothing, so each row shows the layout as inflated, whatever its string.
 */
package com.bridenix.yimaotui.mine.adapter;

import android.content.Context;

import com.wzp.recyclerview.adapter.CommonAdapter;
import com.wzp.recyclerview.adapter.CommonViewHolder;

import java.util.List;

public class EmptyStringAdapter extends CommonAdapter<String> {
    public EmptyStringAdapter(Context context, List<String> list, int layoutResId) {
        super(context, list, layoutResId);
    }

    @Override
    protected void convert(CommonViewHolder holder, String s, int position) {

    }
}
