// Stand-in for the com.wzp.recyclerview library: a RecyclerView that shows footer views after the
// items of the adapter set on it, by wrapping that adapter internally.
package com.wzp.recyclerview.headerAndFoot;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class WZPWrapRecyclerView extends RecyclerView {

    /** View types of the footers are this base plus the footer's index, far from any item type. */
    private static final int FOOTER_TYPE_BASE = Integer.MIN_VALUE;

    private final List<View> footerViews = new ArrayList<>();
    private Adapter itemAdapter;
    private FooterAdapter footerAdapter;

    public WZPWrapRecyclerView(Context context) {
        super(context);
    }

    public WZPWrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (footerAdapter != null) {
            footerAdapter.release();
            footerAdapter = null;
        }
        itemAdapter = adapter;
        if (adapter != null) {
            footerAdapter = new FooterAdapter(adapter);
        }
        super.setAdapter(footerAdapter);
    }

    /**
     * Returns the adapter that was set, without the footers.
     */
    @Override
    public Adapter getAdapter() {
        return itemAdapter;
    }

    /**
     * Adds a view shown after all items, below the footers added before it.
     */
    public void addFooterView(View view) {
        footerViews.add(view);
        if (footerAdapter != null) {
            footerAdapter.notifyItemInserted(footerAdapter.getItemCount() - 1);
        }
    }

    /** The adapter the RecyclerView really shows: the set adapter's items, then the footers. */
    private class FooterAdapter extends Adapter<ViewHolder> {

        private final Adapter<ViewHolder> items;

        /** Passes the set adapter's change notices on; items come first, so positions are equal. */
        private final AdapterDataObserver forwarder = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + i, toPosition + i);
                }
            }
        };

        @SuppressWarnings("unchecked")
        FooterAdapter(Adapter adapter) {
            this.items = adapter;
            items.registerAdapterDataObserver(forwarder);
        }

        void release() {
            items.unregisterAdapterDataObserver(forwarder);
        }

        @Override
        public int getItemCount() {
            return items.getItemCount() + footerViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            int itemCount = items.getItemCount();
            if (position < itemCount) {
                return items.getItemViewType(position);
            }
            return FOOTER_TYPE_BASE + (position - itemCount);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int footerIndex = viewType - FOOTER_TYPE_BASE;
            if (footerIndex >= 0 && footerIndex < footerViews.size()) {
                View footer = footerViews.get(footerIndex);
                // A footer view is reused for every holder made for it, so it may still hang in
                // an old parent.
                if (footer.getParent() instanceof ViewGroup) {
                    ((ViewGroup) footer.getParent()).removeView(footer);
                }
                return new ViewHolder(footer) {
                };
            }
            return items.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position < items.getItemCount()) {
                items.onBindViewHolder(holder, position);
            }
        }
    }
}
