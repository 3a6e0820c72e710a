/*
 * Shows one view at a time and, every three seconds, slides the next one in from below while the
 * current one slides out upward. The views and their data come from a TextMarqueeFactory passed to
 * setMarqueeFactory. That method also wires clicks on each view to the item click listener, with
 * that view's data item and index. Setting a factory stops any flipping, so startFlipping must be
 * called again afterwards.
 */
package com.bridenix.yimaotui.common.view.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.bridenix.yimaotui.common.view.marqueen.listener.MarqueeItemClickListener;

import java.util.List;

/**
 * 竖直滚动的跑马灯：每隔几秒向上翻到下一条
 */
public class SimpleMarqueeView extends ViewFlipper {

    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    /**
     * Kept so that a click can look up its data item at the moment of the click.
     */
    private TextMarqueeFactory<?> marqueeFactory;
    private MarqueeItemClickListener onItemClickListener;

    public SimpleMarqueeView(Context context) {
        this(context, null);
    }

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        // Translations are in multiples of the view's own height: the incoming view moves from one
        // height below into place, and the outgoing one moves from its place to one height above.
        setInAnimation(createAnimation(1f, 0f));
        setOutAnimation(createAnimation(0f, -1f));
    }

    private Animation createAnimation(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    public void setMarqueeFactory(TextMarqueeFactory<?> factory) {
        stopFlipping();
        marqueeFactory = factory;
        removeAllViews();
        List<View> views = factory.getMarqueeViews();
        for (int i = 0; i < views.size(); i++) {
            final View view = views.get(i);
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position indexes the factory's data list, which holds the items in
                        // the same order as the views.
                        onItemClickListener.onItemClick(view, marqueeFactory.getData().get(position), position);
                    }
                }
            });
            // A view that still has a parent cannot be added again, so it is first detached, for
            // example from a previous marquee.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnItemClickListener(MarqueeItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void startFlipping() {
        // With zero or one child there is nothing to flip to, so the timer is not started.
        if (getChildCount() > 1) {
            super.startFlipping();
        }
    }
}
