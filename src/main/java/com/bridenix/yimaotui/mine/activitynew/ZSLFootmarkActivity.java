/*
 * Shows a "my footprints" screen with three fragment pages in a ViewPager and a RadioGroup of tabs
 * that track it. currentPage is shared by the tab listener, which moves the pager, and the
 * adapter's page callback, which checks the matching tab. Each page index must match its tab id.
 * bindPager in initListeners needs the adapter built in initData, so that call order is required.
 */
package com.bridenix.yimaotui.mine.activitynew;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.common.adapter.CommonPagerAdapter;
import com.bridenix.yimaotui.mine.fragment.ZSLFootmarkGoodsFragment;
import com.bridenix.yimaotui.mine.fragment.ZSLFootmarkPosterFragment;
import com.bridenix.yimaotui.mine.fragment.ZSLFootmarkShopFragment;

import java.util.ArrayList;
import java.util.List;

public class ZSLFootmarkActivity extends ZSLBaseActivity {

    private RadioGroup tabGroup;
    private ViewPager viewPager;

    private CommonPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Index into fragments, kept between 0 and 2 by the two listeners.
     */
    private int currentPage = 0;//当前显示的界面，默认是0，滑动时更新

    @Override
    protected void initViews(android.os.Bundle savedInstanceState) {
        setTitleAndBackIcon(2, "我的足迹", R.mipmap.back_image);
        setContentView(R.layout.activity_footmark);

        tabGroup = (RadioGroup) findViewById(R.id.rg_footmark);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    protected void initData() {

        // The order here fixes the page indexes 0, 1 and 2 that rb_footmark_0, rb_footmark_1 and
        // rb_footmark_2 map to.
        fragments.add(new ZSLFootmarkPosterFragment());
        fragments.add(new ZSLFootmarkGoodsFragment());
        fragments.add(new ZSLFootmarkShopFragment());

        pagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPage);

        // Checked before the tab listener exists, so this first selection only sets the tab state.
        tabGroup.check(R.id.rb_footmark_0);

    }

    @Override
    protected void initListeners() {
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unknown checkedId keeps the previous currentPage, and the pager is set to the
                // page it already shows.
                if (checkedId == R.id.rb_footmark_0) {
                    currentPage = 0;
                } else if (checkedId == R.id.rb_footmark_1) {
                    currentPage = 1;
                } else if (checkedId == R.id.rb_footmark_2) {
                    currentPage = 2;
                }

                viewPager.setCurrentItem(currentPage);
            }
        });

        // Checking the tab here fires the tab listener with the same index, so both paths settle
        // on the page the user swiped to.
        pagerAdapter.bindPager(viewPager, new CommonPagerAdapter.PageSelectListener() {
            @Override
            public void onPageChosen(int index) {
                currentPage = index;

                if (index == 0) {
                    tabGroup.check(R.id.rb_footmark_0);
                } else if (index == 1) {
                    tabGroup.check(R.id.rb_footmark_1);
                } else if (index == 2) {
                    tabGroup.check(R.id.rb_footmark_2);
                }

                viewPager.setCurrentItem(index);
            }
        });

    }

    @Override
    protected void onOtherClick(View v) {

    }

}
