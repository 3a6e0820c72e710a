package com.bridenix.library.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equally wide tabs. One tab is selected at a time: its view is in the selected state
 * (for the item layout's selectors) and its text may be bold. A click on another tab selects it
 * and tells the listener.
 */
public class ZSLBarLayout extends LinearLayout {

    private final List<View> tabs = new ArrayList<>();
    private final List<TextView> tabTexts = new ArrayList<>();
    private boolean boldSelected;
    private int selectedIndex = -1;
    private SelectListener selectListener;

    public ZSLBarLayout(Context context) {
        this(context, null);
    }

    public ZSLBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Builds one tab per title and selects the first one (without telling the listener).
     *
     * @param itemLayoutId layout of one tab: a TextView, or a layout holding one
     * @param textSizeSp   text size of the titles
     * @param tabHeightDp  height of each tab
     * @param boldSelected whether the selected title is drawn bold
     */
    public void setTextBold(int itemLayoutId, int textSizeSp, int tabHeightDp, boolean boldSelected, String... titles) {
        this.boldSelected = boldSelected;
        removeAllViews();
        tabs.clear();
        tabTexts.clear();
        selectedIndex = -1;

        int tabHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabHeightDp,
                getResources().getDisplayMetrics());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < titles.length; i++) {
            View tab = inflater.inflate(itemLayoutId, this, false);
            TextView text = findTextView(tab);
            if (text == null) {
                throw new IllegalArgumentException("The tab layout holds no TextView");
            }
            text.setText(titles[i]);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);

            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index != selectedIndex) {
                        select(index);
                        if (selectListener != null) {
                            selectListener.onSelected(index);
                        }
                    }
                }
            });
            addView(tab, new LayoutParams(0, tabHeight, 1));
            tabs.add(tab);
            tabTexts.add(text);
        }
        if (!tabs.isEmpty()) {
            select(0);
        }
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    private void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < tabs.size(); i++) {
            boolean selected = i == index;
            tabs.get(i).setSelected(selected);
            tabTexts.get(i).setTypeface(Typeface.DEFAULT, selected && boldSelected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public interface SelectListener {
        void onSelected(int clickedIndex);
    }
}
