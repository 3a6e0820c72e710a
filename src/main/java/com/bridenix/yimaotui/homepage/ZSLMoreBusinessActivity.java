/*
 * Lists merchants below an advertising banner, inside a swipe layout with pull-to-refresh and
 * load-more. initViews binds the views, sizes the banner to the screen width at a 580:270 ratio
 * with five-second rotation, and gives the list a linear layout with 5 dp spacing. initData starts
 * an advert request that fills the banner only if it succeeds, and independently fills the list at
 * once with 20 default-constructed ZSLBusinessData items. Refresh and load-more only show a toast
 * and stop their indicator, and the search callbacks do nothing.
 */
package com.bridenix.yimaotui.homepage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.lzy.okgo.model.Response;
import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.youth.banner.Banner;
import com.bridenix.library.refresh.recyclerviewRefresh.OnLoadMoreListener;
import com.bridenix.library.refresh.recyclerviewRefresh.OnRefreshListener;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPLoadMoreFooterView;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPRefreshHeaderView;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.library.view.ZSLSearchView;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.common.refresh.ItemDecorationFactory;
import com.bridenix.yimaotui.common.util.GlideImageLoader;
import com.bridenix.yimaotui.homepage.adapter.BusinessAdapter;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.model.AdvertData;
import com.bridenix.yimaotui.networkservice.model.AdvertResponse;
import com.bridenix.yimaotui.networkservice.model.ZSLBusinessData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 更多可消费的商家
 */
public class ZSLMoreBusinessActivity extends ZSLBaseActivity implements OnRefreshListener,
        OnLoadMoreListener, ZSLSearchView.KeybordListener {
    private ZSLSearchView searchView;
    private Banner banner;
    private SwipeToLoadLayout swipeLayout;
    private WZPRefreshHeaderView refreshHeader;
    private WZPLoadMoreFooterView loadMoreFooter;
    private WZPWrapRecyclerView recyclerView;
    /**
     * Created in initData over the placeholder list; no other method replaces its data.
     */
    private BusinessAdapter adapter;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleAndBackIcon(2, "可消费商家", R.mipmap.back_image);
        setContentView(R.layout.activity_morebusiness);
        searchView = (ZSLSearchView) findViewById(R.id.activity_search);
        banner = (Banner) findViewById(R.id.banner);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置轮播时间
        banner.setDelayTime(5000);
        //设置图片宽高
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenSize[0],screenSize[0]*270/580);
        banner.setLayoutParams(layoutParams);

        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        refreshHeader = (WZPRefreshHeaderView) findViewById(R.id.swipe_refresh_header);
        loadMoreFooter = (WZPLoadMoreFooterView) findViewById(R.id.swipe_load_more_footer);
        recyclerView = (WZPWrapRecyclerView) findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The factory is asked per position but returns the same 5 dp SpaceDecoration for every
        // position, so all items get equal spacing.
        recyclerView.addItemDecoration(new ItemDecorationFactory() {
            @Override
            public ItemDecoration getItemDecoration(int position) {
                ItemDecorationFactory.SpaceDecoration itemDecoration = new ItemDecorationFactory.SpaceDecoration();
                // dp2px converts 5 dp to pixels for the current display density.
                itemDecoration.spacing = CommonUtil.dp2px(activity, 5.0F);
                return itemDecoration;
            }
        });
    }

    @Override
    protected void initListeners() {
        searchView.setKeybordListener(this);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void onOtherClick(View v) {
    }

    @Override
    protected void initData() {
        //获取广告的信息
        networkService.postAdvertNoToken("4", AdvertResponse.class, new HashMap<String, String>(), new ApiService.Callback<AdvertResponse>() {
            @Override
            public void onSuccess2(Response<AdvertResponse> response, AdvertResponse advertResponse) {
                // Only status 1 with a non-null, non-empty list starts the banner; otherwise the
                // banner is never started.
                if (advertResponse.getStatus() == 1) {
                    List<AdvertData> advertDatas = advertResponse.getData();
                    if (advertDatas != null && advertDatas.size() > 0) {
                        List<String> mImages = new ArrayList<>();
                        for (AdvertData data : advertDatas) {
                            // Only each advert's picture URL is used, in the order the server
                            // returned them.
                            mImages.add(data.getPicUrl());
                        }
                        banner.setImages(mImages).start();
                    }
                }
            }

            @Override
            public void onFailure(Response<AdvertResponse> response, int code, String errorMsg) {

            }
        });
        //模拟假数据
        List<ZSLBusinessData> list = new ArrayList<>();
        // The 20 placeholder items are added synchronously, so the list shows before the advert
        // response arrives and whatever it contains.
        for (int i = 0; i < 20; i++) {
            list.add(new ZSLBusinessData());
        }
        //给RecyclerView 添加适配器
        adapter = new BusinessAdapter(activity, list, R.layout.item_business);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onSearch(String strKeyWords) {

    }

    @Override
    public void onSearchCleared() {
    }

    @Override
    public void onRefresh() {
        // Stops the refresh indicator right after the toast; no data is reloaded.
        ToastUtil.show(activity, "OnRefreshListener!");
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        ToastUtil.show(activity, "OnLoadMoreListener!");
        // Stops the load-more indicator right after the toast; no items are appended.
        swipeLayout.setLoadingMore(false);
    }
}
