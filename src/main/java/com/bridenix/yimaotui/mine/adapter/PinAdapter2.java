/*
 * Hands a PinData list to CommonRecyclerAdapter with a given item layout; convert sets no views,
 * so each row shows the layout exactly as inflated.
 */
package com.bridenix.yimaotui.mine.adapter;

import android.content.Context;

import com.wzp.recyclerview.adapter.CommonRecyclerAdapter;
import com.wzp.recyclerview.adapter.RecyclerViewHolder;
import com.bridenix.yimaotui.networkservice.model.PinData;

import java.util.List;

public class PinAdapter2 extends CommonRecyclerAdapter<PinData> {

    public PinAdapter2(Context context, List<PinData> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, PinData pinData, int position) {

    }
}
