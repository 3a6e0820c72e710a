package com.bridenix.yimaotui.main.util;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.b.a_2;

public class RotateDownPageTransformer3 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // Scales with position: 0.5 gives 10 and -0.5 gives -10.
        float cancel = 20 * position;
        // Pages more than one width away reset to 0. Position -1 itself goes to the last branch.
        if (position < -1) {
            a_2.d(page, 0);
            a_2.e(page, 0);
            a_2.f(page, 0);
        } else if (position >= 1) {
            a_2.e(page, 0);
            a_2.f(page, 0);
            a_2.d(page, 0);
        } else if (position > 0) {
            a_2.b(page, page.getMeasuredWidth());
            a_2.c(page, page.getMeasuredHeight());
            a_2.f(page, -cancel);
            a_2.e(page, cancel);
        } else if (position < 0) {
            a_2.b(page, page.getMeasuredWidth());
            a_2.c(page, page.getMeasuredHeight());
            a_2.f(page, -cancel);
            a_2.e(page, -cancel);
        }
    }

}
