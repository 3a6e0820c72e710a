/*
 * Binds hot-search keyword entities to a RecyclerView through the generic CommonAdapter, writing
 * each entity's QName into the row's tv_name view.
 */
package com.bridenix.yimaotui.mall.adapter;

import android.content.Context;

import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.networkservice.modelnew.entity.HotSearchKeyWordBean;

import java.util.List;

/**
 * 搜索关键词adapter
 */

public class HotSearchKeyWordAdapter extends com.wzp.recyclerview.adapter.CommonAdapter<HotSearchKeyWordBean> {

    public HotSearchKeyWordAdapter(Context context, List<HotSearchKeyWordBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    /**
     * Runs for each row that gets bound. Only the text is set, so the layout id given to the
     * constructor must contain tv_name.
     */
    @Override
    protected void convert(com.wzp.recyclerview.adapter.CommonViewHolder holder, HotSearchKeyWordBean entity, final int position) {
        holder.setText(R.id.tv_name,entity.getQName());
    }
}
