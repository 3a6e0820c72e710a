// Stand-in for the com.wzp.recyclerview library: a RecyclerView adapter over a list, one item layout
// per entry, filled in by the subclass through a RecyclerViewHolder.
package com.wzp.recyclerview.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class CommonRecyclerAdapter<T> extends ItemLayoutAdapter<T, RecyclerViewHolder> {

    public CommonRecyclerAdapter(Context context, List<T> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected RecyclerViewHolder createHolder(View itemView) {
        return new RecyclerViewHolder(itemView);
    }
}
