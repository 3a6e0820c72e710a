/*
 * Spinner adapter whose rows come from mFilteredData. That list starts as mData and is replaced by
 * each run of StringFilter. getFilter creates one filter lazily. Its filtering pass builds a new
 * list of matches, and publishResults swaps that list in, calls notifyDataSetChanged or
 * notifyDataSetInvalidated, and tells an optional OnFilterResultListener whether anything matched.
 */
package com.bridenix.yimaotui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridenix.library.util.CommonUtil;
import com.bridenix.yimaotui.R;

import java.util.ArrayList;
import java.util.List;

public class SearchableSpinnerAdapter extends BaseAdapter implements Filterable {

    private Context mContext;
    private List<String> mData;
    /**
     * Starts as the very same list as mData. After the first filter pass it is a separate list of
     * matches.
     */
    private List<String> mFilteredData;
    private StringFilter filter = null;

    private OnFilterResultListener filterListener;

    public SearchableSpinnerAdapter(Context context, List<String> data) {
        this.mContext = context;
        this.mData = data;
        this.mFilteredData = data;
    }

    @Override
    public int getCount() {
        return mFilteredData.size();
    }

    @Override
    public Object getItem(int position) {
        return mFilteredData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SpinnerViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new SpinnerViewHolder();
            convertView = View.inflate(mContext, R.layout.spiner_item_layout, null);

            viewHolder.textView = (TextView) convertView.findViewById(R.id.textView);
            // Each newly inflated row is given a fixed 40 dp height at full parent width, and
            // reused views keep it.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(mContext, 40.0F));
            viewHolder.textView.setLayoutParams(layoutParams);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (SpinnerViewHolder) convertView.getTag();
        }

        viewHolder.textView.setText(mFilteredData.get(position));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Built on first request and returned on every later call.
        if (filter == null) {
            filter = new StringFilter();
        }
        return filter;
    }

    /**
     * Events interface triggered when filtering
     */
    public interface OnFilterResultListener {
        void onResultsFound();
        void onNoResults();
    }

    /**
     * Sets the listener notified of filter results
     */
    public void setFilterListener(OnFilterResultListener listener){
        this.filterListener = listener;
    }

    class SpinnerViewHolder {
        TextView textView;
    }

    private class StringFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();

            // Filtering always scans the full mData, never the previous result, so shortening a
            // query brings rows back.
            int count = mData.size();
            String str;
            ArrayList<String> filteredList = new ArrayList<>();


            for (int i = 0; i < count; i++) {
                str = mData.get(i);
                // A null query skips every item, so the result is empty and the listener gets
                // onNoResults.
                if (str == null || charSequence == null) {
                    continue;
                }
                // A row matches when it contains the whole query in lower case or the whole query
                // in upper case. For query "Ab", rows "xaby" and "XABY" match but "xAby" does not.
                // An empty query matches every non-null row.
                String strLower = charSequence.toString().toLowerCase();
                String strUpper = charSequence.toString().toUpperCase();

                if (str.contains(strLower) || str.contains(strUpper)) {
                    filteredList.add(str);
                }
            }

            results.values = filteredList;
            results.count = filteredList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            mFilteredData = (List<String>) filterResults.values;

            if (mFilteredData.size() > 0) {
                notifyDataSetChanged();

                if (filterListener != null) {
                    filterListener.onResultsFound();
                }

            } else {
                // When nothing matches, the adapter is marked invalidated instead of changed, and
                // the listener hears onNoResults.
                notifyDataSetInvalidated();

                if (filterListener != null) {
                    filterListener.onNoResults();
                }
            }
        }
    }
}
