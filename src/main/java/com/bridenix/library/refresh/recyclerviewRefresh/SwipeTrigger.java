package com.bridenix.library.refresh.recyclerviewRefresh;

/**
 * Implemented by the header and footer views of SwipeToLoadLayout, which tells them how far the
 * content is pulled and when the refresh or load-more starts, completes and is put away.
 */
public interface SwipeTrigger {
    /** The content is pulled by offset pixels; releaseToTrigger says whether letting go starts it. */
    void onSwipe(int offset, boolean releaseToTrigger);

    /** The refresh or load-more has started. */
    void onTrigger();

    /** The refresh or load-more has finished. */
    void onComplete();

    /** The view is hidden again and waits for the next pull. */
    void onReset();
}
