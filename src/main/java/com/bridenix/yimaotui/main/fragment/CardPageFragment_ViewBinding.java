/*
 * Connects CardPageFragment's view fields and click handler to the views found in its inflated
 * layout, and releases them again on unbind. The constructor looks up each required view by id,
 * casts it into the matching field, and gives right_iv and right_tv debouncing click listeners
 * that both call onViewClicked. unbind nulls the fields, removes both listeners and drops the
 * target reference, so it can run only once per binding.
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

import com.bridenix.library.pulltorefresh.PullToRefreshLayout;
import com.bridenix.library.view.ZSLSearchView;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.nameCard.view.WZPSwipeMenuListView;

public class CardPageFragment_ViewBinding implements Unbinder {
  private CardPageFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the target fields are
   * cleared.
   */
  private View rightIvView;
  private View rightTvView;

  @UiThread
  public CardPageFragment_ViewBinding(final CardPageFragment target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // right_iv serves both as the mRightIv field and as a click source, so one lookup feeds both
    // uses.
    view = Utils.findRequiredView(source, R.id.right_iv, "field 'mRightIv' and method 'onViewClicked'");
    target.mRightIv = Utils.castView(view, R.id.right_iv, "field 'mRightIv'", ImageView.class);
    rightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.map_search, "field 'mSearch'", ZSLSearchView.class);
    target.mNameCardListview = Utils.findRequiredViewAsType(source, R.id.lv_name_card, "field 'mNameCardListview'", WZPSwipeMenuListView.class);
    target.mPtrl = Utils.findRequiredViewAsType(source, R.id.refresh_validation_view, "field 'mPtrl'", PullToRefreshLayout.class);
    // right_tv is looked up only for its click listener; no field on the fragment receives it.
    view = Utils.findRequiredView(source, R.id.right_tv, "method 'onViewClicked'");
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardPageFragment target = this.target;
    // A null target means unbind already ran, and a second call throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRightIv = null;
    target.mSearch = null;
    target.mNameCardListview = null;
    target.mPtrl = null;

    rightIvView.setOnClickListener(null);
    rightIvView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
  }
}
