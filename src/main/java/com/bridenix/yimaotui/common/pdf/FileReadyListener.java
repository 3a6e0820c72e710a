/*
 * Callback that receives a PDF file once PdfFileUtil has one on disk, either cached or just
 * downloaded.
 */
package com.bridenix.yimaotui.common.pdf;

import java.io.File;

public interface FileReadyListener {
    void onReady(File file);
}
