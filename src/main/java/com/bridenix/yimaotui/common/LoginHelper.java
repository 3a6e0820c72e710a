/*
 * Logs a member in with a phone number and code or password, stores the result and registers push
 * services. login posts to the member login endpoint. On code 1 it saves the credentials (for
 * manual logins only), stores the login response, sets up push alias and tags, then calls the
 * callback. autoLogin reads the stored credentials from UserInfoStore and reruns login with
 * fromAutoLogin true. initPushAndTags builds the tag list from member fields and an optional
 * age-range list, saves the matched ranges, and keeps the computed age in the static age field.
 */
package com.bridenix.yimaotui.common;

import android.app.Activity;

import cn.jpush.android.api.JPushInterface;

import com.igexin.sdk.PushManager;
import com.lzy.okgo.model.Response;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.LogUtil;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.yimaotui.common.jpush.PushTagAliasManager;
import com.bridenix.yimaotui.homepage.ZSLMsgIntentService;
import com.bridenix.yimaotui.homepage.ZSLMsgPushService;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.model.UserNameAndPassword;
import com.bridenix.yimaotui.networkservice.modelnew.entity.MemberBean;
import com.bridenix.yimaotui.networkservice.modelnew.entity.VocationBean;
import com.bridenix.yimaotui.networkservice.modelnew.response.LoginResponse;
import com.bridenix.yimaotui.networkservice.modelnew.response.VocationResponse;
import com.bridenix.yimaotui.personinfo.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoginHelper {
	/**
	 * Both collaborators are singletons, fetched once when the class loads.
	 */
	private static ApiService apiClient = ApiService.getInstance();

	private static UserInfoStore userStore = UserInfoStore.getInstance();

	// 最近一次计算出的用户年龄
	static int age = 0;

	/**
	 * smsCode is sent as the password field and, for a manual login, stored as the password.
	 * callback may be null. On success the callback gets a null vocation response; on failure it
	 * gets the server message or a fixed network-error text.
	 */
	public static void login(final String phone, final String smsCode, final Activity activity, final boolean fromAutoLogin, final LoginCallback callback) {
		apiClient.init(activity, "auto");
		HashMap<String, String> body = new HashMap<>();
        body.put("phone", phone);
        body.put("password", smsCode);
        body.put("registMac", CommonUtil.getMacAddress());
		apiClient.postMemberRaw("login", LoginResponse.class, body, new ApiService.Callback<LoginResponse>() {
			@Override
			public void onSuccess2(Response<LoginResponse> response, LoginResponse loginResponse) {

                // Only code 1 counts as success; any other code passes the server message to
                // onLoginFailed.
                if(loginResponse.getCode() == 1){

					// Auto login passes true here, so the credentials it just read back are not
					// written again.
					if (!fromAutoLogin) {
						UserNameAndPassword userNameAndPassword=new UserNameAndPassword();
						userNameAndPassword.setName(phone);
						userNameAndPassword.setPassword(smsCode);
						userStore.saveUserNameAndPassword(userNameAndPassword,activity);
					}

					// The response is stored before push setup and before the callback, so code
					// inside the callback can read member data from UserInfoStore.
					userStore.saveLoginResponse(loginResponse, activity);
					// No vocation response is passed here, so this path adds no age-range tags,
					// although it still computes age.
					initPushAndTags(activity,loginResponse,null);
					if (null != callback) {
						callback.onLoginSuccess(loginResponse,null);
					}
				}else{
					LogUtil.info("你好","返回的00000000000000000000");
					if (null != callback) {
						String msg=loginResponse.getMessage();
						callback.onLoginFailed(msg);
					}
				}
			}

			@Override
			public void onFailure(Response<LoginResponse> response, int code, String loginResponse) {
				LogUtil.info("你好","返回***********************");
				if (null != callback) {
					callback.onLoginFailed("网络异常");
				}

			}
		});
	}

	/**
	 * 自动登录
	 */
	public static void autoLogin(final Activity context) {
		// Does nothing at all when no credentials are stored or either one is empty.
		UserNameAndPassword userNameAndPassword=userStore.getUserNameAndPassword(context);
		if (userNameAndPassword!=null) {
			String userName=userNameAndPassword.getName();
			String usePassword=userNameAndPassword.getPassword();
			if (userName!=null && !userName.equals("") && usePassword!=null && !usePassword.equals("")) {
				login(userName, usePassword, context, true, null);
			}
		}
	}

	public interface  LoginCallback{
		void onLoginSuccess(LoginResponse loginResponse,VocationResponse vocationResponse);
		void onLoginFailed(String msg);

	}

	/**
	 * Unlike the one-argument form, this reports missing or empty credentials through the
	 * callback. The early return after starting login keeps failure from being reported as well.
	 */
	public static void autoLogin(final Activity context,final LoginCallback callback) {
		UserNameAndPassword userNameAndPassword=userStore.getUserNameAndPassword(context);
		if (userNameAndPassword!=null) {
			String userName = userNameAndPassword.getName();
			String usePassword = userNameAndPassword.getPassword();
			if (userName != null && !userName.equals("") && usePassword != null && !usePassword.equals("")) {
				login(userName, usePassword, context, true, callback);
				return;
			}
		}
		if (null != callback) {
			callback.onLoginFailed("用户名或密码有误");
		}
	}

	/**
	 * Fetches the age-range list and then finishes login. A non-1 code or a request failure still
	 * reports success, only with a null vocation response. A non-1 code also shows the server
	 * message as a toast when it is not empty.
	 */
	private static void getInfoSaveLoginResponse(final Activity activity, final boolean isAutoLogin, final LoginCallback callback, final LoginResponse loginResponse){
		apiClient.postMemberWithoutParams("getVocation/2", VocationResponse.class, new ApiService.Callback<VocationResponse>() {

			@Override
			public void onSuccess2(Response<VocationResponse> response, VocationResponse vocationResponse) {

				if(vocationResponse.getCode()==1) {

					initPushAndTags(activity,loginResponse,vocationResponse);

					if (null != callback) {
						callback.onLoginSuccess(loginResponse,vocationResponse);
					}
				}else{
					String msg=vocationResponse.getMessage();
					if (msg!=null && !msg.equals("")){
						ToastUtil.show(activity,msg);
					}
					if (null != callback) {
						callback.onLoginSuccess(loginResponse,null);
					}
					LogUtil.info("你好","获取年龄段的status=0");
				}
			}

			@Override
			public void onFailure(Response<VocationResponse> response, int code, String msg) {
				if (null != callback) {
					callback.onLoginSuccess(loginResponse,null);
				}
			}
		});
	}


	/**
	 * Initialises both push SDKs on every call. If the response has data, it binds the member id
	 * as alias and sends one tag list and one alias through PushTagAliasManager.
	 */
	private static void initPushAndTags(Activity activity,LoginResponse loginResponse,VocationResponse vocationResponse){
		//个推初始化设置，注册
		PushManager.getInstance().initialize(activity.getApplicationContext(), ZSLMsgPushService.class);
		PushManager.getInstance().registerPushIntentService(activity.getApplicationContext(), ZSLMsgIntentService.class);

		//极光初始化设置，注册
		JPushInterface.setDebugMode(true);
		JPushInterface.init(activity);

		//标签
		PushTagAliasManager tagAliasManager = PushTagAliasManager.getInstance();
		if (loginResponse != null && loginResponse.getData()!=null) {
            MemberBean memberBean = loginResponse.getData().getMember();
            PushManager.getInstance().bindAlias(activity,memberBean.getMemberId());

            List<String> tags = new ArrayList<>();

            tags.add(String.valueOf(memberBean.getSex()));
            // A driver flag of 1 gives tag "3", and any other value gives "4".
            tags.add(memberBean.getIsDriver()==1?"3":"4");
            tags.add(memberBean.getVocation());

            String province = memberBean.getProvince();
            String provinceId = memberBean.getProvinceCode();
            String cityId = memberBean.getCity();
            String cityC = memberBean.getCityCode();
            String countryId = memberBean.getCountry();
            String countryC = memberBean.getCountryCode();
            String townId = memberBean.getTown();
            String townC = memberBean.getTownCode();
            // Province name and code are added without checks. The city, country and town values
            // below are skipped when null, empty, the text "null" or a single space. The country
            // code is added before the country name.
            tags.add(province);
            tags.add(provinceId);
            if(cityId!=null && !cityId.equals("") && !cityId.equals("null") && !cityId.equals(" ")){
                tags.add(cityId);
            }
            if(cityC!=null && !cityC.equals("") && !cityC.equals("null") && !cityC.equals(" ")){
                tags.add(cityC);
            }
            if(countryC!=null && !countryC.equals("") && !countryC.equals("null") && !countryC.equals(" ")){
                tags.add(countryC);
            }
            if(countryId!=null && !countryId.equals("") && !countryId.equals("null") && !countryId.equals(" ")){
                tags.add(countryId);
            }
            if(townId!=null && !townId.equals("") && !townId.equals("null") && !townId.equals(" ")){
                tags.add(townId);
            }
            if(townC!=null && !townC.equals("") && !townC.equals("null") && !townC.equals(" ")){
                tags.add(townC);
            }
            tags.add("sysmsg");
            // age is the year from getCurrentTime minus the birthday's leading year field. When
            // the birthday is missing or has no dash, age keeps the value from an earlier call
            // because the field is static.
            String bitDate = memberBean.getBirthday();
            if(bitDate!=null && !bitDate.equals("") && bitDate.contains("-")){
                String [] year = bitDate.split("-");
                if(year.length>1){
                    int yeBirth= Integer.parseInt(year[0]);
                    age = DateUtils.getCurrentTime().getYear() - yeBirth;
                }
            }
            String  ageDuration = "";
            // Each profession name is read as a "low-high" range, and the member matches when low
            // <= age < high. Example: names 18-25 and 25-35 with age 25 match only 25-35, which
            // adds the tag 25_35.
            if(vocationResponse!=null){
                List<VocationBean> vocBean = vocationResponse.getData().getProfessionList();
                if(vocBean!=null && vocBean.size()>0){
                    for (VocationBean vocationBean : vocBean) {
                        String ageInProf = vocationBean.getName();
                        if (ageInProf!=null && !ageInProf.equals("")){
                            String [] vocInterval = ageInProf.split("-");
                            if(vocInterval.length>0){
                                int ageInt1 = Integer.parseInt(vocInterval[0]);
                                int ageInt2 = Integer.parseInt(vocInterval[1]);
                                if(age>=ageInt1 && age<ageInt2){
                                    String min_max = ageInt1+"_"+ageInt2;
                                    // Matched ranges are joined with a trailing comma each, for
                                    // example "18_25,30_40,", and the final comma is removed
                                    // before saving.
                                    ageDuration = ageDuration + min_max + ",";
                                    if(min_max!=null){
                                        tags.add(min_max);
                                    }
                                }

                            }
                        }

                    }
                }
            }
            if(!ageDuration.equals("")){

                // Saved only when some range matched, so a value stored earlier stays when nothing
                // matches.
                userStore.saveAgeDuration(ageDuration.substring(0,ageDuration.length()-1),activity);
            }
            tags.add(memberBean.getPhone());

            LogUtil.info("你好","tags===>"+tags);
            // Tags and alias go out as two separate calls: the tags with a null alias, then the
            // alias with a null tag list.
            tagAliasManager.setTagAlias(activity,"tag",tags,null);
            LogUtil.info("你好","alias===>"+memberBean.getMemberId());
            tagAliasManager.setTagAlias(activity,"alias",null, memberBean.getMemberId());
		}
	}
}
