package com.bridenix.library.refresh.recyclerviewRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.bridenix.library.R;

/**
 * A layout with three children found by id: a refresh header (swipe_refresh_header) above, the
 * scrolling content (swipe_target) and a load-more footer (swipe_load_more_footer) below. Dragging
 * the content down at its top past the header's height and letting go refreshes; dragging it up at
 * its bottom past the footer's height loads more. setRefreshing(true) and setLoadingMore(true)
 * start the same from code; passing false ends them. Header and footer that implement
 * SwipeTrigger are told the progress so they can show it.
 */
public class SwipeToLoadLayout extends ViewGroup {

    private static final int IDLE = 0;
    private static final int SWIPING_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int REFRESH_COMPLETE = 3;
    private static final int SWIPING_TO_LOAD_MORE = 4;
    private static final int LOADING_MORE = 5;
    private static final int LOAD_MORE_COMPLETE = 6;

    /** Finger movement counts half, so the content follows the drag with some resistance. */
    private static final float DRAG_RATIO = 0.5f;
    /** How long "done" stays shown before the header or footer hides. */
    private static final long COMPLETE_SHOW_MILLIS = 300;

    private View headerView;
    private View targetView;
    private View footerView;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;

    private int status = IDLE;
    private float dragOffset;
    private float initialY;
    private float lastY;
    private final int touchSlop;

    private final Runnable resetToIdle = new Runnable() {
        @Override
        public void run() {
            if (status == REFRESH_COMPLETE) {
                triggerOf(headerView).onReset();
            } else if (status == LOAD_MORE_COMPLETE) {
                triggerOf(footerView).onReset();
            }
            status = IDLE;
            dragOffset = 0;
            requestLayout();
        }
    };

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerView = findViewById(R.id.swipe_refresh_header);
        targetView = findViewById(R.id.swipe_target);
        footerView = findViewById(R.id.swipe_load_more_footer);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    /** true starts a refresh and calls the refresh listener; false ends a running refresh. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (status != REFRESHING) {
                startRefresh();
            }
        } else if (status == REFRESHING) {
            status = REFRESH_COMPLETE;
            triggerOf(headerView).onComplete();
            postDelayed(resetToIdle, COMPLETE_SHOW_MILLIS);
        }
    }

    /** true starts a load-more (when enabled) and calls its listener; false ends a running one. */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (status != LOADING_MORE && status != REFRESHING && loadMoreEnabled) {
                startLoadMore();
            }
        } else if (status == LOADING_MORE) {
            status = LOAD_MORE_COMPLETE;
            triggerOf(footerView).onComplete();
            postDelayed(resetToIdle, COMPLETE_SHOW_MILLIS);
        }
    }

    private void startRefresh() {
        putAwayPrevious();
        status = REFRESHING;
        triggerOf(headerView).onTrigger();
        requestLayout();
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private void startLoadMore() {
        putAwayPrevious();
        status = LOADING_MORE;
        triggerOf(footerView).onTrigger();
        requestLayout();
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    /** Hides a header or footer that still shows a finished state, or stops a running load-more. */
    private void putAwayPrevious() {
        removeCallbacks(resetToIdle);
        if (status == LOADING_MORE) {
            status = LOAD_MORE_COMPLETE;
        }
        resetToIdle.run();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                lastY = initialY;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startSwipeIfDragged(ev.getY());
            default:
                return status == SWIPING_TO_REFRESH || status == SWIPING_TO_LOAD_MORE;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                lastY = initialY;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (status == IDLE) {
                    startSwipeIfDragged(ev.getY());
                } else if (status == SWIPING_TO_REFRESH || status == SWIPING_TO_LOAD_MORE) {
                    swipeBy(ev.getY() - lastY);
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                releaseSwipe();
                return true;
            default:
                return true;
        }
    }

    /** Starts a swipe once the finger has moved past the touch slop in a direction that can pull. */
    private boolean startSwipeIfDragged(float y) {
        if (status != IDLE || targetView == null) {
            return false;
        }
        float dy = y - initialY;
        if (dy > touchSlop && headerView != null && !targetView.canScrollVertically(-1)) {
            status = SWIPING_TO_REFRESH;
        } else if (dy < -touchSlop && loadMoreEnabled && footerView != null
                && !targetView.canScrollVertically(1)) {
            status = SWIPING_TO_LOAD_MORE;
        } else {
            return false;
        }
        dragOffset = 0;
        lastY = y;
        return true;
    }

    private void swipeBy(float dy) {
        dragOffset += dy * DRAG_RATIO;
        if (status == SWIPING_TO_REFRESH) {
            dragOffset = Math.max(0, dragOffset);
            triggerOf(headerView).onSwipe((int) dragOffset,
                    dragOffset >= headerView.getMeasuredHeight());
        } else {
            dragOffset = Math.min(0, dragOffset);
            triggerOf(footerView).onSwipe((int) -dragOffset,
                    -dragOffset >= footerView.getMeasuredHeight());
        }
        requestLayout();
    }

    private void releaseSwipe() {
        if (status == SWIPING_TO_REFRESH) {
            if (dragOffset >= headerView.getMeasuredHeight()) {
                startRefresh();
                return;
            }
            triggerOf(headerView).onReset();
        } else if (status == SWIPING_TO_LOAD_MORE) {
            if (-dragOffset >= footerView.getMeasuredHeight()) {
                startLoadMore();
                return;
            }
            triggerOf(footerView).onReset();
        } else {
            return;
        }
        status = IDLE;
        dragOffset = 0;
        requestLayout();
    }

    private static final SwipeTrigger NO_TRIGGER = new SwipeTrigger() {
        @Override
        public void onSwipe(int offset, boolean releaseToTrigger) {
        }

        @Override
        public void onTrigger() {
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onReset() {
        }
    };

    private static SwipeTrigger triggerOf(View view) {
        return view instanceof SwipeTrigger ? (SwipeTrigger) view : NO_TRIGGER;
    }

    /** How far the content is moved: down by the header while refreshing, up by the footer while loading. */
    private int contentOffset() {
        switch (status) {
            case REFRESHING:
            case REFRESH_COMPLETE:
                return headerView != null ? headerView.getMeasuredHeight() : 0;
            case LOADING_MORE:
            case LOAD_MORE_COMPLETE:
                return footerView != null ? -footerView.getMeasuredHeight() : 0;
            case SWIPING_TO_REFRESH:
            case SWIPING_TO_LOAD_MORE:
                return (int) dragOffset;
            default:
                return 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (targetView != null) {
            targetView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        }
        if (footerView != null) {
            measureChild(footerView, widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int offset = contentOffset();
        if (headerView != null) {
            headerView.layout(0, offset - headerView.getMeasuredHeight(), width, offset);
        }
        if (targetView != null) {
            targetView.layout(0, offset, width, offset + height);
        }
        if (footerView != null) {
            footerView.layout(0, offset + height, width, offset + height + footerView.getMeasuredHeight());
        }
    }
}
