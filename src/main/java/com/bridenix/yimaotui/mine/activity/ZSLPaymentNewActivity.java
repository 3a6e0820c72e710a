/*
 * Shows three pages of the same payment-detail fragment in a ViewPager, with a three-button
 * RadioGroup above them that is kept in step with the pager in both directions. initData builds
 * the pages and the adapter. initListeners links the tabs and the pager, and it relies on
 * pagerAdapter from initData, so initData must run first. selectedIndex is the shared record of
 * the current page, and both listeners write it.
 */
package com.bridenix.yimaotui.mine.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.common.adapter.CommonPagerAdapter;
import com.bridenix.yimaotui.mine.fragment.ZSLPaymentFragment;

import java.util.ArrayList;
import java.util.List;

public class ZSLPaymentNewActivity extends ZSLBaseActivity {

    private ViewPager pager;
    private List<Fragment> fragments;
    private RadioGroup tabGroup;

    private int selectedIndex = 0;

    private CommonPagerAdapter pagerAdapter;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleAndBackIcon(2, "收支明细",R.mipmap.back_image);
        setContentView(R.layout.activity_payment_new);
        tabGroup = (RadioGroup) findViewById(R.id.rg_payment_new);
        pager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    protected void initData() {
        //添加三个主界面fragment
        fragments = new ArrayList<>();
        // All three pages are the same fragment type; they differ only by the "selectIndex"
        // argument, set as each is made.
        for (int index = 0; index < 3; index++) {
            Bundle bundle = new Bundle();
            bundle.putInt("selectIndex", index);
            Fragment fragment = new ZSLPaymentFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        FragmentManager fm = getSupportFragmentManager();
        pagerAdapter = new CommonPagerAdapter(fm, fragments);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(selectedIndex);
        // This checks the tab for page 0 to agree with selectedIndex. If the starting index
        // changed, this id would have to change with it.
        tabGroup.check(R.id.rb_payment_new_0);
    }

    @Override
    protected void initListeners() {

        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps a tab id to a page index. An id outside the three keeps the previous
                // selectedIndex, so the pager does not move.
                if (checkedId == R.id.rb_payment_new_0) {
                    selectedIndex = 0;
                } else if (checkedId == R.id.rb_payment_new_1) {
                    selectedIndex = 1;
                } else  if (checkedId == R.id.rb_payment_new_2) {
                    selectedIndex = 2;
                }
                selectPage(selectedIndex);
            }
        });

        pagerAdapter.bindPager(pager, new CommonPagerAdapter.PageSelectListener() {
            @Override
            public void onPageChosen(int position) {
                // Maps a page to its tab. Calling tabGroup.check also fires the tab listener,
                // which sets selectedIndex to the same value and asks the pager for the page it
                // already shows.
                selectedIndex = position;
                if (position == 0) {
                    tabGroup.check(R.id.rb_payment_new_0);
                } else if (position == 1) {
                    tabGroup.check(R.id.rb_payment_new_1);
                } else if (position == 2) {
                    tabGroup.check(R.id.rb_payment_new_2);
                }
                selectPage(position);
            }
        });

    }

    /**
     * The single place where the pager is moved; both listeners call it.
     */
    private void selectPage(int pos) {
        pager.setCurrentItem(pos);
    }

    @Override
    protected void onOtherClick(View v) {}

}
