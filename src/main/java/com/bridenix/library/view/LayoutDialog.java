package com.bridenix.library.view;

import android.app.Dialog;
import android.content.Context;

import com.bridenix.library.R;

/**
 * A centred dialog without a title that shows the given layout; callers look up its views with
 * findViewById.
 */
public class LayoutDialog extends Dialog {

    public LayoutDialog(int layoutId, Context context) {
        super(context, R.style.LayoutDialogStyle);
        setContentView(layoutId);
    }
}
