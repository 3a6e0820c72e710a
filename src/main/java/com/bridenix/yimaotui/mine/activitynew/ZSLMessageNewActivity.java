/*
 * Shows a four-tab message center in which a radio group and a view pager stay in step, with one
 * fragment per tab index: logistics, customer service, system notices and poster reminders.
 * initViews binds the views, and initData builds the pager and picks the starting tab from an
 * optional "flag" extra. initListeners links the two widgets in both directions through the shared
 * selectedIndex. initListeners uses pagerAdapter, which initData creates, so initData has to run
 * before it.
 */
package com.bridenix.yimaotui.mine.activitynew;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.common.adapter.CommonPagerAdapter;
import com.bridenix.yimaotui.common.widget.BadgeRadioButton;
import com.bridenix.yimaotui.mine.fragment.ZSLCustomerServiceInteractionFragment;
import com.bridenix.yimaotui.mine.fragment.ZSLPosterMessageListFragment;
import com.bridenix.yimaotui.mine.fragment.ZSLSystemNoticeFragment;
import com.bridenix.yimaotui.mine.fragment.ZSLTransactionLogisticsFragment;

import java.util.ArrayList;
import java.util.List;

public class ZSLMessageNewActivity extends ZSLBaseActivity {

    private RadioGroup radioGroup;

    private BadgeRadioButton logisticsRadio;
    private BadgeRadioButton serviceRadio;
    private BadgeRadioButton systemRadio;
    private BadgeRadioButton posterRadio;
    private ViewPager viewPager;
    private CommonPagerAdapter pagerAdapter;

    /**
     * The order here is the page order: index n matches radio id rb_message_n, and both listeners
     * rely on that mapping.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Last chosen tab, from 0 to 3. It is written by initData and by both listeners.
     */
    private int selectedIndex = 0;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleAndBackIcon(2, "消息", R.mipmap.back_image);
        setContentView(R.layout.activity_message);

        radioGroup = (RadioGroup) findViewById(R.id.rg_message);
        logisticsRadio = (BadgeRadioButton) findViewById(R.id.rb_message_0);
        serviceRadio = (BadgeRadioButton) findViewById(R.id.rb_message_1);
        systemRadio = (BadgeRadioButton) findViewById(R.id.rb_message_2);
        posterRadio = (BadgeRadioButton) findViewById(R.id.rb_message_3);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    protected void initData() {
        fragments.add(new ZSLTransactionLogisticsFragment()); //交易物流
        fragments.add(new ZSLCustomerServiceInteractionFragment()); //客服互动
        fragments.add(new ZSLSystemNoticeFragment()); //系统通知
        fragments.add(new ZSLPosterMessageListFragment()); //海报消息提醒

        pagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // If extras are present but the flag is missing or empty, neither the radio nor the page
        // is set, so the pager stays on its first page. An unknown non-empty flag leaves
        // selectedIndex at 0 and moves to page 0 without checking any radio.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String flag = bundle.getString("flag");
            if (!TextUtils.isEmpty(flag)) {
                if ("logistics_msg".equals(flag)) {// 交易物流推送
                    radioGroup.check(R.id.rb_message_0);
                    selectedIndex = 0;
                } else if ("service_msg".equals(flag)) {// 客服互动推送
                    radioGroup.check(R.id.rb_message_1);
                    selectedIndex = 1;
                } else if ("system_msg".equals(flag)) {// 系统通知推送
                    radioGroup.check(R.id.rb_message_2);
                    selectedIndex = 2;
                } else if ("poster_msg".equals(flag)) {//海报消息提醒
                    radioGroup.check(R.id.rb_message_3);
                    selectedIndex = 3;
                }
                viewPager.setCurrentItem(selectedIndex);
            }

        } else { //默认为系统通知
            radioGroup.check(R.id.rb_message_2);
            selectedIndex = 2;
            viewPager.setCurrentItem(selectedIndex);
        }
    }

    @Override
    protected void initListeners() {
        // Radio to pager: maps the checked id to its index. An id outside the four keeps the
        // previous selectedIndex, so the pager is asked for the page it already shows.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_message_0) {
                    selectedIndex = 0;
                } else if (i == R.id.rb_message_1) {
                    selectedIndex = 1;
                } else if (i == R.id.rb_message_2) {
                    selectedIndex = 2;
                } else if (i == R.id.rb_message_3) {
                    selectedIndex = 3;
                }
                viewPager.setCurrentItem(selectedIndex);
            }
        });

        // Pager to radio: when the adapter reports a chosen page, the matching radio is checked.
        // That check fires the radio listener above, which asks for the same index, so both
        // widgets end on one tab.
        pagerAdapter.bindPager(viewPager, new CommonPagerAdapter.PageSelectListener() {
            @Override
            public void onPageChosen(int position) {
                selectedIndex = position;
                if (position == 0) {
                    radioGroup.check(R.id.rb_message_0);
                } else if (position == 1) {
                    radioGroup.check(R.id.rb_message_1);
                } else if (position == 2) {
                    radioGroup.check(R.id.rb_message_2);
                } else if (position == 3) {
                    radioGroup.check(R.id.rb_message_3);
                }
                viewPager.setCurrentItem(position);
            }
        });
    }

    @Override
    protected void onOtherClick(View clickView) {

    }
}
