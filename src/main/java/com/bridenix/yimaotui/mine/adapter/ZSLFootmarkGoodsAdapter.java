/*
 * Binds PinData goods to RecyclerView rows, switching its layout between grid and list through a
 * type set by the caller. Grid rows only get the description text. In list mode a random draw on
 * each bind either hides the postage label or shows it and indents the description's first line
 * past it after layout. Row content does not come from the bean; every row gets the same fixed
 * description.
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
import com.bridenix.yimaotui.networkservice.model.PinData;

import java.util.List;
import java.util.Random;

public class ZSLFootmarkGoodsAdapter extends CommonAdapter<PinData> {

    private Context context;

    /**
     * Starts as grid and is read on every bind, so a change applies only to rows bound afterwards.
     */
    private CommonLayoutManagerType layoutManagerType = CommonLayoutManagerType.GRID_LAYOUT_MANAGER;

    public static enum CommonLayoutManagerType {
        GRID_LAYOUT_MANAGER, LINEAR_LAYOUT_MANAGER
    }

    public ZSLFootmarkGoodsAdapter(Context context, List<PinData> list, int layoutResId) {
        super(context, list, layoutResId);
        this.context = context;
    }

    public void setLayoutManagerType(CommonLayoutManagerType layoutManagerType) {
        this.layoutManagerType = layoutManagerType;
    }

    /**
     * Hands out the live backing list, not a copy; edits by the caller need their own notify call
     * to show up.
     */
    public List<PinData> getData() {
        return dataList;
    }


    @Override
    protected void convert(CommonViewHolder holder, PinData bean, int position) {
        final TextView tvGoodsPostage = (TextView) holder.getView(R.id.tv_goods_postage);
        final TextView tvGoodsDescription = (TextView) holder.getView(R.id.tv_goods_description);
        if (layoutManagerType == CommonLayoutManagerType.LINEAR_LAYOUT_MANAGER ) {
            // A fresh Random returns 0 or 1 on each bind, so the same item can show or hide its
            // postage label from one bind to the next.
            int random = new Random().nextInt(2);
            if (random == 0) {
                tvGoodsPostage.setVisibility(View.VISIBLE);
                String description = "迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇迷你小风扇";
                // The indent waits for a pre-draw callback, since the label's width is only known
                // once it has been laid out.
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
                        // Indents only the first line by label width plus 10dp: an 80px label at
                        // density 3.0 gives 80 + 30 = 110px, and later lines get 0.
                        ss.setSpan(new LeadingMarginSpan.Standard(tvGoodsPostage.getWidth() + dp2px(tvGoodsPostage.getContext(), 10), 0), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvGoodsDescription.setText(ss);

                        ViewTreeObserver obs = tvGoodsPostage.getViewTreeObserver();
                        // The listener removes itself so the indent is applied once, and returning
                        // false skips the current frame so the new text is drawn next.
                        obs.removeOnPreDrawListener(this);
                        return false;
                    }
                }
        );
    }

    public static int dp2px(Context context, double dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels by screen density, with +0.5 rounding to nearest: 10dp at density
        // 2.625 is 26.25 + 0.5 → 26.
        return (int) (dp * scale + 0.5);
    }
}
