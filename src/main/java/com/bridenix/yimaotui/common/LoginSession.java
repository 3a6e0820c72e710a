/*
 * Keeps login state in memory for the running process in a lazily created singleton: the last
 * phone-code response, the login response, token, session id, and the active and verified flags.
 * Nothing in this class writes to storage.
 */
package com.bridenix.yimaotui.common;

import com.bridenix.library.util.LogUtil;
import com.bridenix.yimaotui.networkservice.model.LoginResponse;
import com.bridenix.yimaotui.networkservice.model.PhoneCodeResponse;

/**
 * 登录session
 */
public class LoginSession {
	private static LoginSession instance;

	/**
	 * synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized LoginSession getInstance() {
		if (instance == null) {
			instance = new LoginSession();
		}
		return instance;
	}

	private boolean verified = false;

	/**
	 * verificationTime must be a System.currentTimeMillis timestamp. At exactly 600000 ms elapsed,
	 * goOut becomes true; for example, 9 minutes gives false. The flag is written onto the stored
	 * object itself, so every holder of it sees the change. Returns null when no response has been
	 * set.
	 */
	public PhoneCodeResponse getValidPhoneCodeResponse(long verificationTime) {
		long passedTime = System.currentTimeMillis() - verificationTime;
		LogUtil.info("你好", "验证码的总时间" + passedTime/1000/60);
		if (phoneCodeResponse == null) {
			return null;
		}
		// 验证码10分钟内有效
		if (passedTime < 600000L) {
			phoneCodeResponse.setGoOut(false);
		}else {
			phoneCodeResponse.setGoOut(true);
		}

		return phoneCodeResponse;
	}

	public void setPhoneCodeResponse(PhoneCodeResponse phoneCodeResponse) {
		this.phoneCodeResponse = phoneCodeResponse;
	}

	private PhoneCodeResponse phoneCodeResponse;
	private LoginResponse loginResponse;
	private String token;
	private boolean active;
	private String sessionId;

	public LoginResponse getLoginResponse() {
		return loginResponse;
	}

	public void setLoginResponse(LoginResponse loginResponse) {
		this.loginResponse = loginResponse;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isVerified() {
		return verified;
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
