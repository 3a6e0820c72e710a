/*
 * Builds the personal-center screen: a user header, order shortcuts and two four-column menu grids
 * whose taps open other pages. The views are found in createView. onViewReady then sizes the
 * status-bar spacer, fills the header from the cached login response and creates both grid
 * adapters. The no-argument initViews attaches listeners to those adapters, so it depends on
 * onViewReady having run first. onVisible re-runs auto-login and redraws the header, and onResume
 * re-fetches the growth value. Logging out clears the cached login and password, ends the Baichuan
 * session, opens the login page and broadcasts "quit".
 */
package com.bridenix.yimaotui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.library.view.LayoutDialog;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.LoginHelper;
import com.bridenix.yimaotui.common.ZSLBaseFragment;
import com.bridenix.yimaotui.common.refresh.ItemDecorationFactory;
import com.bridenix.yimaotui.main.adapter.MineMenuAdapter;
import com.bridenix.yimaotui.mine.activity.ZSLAboutUSActivity;
import com.bridenix.yimaotui.mine.activity.ZSLCollectActivity;
import com.bridenix.yimaotui.mine.activity.ZSLInviteQrCodeActivity;
import com.bridenix.yimaotui.mine.activity.ZSLInviteRecordActivity;
import com.bridenix.yimaotui.mine.activity.ZSLManageAddressActivity;
import com.bridenix.yimaotui.mine.activity.ZSLVerifyActivity;
import com.bridenix.yimaotui.mine.activity.ZSLWalletActivity;
import com.bridenix.yimaotui.mine.activitynew.ZSLFeedbackActivity;
import com.bridenix.yimaotui.mine.activitynew.ZSLFootmarkNewActivity;
import com.bridenix.yimaotui.mine.activitynew.ZSLMessageNewActivity;
import com.bridenix.yimaotui.mine.activitynew.ZSLRefundAfterSaleActivity;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.model.MineMenuData;
import com.bridenix.yimaotui.networkservice.model.UserNameAndPassword;
import com.bridenix.yimaotui.networkservice.modelnew.entity.MemberBean;
import com.bridenix.yimaotui.networkservice.modelnew.response.GrowthValueResponse;
import com.bridenix.yimaotui.networkservice.modelnew.response.LoginResponse;
import com.bridenix.yimaotui.networkservice.modelnew.response.VocationResponse;
import com.bridenix.yimaotui.personinfo.activity.ZSLLoginActivity;
import com.bridenix.yimaotui.personinfo.activity.ZSLPersonInfoActivity;
import com.wzp.recyclerview.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description : 个人中心
 */
public class MineFragment extends ZSLBaseFragment{

    /**
     * Kept as a field so the no-argument initViews can still look up the refund/after-sale view by
     * id.
     */
    private View rootView;//根布局
    private View statusBarView;//状态栏填充View

    private ImageView rightIconView;//右上方的消息图标

    //用戶信息部分控件
    private ImageView userPhotoView;//用户头像
    private ImageView authStatusView;//认证状态
    private TextView usernameView;//用户名
    private TextView growthValueView;//成长值
    private ImageView growthValueInfoView;//点击查看成长值说明
    private LinearLayout invitationCodeLayout;//邀请码布局
    private TextView invitationCodeView;//邀请码
    private ImageView scanCodeView;//点击查看邀请二维码

    //个人订单部分控件
    private TextView paymentView;//待付款
    private TextView deliverGoodsView;//待发货
    private TextView collectGoodsView;//待收货
    private TextView evaluateView;//待评价
    private LinearLayout orderAllLayout;//我的訂單（全部）
    private LinearLayout runLegsAllLayout;//我的代送任务（全部）

    //个人管理部分
    private WZPWrapRecyclerView personalManagementRecyclerView;
    private MineMenuAdapter personalManagementAdapter;
    /**
     * Entry order is significant: the index of each item is the position the click switch in
     * initViews matches on (0 to 6).
     */
    private List<MineMenuData> personalMenuData;

    //其他部分
    private WZPWrapRecyclerView otherMenuRecyclerView;
    private MineMenuAdapter otherMenuAdapter;
    /**
     * Same ordering rule as personalMenuData, for positions 0 and 1 of the second grid.
     */
    private List<MineMenuData> otherMenuData;

