/*
 * Lists goods items in a RecyclerView, showing each item's title, final price, provcity, sales
 * volume and a picture loaded through ImageLoader2. Callers either replace or extend the shown
 * items through refreshData, which works on the inherited dataList and then redraws every row.
 * getData hands out that same dataList, so the caller and the adapter share one list.
 */
package com.bridenix.yimaotui.mall.adapter;

import android.content.Context;

import com.bridenix.library.util.ImageLoader2;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.view.RoundedImageView;
import com.bridenix.yimaotui.networkservice.modelnew.entity.tbk.NTbkItemBean;

import java.util.List;

/**
 * 商品展示
 */

public class ZSLGoodsAdapter extends com.wzp.recyclerview.adapter.CommonAdapter<NTbkItemBean> {
    public enum CommonLayoutManagerType{
        GRID_LAYOUT_MANAGER,
        LINEAR_LAYOUT_MANAGER;
    }
    /**
     * Defaults to the grid type until setLayoutManagerType is called.
     */
    private CommonLayoutManagerType layoutManagerType=CommonLayoutManagerType.GRID_LAYOUT_MANAGER;
    private Context context;

    public ZSLGoodsAdapter(Context context, List<NTbkItemBean> list, int layoutId) {
        super(context, list, layoutId);
        this.context=context;
    }
    public void setLayoutManagerType(CommonLayoutManagerType layoutManagerType){
        this.layoutManagerType=layoutManagerType;
    }

    /**
     * With isRefresh true, the list is replaced: 10 shown plus 20 passed leaves 20. With isRefresh
     * false, they are appended: 10 plus 20 gives 30. Both cases end in a full
     * notifyDataSetChanged.
     */
    public void refreshData(List<NTbkItemBean> data,boolean isRefresh){
        if(isRefresh){
            dataList.clear();
            dataList.addAll(data);
        }else{
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * This returns the live backing list, so edits made through it reach the screen only after the
     * adapter is notified.
     */
    public List<NTbkItemBean> getData(){
        return  dataList;
    }

    @Override
    protected void convert(com.wzp.recyclerview.adapter.CommonViewHolder holder, NTbkItemBean entity, int position) {
        holder.setText(R.id.tv_goods_title,entity.getTitle());
        holder.setText(R.id.tv_zk_final_price,entity.getZkFinalPrice());
        holder.setText(R.id.tv_provcity,entity.getProvcity());
        // The volume is concatenated into a String so that setText receives text.
        holder.setText(R.id.tv_total_sales,entity.getVolume()+"");
        RoundedImageView iv_product_img= (RoundedImageView) holder.getView(R.id.iv_product_img);
        ImageLoader2.getInstance().displayUriImage(context,entity.getPictUrl(),iv_product_img,R.mipmap.pin_vp_default);
    }
}
