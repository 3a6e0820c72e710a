package com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.bridenix.library.R;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeTrigger;

/**
 * The refresh header of SwipeToLoadLayout: a line of text telling the pull's state.
 */
public class WZPRefreshHeaderView extends TextView implements SwipeTrigger {

    public WZPRefreshHeaderView(Context context) {
        this(context, null);
    }

    public WZPRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setTextColor(ContextCompat.getColor(context, R.color.lib_refresh_text));
        setText(R.string.lib_refresh_pull_down);
    }

    @Override
    public void onSwipe(int offset, boolean releaseToTrigger) {
        setText(releaseToTrigger ? R.string.lib_refresh_release : R.string.lib_refresh_pull_down);
    }

    @Override
    public void onTrigger() {
        setText(R.string.lib_refresh_refreshing);
    }

    @Override
    public void onComplete() {
        setText(R.string.lib_refresh_complete);
    }

    @Override
    public void onReset() {
        setText(R.string.lib_refresh_pull_down);
    }
}
