/*
 * Binds PosterBean entries to RecyclerView rows through CommonRecyclerAdapter, showing each
 * poster's title and its viewing time. refreshData either replaces or extends the base class's
 * dataList and then redraws all rows.
 */
package com.bridenix.yimaotui.mine.adapter;

import android.content.Context;

import com.wzp.recyclerview.adapter.CommonRecyclerAdapter;
import com.wzp.recyclerview.adapter.RecyclerViewHolder;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.networkservice.modelnew.entity.PosterBean;

import java.util.List;

public class PosterAdapter2 extends CommonRecyclerAdapter<PosterBean> {

    public PosterAdapter2(Context context, List<PosterBean> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    @Override
    protected void convert(final RecyclerViewHolder holder, final PosterBean posterBean, final int position) {
        holder.setText(R.id.tv_footmark_poster_title, posterBean.getPosterTitle());
        String time = posterBean.getCreateDate();
        // Drops the last two characters of the creation time, so a value ending in ".0" loses that
        // suffix; a null time, or one shorter than two characters, makes this line throw.
        holder.setText(R.id.tv_footmark_poster_time,"浏览时间：" + time.substring(0, time.length() - 2));
    }

    /**
     * isRefresh true clears the list and then adds the items, as for a first page; false appends
     * them after the existing rows, as when loading more.
     */
    public void refreshData(List<PosterBean> listData, boolean isRefresh){

        if (isRefresh) {
            dataList.clear();
            dataList.addAll(listData);
        }else {
            dataList.addAll(listData);
        }

        notifyDataSetChanged();
    }

}
