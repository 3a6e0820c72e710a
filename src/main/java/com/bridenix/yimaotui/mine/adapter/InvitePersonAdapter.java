/*
 * Shows invited people as RecyclerView rows, where each InvitePersonInfoBean fills a phone, a date
 * and a money field. updateData either replaces or appends rows and then redraws all of them.
 */
package com.bridenix.yimaotui.mine.adapter;

import android.content.Context;

import com.wzp.recyclerview.adapter.CommonAdapter;
import com.wzp.recyclerview.adapter.CommonViewHolder;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.networkservice.modelnew.entity.InvitePersonInfoBean;

import java.util.List;

public class InvitePersonAdapter extends CommonAdapter<InvitePersonInfoBean> {
    public InvitePersonAdapter(Context context, List<InvitePersonInfoBean> list, int layoutResId) {
        super(context, list, layoutResId);
    }

    @Override
    protected void convert(CommonViewHolder holder, InvitePersonInfoBean invitePersonInfoBean, int position) {
        holder.setText(R.id.tv_invite_person_phone,invitePersonInfoBean.getInvitedPhone());
        // Keeps only the text before the first space, so a value "A B" shows "A"; a value with no
        // space is shown whole.
        holder.setText(R.id.tv_invite_person_create_date,invitePersonInfoBean.getCreateDate().split(" ")[0]);
        // The money string is parsed with Double.valueOf, which throws NumberFormatException for
        // non-numeric text, before it is formatted and prefixed with ￥.
        holder.setText(R.id.tv_invite_person_money,"￥"+CommonUtil.formatMoney(Double.valueOf(invitePersonInfoBean.getMoney())));
    }

    public void updateData(List<InvitePersonInfoBean> list, boolean isRefresh) {
        if(isRefresh) {
            dataList.clear();
            dataList.addAll(list);
        } else {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }
}
