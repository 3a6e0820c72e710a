/*
 * Collects a member's profile and submits it to the server: nickname, gender, driving licence,
 * occupation, birth date, a four-level region and a free-text detail address, plus coordinates
 * geocoded from the address. initData reads the launch extras to pick one of three paths:
 * registration, a bare member id, or completion mode, which fetches the saved profile and copies
 * it into the form through fillMemberInfo. The region picker reads an AddressDictManager that is
 * created only after onResume's storage permission request succeeds. Region names, codes and
 * coordinates sit in shared fields written by the picker callback, the geocoder and
 * fillMemberInfo, and submitInfo reads them to build the update request. When isInfoChanged finds
 * nothing different from the loaded values, no request is sent and the screen just closes.
 */
package com.bridenix.yimaotui.personinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lzy.okgo.model.Response;
import com.bridenix.library.permission.PermissionChecker;
import com.bridenix.library.permission.PermissionHelper;
import com.bridenix.library.permission.PermissionSettingsHelper;
import com.bridenix.library.permission.WZPPermissionFail;
import com.bridenix.library.permission.WZPPermissionSuccess;
import com.bridenix.library.util.LogUtil;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.library.view.BottomDialog;
import com.bridenix.library.view.LoadingDialog;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.model.Location;
import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;
import com.bridenix.yimaotui.networkservice.modelnew.entity.MemberBean;
import com.bridenix.yimaotui.networkservice.modelnew.entity.RegisterBean;
import com.bridenix.yimaotui.networkservice.modelnew.entity.VocationBean;
import com.bridenix.yimaotui.networkservice.modelnew.response.LoginResponse;
import com.bridenix.yimaotui.networkservice.modelnew.response.MemberInfoResponse;
import com.bridenix.yimaotui.networkservice.modelnew.response.VocationResponse;
import com.bridenix.yimaotui.personinfo.addressSelect.AddressPicker;
import com.bridenix.yimaotui.personinfo.addressSelect.AddressSelectDialog;
import com.bridenix.yimaotui.personinfo.addressSelect.LocationCallback;
import com.bridenix.yimaotui.personinfo.addressSelect.dict.sqlite.AddressDictManager;
import com.bridenix.yimaotui.personinfo.view.DateWheelPicker;
import com.bridenix.yimaotui.personinfo.view.VocationPicker;

import java.util.HashMap;
import java.util.List;

/**
 * 完善个人信息界面。
 */
public class ZSLPersonInfoActivity extends ZSLBaseActivity {

    // 提交按钮
    private TextView submitButton;
    // 职业
    private LinearLayout professionLayout;
    // 地址
    private LinearLayout addressLayout;
    // 出生年月
    private LinearLayout bornLayout;
    /**
     * fillMemberInfo writes the date here as year年month月day日, and submitInfo turns this text back
     * into a dashed date by replacing characters and dropping the last one. Any text placed here
     * must keep that shape.
     */
    private TextView bornText;

    // 问题：
    // 1.昵称
    private EditText nicknameEdit;
    // 2.性别
    private RadioButton boyRadio;
    private RadioButton girlRadio;
    // 3.是否有驾驶证
    private RadioButton hasLicenseRadio;
    private RadioButton noLicenseRadio;
    // 4.所从事的职业
    private TextView professionText;
    // 5.地址
    private TextView addressText;

    // 地址数据
    private String province;
    /**
     * Together with province, these names are written by fillMemberInfo and by the picker
     * callback, and submitInfo sends them as they are. The picker callback clears all four to null
     * before it fills the levels it receives.
     */
    private String city;
    private String country;
    private String town;

    // 地址 code 数据
    private String provinceCode;
    /**
     * loadAddressIndexes uses each parent code to load the list for the level below, so these
     * codes decide which child lists the picker is positioned in.
     */
    private String cityCode;
    private String countryCode;
    private String townCode;

    // 获取地址列表的数据源
    private AddressDictManager addressSource;

    // 是否为完善信息模式、是否已认证
    private boolean isCompleteMode = false;
    /**
     * Set only in loadMemberInfo, when memberAuthentication equals "2". It locks gender and birth
     * date in the UI and removes both from the change check in isInfoChanged.
     */
    private boolean isAuthenticated = false;

    // 原始数据
    private String oldNickName;
    /**
     * Values loaded from the saved profile and used by isInfoChanged. They stay null outside
     * completion mode, and isDifferent counts a null old value as a change, so on the registration
     * path every valid submission is sent.
     */
    private String oldVocation;
    private String oldAddress;

    // 性别和是否有驾驶证的值
    private String sexValue;
    /**
     * Hold the server's integers as strings, so they can be compared with the "1"/"0" strings that
     * submitInfo builds from the radio buttons.
     */
    private String driverValue;
    // 生日值
    private String birthdayValue;

    // 提交时的对话提示框
    private LoadingDialog submitDialog;

