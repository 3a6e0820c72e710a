/*
 * Shows a seller's location on an AMap map together with the user's own position, and opens route
 * planning when a marker is tapped. All setup happens in logBundle, because the init hooks are
 * empty. That setup makes the activity the map's LocationSource, centres the camera on the seller
 * from the "collect" extra, and requests location permission. When permission is granted,
 * PermissionHelper reaches initAMapClient, which starts a single fix. onLocationChanged stores
 * myLatLng and redraws the markers. A marker tap uses myLatLng and the seller coordinates to open
 * the AMap app, or else offers a web route page through a dialog. The MapView lifecycle calls are
 * forwarded from onResume, onPause and onDestroy.
 */
package com.bridenix.yimaotui.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.bridenix.library.permission.PermissionHelper;
import com.bridenix.library.permission.PermissionSettingsHelper;
import com.bridenix.library.permission.WZPPermissionFail;
import com.bridenix.library.permission.WZPPermissionSuccess;
import com.bridenix.library.util.LogUtil;
import com.bridenix.library.view.LayoutDialog;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.homepage.MarkerManager;
import com.bridenix.yimaotui.networkservice.model.ZSLAllCollectSubData;

public class ZSLSaveDatailActivity extends ZSLBaseActivity implements View.OnClickListener, AMapLocationListener, AMap.OnMarkerClickListener, LocationSource {
    private MapView mapView = null;
    //定义amap地图对象
    private AMap aMap;
    //定义一个定位客户端
    private AMapLocationClient locationClient;
    //高德--设置定位参数
    private AMapLocationClientOption locationOption;
    //定义一个定位监听器
    private OnLocationChangedListener locationListener;
    private MarkerManager markerOverlay;
    private LayoutDialog dialog;
    /**
     * One request code ties together checkPermissions, onRequestPermissionsResult and the two
     * methods annotated with it.
     */
    private final static int REQUEST_CODE_LOCATION = 1002;
    //定义一个配置定位的对象
    private MyLocationStyle locationStyle;
    ZSLAllCollectSubData collect;
    boolean isFirstLaunch = true;
    private boolean locationReceived;
    /**
     * Null until the first successful fix. Markers are added only after it is set in
     * onLocationChanged, so a marker tap that calls openNavigation comes after it exists.
     */
    LatLng myLatLng;

