// Stand-in for the com.wzp.recyclerview library: the item holder that BaseRecyclerAdapter hands to
// convert.
package com.wzp.recyclerview.adapter;

import android.view.View;

public class BaseRecyclerViewHolder extends RecyclerViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
