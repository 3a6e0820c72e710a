/*
 * Binds a list of ZSLMsgSubData entries to list rows, each showing a title, a formatted money
 * amount and a state label whose text, color and enabled flag follow the entry's read state.
 * Tapping the label opens ZSLAnswerActivity with that entry attached. Rows are recycled through a
 * ViewHolder kept in the row's tag. The list reference is shared with the caller, so setData and
 * clear change what later getView calls read.
 */
package com.bridenix.yimaotui.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridenix.library.util.CommonUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.homepage.ZSLAnswerActivity;
import com.bridenix.yimaotui.networkservice.model.ZSLMsgSubData;

import java.util.List;

/**
 * @描述：未领取或已领取红包列表数据
 */

public class MsgListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied: the caller's list and this adapter see the same changes.
     */
    private List<ZSLMsgSubData> msgList;

    public MsgListAdapter(Context context, List<ZSLMsgSubData> msgList) {
        this.context = context;
        this.msgList = msgList;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // Requires a non-null list; clear() tolerates null but this does not.
        return msgList.size();
    }

    @Override
    public Object getItem(int position) {
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a row is inflated and its
        // child views are looked up once and cached in the tag; recycled rows reuse that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_msg, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.moneyText = (TextView) convertView.findViewById(R.id.tv_money);
            holder.stateText = (TextView) convertView.findViewById(R.id.tv_get);
            holder.topLine = convertView.findViewById(R.id.line_1);
            holder.bottomLine = convertView.findViewById(R.id.line_2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleText.setText(msgList.get(position).getTitle());
        holder.moneyText.setText(CommonUtil.formatMoney(Double.valueOf(msgList.get(position).getReceiveMoney())));

        // -1 shows the expired label, 0 or 3 the red claim label, and any other value the claimed
        // label. Only the claim state leaves the label enabled; a disabled view does not deliver
        // clicks, so only that state opens the answer screen.
        if (msgList.get(position).getReadState() == -1){    //过期
            holder.stateText.setText("已过期");
            holder.stateText.setEnabled(false);
            holder.stateText.setTextColor(ContextCompat.getColor(context, R.color.textColor_nine));
        }else if(msgList.get(position).getReadState() == 0 || msgList.get(position).getReadState() == 3){   //未领取
            holder.stateText.setText("领取");
            holder.stateText.setEnabled(true);
            holder.stateText.setTextColor(ContextCompat.getColor(context, R.color.text_red));
        }else{  //已领取
            holder.stateText.setText("已领取");
            holder.stateText.setEnabled(false);
            holder.stateText.setTextColor(ContextCompat.getColor(context, R.color.textColor_nine));
        }

        // The listener is set again on every bind so it reads the current position rather than the
        // one the recycled row first showed.
        holder.stateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("bean",msgList.get(position));
                intent.putExtra("beanflag","1");
                intent.setClass(context, ZSLAnswerActivity.class);
                context.startActivity(intent);
            }
        });

        // Only the last row shows the bottom divider; the others show the top one. With 3 items,
        // rows 0 and 1 get the top line and row 2 the bottom line. Both visibilities are set in
        // each branch because a recycled row may carry the other state.
        if (position == msgList.size() - 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.topLine.setVisibility(View.GONE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Only swaps the reference; the caller must still notify the adapter to redraw.
     */
    public void setData(List<ZSLMsgSubData> msgList) {
        this.msgList = msgList;
    }

    /**
     * Empties the list in place, which also empties the list the caller passed in.
     */
    public void clear(){
        if (msgList != null){
            msgList.clear();
        }
    }

    class ViewHolder {
        TextView titleText;
        TextView moneyText;
        TextView stateText;
        View topLine;
        View bottomLine;
    }
}
