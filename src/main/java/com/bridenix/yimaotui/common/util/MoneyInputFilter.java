/*
 * Builds the text as it would be after the edit. When that text has more than two digits after its
 * first dot, the filter trims the inserted text, or rejects the edit by returning the slice it
 * replaces.
 */
package com.bridenix.yimaotui.common.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入：小数点后最多两位
 */
public class MoneyInputFilter implements InputFilter {

    private static final int DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String before = dest.subSequence(0, dstart).toString();
        String input = source.subSequence(start, end).toString();
        String after = dest.subSequence(dend, dest.length()).toString();
        String result = before + input + after;
        int dot = result.indexOf('.');
        if (dot < 0) {
            return null;
        }
        // For "12.345", dot is 2 and length 6, so excess = 6 - 2 - 1 - 2 = 1.
        int excess = result.length() - dot - 1 - DECIMAL_DIGITS;
        if (excess <= 0) {
            return null;
        }
        int keep = input.length() - excess;
        int dotInInput = dot - before.length();
        // Trimming is used only when the dot does not come after the inserted text and the kept
        // part still reaches past it.
        if (keep >= 0 && keep > dotInInput && dotInInput < input.length()) {
            return input.substring(0, keep);
        }
        // Returning the replaced slice leaves the field as it was.
        return dest.subSequence(dstart, dend);
    }
}
