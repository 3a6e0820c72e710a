/*
 * Hands a PinData list to CommonRecyclerAdapter and exposes that list; convert sets no views, so
 * each row shows the item layout as inflated.
 */
package com.bridenix.yimaotui.mine.adapter;

import android.content.Context;

import com.wzp.recyclerview.adapter.CommonRecyclerAdapter;
import com.wzp.recyclerview.adapter.RecyclerViewHolder;
import com.bridenix.yimaotui.networkservice.model.PinData;

import java.util.List;

public class PinListAdapter extends CommonRecyclerAdapter<PinData> {

    public PinListAdapter(Context context, List<PinData> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    /**
     * Returns the base class's dataList itself rather than a copy, so changes made by callers show
     * up after the next notify call.
     */
    public List<PinData> getData(){
        return dataList;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, PinData pinData, int position) {

    }
}
