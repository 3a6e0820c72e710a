/*
 * Shows a QR code of the cached invite link above a paged list of invited people, with
 * pull-to-refresh and load-more. pageNo is shared by onRefresh, onLoadMore and loadInviteList.
 * inviteList keeps the metadata of the last page received, and its page count and page size decide
 * when paging stops. A footer hint and the load-more switch are both toggled from the list
 * response. The invite button shares the link through the Umeng panel, and onActivityResult passes
 * the platform results back to UMShareAPI.
 */
package com.bridenix.yimaotui.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bertsir.zbar.QrCodeMaker;

import com.lzy.okgo.model.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.refresh.recyclerviewRefresh.OnRefreshListener;
import com.bridenix.library.refresh.recyclerviewRefresh.OnLoadMoreListener;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.mine.adapter.InvitePersonAdapter;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.modelnew.entity.InvitePersonInfoBean;
import com.bridenix.yimaotui.networkservice.modelnew.entity.MemberBean;
import com.bridenix.yimaotui.networkservice.modelnew.response.InviteListResponse;
import com.bridenix.yimaotui.networkservice.modelnew.response.LoginResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 邀请记录
 */

public class ZSLInviteRecordActivity extends ZSLBaseActivity implements OnRefreshListener, OnLoadMoreListener {
    private ImageView backImage4;
    private ImageView qrCodeImage;
    private Button inviteButton;

    private SwipeToLoadLayout refreshLayout;
    private WZPWrapRecyclerView recyclerView;
    private InvitePersonAdapter inviteAdapter;
    private TextView emptyHint;

    /**
     * Null until the first successful response, then replaced on every successful one. Its
     * getTotalPageNO and getPageSize drive the paging checks in loadInviteList.
     */
    private InviteListResponse.DataBeanX.InviteListBean inviteList; //邀请列表数据模型
    /**
     * Page numbers start at 1. onRefresh resets this to 1, onLoadMore raises it before the
     * request, and an empty or failed load-more page lowers it again.
     */
    private int pageNo = 1;         //邀请列表页码
    /**
     * Stays null when no link is cached, and onOtherClick then ignores the invite button.
     */
    private String inviteLink;      //分享连接

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleBarColor(getResources().getColor(R.color.colorWhite));
        setContentView(R.layout.activity_invite_record);

        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(false);//无需用户信息需授权
        config.isOpenShareEditActivity(false);//强制关闭编辑页面
        config.setSinaAuthType(2);
        config.setShareToLinkedInFriendScope(0);
        UMShareAPI.get(activity).setShareConfig(config);

        layoutTop.setVisibility(View.GONE);
        backImage4 = (ImageView) findViewById(R.id.iv_left_back);
        qrCodeImage = (ImageView) findViewById(R.id.iv_invite_qr_code);
        inviteButton = (Button) findViewById(R.id.btn_invite);

        refreshLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        recyclerView = (WZPWrapRecyclerView) findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty. loadInviteList later fills it through updateData.
        inviteAdapter = new InvitePersonAdapter(activity, new ArrayList<>(), R.layout.item_invite_record);
        recyclerView.setAdapter(inviteAdapter);
        addFooterHint();
    }

    // 给列表加上“没有更多”的提示视图
    private void addFooterHint() {
        // Inflated with the list as parent but not attached (false); addFooterView does the
        // attaching.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.refresh_layout, recyclerView, false);
        recyclerView.addFooterView(headerView);
        // emptyHint lives inside this footer view. Its visibility is switched by the list request,
        // not by the adapter.
        emptyHint = (TextView) headerView.findViewById(R.id.show);
    }

    @Override
    protected void initData() {
        LoginResponse loginBean = cacheManager.getLoginResponse(activity);
        if (loginBean != null) {
            MemberBean memberBean = loginBean.getData().getMember();
            if (memberBean != null) {
                inviteLink = memberBean.getInviteLink();
                if (!TextUtils.isEmpty(inviteLink)) {
                    Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.qr_code_icon);
                    Bitmap codeImage = QrCodeMaker.getInstance().createQrCode(inviteLink, CommonUtil.dp2px(activity, 190.0F), CommonUtil.dp2px(activity, 190.0F), logo);
                    qrCodeImage.setImageBitmap(codeImage);
                }
            }
        }
        // The first page is loaded in refresh mode, with pageNo still at 1.
        loadInviteList(true);
    }

    // 请求邀请列表，isRefresh 为 true 时是下拉刷新，否则是加载更多
    private void loadInviteList(final boolean isRefresh) {
        HashMap childParams = new HashMap<>();
        // The member id is read from the cached login again on every request; page numbers are
        // sent as strings.
        childParams.put("memberId", cacheManager.getLoginResponse(activity).getData().getMember().getMemberId());
        childParams.put("pageNO", "" + pageNo);

        // This guard stops paging past the end without a request. Example: totalPageNO is 3 and
        // the user loads more from page 3, so pageNo becomes 4, 4 > 3, and only the load-more
        // spinner is closed. pageNo is not lowered here; only onRefresh brings it back to 1.
        if (inviteList != null && pageNo > inviteList.getTotalPageNO()) {
            refreshLayout.setLoadingMore(false);        // 不再刷新直接关闭进度条
        } else {
            networkService.postInvite("getInviteList", InviteListResponse.class, childParams, new ApiService.Callback<InviteListResponse>() {
                @Override
                public void onSuccess2(Response<InviteListResponse> response, InviteListResponse inviteResponse) {
                    // Code 1 is the only value handled as success. Any other code goes to the else
                    // branch, which closes the spinner and shows the server message.
                    if (inviteResponse.getCode() == 1) {
                        // Replaced before the page is checked, so the limits for the next
                        // load-more come from this latest page.
                        inviteList = inviteResponse.getData().getInviteList();

                        if (inviteList != null) {
                            List<InvitePersonInfoBean> invitePersonBeans = inviteList.getData();
                            if (invitePersonBeans != null && invitePersonBeans.size() > 0) {
                                // isRefresh tells the adapter whether this page starts the list
                                // again or follows on from earlier pages.
                                inviteAdapter.updateData(invitePersonBeans, isRefresh);

                                if (isRefresh) {
                                    refreshLayout.setRefreshing(false);     // 完成本次刷新
                                } else {
                                    refreshLayout.setLoadingMore(false);    // 完成本次加载
                                }

                                // 加载结束后，判断当前请求下来的列表数量是否小于每页请求的数量
                                if (invitePersonBeans.size() < inviteList.getPageSize()) {
                                    emptyHint.setVisibility(View.VISIBLE);
                                    refreshLayout.setLoadMoreEnabled(false);
                                } else {
                                    emptyHint.setVisibility(View.GONE);
                                    refreshLayout.setLoadMoreEnabled(true);
                                }
                            } else {
                                // An empty page on refresh clears the list. On load-more it undoes
                                // the page increase, so the same page is asked for next time.
                                // Either way load-more is turned off.
                                if (isRefresh) {
                                    inviteAdapter.updateData(new ArrayList<InvitePersonInfoBean>(), true);
                                    refreshLayout.setRefreshing(false);     // 完成本次刷新
                                } else {
                                    pageNo--;
                                    refreshLayout.setLoadingMore(false);    // 完成本次加载
                                }
                                refreshLayout.setLoadMoreEnabled(false);
                            }
                        }
                    } else {
                        // On a server-reported failure, load-more rolls pageNo back just as it
                        // does for an empty page.
                        if (isRefresh) {
                            refreshLayout.setRefreshing(false);     // 完成本次刷新
                        } else {
                            pageNo--;
                            refreshLayout.setLoadingMore(false);    // 完成本次加载
                        }
                        String msg = inviteResponse.getMessage();
                        if (!TextUtils.isEmpty(msg))
                            ToastUtil.show(activity, msg);
                    }
                }

                @Override
                public void onFailure(Response<InviteListResponse> response, int errorCode, String msg) {
                    // Both spinners are closed regardless of mode.
                    if (!isRefresh) {
                        // Only load-more raised pageNo, so only load-more is rolled back.
                        pageNo--;
                    }
                    refreshLayout.setRefreshing(false);     // 完成本次刷新
                    refreshLayout.setLoadingMore(false);    // 完成本次加载
                }
            });
        }
    }

    @Override
    protected void initListeners() {
        backImage4.setOnClickListener(this);
        inviteButton.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

    }

    @Override
    protected void onOtherClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_back:
                finish();
                break;
            case R.id.btn_invite:
                if (!TextUtils.isEmpty(inviteLink)) {
                    shareLink(inviteLink);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {  //下拉刷新操作
        // Load-more is turned back on because a short or empty page may have switched it off.
        pageNo = 1;
        refreshLayout.setLoadMoreEnabled(true);
        loadInviteList(true);
    }

    @Override
    public void onLoadMore() {  //加载更多操作
        pageNo++;
        loadInviteList(false);
    }

    /**
     * Builds the same web card and platform list as the invite QR screen, with the same toast
     * handling.
     */
    private void shareLink(String inviteLink) {
        UMWeb web = new UMWeb(inviteLink);  //连接地址
        UMImage image = new UMImage(activity, R.mipmap.app_logo);  //默认资源
        image.setThumb(image); //缩略图
        web.setThumb(image);
        web.setDescription("一毛共享,自助推广,天下共享"); //描述
        web.setTitle("一毛共享");   //标题
        new ShareAction(activity)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        ToastUtil.show(activity, "分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        // Error code 2008 counts as "app not installed", with hints only for QQ,
                        // WeChat and WeChat Moments. QZone and Sina with that code show nothing.
                        if (t.getMessage().contains("错误码：2008")) {
                            if (platform == SHARE_MEDIA.QQ)
                                ToastUtil.show(activity, "没有安装QQ,请安装QQ后再分享");
                            if (platform == SHARE_MEDIA.WEIXIN)
                                ToastUtil.show(activity, "没有安装微信,请安装微信后再分享");
                            if (platform == SHARE_MEDIA.WEIXIN_CIRCLE)
                                ToastUtil.show(activity, "没有安装微信,请安装微信后再分享");
                        } else {
                            ToastUtil.show(activity, "分享失败");
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        ToastUtil.show(activity, "取消分享");
                    }
                })
                .open();
    }

    /**
     * 分享平台返回的结果需要交给 UMShareAPI 处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
