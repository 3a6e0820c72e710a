/*
 * Serves ViewPager pages from a fixed, caller-supplied list of fragments, indexed by position,
 * with the page count equal to the list size.
 */
package com.bridenix.yimaotui.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ZSLFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public ZSLFragmentPagerAdapter(List<Fragment> fragments,
                                   FragmentManager fm) {
        super(fm);
        // The caller's list is held by reference, so later changes to it affect paging.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The position must be within 0..size-1, or get throws.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
