/*
 * Lists one seller's collected posters in a pull-to-refresh list and shows a tapped poster's image
 * full screen. The seller id comes from the "bussiness" extra in initViews. Each onResume rebuilds
 * the refresh helper through ZSLRefreshFactory, hooks up the refresh-time listener, and gives the
 * helper the seller id. If no login response is cached, it opens the login screen instead. The
 * helper reports results back through the RefreshCallback methods onSuccess, onEmpty and onError.
 * onSuccess stores the list in posters, and onItemClick reads it by row position.
 */
package com.bridenix.yimaotui.mine.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bridenix.library.pulltorefresh.PullToRefreshLayout;
import com.bridenix.library.pulltorefresh.PullableListView;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.ImageLoader2;
import com.bridenix.library.util.LogUtil;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.library.view.LoadingDialog;
import com.bridenix.library.view.view.FullscreenImageDialog;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.common.refresh.common.AbstractRefreshHelper;
import com.bridenix.yimaotui.common.refresh.common.ZSLRefreshFactory;
import com.bridenix.yimaotui.common.refresh.CollectPosterRefreshHelper;
import com.bridenix.yimaotui.mine.adapter.PosterCollectAdapter;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.model.ZSLAllCollectSubData;

import java.util.Date;
import java.util.List;

public class ZSLPosterOfBussinessActivity extends ZSLBaseActivity implements AdapterView.OnItemClickListener, AbstractRefreshHelper.RefreshCallback<List<ZSLAllCollectSubData>> {
    //海报收藏的列表
    private PullableListView collectList;
    private PosterCollectAdapter adapter;
    private PullToRefreshLayout refreshLayout;
    private TextView footerText;
    private LoadingDialog loadingDialog;
    //查询到的海报集合
    private List<ZSLAllCollectSubData> posters;
    private String sellerId;
    @Override
    protected void initViews(Bundle savedInstanceState) {

        setTitleAndBackIcon(2, "海报收藏", R.mipmap.back_image);
        setContentView(R.layout.activity_poster_bussiness);
        collectList = (PullableListView) findViewById(R.id.lv_collect);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_validation_view);
        // The footer row is inflated hidden. Only onEmpty with type 2, an empty load-more, makes
        // its text visible.
        View view=View.inflate(this, R.layout.refresh_layout, null);
        footerText = (TextView) view.findViewById(R.id.show);
        footerText.setVisibility(View.GONE);
        collectList.addFooterView(view);
        Bundle bundle=getIntent().getExtras();
        // Precondition: the activity must be started with a ZSLAllCollectSubData under the
        // "bussiness" extra key, or this line throws.
        sellerId=((ZSLAllCollectSubData)bundle.get("bussiness")).getSellerId();

    }

    @Override
    protected void initData() {

        // One loading dialog is created here and reused for every poster tap.
        loadingDialog=new LoadingDialog(this);
        loadingDialog.setMessage("正在加载图片");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list is set up again each time, for example
        // after coming back from the login screen.
        loadPosters();
    }

    private void loadPosters() {

        if (cacheManager.getLoginResponse(this) == null) {
            openLoginOnce();
        } else {
            //改变刷新类型
            refreshHelper = null;
            // The cast at the setSellerId call relies on the factory returning a
            // CollectPosterRefreshHelper for re_collectposter.
            refreshHelper = ZSLRefreshFactory.createRefreshHelper(ZSLRefreshFactory.RefreshEnum.re_collectposter, this);
            //设置下拉刷新和上拉加载的时间
            refreshLayout.setListener(new PullToRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Saved under the key "海报收藏"; updateRefreshTime reads the same key, so both must
                    // match.
                    cacheManager.saveRefreshTime(new Date(), ZSLPosterOfBussinessActivity.this, "海报收藏");
                }

                @Override
                public void onShowRefreshTime() {

                    //显示刷新时间
                    updateRefreshTime();
                }
            });

            refreshHelper.setupRefresh(refreshLayout, collectList, this);
            ((CollectPosterRefreshHelper) refreshHelper).setSellerId(sellerId);
            stopRefresh();
        }
    }

    private void updateRefreshTime() {
        // formatTimeSince gives text for the gap between now and the saved time. The text "1分钟内"
        // is replaced by "刚刚刷新", and any other text gets "更新" appended.
        String times = CommonUtil.formatTimeSince(new Date(), cacheManager.getRefreshTime(this, "海报收藏"));
        if (times.equals("1分钟内")) {
            refreshLayout.setRefreshTime("刚刚刷新");
        } else {
            refreshLayout.setRefreshTime(times + "更新");
        }
    }

    @Override
    protected void initListeners() {

        collectList.setOnItemClickListener(this);
    }

    @Override
    protected void onOtherClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onSuccess(List<ZSLAllCollectSubData> datas, boolean hasMoreData, boolean isRefresh, Date lastRefreshTime) {

        // The helper hands over the whole list shown so far (the adapter's own list), so posters
        // lines up with the rows that onItemClick indexes by position.
        posters=datas;
        // A refresh replaces the adapter with a new one built on datas. A load-more changes the
        // list only when hasMoreData is true; otherwise the rows stay as they are.
        if (isRefresh) {
            adapter = new PosterCollectAdapter(this, datas, R.layout.item_poster, networkService);
            collectList.setAdapter(adapter);

        } else {
            if (hasMoreData) {
                // This branch needs an adapter from an earlier refresh; adapter is only created in
                // the refresh branch above.
                adapter.addData(datas);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onEmpty(int emptyType) {
        // 1：刷新结果为空，2：加载更多结果为空
        if (emptyType == 1) {
            // adapter is still null if no refresh has succeeded yet, and then there is nothing to
            // clear.
            if (adapter != null) {
                adapter.clearData();
                adapter.notifyDataSetChanged();
            }

        } else if (emptyType == 2) {
            LogUtil.info("你好", "界面上的加载更多是空的");
            // Once shown, the footer text stays visible; nothing in this class hides it again.
            footerText.setVisibility(View.VISIBLE);
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onError(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The bounds check turns out-of-range rows into null. For example, with 5 posters the
        // footer row has position 5, which fails i < 5, so tapping it does nothing.
        ZSLAllCollectSubData collect=(posters==null||i<0||i>=posters.size())?null:posters.get(i);
        if(collect!=null) {
            String url=collect.getAdvImage();
            // An empty image path skips loading entirely, so the loading dialog is never shown for
            // it.
            if(!url.equals("")) {
                // The loading dialog stays up until one of the two callbacks below dismisses it.
                loadingDialog.show();
                final FullscreenImageDialog dialog = new FullscreenImageDialog(this, R.style.Dialog_Fullscreen);
                // The stored image path is relative and is appended to ApiService.storageRoot.
                utils.loadBitmap(this,ApiService.storageRoot + url,new ImageLoader2.OnImageLoadListener(){

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // A null bitmap is handled like a failure: the full-screen dialog is
                        // dismissed rather than shown.
                        if(bitmap!=null){
                            dialog.setImage(bitmap,ZSLPosterOfBussinessActivity.this);
                            dialog.show();
                        }else{
                            dialog.dismiss();
                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure() {
                        dialog.dismiss();
                        loadingDialog.dismiss();
                    }
                });


            }
        }
    }
}
