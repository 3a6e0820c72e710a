package com.bridenix.yimaotui.common;

import android.content.Context;

import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.LogUtil;
import com.bridenix.library.util.PreferenceHelper;
import com.bridenix.yimaotui.networkservice.JsonUtils;
import com.bridenix.yimaotui.networkservice.model.UserNameAndPassword;
import com.bridenix.yimaotui.networkservice.modelnew.entity.MemberBean;
import com.bridenix.yimaotui.networkservice.modelnew.response.LoginResponse;

import java.util.Date;
import java.util.HashMap;

/**
 * 应用内简单用户信息保存
 */
public class UserInfoStore {
	private static UserInfoStore instance = null;

	/**
	 * Creates the one shared instance on the first call.
	 */
	public static UserInfoStore getInstance() {
		if (instance == null) {
			instance = new UserInfoStore();
		}
		return instance;
	}

	/**
	 * Three preference file names. Refresh times are keyed by member id in their own file, free
	 * key/value pairs go to the other-info file, and everything else shares the user-info file
	 * under separate keys.
	 */
	private static final String REFRESH_TIME_PREF = "yimaotui_refreshTime", USER_INFO_PREF = "yimaotui_userInfo",
			OTHER_INFO_PREF = "yimaotui_otherInfo";
	private PreferenceHelper preferences = new PreferenceHelper();

	public void saveLoginResponse(LoginResponse loginResponse, Context context) {
		String json = JsonUtils.toJson2(loginResponse);
		preferences.putString2(USER_INFO_PREF, "user", json, context);
	}

	/**
	 * Reads the same "user" key that saveLoginResponse writes.
	 */
	public LoginResponse getLoginResponse(Context context) {
		String json = preferences.getString2(USER_INFO_PREF, "user", null, context);
		return JsonUtils.fromJson2(json, LoginResponse.class);
	}



	/**
	 * Stored as JSON under its own key, separate from the login response, so clearUser keeps the
	 * credentials and clearUserPassword keeps the login response.
	 */
	public void saveUserNameAndPassword(UserNameAndPassword userNameAndPassword, Context context){
		String json = JsonUtils.toJson2(userNameAndPassword);
		preferences.putString2(USER_INFO_PREF, "userPassword", json, context);
	}

	public UserNameAndPassword getUserNameAndPassword(Context context){
		String json=preferences.getString2(USER_INFO_PREF,"userPassword",null,context);
		return JsonUtils.fromJson2(json,UserNameAndPassword.class);
	}

	public void clearUserPassword(Context context){
		preferences.remove(USER_INFO_PREF,"userPassword",context);
	}



	/**
	 * Returns null when no login response is stored or it holds no member.
	 */
	public String getMemberId(Context context) {
		LogUtil.info("你好","=isLogin==isLogin===isLogin=");
		LoginResponse loginResponse = getLoginResponse(context);
		if (null != loginResponse) {
			MemberBean dataBean = loginResponse.getData().getMember();
			if (null != dataBean) {
				return dataBean.getMemberId();
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	public void clearUser(Context context) {
		preferences.remove(USER_INFO_PREF, "user", context);
	}

	public void saveLocation(String strLocation, Context context) {
		preferences.putString2(USER_INFO_PREF, "location", strLocation, context);
	}

	public String getLocation(Context context) {
		String strLoc = preferences.getString2(USER_INFO_PREF, "location", null, context);
		return strLoc;
	}

	/**
	 * With no stored time for memberId, the default is the current time formatted and then parsed
	 * back, so a first read returns about now, at the precision of CommonUtil.formatDate.
	 */
	public Date getRefreshTime(Context context, String memberId) {
		String regCode = preferences.getString2(REFRESH_TIME_PREF, memberId, CommonUtil.formatDate(new Date()), context);
		return CommonUtil.parseDate(regCode);
	}

	public void saveRefreshTime(Date refreshTime, Context context, String memberId) {
		preferences.putString2(REFRESH_TIME_PREF, memberId, CommonUtil.formatDate(refreshTime), context);
	}

	public String getAgeDuration(Context context) {
		return preferences.getString2(USER_INFO_PREF, "ageduration", null, context);
	}

	/**
	 * The value is a comma-separated list of low_high ranges as built by LoginHelper.
	 */
	public void saveAgeDuration(String ageDuration, Context context) {
		preferences.putString2(USER_INFO_PREF, "ageduration", ageDuration, context);
	}

	/**
	 * Returns false when the flag was never set. LoginHelper does not set this flag, so
	 * setLoggedIn has to be called on its own.
	 */
	public boolean isLoggedIn(Context context) {
		boolean b=preferences.getBoolean2(USER_INFO_PREF, "hasLogin", false, context);
		LogUtil.info("你好","=====到第登录来了没==="+b);
		return preferences.getBoolean2(USER_INFO_PREF, "hasLogin", false, context);
	}

	public void setLoggedIn(Context context, boolean isLoggedIn) {
		preferences.putBoolean2(USER_INFO_PREF, "hasLogin", isLoggedIn, context);
	}

	public void saveApply(HashMap<String, String> apply, Context context) {
		String json = JsonUtils.toJson2(apply);
		LogUtil.info("你好","保存的信息" + json);
		preferences.putString2(USER_INFO_PREF, "apply", json, context);
	}

	/**
	 * Reads back, through JSON, the map written by saveApply.
	 */
	public HashMap<String, String> getApply(Context context) {
		String applyJson = preferences.getString2(USER_INFO_PREF, "apply", null, context);
		return JsonUtils.parseMap(applyJson);
	}

	public void saveCopyRight(Context context, String copyRight) {
		preferences.putString2(USER_INFO_PREF, "copyRight", copyRight, context);
	}

	public String getCopyRight(Context context) {
		return preferences.getString2(USER_INFO_PREF, "copyRight", null, context);
	}

	public void saveOtherInfo(Context context, String key, String value) {
		preferences.putString2(OTHER_INFO_PREF, key, value, context);
	}

	/**
	 * A missing key returns the empty string, not null as the other getters here do.
	 */
	public String getOtherInfo(Context context, String key) {
		return preferences.getString2(OTHER_INFO_PREF, key, "", context);
	}

}
