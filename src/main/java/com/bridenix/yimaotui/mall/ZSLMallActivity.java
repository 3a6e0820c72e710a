/*
 * Shows a product list fetched page by page from "item/findAll", with a horizontal strip of hot
 * search keywords from "item/keyWords" above it. The search criteria live in the fields keyWords,
 * sortOrder, itemLoc, startPrice and endPrice. A search from the editor, a hot keyword tap, a sort
 * tap or a filter result each rewrite those fields and call onRefresh, which resets pageNo to 1
 * and reloads. onLoadMore advances pageNo, and stopLoading or onFailure steps it back when a
 * load-more yields nothing. Price and location criteria are edited in ZSLGoodsFilterActivity,
 * started with REQUEST_FILTER and read back in onActivityResult. Tapping a product opens its
 * detail page through the Alibc trade SDK, asking for a Taobao login first when the user is not
 * logged in.
 */
package com.bridenix.yimaotui.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.wzp.recyclerview.listener.OnItemClickListener;
import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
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
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.common.refresh.ItemDecorationFactory;
import com.bridenix.yimaotui.mall.adapter.HotSearchKeyWordAdapter;
import com.bridenix.yimaotui.mall.adapter.ZSLGoodsAdapter;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.modelnew.entity.HotSearchKeyWordBean;
import com.bridenix.yimaotui.networkservice.modelnew.entity.tbk.NTbkItemBean;
import com.bridenix.yimaotui.networkservice.modelnew.response.HotSearchKeyWordsResponse;
import com.bridenix.yimaotui.networkservice.modelnew.response.NTbkItemDataResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 商城商品列表：搜索、排序、筛选
public class ZSLMallActivity extends ZSLBaseActivity implements OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    private SwipeToLoadLayout swipeToLoadLayout;
    private WZPRefreshHeaderView refreshHeaderView;
    private WZPLoadMoreFooterView loadMoreFooterView;

    /**
     * Replaced with a new instance on every list/grid switch, so anything registered on it must be
     * registered again after the switch.
     */
    private ZSLGoodsAdapter goodsAdapter;

    /**
     * Filled from the outgoing layout manager during the list/grid switch, then passed to
     * goodsRecycler.scrollToPosition after the new adapter is set.
     */
    private int spanCount;

    private TextView sortSynthesisText;
    private TextView sortSaleText;
    private TextView filterNameText;
    private ImageView sortSaleAscIcon;
    private ImageView sortSaleDescIcon;
    private ImageView filterIcon;

    private LinearLayout sortSaleLayout;
    private LinearLayout filterLayout;

    private ImageView backImage2;
    private ImageView listSwitchImage;

    private EditText searchEdit;
    private LinearLayout hotSearchLayout;
    private WZPWrapRecyclerView hotSearchRecycler;
    private HotSearchKeyWordAdapter hotSearchAdapter;

    private WZPWrapRecyclerView goodsRecycler;

    /**
     * Sent as the "sort" parameter. An empty sortOrder is what the synthesis button sets, and
     * these two values are what the sales button toggles between.
     */
    private final String SORT_SALE_ASC = "total_sales_asc";
    private final String SORT_SALE_DESC = "total_sales_des";
    /**
     * Request code that onActivityResult matches to recognise the filter screen's result.
     */
    private final int REQUEST_FILTER = 0xaa;

    /**
     * 1-based page number, sent as "pageNO".
     */
    private int pageNo = 1;

    /**
     * All criteria start as empty strings. Later assignments from intent extras can replace them
     * with null when an extra is absent.
     */
    private String keyWords = "";
    private String sortOrder = "";
    private String itemLoc = "";
    private String startPrice = "";
    private String endPrice = "";

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mall);
        // The base title bar is hidden; this layout's iv_back handles going back instead.
        layoutTop.setVisibility(View.GONE);

        backImage2 = (ImageView) findViewById(R.id.iv_back);
        listSwitchImage = (ImageView) findViewById(R.id.iv_list_show_switch);

        searchEdit = (EditText) findViewById(R.id.et_search);
        hotSearchLayout = (LinearLayout) findViewById(R.id.ll_hot_search);
        hotSearchRecycler = (WZPWrapRecyclerView) findViewById(R.id.recyclerview_hot_search);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity,
                LinearLayoutManager.HORIZONTAL, false);
        hotSearchRecycler.setLayoutManager(layoutManager);

        sortSynthesisText = (TextView) findViewById(R.id.tv_sort_synthetical);
        sortSaleText = (TextView) findViewById(R.id.tv_sort_sale);
        filterNameText = (TextView) findViewById(R.id.tv_filter_name);
        sortSaleAscIcon = (ImageView) findViewById(R.id.iv_sort_sale_asc);
        sortSaleDescIcon = (ImageView) findViewById(R.id.iv_sort_sale_des);
        filterIcon = (ImageView) findViewById(R.id.iv_filter_img);
        sortSaleLayout = (LinearLayout) findViewById(R.id.ll_sort_sale);
        filterLayout = (LinearLayout) findViewById(R.id.ll_filter);

        goodsRecycler = (WZPWrapRecyclerView) findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        refreshHeaderView = (WZPRefreshHeaderView) findViewById(
                R.id.swipe_refresh_header);
        loadMoreFooterView = (WZPLoadMoreFooterView) findViewById(
                R.id.swipe_load_more_footer);

        // Starts as a two-column grid, paired with the item_goods_grid adapter and
        // GridSpacingDecoration. The switch in onOtherClick keeps this pairing.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.activity, 2);
        goodsRecycler.setLayoutManager(gridLayoutManager);
        goodsRecycler.addItemDecoration(new GridSpacingDecoration());
    }

    @Override
    protected void initData() {
        // Starts empty; loadHotKeyWords fills it once the keyword request succeeds.
        hotSearchAdapter = new HotSearchKeyWordAdapter(activity, new ArrayList<HotSearchKeyWordBean>(), R.layout.item_hot_search);
        hotSearchRecycler.setAdapter(hotSearchAdapter);
        hotSearchRecycler.addItemDecoration(new ItemDecorationFactory() {

            @Override
            public ItemDecoration getItemDecoration(int position) {
                SpaceDecoration spaceDecoration = new SpaceDecoration();
                spaceDecoration.right = CommonUtil.dp2px(activity, 10f);
                return spaceDecoration;
            }
        });

        goodsAdapter = new ZSLGoodsAdapter(this.activity, new ArrayList<NTbkItemBean>(),
                R.layout.item_goods_grid);
        goodsAdapter.setLayoutManagerType(ZSLGoodsAdapter.CommonLayoutManagerType.GRID_LAYOUT_MANAGER);
        goodsRecycler.setAdapter(goodsAdapter);

        loadHotKeyWords();

        // 获取跳转过来的参数
        Bundle bundle = this.getIntent().getExtras();
        // If the extras exist but hold no "keyWords", keyWords becomes null and is sent that way
        // as "q".
        if(bundle!=null){
            keyWords = bundle.getString("keyWords");
            searchEdit.setText(keyWords);
        }

        // 获取平台数据
        loadGoods(true);
    }

    @Override
    protected void initListeners() {
        backImage2.setOnClickListener(this);
        listSwitchImage.setOnClickListener(this);

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // The search runs when no KeyEvent accompanies the action, or on the key-down event
                // only. Returning false leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED ||
                        actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        KeyboardUtil.hideKeyboard(activity);
                        // An empty box is not rejected; it is sent as an empty q.
                        String q = searchEdit.getText().toString().trim();
                        keyWords = q;
                        // 获取平台数据
                        onRefresh();
                    }
                }
                return false;
            }
        });

        sortSynthesisText.setOnClickListener(this);
        sortSaleLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);

        hotSearchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                final HotSearchKeyWordBean bean =
                        hotSearchAdapter.dataList.get(position);
                // Mirrors the tapped keyword into the search box, so a later editor search starts
                // from it.
                keyWords = bean.getQName();
                searchEdit.setText(keyWords);
                // 获取平台数据
                onRefresh();
            }
        });

        goodsAdapter.setOnItemClickListener(this);
    }

    /**
     * click event
     */
    @Override
    protected void onOtherClick(View v) {
        switch (v.getId()) {
            // access previous page.
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_list_show_switch:
                // Grid to list: record the first visible position, swap in a LinearLayoutManager,
                // replace the spacing decoration at index 0 with ListSpacingDecoration, and build
                // a list-row adapter. The else branch is the reverse.
                if (goodsRecycler.getLayoutManager() instanceof GridLayoutManager) {
                    listSwitchImage.setImageResource(R.mipmap.mall_list_icon_list);
                    spanCount = ((GridLayoutManager)goodsRecycler.getLayoutManager()).findFirstVisibleItemPosition();
                    goodsRecycler.setLayoutManager(new LinearLayoutManager(this.activity));

                    RecyclerView.ItemDecoration itemDecoration = goodsRecycler.getItemDecorationAt(0);
                    if(itemDecoration!=null) {
                        goodsRecycler.removeItemDecoration(itemDecoration);
                    }

                    goodsRecycler.addItemDecoration(new ListSpacingDecoration());

                    // The new adapter is built over the same list returned by getData(), so pages
                    // already loaded stay in place and only the row layout changes.
                    goodsAdapter = new ZSLGoodsAdapter(this.activity,
                            goodsAdapter.getData(),
                            R.layout.item_goods_list);
                    goodsAdapter.setLayoutManagerType(ZSLGoodsAdapter.CommonLayoutManagerType.LINEAR_LAYOUT_MANAGER);
                } else {
                    listSwitchImage.setImageResource(R.mipmap.mall_list_icon_grid);
                    // This branch runs only when the manager is not a GridLayoutManager, and the
                    // list branch above installs a LinearLayoutManager, so the cast holds.
                    spanCount = ((LinearLayoutManager)goodsRecycler.getLayoutManager()).findFirstVisibleItemPosition();
                    goodsRecycler.setLayoutManager(new GridLayoutManager(this.activity, 2));

                    RecyclerView.ItemDecoration itemDecoration = goodsRecycler.getItemDecorationAt(0);
                    if(itemDecoration!=null) {
                        goodsRecycler.removeItemDecoration(itemDecoration);
                    }

                    goodsRecycler.addItemDecoration(new GridSpacingDecoration());

                    goodsAdapter = new ZSLGoodsAdapter(this.activity,
                            goodsAdapter.getData(),
                            R.layout.item_goods_grid);
                    goodsAdapter.setLayoutManagerType(ZSLGoodsAdapter.CommonLayoutManagerType.GRID_LAYOUT_MANAGER);
                }
                // The order matters: the new adapter is set first, then the recorded position is
                // restored. The click listener is registered again because the fresh adapter has
                // none.
                goodsRecycler.setAdapter(goodsAdapter);
                goodsRecycler.scrollToPosition(spanCount);
                goodsAdapter.setOnItemClickListener(this);
                break;
            case R.id.tv_sort_synthetical:
                // Colours and icons are reset only when leaving sales sort. The refresh runs even
                // if synthesis was already active.
                if (!TextUtils.isEmpty(sortOrder)) {
                    sortSynthesisText.setTextColor(activity.getResources().getColor(R.color.text_red));
                    sortSaleText.setTextColor(activity.getResources().getColor(R.color.color_333333));
                    sortSaleAscIcon.setImageResource(R.mipmap.mall_list_icon_price_asc_normal);
                    sortSaleDescIcon.setImageResource(R.mipmap.mall_list_icon_price_des_normal);
                }
                sortOrder = "";
                onRefresh();
                break;
            // Cycles the sales order. From synthesis the first tap gives total_sales_des; after
            // that, taps alternate: des → asc → des.
            case R.id.ll_sort_sale:
                if (!TextUtils.isEmpty(sortOrder)) {
                    if (SORT_SALE_ASC.equals(sortOrder)) {
                        sortOrder = SORT_SALE_DESC;
                        sortSaleAscIcon.setImageResource(R.mipmap.mall_list_icon_price_asc_normal);
                        sortSaleDescIcon.setImageResource(R.mipmap.mall_list_icon_price_des_selected);
                    } else if (SORT_SALE_DESC.equals(sortOrder)) {
                        sortOrder = SORT_SALE_ASC;
                        sortSaleAscIcon.setImageResource(R.mipmap.mall_list_icon_price_asc_selected);
                        sortSaleDescIcon.setImageResource(R.mipmap.mall_list_icon_price_des_normal);
                    }
                } else {
                    sortSynthesisText.setTextColor(activity.getResources().getColor(R.color.color_333333));
                    sortSaleText.setTextColor(activity.getResources().getColor(R.color.text_red));

                    sortOrder = SORT_SALE_DESC;
                    sortSaleAscIcon.setImageResource(R.mipmap.mall_list_icon_price_asc_normal);
                    sortSaleDescIcon.setImageResource(R.mipmap.mall_list_icon_price_des_selected);
                }

                onRefresh();
                break;
            case R.id.ll_filter:
                // The current criteria are passed so the filter screen opens prefilled.
                Intent intent = new Intent(activity, ZSLGoodsFilterActivity.class);
                intent.putExtra("keyWords", keyWords);
                intent.putExtra("itemloc", itemLoc);
                intent.putExtra("startPrice", startPrice);
                intent.putExtra("endPrice", endPrice);
                startActivityForResult(intent, REQUEST_FILTER);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK &&
                requestCode == REQUEST_FILTER && data != null) {
            // These replace the stored criteria; keyWords and sortOrder are kept.
            itemLoc = data.getStringExtra("itemloc");
            startPrice = data.getStringExtra("startPrice");
            endPrice = data.getStringExtra("endPrice");

            networkService.init(activity, getClass().getName());
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        // Tears down the Alibc trade SDK together with this activity.
        AlibcTradeSDK.destory();
        super.onDestroy();
    }

    // 获取热门搜索关键词
    private void loadHotKeyWords() {

        //请求接口数据
        networkService.postServerRootAlt("item/keyWords",
                HotSearchKeyWordsResponse.class,
                new HashMap<String, String>(), new ApiService.Callback<HotSearchKeyWordsResponse>() {

                    @Override
                    public void onSuccess2(Response<HotSearchKeyWordsResponse> response, HotSearchKeyWordsResponse data) {
                        // Code 1 is success. The strip is shown only for a non-empty keyword list
                        // and hidden for an empty or null one. A null data body leaves its
                        // visibility unchanged, and any other code only shows the server message.
                        switch (data.getCode()) {
                            case 1:
                                HotSearchKeyWordsResponse.DataBean dataBean =
                                        data.getData();
                                if (dataBean != null) {
                                    List<HotSearchKeyWordBean> list =
                                            dataBean.getKeyWords();
                                    if (list != null && list.size() > 0) {
                                        hotSearchLayout.setVisibility(View.VISIBLE);
                                        hotSearchAdapter.setData(list);
                                    } else {
                                        hotSearchLayout.setVisibility(View.GONE);
                                    }
                                }
                                break;
                            default:
                                String msg = data.getMessage();
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtil.show(activity, msg);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Response<HotSearchKeyWordsResponse> response, int code, String desc) {
                        if (!TextUtils.isEmpty(desc)) {
                            ToastUtil.show(activity, desc);
                        }
                    }
                });
    }

    // 按当前条件加载商品列表，isRefresh为true时刷新，否则加载更多
    private void loadGoods(final boolean isRefresh) {
        // Every request sends all current criteria together. isRefresh true is a refresh and false is
        // a load-more, which decides which indicator is stopped below.
        HashMap<String, String> paramsMap = new HashMap<>();
        // Each criterion goes into the map as it stands, including null or "" values.
        paramsMap.put("q", keyWords);
        paramsMap.put("sort", sortOrder);
        paramsMap.put("pageNO", "" + pageNo);
        paramsMap.put("requestOrigion", "1");
        paramsMap.put("itemloc", itemLoc);
        paramsMap.put("startPrice", startPrice);
        paramsMap.put("endPrice", endPrice);

        //请求接口数据
        networkService.postServerRoot("item/findAll",
                NTbkItemDataResponse.class,
                paramsMap, new ApiService.Callback<NTbkItemDataResponse>() {

                    @Override
                    public void onSuccess2(Response<NTbkItemDataResponse> response, NTbkItemDataResponse data) {
                        switch (data.getCode()) {
                            case 1:
                                NTbkItemDataResponse.DataBean dataBean =
                                        data.getData();
                                if (dataBean != null) {
                                    NTbkItemDataResponse.DataBean.ResultsBean results = dataBean.getResults();
                                    if (results != null) {
                                        List<NTbkItemBean> list = results.getN_tbk_item();
                                        if (list != null && list.size() > 0) {
                                            // isRefresh is passed through to the adapter. After a
                                            // refresh the list also jumps back to the top.
                                            goodsAdapter.refreshData(list, isRefresh);
                                            if (isRefresh) {
                                                swipeToLoadLayout.setRefreshing(false);
                                                goodsRecycler.scrollToPosition(0);
                                            } else {
                                                swipeToLoadLayout.setLoadingMore(false);
                                            }

                                            // Load-more stays enabled while fewer items are held
                                            // than the server's total. For example, 20 loaded of
                                            // 45 keeps it on; once 45 are held it turns off.
                                            if (goodsAdapter.getData().size() < dataBean.getTotalResults()) {
                                                swipeToLoadLayout.setLoadMoreEnabled(true);
                                            } else {
                                                swipeToLoadLayout.setLoadMoreEnabled(false);
                                            }
                                        } else {
                                            // An empty page passes an empty list to the adapter,
                                            // ends the indicator, and disables load-more. For a
                                            // load-more, stopLoading also steps pageNo back.
                                            goodsAdapter.refreshData(new ArrayList<NTbkItemBean>(),
                                                    isRefresh);
                                            stopLoading(isRefresh);
                                            swipeToLoadLayout.setLoadMoreEnabled(false);
                                        }
                                    } else {
                                        // A missing results or data block only ends the indicator;
                                        // the load-more state is left unchanged.
                                        stopLoading(isRefresh);
                                    }
                                } else {
                                    stopLoading(isRefresh);
                                }
                                break;
                            default:
                                // Any code other than 1 ends the indicator, again stepping pageNo
                                // back for a load-more, and then shows the message if there is
                                // one.
                                stopLoading(isRefresh);
                                String msg = data.getMessage();
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtil.show(activity, msg);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Response<NTbkItemDataResponse> response, int code, String desc) {
                        // On failure both indicators are stopped; a failed load-more steps pageNo
                        // back so the same page is requested again.
                        if (!isRefresh) {
                            pageNo--;
                        }
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                });
    }

    /**
     * OnRefresh
     */
    @Override
    public void onRefresh() {
        // Re-enables load-more, since the previous query may have turned it off after reaching its
        // total.
        pageNo = 1;
        swipeToLoadLayout.setLoadMoreEnabled(true);

        loadGoods(true);
    }

    /**
     * OnLoadMore
     */
    @Override
    public void onLoadMore() {
        // Advanced before the request is sent; stopLoading and onFailure undo this when the page
        // yields nothing.
        pageNo++;

        loadGoods(false);
    }

    /**
     * Ends the refresh, or ends the load-more and steps pageNo back, so the next load-more asks
     * for the same page again instead of skipping one.
     */
    private void stopLoading(boolean isRefresh) {
        if (isRefresh) {
            swipeToLoadLayout.setRefreshing(false);
        } else {
            pageNo--;
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes straight into the adapter's data list.
        final NTbkItemBean bean = goodsAdapter.getData().get(position);
        if (bean != null) {
            AlibcBasePage alibcBasePage = new AlibcDetailPage(bean.getNumIid() + "");
            final AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Auto,
                    false);
            AlibcLogin alibcLogin = AlibcLogin.getInstance();
            // A logged-in user goes straight to the detail page. Otherwise the page opens only
            // after the login callback reports success, and a failed login just shows a toast.
            if(alibcLogin.isLogin()){
                showTradePage(alibcBasePage, alibcShowParams);
            }else{
                alibcLogin.showLogin(new AlibcLoginCallback() {

                    @Override
                    public void onSuccess(int code) {
                        ToastUtil.show(activity,"淘宝授权成功 ");
                        showTradePage(alibcBasePage, alibcShowParams);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.show(activity,"淘宝授权失败 ");
                    }
                });
            }

        }
    }

    private void showTradePage(AlibcBasePage alibcBasePage, AlibcShowParams alibcShowParams){
        // The dialog is dismissed as soon as AlibcTrade.show returns, not from ZSLTradeCallback.
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        AlibcTrade.show(activity, alibcBasePage, alibcShowParams,
                AlibcConfigService.getInstance().getTaokeParams(), null, new ZSLTradeCallback());
        loadingDialog.dismiss();
    }

    /**
     * Two-column spacing by position parity. Even positions (left column) get 10dp left and 5dp
     * right; odd positions get 5dp left and 10dp right. That gives 10dp outer margins and a 5 + 5
     * = 10dp gap between columns, with 10dp below every cell.
     */
    public class GridSpacingDecoration extends ItemDecorationFactory {
        @Override
        public ItemDecoration getItemDecoration(int position) {
            SpaceDecoration spaceDecoration = new SpaceDecoration();
            spaceDecoration.bottom = CommonUtil.dp2px(activity,
                    10f);

            if (position % 2 == 0) {
                spaceDecoration.left = CommonUtil.dp2px(activity,
                        10f);
                spaceDecoration.right = CommonUtil.dp2px(activity,
                        5f);
            } else {
                spaceDecoration.left = CommonUtil.dp2px(activity,
                        5f);
                spaceDecoration.right = CommonUtil.dp2px(activity,
                        10f);
            }
            return spaceDecoration;
        }
    }

    /**
     * List rows need only vertical spacing: 10dp below each row.
     */
    public class ListSpacingDecoration extends ItemDecorationFactory {
        @Override
        public ItemDecoration getItemDecoration(int position) {
            SpaceDecoration spaceDecoration = new SpaceDecoration();
            spaceDecoration.bottom = CommonUtil.dp2px(activity,
                    10f);
            return spaceDecoration;
        }
    }
}
