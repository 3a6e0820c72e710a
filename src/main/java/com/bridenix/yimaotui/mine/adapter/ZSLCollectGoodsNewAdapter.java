/*
 * Shows NTbkItemBean goods in a RecyclerView laid out either as a grid or as a list, and convert
 * checks the layout type on every bind. In list mode each bind picks at random whether to show the
 * postage label. When the label is shown, the description's first line is indented past it once it
 * is measured. Bean fields are not read while binding; each row gets the same fixed description
 * text.
 */
package com.bridenix.yimaotui.mine.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.wzp.recyclerview.adapter.CommonAdapter;
import com.wzp.recyclerview.adapter.CommonViewHolder;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.networkservice.modelnew.entity.tbk.NTbkItemBean;

import java.util.List;
import java.util.Random;

public class ZSLCollectGoodsNewAdapter extends CommonAdapter<NTbkItemBean> {

    /**
     * Stays grid until setLayoutManagerType is called, so it should be set before rows are bound.
     */
    private CommonLayoutManagerType layoutManagerType = CommonLayoutManagerType.GRID_LAYOUT_MANAGER;

    public static enum CommonLayoutManagerType {
        GRID_LAYOUT_MANAGER, LINEAR_LAYOUT_MANAGER
    }

    public ZSLCollectGoodsNewAdapter(Context context, List<NTbkItemBean> list, int layoutResId) {
        super(context, list, layoutResId);
    }

    public void setLayoutManagerType(CommonLayoutManagerType layoutManagerType) {
        this.layoutManagerType = layoutManagerType;
    }

    public void updateData(List<NTbkItemBean> list, boolean isRefresh) {
        if (isRefresh) {
            dataList.clear();
            dataList.addAll(list);
        } else {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }


    /**
     * Returns the adapter's own list rather than a copy, so a caller that modifies it must notify
     * the adapter itself.
     */
    public List<NTbkItemBean> getData() {
        return dataList;
    }


    @Override
    protected void convert(CommonViewHolder holder, NTbkItemBean bean, int position) {
        final TextView tvGoodsPostage = (TextView) holder.getView(R.id.tv_goods_postage);
        final TextView tvGoodsDescription = (TextView) holder.getView(R.id.tv_goods_description);
        if (layoutManagerType == CommonLayoutManagerType.LINEAR_LAYOUT_MANAGER ) {
            // nextInt(2) yields 0 or 1 with equal odds and is drawn again on every bind, so a row
            // scrolled away and back can flip its postage label.
            int random = new Random().nextInt(2);
            if (random == 0) {
                tvGoodsPostage.setVisibility(View.VISIBLE);
                String description = "迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇";
                // The span is set in a pre-draw callback because the label may not have been
                // measured yet, and its width sets the indent.
                applyIndentedText(tvGoodsPostage, tvGoodsDescription, description);
            } else {
                tvGoodsPostage.setVisibility(View.GONE);
                String description = "迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇";
                tvGoodsDescription.setText(description);
            }
        } else {
            String description = "迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇";
            tvGoodsDescription.setText(description);
        }
    }

    // Indents the first line of the description by the postage label's width once it is laid out.
    public static void applyIndentedText(final TextView tvGoodsPostage, final TextView tvGoodsDescription, final String text) {
        tvGoodsPostage.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        SpannableString ss = new SpannableString(text);
                        ss.setSpan(new LeadingMarginSpan.Standard(tvGoodsPostage.getWidth() + dp2px(tvGoodsPostage.getContext(), 10), 0), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvGoodsDescription.setText(ss);

                        ViewTreeObserver obs = tvGoodsPostage.getViewTreeObserver();
                        // Removing the listener makes it run only once; returning false cancels
                        // this frame so the next draw shows the spanned text.
                        obs.removeOnPreDrawListener(this);
                        return false;
                    }
                }
        );
    }

    public static int dp2px(Context context, double dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to nearest: 3dp at density 1.5 is
        // 4.5 + 0.5 → 5, where plain truncation would give 4.
        return (int) (dp * scale + 0.5);
    }
}
