package com.bridenix.library.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over one item layout. The list given to the constructor is the one shown, not
 * a copy, so changes the caller makes to it appear after notifyDataSetChanged.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected final int mItemLayoutId;
    protected ImageLoader2 imageLoader = ImageLoader2.getInstance();

    public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = datas != null ? datas : new ArrayList<T>();
        this.mItemLayoutId = itemLayoutId;
    }

    /**
     * Binds one item to its row.
     */
    public abstract void convert(ViewHolder holder, T item);

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    /**
     * Replaces the shown items with the given ones (in the same list object).
     */
    public void setData(List<T> data) {
        if (data == mDatas) {
            return;
        }
        mDatas.clear();
        if (data != null) {
            mDatas.addAll(data);
        }
    }

    /**
     * Appends the given items after the shown ones.
     */
    public void addData(List<T> data) {
        if (data != null && data != mDatas) {
            mDatas.addAll(data);
        }
    }

    public void clearData() {
        mDatas.clear();
    }
}
