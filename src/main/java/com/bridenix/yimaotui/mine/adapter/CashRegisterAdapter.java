/*
 * Binds each withdrawal-application row: it splits the apply and settlement timestamps into a date
 * view and a time view, shows the amount and a state label, and lets a rejected row open a dialog
 * that shows the rejection remark. One LayoutDialog is built on first use and shared by all rows,
 * so its text and cancel handler are set again before each show. Each row's divider depends on
 * whether the bound position is the last index of the list the base adapter was given.
 */
package com.bridenix.yimaotui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bridenix.library.util.CommonAdapter;
import com.bridenix.library.util.ViewHolder;
import com.bridenix.library.view.LayoutDialog;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.networkservice.model.ZSLCashRegisterBean;

import java.util.List;

/**
 * 提现申请Adapter
 */
public class CashRegisterAdapter extends CommonAdapter<ZSLCashRegisterBean> {
    /**
     * Reject dialog, inflated from reject_dialog on the first rejected-row click and reused for
     * every later one.
     */
    private LayoutDialog dialog;
    private Context context;
    /**
     * The same list handed to the base adapter. Only its size is read here, to spot the last row.
     */
    private List<ZSLCashRegisterBean> items;

    public CashRegisterAdapter(Context context, List<ZSLCashRegisterBean> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
        this.items = datas;
        this.context = context;
    }

    @Override
    public void convert(final ViewHolder holder, final ZSLCashRegisterBean bean) {

        String applyDate = bean.getApplyDate();
        if (applyDate != null && !applyDate.equals("")) {
            // The timestamp is split on whitespace into a date token and a time token. If the time
            // token is 10:30:00.0, the time view shows 10:30:00 once the fraction is cut below. A
            // value with no whitespace fills only the date view.
            String[] split = applyDate.split("\\s+");
            if (split != null && split.length > 0) {
                /*      日期       */
                holder.setText(R.id.tv_applyYear, split[0]);

                if (split.length > 1) {
                    /*      时间      */
                    String applyTime = split[1];
                    String[] applySplit = applyTime.split("\\.");
                    /*      如果出现小数点，取小数点前的时间      */
                    if (applySplit.length > 1) {
                        holder.setText(R.id.tv_applyHour, applySplit[0]);
                    } else {
                        holder.setText(R.id.tv_applyHour, applyTime);
                    }
                }
            }
        }
        holder.setText(R.id.tv_money, bean.getApplyMoney());

        // The settlement time is parsed the same way. When it is null or empty, the settlement
        // views are left empty.
        holder.setText(R.id.tv_settlementYear, "");
        holder.setText(R.id.tv_settlementHour, "");
        String accountDate = bean.getAccountDate();
        if (accountDate != null && !accountDate.equals("")) {
            String[] split = accountDate.split("\\s+");
            if (split != null && split.length > 0) {
                /*      日期       */
                holder.setText(R.id.tv_settlementYear, split[0]);

                if (split.length > 1) {
                    /*      时间      */
                    String settTime = split[1];
                    String[] settSplit = settTime.split("\\.");
                    /*      如果出现小数点，取小数点前的时间      */
                    if (settSplit.length > 1) {
                        holder.setText(R.id.tv_settlementHour, settSplit[0]);
                    } else {
                        holder.setText(R.id.tv_settlementHour, settTime);
                    }
                }
            }
        }

        String state = bean.getState();
        View layView = holder.getView(R.id.lay_aview);
        // Rows are recycled, so the click handler left by an earlier rejected row is cleared
        // before the state is checked. Only state "2" installs a new handler, and a state outside
        // "0", "1" and "2" sets no label.
        layView.setOnClickListener(null);
        if ("1".equals(state)) {
            holder.setText(R.id.tv_state, "已结算");
        } else if ("2".equals(state)) {
            holder.setText(R.id.tv_state, "已驳回");

            layView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (dialog == null) {
                        // Built once with the adapter's context and kept in the field, so later
                        // clicks on any rejected row reuse the same dialog.
                        dialog = new LayoutDialog(R.layout.reject_dialog, context);
                    }
                    TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
                    // The leading spaces indent the remark inside the dialog. The content is
                    // overwritten on every click because the dialog is shared across rows.
                    tv_content.setText("         " + bean.getRemark());
                    TextView cancle = (TextView) dialog.findViewById(R.id.cancle);
                    // Reassigned on each click. It only dismisses the shared dialog.
                    cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                }
            });


        } else if ("0".equals(state)) {
            holder.setText(R.id.tv_state, "未结算");
        }

        // The last row shows line_2 and hides line_1, and every other row does the reverse, so
        // each row shows exactly one of the two dividers.
        if (holder.getPosition() == items.size() - 1) {
            holder.setVisibility(R.id.line_2, View.VISIBLE);
            holder.setVisibility(R.id.line_1, View.GONE);
        } else {
            holder.setVisibility(R.id.line_1, View.VISIBLE);
            holder.setVisibility(R.id.line_2, View.GONE);
        }

    }

}