    // 遮罩界面
    private View maskView;

    // 跳转界面
    private int jumpPage = 0;

    // 请求注册者的 memberId
    private String memberId = "";

    // 地址坐标数据
    private String latitude = "";
    /**
     * Both start empty. fillMemberInfo overwrites them, and so does each successful geocode.
     * submitInfo sends lat and lng only when they are non-empty, so with no stored coordinates and
     * no geocode hit, both are left out of the request.
     */
    private String longitude = "";

    // 登录响应实体
    private LoginResponse loginResponse;

    // 我知道了按钮
    private ImageView knowButton;

    // 详细地址编辑框
    private EditText addressDetailEdit;

    // 详细地址 scrollView
    private View scrollView;

    /**
     * Binds every view field. initData, initListeners and the async callbacks dereference these
     * fields without null checks, so they depend on this having run first.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleAndBackIcon(2, "完善个人信息", R.mipmap.back_image);

        setContentView(R.layout.activity_person_info);

        professionLayout = (LinearLayout) findViewById(R.id.profession);
        addressLayout = (LinearLayout) findViewById(R.id.address);
        bornLayout = (LinearLayout) findViewById(R.id.rl_born);

        professionText = (TextView) findViewById(R.id.show_profession);
        addressText = (TextView) findViewById(R.id.show_address);
        bornText = (TextView) findViewById(R.id.show_born);

        submitButton = (TextView) findViewById(R.id.tv_submit);

        nicknameEdit = (EditText) findViewById(R.id.nickname);
        boyRadio = (RadioButton) findViewById(R.id.gender_boy);
        girlRadio = (RadioButton) findViewById(R.id.gender_gril);
        hasLicenseRadio = (RadioButton) findViewById(R.id.has);
        noLicenseRadio = (RadioButton) findViewById(R.id.none);

        scrollView = findViewById(R.id.scrollview);
        maskView = findViewById(R.id.ll_mengban);
        knowButton = (ImageView) findViewById(R.id.iv_i_know);
        addressDetailEdit = (EditText) findViewById(R.id.et_address_detail);
    }

    @Override
    protected void initData() {
        // 01.获取登录信息
        loginResponse = cacheManager.getLoginResponse(activity);

        // 02.获取从上一个界面传递过来的值
        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Bundle.getInt returns 0 when the key is absent, so an extras bundle without
                // fromJumpPage takes the registration path. If there are no extras at all,
                // jumpPage stays 0 but no branch runs.
                jumpPage = bundle.getInt("fromJumpPage");
                if (jumpPage == 0) {// 注册
                    backImage.setVisibility(View.GONE);

                    RegisterBean registerBean = (RegisterBean) bundle.getSerializable("register");
                    if (registerBean != null) {
                        // memberId stays the empty string when the register bundle is missing, and
                        // submitInfo then sends that empty id.
                        memberId = registerBean.getMemberId();
                    }
                } else if (jumpPage == 1) {
                    memberId = bundle.getString("memberId");
                } else if (jumpPage == 2) {// 完善信息
                    // 完善个人信息的界面
                    isCompleteMode = true;

                    // Completion mode needs a cached login response with a member, because both
                    // this line and loadMemberInfo read it without null checks.
                    int key = loginResponse.getData().getMember().getIsCompleteInfo();
                    if (key == 1) {
                        // 信息已经完善的则直接隐藏掉
                        maskView.setVisibility(View.GONE);
                    }

                    // 用户已经登录的情况
                    loadMemberInfo();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 拒绝过存储权限后不再反复请求，从设置页授权回来时再取地址数据源
        if (!storageRefused || PermissionChecker.getDeniedPermissions(ZSLPersonInfoActivity.this, STORAGE_PERMISSIONS).isEmpty()) {
            // The result comes back through onRequestPermissionsResult. A grant runs __parseJson,
            // which creates addressSource; a refusal runs __cancleReadPicture. Example:
            // storageRefused is true and both storage permissions are still denied, so the denied
            // list has size 2 and no request is made.
            requestPermissions(REQUEST_CODE_STORAGE);
        }

        LogUtil.info("", "完善个人信息界面的weon+onResume");
    }

    @Override
    protected void initListeners() {
        // 职业选择按钮
        professionLayout.setOnClickListener(this);

        // 地址选择按钮
        addressLayout.setOnClickListener(this);

        // 出生年月按钮
        bornLayout.setOnClickListener(this);

        // 提交按钮和单选按钮的点击事件
        submitButton.setOnClickListener(this);
        boyRadio.setOnClickListener(this);
        girlRadio.setOnClickListener(this);
        hasLicenseRadio.setOnClickListener(this);
        noLicenseRadio.setOnClickListener(this);

        // 遮罩层的我知道了按钮
        knowButton.setOnClickListener(this);

        // 添加一个文本改变监听器，根据输入的详细地址实时拿到定位的经纬度
        addressDetailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 获取所要查询的地址
                String address = addressText.getText().toString().trim();

                // No lookup is made while the region text is empty, so typing a detail address
                // before picking a region leaves the coordinates unchanged.
                if (!TextUtils.isEmpty(address)) {
                    // 获取输入的详细地址
                    String detailAddress = addressDetailEdit.getText().toString().trim();

                    // The two parts are joined with no separator; for example, region "P C D T"
                    // and detail "12 Road" give "P C D T12 Road".
                    String doAddress = address + detailAddress;
                    geocodeAddress(doAddress);
                }
            }
        });
    }

    @Override
    protected void onOtherClick(View v) {
        // Routes the clicks of every view registered in initListeners. Ids not listed here are
        // ignored.
        switch (v.getId()) {
            case R.id.tv_submit:// 提交信息
                submitInfo(memberId);
                break;
            case R.id.gender_boy:// 性别：男
                // This only shows a toast. The actual lock comes from fillMemberInfo disabling the
                // opposite radio, so the radio already checked can still be tapped and reach this
                // case.
                if (isAuthenticated) {
                    ToastUtil.show(ZSLPersonInfoActivity.this, "认证通过后性别不能修改");
                }
                break;
            case R.id.gender_gril:// 性别：女
                LogUtil.info("", "");
                if (isAuthenticated) {
                    ToastUtil.show(ZSLPersonInfoActivity.this, "认证通过后性别不能修改");
                }
                break;
            case R.id.profession:// 职业选择按钮
                // vocationList is cached after the first successful load, so later clicks open the
                // picker without a request. While it is null, each click makes a new network call.
                if (vocationList != null) {
                    showProfessionDialog(vocationList);
                } else {
                    loadVocationList();
                }
                break;
            case R.id.rl_born:// 生日年月选择按钮
                if (isAuthenticated) {
                    ToastUtil.show(ZSLPersonInfoActivity.this, "认证通过后出生年月不能修改");
                    // return instead of break has the same effect here, because nothing follows
                    // the switch.
                    return;
                }
                BottomDialog dialog = new BottomDialog(R.layout.time_select_bottom, ZSLPersonInfoActivity.this, R.style.BottomDialogSyle);
                DateWheelPicker datePicker = new DateWheelPicker(this, dialog);
                // The picker starts from the text currently in bornText. The chosen string is
                // written back as is and parsed later by submitInfo.
                datePicker.initWithDate(bornText.getText().toString(), new DateWheelPicker.DateSelectListener() {
                    @Override
                    public void onDateSelected(String dateStr) {
                        bornText.setText(dateStr);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.address:// 地址选择按钮
                // The picker reads addressSource, which exists only after storage access is
                // granted, so any denied storage permission sends the user to the settings dialog
                // instead.
                if (PermissionChecker.getDeniedPermissions(ZSLPersonInfoActivity.this, STORAGE_PERMISSIONS).size() > 0) {
                    new PermissionSettingsHelper(ZSLPersonInfoActivity.this).showSettingsDialog("", getPackageName());
                } else {
                    // 已有回显的地址时，按该地址定位滚轮的选中位置
                    if (!TextUtils.isEmpty(province)
                            || !TextUtils.isEmpty(city)
                            || !TextUtils.isEmpty(country)
                            || !TextUtils.isEmpty(town)) {

                        // Set whenever any of the four region names is non-empty, and never set
                        // back to false, so every later opening also restores the wheel positions.
                        needLocate = true;

                        // 初始化数据
                        loadAddressIndexes();
                    }

                    // 显示地址选择框
                    showAddressDialog();
                }
                break;
            case R.id.iv_i_know:// 遮罩层的我知道了按钮
                // Hides the mask, and stops the mask and scroll view from taking clicks, so the
                // form underneath can be used.
                maskView.setVisibility(View.GONE);
                maskView.setClickable(false);
                scrollView.setClickable(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRightTextClicked() {
        super.onRightTextClicked();

        // The right-hand title text closes the screen without saving.
        finish();
    }

    /**
     * 权限请求码：定位、存储卡。
     */
    private static final int REQUEST_CODE_LOCATION = 1002;
    /**
     * The storage code is 1003, one above the location code, so onRequestPermissionsResult can
     * tell the two kinds of request apart.
     */
    private static final int REQUEST_CODE_STORAGE = REQUEST_CODE_LOCATION + 1;
    private static final String[] STORAGE_PERMISSIONS =
            {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    // 用户是否拒绝过存储权限
    private boolean storageRefused;

    /**
     * Matched by request code when the storage result is dispatched on a grant. The picker has no
     * data source until this has run.
     */
    @WZPPermissionSuccess(requestCode = REQUEST_CODE_STORAGE)
    private void __parseJson() {
        // 获取地址列表的数据源
        addressSource = new AddressDictManager(ZSLPersonInfoActivity.this);
    }

    @WZPPermissionFail(requestCode = REQUEST_CODE_STORAGE)
    private void __cancleReadPicture() {
        // Read by onResume to stop asking again for storage on every resume once the user has
        // refused.
        storageRefused = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                // Only storage results are forwarded to the annotated handlers; any other request
                // code is dropped here.
                PermissionHelper.dispatchResult((Object) ZSLPersonInfoActivity.this, REQUEST_CODE_STORAGE, permissions);
                break;
            default:
                break;
        }
    }

