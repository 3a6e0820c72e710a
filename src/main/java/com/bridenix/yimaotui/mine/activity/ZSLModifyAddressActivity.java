/*
 * Lets the user enter or edit a delivery address: a consignee name, a phone number, a
 * province/city/county/town region picked in a dialog, and a detail line, which are then posted to
 * the server. initData fills the form and the eight region name and code fields from an
 * AddressBean passed in the extras, and onLocationSelected replaces those fields when the dialog
 * returns a choice. onResume requests storage permissions, and on success loadAddressData reads
 * the region lists from the local dictionary and finds where the current region sits in each list.
 * showAddressDialog passes those lists and positions to the dialog when it first builds it, and
 * saveAddress validates the form and posts it with the method "save" or "edit", chosen from
 * pageType.
 */
package com.bridenix.yimaotui.mine.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.bridenix.library.permission.PermissionChecker;
import com.bridenix.library.permission.PermissionHelper;
import com.bridenix.library.permission.PermissionSettingsHelper;
import com.bridenix.library.permission.WZPPermissionFail;
import com.bridenix.library.permission.WZPPermissionSuccess;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.model.Location;
import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;
import com.bridenix.yimaotui.networkservice.modelnew.entity.AddressBean;
import com.bridenix.yimaotui.personinfo.addressSelect.AddressPicker;
import com.bridenix.yimaotui.personinfo.addressSelect.AddressSelectDialog;
import com.bridenix.yimaotui.personinfo.addressSelect.LocationCallback;
import com.bridenix.yimaotui.personinfo.addressSelect.dict.sqlite.AddressDictManager;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is both the location callback and the dismiss listener of its own
 * AddressSelectDialog, so a region choice and a request to close the picker both come back here.
 */
public class ZSLModifyAddressActivity extends ZSLBaseActivity implements AddressPicker.DismissListener,LocationCallback {
    private TextView addressView;
    private LinearLayout selectAddressLayout;
    private EditText nameEdit,phoneEdit,detailAddressEdit;

    private AddressSelectDialog addressSelectDialog;
    private AddressBean addressBean;
    private AddressDictManager addressLoader;

    /**
     * Region names are shown in addressView and sent as province/city/country/town, and the
     * matching codes below are sent beside them; all eight stay null until initData or
     * onLocationSelected sets them.
     */
    private String province;
    private String city;
    private String country;
    private String town;
    private String provinceCode;
    private String cityCode;
    private String countryCode;
    private String townCode;
    private String fullAddress;

    /**
     * This request code links the permission request, the dispatch in onRequestPermissionsResult
     * and the two annotated result methods; all four must use the same value.
     */
    private static final int PERMISSION_REQUEST_CODE = 1003;
    /**
     * Set only by onPermissionDenied, this flag makes onResume stop asking again until the storage
     * permissions are granted elsewhere, for example in system settings.
     */
    private boolean permissionRefused = false;
    /**
     * Becomes true only when loadAddressData finds at least one non-empty region name; it is
     * passed to the dialog constructor and decides whether lists and initial positions are given
     * to the dialog.
     */
    private boolean hasLocationData = false;

