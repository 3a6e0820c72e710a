/*
 * Rewraps its text by inserting line breaks itself, character by character, so that each line
 * fills the width before it breaks. setText stores the caller's text in rawText. onMeasure
 * rebuilds the broken text from rawText for the current width and sets it back. The splitting flag
 * stops that internal setText call from overwriting rawText. Because each measure starts again
 * from rawText, the text rewraps whenever the width changes.
 */
package com.bridenix.yimaotui.common.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 按字符折行的 TextView：每行排满后再换行，中英文混排时不会因为按单词折行而留下大段空白
 */
public class AutoSplitTextView extends TextView {

    /**
     * Text last passed in by a caller, without the inserted breaks; every rewrap starts from it.
     */
    private CharSequence rawText;
    private boolean splitting;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!splitting) {
            rawText = text;
        }
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int availableWidth = View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // An UNSPECIFIED width, or no room left after padding, gives no width to wrap to, so the
        // text is left as it is.
        if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED
                && availableWidth > 0 && rawText != null) {
            String splitText = splitText(rawText.toString(), availableWidth);
            // Setting text only when the result differs avoids requesting another layout on every
            // measure pass at the same width.
            if (!splitText.contentEquals(getText())) {
                splitting = true;
                setText(splitText);
                splitting = false;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Keeps the existing line breaks and breaks each too-wide line before the first character that
     * would overflow. For example, with 100 px of width and four 30 px characters, the running
     * widths are 30, 60, 90 and then 120 for the fourth, so the result is three characters, a
     * break, then the last one.
     */
    private String splitText(String text, float availableWidth) {
        Paint paint = getPaint();
        // Carriage returns are dropped first, and the split limit of -1 keeps trailing empty
        // strings, so blank lines at the end survive.
        String[] rawLines = text.replaceAll("\r", "").split("\n", -1);
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < rawLines.length; i++) {
            String line = rawLines[i];
            if (paint.measureText(line) <= availableWidth) {
                result.append(line);
            } else {
                float lineWidth = 0;
                for (int j = 0; j < line.length(); j++) {
                    char c = line.charAt(j);
                    float charWidth = paint.measureText(String.valueOf(c));
                    // The lineWidth > 0 test puts a character wider than the whole width on a line
                    // of its own instead of emitting an empty line before it.
                    if (lineWidth + charWidth > availableWidth && lineWidth > 0) {
                        result.append('\n');
                        lineWidth = 0;
                    }
                    result.append(c);
                    lineWidth += charWidth;
                }
            }
            if (i < rawLines.length - 1) {
                result.append('\n');
            }
        }
        return result.toString();
    }
}
