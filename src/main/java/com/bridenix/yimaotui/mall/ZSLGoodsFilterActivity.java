/*
 * Lets the user pick at most one province or city from a fixed string-array resource and type a
 * start and end price, then returns all three to the caller as a RESULT_OK intent. The caller's
 * current values arrive as the extras "itemloc", "startPrice" and "endPrice", which prefill the
 * price boxes and pre-select the row whose text equals itemloc. The field itemLoc is the shared
 * selection state: row taps and reset rewrite it, and returnFilter sends it with the trimmed price
 * texts. initListeners attaches to the adapter built in initData, so it must run after initData.
 */
package com.bridenix.yimaotui.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wzp.recyclerview.listener.OnItemClickListener;
import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.common.refresh.ItemDecorationFactory;
import com.bridenix.yimaotui.mall.adapter.ProvcityAdapter;
import com.bridenix.yimaotui.networkservice.modelnew.entity.tbk.ProvcityBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//筛选的activity
public class ZSLGoodsFilterActivity extends ZSLBaseActivity {

    private WZPWrapRecyclerView recyclerView;

    private EditText startPriceEdit;

    private EditText endPriceEdit;

    private TextView completeButton;

    private TextView resetButton;

    private String keyWords;

    private String itemLoc;
    private String startPrice;
    private String endPrice;

    private ProvcityAdapter adapter;

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        // keyWords is used only for the title here. If the extra is absent, Java string
        // concatenation makes the title end in "null".
        keyWords = getIntent().getStringExtra("keyWords");
        setTitleAndBackIcon(2, "筛选：" + keyWords,
                R.mipmap.back_image);
    }

    /**
     * 初始化Views
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_filter);

        recyclerView = (WZPWrapRecyclerView) findViewById(R.id.recyclerview);
        // Three columns; the decoration below relies on this count through position % 3.
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(this.activity, 3);
        // The province grid is laid out with canScrollVertically() reporting false, per MyGridLayoutManager.
        gridLayoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.addItemDecoration(new ItemDecorationFactory() {

            @Override
            public ItemDecoration getItemDecoration(int position) {
                SpaceDecoration spaceDecoration = new SpaceDecoration();
                spaceDecoration.bottom = CommonUtil.dp2px(activity,
                        5f);
                // Splits the 5dp gutter between neighbours. For example, position 4 gives 4 % 3 =
                // 1, the middle column, which gets 2.5dp on both sides. The first column gets only
                // a right margin and the last only a left one, so each pair of adjacent cells is
                // 5dp apart.
                if (position % 3 == 0) {
                    spaceDecoration.right = CommonUtil.dp2px(activity,
                            2.5f);
                } else if (position % 3 == 1) {
                    spaceDecoration.left = CommonUtil.dp2px(activity,
                            2.5f);
                    spaceDecoration.right = CommonUtil.dp2px(activity,
                            2.5f);
                } else if (position % 3 == 2) {
                    spaceDecoration.left = CommonUtil.dp2px(activity,
                            2.5f);
                }
                return spaceDecoration;
            }
        });

        startPriceEdit = (EditText) findViewById(R.id.et_start_price);
        endPriceEdit = (EditText) findViewById(R.id.et_end_price);
        completeButton = (TextView) findViewById(R.id.tv_complete);
        resetButton = (TextView) findViewById(R.id.tv_reset);
    }

    @Override
    protected void initData() {
        // May be null when the caller sends no location. In that case provcity.equals(null) below
        // is false for every row, and nothing starts selected.
        itemLoc = getIntent().getStringExtra("itemloc");
        startPrice = getIntent().getStringExtra("startPrice");
        endPrice = getIntent().getStringExtra("endPrice");

        startPriceEdit.setText(startPrice);
        endPriceEdit.setText(endPrice);

        List<String> provcitys = Arrays.asList(getResources().getStringArray(R.array.filter_provcity));
        List<ProvcityBean> list = new ArrayList<>();
        for (String provcity : provcitys) {
            ProvcityBean bean = new ProvcityBean();
            bean.setProvcity(provcity);
            // Exact string match, so a location not in the resource array leaves every row
            // unselected.
            if (provcity.equals(itemLoc)) {
                bean.setSelected(true);
            } else {
                bean.setSelected(false);
            }
            list.add(bean);
        }
        adapter = new ProvcityAdapter(activity, list,
                R.layout.item_provcity);

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        completeButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Single-choice toggle. Tapping the selected entry clears it and itemLoc, and only
                // that position is handed to notifyItemChanged. Tapping another entry selects it and
                // deselects every other row, so notifyDataSetChanged() is used instead.
                List<ProvcityBean> dataList = adapter.dataList;
                ProvcityBean bean = dataList.get(position);
                if (bean.isSelected()) {
                    bean.setSelected(false);
                    // Cleared to an empty string rather than null, so the caller receives "" for
                    // no location.
                    itemLoc = "";
                    adapter.notifyItemChanged(position);
                } else {
                    for (int i = 0; i < dataList.size(); i++) {
                        ProvcityBean bean1 = dataList.get(i);
                        if (i == position) {
                            bean1.setSelected(true);
                            // bean is the same object as bean1 here, since i == position.
                            itemLoc = bean.getProvcity();
                        } else {
                            bean1.setSelected(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * click event
     */
    @Override
    protected void onOtherClick(View v) {
        switch (v.getId()) {

            case R.id.tv_complete:
                returnFilter();
                break;
            case R.id.tv_reset:
                resetFilter();
                break;
            default:
                break;
        }
    }

    // 把选中的筛选条件返回给调用方
    private void returnFilter() {
        // Trimmed texts are returned as they are. An empty box returns "", and no numeric check is
        // made.
        startPrice = startPriceEdit.getText().toString().trim();
        endPrice = endPriceEdit.getText().toString().trim();
        Intent intent = new Intent();
        intent.putExtra("itemloc", itemLoc);
        intent.putExtra("startPrice", startPrice);
        intent.putExtra("endPrice", endPrice);

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    // 清空所有筛选条件
    private void resetFilter() {
        // Reset only clears the screen and itemLoc. Nothing is returned until the complete button
        // calls returnFilter.
        itemLoc = "";

        startPriceEdit.setText("");
        endPriceEdit.setText("");

        List<ProvcityBean> dataList = adapter.dataList;
        for (ProvcityBean bean : dataList) {
            bean.setSelected(false);
        }
        adapter.notifyDataSetChanged();
    }
}
