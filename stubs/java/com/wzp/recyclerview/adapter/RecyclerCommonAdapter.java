// Stand-in for the com.wzp.recyclerview library: the same list adapter as CommonRecyclerAdapter,
// under the name the menu adapter extends.
package com.wzp.recyclerview.adapter;

import android.content.Context;

import java.util.List;

public abstract class RecyclerCommonAdapter<T> extends CommonRecyclerAdapter<T> {

    public RecyclerCommonAdapter(Context context, List<T> data, int layoutId) {
        super(context, data, layoutId);
    }
}
