// Stand-in for the com.wzp.recyclerview library: the item holder that CommonAdapter hands to convert.
package com.wzp.recyclerview.adapter;

import android.view.View;

public class CommonViewHolder extends RecyclerViewHolder {

    public CommonViewHolder(View itemView) {
        super(itemView);
    }
}
