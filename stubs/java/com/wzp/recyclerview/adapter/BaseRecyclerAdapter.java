// Stand-in for the com.wzp.recyclerview library: a RecyclerView adapter over a list, one item layout
// per entry, filled in by the subclass through a BaseRecyclerViewHolder.
package com.wzp.recyclerview.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends ItemLayoutAdapter<T, BaseRecyclerViewHolder> {

    public BaseRecyclerAdapter(Context context, List<T> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected BaseRecyclerViewHolder createHolder(View itemView) {
        return new BaseRecyclerViewHolder(itemView);
    }
}
