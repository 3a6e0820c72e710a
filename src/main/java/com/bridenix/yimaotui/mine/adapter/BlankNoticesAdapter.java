/*
 * Backs a RecyclerView list of NoticesBean items through CommonAdapter, inflating layoutResId for
 * every row while convert binds no item fields. updateData swaps or extends the backing list and
 * then redraws all rows.
 */
package com.bridenix.yimaotui.mine.adapter;

import android.content.Context;

import com.wzp.recyclerview.adapter.CommonAdapter;
import com.wzp.recyclerview.adapter.CommonViewHolder;
import com.bridenix.yimaotui.networkservice.modelnew.entity.NoticesBean;

import java.util.List;

public class BlankNoticesAdapter extends CommonAdapter<NoticesBean> {


    /**
     * With isRefresh true the old rows are dropped before the new ones are added; with false the
     * new page is appended after them.
     */
    public void updateData(List<NoticesBean> list, boolean isRefresh) {
        if (isRefresh) {
            dataList.clear();
            dataList.addAll(list);
        } else {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public BlankNoticesAdapter(Context context, List<NoticesBean> list, int layoutResId) {
        super(context, list, layoutResId);
    }

    @Override
    protected void convert(CommonViewHolder holder, NoticesBean bean, int position) {

    }

}
