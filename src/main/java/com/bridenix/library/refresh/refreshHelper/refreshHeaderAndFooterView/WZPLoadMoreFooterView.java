package com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.bridenix.library.R;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeTrigger;

/**
 * The load-more footer of SwipeToLoadLayout: a line of text telling the pull's state.
 */
public class WZPLoadMoreFooterView extends TextView implements SwipeTrigger {

    public WZPLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public WZPLoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setTextColor(ContextCompat.getColor(context, R.color.lib_refresh_text));
        setText(R.string.lib_load_more_pull_up);
    }

    @Override
    public void onSwipe(int offset, boolean releaseToTrigger) {
        setText(releaseToTrigger ? R.string.lib_load_more_release : R.string.lib_load_more_pull_up);
    }

    @Override
    public void onTrigger() {
        setText(R.string.lib_load_more_loading);
    }

    @Override
    public void onComplete() {
        setText(R.string.lib_load_more_done);
    }

    @Override
    public void onReset() {
        setText(R.string.lib_load_more_pull_up);
    }
}
