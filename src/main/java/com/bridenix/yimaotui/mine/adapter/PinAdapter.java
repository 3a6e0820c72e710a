/*
 * Recycler adapter for comment images whose convert binds nothing, so each row shows its layout
 * exactly as inflated and the PinData item is ignored.
 */
package com.bridenix.yimaotui.mine.adapter;

import android.content.Context;

import com.wzp.recyclerview.adapter.CommonRecyclerAdapter;
import com.wzp.recyclerview.adapter.RecyclerViewHolder;
import com.bridenix.yimaotui.networkservice.model.PinData;

import java.util.List;

/**
 * 评论图片item
 */
public class PinAdapter extends CommonRecyclerAdapter<PinData> {

    public PinAdapter(Context context, List<PinData> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, PinData pic, int position) {

    }
}
