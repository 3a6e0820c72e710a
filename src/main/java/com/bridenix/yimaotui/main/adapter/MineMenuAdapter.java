/*
 * Fills the personal-centre menu RecyclerView: each MineMenuData supplies a label and an image
 * reference, shown in a row through the shared ImageLoader2 instance.
 */
package com.bridenix.yimaotui.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.wzp.recyclerview.adapter.RecyclerCommonAdapter;
import com.wzp.recyclerview.adapter.RecyclerViewHolder;
import com.bridenix.library.util.ImageLoader2;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.networkservice.model.MineMenuData;

import java.util.List;

/**
 * <p>
 * 功能描述：个人中心条目的适配器
 * <p>
 */
public class MineMenuAdapter extends RecyclerCommonAdapter<MineMenuData> {

    private List<MineMenuData> menus;

    private Context context;

    private ImageLoader2 imageLoader = null;

    public MineMenuAdapter(Context context, List<MineMenuData> menus, int layoutId) {
        super(context, menus, layoutId);
        this.context = context;
        this.menus = menus;
        // Fetches the loader once here, so convert does not look it up for every row.
        imageLoader = ImageLoader2.getInstance();
    }

    @Override
    protected void convert(RecyclerViewHolder holder, MineMenuData menuData, int position) {
        holder.setText(R.id.tv_mine_menu_text, menuData.getText());
        ImageView ivMineMenuImg=(ImageView) holder.getView(R.id.iv_mine_menu_img);
        // getImgRes is passed as-is to displayUriImage, with bannerdefault as the fallback image
        // when it cannot be shown.
        imageLoader.displayUriImage(context, menuData.getImgRes(), ivMineMenuImg, R.mipmap.bannerdefault);

    }
}
