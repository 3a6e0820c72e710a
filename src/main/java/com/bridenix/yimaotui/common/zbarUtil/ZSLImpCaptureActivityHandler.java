/*
 * Runs the scan loop for ZSLCaptureActivity. The constructor starts a DecodeThread and the camera
 * preview, and restartPreviewAndDecode2 asks CameraManager to send one preview frame to that
 * thread's handler and to start autofocus. decode_failed requests another frame, and auto_focus
 * repeats focusing while in PREVIEW. decode_succeeded passes the text to handleDecode and leaves
 * the loop idle until it is restarted. quitSynchronously, called in onPause before the driver
 * closes, stops the preview, ends the thread and drops queued results.
 */
package com.bridenix.yimaotui.common.zbarUtil;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bridenix.library.util.LogUtil;
import com.bridenix.yimaotui.R;

import main.hanju.com.zbar.camera.CameraManager;
import main.hanju.com.zbar.decode.CaptureActivityHandler;

public class ZSLImpCaptureActivityHandler extends Handler {

    public static final int RETURN_SCAN_RESULT = 222;

    private static final String TAG = CaptureActivityHandler.class
            .getSimpleName();

    private final ZSLCaptureActivity activity;

    private final DecodeThread decodeThread;
    private State state;

    /**
     * PREVIEW means a frame decode is outstanding, SUCCESS means decoding is paused after a
     * result, and DONE means the handler has been quit.
     */
    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    public ZSLImpCaptureActivityHandler(ZSLCaptureActivity activity) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity);
        decodeThread.start();
        // Starting in SUCCESS lets the restartPreviewAndDecode2 call below pass its guard and
        // issue the first frame and focus requests.
        state = State.SUCCESS;

        // Start ourselves capturing previews and decoding.
        CameraManager.get().startPreview();
        restartPreviewAndDecode2();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.auto_focus) {
            // When one auto focus pass finishes, start another.
            if (state == State.PREVIEW) {
                CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            }
        } else if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode2();
        } else if (message.what == R.id.decode_succeeded) {
            String str = (String) message.obj;
            state = State.SUCCESS;
            LogUtil.info("", "" + str);
            activity.handleDecode(str);
        } else if (message.what == R.id.decode_failed) {// We're decoding as
            // fast as possible, so
            // when one decode fails,
            // start another.
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        } else if (message.what == R.id.return_scan_result) {
            // Returns the Intent carried in the message to the caller with result code 222, then
            // closes the activity.
            activity.setResult(ZSLImpCaptureActivityHandler.RETURN_SCAN_RESULT,
                    (Intent) message.obj);
            activity.finish();
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.get().stopPreview();
        // Posts quit to the decode thread and waits for it to end; an interrupt stops the wait
        // early.
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
            // continue
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    public void restartPreviewAndDecode2() {
        Log.i("ZBarLog", "restartPreviewAndDecode()");
        // Acts only from SUCCESS, so a second call while a frame request is outstanding cannot
        // start a parallel loop.
        if (state == State.SUCCESS) {
            Log.i("ZBarLog", "state == State.SUCCESS");
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            activity.drawViewfinder();
        }
    }

}