    /**
     * 请求权限。
     * @param requestCode 请求码。
     */
    private void requestPermissions(int requestCode) {
        // Builds a permission request for the given code with PermissionHelper. A code other than
        // the two listed does nothing.
        switch (requestCode) {
            case REQUEST_CODE_LOCATION:
                PermissionHelper.
                        with(ZSLPersonInfoActivity.this).
                        requestCode(REQUEST_CODE_LOCATION).
                        permissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                        .request();
                break;
            case REQUEST_CODE_STORAGE:
                PermissionHelper.
                        with(ZSLPersonInfoActivity.this).
                        requestCode(REQUEST_CODE_STORAGE).
                        permissions(STORAGE_PERMISSIONS)
                        .request();
                break;
            default:
                break;
        }
    }

    //// ========职业选择======== ////
    // 职业列表
    private List<VocationBean> vocationList;

    /**
     * 请求职业列表并显示选择框。
     */
    private void loadVocationList() {
        // The loading dialog is dismissed on success, on a server error and on a network failure.
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        networkService.postMemberWithoutParams("getVocation/1", VocationResponse.class, new ApiService.Callback<VocationResponse>() {
            @Override
            public void onSuccess2(Response<VocationResponse> response, VocationResponse vocationResponse) {
                dialog.dismiss();
                // A code of 1 means success: the profession list is cached for later clicks and
                // the picker opens at once. On other codes, the server message is shown only if it
                // is non-empty. A network failure just closes the dialog, and vocationList stays
                // null.
                if (vocationResponse.getCode() == 1) {// 请求成功

                    vocationList = vocationResponse.getData().getProfessionList();
                    showProfessionDialog(vocationList);
                } else {// 返回错误
                    String msg = vocationResponse.getMessage();
                    if (msg != null && !msg.equals("")) {
                        ToastUtil.show(ZSLPersonInfoActivity.this, msg);
                    }
                }
            }

            @Override
            public void onFailure(Response<VocationResponse> response, int code, String msg) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示职业对话框。弹出底部所从事的职业。
     * @param vocations 职业列表。
     */
    private void showProfessionDialog(List<VocationBean> vocations) {

        // A null or empty list shows a toast instead of a dialog. The picker receives the bottom
        // dialog, the list, an empty initial selection and the listener.
        if (vocations != null && vocations.size() > 0) {
            BottomDialog dialog = new BottomDialog(R.layout.dialog_user_type, ZSLPersonInfoActivity.this, R.style.BottomDialogSyle);
            VocationPicker vocationPicker = new VocationPicker(dialog, vocations, "", new VocationPicker.OnVocationSelectListener() {
                @Override
                public void onVocationSelected(VocationBean vocationBean) {
                    // A null choice or a blank name leaves professionText unchanged.
                    if (vocationBean != null) {
                        String vocationStr = vocationBean.getName();
                        if (vocationStr != null && !vocationStr.equals("")) {
                            // 选中所要显示的职业
                            professionText.setText(vocationStr);
                        }
                    }
                }
            });
        } else {
            ToastUtil.show(ZSLPersonInfoActivity.this, "暂无可选的职业");
        }
    }

    //// ========职业选择======== ////

    //// ========个人信息请求======== ////

    /**
     * 请求个人信息接口。
     */
    private void loadMemberInfo() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // The id comes from the cached login member, not from the memberId field, which
        // fillMemberInfo replaces later.
        paramsMap.put("memberId", loginResponse.getData().getMember().getMemberId());
        networkService.postMemberToken("getMemberInfo", MemberInfoResponse.class, paramsMap, new ApiService.Callback<MemberInfoResponse>() {
            @Override
            public void onSuccess2(Response<MemberInfoResponse> response, MemberInfoResponse memberInfoResponse) {
                if (memberInfoResponse.getCode() == 1) {// 请求成功
                    MemberInfoResponse.DataBean dataBean =  memberInfoResponse.getData();
                    if (dataBean != null) {
                        MemberBean memberBean = dataBean.getMemberInfo();
                        if (memberBean != null) {
                            String key = memberBean.getMemberAuthentication();
                            if (!TextUtils.isEmpty(key)) {
                                // 认证通过后性别、出生年月不能修改
                                if (key.equals("2")) {
                                    isAuthenticated = true;
                                }
                            }

                            // 信息回显
                            fillMemberInfo(memberBean);
                        }
                    }
                } else {// 返回错误
                    if (!TextUtils.isEmpty(memberInfoResponse.getMessage())) {
                        ToastUtil.show(activity, memberInfoResponse.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Response<MemberInfoResponse> response, int code, String msg) {

            }
        });
    }

    /**
     * 填充个人信息。
     * @param memberBean 个人信息实体。
     */
    private void fillMemberInfo(MemberBean memberBean) {
        // 会员 id
        memberId = memberBean.getMemberId();

        // 获取坐标值
        latitude = memberBean.getLat();
        longitude = memberBean.getLng();

        int key = memberBean.getIsCompleteInfo();
        if (key == 1) {
            // 信息已经完善的则直接隐藏掉
            maskView.setVisibility(View.GONE);
        }

        // 昵称
        String nickName = memberBean.getNickName();
        if (nickName != null) {
            nicknameEdit.setText(nickName);
            oldNickName = nickName;
        }

        // 性别
        int sex = memberBean.getSex();
        sexValue = String.valueOf(sex);
        // Any value other than 0 checks the boy radio. When authenticated, the radio that is not
        // checked is disabled, so gender cannot be switched.
        if (sex == 0) {// 通过接口获取到的男性是 1，女性是 0
            girlRadio.setChecked(true);
            if (isAuthenticated) {
                boyRadio.setEnabled(false);
            }
        } else {
            boyRadio.setChecked(true);
            if (isAuthenticated) {
                girlRadio.setEnabled(false);
            }
        }

        // 是否有驾驶证
        int licenseStatus = memberBean.getIsDriver();
        driverValue = String.valueOf(licenseStatus);
        // 0 means no licence; any other value checks the has-licence radio.
        if (licenseStatus == 0) {
            noLicenseRadio.setChecked(true);
        } else {
            hasLicenseRadio.setChecked(true);
        }

        // 从事的职业显示
        String profession = memberBean.getVocation();
        if (profession != null) {
            professionText.setText(profession);
            oldVocation = profession;
        }

        // 出生年月回显
        String bornTime = memberBean.getBirthday();
        if (bornTime != null && !bornTime.equals("")) {
            // Example: "1990-01-02 00:00:00" splits on the space into "1990-01-02", then on "-"
            // into 1990, 01, 02, which gives "1990年01月02日". If there are fewer than three dash
            // parts, bornText and birthdayValue stay as they were.
            String[] firstResult = bornTime.split(" ");
            if (firstResult.length > 0) {
                String[] secondResult = firstResult[0].split("-");
                if (secondResult.length > 2) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(secondResult[0]).append("年").append(secondResult[1]).append("月").append(secondResult[2]).append("日");
                    bornTime = sb.toString();
                    bornText.setText(bornTime);

                    // 保存时间数据
                    birthdayValue = bornTime;
                }
            }
        }

        // 详细地址
        String address = memberBean.getAddress();
        // The raw server value is kept here, while submitInfo compares against the trimmed text in
        // the edit box.
        oldAddress = address;
        addressDetailEdit.setText(address);

        // 省市区镇地址的拼接
        StringBuffer sb = new StringBuffer();
        province = memberBean.getProvince();
        city = memberBean.getCity();
        country = memberBean.getCountry();
        town = memberBean.getTown();
        // Each part is skipped when it is null, empty, the literal "null", or a single space.
        // Every part kept is followed by one space, except town. Example: province "X", city "Y",
        // country null and town "Z" give "X Y Z". Without a town, the result is "X Y " with a
        // trailing space.
        if (province != null && !province.equals("") && !province.equals("null") && !province.equals(" ")) {
            sb.append(province);
            sb.append(" ");
        }

        if (city != null && !city.equals("") && !city.equals("null") && !city.equals(" ")) {
            sb.append(city);
            sb.append(" ");
        }

        if (country != null && !country.equals("") && !country.equals("null") && !country.equals(" ")) {
            sb.append(country);
            sb.append(" ");
        }

        if (town != null && !town.equals("") && !town.equals("null") && !town.equals(" ")) {
            sb.append(town);
        }

        // 省市区县编码
        provinceCode = memberBean.getProvinceCode();
        cityCode = memberBean.getCityCode();
        countryCode = memberBean.getCountryCode();
        townCode = memberBean.getTownCode();

        // 显示拼接好的地址
        fullAddress = sb.toString();
        addressText.setText(fullAddress);
    }

    //// ========个人信息请求======== ////

    //// ========地址选择======== ////
    int selectedIndex = 0;

    //// ---------地址选择布局--- ////
    // 是否需要按已有地址定位滚轮的开关
    private boolean needLocate = false;

    /**
     * 省市区下拉列表选择界面。
     */
    private void showAddressDialog() {
        // The dialog receives needLocate and the dictionary source. When needLocate is false, it
        // is shown with its own default content.
        final AddressSelectDialog dialog = new AddressSelectDialog(this, needLocate, addressSource);
        dialog.show();
        dialog.setTextSize(14.0F);
        dialog.setDividerColor(R.color.text_red);
        dialog.setCenterTextColor(R.color.textColor_three);
        dialog.setOuterTextColor(R.color.textColor_three);

        // Replaces the dialog's lists and positions with those from loadAddressIndexes, so the
        // wheels open on the saved region. An index of -1 means that level had no match.
        if (needLocate) {
            // 更换数据
            dialog.setItems(provinceList, cityList, countryList, townList);
            dialog.setInitialSelection(province, city, country, town);
            dialog.setInitialPositions(provinceIndex, cityIndex, countryIndex, townIndex);
        }

        dialog.setDismissListener(new AddressPicker.DismissListener() {
            @Override
            public void onDismiss() {
                dialog.dismiss();
            }
        });

        dialog.setLocationCallback(new LocationCallback() {
            @Override
            public void onLocationSelected(Location... locations) {
                // 初始化
                province = null;
                city = null;
                country = null;
                town = null;

                provinceCode = null;
                cityCode = null;
                countryCode = null;
                townCode = null;

                if (locations.length > 0) {
                    if (locations[0] != null) {
                        Location provinceLocation = locations[0];
                        province = provinceLocation.getName();
                        provinceCode = provinceLocation.getSrId();
                    }

                    if (locations[1] != null) {
                        Location cityLocation = locations[1];
                        city = cityLocation.getName();
                        cityCode = cityLocation.getSrId();
                    }

                    if (locations[2] != null) {
                        Location countryLocation = locations[2];
                        country = countryLocation.getName();
                        countryCode = countryLocation.getSrId();
                    }

                    if (locations[3] != null) {
                        Location townLocation = locations[3];
                        town = townLocation.getName();
                        townCode = townLocation.getSrId();
                    }

                    // 拼接地址
                    String title = (province == null ? "" : province) + " " +(city == null ? "" : city) +
                            " " + (country == null ? "" : country) + " " + (town == null ? "" : town);
                    addressText.setText(title);
                    dialog.dismiss();

                    // 获取地址的经纬度
                    String detailAddress = addressDetailEdit.getText().toString().trim();
                    String doAddress = title + detailAddress;

                    // The current detail text is appended, so a new region choice updates the
                    // coordinates without the user editing the detail address.
                    geocodeAddress(doAddress);
                }
            }
        });
    }

    /**
     * 根据地址获取经纬度。
     * @param address 所要查询的详细地址。
     */
    private void geocodeAddress(String address) {
        // Each call creates its own GeocodeSearch and listener. The result arrives asynchronously,
        // and only then are latitude and longitude written.
        GeocodeSearch geocode_search = new GeocodeSearch(activity);
        geocode_search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult rResult, int rCode) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult rResult, int rCode) {
                // 1000 is the AMap success code. Any other code leaves the coordinates untouched
                // with no message.
                if(rCode == 1000) {
                    if(rResult != null&&rResult.getGeocodeAddressList() != null && rResult.getGeocodeAddressList().size() > 0) {
                        // Only the first candidate is used. Its coordinates are turned into
                        // strings by concatenation, so 30.5 becomes "30.5".
                        GeocodeAddress addresses = rResult.getGeocodeAddressList().get(0);
                        LatLonPoint point = addresses.getLatLonPoint();
                        if (point != null) {
                            addresses.getAdcode();

                            latitude = point.getLatitude() + "";
                            longitude = point.getLongitude() + "";
                        }
                    } else {// 未找到地址
                        ToastUtil.show(activity, "");
                    }
                }
            }
        });

        // The query text is trimmed, and no city is passed to limit the search.
        GeocodeQuery query = new GeocodeQuery(address.trim(), null);
        geocode_search.getFromLocationNameAsyn(query);
    }

