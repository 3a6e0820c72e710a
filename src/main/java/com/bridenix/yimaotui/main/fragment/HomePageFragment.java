package com.bridenix.yimaotui.main.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.lzy.okgo.model.Response;
import com.bridenix.library.permission.WZPPermissionFail;
import com.bridenix.library.permission.WZPPermissionSuccess;
import com.bridenix.library.permission.PermissionHelper;
import com.bridenix.library.permission.PermissionSettingsHelper;
import com.bridenix.library.util.KeyboardUtil;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.library.util.LogUtil;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.view.LayoutDialog;
import com.bridenix.library.view.LoadingDialog;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLApplication;
import com.bridenix.yimaotui.common.ZSLBaseFragment;
import com.bridenix.yimaotui.common.CustomPopWindow;
import com.bridenix.yimaotui.common.view.marqueen.SimpleMarqueeView;
import com.bridenix.yimaotui.common.view.marqueen.TextMarqueeFactory;
import com.bridenix.yimaotui.common.view.marqueen.listener.MarqueeItemClickListener;
import com.bridenix.yimaotui.common.zbarUtil.LocationInfo;
import com.bridenix.yimaotui.common.zbarUtil.ZSLCaptureActivity;
import com.bridenix.yimaotui.homepage.ZSLActivity;
import com.bridenix.yimaotui.homepage.ZSLAnswerActivity;
import com.bridenix.yimaotui.homepage.ZSLMoreBusinessActivity;
import com.bridenix.yimaotui.homepage.ZSlMessageActivity;
import com.bridenix.yimaotui.homepage.MarkerManager;
import com.bridenix.yimaotui.main.util.UpdateDialogListener;
import com.bridenix.yimaotui.main.util.ZSLSuperDialog;
import com.bridenix.yimaotui.mall.ZSLMallActivity;
import com.bridenix.yimaotui.mine.activitynew.ZSLFeedbackActivity;
import com.bridenix.yimaotui.mine.activitynew.ZSLMessageNewActivity;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.model.RegisterResponse;
import com.bridenix.yimaotui.networkservice.model.ZSLMsgResponse;
import com.bridenix.yimaotui.networkservice.model.ZSLMsgSubData;
import com.bridenix.yimaotui.networkservice.modelnew.entity.ArticleBean;
import com.bridenix.yimaotui.networkservice.modelnew.entity.MemberBean;
import com.bridenix.yimaotui.networkservice.modelnew.entity.NoticesBean;
import com.bridenix.yimaotui.networkservice.modelnew.entity.PosterBean;
import com.bridenix.yimaotui.networkservice.modelnew.entity.VersionBean;
import com.bridenix.yimaotui.networkservice.modelnew.response.ArticleResponse;
import com.bridenix.yimaotui.networkservice.modelnew.response.NoticesResponse;
import com.bridenix.yimaotui.networkservice.modelnew.response.PosterMsgResponse;
import com.bridenix.yimaotui.networkservice.modelnew.response.PosterNearGrantResponse;
import com.bridenix.yimaotui.networkservice.modelnew.response.VersionResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/***
 首页
 */
public class HomePageFragment extends ZSLBaseFragment implements AMapLocationListener, AMap.OnCameraChangeListener, AMap.OnMarkerClickListener, LocationSource {

    private final static int MSG_REFRESH = 0;
    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_LOCATION = 1002;

    private ObjectAnimator rotationAnimator;

    private View rootView, statusView, noticeLayout;
    private SimpleMarqueeView marqueeView;
    private View closeNoticeView;
    private RelativeLayout activityLayout;
    private ImageView activityImage, locateImage, refreshImage;
    private TextureMapView mapView = null;
    private AMap aMap;
    TextView locationText;

    private TextView activityNameView, feedbackView, searchTypeText, searchView;
    private EditText searchEdit;

    ImageView scanIcon, superPackageIcon;
    static TextView msgReceiveView, msgCountView;
    static LinearLayout msgLayout;

    LatLng currentLatLng, cameraTarget;

    private MyLocationStyle locationStyle;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    private MarkerManager posterOverlay;


    private ArticleBean activityBean;

    private boolean firstCreate = true;
    private boolean errorNotified = true;

    private List<ZSLSuperDialog> dialogs = new ArrayList<>();