    @Override
    public void logBundle(Bundle savedInstanceState) {
        // The title is set through the base class and again through the layout's own back and
        // title views. The back view's clicks reach onClick.
        setTitleAndBackIcon(3, "商家详情",R.mipmap.back_image);
        setContentView(R.layout.activity_savedetail);
        ImageView imageView=(ImageView)findViewById(R.id.back);
        imageView.setImageResource(R.mipmap.back_image);
        imageView.setOnClickListener(this);
        TextView textView=(TextView)findViewById(R.id.title);
        textView.setText("商家详情");
        //获取地图控件引用
        mapView=(MapView)findViewById(R.id.map);
        LogUtil.info("你好","==="+savedInstanceState);
        // AMap's MapView must get onCreate with the saved state before getMap is used. Its other
        // lifecycle calls are forwarded further down.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            // Setting the activity as LocationSource and enabling my-location makes the map call
            // activate and deactivate on it.
            aMap.setLocationSource(this);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.setMyLocationEnabled(true);
        }
        locationStyle=new MyLocationStyle();
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.mlocation));
        // Alpha 0 for both the stroke and the fill hides the accuracy circle, so only the icon is
        // drawn.
        locationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        locationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(locationStyle);
        //对amap添加标记点击监听事件
        aMap.setOnMarkerClickListener(this);
        // Zoom is set first. The later changeLatLng only moves the centre, so level 16 is kept.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        checkPermissions(REQUEST_CODE_LOCATION);
        collect= (ZSLAllCollectSubData) getIntent().getSerializableExtra("collect");
        if(collect!=null) {
            // Coordinates are stored as strings and must be numeric text for parseDouble to
            // succeed.
            if (collect.getLat()!= null && collect.getLng()!= null) {
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.parseDouble(collect.getLat()), Double.parseDouble(collect.getLng()))));
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onOtherClick(View v) {

    }
    //地图标记点击时调用
    @Override
    public boolean onMarkerClick(Marker marker) {

        openNavigation();
        // Returning false leaves the map's default marker handling in place after navigation
        // starts.
        return false;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        mapView.onDestroy();

        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    public void openNavigation() {
        if (isAppInstalled("com.autonavi.minimap")) {
            // 调用高德地图app间导航
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("android.intent.category.DEFAULT"));
            intent.setPackage("com.autonavi.minimap");
            // The start point is the location fix (myLatLng); the destination is the seller's lat
            // and lng.
            intent.setData(Uri.parse("amapuri://route/plan/?sid=" + "BGVIS1" + "&slat=" +myLatLng.latitude+ "&slon=" + myLatLng.longitude + "&sname=" + "我的位置" + "&did="+"BGVIS2" + "&dlat=" + collect.getLat() + "&dlon=" + collect.getLng()+ "&dname=" + "商家位置" + "&dev=" + 0+ "&t=" + 0));
            startActivity(intent);
        } else {
            // The dialog's two buttons are routed to onClick: "cancle" only closes the dialog, and
            // "report" closes it and opens the web route.
            dialog = new LayoutDialog(R.layout.quit_dialog, this);
            TextView txt_Up = (TextView) dialog.findViewById(R.id.cancle);
            TextView txt_Down = (TextView) dialog.findViewById(R.id.report);
            TextView txtContant = (TextView) dialog.findViewById(R.id.dialog_txt_1);
            txtContant.setText("本地未安装高德地图，我们将打开网页版地图");
            txt_Up.setOnClickListener(this);
            txt_Down.setOnClickListener(this);
            dialog.show();
        }

    }

    private boolean isAppInstalled(String packagename) {
        PackageInfo packageInfo;
        try {
            // Looks up the AMap app package. The method returns true when the package manager
            // finds it and false when it throws NameNotFoundException.
            packageInfo = getPackageManager().getPackageInfo("com.autonavi.minimap", 0);

        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        LogUtil.info("你好","定位成功"+aMapLocation.getStreet()+aMapLocation.getLatitude());
            // An error code of 0 is the success case. Any other code falls to the logging branch.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                locationReceived = true;
                // Clearing first keeps a new fix from stacking on markers from an earlier one.
                // After that, MarkerManager redraws around myLatLng, and the seller marker uses
                // the bussloc icon.
                aMap.clear();
                myLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                markerOverlay=new MarkerManager(aMap,null,null,myLatLng,1);
                if (collect != null && collect.getLat() != null && collect.getLng() != null) {
                    markerOverlay.addMarkerWithIcon(new LatLng(Double.parseDouble(collect.getLat()),Double.parseDouble(collect.getLng())),R.mipmap.bussloc);
                }

            }
            else {
            // A failure is only logged, with the SDK's code and text, so myLatLng keeps its
            // previous value.
            String errText = "定位失败," + aMapLocation.getErrorCode()+ ": " + aMapLocation.getErrorInfo();
            Log.e("AmapErr", errText);
        }
    }


    /**
     * Reached through PermissionHelper.dispatchResult when the location permission is granted.
     */
    @WZPPermissionSuccess(requestCode=REQUEST_CODE_LOCATION)
    private void initAMapClient(){
        LogUtil.info("你好","initAMapClient界面上准备定位");
        locationClient = new AMapLocationClient(this);
        locationOption = new com.amap.api.location.AMapLocationClientOption();
        // Asks for one high-accuracy fix with an address, without GPS priority. Results come back
        // in onLocationChanged.
        locationOption.setGpsFirst(false);
        locationOption.setNeedAddress(true);
        //设置定位为单次定位
        locationOption.setOnceLocation(true);
        //设置网络请求的超时30秒，
        locationOption.setHttpTimeOut(30000);
        //设置sdk定位任务的间隔时间为15秒，因为我们是单次定位设置这个间隔时间不会起作用
        locationOption.setInterval(15000);
        //设置定位时执行wifi扫描
        locationOption.setWifiScan(true);
        //设置不开启模拟定位
        locationOption.setMockEnable(false);
        //设置定位回调监听
        locationClient.setLocationListener(this);
        //设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置这个定位的属性
        locationClient.setLocationOption(locationOption);
        //开始定位
        locationClient.startLocation();

    }

    @Override
    public void deactivate() {

        // The map calls this when my-location is turned off. It stops and destroys the client and
        // sets it to null, so the null check in onDestroy skips a second destroy.
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;

    }

    private void checkPermissions(int requestCode) {
        switch (requestCode) {
            case REQUEST_CODE_LOCATION: {
                PermissionHelper.with(this).requestCode(requestCode).permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).request();
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Keeps the map's listener only while the location source is active; deactivate clears it.
        this.locationListener = onLocationChangedListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancle:
                dialog.cancel();
                break;
            case R.id.report:
                dialog.cancel();
                Intent intent=new Intent(this,ZSLAboutUSActivity.class);
                intent.putExtra("webtitle","收藏详情");
                // The web link lists points as longitude first, then latitude, for example
                // from=lng,lat. The start point is myLatLng and the destination is the seller.
                intent.putExtra("link","http://uri.amap.com/navigation?from="+ myLatLng.longitude+","+myLatLng.latitude+",start&to="+collect.getLng()+","+collect.getLat()+",to&mode=car&policy=1&src=mypage&coordinate=gaode&callnative=0");
                LogUtil.info("!!!",intent.getStringExtra("link"));
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.info("你好","定位回调");
        switch (requestCode) {
            case REQUEST_CODE_LOCATION: {
                // Hands the result to PermissionHelper, which routes it by request code to the
                // methods annotated with REQUEST_CODE_LOCATION: initAMapClient on a grant, or
                // location on a denial.
                PermissionHelper.dispatchResult((Object) this, requestCode, permissions);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Reached when the location permission is refused. It offers the system settings page for this
     * package so the user can grant it by hand.
     */
    @WZPPermissionFail(requestCode = REQUEST_CODE_LOCATION)
    private void location() {
        new PermissionSettingsHelper(this).showSettingsDialog("定位", getPackageName());

}
}
