package com.bridenix.library.view.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bridenix.library.R;

/**
 * Shows one image over the whole screen, scaled to fit; a tap anywhere closes it.
 */
public class FullscreenImageDialog extends Dialog {

    private final ImageView imageView;

    public FullscreenImageDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_fullscreen_image);
        imageView = (ImageView) findViewById(R.id.fullscreen_image);
        findViewById(R.id.fullscreen_image_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Sets the image and sizes the dialog to the screen of the given activity.
     */
    public void setImage(Bitmap bitmap, Activity activity) {
        imageView.setImageBitmap(bitmap);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(metrics.widthPixels, metrics.heightPixels);
        }
    }
}
