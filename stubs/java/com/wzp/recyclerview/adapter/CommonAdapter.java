// Stand-in for the com.wzp.recyclerview library: a RecyclerView adapter over a list, one item layout
// per entry, filled in by the subclass through a CommonViewHolder.
package com.wzp.recyclerview.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class CommonAdapter<T> extends ItemLayoutAdapter<T, CommonViewHolder> {

    public CommonAdapter(Context context, List<T> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected CommonViewHolder createHolder(View itemView) {
        return new CommonViewHolder(itemView);
    }
}