    private int searchType = 160;

    private LoadingDialog loadingDialog;

    private ZSLSuperDialog superDialog;

    private boolean locateFlag;

    private List<PosterBean> posters = new ArrayList<>();

    private String keyWords = "", mallKeyWords = "";

    /**
     * Two message kinds share this handler: MSG_REFRESH runs a self-rescheduling poll, and 1970
     * shows the super red-packet dialog. Both are removed in onPause, so neither fires while the
     * fragment is paused.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH:
                    // The list is emptied before the reload, so until superGrant answers, tapping
                    // the super-package icon shows the "none nearby" toast.
                    posters.clear();
                    // loadSuperGrant reads currentLatLng without a null check, so this guard is
                    // its precondition.
                    if (currentLatLng != null) {
                        loadSuperGrant();
                    }
                    // Each round also refreshes the unread-messages bar; an expired login stops
                    // the poll there.
                    if (cacheManager.getLoginResponse(activity) != null) {
                        checkMemberInfo();
                    }
                    // The delay is 40 plus 0..19, i.e. 40 to 59 seconds (for example nextInt gives
                    // 7, so 47000 ms).
                    Random random = new Random();
                    int time = 40 + random.nextInt(20);
                    handler.sendEmptyMessageDelayed(MSG_REFRESH, time * 1000);
                    break;

                case 1970:
                    loadingDialog.dismiss();
                    // The Date is taken when the icon is tapped, not when this message is handled.
                    Date date = (Date) msg.obj;
                    ZSLSuperDialog d = new ZSLSuperDialog();
                    d.setPosters(posters, activity, date);
                    // At most one ZSLSuperDialog is kept in dialogs. The old one is dismissed
                    // before the new one is shown, so repeated taps never stack dialogs.
                    if (dialogs.size() == 0) {
                        dialogs.add(d);
                        d.show(((FragmentActivity) activity).getSupportFragmentManager(), "super");
                        return;
                    }
                    dialogs.get(0).dismiss();
                    dialogs.clear();
                    d.show(((FragmentActivity) activity).getSupportFragmentManager(), "super");
                    dialogs.add(d);
                    break;
            }

        }
    };

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_homepage, null);
        initViews(savedInstanceState);
        // Asked after initViews so that aMap exists when the permission success callback starts
        // locating.
        requestPermission(REQUEST_LOCATION);
        return rootView;
    }

    private void initViews(Bundle savedInstanceState) {
        statusView = rootView.findViewById(R.id.view_status);
        noticeLayout = rootView.findViewById(R.id.ll_notice);
        marqueeView = rootView.findViewById(R.id.marqueeView);
        locationText = rootView.findViewById(R.id.current_location);
        msgReceiveView = rootView.findViewById(R.id.tv_msgreceive);
        msgCountView = rootView.findViewById(R.id.tv_msgcount);
        scanIcon = rootView.findViewById(R.id.right_iv);
        superPackageIcon = rootView.findViewById(R.id.super_package);
        activityLayout = rootView.findViewById(R.id.ll_activity);
        activityImage = rootView.findViewById(R.id.iv_activity);
        activityNameView = rootView.findViewById(R.id.tv_activity_name);
        msgLayout = rootView.findViewById(R.id.lay_msg);
        rootView.findViewById(R.id.location).setVisibility(View.VISIBLE);
        locationText.setText("附近商家");
        locationText.setVisibility(View.GONE);
        scanIcon.setVisibility(View.VISIBLE);
        scanIcon.setImageResource(R.mipmap.scan);
        mapView = rootView.findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        locateImage = rootView.findViewById(R.id.img_loc);
        refreshImage = rootView.findViewById(R.id.img_refresh);
        closeNoticeView = rootView.findViewById(R.id.iv_close_notice);
        feedbackView = rootView.findViewById(R.id.tv_homepage_feedback);
        searchTypeText = rootView.findViewById(R.id.tv_search_select);
        searchTypeIcon = rootView.findViewById(R.id.iv_search_select);
        searchEdit = rootView.findViewById(R.id.map_search);
        searchView = rootView.findViewById(R.id.tv_search);

        // The map is obtained and configured once. The location layer is turned on, but the
        // default locate and zoom buttons are hidden in favour of img_loc.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setLocationSource(this);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位

        }
        locationStyle = new MyLocationStyle();
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.mlocation));
        // A fully transparent stroke and fill hide the accuracy circle, leaving only the custom
        // icon.
        locationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        locationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(locationStyle);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
    }

    //权限申请
    private void requestPermission(int permissionCode) {
        switch (permissionCode) {
            case REQUEST_CAMERA:
                LogUtil.info("你好", "准备申请定位的权限");
                PermissionHelper.with(this).requestCode(REQUEST_CAMERA).permissions(Manifest.permission.CAMERA).request();
                break;
            case REQUEST_LOCATION:
                PermissionHelper.with(this).requestCode(REQUEST_LOCATION).permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).request();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        int statusBarHeight = CommonUtil.getStatusBarHeight(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusView.setLayoutParams(layoutParams);

        utils.displayResourceImage(activity, R.mipmap.homepage_activity, activityImage);

        loadNotices();
        checkVersion();
        loadArticle();
    }

    @Override
    protected void initViews() {
        locateImage.setOnClickListener(this);
        refreshImage.setOnClickListener(this);
        locationText.setOnClickListener(this);
        scanIcon.setOnClickListener(this);
        msgLayout.setOnClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnCameraChangeListener(this);
        superPackageIcon.setOnClickListener(this);
        closeNoticeView.setOnClickListener(this);
        activityLayout.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        marqueeView.setOnItemClickListener(new MarqueeItemClickListener() {
            @Override
            public void onItemClick(View marqueeItem, Object o, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("flag", "system_msg");
                startPage(bundle, ZSLMessageNewActivity.class);
            }
        });
        searchTypeText.setOnClickListener(this);
        searchView.setOnClickListener(this);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only in red-packet mode (161). Emptying the box reloads markers without a
                // keyword and restarts the poll. The pending refresh is removed first, so this
                // path leaves exactly one queued.
                if (searchType == 161) {
                    keyWords = searchEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(keyWords)) {
                        loadNearbyPosters();
                        handler.removeMessages(MSG_REFRESH);
                        handler.sendEmptyMessage(MSG_REFRESH);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A search runs when no key event comes with the action, or on the key-down
                    // event only. Returning false leaves the IME's default handling in place.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        doSearch();
                    }

                }
                return false;
            }
        });
    }

    @Override
    protected void onOtherClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close_notice:
                noticeLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_search_select://类型下拉提示框
                showSearchTypeMenu();
                break;
            case R.id.tv_search://搜索
                doSearch();
                break;
            case R.id.img_refresh:
                Animation rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.rotate);
                rotateAnim.setInterpolator(new LinearInterpolator());
                // Location-dependent reloads only run once a fix exists. The spin plays either
                // way.
                if (rotateAnim != null) {
                    refreshImage.startAnimation(rotateAnim);
                }
                if (currentLatLng != null) {
                    loadNearbyPosters();
                    loadSuperGrant();
                }
                break;
            case R.id.img_loc:
                if (currentLatLng != null) {
                    // Recenters and resets the zoom to 16, the same level used after a new fix.
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(currentLatLng));
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(16.0F));
                    loadNearbyPosters();
                }
                break;
            case R.id.super_package:
                // The dialog is raised through the handler with the tap time. The loading dialog
                // opened here is dismissed in the 1970 case.
                if (posters != null && posters.size() > 0) {
                    loadingDialog = new LoadingDialog(activity);
                    loadingDialog.setMessage("超级红包正在来袭...");
                    loadingDialog.show();
                    Message msg = handler.obtainMessage();
                    msg.what = 1970;
                    msg.obj = new Date();
                    handler.sendMessage(msg);
                } else {
                    ToastUtil.show(activity, "你所在位置暂无超级红包");
                }

                break;
            case R.id.ll_activity:
                Bundle b = new Bundle();
                // The page opens even before loadArticle returns. It then gets no activityBean.
                if (activityBean != null) {
                    b.putSerializable("activityBean", activityBean);
                }
                startPage(b, ZSLActivity.class);
                break;
            case R.id.tv_homepage_feedback://建议与意见
                startPage(null, ZSLFeedbackActivity.class);
                break;
            case R.id.lay_msg:
                Intent intent = new Intent(activity, ZSlMessageActivity.class);
                // Request code 10 is shared by the message, scan and more-business pages.
                startActivityForResult(intent, 10);
                break;
            case R.id.right_iv://扫一扫
                requestPermission(REQUEST_CAMERA);
                break;
            case R.id.current_location:
                Intent intent1 = new Intent(activity, ZSLMoreBusinessActivity.class);
                startActivityForResult(intent1, 10);
                break;
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        Bundle bb = getArguments();
        // Push extras arrive as fragment arguments. A non-empty alert text is shown in the message
        // bar.
        if (bb != null) {
            String thetitle = bb.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            String string = bb.getString(JPushInterface.EXTRA_ALERT);

            if (string != null && !string.equals("")) {
                showMessage(string);
            }

            String extraString = bb.getString(JPushInterface.EXTRA_EXTRA);
        }
        // With a known position, the refresh poll restarts from now and markers reload.
        if (currentLatLng != null) {
            handler.removeMessages(MSG_REFRESH);
            handler.sendEmptyMessage(MSG_REFRESH);
            loadNearbyPosters();
        }
    }

    /**
     * Static so it can be called without a fragment reference. It writes to the static views
     * assigned in initViews; before this fragment's views exist it does nothing.
     */
    public static void showMessage(String string) {
        if (msgLayout == null) {
            return;
        }
        msgLayout.setVisibility(View.VISIBLE);
        msgCountView.setVisibility(View.VISIBLE);
        msgReceiveView.setVisibility(View.VISIBLE);
        msgReceiveView.setText(string);


        // The addition happens before the string concatenation, so a locationMode of 4 shows "5",
        // not "41". Values above 99 show "99+".
        if (LocationInfo.locationMode <= 99) {
            msgCountView.setText(LocationInfo.locationMode + 1 + "");
        } else {
            msgCountView.setText("99+");
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (mapView != null) {
            mapView.onResume();
        }
        // A new one-shot fix is requested each time the fragment becomes visible.
        if (locationClient != null) {
            locationClient.startLocation();
        }
        if (handler != null) {
            handler.removeMessages(MSG_REFRESH);
            handler.sendEmptyMessage(MSG_REFRESH);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops locating. The queued refresh and super-dialog messages are dropped so they cannot
        // run while paused.
        deactivate();
        handler.removeMessages(MSG_REFRESH);
        handler.removeMessages(1970);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Nulled after onDestroy so the null checks elsewhere skip the destroyed client.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * Runs through PermissionHelper only after both location permissions are granted. Until then
     * locationClient stays null, and onVisible, deactivate and onDestroy skip it.
     */
    @WZPPermissionSuccess(requestCode = REQUEST_LOCATION)
    private void initAMapClient() {
        LogUtil.info("你好", "initAMapClient界面上准备定位");
        locationClient = new AMapLocationClient(activity.getApplicationContext());
        locationClient.setLocationListener(this);
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setNeedAddress(true);
        // One-shot mode, so each startLocation call (here and in onVisible) yields a single fix
        // through onLocationChanged.
        locationOption.setOnceLocation(true);
        locationOption.setWifiActiveScan(true);
        locationOption.setWifiScan(true);
        locationOption.setMockEnable(false);
        locationOption.setInterval(15 * 1000);
        locationOption.setGpsFirst(false);
        // 30000 ms is a 30-second network timeout for a locating request.
        locationOption.setHttpTimeOut(30000);
        locationOption.setLocationCacheEnable(true);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }


    @WZPPermissionFail(requestCode = REQUEST_LOCATION)
    private void location() {
        PermissionSettingsHelper permissionSettingsHelper = new PermissionSettingsHelper(activity);
        permissionSettingsHelper.showSettingsDialog("定位", activity.getPackageName());
    }


    @WZPPermissionSuccess(requestCode = REQUEST_CAMERA)
    private void __scan() {
        Intent scanService = new Intent(activity, ZSLCaptureActivity.class);
        startActivityForResult(scanService, 10);
    }

    @WZPPermissionFail(requestCode = REQUEST_CAMERA)
    private void camera() {
        new PermissionSettingsHelper(activity).showSettingsDialog("打开相机", activity.getPackageName());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.info("你好", "定位回调");
        switch (requestCode) {
            case REQUEST_CAMERA:
                // Forwards the result to PermissionHelper, which calls the method annotated with
                // the matching requestCode for success or failure.
                PermissionHelper.dispatchResult((Object) this, REQUEST_CAMERA, permissions);
                break;
            case REQUEST_LOCATION:
                PermissionHelper.dispatchResult((Object) this, REQUEST_LOCATION, permissions);
                break;
        }
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        LogUtil.info("你好", "onLocationChanged");
        if (amapLocation != null) {
            // An error code of 0 means a valid fix. The position is also published in
            // ZSLApplication.location for other screens.
            if (amapLocation.getErrorCode() == 0) {
                currentLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                ZSLApplication.location = currentLatLng;
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(currentLatLng));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(16.0F));
                // Marker loading is posted to the UI thread because its callback clears and
                // redraws the map.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadNearbyPosters();
                    }
                });

            } else {
                // errorNotified starts true and is never reset, so the failure toast appears at
                // most once per fragment instance.
                if (errorNotified) {
                    String errorText = "定位失败," + amapLocation.getErrorCode() + ": " +
                            amapLocation.getErrorInfo();
                    LogUtil.info("你好", "==" + errorText);
                    ToastUtil.show(activity, "定位失败，请检查网络");
                    errorNotified = false;
                }
            }
        }

    }


    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /***
     * 记录地图移动结束后的中心点
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Stores the map's center after each pan or zoom ends.
        cameraTarget = cameraPosition.target;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers without an attached PosterBean are ignored. Returning false lets the map run its
        // default marker-click handling as well.
        if (marker.getObject() != null) {
            PosterBean posterBean = (PosterBean) marker.getObject();
            openPosterDetail(posterBean);
        }
        return false;
    }

    /**
     * The member id comes from the stored user info and is read without a null check.
     */
    private void openPosterDetail(PosterBean bean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("posterConditionId", bean.getPosterConditionId());
        map.put("posterMsgId", bean.getPosterMsgId());
        map.put("memberId", cacheManager.getLoginResponse(activity).getData().getMember().getMemberId());
        map.put("requestType", "0");
        map.put("sellerId", bean.getSellerId());
        map.put("requestOrigion", "1");
        networkService.postPosterMsg("posterMsgDetail", PosterMsgResponse.class, map, new ApiService.Callback<PosterMsgResponse>() {
            @Override
            public void onSuccess2(Response<PosterMsgResponse> response, PosterMsgResponse posterResponse) {
                // Code 1 opens the answer page with the current red-packet keyword. Any other code
                // only shows the server message, if it has one.
                if (posterResponse.getCode() == 1) {
                    Bundle bb = new Bundle();
                    bb.putString("keyWords", keyWords);
                    bb.putSerializable("posterMsgBean", posterResponse.getData().getPosterMsg());
                    startPage(bb, ZSLAnswerActivity.class);
                    return;
                }
                if (!TextUtils.isEmpty(posterResponse.getMessage())) {
                    ToastUtil.show(activity, posterResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Response<PosterMsgResponse> response, int errorCode, String msg) {
            }
        });
    }

    private void loadNearbyPosters() {
        MemberBean memberBean = cacheManager.getLoginResponse(activity).getData().getMember();
        // 尚未定位成功时没有坐标可用
        if (memberBean != null && currentLatLng != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("memberId", memberBean.getMemberId());
            map.put("keyWords", keyWords);
            map.put("lng", "" + currentLatLng.longitude);
            map.put("lat", "" + currentLatLng.latitude);
            networkService.postPosterCondition("nearGrant", PosterNearGrantResponse.class, map, new ApiService.Callback<PosterNearGrantResponse>() {
                @Override
                public void onSuccess2(Response<PosterNearGrantResponse> response, PosterNearGrantResponse nearPosterResponse) {
                    // Markers are cleared before the code check, so a response with code other
                    // than 1 leaves the map empty.
                    aMap.clear();
                    if (nearPosterResponse.getCode() == 1) {
                        // This local list shadows the posters field. The field that feeds the
                        // super dialog is only replaced by loadSuperGrant.
                        List<PosterBean> posters = nearPosterResponse.getData().getConditionList();
                        List<LatLng> latLngList = new ArrayList<>();
                        if (posters != null) {//保存坐标
                            for (PosterBean posterBean : posters) {
                                // LatLng takes latitude first. A lat or lng that is not a number
                                // makes parseDouble throw.
                                latLngList.add(new LatLng(Double.parseDouble(posterBean.getLat()), Double.parseDouble(posterBean.getLng())));
                            }
                        }
                        posterOverlay = new MarkerManager(aMap, posters, latLngList, currentLatLng, activity);
                        posterOverlay.addPosterMarkers();
                    }
                }

                @Override
                public void onFailure(Response<PosterNearGrantResponse> response, int errorCode, String msg) {
                }
            });
            // Each call also replaces the pending MSG_REFRESH with an immediate one, which reloads
            // super red packets for the same position (one polling chain at a time).
            if (handler != null) {
                handler.removeMessages(MSG_REFRESH);
                handler.sendEmptyMessage(MSG_REFRESH);
            }

        }
    }

    /**
     * Callers must ensure currentLatLng is non-null, because it is read without a check. grantType
     * "2" is sent with the request.
     */
    private void loadSuperGrant() {
        MemberBean memberBean = cacheManager.getLoginResponse(activity).getData().getMember();
        if (memberBean != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("memberId", memberBean.getMemberId());
            map.put("lng", "" + currentLatLng.longitude);
            map.put("lat", "" + currentLatLng.latitude);
            map.put("grantType", "2");
            networkService.postPosterCondition("superGrant", PosterNearGrantResponse.class, map, new ApiService.Callback<PosterNearGrantResponse>() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                public void onSuccess2(Response<PosterNearGrantResponse> response, PosterNearGrantResponse superResponse) {
                    if (superResponse.getCode() == 1) {
                        // Replaces the list used by the super-package icon. A null or empty list
                        // there shows the "none nearby" toast.
                        posters = superResponse.getData().getConditionList();
                        if (posters != null && posters.size() > 0) {
                            // The animator is created once. One cycle turns 0 to 360 and back to 0
                            // over 5 seconds and repeats forever. Later successes only resume it.
                            if (rotationAnimator == null) {
                                rotationAnimator = ObjectAnimator.ofFloat(superPackageIcon, "rotationY", 0f, 360f, 0f);
                                rotationAnimator.setDuration(5 * 1000);
                                rotationAnimator.setRepeatCount(Animation.INFINITE);
                                rotationAnimator.setRepeatMode(Animation.RESTART);
                                rotationAnimator.start();
                            } else {
                                rotationAnimator.resume();
                            }
                        }
                    } else {
                        // Any non-success result or failure stops the spin. pause then end leaves
                        // it at its end value.
                        if (rotationAnimator != null && rotationAnimator.isRunning()) {
                            rotationAnimator.pause();
                            rotationAnimator.end();
                        }
                    }
                }

                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void onFailure(Response<PosterNearGrantResponse> response, int errorCode, String msg) {
                    if (rotationAnimator != null && rotationAnimator.isRunning()) {
                        rotationAnimator.pause();
                        rotationAnimator.end();
                    }
                }
            });
        }
    }

    /**
     * 获取公告
     */
    private void loadNotices() {
        HashMap<String, String> map = new HashMap<>();
        map.put("position", "1");
        networkService.postNotice("info", NoticesResponse.class, map, new ApiService.Callback<NoticesResponse>() {
            @Override
            public void onSuccess2(Response<NoticesResponse> response, NoticesResponse noticesResponse) {
                if (noticesResponse.getCode() == 1) {
                    List<NoticesBean> noticesBeanList = noticesResponse.getData().getNotices();
                    // The bar is shown only for a non-empty notice list. An empty list or a failed
                    // request hides it.
                    if (noticesBeanList != null && noticesBeanList.size() > 0) {
                        noticeLayout.setVisibility(View.VISIBLE);
                        List<String> stringList = new ArrayList<>();
                        for (NoticesBean noticesBean : noticesBeanList) {
                            stringList.add(noticesBean.getTitle());
                        }
                        TextMarqueeFactory marqueeFactory = new TextMarqueeFactory<>(activity);
                        marqueeFactory.setData(stringList);
                        marqueeView.setMarqueeFactory(marqueeFactory);
                        marqueeView.startFlipping();
                    } else {
                        noticeLayout.setVisibility(View.GONE);
                    }
                } else {
                    String msg = noticesResponse.getMessage();
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.show(activity, msg);
                    }
                }


            }

            @Override
            public void onFailure(Response<NoticesResponse> response, int errorCode, String msg) {
                noticeLayout.setVisibility(View.GONE);
            }
        });
    }

    /***
     * 刷新优惠活动数据
     */
    private void loadArticle() {
        networkService.postBaseApi("/article/5", ArticleResponse.class, new ApiService.Callback<ArticleResponse>() {
            @Override
            public void onSuccess2(Response<ArticleResponse> response, ArticleResponse articleResponse) {
                if (articleResponse.getCode() == 1) {
                    ArticleBean articleBean = articleResponse.getData().getArticle();
                    if (articleBean != null) {
                        activityBean = articleBean;
                        // Falls back to the "攻略" label when the article has no title.
                        activityNameView.setText(TextUtils.isEmpty(articleBean.getTitle()) ? "攻略" : articleBean.getTitle());
                    }
                }
            }

            @Override
            public void onFailure(Response<ArticleResponse> response, int errorCode, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.show(activity, msg);
                }
            }
        });
    }

    /***
     * 检测版本更新
     */
    private void checkVersion() {
        HashMap<String, String> map = new HashMap<>();
        map.put("position", "1");
        networkService.checkVersion(VersionResponse.class, map, new ApiService.Callback<VersionResponse>() {
            @Override
            public void onSuccess2(Response<VersionResponse> response, VersionResponse versionResponse) {
                if (versionResponse.getCode() == 1) {
                    VersionBean versionBean = versionResponse.getData().getVersion();
                    if (versionBean != null) {
                        String versionAndroid = versionBean.getVersionAndroid();
                        String currentCode = String.valueOf(CommonUtil.getVersionCode(activity));
                        // commonLink is stored in ZSLApplication.userLocation whether or not an
                        // update is needed.
                        ZSLApplication.userLocation = versionBean.getCommonLink();
                        if (CommonUtil.needUpdate(currentCode, versionAndroid)) {
                            String downloadUrl = versionBean.getAndroidLink();
                            // The update dialog appears only when an update is needed and the
                            // download link is not empty.
                            if (downloadUrl != null && !downloadUrl.equals("")) {
                                LayoutDialog versionDialog = new LayoutDialog(R.layout.quit_dialog, activity);
                                // The dialog cannot be cancelled by touch or cancel. The first
                                // back press is consumed, so it can only be left through its own
                                // buttons.
                                versionDialog.setCancelable(false);
                                versionDialog.setCanceledOnTouchOutside(false);
                                versionDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                    @Override
                                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                                            return true;
                                        }
                                        return false;
                                    }
                                });
                                new UpdateDialogListener(versionDialog, activity, downloadUrl);
                                versionDialog.show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Response<VersionResponse> response, int errorCode, String msg) {
            }
        });

    }

    private void checkMemberInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("memberId", cacheManager.getLoginResponse(activity).getData().getMember().getMemberId());
        networkService.postMemberToken("getMemberInfo", RegisterResponse.class, map, new ApiService.Callback<RegisterResponse>() {
            @Override
            public void onSuccess2(Response<RegisterResponse> response, RegisterResponse registerResponse) {
                loadMessages();
            }

            @Override
            public void onFailure(Response<RegisterResponse> response, int errorCode, String msg) {
                // An expired-login message stops the refresh poll. Any other non-null message
                // still loads messages, and a null message does nothing.
                if (msg != null) {
                    if (msg.equals("登录已过期")) {
                        handler.removeMessages(MSG_REFRESH);
                    } else {
                        loadMessages();
                    }
                }
            }
        });
    }


    /***
     * 获取未读消息
     */
    private void loadMessages() {
        HashMap<String, String> map = new HashMap<>();
        String userId = cacheManager.getMemberId(activity);
        map.put("pageNO", "1");
        map.put("mId", userId);
        // Requests the first page of messages whose read state is 0 or 3.
        map.put("readState", "0,3");
        networkService.postPosterNoToken("myMsg", ZSLMsgResponse.class, map, new ApiService.Callback<ZSLMsgResponse>() {
            @Override
            public void onSuccess2(Response<ZSLMsgResponse> response, ZSLMsgResponse msgResponse) {
                if (msgResponse.getStatus() == 1) {
                    // Totals above 99 show "99+". The trailing space after the number is part of
                    // the displayed text.
                    if (msgResponse.getData().getTotal() > 99) {
                        msgCountView.setText("99+");
                    } else {
                        msgCountView.setText(msgResponse.getData().getTotal() + " ");
                    }
                    List<ZSLMsgSubData> subDataList = msgResponse.getData().getData();
                    if (subDataList != null && subDataList.size() > 0) {
                        // locationMode holds the size of this page, which showMessage later uses
                        // as its count base.
                        LocationInfo.locationMode = subDataList.size();
                        msgReceiveView.setText(subDataList.get(0).getTitle());
                        msgLayout.setVisibility(View.VISIBLE);
                        msgCountView.setVisibility(View.VISIBLE);
                        msgReceiveView.setVisibility(View.VISIBLE);
                    } else {
                        // The bar hides when no messages come back. The count and text views
                        // become INVISIBLE, so they keep their space.
                        msgLayout.setVisibility(View.GONE);
                        msgCountView.setVisibility(View.INVISIBLE);
                        msgReceiveView.setVisibility(View.INVISIBLE);
                    }

                }
            }

            @Override
            public void onFailure(Response<ZSLMsgResponse> response, int errorCode, String msg) {
                if (msg != null) {
                    if (msg.equals("登录已过期")) {
                        handler.removeMessages(MSG_REFRESH);
                    }
                }
            }
        });
    }

    private void doSearch() {
        // The keyboard is hidden first so it does not cover the page or the map that updates next.
        KeyboardUtil.hideKeyboard(activity);
        if (searchType == 160) {
            mallKeyWords = searchEdit.getText().toString().trim();
            Bundle bb = new Bundle();
            bb.putString("keyWords", mallKeyWords);
            startPage(bb, ZSLMallActivity.class);
        } else {
            // In red-packet mode the keyword is kept in keyWords, so later refreshes and the
            // answer page use the same filter.
            keyWords = searchEdit.getText().toString().trim();
            loadNearbyPosters();
        }
    }

    private ImageView searchTypeIcon;

    private void showSearchTypeMenu() {
        searchTypeIcon.setImageResource(R.mipmap.mall_list_icon_price_asc_selected);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_search_select, null);
        // The popup is 60dp wide and sits 20 px below the type label. The arrow icon switches to
        // its open state until a choice is made.
        final CustomPopWindow popWindow = new CustomPopWindow.Builder(activity)
                .setContentView(contentView).setSize(CommonUtil.dp2px(activity, 60.0F), ViewGroup.LayoutParams.WRAP_CONTENT).create().showAsDropDown(searchTypeText, 0, 20);
        RadioGroup radioGroup = contentView.findViewById(R.id.rg_select_type);

        // The radio button is pre-checked to match the current mode before the listener is
        // attached, so the initial check does not trigger a switch.
        if (searchType == 160) {
            radioGroup.check(R.id.rb_select_type_goods);
        } else if (searchType == 161) {
            radioGroup.check(R.id.rb_select_type_red_packet);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                popWindow.dismiss();
                // setText("") fires the text watcher before searchType changes below. When leaving
                // red-packet mode the watcher still sees 161, clears keyWords and reloads
                // unfiltered markers.
                searchEdit.setText("");
                searchTypeIcon.setImageResource(R.mipmap.mall_list_icon_price_des_normal);
                switch (checkedId) {
                    // 160 is goods search: the text opens the mall page. 161 is red-packet search:
                    // the text filters map markers. Each switch clears the keyword of the mode
                    // being entered.
                    case R.id.rb_select_type_goods://商品
                        keyWords = "";
                        searchType = 160;
                        searchTypeText.setText("商品");
                        searchEdit.setHint("请输入商品名称");
                        break;
                    case R.id.rb_select_type_red_packet://红包
                        mallKeyWords = "";
                        searchType = 161;
                        searchTypeText.setText("红包");
                        searchEdit.setHint("请输入关键字");
                        break;
                    default:
                        break;
                }
            }
        });

    }


}
