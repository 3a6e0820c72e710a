/*
 * Feeds a string list into CommonAdapter rows built from layoutResId; since convert is empty, the
 * row count follows the list while the rows keep their inflated content.
 */
package com.bridenix.yimaotui.mine.adapter;

import android.content.Context;

import com.wzp.recyclerview.adapter.CommonAdapter;
import com.wzp.recyclerview.adapter.CommonViewHolder;

import java.util.List;

public class EmptyStringListAdapter extends CommonAdapter<String> {
    public EmptyStringListAdapter(Context context, List<String> list, int layoutResId) {
        super(context, list, layoutResId);
    }


    @Override
    protected void convert(CommonViewHolder holder, String s, int position) {

    }
}