    private Button exitButton;//退出按钮

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mine,null);

        // Configures Umeng sharing for the host activity before any share call: user info is
        // fetched without an extra auth step and the share edit page is skipped. The Sina auth
        // type and LinkedIn scope values are passed through unchanged.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(false);
        config.isOpenShareEditActivity(false);
        config.setSinaAuthType(2);
        config.setShareToLinkedInFriendScope(0);
        UMShareAPI.get(activity).setShareConfig(config);
        initViews(rootView);

        return rootView;
    }

    /**
     * 初始化当前界面的控件
     */
    private void initViews(View rootView){
        statusBarView = rootView.findViewById(R.id.view_status);
        rightIconView = (ImageView) rootView.findViewById(R.id.right_iv);
        rightIconView.setVisibility(View.VISIBLE);
        userPhotoView = (ImageView) rootView.findViewById(R.id.user_photo);
        authStatusView = (ImageView) rootView.findViewById(R.id.status_renzheng);
        usernameView = (TextView) rootView.findViewById(R.id.username);
        growthValueView = (TextView) rootView.findViewById(R.id.tv_growth_value);
        growthValueInfoView = (ImageView)rootView.findViewById(R.id.iv_growth_value_info);
        invitationCodeLayout = (LinearLayout) rootView.findViewById(R.id.ll_invitation_code);
        invitationCodeView = (TextView) rootView.findViewById(R.id.tv_invitation_code);
        scanCodeView = (ImageView) rootView.findViewById(R.id.iv_scan_code);
        paymentView = (TextView) rootView.findViewById(R.id.tv_mine_order_payment);
        deliverGoodsView = (TextView) rootView.findViewById(R.id.tv_mine_order_deliver_goods);
        collectGoodsView = (TextView) rootView.findViewById(R.id.tv_mine_order_collect_goods);
        evaluateView = (TextView) rootView.findViewById(R.id.tv_mine_order_evaluate);
        orderAllLayout = (LinearLayout)rootView.findViewById(R.id.tv_mine_order_all);
        runLegsAllLayout = (LinearLayout) rootView.findViewById(R.id.tv_mine_order_runlegs_all);
        personalManagementRecyclerView = (WZPWrapRecyclerView) rootView.findViewById(R.id.mine_recyclerview_personal_management);
        // Four columns with vertical scrolling turned off, so all rows lay out at full height. The
        // seven personal items fill two rows (4 + 3).
        personalManagementRecyclerView.setLayoutManager(new GridLayoutManager(activity, 4){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Every position gets the same spacing decoration, 15dp converted to pixels for the
        // current screen density.
        personalManagementRecyclerView.addItemDecoration(new ItemDecorationFactory() {
            @Override
            public ItemDecorationFactory.ItemDecoration getItemDecoration(int position) {
                ItemDecorationFactory.SpaceDecoration spaceDecoration = new ItemDecorationFactory.SpaceDecoration();
                spaceDecoration.spacing = CommonUtil.dp2px(activity, 15.0F);
                return spaceDecoration;
            }
        });

        otherMenuRecyclerView = (WZPWrapRecyclerView) rootView.findViewById(R.id.mine_recyclerview_other);
        // Same grid setup for the second menu; its two items fill one row and leave two empty
        // cells.
        otherMenuRecyclerView.setLayoutManager(new GridLayoutManager(activity, 4){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        otherMenuRecyclerView.addItemDecoration(new ItemDecorationFactory() {
            @Override
            public ItemDecorationFactory.ItemDecoration getItemDecoration(int position) {
                ItemDecorationFactory.SpaceDecoration spaceDecoration = new ItemDecorationFactory.SpaceDecoration();
                spaceDecoration.spacing = CommonUtil.dp2px(activity, 15.0F);
                return spaceDecoration;
            }
        });

        exitButton = (Button) rootView.findViewById(R.id.btn_mine_exit);



    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        //初始化状态栏的bar
        int statusBarHeight = CommonUtil.getStatusBarHeight(activity);
        // The spacer is made exactly as tall as the system status bar, so the header content
        // starts below it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusBarView.setLayoutParams(layoutParams);

        //初始化用户资讯
        refreshUserInfo();

        //初始化选项数据源(uri引用图片资源)
        initMenuData();

        //初始化个人管理选项列表数据
        personalManagementAdapter = new MineMenuAdapter(activity, personalMenuData, R.layout.item_mine_menu_gird);
        // The adapters must be created here, before initViews() sets their item click listeners.
        personalManagementRecyclerView.setAdapter(personalManagementAdapter);

        //初始化其他选项列表数据
        otherMenuAdapter = new MineMenuAdapter(activity, otherMenuData, R.layout.item_mine_menu_gird);
        otherMenuRecyclerView.setAdapter(otherMenuAdapter);

    }

    /**
     * Icons are given as android.resource URIs built from the package name and a mipmap id, so the
     * adapter receives every icon as a URI string.
     */
    private void initMenuData(){
        //个人管理(图标以资源id引用)
        personalMenuData = new ArrayList<>();
        personalMenuData.add(new MineMenuData("android.resource://" + activity.getPackageName() + "/" + R.mipmap.mine_menu_verify,"我要认证"));
        personalMenuData.add(new MineMenuData("android.resource://" + activity.getPackageName() + "/" + R.mipmap.mine_menu_info,"完善个人信息"));
        personalMenuData.add(new MineMenuData("android.resource://" + activity.getPackageName() + "/" + R.mipmap.mine_menu_address,"地址管理"));
        personalMenuData.add(new MineMenuData("android.resource://" + activity.getPackageName() + "/" + R.mipmap.mine_menu_wallet,"我的钱包"));
        personalMenuData.add(new MineMenuData("android.resource://" + activity.getPackageName() + "/" + R.mipmap.mine_menu_collect, "我的收藏"));
        personalMenuData.add(new MineMenuData("android.resource://" + activity.getPackageName() + "/" + R.mipmap.mine_menu_footprint, "我的足迹"));
        personalMenuData.add(new MineMenuData("android.resource://" + activity.getPackageName() + "/" + R.mipmap.mine_menu_invite, "邀请记录"));

        //其他
        otherMenuData = new ArrayList<>();
        otherMenuData.add(new MineMenuData("android.resource://" + activity.getPackageName() + "/" + R.mipmap.mine_menu_feedback, "问题反馈"));
        otherMenuData.add(new MineMenuData("android.resource://" + activity.getPackageName() + "/" + R.mipmap.mine_menu_about, "关于我们"));
    }

    @Override
    public void onResume() {
        super.onResume();
        //获取成长值信息
        LoginResponse loginResponse = cacheManager.getLoginResponse(activity);
        // Assumes getData() is non-null whenever a login response is cached; only the member is
        // checked.
        if (loginResponse == null || loginResponse.getData().getMember() == null){
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Skipped when no login response with a member is cached, because the growth-value
        // request is keyed by that member's id. The request is sent again on every resume, so the
        // value stays current after returning from other pages.
        params.put("memberId", loginResponse.getData().getMember().getMemberId());
        networkService.getGrowthValue(GrowthValueResponse.class, params, new ApiService.Callback<GrowthValueResponse>() {
            @Override
            public void onSuccess2(Response<GrowthValueResponse> response, GrowthValueResponse growthValueResponse) {
                // A code of 1 means success. Any other code shows the server's message as a toast,
                // and only when that message is non-empty.
                if (growthValueResponse.getCode() == 1){
                    GrowthValueResponse.DataBean.GrowthValueBean memberInfo = growthValueResponse.getData().getMemberInfo();
                    if (memberInfo != null){
                        int growthValue = memberInfo.getGrowthValue();
                        // For example, a growth value of 120 is shown as "成长值 120".
                        growthValueView.setText("成长值 " + (growthValue == 0 ? "0" : growthValue + ""));
                    }
                }else {
                    String errorHint = growthValueResponse.getMessage();
                    if (!TextUtils.isEmpty(errorHint)){
                        ToastUtil.show(activity, errorHint);
                    }
                }
            }

            @Override
            public void onFailure(Response<GrowthValueResponse> response, int errCode, String msg) {
                // Network or parse failures stay silent unless a message is provided.
                if (!TextUtils.isEmpty(msg)){
                    ToastUtil.show(activity, msg);
                }
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        //自动登陆
        LoginHelper.autoLogin(activity, new LoginHelper.LoginCallback() {
            @Override
            public void onLoginSuccess(LoginResponse loginResponse, VocationResponse vocationResponse) {
                refreshUserInfo();
            }

            @Override
            public void onLoginFailed(String errorHint) {

            }
        });
    }

    @Override
    protected void initViews() {
        userPhotoView.setOnClickListener(this);
        growthValueInfoView.setOnClickListener(this);
        rightIconView.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        scanCodeView.setOnClickListener(this);
        paymentView.setOnClickListener(this);
        deliverGoodsView.setOnClickListener(this);
        collectGoodsView.setOnClickListener(this);
        evaluateView.setOnClickListener(this);
        orderAllLayout.setOnClickListener(this);
        runLegsAllLayout.setOnClickListener(this);
        rootView.findViewById(R.id.tv_mine_refund_after_sale).setOnClickListener(this);//退款售后

        //个人管理点击事件
        personalManagementAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions follow the insertion order in initMenuData.
                switch (position){
                    case 0://我要认证
                        // Without a cached login response, or without a member in it, the tap does
                        // nothing.
                        LoginResponse loginResponse = cacheManager.getLoginResponse(activity);
                        if (loginResponse != null){
                            MemberBean member = loginResponse.getData().getMember();
                            if (member != null){
                                String auditStatus = member.getMemberAuthentication();
                                // Status values outside "0" to "3" fall through and do nothing.
                                if (auditStatus.equals("0")){
                                    //没有提交信息
                                    startPage(null, ZSLVerifyActivity.class);
                                }
                                else if (auditStatus.equals("1")){
                                    //已提交待审核
                                    ToastUtil.show(activity,"正在审核...");
                                }
                                else if (auditStatus.equals("2")){
                                    //审核通过
                                    ToastUtil.show(activity,"认证已通过,不能重复认证");
                                }else if (auditStatus.equals("3")){
                                    //审核不通过
                                    showAuditRejectDialog(member.getRefuseReason());
                                }
                            }
                        }
                        break;

                    case 1://完善信息
                        Bundle args = new Bundle();
                        // The person-info page receives fromJumpPage = 2.
                        args.putInt("fromJumpPage", 2);
                        startPage(args, ZSLPersonInfoActivity.class);
                        break;

                    case 2://地址管理
                        startPage(null, ZSLManageAddressActivity.class);
                        break;

                    case 3://我的钱包
                        startPage(null, ZSLWalletActivity.class);
                        break;

                    case 4://我的收藏
                        startPage(null, ZSLCollectActivity.class);
                        break;

                    case 5://我的足迹
                        startPage(null, ZSLFootmarkNewActivity.class);
                        break;

                    case 6://邀请记录
                        // The code is read back from the header text that refreshUserInfo set.
                        // When it is empty (no member or no referral code), the tap is ignored.
                        String inviteCode = invitationCodeView.getText().toString().trim();
                        if (!TextUtils.isEmpty(inviteCode)){
                            Bundle inviteBundle = new Bundle();
                            inviteBundle.putString("invite_code", inviteCode);
                            startPage(inviteBundle, ZSLInviteRecordActivity.class);
                        }
                        break;
                }
            }
        });

        //其他选项点击事件
        otherMenuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions follow the order of otherMenuData.
                switch (position){
                    case 0://问题反馈
                        startPage(null, ZSLFeedbackActivity.class);
                        break;

                    case 1://关于我们
                        Bundle args = new Bundle();
                        // The about page is opened with a title extra; the same activity also
                        // serves the growth-value explanation in onOtherClick.
                        args.putString("webtitle", "关于我们");
                        startPage(args, ZSLAboutUSActivity.class);
                        break;
                }
            }
        });

    }

    @Override
    protected void onOtherClick(View v) {
        // The five order entries pass tab indexes: 0 for all orders, then 1 to 4 in the order
        // payment, delivery, receipt, review.
        switch (v.getId()){
            case R.id.right_iv://消息中心
                startPage(null, ZSLMessageNewActivity.class);
                break;

            case R.id.tv_mine_order_all://我的订单
                onOrderTabClick(0);
                break;

            case R.id.tv_mine_order_payment://待付款
                onOrderTabClick(1);
                break;

            case R.id.tv_mine_order_deliver_goods://待发货
                onOrderTabClick(2);
                break;

            case R.id.tv_mine_order_collect_goods://待收货
                onOrderTabClick(3);
                break;

            case R.id.tv_mine_order_evaluate://待评价
                onOrderTabClick(4);
                break;

            case R.id.tv_mine_refund_after_sale://退款售后
                startPage(null, ZSLRefundAfterSaleActivity.class);
                break;

            case R.id.btn_mine_exit://退出
                showQuitDialog();
                break;

            case R.id.iv_scan_code://点击显示邀请二维码
                // Same guard as the invite-record menu item: without an invite code in the header,
                // no page opens.
                String inviteCode = invitationCodeView.getText().toString().trim();
                if (!TextUtils.isEmpty(inviteCode)){
                    Bundle inviteBundle = new Bundle();
                    inviteBundle.putString("invite_code", inviteCode);
                    startPage(inviteBundle, ZSLInviteQrCodeActivity.class);
                }
                break;

            case R.id.iv_growth_value_info://点击成长值说明信息
                Bundle args = new Bundle();
                args.putString("webtitle","成长值说明");
                startPage(args, ZSLAboutUSActivity.class);
                break;
        }
    }

    /**
     * 点击订单切换
     */
    private void onOrderTabClick(int flag){
    }

    /**
     * 退出
     */
    private void showQuitDialog() {
        // Reuses the quit_dialog layout. The cancel view only closes the dialog; the confirm view
        // performs the logout.
        final LayoutDialog dialog = new LayoutDialog(R.layout.quit_dialog,activity);
        TextView tvCancle = (TextView) dialog.findViewById(R.id.cancle);
        TextView tvReport = (TextView) dialog.findViewById(R.id.report);

        dialog.show();
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the cached login and logged-in flag are cleared, so
                // later reads of the login cache see no user.
                dialog.cancel();

                //清除登录信息
                cacheManager.clearUser(activity);
                cacheManager.setLoggedIn(activity, false);

                //清除用户名密码中的密码
                UserNameAndPassword userNameAndPassword = cacheManager.getUserNameAndPassword(activity);
                // Only the password is blanked; the stored username is saved back unchanged. This
                // assumes a saved credential object exists.
                userNameAndPassword.setPassword("");
                cacheManager.saveUserNameAndPassword(userNameAndPassword, activity);

                //阿里百川logout
                logoutAlibc();

                //跳转到登录界面
                Bundle bundle=new Bundle();
                bundle.putBoolean("loginActivity",true);
                // The login page is started with a loginActivity = true flag.
                startPageWithAnim(bundle,ZSLLoginActivity.class);

                //延迟发送退出广播
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent  = new Intent();
                        intent.setAction("quit");
                        activity.sendBroadcast(intent);
                    }
                }, 500);
            }
        });
    }

    /**
     * 如果百川isLogin为true时，调用logout方法登出百川
     */
    private void logoutAlibc(){
        // Logout is called only when the Baichuan session reports a login, and its success or
        // failure result is ignored.
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        if (alibcLogin.isLogin()) {
            alibcLogin.logout(new AlibcLoginCallback() {
                @Override
                public void onSuccess(int i) {

                }

                @Override
                public void onFailure(int i, String s) {

                }
            });
        }
    }

    /**
     * 审核不通过提示框
     */
    private void showAuditRejectDialog(String refuseReason) {
        // Reuses the quit dialog layout, relabelling its tip, message and confirm button for a
        // rejected verification.
        final LayoutDialog dialog = new LayoutDialog(R.layout.quit_dialog,activity);
        TextView tvCancle = (TextView) dialog.findViewById(R.id.cancle);
        TextView tvTip = (TextView)dialog.findViewById(R.id.tip);
        TextView tvReport = (TextView) dialog.findViewById(R.id.report);
        TextView tvRefuseReason = (TextView)dialog.findViewById(R.id.dialog_txt_1);

        // A null or empty reason falls back to the generic "审核驳回" text, so the message line is
        // never blank.
        if (refuseReason == null){
            refuseReason = "审核驳回";
        }
        else if (refuseReason.equals("")){
            refuseReason = "审核驳回";
        }
        tvRefuseReason.setText(refuseReason);
        tvReport.setText("重新上传");
        tvTip.setText("审核驳回");

        dialog.show();
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // Confirming opens the verification page again so the user can resubmit.
                startPage(null, ZSLVerifyActivity.class);
            }
        });
    }

    /**
     * 更新用户信息
     */
    private void refreshUserInfo(){
        // Without a cached login, only the name label changes; visibility of the growth and
        // invitation views is left as it was.
        LoginResponse loginResponse = cacheManager.getLoginResponse(activity);
        if (loginResponse == null){
            usernameView.setText("登录/注册");
        }
        else{
            growthValueView.setVisibility(View.VISIBLE);
            growthValueInfoView.setVisibility(View.VISIBLE);
            invitationCodeLayout.setVisibility(View.VISIBLE);
            MemberBean member = loginResponse.getData().getMember();
            if (member != null){
                //已认证，显示已认证标志
                authStatusView.setVisibility(View.GONE);
                if (member.getMemberAuthentication().equals("2")){
                    authStatusView.setVisibility(View.VISIBLE);
                }
                String phone = member.getPhone();
                // The phone number doubles as the display name; a null phone shows the
                // login/register prompt instead.
                usernameView.setText(phone == null ? "登录/注册" : phone);
                //邀请码
                String invitationCode = member.getReferralCode();
                invitationCodeView.setText(TextUtils.isEmpty(invitationCode) ? "" : invitationCode);
            }
            else{
                usernameView.setText("登录/注册");
            }
        }
    }




}
