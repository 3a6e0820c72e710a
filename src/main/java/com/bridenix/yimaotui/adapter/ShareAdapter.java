/*
 * Binds each share entry in a list to a row that shows its name and icon. Tapping the row opens
 * ZSLAboutUSActivity with the entry's link. The icon address is built by prefixing the entry's
 * icon path with ApiService.storageRoot, and a placeholder image is passed to the loader.
 */
package com.bridenix.yimaotui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridenix.library.util.CommonAdapter;
import com.bridenix.library.util.ImageLoader2;
import com.bridenix.library.util.ViewHolder;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.mine.activity.ZSLAboutUSActivity;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.model.ZSLShareSubData;

import java.util.List;

public class ShareAdapter extends CommonAdapter<ZSLShareSubData> {
    /**
     * Kept so the click listener can build the intent and start the activity from this context.
     */
    Context context;

    public ShareAdapter(Context context, List<ZSLShareSubData> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.context=context;
    }

    @Override
    public void convert(
            final ViewHolder holder, final ZSLShareSubData shareData) {

        holder.setText(R.id.title,shareData.getShareName());
        LinearLayout layout = (LinearLayout) holder.getView(R.id.itemshare);
        ImageView image = (ImageView) holder.getView(R.id.iv);
        ImageLoader2.getInstance().displayUriImage(context, ApiService.storageRoot+ shareData.getIcon(),image,R.mipmap.imgdefault);
        // A new listener is set on every bind and replaces the one left by the previous item, so a
        // reused row always opens the link of the item it currently shows.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZSLAboutUSActivity.class);
                Bundle bundle = new Bundle();
                // Extras go under the keys webtitle and link, and the receiving screen must read
                // these exact keys.
                bundle.putString("webtitle","");
                bundle.putString("link", shareData.getLink());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

    }
}
