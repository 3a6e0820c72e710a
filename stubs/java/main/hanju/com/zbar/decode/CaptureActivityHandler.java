// Stand-in for the zbar scanner library's capture handler: the app has its own (ZSLImpCaptureActivityHandler) and names this class only for its log tag.
package main.hanju.com.zbar.decode;

import android.os.Handler;

public class CaptureActivityHandler extends Handler {
}
