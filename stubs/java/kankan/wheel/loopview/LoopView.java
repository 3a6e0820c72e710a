// Stand-in for the kankan wheel library's LoopView: a wheel picker that draws a list of strings,
// scrolls with touch and fling, snaps to the nearest row and reports the row it settled on.
package kankan.wheel.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {

    private static final int VISIBLE_ROWS = 7;
    private static final float DEFAULT_TEXT_SIZE_SP = 16f;
    private static final int SNAP_MILLIS = 200;
    private static final int CENTER_COLOR = 0xFF333333;
    private static final int OUTER_COLOR = 0xFFAFAFAF;
    private static final int DIVIDER_COLOR = 0xFFD5D5D5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final OverScroller scroller;

    private List<String> items = new ArrayList<>();
    private OnItemSelectedListener listener;
    private boolean loop = true;
    private boolean percent = true;
    private boolean notifyInitPosition = true;
    private float textSizePx;
    private int rowHeight;
    /** Scroll position in rows: the row at the centre is this value rounded. */
    private float position;
    private int selectedIndex;
    private boolean settleWhenScrollEnds;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(DIVIDER_COLOR);
        dividerPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                settleWhenScrollEnds = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                position = clampPosition(position + distanceY / rowHeight);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int minY = loop ? Integer.MIN_VALUE / 2 : 0;
                int maxY = loop ? Integer.MAX_VALUE / 2 : Math.max(0, items.size() - 1) * rowHeight;
                scroller.fling(0, Math.round(position * rowHeight), 0, (int) -velocityY, 0, 0, minY, maxY);
                settleWhenScrollEnds = true;
                postInvalidateOnAnimation();
                return true;
            }
        });
        setTextSize(DEFAULT_TEXT_SIZE_SP);
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Stops the wheel from wrapping round: it ends at the first and at the last row.
     */
    public void setNotLoop() {
        loop = false;
        position = clampPosition(position);
        invalidate();
    }

    /**
     * With percent on, rows are drawn smaller the farther they are from the centre; off, all rows
     * have the same size.
     */
    public void setPercent(boolean percent) {
        this.percent = percent;
        invalidate();
    }

    /**
     * Whether setInitPosition tells the listener of the row it selects, as a scroll does.
     */
    public void setFirst(boolean notifyInitPosition) {
        this.notifyInitPosition = notifyInitPosition;
    }

    public void setItems(List<String> items) {
        this.items = new ArrayList<>(items);
        position = clampPosition(position);
        requestLayout();
        invalidate();
    }

    /**
     * Shows the row at index in the centre, without scrolling there.
     */
    public void setInitPosition(int index) {
        scroller.forceFinished(true);
        settleWhenScrollEnds = false;
        position = clampPosition(index);
        selectedIndex = items.isEmpty() ? 0 : indexAt(Math.round(position));
        invalidate();
        if (notifyInitPosition && listener != null && !items.isEmpty()) {
            listener.onItemSelected(selectedIndex, this);
        }
    }

    /**
     * Sets the size of the row text, in scaled pixels (sp); rows are twice as high.
     */
    public void setTextSize(float sizeSp) {
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp,
                getResources().getDisplayMetrics());
        textPaint.setTextSize(textSizePx);
        rowHeight = Math.max(1, Math.round(textSizePx * 2));
        requestLayout();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        return handled;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            position = clampPosition(scroller.getCurrY() / (float) rowHeight);
            postInvalidateOnAnimation();
        } else if (settleWhenScrollEnds) {
            settleWhenScrollEnds = false;
            settle();
        }
    }

    /**
     * Scrolls to the nearest whole row, or, when already there, reports that row if it differs from
     * the one selected before.
     */
    private void settle() {
        int nearest = Math.round(position);
        int fromY = Math.round(position * rowHeight);
        int toY = nearest * rowHeight;
        if (fromY != toY) {
            scroller.startScroll(0, fromY, 0, toY - fromY, SNAP_MILLIS);
            settleWhenScrollEnds = true;
            postInvalidateOnAnimation();
            return;
        }
        int index = indexAt(nearest);
        // A wrapping wheel keeps its position within one turn, the same row drawn the same.
        position = index;
        invalidate();
        if (index != selectedIndex) {
            selectedIndex = index;
            if (listener != null) {
                listener.onItemSelected(index, this);
            }
        }
    }

    /** The item index shown at a whole row position, wrapping round when the wheel loops. */
    private int indexAt(int row) {
        int count = items.size();
        return loop ? ((row % count) + count) % count : Math.max(0, Math.min(count - 1, row));
    }

    private float clampPosition(float value) {
        if (loop) {
            return value;
        }
        return items.isEmpty() ? 0 : Math.max(0, Math.min(items.size() - 1, value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String item : items) {
            widest = Math.max(widest, textPaint.measureText(item));
        }
        int width = (int) Math.ceil(widest) + rowHeight + getPaddingLeft() + getPaddingRight();
        int height = rowHeight * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float halfRow = rowHeight / 2f;
        canvas.drawLine(0, centerY - halfRow, getWidth(), centerY - halfRow, dividerPaint);
        canvas.drawLine(0, centerY + halfRow, getWidth(), centerY + halfRow, dividerPaint);
        if (items.isEmpty()) {
            return;
        }
        int firstRow = (int) Math.floor(position);
        int reach = VISIBLE_ROWS / 2 + 1;
        for (int row = firstRow - reach; row <= firstRow + reach + 1; row++) {
            if (!loop && (row < 0 || row >= items.size())) {
                continue;
            }
            float distance = row - position;
            if (Math.abs(distance) > VISIBLE_ROWS / 2f) {
                continue;
            }
            float scale = percent ? Math.max(0.6f, 1f - 0.1f * Math.abs(distance)) : 1f;
            textPaint.setTextSize(textSizePx * scale);
            textPaint.setColor(Math.abs(distance) < 0.5f ? CENTER_COLOR : OUTER_COLOR);
            float rowCenterY = centerY + distance * rowHeight;
            float baseline = rowCenterY - (textPaint.ascent() + textPaint.descent()) / 2f;
            canvas.drawText(items.get(indexAt(row)), centerX, baseline, textPaint);
        }
        textPaint.setTextSize(textSizePx);
    }
}
