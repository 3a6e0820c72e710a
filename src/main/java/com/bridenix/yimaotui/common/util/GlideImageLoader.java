/*
 * Hands each banner image to ImageLoader2.displayBanner, turning the path into a string.
 */
package com.bridenix.yimaotui.common.util;

import android.content.Context;
import android.widget.ImageView;

import com.bridenix.library.util.ImageLoader2;
import com.youth.banner.loader.ImageLoader;

/**
 * banner 的图片加载
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // String.valueOf gives "null" for a null path.
        ImageLoader2.getInstance().displayBanner(context, String.valueOf(path), imageView);
    }
}
