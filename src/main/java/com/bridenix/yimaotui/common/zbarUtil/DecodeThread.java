/*
 * Runs a looper thread that owns a DecodeHandler; callers fetch the handler through getHandler,
 * which blocks until run has created it.
 */
package com.bridenix.yimaotui.common.zbarUtil;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

public  class DecodeThread extends Thread {

    private final ZSLCaptureActivity captureActivity;
    private Handler handler;
    private final CountDownLatch handlerReady;

    DecodeThread(ZSLCaptureActivity captureActivity) {
        this.captureActivity = captureActivity;
        handlerReady = new CountDownLatch(1);
    }

    Handler getHandler() {
        try {
            // If the wait is interrupted, the current field is returned, which is null when run
            // has not yet set it.
            handlerReady.await();
        } catch (InterruptedException ie) {
        }
        return handler;
    }

    @Override
    public void run() {
        //准备looper,loop(),此过程中循环监听它们的Looper，接收并分发消息
        Looper.prepare();
        handler = new DecodeHandler(captureActivity);
        // Releasing the latch only after the assignment lets waiting callers see the handler.
        handlerReady.countDown();
        Looper.loop();
    }

}
