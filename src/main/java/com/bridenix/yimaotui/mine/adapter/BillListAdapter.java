/*
 * Binds BillData entries to list rows through CommonAdapter. Each row shows a type label, the
 * formatted amount and balance, and the date and time split from one timestamp. The last row swaps
 * which divider view is shown. The list reference is kept so convert can tell whether a row is the
 * last one.
 */
package com.bridenix.yimaotui.mine.adapter;

import android.content.Context;
import android.view.View;

import com.bridenix.library.util.CommonAdapter;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.ViewHolder;
import com.bridenix.library.util.LogUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.networkservice.model.BillData;

import java.util.List;

public class BillListAdapter extends CommonAdapter<BillData> {
    private List<BillData> billList;

    public BillListAdapter(Context context, List<BillData> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
        this.billList=data;
    }

    @Override
    public void convert(ViewHolder holder, BillData t) {
        //账单类型
        String type=t.getType()+"";
        String typetext="";
        // The type is compared as text. Codes 0 and 3 read as income, 1 as outgoing and 4 as
        // friend profit share, and any other code (2, for example) leaves the label empty.
        if (type.equals("0")){//0收入 1支出
            typetext="收入";
        }else if (type.equals("1")) {
            typetext="支出";
        }else if (type.equals("3")) {
            typetext="收入";
        }else if (type.equals("4")){
            typetext="好友分润";
        }
        holder.setText(R.id.type, typetext);
        holder.setText(R.id.jine, CommonUtil.formatMoney(Double.valueOf(t.getMoney())));
        String time=t.getTime();
        if (time!=null&&!time.equals("")) {
            //将日期 时间分割开
            String[] data=time.split("\\s+");
            LogUtil.info("你好","所有的时间" + data[0] + "====" + (data.length > 1 ? data[1] : ""));
            if (data!=null&&data.length>0) {
                holder.setText(R.id.date, data[0]);

                //将时间格式化
                String old=data.length > 1 ? data[1] : "";

                //去掉.SSS
                String[] nameStr=old.split("\\.");
                // Any fractional seconds are dropped, so "10:20:30.123" shows as "10:20:30"; a
                // time with no dot is shown unchanged.
                if (nameStr.length > 1) {

                    holder.setText(R.id.time, nameStr[0]);

                }else {
                    holder.setText(R.id.time, old);
                }

            }

        }
        holder.setText(R.id.yue, CommonUtil.formatMoney(Double.valueOf(t.getBalance())));

        // The last row shows line_2 and the others show line_1; both are set on every bind,
        // because recycled rows may hold the other state.
        if (holder.getPosition() == billList.size() - 1) {
            holder.setVisibility(R.id.line_2,View.VISIBLE);
            holder.setVisibility(R.id.line_1,View.GONE);
        } else {
            holder.setVisibility(R.id.line_1,View.VISIBLE);
            holder.setVisibility(R.id.line_2, View.GONE);
        }


    }
}
