/*
 * Loads an image file at reduced size. The file's bounds are read first, and calculateInSampleSize
 * turns them into a subsampling factor for a 480 by 800 target. The pixels are then decoded with
 * that factor.
 */
package com.bridenix.yimaotui.common.zbarUtil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bridenix.library.util.LogUtil;

/**
 * 图片按比例大小压缩方法
 * （根据路径获取图片并压缩）
 */

public class ImageCompressor {

    /**
     * 计算压缩比例值
     *
     * @param options   解析图片的配置信息
     * @param reqWidth  所需图片压缩尺寸最小宽度
     * @param reqHeight 所需图片压缩尺寸最小高度
     * @return 宽高两个方向缩放比例中较小的那个，未超出所需尺寸时为1
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 保存图片原宽高值
        final int height = options.outHeight;
        // Each ratio is rounded to the nearest integer, so one can reach 0. A 600 by 300 image
        // gives round(600/480)=1 and round(300/800)=0, returning 0, which BitmapFactory treats
        // like 1. A 1080 by 1920 image gives 2 and 2, so the result is 2.
        final int width = options.outWidth;
        // 初始化压缩比例为1
        int inSampleSize = 1;
        // 当图片宽高值任何一个大于所需压缩图片宽高值时，计算压缩比例
        if (height > reqHeight || width > reqWidth) {
            // 以所需高度为基准，得到尺寸缩小比例
            final int halfHeight = Math.round((float) height / (float) reqHeight);
            // 以所需宽度为基准，得到尺寸缩小比例
            final int halfWidth = Math.round((float) width / (float) reqWidth);
            // 宽高可能不是同比例的图，选缩放比例较小的那个
            inSampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
        }
        // 返回缩放比例
        return inSampleSize;
    }

    /**
     * 根据路径获取图片并压缩返回bitmap用于显示
     *
     * @param pathName 图片存储路径
     * @return 压缩后图片对象
     */
    public static Bitmap loadCompressedBitmap(String pathName) {
        // 压缩处理
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 先不解析图片，只计算图片宽高值
        options.inJustDecodeBounds = true;
        // 获取图片内容
        BitmapFactory.decodeFile(pathName, options);
        // 设置压缩目标大小
        options.inSampleSize = calculateInSampleSize(options, 480, 800);

        // 设置压缩后的图片不再只是计算宽高值
        options.inJustDecodeBounds = false;

        LogUtil.info("你好","压缩界面1"+pathName);

        // This decode only feeds the log; the returned bitmap comes from a separate decode with
        // the same options.
        LogUtil.info("你好","压缩界2"+ BitmapFactory.decodeFile(pathName, options));


        // Returns null when the file cannot be decoded.
        return BitmapFactory.decodeFile(pathName, options);
    }
}
