/*
 * Butter Knife binding for ZSLSuperFragment. The constructor looks up each required view in source
 * and assigns it to the fragment's fields. It wires the top view's click to superClose through a
 * debouncing listener and gathers the four time views into mTime. unbind nulls those fields and
 * detaches the click listener.
 */
package com.bridenix.yimaotui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridenix.yimaotui.R;

public class ZSLSuperFragment_ViewBinding implements Unbinder {
  private ZSLSuperFragment target;

  private View topView;

  @UiThread
  public ZSLSuperFragment_ViewBinding(final ZSLSuperFragment target, View source) {
    this.target = target;

    View view;
    target.mImage = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.super_title, "field 'mTitle'", TextView.class);
    target.mSuperMoney = Utils.findRequiredViewAsType(source, R.id.super_total_2, "field 'mSuperMoney'", TextView.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top, "method 'superClose'");
    topView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.superClose();
      }
    });
    // The list order fixes the indexes that refreshTimeViews fills, 0 to 3. The handler's message
    // 3 writes to index 3.
    target.mTime = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.time_1, "field 'mTime'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.time_2, "field 'mTime'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.time_3, "field 'mTime'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.time_4, "field 'mTime'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ZSLSuperFragment target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTitle = null;
    target.mSuperMoney = null;
    target.mTip = null;
    target.mTime = null;

    // Detaching the listener drops the view's reference to the fragment.
    topView.setOnClickListener(null);
    topView = null;
  }
}
