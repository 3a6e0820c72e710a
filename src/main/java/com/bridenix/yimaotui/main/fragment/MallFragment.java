/*
 * Shows a paged goods list that can be searched, sorted by sales, filtered by region and price,
 * and switched between a two-column grid and a single-column list. A tapped item opens its detail
 * page through the Alibaba Baichuan trade SDK, after a Taobao login if needed. Search, sort, the
 * filter screen's result and pull-to-refresh all write the shared query fields and call onRefresh,
 * which resets pageNo to 1; onLoadMore raises pageNo instead. loadData sends those fields to
 * "item/findAll" and settles the swipe layout's indicators, stepping pageNo back when a load-more
 * gets nothing. The layout switch replaces the layout manager, spacing decoration and adapter
 * together, keeping the loaded data and scroll position.
 */
package com.bridenix.yimaotui.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.trade.biz.core.config.AlibcConfigService;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.lzy.okgo.model.Response;
import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.wzp.recyclerview.listener.OnItemClickListener;
import com.bridenix.library.refresh.recyclerviewRefresh.OnLoadMoreListener;
import com.bridenix.library.refresh.recyclerviewRefresh.OnRefreshListener;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPLoadMoreFooterView;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPRefreshHeaderView;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.KeyboardUtil;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.library.view.LoadingDialog;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.bkBaseFragment.ZSLBaseFragment;
import com.bridenix.yimaotui.common.refresh.ItemDecorationFactory;
import com.bridenix.yimaotui.mall.ZSLGoodsFilterActivity;
import com.bridenix.yimaotui.mall.ZSLTradeCallback;
import com.bridenix.yimaotui.mall.adapter.ZSLGoodsAdapter;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.modelnew.entity.tbk.NTbkItemBean;
import com.bridenix.yimaotui.networkservice.modelnew.response.NTbkItemDataResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商城
 */