    /**
     * These hold one region list per level and the position of the current region in each list; an
     * index stays -1 when its list was empty or no entry matched both name and code.
     */
    List<Location> townList = null;
    List<Location> countryList = null;
    List<Location> cityList = null;
    List<Location> provinceList = null;
    int townIndex = -1;
    int countryIndex = -1;
    int cityIndex = -1;
    int provinceIndex = -1;
    private String pageType = "";
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Only "add" or "edit" sets a title; with any other value, or none, the title bar is left
        // unchanged.
        pageType = getIntent().getStringExtra("pageType");
        if(!TextUtils.isEmpty(pageType)){
            if(pageType.equals("add")){
                setTitleBarMode(2, R.mipmap.back_image, new String[]{"新增收货地址", "保存"});
            }else if(pageType.equals("edit")){
                setTitleBarMode(2, R.mipmap.back_image, new String[]{"修改收货地址", "保存"});
            }
        }
        setContentView(R.layout.activity_modify_address);
        nameEdit = (EditText) findViewById(R.id.et_name);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        selectAddressLayout = (LinearLayout) findViewById(R.id.select_address);
        addressView = (TextView) findViewById(R.id.et_address);
        detailAddressEdit = (EditText) findViewById(R.id.et_address_2);
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The form is prefilled only when an addressBean extra is present; otherwise every
            // field stays empty and the region strings stay null.
            addressBean = (AddressBean) extras.getSerializable("addressBean");
            if (addressBean != null) {
                nameEdit.setText(addressBean.getConsignee());
                phoneEdit.setText(addressBean.getPhone());
                detailAddressEdit.setText(addressBean.getAddress());

                // Non-empty names are joined with spaces, for example province "A", an empty city,
                // county "C" and town "D" give "A C D"; if the town is empty, the text ends in a
                // trailing space.
                StringBuffer buffer = new StringBuffer();

                province = addressBean.getProvince();
                city = addressBean.getCity();
                country = addressBean.getCountry();
                town = addressBean.getTown();
                if (!TextUtils.isEmpty(province)) {
                    buffer.append(province).append(" ");
                }
                if (!TextUtils.isEmpty(city)) {
                    buffer.append(city).append(" ");
                }
                if (!TextUtils.isEmpty(country)) {
                    buffer.append(country).append(" ");
                }
                if (!TextUtils.isEmpty(town)) {
                    buffer.append(town);
                }

                // The codes are copied here as well so that saving without reopening the picker
                // still sends the codes of the original address.
                provinceCode = addressBean.getProvinceCode();
                cityCode = addressBean.getCityCode();
                countryCode = addressBean.getCountryCode();
                townCode = addressBean.getTownCode();

                fullAddress = buffer.toString();
                addressView.setText(fullAddress);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 拒绝过存储权限后不再反复请求，从设置页授权回来时再加载
        if (permissionRefused && !PermissionChecker.getDeniedPermissions(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}).isEmpty()) {
            return;
        }
        PermissionHelper.with(this)
                .requestCode(PERMISSION_REQUEST_CODE)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).request();
    }

    @Override
    protected void initListeners() {
        selectAddressLayout.setOnClickListener(this);
        // The watcher replaces the name with its filtered form. The equality check stops the
        // resulting setText from retriggering an endless rewrite only as long as filterInput
        // returns filtered text unchanged.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = nameEdit.getText().toString();
                String filtered = filterInput(input);
                if (!input.equals(filtered)) {
                    nameEdit.setText(filtered);
                    // 如果用户名的长度改变，保留光标的位置
                    nameEdit.setSelection(filtered.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onOtherClick(View v) {
        switch (v.getId()) {
            case R.id.select_address:
                if (PermissionChecker.getDeniedPermissions(this, new String[]{}).size() > 0) {
                    PermissionSettingsHelper settingsHelper = new PermissionSettingsHelper(this);
                    settingsHelper.showSettingsDialog("", getPackageName());
                } else {
                    showAddressDialog();
                }
                break;
        }
    }

    @Override
    protected void onRightTextClicked() {
        saveAddress();
    }

    /**
     * Compiles the pattern on every call, removes every match from the input, and then trims
     * surrounding whitespace.
     */
    public static String filterInput(String str) {
        String regEx = "";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * The checks run in order and only the first failure shows a toast. Lengths count chars, so a
     * name "A" fails the 2-25 rule and a detail "Room1" passes the 5-120 rule.
     */
    private void saveAddress() {
        String consignee = nameEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        // The region text is only tested for emptiness; the region that is submitted comes from
        // the name and code fields.
        String address = addressView.getText().toString();
        String houseNo = detailAddressEdit.getText().toString();

        if(TextUtils.isEmpty(consignee)){
            ToastUtil.show(this,"请输入收货人姓名");
        }else if(consignee.length()<2 || consignee.length()>25){
            ToastUtil.show(this,"收货人姓名为2-25个字符");
        }else if(TextUtils.isEmpty(phone)){
            ToastUtil.show(this,"请输入手机号码");
        }else if(!CommonUtil.isPhoneNumber(phone)){
            ToastUtil.show(this,"请输入正确的手机号码");
        }else if(TextUtils.isEmpty(address)){
            ToastUtil.show(this,"请选择收获地址");
        }else if(TextUtils.isEmpty(houseNo)){
            ToastUtil.show(this,"请输入详细地址");
        }else if(houseNo.length()<5 || houseNo.length()>120){
            ToastUtil.show(this,"详细地址长度需要在5-120个字符之间");
        }else{
            HashMap<String,String> params = new HashMap<String, String>();
            // This line needs a cached login response with member data, because it reads the chain
            // directly.
            String memberId = cacheManager.getLoginResponse(this).getData().getMember().getMemberId();
            params.put("memberId",memberId);
            // addressId is added only when an existing address was passed in, which identifies the
            // record to update.
            if(addressBean!=null){
                params.put("addressId",addressBean.getAddressId());
            }
            params.put("consignee",consignee);
            params.put("phone",phone);
            params.put("address",houseNo);
            // Province and its code are put in the map even when null, while the lower levels are
            // added only when non-empty, so unselected levels are left out of the request.
            params.put("province",province);
            params.put("provinceCode",provinceCode);
            if(!TextUtils.isEmpty(city)){
                params.put("city",city);
            }
            if(!TextUtils.isEmpty(cityCode)){
                params.put("cityCode",cityCode);
            }
            if(!TextUtils.isEmpty(country)){
                params.put("country",country);
            }
            if(!TextUtils.isEmpty(countryCode)){
                params.put("countryCode",countryCode);
            }
            if(!TextUtils.isEmpty(town)){
                params.put("town",town);
            }
            if(!TextUtils.isEmpty(townCode)){
                params.put("townCode",townCode);
            }
            params.put("zipCode","");
            String method = "";
            // Only pageType "add" gives "save"; any other value gives "edit".
            if(pageType.equals("add")){
                method = "save";
            }else{
                method = "edit";
            }

            networkService.postAddress(method, BaseResponse.class, params, false,new ApiService.Callback<BaseResponse>() {
                @Override
                public void onSuccess2(Response<BaseResponse> resp, BaseResponse responseEntity) {
                    // A response code of 1 closes the screen; any other code keeps the form open
                    // so the user can retry.
                    if(responseEntity.getCode()==1){
                        if(pageType.equals("add")){
                            ToastUtil.show(ZSLModifyAddressActivity.this,"");
                        }else{
                            ToastUtil.show(ZSLModifyAddressActivity.this,"");
                        }
                        finish();
                    }else{
                        if(pageType.equals("add")){
                            ToastUtil.show(ZSLModifyAddressActivity.this,"");
                        }else{
                            ToastUtil.show(ZSLModifyAddressActivity.this,"");
                        }
                    }
                }

                @Override
                public void onFailure(Response<BaseResponse> resp,int responseCode, String message) {
                    if(pageType.equals("add")){
                        ToastUtil.show(ZSLModifyAddressActivity.this,"");
                    }else{
                        ToastUtil.show(ZSLModifyAddressActivity.this,"");
                    }
                }
            });


        }
    }

    private void showAddressDialog(){
        // The dialog is built once and then reused, and its lists and initial selection are set
        // only here, so data that loadAddressData loads later does not reach an existing dialog.
        if (addressSelectDialog == null) {
            addressSelectDialog = new AddressSelectDialog(this,hasLocationData,addressLoader);
            addressSelectDialog.setLocationCallback(this);
            addressSelectDialog.setDismissListener(this);
            addressSelectDialog.setTextSize(14);
            addressSelectDialog.setDividerColor(R.color.text_red);
            addressSelectDialog.setCenterTextColor(R.color.textColor_three);
            addressSelectDialog.setOuterTextColor(R.color.textColor_three);
            if (hasLocationData) {
                // If region data exists but a list is still missing, the dictionary is loaded
                // synchronously before the lists are passed in.
                if (townList == null || countryList == null|| cityList == null || provinceList == null) {
                    loadAddressData();
                }
                addressSelectDialog.setItems(provinceList, cityList, countryList, townList);
                addressSelectDialog.setInitialSelection(province, city, country, town);
                addressSelectDialog.setInitialPositions(provinceIndex, cityIndex, countryIndex, townIndex);
            }
        }
        // show runs only when the dialog is not already visible, so repeated taps do not show it
        // twice.
        if (addressSelectDialog != null && !addressSelectDialog.isShowing()) {
            addressSelectDialog.show();
        }
    }

    /**
     * All eight fields are cleared first, so levels missing from the new choice become null
     * instead of keeping old values. If the array is empty, the fields stay cleared while the
     * displayed text is unchanged.
     */
    @Override
    public void onLocationSelected(Location... location) {
        //为了显示到界面上
        province = null;
        city = null;
        country = null;
        town = null;
        //为了提交到服务器
        provinceCode = null;
        cityCode = null;
        countryCode = null;
        townCode = null;

        if (location.length > 0) {
            // Positions 0 to 3 of the array are province, city, county and town; a null entry
            // leaves that level null.
            if (location[0]!= null) {
                province = location[0].getName();
                provinceCode = location[0].getSrId();
            }
            if (location[1] != null) {
                city = location[1].getName();
                cityCode = location[1].getSrId();
            }
            if (location[2] != null) {
                country = location[2].getName();
                countryCode = location[2].getSrId();
            }
            if (location[3] != null) {
                town = location[3].getName();
                townCode = location[3].getSrId();
            }

            // Null names become "", and the four parts are always joined with single spaces, so
            // province "P" and city "C" alone give "P C" followed by two spaces.
            String address = (province == null ? "" : province)+" "+(city == null ? "" : city)+" "+(country == null ? "" : country)+" "+(town == null ? "" : town);

            addressView.setText(address);
            if (addressSelectDialog != null) {
                addressSelectDialog.dismiss();
            }
        }
    }

    //实现了AddressPicker.DismissListener接口
    @Override
    public void onDismiss() {
        if (addressSelectDialog != null) {
            addressSelectDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // PermissionHelper routes the result to the method annotated with this request code,
            // either onPermissionGranted or onPermissionDenied.
            PermissionHelper.dispatchResult((Object) this, PERMISSION_REQUEST_CODE, permissions);
        }
    }

    @WZPPermissionSuccess(requestCode = PERMISSION_REQUEST_CODE)
    private void onPermissionGranted(){
        loadAddressData();
    }

    @WZPPermissionFail(requestCode = PERMISSION_REQUEST_CODE)
    private void onPermissionDenied() {
        permissionRefused = true;
    }

    /**
     * A new AddressDictManager is created on every call. When all four names are empty, only
     * hasLocationData changes and the lists and indices keep their earlier values. Otherwise each
     * level's list is loaded from its parent's code: towns from the county code, counties from the
     * city code, cities from the province code, and every province.
     */
    private void loadAddressData(){
        /** 加载数据字典*/
        addressLoader = new AddressDictManager(this);
        if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city) && TextUtils.isEmpty(country)&& TextUtils.isEmpty(town)) {
            hasLocationData = false;
        } else {
            hasLocationData = true;

            /** TownList*/
            townList = addressLoader.loadTowns(countryCode);
            if (townList != null && townList.size() > 0) {
                townIndex = findLocationIndex(townList,town , townCode);
            }

            /** CountyList*/
            countryList = addressLoader.loadDistricts(cityCode);
            if (countryList != null && countryList.size() > 0) {
                countryIndex = findLocationIndex(countryList, country, countryCode);
            }

            /** CityList*/
            cityList= addressLoader.loadCities(provinceCode);
            if (cityList!= null && cityList.size() > 0) {
                cityIndex= findLocationIndex(cityList, city, cityCode);
            }

            /** ProvinceList*/
            provinceList = addressLoader.loadProvinces();
            if(provinceList!=null && provinceList.size()>0){
                provinceIndex = findLocationIndex(provinceList,province,provinceCode);
            }
        }
    }

    /**
     * Scans the list in order, skips null entries, and returns the first position whose name and
     * srId both equal the given values; it returns -1 when nothing matches.
     */
    private int findLocationIndex(List<Location> locations, String locationName, String code) {
        for (int i = 0; i < locations.size(); i++) {
            if (locations.get(i) != null) {
                if (locations.get(i).getName().equals(locationName) && locations.get(i).getSrId().equals(code)) {
                    return i;
                }
            }
        }
        return -1;
    }
}
