/*
 * Serves a fixed list of fragments to a ViewPager. After bindPager registers it as the pager's
 * page-change listener, it also passes each selected page index to one PageSelectListener. The
 * list given to the constructor is kept as is, so its size and order define the pages.
 */
package com.bridenix.yimaotui.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.bridenix.library.util.LogUtil;

import java.util.List;

public class CommonPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    private List<Fragment> fragments;

    public CommonPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    private int currentPage;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
    }

    @Override
    public void onPageSelected(int position) {
        // Selection is reported only after bindPager has stored a listener; before that, page
        // changes are not passed on.
        if (pageListener != null) {
            pageListener.onPageChosen(position);
            LogUtil.info("onPageSelected----", "" + position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The empty body replaces the superclass's removal of the page's fragment, so fragments
     * scrolled out of range stay attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    public interface PageSelectListener {
        void onPageChosen(int position);
    }

    /**
     * Stores the listener before registering this adapter on the pager, so the listener is already
     * in place when onPageSelected is first called.
     */
    public void bindPager(ViewPager pager, PageSelectListener listener) {
        pageListener = listener;
        pager.addOnPageChangeListener(this);
    }

    private PageSelectListener pageListener;
}