public class MallFragment extends ZSLBaseFragment implements View.OnClickListener,
        OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    private View rootView;
    private View statusView;
    private TextView synthesisSortText;//综合排序
    private TextView saleSortText;//销量排序
    private TextView filterNameText;//筛选名称
    private ImageView listSwitchImage;//商品列表展示方式 切换图标
    private EditText searchEdit;//商品搜索框
    private ImageView saleAscImage;//销量升序排序标志
    private ImageView saleDescImage;//销量降序排序标志
    private ImageView filterImage;//筛选标志
    private LinearLayout saleSortLayout;//销量排序 布局
    private LinearLayout filterLayout;//筛选布局
    private WZPWrapRecyclerView recyclerView;
    private SwipeToLoadLayout swipeToLoadLayout;
    private WZPRefreshHeaderView refreshHeaderView;//刷新头
    private WZPLoadMoreFooterView loadMoreFooterView;//加载更多底部

    private ZSLGoodsAdapter goodsAdapter;
    /**
     * Index of the first visible item, read from the outgoing layout manager just before a
     * grid/list switch and scrolled back to once the new adapter is set.
     */
    private int firstVisiblePosition;

    /**
     * Sent as the "sort" parameter; sortOrder only ever holds this, saleDescSort or the empty
     * string used for comprehensive sort.
     */
    private final String saleAscSort = "total_sales_asc";//销量升序排序
    private final String saleDescSort = "total_sales_des";//销量降序排序
    /**
     * Matched in onActivityResult so only results from ZSLGoodsFilterActivity update the filter
     * fields.
     */
    private final int filterRequestCode = 0x00aa;//筛选请求码
    /**
     * Page requested by loadData, starting at 1: onLoadMore raises it before the request, and a
     * failed or empty load-more lowers it again, so it names the last page actually shown.
     */
    private int pageNo = 1;//商品列表页码
    /**
     * Changed only by a non-empty search, so clearing the box and searching again keeps the
     * previous term.
     */
    private String keyWords = "";//搜索关键字
    private String sortOrder = "";//排序方式 空为综合排序
    private String itemLoc = "";//所在地区 例：北京
    private String startPrice = "";//起始价格 例：1
    private String endPrice = "";//终止价格 例：100

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root layout params in the XML are not applied against the
        // container.
        rootView = inflater.inflate(R.layout.fragment_mall, null);
        statusView = rootView.findViewById(R.id.view_status);
        listSwitchImage = (ImageView) rootView.findViewById(R.id.iv_list_show_switch);
        searchEdit = (EditText) rootView.findViewById(R.id.et_search);
        synthesisSortText = (TextView) rootView.findViewById(R.id.tv_sort_synthetical);
        saleSortText = (TextView) rootView.findViewById(R.id.tv_sort_sale);
        filterNameText = (TextView) rootView.findViewById(R.id.tv_filter_name);
        saleAscImage = (ImageView) rootView.findViewById(R.id.iv_sort_sale_asc);
        saleDescImage = (ImageView) rootView.findViewById(R.id.iv_sort_sale_des);
        filterImage = (ImageView) rootView.findViewById(R.id.iv_filter_img);
        saleSortLayout = (LinearLayout) rootView.findViewById(R.id.ll_sort_sale);
        filterLayout = (LinearLayout) rootView.findViewById(R.id.ll_filter);
        recyclerView = (WZPWrapRecyclerView) rootView.findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        refreshHeaderView = (WZPRefreshHeaderView) rootView.findViewById(R.id.swipe_refresh_header);
        loadMoreFooterView = (WZPLoadMoreFooterView) rootView.findViewById(R.id.swipe_load_more_footer);

        // The list starts as a two-column grid; onClick decides the switch direction by testing
        // for GridLayoutManager, so this must agree with the grid item layout chosen in initViews.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        // The toggle removes the decoration at index 0, so this spacing decoration is expected to
        // be the only one on the RecyclerView.
        recyclerView.addItemDecoration(new GridSpacingDecoration());

        return rootView;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Gives the placeholder view the height of the system status bar so the page content
        // starts below it.
        statusView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.getStatusBarHeight(activity)));

        // Starts empty; loadData fills it through refreshData once the first page arrives.
        goodsAdapter = new ZSLGoodsAdapter(activity, new ArrayList<NTbkItemBean>(), R.layout.item_goods_grid);
        goodsAdapter.setLayoutManagerType(ZSLGoodsAdapter.CommonLayoutManagerType.GRID_LAYOUT_MANAGER);
        recyclerView.setAdapter(goodsAdapter);

        // Listeners are bound only after the adapter exists, because its item click listener is
        // set here; the first load then asks for page 1 with no keyword, comprehensive sort and no
        // filters.
        bindListeners();
        loadData(true);
    }

    protected void bindListeners() {
        listSwitchImage.setOnClickListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        goodsAdapter.setOnItemClickListener(this);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Searches on IME_ACTION_SEARCH, or on IME_NULL when a KeyEvent came with it.
                // Returning false leaves the default editor handling in place.
                if ((actionId == EditorInfo.IME_NULL && event != null) || actionId ==
                        EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtil.hideKeyboard(activity);
                    // Trimmed, so input made only of spaces counts as empty and shows the prompt
                    // instead of searching.
                    String wd = searchEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(wd)) {
                        keyWords = wd;
                        // Goes through onRefresh so the new keyword starts at page 1 and load-more
                        // is enabled again.
                        onRefresh();
                    } else {
                        ToastUtil.show(activity, "请输入搜素商品名称或关键字！");
                    }
                }
                return false;
            }

        });

        synthesisSortText.setOnClickListener(this);
        saleSortLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_list_show_switch://商品列表展示方式 切换
                // The current layout manager tells which mode is active: grid switches to list,
                // anything else switches back to grid.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    listSwitchImage.setImageResource(R.mipmap.mall_list_icon_list);
                    // Read before setLayoutManager replaces the manager; afterwards the old
                    // position is gone.
                    firstVisiblePosition = ((GridLayoutManager)
                            recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    // Removes the previous spacing decoration before adding the one for the new
                    // layout, so grid and list insets do not pile up.
                    RecyclerView.ItemDecoration decoration = recyclerView.getItemDecorationAt(0);
                    if (decoration != null) {
                        recyclerView.removeItemDecoration(decoration);
                    }
                    recyclerView.addItemDecoration(new ListSpacingDecoration());
                    // A new adapter with the row layout is built from the old adapter's data, so
                    // pages already loaded stay shown without another request.
                    goodsAdapter = new ZSLGoodsAdapter(activity, goodsAdapter.getData(), R.layout.item_goods_list);
                    goodsAdapter.setLayoutManagerType(ZSLGoodsAdapter.CommonLayoutManagerType.LINEAR_LAYOUT_MANAGER);
                } else {
                    listSwitchImage.setImageResource(R.mipmap.mall_list_icon_grid);
                    firstVisiblePosition = ((LinearLayoutManager)
                            recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                    recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
                    RecyclerView.ItemDecoration decoration = recyclerView.getItemDecorationAt(0);
                    if (decoration != null) {
                        recyclerView.removeItemDecoration(decoration);
                    }
                    recyclerView.addItemDecoration(new GridSpacingDecoration());
                    goodsAdapter = new ZSLGoodsAdapter(activity, goodsAdapter.getData(), R.layout.item_goods_grid);
                    goodsAdapter.setLayoutManagerType(ZSLGoodsAdapter.CommonLayoutManagerType.GRID_LAYOUT_MANAGER);
                }

                // For example, if a grid shows items 6 and 7 on its top row, firstVisiblePosition
                // is 6 and the list opens at item 6.
                recyclerView.setAdapter(goodsAdapter);
                //保持列表切换前后，列表RecyclerView定位在同一商品位置
                recyclerView.scrollToPosition(firstVisiblePosition);

                // The click listener belongs to the adapter instance, so it has to be set again on
                // each adapter the toggle creates.
                goodsAdapter.setOnItemClickListener(this);
                break;

            case R.id.tv_sort_synthetical://综合排序
                // Colours and arrow icons are reset only when a sales sort was active; choosing
                // comprehensive again still clears sortOrder and reloads.
                if (!TextUtils.isEmpty(sortOrder)) {
                    synthesisSortText.setTextColor(activity.getResources().getColor(R.color.text_red));
                    saleSortText.setTextColor(activity.getResources().getColor(R.color.color_333333));
                    saleAscImage.setImageResource(R.mipmap.mall_list_icon_price_asc_normal);
                    saleDescImage.setImageResource(R.mipmap.mall_list_icon_price_des_normal);
                }
                sortOrder = "";
                onRefresh();
                break;

            case R.id.ll_sort_sale://销量排序
                // Sales sort cycles: from comprehensive ("") it goes to descending, then each tap
                // flips descending to ascending and back; the arrow icons follow the current
                // direction.
                if (!TextUtils.isEmpty(sortOrder)) {
                    if (saleAscSort.equals(sortOrder)) {//原来是升序 则改为降序
                        sortOrder = saleDescSort;
                        saleAscImage.setImageResource(R.mipmap.mall_list_icon_price_asc_normal);
                        saleDescImage.setImageResource(R.mipmap.mall_list_icon_price_des_selected);
                    } else if (saleDescSort.equals(sortOrder)) {//原来是降序 则改为升序
                        sortOrder = saleAscSort;
                        saleAscImage.setImageResource(R.mipmap.mall_list_icon_price_asc_selected);
                        saleDescImage.setImageResource(R.mipmap.mall_list_icon_price_des_normal);
                    }
                } else {
                    // Coming from comprehensive sort, the highlight colour moves from the
                    // comprehensive label to the sales label.
                    synthesisSortText.setTextColor(activity.getResources().getColor(R.color.color_333333));
                    saleSortText.setTextColor(activity.getResources().getColor(R.color.text_red));

                    sortOrder = saleDescSort;//默认降序
                    saleAscImage.setImageResource(R.mipmap.mall_list_icon_price_asc_normal);
                    saleDescImage.setImageResource(R.mipmap.mall_list_icon_price_des_selected);
                }

                onRefresh();
                break;

            case R.id.ll_filter://筛选
                // The current keyword and filter values are passed so the filter screen can show
                // them; its chosen values come back through onActivityResult.
                Intent intent = new Intent(activity, ZSLGoodsFilterActivity.class);
                intent.putExtra("keyWords", keyWords);
                intent.putExtra("itemloc", itemLoc);
                intent.putExtra("startPrice", startPrice);
                intent.putExtra("endPrice", endPrice);
                startActivityForResult(intent, filterRequestCode);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Fields change only for an OK result with the filter request code and a non-null Intent;
        // a missing extra makes that field null.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == filterRequestCode) {
                if (data != null) {
                    itemLoc = data.getStringExtra("itemloc");
                    startPrice = data.getStringExtra("startPrice");
                    endPrice = data.getStringExtra("endPrice");

                    networkService.init(activity, this.getClass().getName());

                    // Reloads from page 1 so the new region and price range replace the list.
                    onRefresh();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The Baichuan trade SDK is destroyed before the fragment's own teardown.
        AlibcTradeSDK.destory();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Resets paging to the first page; load-more is switched on again because a previous last
        // page may have disabled it.
        pageNo = 1;
        swipeToLoadLayout.setLoadMoreEnabled(true);
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request; loadData lowers it again if the page fails
        // or comes back empty.
        pageNo++;
        loadData(false);
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes the adapter's data list directly.
        final NTbkItemBean bean = goodsAdapter.getData().get(position);
        if (bean != null) {
            // The item's numeric id is turned into a string for the detail page.
            final AlibcBasePage page = new AlibcDetailPage(bean.getNumIid() + "");//商品详情页
            final AlibcShowParams params = new AlibcShowParams(OpenType.Auto, false);
            AlibcLogin instance = AlibcLogin.getInstance();
            //判断是否登录
            if (instance.isLogin()) {
                openTaobaoPage(page, params);
            } else {
                instance.showLogin(new AlibcLoginCallback() {
                    @Override
                    public void onSuccess(int loginResult) {
                        //提示授权成功
                        ToastUtil.show(activity, "淘宝授权成功 ");
                        openTaobaoPage(page, params);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        //处理登录失败
                        ToastUtil.show(activity, "淘宝授权失败 ");
                    }
                });
            }
        }
    }

    /**
     * Builds the request from the shared query fields; unset filters are sent as empty strings,
     * and isRefresh decides which indicator to stop and whether pageNo is rolled back.
     */
    private void loadData(final boolean isRefresh) {
        HashMap<String, String> params = new HashMap<>();
        params.put("q", keyWords);
        params.put("sort", sortOrder);
        // "pageNO" and "requestOrigion" are the parameter names this request sends; requestOrigion
        // is always "1".
        params.put("pageNO", pageNo + "");
        params.put("requestOrigion", "1");
        params.put("itemloc", itemLoc);
        params.put("startPrice", startPrice);
        params.put("endPrice", endPrice);

        networkService.postServerRoot("item/findAll", NTbkItemDataResponse.class,
                params, new ApiService.Callback<NTbkItemDataResponse>() {
                    @Override
                    public void onSuccess2(Response<NTbkItemDataResponse> response, NTbkItemDataResponse nTbkItemDataResponse) {
                        // A code of 1 marks success; any other code takes the else branch, which
                        // shows the server message.
                        if (nTbkItemDataResponse.getCode() == 1) {
                            NTbkItemDataResponse.DataBean dataBean = nTbkItemDataResponse.getData();
                            if (dataBean != null) {
                                NTbkItemDataResponse.DataBean.ResultsBean resultsBean = dataBean.getResults();
                                if (resultsBean != null) {
                                    List<NTbkItemBean> itemList = resultsBean.getN_tbk_item();

                                    if (itemList != null && itemList.size() > 0) {
                                        // The page and isRefresh are both passed to refreshData.
                                        goodsAdapter.refreshData(itemList, isRefresh);

                                        if (isRefresh) {
                                            swipeToLoadLayout.setRefreshing(false);

                                            //当点击筛选保持列表定位在第一项
                                            recyclerView.scrollToPosition(0);
                                        } else {
                                            swipeToLoadLayout.setLoadingMore(false);
                                        }

                                        // Load-more stays on while the adapter holds fewer items
                                        // than totalResults: with 45 results and pages of 20, it
                                        // is on after 20 and 40 items and off at 45.
                                        if (goodsAdapter.getData().size() < dataBean.getTotalResults()) {
                                            swipeToLoadLayout.setLoadMoreEnabled(true);
                                        } else {
                                            swipeToLoadLayout.setLoadMoreEnabled(false);
                                        }
                                    } else {
                                        // An empty page turns load-more off; during a load-more
                                        // pageNo is lowered so a later load-more asks for the same
                                        // page again.
                                        goodsAdapter.refreshData(new ArrayList<NTbkItemBean>(), isRefresh);
                                        if (isRefresh) {
                                            swipeToLoadLayout.setRefreshing(false);
                                        } else {
                                            pageNo--;
                                            swipeToLoadLayout.setLoadingMore(false);
                                        }
                                        swipeToLoadLayout.setLoadMoreEnabled(false);
                                    }
                                }
                            }
                        } else {
                            // A non-success code stops whichever indicator started this request
                            // and rolls back a load-more's page number.
                            if (isRefresh) {
                                swipeToLoadLayout.setRefreshing(false);
                            } else {
                                pageNo--;
                                swipeToLoadLayout.setLoadingMore(false);
                            }
                            String msg = nTbkItemDataResponse.getMessage();
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtil.show(activity, msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Response<NTbkItemDataResponse> response, int errorCode, String msg) {
                        // Both indicators are stopped; a failed load-more steps pageNo back so the
                        // same page is requested again.
                        if (!isRefresh) {
                            pageNo--;
                        }
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                });
    }

    /**
     * Opens the Baichuan page with the taoke parameters from AlibcConfigService and
     * ZSLTradeCallback as the result callback.
     */
    private void openTaobaoPage(AlibcBasePage page, AlibcShowParams params) {
        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        AlibcTrade.show(activity, page, params, AlibcConfigService.getInstance().getTaokeParams(),
                null, new ZSLTradeCallback());
        // The loading dialog is dismissed as soon as AlibcTrade.show returns, so it covers only
        // that call.
        dialog.dismiss();
    }

    /**
     * 网格式列表装饰类
     */
    public class GridSpacingDecoration extends ItemDecorationFactory {

        @Override
        public ItemDecoration getItemDecoration(int position) {
            SpaceDecoration space = new SpaceDecoration();

            // Every item gets 10dp below it, giving the rows the same 10dp gap as the columns.
            space.bottom = CommonUtil.dp2px(activity, 10.0F);

            if (position % 2 == 0) {
                space.left = CommonUtil.dp2px(activity, 10.0F);
                space.right = CommonUtil.dp2px(activity, 5.0F);
            } else {
                space.left = CommonUtil.dp2px(activity, 5.0F);
                space.right = CommonUtil.dp2px(activity, 10.0F);
            }

            return space;
        }

    }

    /**
     * 列表式列表装饰类
     */
    public class ListSpacingDecoration extends ItemDecorationFactory {

        @Override
        public ItemDecoration getItemDecoration(int position) {
            SpaceDecoration space = new SpaceDecoration();

            space.bottom = CommonUtil.dp2px(activity, 10.0F);

            return space;
        }
    }

}
