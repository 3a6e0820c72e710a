/*
 * Recycler adapter for withdrawal records. Each row shows the apply time, a status label, a
 * payout-account label and the formatted amount. updateData either replaces or appends a page of
 * records in the base class's dataList, then redraws.
 */
package com.bridenix.yimaotui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.wzp.recyclerview.adapter.CommonRecyclerAdapter;
import com.wzp.recyclerview.adapter.RecyclerViewHolder;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.networkservice.modelnew.entity.WithdrawalBean;

import java.util.List;

public class WithdrawalAdapter extends CommonRecyclerAdapter<WithdrawalBean> {

    /**
     * When isRefresh is true this page replaces the rows. When it is false the page is appended
     * after the current ones.
     */
    public void updateData(List<WithdrawalBean> list, boolean isRefresh) {
        if (isRefresh) {
            dataList.clear();
            dataList.addAll(list);
        } else {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public WithdrawalAdapter(Context context, List<WithdrawalBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, WithdrawalBean bean, int position) {
        holder.setText(R.id.tv_apply_time, bean.getApplyTime());

        // Settle state is checked first. "0" shows the verify state ("0", "1" or "2"), and "1"
        // shows success. Other values leave the status text empty.
        holder.setText(R.id.tv_status, "");
        // Comparisons use TextUtils.equals, so a null verify state matches no branch and the
        // status stays empty.
        if ( !TextUtils.isEmpty(bean.getSettleState())){

            if (TextUtils.equals("0", bean.getSettleState())){
                if ( TextUtils.equals("0", bean.getVerifyState())){
                    holder.setText(R.id.tv_status,"审核中");
                }else if (TextUtils.equals("1", bean.getVerifyState())){
                    holder.setText(R.id.tv_status,"审核通过");
                }else if (TextUtils.equals("2", bean.getVerifyState())){
                    holder.setText(R.id.tv_status,"审核驳回");
                }

            }else if (TextUtils.equals("1", bean.getSettleState())){
                holder.setText(R.id.tv_status,"提现成功");
            }

        }

        // Account type "0" and "1" pick the two payout labels. Other values leave the text empty.
        holder.setText(R.id.tv_account_type, "");
        // An empty or null account type skips the checks and keeps the empty label set just above.
        if ( !TextUtils.isEmpty(bean.getAccountType())){
            if ("0".equals(bean.getAccountType())) {
                holder.setText(R.id.tv_account_type,"提现到支付宝");
            }else if ("1".equals(bean.getAccountType())) {
                holder.setText(R.id.tv_account_type,"提现到微信");
            }
        }

        // The amount string is parsed as a double and formatted by CommonUtil.formatMoney. It must
        // hold a number, because parseDouble throws on null or non-numeric text.
        holder.setText(R.id.tv_money, CommonUtil.formatMoney(Double.parseDouble(bean.getApplyAmount())));
    }
}
