/*
 * Binds GetFootData entries to list rows through CommonAdapter. Each row shows the title, with
 * null shown as "", and the date and time taken from the creation timestamp. The last row shows a
 * different divider view.
 */
package com.bridenix.yimaotui.mine.adapter;

import android.content.Context;
import android.view.View;

import com.bridenix.library.util.CommonAdapter;
import com.bridenix.library.util.ViewHolder;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.networkservice.model.GetFootData;

import java.util.List;

public class FootprintAdapter extends CommonAdapter<GetFootData> {
    private List<GetFootData> footList;

    public FootprintAdapter(Context context, List<GetFootData> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
        this.footList = data;
    }

    @Override
    public void convert(ViewHolder holder, GetFootData t) {
        // A null title is shown as an empty string instead of the text "null".
        holder.setText(R.id.zuji_name,t.getTitle()==null?"":t.getTitle());

        //获取时间
        String time=t.getCreatDate();
        if (time!=null&&!time.equals("")) {

            //将日期 时间分割开
            String[] data=time.split("\\s+");
            if (data!=null&&data.length>0) {
                holder.setText(R.id.zuji_date, data[0]);

                //将时间格式化
                String old=data.length>1?data[1]:"";

                //去掉.SSS
                String[] nameStr=old.split("\\.");
                // Cuts off any part after the first dot, so "08:15:00.0" shows as "08:15:00".
                if (nameStr.length > 1) {

                    holder.setText(R.id.zuji_time, nameStr[0]);

                }else {
                    holder.setText(R.id.zuji_time, old);
                }
            }
        }

        // footList is the same list given to the base class, so its size marks the last row, which
        // gets line_2 instead of line_1.
        if (holder.getPosition() == footList.size() - 1) {
            holder.setVisibility(R.id.line_2,View.VISIBLE);
            holder.setVisibility(R.id.line_1,View.GONE);
        } else {
            holder.setVisibility(R.id.line_1,View.VISIBLE);
            holder.setVisibility(R.id.line_2, View.GONE);
        }

    }
}
