/*
 * Tilts ViewPager pages in 3D around their bottom-right corner while they scroll, by up to 20
 * degrees at the edges. It resets all rotations once a page is fully off-screen.
 */
package com.bridenix.yimaotui.main.util;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class RotateDownPageTransformer3 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // The angle grows with the offset: position 0.5 gives 10 degrees and -0.5 gives -10.
        float cancel = 20 * position;
        if (position < -1) {
            ViewHelper.setRotation(page, 0);
            ViewHelper.setRotationX(page, 0);
            ViewHelper.setRotationY(page, 0);
        } else if (position >= 1) {
            ViewHelper.setRotationX(page, 0);
            ViewHelper.setRotationY(page, 0);
            ViewHelper.setRotation(page, 0);
        } else if (position > 0) {
            ViewHelper.setPivotX(page, page.getMeasuredWidth());
            ViewHelper.setPivotY(page, page.getMeasuredHeight());
            ViewHelper.setRotationY(page, -cancel);
            ViewHelper.setRotationX(page, cancel);
        } else if (position <= 0) {
            ViewHelper.setPivotX(page, page.getMeasuredWidth());
            ViewHelper.setPivotY(page, page.getMeasuredHeight());
            ViewHelper.setRotationY(page, -cancel);
            ViewHelper.setRotationX(page, -cancel);
        }
    }

}
