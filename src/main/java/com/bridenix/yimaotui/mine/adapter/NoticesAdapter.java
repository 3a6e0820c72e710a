/*
 * Binds NoticesBean items to RecyclerView rows, showing each notice's title, creation date and
 * short text in three text views. updateData either replaces the list or appends a page, then
 * redraws every row.
 */
package com.bridenix.yimaotui.mine.adapter;

import android.content.Context;

import com.wzp.recyclerview.adapter.CommonAdapter;
import com.wzp.recyclerview.adapter.CommonViewHolder;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.networkservice.modelnew.entity.NoticesBean;

import java.util.List;

public class NoticesAdapter extends CommonAdapter<NoticesBean> {

    /**
     * isRefresh true clears the current rows so the new result replaces them; false keeps them and
     * adds the new items at the end.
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

    public NoticesAdapter(Context context, List<NoticesBean> list, int layoutResId) {
        super(context, list, layoutResId);
    }

    @Override
    protected void convert(CommonViewHolder holder, NoticesBean bean, int position) {
        holder.setText(R.id.tv_title, bean.getTitle());
        holder.setText(R.id.tv_time, bean.getCreateDate());
        holder.setText(R.id.tv_content, bean.getSimple());
    }


}
