// Stand-in for the com.wzp.recyclerview library: the shared part of its adapters, which inflate one
// item layout per data item, let the subclass fill it in convert and report item taps.
package com.wzp.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wzp.recyclerview.listener.OnItemClickListener;

import java.util.List;

public abstract class ItemLayoutAdapter<T, H extends RecyclerViewHolder> extends RecyclerView.Adapter<H> {

    /** The items shown, one row each; the caller's list itself, not a copy. */
    public List<T> dataList;

    private final LayoutInflater inflater;
    private final int layoutId;
    private OnItemClickListener onItemClickListener;

    protected ItemLayoutAdapter(Context context, List<T> data, int layoutId) {
        this.inflater = LayoutInflater.from(context);
        this.dataList = data;
        this.layoutId = layoutId;
    }

    /**
     * Shows the given list instead of the current one.
     */
    public void setData(List<T> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Wraps a freshly inflated item view in this adapter's holder type. */
    protected abstract H createHolder(View itemView);

    /** Fills the holder's views for one item. */
    protected abstract void convert(H holder, T item, int position);

    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        final H holder = createHolder(inflater.inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(H holder, int position) {
        convert(holder, dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
