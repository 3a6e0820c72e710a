/*
 * Each product-comment row hosts a horizontal nested recycler view. It is set up with a horizontal
 * LinearLayoutManager on every bind and gets a 5 dp spacing decoration only the first time the
 * view is seen. The nested list is then given three empty PinData entries through a fresh
 * PinAdapter2, and the bound bean is not used.
 */
package com.bridenix.yimaotui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.wzp.recyclerview.adapter.CommonRecyclerAdapter;
import com.wzp.recyclerview.adapter.RecyclerViewHolder;
import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.refresh.ItemDecorationFactory;
import com.bridenix.yimaotui.networkservice.model.PinData;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品列表--评论横向图片list(横滚动)
 */
public class EvaluationPicRowAdapter extends CommonRecyclerAdapter<PinData> {

    private Context context;
    public EvaluationPicRowAdapter(Context context, List<PinData> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context=context;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, PinData bean,  int position) {

        WZPWrapRecyclerView recyclerView = (WZPWrapRecyclerView) holder.getView(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The boolean tag under R.id.recyclerview marks a view that already has its spacing
        // decoration. Recycled rows skip adding it again, which would otherwise double the spacing
        // on every rebind.
        if (recyclerView.getTag(R.id.recyclerview) == null) {
        recyclerView.setTag(R.id.recyclerview, Boolean.TRUE);
        recyclerView.addItemDecoration(new ItemDecorationFactory() {
            @Override
            public ItemDecoration getItemDecoration(int position) {
                // The factory is asked per position and builds a new decoration each time, always
                // with the same 5 dp spacing converted to pixels.
                SpaceDecoration spaceDecoration = new SpaceDecoration();
                spaceDecoration.spacing = CommonUtil.dp2px(context, 5.0F);
                return spaceDecoration;
            }
        });
        }

        // A fixed count of three blank items fills the row, independent of the bean passed to
        // convert.
        List<PinData> pinDatas=new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            PinData pinData=new PinData();
            pinDatas.add(pinData);
        }
        // Replacing the adapter on each bind discards whatever nested adapter a recycled row had.
        recyclerView.setAdapter(new PinAdapter2(context, pinDatas, R.layout.item_evaluation_image_list));

    }
}
