/*
 * Binds BillBean records to RecyclerView rows through CommonRecyclerAdapter. Each row shows the
 * text before the first space of the creation date, a label chosen by the bill origin code, and
 * the amount signed and colored by that code. refreshData either replaces or extends the base
 * class's dataList and then redraws.
 */
package com.bridenix.yimaotui.mine.adapter;

import android.content.Context;
import android.widget.TextView;

import com.wzp.recyclerview.adapter.CommonRecyclerAdapter;
import com.wzp.recyclerview.adapter.RecyclerViewHolder;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.networkservice.modelnew.entity.BillBean;

import java.util.List;

public class BillBeanAdapter extends CommonRecyclerAdapter<BillBean> {

    private Context context;

    public BillBeanAdapter(Context context, List<BillBean> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
        this.context = context;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, BillBean billBean, int position) {

        // getCreateDate must not be null here, or split throws NullPointerException.
        String tvTime = billBean.getCreateDate();
        String[] tvTimes = tvTime.split(" ");

        // A value made only of spaces splits to an empty array, so the length check falls back to
        // "".
        holder.setText(R.id.tv_time, tvTimes.length > 0 ? tvTimes[0] : "");
        TextView tvMoney = (TextView) holder.getView(R.id.tv_bill_money);

        // Codes 1 to 3 are income, shown with "+" in green; 4 and 5 are spending, shown with "-"
        // in red; any other code gets the "其他" label, no sign and a neutral color.
        if (billBean.getBillOrigin() == 1) {
            holder.setText(R.id.tv_bill_origin, "公益红包");
            tvMoney.setText("+" + billBean.getBillMoney() + "元");
            tvMoney.setTextColor(context.getResources().getColor(R.color.text_green));
        } else if (billBean.getBillOrigin() == 2) {
            holder.setText(R.id.tv_bill_origin, "广告红包");
            tvMoney.setText("+" + billBean.getBillMoney() + "元");
            tvMoney.setTextColor(context.getResources().getColor(R.color.text_green));
        } else if (billBean.getBillOrigin() == 3) {
            holder.setText(R.id.tv_bill_origin, "邀请好友");
            tvMoney.setText("+" + billBean.getBillMoney() + "元");
            tvMoney.setTextColor(context.getResources().getColor(R.color.text_green));
        } else if (billBean.getBillOrigin() == 4) {
            holder.setText(R.id.tv_bill_origin, "购物");
            tvMoney.setText("-" + billBean.getBillMoney() + "元");
            tvMoney.setTextColor(context.getResources().getColor(R.color.text_red));
        } else if (billBean.getBillOrigin() == 5) {
            holder.setText(R.id.tv_bill_origin, "提现");
            tvMoney.setText("-" + billBean.getBillMoney() + "元");
            tvMoney.setTextColor(context.getResources().getColor(R.color.text_red));
        } else {
            holder.setText(R.id.tv_bill_origin, "其他");
            tvMoney.setText(billBean.getBillMoney() + "元");
            tvMoney.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
    }

    /**
     * With isRefresh true, the list is cleared before adding, for a fresh first page. With false,
     * the new items are appended after the existing ones, as when loading more. An empty listData
     * with isRefresh true leaves the list empty.
     */
    public void refreshData(List<BillBean> listData, boolean isRefresh){

        if (isRefresh) {
            dataList.clear();
            dataList.addAll(listData);
        }else {
            dataList.addAll(listData);
        }

        notifyDataSetChanged();
    }

}
