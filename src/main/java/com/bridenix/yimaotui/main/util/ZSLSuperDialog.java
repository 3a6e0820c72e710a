/*
 * A DialogFragment that pages through posters, with one ZSLSuperFragment each, a dot indicator and
 * a close button. setPosters must run before the view is created, because onCreateView builds the
 * pages from posters and serverDate. setPosters also records an elapsedRealtime baseline. When the
 * user switches page, onPageSelected moves the enabled dot and pushes the current server-based
 * time into the newly selected page, which restarts its countdown from an up-to-date now.
 */
package com.bridenix.yimaotui.main.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.main.adapter.ZSLFragmentPagerAdapter;
import com.bridenix.yimaotui.main.fragment.ZSLSuperFragment;
import com.bridenix.yimaotui.networkservice.modelnew.entity.PosterBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ZSLSuperDialog extends DialogFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private List<PosterBean> posters;
    private List<Fragment> fragments;
    private int currentPage;
    private LinearLayout indicatorLayout;
    private RelativeLayout closeButton;
    private Activity activity;
    private Date serverDate;
    private List<Fragment> superFragments;
    /**
     * SystemClock.elapsedRealtime() when setPosters ran.
     */
    private long startTime;

    public void setPosters(List<PosterBean> posters, Activity activity, Date serverDate) {
        this.posters = posters;
        this.activity = activity;
        this.serverDate = serverDate;
        startTime = SystemClock.elapsedRealtime();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置Dialog的样式
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialogStyle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the enter and exit animations for the dialog window.
        getDialog().getWindow().setWindowAnimations(R.style.popupAnimation);
        View view = inflater.inflate(R.layout.super_dialog, container);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.lin_indictor);
        closeButton = (RelativeLayout) view.findViewById(R.id.super_close);
        fragments = createFragments();
        // Creates one indicator dot per page, 10 by 10 px with a 15 px right margin.
        buildIndicators(fragments.size(), R.drawable.banner_selector_old, 10, 10, 15);
        viewPager.setAdapter(new ZSLFragmentPagerAdapter(fragments, getChildFragmentManager()));
        viewPager.setPageTransformer(true, new RotateDownPageTransformer3());
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Taps outside the dialog do not close it; only the close button does.
        getDialog().setCanceledOnTouchOutside(false);
        viewPager.addOnPageChangeListener(this);
        closeButton.setOnClickListener(this);
        return view;
    }

    /**
     * Keeps the list in superFragments too, so onPageSelected can reach a page by position and
     * call setTimeOffset.
     */
    private List<Fragment> createFragments() {
        superFragments = new ArrayList<>();
        for (PosterBean posterBean : posters) {
            superFragments.add(ZSLSuperFragment.newInstance(posterBean, activity, serverDate, this));
        }
        return superFragments;
    }

    /**
     * 构建指示器
     *
     * @param count      个数
     * @param resourceId 资源ID -1:默认色R.drawable.banner_selector_old
     */
    public void buildIndicators(int count, int resourceId, int weight, int height, int margin) {
        // Every dot starts disabled, and the enabled one marks the current page. Sizes are in
        // pixels, because they go straight into LayoutParams.
        indicatorLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            View v = new View(getActivity());
            v.setEnabled(false);
            v.setBackgroundResource(resourceId == -1 ? R.drawable.banner_selector_old : resourceId);
            LinearLayout.LayoutParams
                    params = new LinearLayout.LayoutParams(weight, height);
            params.rightMargin = margin;
            v.setLayoutParams(params);
            indicatorLayout.addView(v);
        }
        // Resets currentPage to 0 to match the first dot, which is the only enabled one.
        currentPage = 0;
        if (count > 0) {
            indicatorLayout.getChildAt(0).setEnabled(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Disables the old dot and enables the new one. The modulo keeps both indexes within the
        // number of dots.
        indicatorLayout.getChildAt(currentPage % fragments.size()).setEnabled(false);
        indicatorLayout.getChildAt(position % fragments.size()).setEnabled(true);
        // Only a real page change restarts the selected page's countdown.
        if (currentPage != position) {
            ZSLSuperFragment fragment = (ZSLSuperFragment) superFragments.get(position);
            // Passes an absolute time: serverDate 12:00:00.000 with 5000 ms elapsed since setPosters
            // gives 12:00:05.000. The first page never gets this call, so it counts from serverDate.
            fragment.setTimeOffset(serverDate.getTime() + (SystemClock.elapsedRealtime() - startTime));
        }
        // Remembered so the next selection can disable this dot.
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // The close button dismisses the whole dialog, along with all its pages.
        dismiss();
    }
}
