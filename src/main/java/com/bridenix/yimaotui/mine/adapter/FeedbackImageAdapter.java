/*
 * Adapter for feedback pictures held as file paths. A picture cell decodes its file and shows a
 * delete button. The cell past the end of the list shows an add icon with its original layout
 * padding. Delete removes the path from the same list that getData returns and redraws the grid.
 */
package com.bridenix.yimaotui.mine.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bridenix.library.util.CommonUtil;
import com.bridenix.yimaotui.R;

import java.util.List;

public class FeedbackImageAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * File paths of the chosen pictures. setData replaces the reference, and getData hands out
     * this same list.
     */
    private List<String> data;

    public FeedbackImageAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<String> getData() {
        return data;
    }

    @Override
    public int getCount() {

        // Null or empty data gives a count of 1, which is the add tile. Otherwise the count equals
        // the list size, so 3 paths give 3 cells and the add tile is not counted once any picture
        // exists.
        int size = data == null ? 1 : data.size() + 1;
        return size > 1 ? data.size() : size;

    }

    @Override
    public Object getItem(int position) {

        return data.get(position);

    }

    @Override
    public long getItemId(int position) {

        return position;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FeedbackImageViewHolder holder;

        if (convertView == null) {
            holder = new FeedbackImageViewHolder();
            convertView = inflater.inflate(R.layout.item_feedback, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_delete);
            // The padding from the inflated layout is saved once per view, so an add cell can
            // restore it after the view was reused for a picture with different padding.
            holder.addPadding = new int[]{holder.image.getPaddingLeft(), holder.image.getPaddingTop(),
                    holder.image.getPaddingRight(), holder.image.getPaddingBottom()};

            convertView.setTag(holder);
        } else {
            holder = (FeedbackImageViewHolder) convertView.getTag();
        }
        if (position < data.size()) {
            String url = data.get(position);
            // The file at this path is decoded into a bitmap on every bind, and nothing is cached
            // between binds.
            holder.image.setImageBitmap(BitmapFactory.decodeFile(url));
            holder.deleteButton.setVisibility(View.VISIBLE);
            // Picture cells get 9 dp of top and right padding and none on the left or bottom.
            holder.image.setPadding(0, CommonUtil.dp2px(context,9.0F), CommonUtil.dp2px(context,9.0F), 0);
        } else {
            holder.image.setImageResource(R.mipmap.icon_common_add_pic);
            holder.image.setPadding(holder.addPadding[0], holder.addPadding[1], holder.addPadding[2], holder.addPadding[3]);
            holder.deleteButton.setVisibility(View.GONE);
        }

        // The handler captures the bound position. notifyDataSetChanged rebinds every visible
        // cell, so each handler picks up its new index after a removal.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removes from the shared list, so a caller holding the list from getData sees the
                // change.
                data.remove(position);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    class FeedbackImageViewHolder {

        ImageView image;
        ImageView deleteButton;
        int[] addPadding;

    }

}
