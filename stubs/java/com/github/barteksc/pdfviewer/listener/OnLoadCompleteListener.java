// Stand-in for AndroidPdfViewer's load listener: told the page count once PDFView has opened a document (0 when it could not).
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
