/*
 * A RecyclerView adapter that binds nothing per row, so each PinData shows only the static content
 * of the layout id given to the constructor.
 */
package com.bridenix.yimaotui.homepage.adapter;

import android.content.Context;

import com.wzp.recyclerview.adapter.BaseRecyclerAdapter;
import com.wzp.recyclerview.adapter.BaseRecyclerViewHolder;
import com.bridenix.yimaotui.networkservice.model.PinData;

import java.util.List;

public class PinAdapter extends BaseRecyclerAdapter<PinData> {

    public PinAdapter(Context context, List<PinData> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, PinData data, int position) {
    }
}
