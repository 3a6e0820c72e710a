// Renderer stand-in for AndroidPdfViewer's PDFView: opens a PDF file with the platform's PdfRenderer, shows one page at a time (a swipe turns it) and reports the page count.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.File;
import java.io.IOException;

public class PDFView extends View {
    private static final int SWIPE_DISTANCE_PX = 100;

    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;
    private int pageCount;
    private int currentPage;
    private Bitmap pageBitmap;
    private boolean swipeEnabled;
    private boolean swipeHorizontal;
    private float downX;
    private float downY;
    private final Rect drawRect = new Rect();

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Collects the settings for one document; load() opens it. */
    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnLoadCompleteListener onLoadCompleteListener;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal;
        private int backgroundColor;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoadCompleteListener = listener;
            return this;
        }

        /** Whether a swipe turns pages (true by default). */
        public Configurator enableSwipe(boolean enable) {
            enableSwipe = enable;
            return this;
        }

        /** Turn pages by swiping left/right instead of up/down. */
        public Configurator swipeHorizontal(boolean horizontal) {
            swipeHorizontal = horizontal;
            return this;
        }

        /** Colour resource painted behind the page. */
        public Configurator backgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }

    private void load(Configurator config) {
        close();
        swipeEnabled = config.enableSwipe;
        swipeHorizontal = config.swipeHorizontal;
        if (config.backgroundColor != 0) {
            setBackgroundColor(config.backgroundColor);
        }
        try {
            descriptor = ParcelFileDescriptor.open(config.file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            pageCount = renderer.getPageCount();
            showPage(config.defaultPage);
        } catch (IOException | RuntimeException | LinkageError e) {
            // Unreadable file, not a PDF, or no native PDF library on this host: nothing to show.
            close();
        }
        if (config.onLoadCompleteListener != null) {
            config.onLoadCompleteListener.loadComplete(pageCount);
        }
    }

    private void showPage(int page) {
        if (renderer == null || pageCount == 0) {
            return;
        }
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        PdfRenderer.Page pdfPage = renderer.openPage(currentPage);
        try {
            // Render at the view's width once it is laid out, else at twice the page's point size.
            int width = getWidth() > 0 ? getWidth() : pdfPage.getWidth() * 2;
            int height = Math.max(1, width * pdfPage.getHeight() / Math.max(1, pdfPage.getWidth()));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            pageBitmap = bitmap;
        } finally {
            pdfPage.close();
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled || pageCount < 2) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float distance = swipeHorizontal ? downX - event.getX() : downY - event.getY();
            if (Math.abs(distance) >= SWIPE_DISTANCE_PX) {
                try {
                    showPage(currentPage + (distance > 0 ? 1 : -1));
                } catch (RuntimeException e) {
                    // the page could not be rendered; the current one stays
                }
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageBitmap == null || getWidth() == 0) {
            return;
        }
        // Fit the page to the view's width, keeping its shape, from the top.
        int height = getWidth() * pageBitmap.getHeight() / pageBitmap.getWidth();
        drawRect.set(0, 0, getWidth(), height);
        canvas.drawBitmap(pageBitmap, null, drawRect, null);
    }

    @Override
    protected void onDetachedFromWindow() {
        close();
        super.onDetachedFromWindow();
    }

    private void close() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException e) {
                // already closed
            }
            descriptor = null;
        }
        pageCount = 0;
        currentPage = 0;
        pageBitmap = null;
    }
}
