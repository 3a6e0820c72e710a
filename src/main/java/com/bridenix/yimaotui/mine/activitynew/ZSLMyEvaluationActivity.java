/*
 * Shows the user's evaluations in two tabs, with a radio group over a view pager whose two pages
 * are separate instances of the same goods-evaluation fragment class. initData builds the pager
 * and selects tab 0. initListeners, which needs the adapter made in initData, keeps the radio
 * group and the pager in step in both directions through selectedIndex.
 */
package com.bridenix.yimaotui.mine.activitynew;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.common.adapter.CommonPagerAdapter;
import com.bridenix.yimaotui.mine.fragment.ZSLEvaluationForGoodsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评价页面
 */

public class ZSLMyEvaluationActivity extends ZSLBaseActivity {

    private RadioGroup radioGroup;
    private ViewPager viewPager;
    private CommonPagerAdapter pagerAdapter;

    /**
     * Page index n matches radio id rb_my_evaluation_n, and both listeners depend on that order.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private int selectedIndex = 0;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleAndBackIcon(2, "我的评价", R.mipmap.back_image);
        setContentView(R.layout.activity_my_evaluation);

        radioGroup = (RadioGroup) findViewById(R.id.rg_my_evaluation);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    protected void initData() {
        // Each page gets its own instance of the same fragment class rather than one shared
        // object.
        fragments.add(new ZSLEvaluationForGoodsFragment());
        fragments.add(new ZSLEvaluationForGoodsFragment());
        pagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(selectedIndex);
        radioGroup.check(R.id.rb_my_evaluation_0);
    }

    @Override
    protected void initListeners() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if(i == R.id.rb_my_evaluation_0){
                    selectedIndex = 0;
                } else if( i == R.id.rb_my_evaluation_1){
                    selectedIndex = 1;
                }

                // Passing false switches pages without the scroll animation. An unknown id keeps
                // the previous index.
                viewPager.setCurrentItem(selectedIndex, false);
            }
        });

        pagerAdapter.bindPager(viewPager, new CommonPagerAdapter.PageSelectListener() {
            @Override
            public void onPageChosen(int position) {
                // Checking a radio here triggers the radio listener above with the same index, so
                // both sides settle on one tab without animation.
                selectedIndex = position;
                if (position == 0) {
                    radioGroup.check(R.id.rb_my_evaluation_0);
                } else if (position == 1) {
                    radioGroup.check(R.id.rb_my_evaluation_1);
                }

                viewPager.setCurrentItem(position, false);
            }
        });
    }

    @Override
    protected void onOtherClick(View clickView) {

    }
}
