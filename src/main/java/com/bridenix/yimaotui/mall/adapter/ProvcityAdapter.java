/*
 * Shows ProvcityBean entries as selectable chips in a RecyclerView. Each row shows the entity's
 * provcity text, and the entity's selected flag switches the chip between red text on a red-stroke
 * background and dark text on a grey-stroke background.
 */
package com.bridenix.yimaotui.mall.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.networkservice.modelnew.entity.tbk.ProvcityBean;

import java.util.List;

public class ProvcityAdapter extends com.wzp.recyclerview.adapter.CommonAdapter<ProvcityBean> {
    /**
     * Kept so convert can resolve color resources.
     */
    private Context context;
    public ProvcityAdapter(Context context, List<ProvcityBean> list, int layoutId) {
        super(context, list, layoutId);
        this.context=context;
    }

    @Override
    protected void convert(com.wzp.recyclerview.adapter.CommonViewHolder holder, ProvcityBean entity, int position) {
        TextView tv_city_name=  (TextView) holder.getView(R.id.tv_city_name);
        tv_city_name.setText(entity.getProvcity());
        // Both branches set the color and the background, because a recycled row view would
        // otherwise keep the look of the entry it showed before. A changed selected flag shows
        // only after the adapter rebinds that row.
        if(entity.isSelected()){
            tv_city_name.setTextColor(context.getResources().getColor(R.color.text_red));
            tv_city_name.setBackgroundResource(R.drawable.layout_bg_stroke_red);
        }else{
            tv_city_name.setTextColor(context.getResources().getColor(R.color.color_333333));
            tv_city_name.setBackgroundResource(R.drawable.layout_bg_stroke_grey);
        }
    }
}
