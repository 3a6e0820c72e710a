// Device stand-in for the zbar scanner library's camera manager: this host has no camera, so opening it fails with an IOException and no preview frame or focus result ever comes.
package main.hanju.com.zbar.camera;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {
    private static CameraManager cameraManager;

    private CameraManager() {
    }

    /** Creates the one manager; the real one reads the screen and camera settings from the context. */
    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /** Fails: there is no camera device to open here. */
    public void openDriver(SurfaceHolder holder) throws IOException {
        throw new IOException("no camera device on this host");
    }

    // No camera is ever open, so the calls below have no device to act on.

    public void closeDriver() {
    }

    public void startPreview() {
    }

    public void stopPreview() {
    }

    /** No preview frame comes, so the handler never receives the message. */
    public void requestPreviewFrame(Handler handler, int message) {
    }

    /** No focus pass runs, so the handler never receives the message. */
    public void requestAutoFocus(Handler handler, int message) {
    }

    public void turnOnFlashlight() {
    }

    public void turnOffFlashlight() {
    }
}
