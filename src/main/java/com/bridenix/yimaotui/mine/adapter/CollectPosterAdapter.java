/*
 * Recycler adapter for collected posters. Each row shows the title and the collection time, and
 * its cancel button passes the whole backing list and that poster to a registered
 * OnPosterCancelListener, which does the actual removal. updateData loads pages into the base
 * class's dataList.
 */
package com.bridenix.yimaotui.mine.adapter;

import android.content.Context;
import android.view.View;

import com.wzp.recyclerview.adapter.CommonRecyclerAdapter;
import com.wzp.recyclerview.adapter.RecyclerViewHolder;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.networkservice.modelnew.entity.PosterBean;

import java.util.List;

/**
 * 收藏广告Adapter
 */
public class CollectPosterAdapter extends CommonRecyclerAdapter<PosterBean> {

    private OnPosterCancelListener listener;

    public void setOnPosterCancelListener(OnPosterCancelListener listener) {
        this.listener = listener;
    }

    /**
     * When isRefresh is true the rows are replaced by this page. Otherwise the page is appended
     * after the current rows, as in load-more. In both cases the whole list is redrawn.
     */
    public void updateData(List<PosterBean> list, boolean isRefresh) {
        if (isRefresh) {
            dataList.clear();
            dataList.addAll(list);
        } else {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }


    public interface OnPosterCancelListener {
        /**
         * Receives the live dataList, so an implementation can remove the poster from it directly
         * and then refresh.
         */
        void removeCollect(List<PosterBean> items, PosterBean poster);
    }

    public CollectPosterAdapter(Context context, List<PosterBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, final PosterBean poster, int position) {
        holder.setText(R.id.tv_collect_poster_title, poster.getPosterTitle());
        // The last two characters of the create date are dropped, so a value ending in 10:30:00.0
        // is shown ending in 10:30:00.
        holder.setText(R.id.tv_collect_poster_time, "收藏时间：" + poster.getCreateDate().substring(0, poster.getCreateDate().length() - 2));
        holder.getView(R.id.btn_collect_poster_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener has been set, the click does nothing.
                if (listener != null) {
                    listener.removeCollect(dataList, poster);
                }
            }
        });
    }
}
