/*
 * Supplies the guide screen's images and picks the screen that follows it. Four bundled images are
 * the default. When online, it asks the server for advert pictures, shows and caches their full
 * URLs on success, and after a failed request uses the cached URLs if any, else the defaults.
 * After the guide, users without a stored member id go to login and the rest to MainActivity.
 */
package com.bridenix.yimaotui.main.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.bridenix.library.common.ZSLGuideBaseActivity;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.UserInfoStore;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.JsonUtils;
import com.bridenix.yimaotui.networkservice.modelnew.entity.AdvertBean;
import com.bridenix.yimaotui.networkservice.modelnew.response.AdvertResponse;
import com.bridenix.yimaotui.personinfo.activity.ZSLLoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 应用程序引导页
 */
public class ZSLGuideActivity extends ZSLGuideBaseActivity {

    private static final String TAG = "ZSLGuideActivity";
    private UserInfoStore userManager = UserInfoStore.getInstance();
    ApiService apiClient = ApiService.getInstance();

    @Override
    protected void initData() {
        appPackageName = "com.bridenix.yimaotui";
        guideEnabled = true;

        // Must run before queryAdvert below, which uses this client.
        apiClient.init(this, TAG);

        // 本地默认引导图
        final List<String> imgGuideIds = new ArrayList<String>();
        // Builds an android.resource URI from the package name and the resource id, giving image
        // paths the same string form as the server URLs.
        imgGuideIds.add("android.resource://" + getPackageName() + "/" + R.mipmap.guide_1);
        imgGuideIds.add("android.resource://" + getPackageName() + "/" + R.mipmap.guide_2);
        imgGuideIds.add("android.resource://" + getPackageName() + "/" + R.mipmap.guide_3);
        imgGuideIds.add("android.resource://" + getPackageName() + "/" + R.mipmap.guide_4);

        // 查看网络连接状况
        if (!CommonUtil.isNetworkConnected(this)) {
            setGuideImages(imgGuideIds);
        } else {
            // 获取引导页广告图
            HashMap<String, String> params = new HashMap<>();
            // The advert endpoint is queried with position "3" for these pictures.
            params.put("position", "3");

            apiClient.queryAdvert(AdvertResponse.class, params,
                    new ApiService.Callback<AdvertResponse>() {
                        @Override
                        public void onSuccess2(Response<AdvertResponse> response, AdvertResponse data) {
                            // Only code 1 is handled as success; any other code falls back to the
                            // bundled images, not to the cache.
                            if (data.getCode() == 1) {
                                List<AdvertBean> bannerList = data.getData().getAdvertList();
                                if (bannerList != null && bannerList.size() > 0) {
                                    List<String> bannerUrls = new ArrayList<>();
                                    for (AdvertBean item : bannerList) {
                                        // Server picture paths are relative, so each is prefixed
                                        // with ApiService.extraUrl to form a full URL.
                                        bannerUrls.add(ApiService.extraUrl + item.getPicUrl());
                                    }

                                    // Cached as a JSON array under "guideListUrls" so a later
                                    // failed request can still show these images.
                                    userManager.saveOtherInfo(ZSLGuideActivity.this, "guideListUrls",
                                            JsonUtils.toJson2(bannerUrls));

                                    imgGuideIds.clear();
                                    // Replaces the defaults entirely, so the server list alone
                                    // sets how many guide pages appear.
                                    imgGuideIds.addAll(bannerUrls);
                                    setGuideImages(imgGuideIds);
                                } else {
                                    setGuideImages(imgGuideIds);
                                }
                            } else {
                                setGuideImages(imgGuideIds);
                            }
                        }

                        @Override
                        public void onFailure(Response<AdvertResponse> response, int errorCode, String msg) {
                            // 请求失败时使用缓存的引导图地址
                            String jsonGuideUrls = userManager.getOtherInfo(ZSLGuideActivity.this, "guideListUrls");
                            if (!TextUtils.isEmpty(jsonGuideUrls)) {
                                // A parse result of null keeps the defaults; an empty parsed list
                                // would clear them and show no images.
                                List<String> guideList = JsonUtils.parseList(jsonGuideUrls, String.class);
                                if (guideList != null) {
                                    imgGuideIds.clear();
                                    imgGuideIds.addAll(guideList);
                                }
                            }
                            setGuideImages(imgGuideIds);
                        }
                    });
        }
    }

    @Override
    protected Class<?> getTargetActivity() {
        // Same null-means-logged-out rule as MainActivity.checkLogin.
        return (userManager.getMemberId(this) == null) ? ZSLLoginActivity.class : MainActivity.class;
    }

    @Override
    protected Bundle getTargetBundle() {
        Bundle bundle = new Bundle();
        // Added for both targets; MainActivity keeps its extras and hands them to the home
        // fragment as arguments.
        bundle.putBoolean("loginActivity", true);
        return bundle;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this); //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); //统计时长
    }
}
