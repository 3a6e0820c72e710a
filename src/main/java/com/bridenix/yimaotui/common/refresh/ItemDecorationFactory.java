/*
 * Gives each adapter position its own decoration. For both offsets and drawing, the RecyclerView
 * callbacks look up a child's adapter position, ask getItemDecoration for it and delegate to what
 * comes back, skipping a position that is unknown or gets null. SpaceDecoration is the concrete
 * kind: it reserves space on each side of an item and can paint that frame in a colour resource.
 */
package com.bridenix.yimaotui.common.refresh;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A RecyclerView decoration that asks, item by item, for the decoration of that adapter position.
 */
public abstract class ItemDecorationFactory extends RecyclerView.ItemDecoration {

    /**
     * Called for each item on layout and for each visible child on every draw; returning null
     * leaves that item without offsets or painting.
     */
    public abstract ItemDecoration getItemDecoration(int position);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position gets no offsets; outRect is left as RecyclerView passed
        // it.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        ItemDecoration decoration = getItemDecoration(position);
        if (decoration != null) {
            decoration.getItemOffsets(outRect);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // This is onDraw, not onDrawOver, so the paint goes under the children and shows only in
        // the space they leave.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            ItemDecoration decoration = getItemDecoration(position);
            if (decoration != null) {
                decoration.draw(canvas, parent, child);
            }
        }
    }

    /**
     * The decoration of one item: the room it takes around the item and what is drawn there.
     */
    public abstract static class ItemDecoration {

        public abstract void getItemOffsets(Rect outRect);

        /**
         * Does nothing by default, so a decoration that only reserves space needs no override.
         */
        public void draw(Canvas canvas, RecyclerView parent, View child) {
        }
    }

    /**
     * Space around an item, in pixels: left, top, right and bottom each, plus spacing on every
     * side. The space is painted with backgroundColor (a colour resource) when one is set.
     */
    public static class SpaceDecoration extends ItemDecoration {
        public int left;
        public int top;
        public int right;
        public int bottom;
        public int spacing;
        public int backgroundColor;

        @Override
        public void getItemOffsets(Rect outRect) {
            // spacing is added on top of each side: left 4 with spacing 8 gives 12 pixels on the
            // left.
            outRect.set(left + spacing, top + spacing, right + spacing, bottom + spacing);
        }

        @Override
        public void draw(Canvas canvas, RecyclerView parent, View child) {
            // 0 means no colour resource has been set, so the space stays unpainted.
            if (backgroundColor == 0) {
                return;
            }
            Paint paint = new Paint();
            paint.setColor(ContextCompat.getColor(parent.getContext(), backgroundColor));
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The child's box is widened by its margins, so the frame is painted outside the
            // margin area, not over it.
            int childLeft = child.getLeft() - params.leftMargin;
            int childTop = child.getTop() - params.topMargin;
            int childRight = child.getRight() + params.rightMargin;
            int childBottom = child.getBottom() + params.bottomMargin;
            // The outer edges go out by the same side value plus spacing that getItemOffsets
            // reserved: childLeft 100, left 4, spacing 8 gives outerLeft 88.
            int outerLeft = childLeft - left - spacing;
            int outerRight = childRight + right + spacing;
            // The top and bottom strips span the full outer width, corners included, while the
            // side strips cover only the child's height, so no area is painted twice.
            canvas.drawRect(outerLeft, childTop - top - spacing, outerRight, childTop, paint);
            canvas.drawRect(outerLeft, childBottom, outerRight, childBottom + bottom + spacing, paint);
            canvas.drawRect(outerLeft, childTop, childLeft, childBottom, paint);
            canvas.drawRect(childRight, childTop, outerRight, childBottom, paint);
        }
    }
}
