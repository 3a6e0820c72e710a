/*
 * A RecyclerView adapter for business rows, each with a nested list of pins. Each bind builds a
 * new list of 0 to 9 empty PinData entries, hides the block when there are none, and shows at most
 * two with a "more" button when there are more. Tapping "more" hides the button and widens the
 * nested list to at most five pins.
 */
package com.bridenix.yimaotui.homepage.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.wzp.recyclerview.adapter.BaseRecyclerAdapter;
import com.wzp.recyclerview.adapter.BaseRecyclerViewHolder;
import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.networkservice.model.PinData;
import com.bridenix.yimaotui.networkservice.model.ZSLBusinessData;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BusinessAdapter extends BaseRecyclerAdapter<ZSLBusinessData> {

    private Context context;

    public BusinessAdapter(Context context, List<ZSLBusinessData> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, ZSLBusinessData data, int position) {
        LinearLayout good_list = (LinearLayout) holder.getView(R.id.lay_good_list);
        final LinearLayout more = (LinearLayout) holder.getView(R.id.lay_look_more);
        WZPWrapRecyclerView pinLv = (WZPWrapRecyclerView) holder.getView(R.id.item_business_lv);

        // Each bind gives the nested list a new linear layout manager and a new PinAdapter, so
        // nothing carries over from a recycled row.
        pinLv.setLayoutManager(new LinearLayoutManager(this.context));

        final List<PinData> pins = new ArrayList<>();

        // 循环上限每次重新随机生成
        for (int i = 0; i < new Random().nextInt(10); i++)
            pins.add(new PinData());

        final PinAdapter adapter = new PinAdapter(this.context, pins, R.layout.item_business_sub);

        if (pins.size() == 0)
            good_list.setVisibility(View.GONE);
        else {
            good_list.setVisibility(View.VISIBLE);
            // For example, 7 pins show 2 with "more" visible, and tapping it shows 5; 4 pins show
            // 2, then all 4.
            if (pins.size() <= 2) {
                more.setVisibility(View.GONE);
                adapter.setData(pins);
            } else {
                more.setVisibility(View.VISIBLE);
                adapter.setData(pins.subList(0, 2));
            }

            pinLv.setAdapter(adapter);
        }

        // The listener is set even when there are no pins; it closes over this bind's pins and
        // adapter.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                more.setVisibility(View.GONE);
                if (pins.size() < 5)
                    adapter.setData(pins);
                else
                    adapter.setData(pins.subList(0, 5));
                adapter.notifyDataSetChanged();
            }
        });

    }
}
