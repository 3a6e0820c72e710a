/*
 * Wraps the caller's adapter so that each row is built inside a WZPSwipeMenuLayout whose menu
 * comes from the SwipeMenuCreator. It handles touches itself to decide whether a drag scrolls the
 * list or swipes a row. A touch starts in TOUCH_NONE and becomes TOUCH_SCROLL or TOUCH_SWIPE once
 * it moves past the touch slop, or TOUCH_CLOSE when it only closes another row's open menu;
 * release returns it to none. openLayout remembers the one row whose menu was left open, so the
 * next touch elsewhere can close it. Menu clicks reach the listener with the row's adapter
 * position, its menu and the entry index.
 */
package com.bridenix.yimaotui.nameCard.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.bridenix.library.pulltorefresh.PullableListView;

/**
 * 每一行可以左滑出菜单的列表，菜单项由SwipeMenuCreator创建；可放在PullToRefreshLayout中下拉刷新
 */
public class WZPSwipeMenuListView extends PullableListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_SWIPE = 1;
    private static final int TOUCH_SCROLL = 2;
    private static final int TOUCH_CLOSE = 3;

    /**
     * Minimum movement in pixels before a drag counts as a scroll or a swipe.
     */
    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private SwipeMenuAdapter swipeAdapter;

    private int touchState = TOUCH_NONE;
    private float downX, downY;
    /**
     * Offset of the touched row when the swipe began, so dragging an already open row continues
     * from where it is.
     */
    private int startOffset;
    private WZPSwipeMenuLayout touchLayout;
    private WZPSwipeMenuLayout openLayout;

    public WZPSwipeMenuListView(Context context) {
        this(context, null);
    }

    public WZPSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Clears the open row and rebinds the rows; getView rebuilds any recycled row made by a
     * different creator, so the new menus take effect.
     */
    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
        openLayout = null;
        if (swipeAdapter != null) {
            swipeAdapter.notifyDataSetChanged();
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    /**
     * Only this form wraps the adapter; the inherited single-argument setAdapter installs an
     * adapter unwrapped, without swipe rows. A null swipeListener lets every row swipe.
     */
    public void setAdapter(ListAdapter adapter, WZPSwipeMenuLayout.OnSwipeListener swipeListener) {
        openLayout = null;
        swipeAdapter = new SwipeMenuAdapter(adapter, swipeListener);
        super.setAdapter(swipeAdapter);
    }

    public void closeMenu() {
        if (openLayout != null) {
            openLayout.close();
            openLayout = null;
        }
    }

    void onMenuItemClicked(WZPSwipeMenuLayout layout, int index) {
        if (menuItemClickListener != null) {
            menuItemClickListener.onMenuItemClick(layout.getPosition(), layout.getMenu(), index);
        }
    }

    /**
     * While a row is being swiped, pull gestures are refused; otherwise the parent class decides.
     */
    @Override
    public boolean canPullDown() {
        return touchState != TOUCH_SWIPE && super.canPullDown();
    }

    @Override
    public boolean canPullUp() {
        return touchState != TOUCH_SWIPE && super.canPullUp();
    }

    /**
     * On down, returns true when the touch only closes another row's menu, so the rows never see
     * that gesture. On move, returns true once a horizontal swipe is detected, which takes the
     * remaining events away from the child row.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (onDown(ev)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_NONE && detectSwipe(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Events arrive here directly when no child took the down event, so swipe detection has to
        // run here too.
        if (action == MotionEvent.ACTION_MOVE && touchState == TOUCH_NONE) {
            detectSwipe(ev);
        }
        if (touchState == TOUCH_SWIPE) {
            if (action == MotionEvent.ACTION_MOVE) {
                // The offset grows as the finger moves left. With startOffset 0, downX 300 and x
                // 220, the row reveals 80 px; dragging an open 200 px menu 50 px to the right
                // gives 150.
                touchLayout.swipeTo(startOffset + downX - ev.getX());
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                touchLayout.settle();
                // After settling, the row is remembered only if it ended open.
                openLayout = touchLayout.isOpen() ? touchLayout : null;
                touchState = TOUCH_NONE;
            }
            return true;
        }
        // The rest of a closing gesture is consumed, so it neither scrolls nor clicks.
        if (touchState == TOUCH_CLOSE) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                touchState = TOUCH_NONE;
            }
            return true;
        }
        // Resetting on release also ends TOUCH_SCROLL, which until then prevents a vertical drag
        // from turning into a swipe.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchState = TOUCH_NONE;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 按下时记录所在的行；按在另一行上时先关闭已打开的菜单，并吞掉这次手势
     */
    private boolean onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        touchState = TOUCH_NONE;
        // pointToPosition returns a position in the whole list, so subtracting the first visible
        // position turns it into a child index. A miss gives -1 and thus an out-of-range index,
        // for which getChildAt returns null. Rows that are not swipe layouts also leave
        // touchLayout null.
        View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
        touchLayout = child instanceof WZPSwipeMenuLayout ? (WZPSwipeMenuLayout) child : null;
        // Touching the row that is already open falls through, so that row can be dragged closed
        // or opened further.
        if (openLayout != null && openLayout.isOpen() && openLayout != touchLayout) {
            closeMenu();
            touchState = TOUCH_CLOSE;
            return true;
        }
        return false;
    }

    /**
     * Decides the gesture once movement passes the slop, with vertical winning ties, so a 45
     * degree drag scrolls. A horizontal drag becomes a swipe only on a swipe row that the adapter
     * allows; otherwise the state stays none and the next move is tested again.
     */
    private boolean detectSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        if (dy > touchSlop && dy >= dx) {
            touchState = TOUCH_SCROLL;
        } else if (dx > touchSlop && touchLayout != null && swipeAdapter != null
                && swipeAdapter.canSwipe(touchLayout.getPosition())) {
            touchState = TOUCH_SWIPE;
            startOffset = touchLayout.getOffset();
            // Keeps the parent, such as a pull-to-refresh layout, from taking over the gesture
            // while the row moves.
            getParent().requestDisallowInterceptTouchEvent(true);
            // A synthetic cancel sent to the ListView's own handling drops any press, pending
            // click or scroll it had started for this touch; the copy is recycled after use.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return false;
    }

    /**
     * Passes every adapter call through to the wrapped adapter except getView, which places the
     * content inside a swipe row.
     */
    private class SwipeMenuAdapter extends BaseAdapter implements WrapperListAdapter {

        private final ListAdapter adapter;
        private final WZPSwipeMenuLayout.OnSwipeListener swipeListener;

        SwipeMenuAdapter(ListAdapter adapter, WZPSwipeMenuLayout.OnSwipeListener swipeListener) {
            this.adapter = adapter;
            this.swipeListener = swipeListener;
            // Forwards the wrapped adapter's change notifications, so the list refreshes when the
            // caller's data changes.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        boolean canSwipe(int position) {
            return swipeListener == null || swipeListener.canSwipe(position);
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WZPSwipeMenuLayout layout = null;
            // A recycled row is reused only if the current creator made it and the wrapped adapter
            // reuses its content view; if the adapter returns a different view, the row is
            // rebuilt.
            if (convertView instanceof WZPSwipeMenuLayout
                    && ((WZPSwipeMenuLayout) convertView).getCreator() == menuCreator) {
                layout = (WZPSwipeMenuLayout) convertView;
                if (adapter.getView(position, layout.getContentView(), layout) != layout.getContentView()) {
                    layout = null;
                }
            }
            if (layout == null) {
                // A fresh row gets a new menu filled by the creator, or an empty menu when no
                // creator is set.
                View contentView = adapter.getView(position, null, parent);
                SwipeMenu menu = new SwipeMenu();
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                layout = new WZPSwipeMenuLayout(getContext(), contentView, menu, menuCreator,
                        WZPSwipeMenuListView.this);
            }
            // A recycled row may be the one left open for another item, so it stops being tracked
            // and is closed before it shows this position.
            if (layout == openLayout) {
                openLayout = null;
            }
            layout.close();
            layout.setPosition(position);
            return layout;
        }
    }
}
