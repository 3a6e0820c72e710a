/*
 * Binds BillData entries for invited friends to list rows through CommonAdapter. Each row shows
 * the friend's masked phone, the formatted amount, and the date and time split from one timestamp.
 * Entries that are null or have no phone leave the row's views as they were.
 */
package com.bridenix.yimaotui.mine.adapter;

import android.content.Context;

import com.bridenix.library.util.CommonAdapter;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.ViewHolder;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.networkservice.model.BillData;

import java.util.List;

public class InviteBillAdapter extends CommonAdapter<BillData> {

    public InviteBillAdapter(Context context, List<BillData> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder holder, BillData t) {
        if (t != null && t.getInvitedPhone()!= null) {
            String invitedPhone = t.getInvitedPhone();
            // Keeps the first three and the digits from index 7 to 10, so "12345678901" shows as
            // "123****8901"; a phone shorter than 11 characters makes substring throw
            // StringIndexOutOfBoundsException.
            holder.setText(R.id.nickname, invitedPhone.substring(0,3)+"****"+invitedPhone.substring(7,11));
            holder.setText(R.id.tv_fenrun, CommonUtil.formatMoney(Double.valueOf(t.getMoney())));
            //时间处理
            String time = t.getTime();
            if (time != null && !time.equals("")) {
                //将日期 时间分割开
                String[] data = time.split("\\s+");
                if (data != null && data.length > 0) {
                    holder.setText(R.id.date, data[0]);

                    //将时间格式化
                    String old = data.length > 1 ? data[1] : "";


                    //去掉.SSS
                    String[] nameStr = old.split("\\.");
                    // Drops everything after the first dot, so "10:20:30.5" becomes "10:20:30".
                    if (nameStr.length > 1) {

                        holder.setText(R.id.time, nameStr[0]);

                    } else {
                        holder.setText(R.id.time, old);
                    }

                }

            }




        }
    }
}
