/*
 * Shows the paged list of system notices from the server's allList action in a pull-to-refresh
 * list, and opens a notice's link in a web page when the notice is tapped. initData loads the
 * first page once. After that, pull-down goes through onRefresh and pull-up through onLoadMore,
 * and each sets page before loadData sends it. loadData's callback fills the adapter, stops the
 * matching indicator, shows or hides the end-of-list footer and turns load-more on or off.
 * onItemClick reads from that same adapter's list.
 */
package com.bridenix.yimaotui.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.wzp.recyclerview.listener.OnItemClickListener;
import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.bridenix.library.refresh.recyclerviewRefresh.OnLoadMoreListener;
import com.bridenix.library.refresh.recyclerviewRefresh.OnRefreshListener;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLWebViewActivity;
import com.bridenix.yimaotui.common.base.ZSLBaseFragment;
import com.bridenix.yimaotui.common.refresh.ItemDecorationFactory;
import com.bridenix.yimaotui.mine.adapter.NoticesAdapter;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.modelnew.entity.NoticesBean;
import com.bridenix.yimaotui.networkservice.modelnew.response.NoticeListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description 系统消息
 */

public class ZSLSystemNoticeFragment extends ZSLBaseFragment implements OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    private WZPWrapRecyclerView recyclerView;
    private SwipeToLoadLayout refreshLayout;

    private NoticesAdapter adapter;
    /**
     * Text inside the footer. It is shown when a page arrives with fewer items than the page size
     * and hidden when a full page arrives.
     */
    private TextView emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView(View view, Bundle state) {
        recyclerView = (WZPWrapRecyclerView) view.findViewById(R.id.swipe_target);

        refreshLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Every item gets the same 10 dp spacing, since indexPos is ignored.
        recyclerView.addItemDecoration(new ItemDecorationFactory() {
            @Override
            public ItemDecoration getItemDecoration(int indexPos) {
                SpaceDecoration sd = new SpaceDecoration();
                sd.spacing = CommonUtil.dp2px(activity, 10);
                return sd;
            }
        });
        // Starts empty. Items arrive only through loadData's success callback.
        adapter = new NoticesAdapter(activity, new ArrayList<NoticesBean>(), R.layout.item_message_system_notice);
        recyclerView.setAdapter(adapter);

        addEmptyView();
    }

    // footer that is shown once the last page has been loaded
    private void addEmptyView() {
        // Not attached on inflate (false), because addFooterView adds it to the list as a footer.
        View emptyDataView = LayoutInflater.from(activity).inflate(R.layout.refresh_layout, recyclerView, false);
        recyclerView.addFooterView(emptyDataView);
        emptyView = (TextView) emptyDataView.findViewById(R.id.show);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Item taps go to onItemClick. This needs the adapter that initView created.
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void onViewClicked(View view) {

    }

    @Override
    protected void initData() {
        super.initData();
        // Unlike onRefresh, this neither resets page nor re-enables load-more. It relies on page
        // still holding its initial value of 1.
        loadData(true);
    }

    /**
     * Posts the current page as pageNO. isRefresh decides which indicator is stopped, and whether
     * a failed or empty reply steps page back, since only load-more advanced it.
     */
    private void loadData(final boolean isRefresh) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNO", page + "");
        networkService.postNoticeBase("allList", NoticeListResponse.class, params, new ApiService.Callback<NoticeListResponse>() {
            @Override
            public void onSuccess2(Response<NoticeListResponse> response, NoticeListResponse t) {
                // Code 1 marks success. Any other code goes to the branch that shows the server's
                // message.
                if (t.getCode() == 1) {
                    NoticeListResponse.Data.PageBean noticePage = t.getData().getNotices();
                    if (noticePage != null) {
                        List<NoticesBean> notices = noticePage.getData();
                        if (notices != null && notices.size() > 0) {
                            adapter.updateData(notices, isRefresh);
                            if (isRefresh) {
                                refreshLayout.setRefreshing(false);
                            } else {
                                refreshLayout.setLoadingMore(false);
                            }
                            // A page shorter than pageSize is the last one. With a size of 10, 4
                            // notices show the footer and disable pull-up, while 10 notices hide
                            // it and keep pull-up enabled.
                            if (notices.size() < noticePage.getPageSize()) {
                                emptyView.setVisibility(View.VISIBLE);
                                refreshLayout.setLoadMoreEnabled(false);
                            } else {
                                emptyView.setVisibility(View.GONE);
                                refreshLayout.setLoadMoreEnabled(true);
                            }
                        } else {
                            // An empty first page is passed on as an empty list with the refresh
                            // flag. An empty later page only steps page back, so the same page is
                            // asked for on the next pull-up.
                            if (isRefresh) {
                                adapter.updateData(new ArrayList<NoticesBean>(), true);
                                refreshLayout.setRefreshing(false);
                            } else {
                                page--;
                                refreshLayout.setLoadingMore(false);
                            }
                            // Nothing more to load after an empty reply, so pull-up stays off
                            // until onRefresh turns it back on.
                            refreshLayout.setLoadMoreEnabled(false);
                        }
                    }
                } else {
                    // A non-success code stops the indicator and, for load-more, steps page back.
                    // A toast appears only when the message is non-empty.
                    if (isRefresh) {
                        refreshLayout.setRefreshing(false);
                    } else {
                        page--;
                        refreshLayout.setLoadingMore(false);
                    }
                    String postMsg = t.getMessage();
                    if (!TextUtils.isEmpty(postMsg)) {
                        ToastUtil.show(activity, postMsg);
                    }
                }
            }

            @Override
            public void onFailure(Response<NoticeListResponse> response, int code, String msg) {
                // Reverses the increment from onLoadMore, so a failed request for page 3 leaves
                // page at 2. Both indicators are cleared because either may be running.
                if (!isRefresh) {
                    page--;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadingMore(false);
            }
        });
    }

    /**
     * Page numbers start at 1. onRefresh resets this to 1, onLoadMore increments it before the
     * request, and a load-more that fails or comes back empty steps it back.
     */
    private int page = 1;

    @Override
    public void onRefresh() {
        this.page = 1;
        // Re-enabled because a previous short or empty page may have turned load-more off.
        refreshLayout.setLoadMoreEnabled(true);
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request. loadData steps it back if that page fails or
        // comes back empty.
        this.page += 1;
        loadData(false);
    }

    @Override
    public void onItemClick(int indexPos) {
        // indexPos is used directly as the index into the adapter's data list.
        NoticesBean notice = adapter.dataList.get(indexPos);
        String noticeLink = notice.getNoticeLink();
        // Only links starting with "http" after lower-casing are opened, which covers https and
        // capitalised schemes. Empty links and other schemes are ignored, and the tap does
        // nothing.
        if(!TextUtils.isEmpty(noticeLink) && noticeLink.toLowerCase().startsWith("http")){
            Bundle bundle = new Bundle();
            // The web view activity reads the link from the "url" key.
            bundle.putString("url", noticeLink);
            startPage(bundle, ZSLWebViewActivity.class);
        }
    }
}
