/*
 * Wraps an Android PopupWindow behind a builder. Builder setters write straight into the private
 * fields of one CustomPopWindow, and create() takes or inflates the content view, optionally dims
 * the host activity window, then builds and configures the PopupWindow. The show methods delegate
 * to that window and do nothing if create() was never called. The wrapper registers itself as the
 * PopupWindow's dismiss listener, so dismiss() can forward to the user's listener and restore the
 * window alpha. Setters must therefore be called before create(), because later field changes are
 * not pushed to a window that is already built.
 */
package com.bridenix.yimaotui.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class CustomPopWindow implements PopupWindow.OnDismissListener {
    /**
     * Alpha used when dimming is on and backgroundAlpha is not strictly between 0 and 1.
     */
    private static final float DEFAULT_BACKGROUND_ALPHA = 0.7f;
    private static final String TAG = "CustomPopWindow";
    /**
     * 默认给PopupWindow设置一个背景颜色
     */
    private boolean defaultBackground = true;

    private Context context;
    /**
     * A zero in either dimension means wrap content; createPopupWindow then overwrites both fields
     * with the content view's measured size, so after create() getWidth and getHeight report the
     * real size.
     */
    private int width;
    private int height;
    private boolean focusable = true;//是否获取焦点，默认为true
    private boolean outsideTouchable = true;//是否PopupWindow 以外触摸dismiss
    /**
     * -1 means no layout. createPopupWindow inflates this layout only when contentView is null.
     */
    private int layoutId = -1;//资源布局id
    private int animationStyle = -1;// 设置弹窗动画
    private PopupWindow popupWindow;
    private View contentView;
    private PopupWindow.OnDismissListener dismissListener;
    private boolean clippingEnabled = true;
    private boolean ignoreCheekPress = false;
    /**
     * For inputMethodMode and softInputMode, -1 keeps the PopupWindow default; applyOptions
     * forwards only other values.
     */
    private int inputMethodMode = -1;
    private int softInputMode = -1;

    private boolean touchable = true; //如果为false，那么整个popupWindow都不可操作了
    private View.OnTouchListener touchListener;
    private boolean backgroundDim = false;
    /**
     * Used only when strictly between 0 and 1. The default 0, or any value of 1 or more, falls
     * back to DEFAULT_BACKGROUND_ALPHA.
     */
    private float backgroundAlpha = 0;
    /**
     * Set only when dimming was applied, so dismiss() knows whether an activity window needs its
     * alpha reset to 1.
     */
    private Window window;

    /**
     * Private, so instances come only from Builder, which fills the fields before create().
     */
    private CustomPopWindow(Context context) {
        this.context = context;
    }


    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Each show method returns this for chaining and does nothing when the PopupWindow has not
     * been built.
     */
    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor, xOff, yOff);
        }
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor);
        }
        return this;
    }


    /**
     * This gravity overload needs API level 19, the same as the PopupWindow method it forwards to.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor, xOff, yOff, gravity);
        }
        return this;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    /**
     * Copies the optional settings onto the new window. createPopupWindow later replaces the
     * dismiss listener set here with this wrapper, which forwards to it from dismiss(). When
     * defaultBackground is false, it also replaces the touch interceptor.
     */
    private void applyOptions(PopupWindow popupWindow) {
        popupWindow.setClippingEnabled(clippingEnabled);
        if (ignoreCheekPress) {
            popupWindow.setIgnoreCheekPress();
        }
        if (inputMethodMode != -1) {
            popupWindow.setInputMethodMode(inputMethodMode);
        }
        if (softInputMode != -1) {
            popupWindow.setSoftInputMode(softInputMode);
        }
        if (dismissListener != null) {
            popupWindow.setOnDismissListener(dismissListener);
        }
        if (touchListener != null) {
            popupWindow.setTouchInterceptor(touchListener);
        }

        popupWindow.setTouchable(touchable);
    }


    private PopupWindow createPopupWindow() {

        // A view given through setContentView is used first. Otherwise the layout is inflated with
        // no parent, so the root element's layout params are not applied.
        if (null == contentView) {
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
        }

        // Precondition: the content view must have been created with an Activity context, or this
        // cast throws ClassCastException.
        Activity activity = (Activity) contentView.getContext();
        if (activity != null && backgroundDim) {
            // Example: backgroundAlpha 0.5 gives alpha 0.5, while the default 0 or a value of 1.2
            // gives 0.7.
            float alpha = DEFAULT_BACKGROUND_ALPHA;
            if (backgroundAlpha > 0.f && backgroundAlpha < 1.0f) {
                alpha = backgroundAlpha;
            }
            window = activity.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = alpha;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(params);
        }

        // An UNSPECIFIED spec with size 0 lets the content view report its natural size, which is
        // used below when no explicit size was set.
        final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Both dimensions must be non-zero to use a fixed size. For example, setSize(300, 0) falls
        // back to wrap content for both, and width and height are then overwritten with the
        // measured values.
        if (width != 0 && height != 0) {
            popupWindow = new PopupWindow(contentView, width, height);
        } else {
            popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

        }

        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }


        applyOptions(popupWindow);

        if (width == 0 || height == 0) {
            popupWindow.getContentView().measure(widthMeasureSpec, heightMeasureSpec);
            width = popupWindow.getContentView().getMeasuredWidth();
            height = popupWindow.getContentView().getMeasuredHeight();
        }
        // Installed after applyOptions, so this wrapper's onDismiss is what runs and any listener
        // set there is replaced.
        popupWindow.setOnDismissListener(this);

        // Without the default background, the window is always focusable and not
        // outside-touchable, and the focusable and outsideTouchable fields are ignored. The back
        // key closes it through the key listener, and outside touches are consumed so the popup
        // stays open.
        if (!defaultBackground) {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(null);
            //设置焦点
            popupWindow.getContentView().setFocusable(true);
            //设置焦点模式
            popupWindow.getContentView().setFocusableInTouchMode(true);
            //设置点击监听返回按钮
            popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        //退出弹出框
                        popupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            //拦截弹窗以外的触摸
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    boolean flag = false;
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // A down event counts as outside when x is not in 0..width-1 or y is not in
                    // 0..height-1, using the size set or measured in create(). For example, with
                    // width 200, x = 200 or x = -5 is outside. Returning true consumes the event.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && (x < 0 || x >= width
                            || y < 0 || y >= height)) {
                        Log.e(TAG, "out side ");
                        Log.e(TAG, "width:" + popupWindow.getWidth() + "height:" + popupWindow.getHeight() + " x:"
                                + x + " y  :" + y);
                        flag = true;
                    } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        Log.e(TAG, "out side ...");
                        flag = true;
                    }
                    return flag;
                }
            });

        } else {
            // Follows the builder's focusable and outsideTouchable values and gives the window a
            // fully transparent background drawable.
            popupWindow.setFocusable(focusable);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOutsideTouchable(outsideTouchable);
        }
        popupWindow.update();
        return popupWindow;
    }

    /**
     * The PopupWindow calls this after it has closed. It is then no longer showing, so dismiss()
     * skips its first branch and runs the listener and the alpha reset.
     */
    @Override
    public void onDismiss() {
        this.dismiss();
    }

    /**
     * When called while the popup is showing, this only closes the window. The PopupWindow then
     * calls onDismiss, which comes back here and, now that the window is not showing, notifies
     * dismissListener and resets the activity window alpha to 1.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 1f;
            window.setAttributes(params);
        }

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Each setter changes the single CustomPopWindow created in the constructor and returns this
     * for chaining. Nothing takes effect until create().
     */
    public static class Builder {
        private CustomPopWindow customPopWindow;

        public Builder(Context context) {
            customPopWindow = new CustomPopWindow(context);
        }

        /**
         * 设置宽高
         */
        public Builder setSize(int width, int height) {
            customPopWindow.width = width;
            customPopWindow.height = height;
            return this;
        }

        /**
         * 设置是否获取焦点,默认为true
         */
        public Builder setFocusable2(boolean focusable) {
            customPopWindow.focusable = focusable;
            return this;
        }

        /**
         * 设置PopupWindow的View
         */
        public Builder setLayoutId(int layoutId) {
            // Clearing contentView makes createPopupWindow inflate this layout. setContentView
            // clears the layout in turn, so whichever of the two is called last wins.
            customPopWindow.layoutId = layoutId;
            customPopWindow.contentView = null;
            return this;
        }

        /**
         * 设置PopupWindow的View
         */
        public Builder setContentView(View view) {
            customPopWindow.contentView = view;
            customPopWindow.layoutId = -1;
            return this;
        }

        /**
         * 设置是否PopupWindow 以外触摸dismiss
         */
        public Builder setOutsideTouchable(boolean outsideTouchable) {
            customPopWindow.outsideTouchable = outsideTouchable;
            return this;
        }


        /**
         * 设置弹窗进出动画
         */
        public Builder setAnimationStyle(int animationStyle) {

            customPopWindow.animationStyle = animationStyle;
            return this;
        }


        /**
         * 设置是否允许PopupWindow的范围超过屏幕范围
         */
        public Builder setClippingEnabled(boolean enabled) {
            customPopWindow.clippingEnabled = enabled;
            return this;
        }


        /**
         * 设置弹窗的inputMethodMode
         */
        public Builder setInputMethodMode(int mode) {
            customPopWindow.inputMethodMode = mode;
            return this;
        }

        /**
         * 设置是否忽略脸颊触碰
         */
        public Builder setIgnoreCheekPress(boolean ignoreCheekPress) {
            customPopWindow.ignoreCheekPress = ignoreCheekPress;
            return this;
        }

        /**
         * 设置软键盘模式
         */
        public Builder setSoftInputMode(int softInputMode) {
            customPopWindow.softInputMode = softInputMode;
            return this;
        }


        /**
         * 设置是否可以点击如果为false，那么整个popupWindow都不可操作了
         */
        public Builder setTouchable(boolean touchable) {
            customPopWindow.touchable = touchable;
            return this;
        }

        /**
         * 设置弹窗dismiss监听
         */
        public Builder setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
            customPopWindow.dismissListener = onDismissListener;
            return this;
        }

        /**
         * 设置触摸拦截监听
         */
        public Builder setTouchInterceptor(View.OnTouchListener touchInterceptor) {
            customPopWindow.touchListener = touchInterceptor;
            return this;
        }

        /**
         * 背景是否变暗，默认不变暗
         */
        public Builder setBackgroundDim(boolean backgroundDim) {
            customPopWindow.backgroundDim = backgroundDim;
            return this;
        }

        /**
         * 背景变暗的程度
         */
        public Builder setBackgroundAlpha(float alpha) {
            customPopWindow.backgroundAlpha = alpha;
            return this;
        }

        /**
         * 是否使用默认背景
         */
        public Builder setDefaultBackground(boolean defaultBackground) {
            customPopWindow.defaultBackground = defaultBackground;
            return this;
        }


        /**
         * 创建PopupWindow
         */
        public CustomPopWindow create() {

            // Builds a new PopupWindow from the current fields on every call. Because the first
            // call overwrites a zero width or height with measured values, a second call uses that
            // measured size as a fixed size.
            customPopWindow.createPopupWindow();
            return customPopWindow;
        }
    }
}