    // 地址滚轮列表的数据源
    List<Location> provinceList = null, cityList = null, countryList = null, townList = null;

    /**
     * The indexes start at -1. Each one is assigned only when its list is non-empty, so an empty
     * reload keeps the index from an earlier call, while the list field is always replaced.
     */
    int provinceIndex = -1, cityIndex = -1, countryIndex = -1, townIndex = -1;

    private void loadAddressIndexes() {

        // 重新获取一次数据
        provinceList = addressSource.loadProvinces();
        if (provinceList != null && provinceList.size() > 0) {
            // 从结果集中筛选下标
            provinceIndex = findLocationIndex(provinceList, province, provinceCode);
        }

        cityList = addressSource.loadCities(provinceCode);
        if (cityList != null && cityList.size() > 0) {
            // 从结果集中筛选下标
            cityIndex = findLocationIndex(cityList, city, cityCode);
        }

        countryList = addressSource.loadDistricts(cityCode);
        if (countryList != null && countryList.size() > 0) {
            countryIndex = findLocationIndex(countryList, country, countryCode);
        }

        townList = addressSource.loadTowns(countryCode);
        if (townList != null && townList.size() > 0) {
            townIndex = findLocationIndex(townList, town, townCode);
        }
    }

    /**
     * 按区域名称查找地址在列表中的下标。
     * @param rows 列表结果集
     * @param rName 所要查询的区域名称
     * @param code 所要查询的区域 code
     * @return 所要筛选出的地址下标，未找到时为 -1
     */
    private int findLocationIndex(List<Location> rows, String rName, String code) {
        // Returns the first row whose name and code both match, or -1 if none does. Null rows are
        // skipped. Example: rows (A,11) and (B,12) with name B and code 12 give 1; name B with
        // code 13 gives -1.
        int dictIndex = -1;

        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) != null) {
                if (rows.get(i).getName().equals(rName)) {
                    if (rows.get(i).getSrId().equals(code)) {
                        dictIndex = i;
                        break;
                    }
                }
            }
        }

        return dictIndex;
    }

    /**
     * 判断用户信息是否有改变。
     * @return 是否信息有修改
     */
    private boolean isInfoChanged(String addresses, String nickName, String profession, String licenseStatus, String sex, String bornTime, String address) {
        // ORs isDifferent over each field and its saved value. Argument order matters: addresses
        // is the region text and address is the detail text. When authenticated, sex and birth
        // date are left out, because the UI blocks editing them.
        boolean flag = false;

        if (isAuthenticated) {
            if (isDifferent(addresses, fullAddress) || isDifferent(nickName, oldNickName) || isDifferent(profession, oldVocation)
                    || isDifferent(licenseStatus, driverValue) || isDifferent(address, oldAddress)) {

                flag = true;
            }
        } else {
            if (isDifferent(addresses, fullAddress) || isDifferent(nickName, oldNickName) || isDifferent(profession, oldVocation)
                    || isDifferent(licenseStatus, driverValue) || isDifferent(sex, sexValue) || isDifferent(bornTime, birthdayValue) || isDifferent(address, oldAddress)) {

                flag = true;
            }
        }

        return flag;
    }

    private boolean isDifferent(String newStr, String oldStr) {
        // A null old value always counts as changed. A null new value against a non-null old one
        // also counts as changed, since equals(null) is false. Example: old "A" and new "A" give
        // false; old null and new "A" give true.
        if (oldStr == null || !oldStr.equals(newStr)) {
            return true;
        }

        return false;
    }

    //// ---------地址选择布局--- ////
    //// ========地址选择======== ////

    //// ========提交信息======== ////

    /**
     * 校验并提交个人信息。
     * @param id 用户的 id
     */
    private void submitInfo(String id) {
        // The nickname is taken untrimmed, while the detail address is trimmed before it is
        // checked.
        String nickName = nicknameEdit.getText().toString();
        String vocation = professionText.getText().toString();
        String addresses = addressText.getText().toString();
        String birthday = bornText.getText().toString();

        String address = addressDetailEdit.getText().toString().trim();
        // The checks run in this order. The first one that fails shows a toast and returns, so
        // nothing is sent.
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.show(ZSLPersonInfoActivity.this, "");
            return;
        }

        if (!(boyRadio.isChecked() || girlRadio.isChecked())) {
            ToastUtil.show(ZSLPersonInfoActivity.this, "");
            return;
        }

        if (!(hasLicenseRadio.isChecked() || noLicenseRadio.isChecked())) {
            ToastUtil.show(ZSLPersonInfoActivity.this, "请选择是否有驾照");
            return;
        }

        if (TextUtils.isEmpty(vocation)) {
            ToastUtil.show(ZSLPersonInfoActivity.this, "");
            return;
        }

        if (TextUtils.isEmpty(birthday)) {
            ToastUtil.show(ZSLPersonInfoActivity.this, "请选择出生年月");
            return;
        }

        if (TextUtils.isEmpty(addresses)) {
            ToastUtil.show(ZSLPersonInfoActivity.this, "");
            return;
        }

        if (TextUtils.isEmpty(address)) {
            ToastUtil.show(ZSLPersonInfoActivity.this, "请填写详细地址");
            return;
        } else {
            // The length is counted after trimming and must be between 5 and 120 inclusive: 4
            // characters are rejected, 5 and 120 are accepted.
            int length = address.length();
            if (length < 5 || length > 120) {
                ToastUtil.show(ZSLPersonInfoActivity.this, "详细地址长度需要在5-120个字符之间");
                return;
            }
        }

        String genderValue = "";
        if (boyRadio.isChecked()) {
            // Uses the same encoding that fillMemberInfo reads from the server: "1" for male, "0"
            // for female.
            genderValue = "1";
        } else if (girlRadio.isChecked()) {
            genderValue = "0";
        }

        String licenseValue = "";
        if (hasLicenseRadio.isChecked()) {
            licenseValue = "1";
        } else if (noLicenseRadio.isChecked()) {
            licenseValue = "0";
        }

        boolean isChanged = isInfoChanged(addresses, nickName, vocation, licenseValue, genderValue, birthday, address);
        if (isChanged) {
            if (submitDialog == null) {
                submitDialog = new LoadingDialog(ZSLPersonInfoActivity.this);
            }
            submitDialog.show();

            // 拼接接口数据
            final String birthdayParam = birthday.replace("年", "-").replace("月", "-").substring(0, birthday.length() - 1);

            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("memberId", id);
            paramsMap.put("sex", genderValue);
            paramsMap.put("isDriver", licenseValue);
            paramsMap.put("nickName", nickName);
            paramsMap.put("vocation", vocation);

            // 经纬度值
            if (!TextUtils.isEmpty(latitude)) {
                paramsMap.put("lat", latitude);
            }

            if (!TextUtils.isEmpty(longitude)) {
                paramsMap.put("lng", longitude);
            }

            // province and provinceCode are always put, even when null. The lower levels and their
            // codes are added only when non-empty.
            paramsMap.put("province", province);
            if (city != null && !city.equals("")) {
                paramsMap.put("city", city);
            }

            if (country != null && !country.equals("")) {
                paramsMap.put("country", country);
            }

            if (town != null && !town.equals("")) {
                paramsMap.put("town", town);
            }

            paramsMap.put("provinceCode", provinceCode);
            if (cityCode != null && !cityCode.equals("")) {
                paramsMap.put("cityCode", cityCode);
            }

            if (countryCode != null && !countryCode.equals("")) {
                paramsMap.put("countryCode", countryCode);
            }

            if (townCode != null && !townCode.equals("")) {
                paramsMap.put("townCode", townCode);
            }

            paramsMap.put("birthday", birthdayParam);
            paramsMap.put("address", address);

            // Final copies of the gender and licence strings, so the callback can parse them back
            // to integers for the cache.
            final String group = genderValue;
            final String license = licenseValue;
            networkService.postMemberApi("updateMemberInfo", BaseResponse.class, paramsMap, new ApiService.Callback<BaseResponse>() {
                @Override
                public void onSuccess2(Response<BaseResponse> response, BaseResponse baseResponse) {
                    if (baseResponse.getCode() == 1) {// 请求成功

                        // In completion mode, the cached login member gets the submitted values
                        // and is saved again; coordinates and the detail address are not written
                        // into the cache. Otherwise the login screen is opened with the
                        // loginActivity flag set.
                        if (isCompleteMode) {
                            // 更新本地缓存的登录信息
                            MemberBean memberBean = loginResponse.getData().getMember();

                            memberBean.setNickName(nickName);
                            memberBean.setSex(Integer.parseInt(group));
                            memberBean.setIsDriver(Integer.parseInt(license));
                            memberBean.setVocation(vocation);

                            memberBean.setProvince(province);
                            memberBean.setProvinceCode(provinceCode);
                            memberBean.setCity(city);
                            memberBean.setCityCode(cityCode);
                            memberBean.setCountry(country);
                            memberBean.setCountryCode(countryCode);
                            memberBean.setTown(town);
                            memberBean.setTownCode(townCode);

                            memberBean.setBirthday(birthdayParam);

                            cacheManager.saveLoginResponse(loginResponse, activity);
                        } else {
                            LogUtil.info("", "");
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("loginActivity", true);
                            startPage(bundle, ZSLLoginActivity.class);
                        }
                        // The submit dialog is dismissed in every outcome: success, a server error
                        // code and a network failure.
                        if (submitDialog != null) {
                            if (submitDialog.isShowing()) {
                                submitDialog.dismiss();
                            }
                        }
                        ToastUtil.show(ZSLPersonInfoActivity.this, "个人信息完善成功");

                        // This screen closes only after a success. On a server error or a network
                        // failure it stays open, so the user can try again.
                        finish();
                    } else {// 返回错误
                        if (submitDialog != null) {
                            if (submitDialog.isShowing()) {
                                submitDialog.dismiss();
                            }
                        }
                        String msg = baseResponse.getMessage();
                        if (msg != null && !msg.equals("")) {
                            ToastUtil.show(ZSLPersonInfoActivity.this, msg);
                        }
                    }
                }

                @Override
                public void onFailure(Response<BaseResponse> response, int code, String msg) {
                    if (submitDialog != null) {
                        if (submitDialog.isShowing()) {
                            submitDialog.dismiss();
                        }
                    }
                }
            });
        } else {// 无需修改个人信息
            // Nothing differs from the loaded values, so the screen closes without a request.
            finish();
        }
    }

    // 省市区镇地址(用于判断是否修改)
    String fullAddress;

    //// ========提交信息======== ////
}
