// Stand-in for the com.wzp.recyclerview library: told which item of a list adapter was tapped.
package com.wzp.recyclerview.listener;

public interface OnItemClickListener {

    /**
     * @param position the tapped item's index in the adapter's data list
     */
    void onItemClick(int position);
}
