/*
 * Decodes camera frames on a background looper thread and reports each outcome to the capture
 * activity. A decode message carries a grayscale frame with its width and height. decodeFrame
 * scans the activity's crop area with a scanner built once in the constructor. It then posts
 * exactly one reply to the activity's capture handler: decode_succeeded with the text, or
 * decode_failed. The quit message stops the looper of the thread running this handler.
 */
package com.bridenix.yimaotui.common.zbarUtil;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.bridenix.yimaotui.R;

import java.util.Iterator;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public class DecodeHandler extends Handler {

    private static final String TAG = DecodeHandler.class.getSimpleName();

    private final ZSLCaptureActivity captureActivity;
    private ImageScanner imageScanner;

    public DecodeHandler(ZSLCaptureActivity captureActivity) {
        this.captureActivity = captureActivity;
        imageScanner = new ImageScanner();
        // X 方向扫描密度
        imageScanner.setConfig(0, 256, 3);
        // Y 方向扫描密度
        imageScanner.setConfig(0, 257, 3);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode) {
            // The frame bytes come in obj, the width in arg1 and the height in arg2.
            decodeFrame((byte[]) (byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {
            // Stopping the current looper lets the thread's loop end, and with it the thread's run
            // method.
            Looper.myLooper().quit();
        }
    }


    /**
     * 解码屏幕上的扫描条形码
     */
    private void decodeFrame(byte[] yuvData, int width, int height) {
        //  zbar 只支持灰度格式                  GREY ： Z400 ,Y800
        Image image = new Image(width, height, "Y800");
        //设置扫描的图像兴趣区域。
        Rect cropRect = captureActivity.getCropRect(height, width);
        image.setCrop(cropRect.top, cropRect.left, cropRect.height(), cropRect.width());
        //设置要扫描的图片数据。只支持'GRAY'
        image.setData(yuvData);
        //  开始扫描
        int result = imageScanner.scanImage(image);
        String symbolData = "";
        if (result != 0) {
            SymbolSet symSet = imageScanner.getResults();
            Iterator iteratorFindFilename = symSet.iterator();
            while (iteratorFindFilename.hasNext()) {
                Symbol symbol1 = (Symbol) iteratorFindFilename.next();
                // Data is trimmed, so a symbol holding only whitespace counts as empty and the
                // loop moves on to the next one; the first non-empty value is kept.
                symbolData = symbol1.getData().trim();
                if (!symbolData.isEmpty())
                    break;
            }
        }
        // An empty string is reported as a failure, whether nothing was found or every symbol was
        // blank.
        if (!symbolData.isEmpty()) {
            Message message = Message.obtain(captureActivity.getCaptureHandler(), R.id.decode_succeeded, symbolData);
            Log.d(TAG, "Sending decode succeeded message...");
            message.sendToTarget();
        } else {
            Message message = Message.obtain(captureActivity.getCaptureHandler(), R.id.decode_failed);
            message.sendToTarget();
        }
    }
}
