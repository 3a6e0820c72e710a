/*
 * Stacks a row's content view above a right-aligned strip of menu item views and slides both
 * horizontally together, so dragging the content left uncovers the menu at the same rate. The
 * offset field counts the pixels revealed and stays between zero and the menu width.
 * WZPSwipeMenuListView sets it while dragging, settles it on release and reads it back to know
 * which row is open. Clicks on menu items are passed to that list view with the item's index.
 */
package com.bridenix.yimaotui.nameCard.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 列表的一行：内容在上层，左滑后露出右侧的菜单
 */
public class WZPSwipeMenuLayout extends FrameLayout {

    /**
     * Lets the list decide, per position, whether a row may be swiped.
     */
    public interface OnSwipeListener {
        boolean canSwipe(int position);
    }

    private final View contentView;
    private final LinearLayout menuView;
    private final SwipeMenu menu;
    private final SwipeMenuCreator creator;
    private final WZPSwipeMenuListView listView;
    /**
     * Adapter position of the item this row shows, updated each time the adapter binds the row.
     */
    private int position;
    /**
     * Pixels of menu currently revealed; 0 means closed.
     */
    private int offset;

    WZPSwipeMenuLayout(Context context, View contentView, SwipeMenu menu, SwipeMenuCreator creator,
                       WZPSwipeMenuListView listView) {
        super(context);
        this.contentView = contentView;
        this.menu = menu;
        this.creator = creator;
        this.listView = listView;

        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        List<NameCardStyle> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            menuView.addView(createItemView(context, items.get(i), i));
        }
        // The menu is added first and the content second, so the FrameLayout draws the content on
        // top of it.
        addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));

        ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
        // The content keeps its own height when it has layout params; otherwise it wraps.
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                contentParams != null ? contentParams.height : ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private View createItemView(Context context, NameCardStyle item, final int index) {
        LinearLayout itemView = new LinearLayout(context);
        itemView.setOrientation(LinearLayout.VERTICAL);
        itemView.setGravity(Gravity.CENTER);
        itemView.setPadding(item.getPadding(), 0, item.getPadding(), 0);
        itemView.setBackground(item.getBackground());
        // A width of zero or less makes the entry size itself to its icon and text.
        itemView.setLayoutParams(new LinearLayout.LayoutParams(
                item.getWidth() > 0 ? item.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (item.getIcon() != null) {
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(item.getIcon());
            itemView.addView(iconView);
        }
        if (!TextUtils.isEmpty(item.getText())) {
            TextView titleView = new TextView(context);
            titleView.setText(item.getText());
            // A text colour of 0 falls back to white.
            titleView.setTextColor(item.getTextColor() != 0 ? item.getTextColor() : Color.WHITE);
            titleView.setGravity(Gravity.CENTER);
            itemView.addView(titleView);
        }
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is the entry's place in the SwipeMenu, reported together with the
                // row's current position.
                listView.onMenuItemClicked(WZPSwipeMenuLayout.this, index);
            }
        });
        return itemView;
    }

    View getContentView() {
        return contentView;
    }

    SwipeMenu getMenu() {
        return menu;
    }

    SwipeMenuCreator getCreator() {
        return creator;
    }

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    int getOffset() {
        return offset;
    }

    private int menuWidth() {
        return menuView.getWidth();
    }

    /**
     * 内容左移offset像素，露出同样宽度的菜单
     */
    void swipeTo(float distance) {
        // The distance is clamped into [0, menu width]; with a 200 px menu, 250 gives 200 and -30
        // gives 0. Before layout the menu width is 0, so any call at that point leaves the row
        // closed.
        offset = (int) Math.max(0, Math.min(menuWidth(), distance));
        contentView.setTranslationX(-offset);
        // The menu sits against the right edge, so shifting it by menu width minus offset keeps
        // its left edge touching the content's right edge. At offset 50 of 200, the content moves
        // by -50 and the menu by 150.
        menuView.setTranslationX(menuWidth() - offset);
    }

    /**
     * 松手后滑过菜单一半的宽度就打开，否则关闭
     */
    void settle() {
        // Uses integer half: with a 200 px menu, 101 opens and 100 closes.
        if (offset > menuWidth() / 2) {
            open();
        } else {
            close();
        }
    }

    void open() {
        swipeTo(menuWidth());
    }

    void close() {
        swipeTo(0);
    }

    /**
     * Any partly revealed row counts as open.
     */
    boolean isOpen() {
        return offset > 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reapplies the offset once sizes are known. This pushes a closed menu fully off the right
        // edge and reclamps an open one after a relayout.
        swipeTo(offset);
    }
}
