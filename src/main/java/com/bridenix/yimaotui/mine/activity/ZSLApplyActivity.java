/*
 * Collects a withdrawal request (bank name, card number, amount, applicant name) and checks it
 * against the stored balance, a 20 minimum and a Luhn check on the card number. A passing request
 * opens a dialog: one button shares a generated poster and submits only after the share succeeds,
 * the other submits at once. Cards from earlier successful submissions are stored with their bank
 * names. They feed a filterable drop-down under the card field: picking one fills the bank name,
 * and editing the card afterwards clears it. A successful submission saves the card and bank to
 * the cache and closes the screen.
 */
package com.bridenix.yimaotui.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.library.view.LayoutDialog;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.mine.util.BalanceRefresher;
import com.bridenix.yimaotui.common.LoginHelper;
import com.bridenix.yimaotui.mine.adapter.SearchableSpinnerAdapter;
import com.bridenix.yimaotui.mine.SpinnerPopupWindow;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.model.ZSLApplyBean;
import com.bridenix.yimaotui.networkservice.modelnew.entity.MemberBean;
import com.bridenix.yimaotui.networkservice.modelnew.response.LoginResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 提现申请界面
 */
public class ZSLApplyActivity extends ZSLBaseActivity implements TextWatcher,View.OnFocusChangeListener, SpinnerPopupWindow.SpinnerItemListener{

	private EditText bankNameEdit;
	private EditText cardNumberEdit;
	private EditText amountEdit;
	private EditText accountNameEdit;

	/**
	 * Card number to bank name, read from the cache in initData and written back after each
	 * successful submission; a repeated card number overwrites its bank name.
	 */
	private HashMap<String,String> savedAccounts;
	/**
	 * The saved card numbers offered in the drop-down; if it stays empty, onFocusChange never
	 * creates the drop-down.
	 */
	private List<String> accountList = new ArrayList<>();
	private SpinnerPopupWindow historyPopup;
	/**
	 * Card number last picked from the drop-down; afterTextChanged compares the field with it to
	 * tell a pick from a user edit, and nulls it once they differ.
	 */
	private String selectedAccount;

	/**
	 * The drop-down adapter's filter, set together with historyPopup; every card-field edit runs
	 * it against the current text.
	 */
	private Filter historyFilter;

	/**
	 * True from a drop-down pick until the next focus, clear or diverging edit; while true,
	 * incoming filter results do not reopen the drop-down.
	 */
	private boolean fromHistory = false;

	TextView submitButton;
	/**
	 * Stays 0 until a stored value is read, so until then any positive amount is refused as over
	 * the balance.
	 */
	private  double balance;//账户余额
	private double zeroAmount = Double.valueOf(0d);
	private ImageView clearButton;


	@Override
	protected void initViews(Bundle state) {

		//初始化标题栏
		setTitleBarMode(2,R.mipmap.back_image,new String[]{"申请提现",""});

		//设置中心内容
		setContentView(R.layout.activity_apply);

		bankNameEdit=(EditText)findViewById(R.id.et_one);
		cardNumberEdit=(EditText)findViewById(R.id.et_two);
		amountEdit=(EditText)findViewById(R.id.et_three);
		accountNameEdit=(EditText)findViewById(R.id.et_four);
		submitButton=(TextView)findViewById(R.id.tv_submitapply);

		clearButton = (ImageView)findViewById(R.id.clear);



		UMShareConfig config = new UMShareConfig();
		config.isNeedAuthOnGetUserInfo(false);
		config.isOpenShareEditActivity(false);
		config.setSinaAuthType(2);
		config.setShareToLinkedInFriendScope(0);
		UMShareAPI.get( this ).setShareConfig(config);


	}


	@Override
	protected void initData() {
		// Keys are card numbers (see submitApply), so the drop-down lists cards, in HashMap order
		// rather than by recency.
		savedAccounts = cacheManager.getApply(this);
		if(savedAccounts!=null&&savedAccounts.size()>0){
			Set<String> keySet = savedAccounts.keySet();
			accountList.clear();
			for(String s:keySet){
				accountList.add(s);
			}
		}
		// The balance as the app last read it, then as the server has it (BalanceRefresher keeps it).
		readStoredBalance();
		BalanceRefresher.refresh(this, new Runnable() {
			@Override
			public void run() {
				readStoredBalance();
			}
		});
	}

	/**
	 * Leaves balance unchanged when the cache holds no value.
	 */
	private void readStoredBalance() {
		String storedBalance = cacheManager.getOtherInfo(this, "balance");
		if (!TextUtils.isEmpty(storedBalance)) {
			balance = Double.parseDouble(storedBalance);
		}
	}

	@Override
	protected void initListeners() {
		// Only the card field gets focus and text listeners, since it alone drives the drop-down.
		submitButton.setOnClickListener(this);
		cardNumberEdit.setOnFocusChangeListener(this);
		cardNumberEdit.addTextChangedListener(this);
		clearButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding the result lets the share SDK finish shares that go through another app and
		// report to the UMShareListener in sharePoster.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onOtherClick(View v) {
		switch (v.getId()) {
			case R.id.tv_submitapply:
				validateAndShowShareDialog();
				break;
			case R.id.clear:
				// Card and bank are emptied together because the bank name belongs to the card;
				// the emptied text also reaches afterTextChanged, which refilters against it.
				cardNumberEdit.setText("");
				bankNameEdit.setText("");
				if(historyPopup!=null){
					historyPopup.showAsDropDown(cardNumberEdit);
					fromHistory = false;
				}
				break;
			// Share first: submission then happens only from the share listener's onResult.
			case R.id.apply_sureshare:
				applyDialog.dismiss();
				sharePoster();
				break;
			case R.id.tv_cancelshare:
				applyDialog.dismiss();
				submitApply();
				break;
			default:
				break;
		}

	}
    private LayoutDialog applyDialog;
	/**
	 * Checks run in a fixed order: empty fields (reported one at a time, in field order), an
	 * unparsable amount, amount over balance, card check, then the 20 minimum. With balance 100, a
	 * valid card and amount 15 the user sees the minimum message; with amount 150 the balance
	 * message wins even if the card is invalid.
	 */
	private void validateAndShowShareDialog() {
		if (bankNameEdit.getText().toString().length()>0&&cardNumberEdit.getText().toString().length()
				>0&&amountEdit.getText().toString().length()>0
				&&accountNameEdit.getText().toString().length()>0){
			double amount;
			try {
				amount = Double.parseDouble(amountEdit.getText().toString());
			} catch (NumberFormatException e) {
				ToastUtil.show(ZSLApplyActivity.this, "请输入提现金额!");
				return;
			}
			if(amount
					>balance){
				// Concatenating the double prints, for example, 100.0 rather than 100.
				ToastUtil.show(ZSLApplyActivity.this, "可提现余额为" + balance +"元");
			}else if(amount>=20&&true==ZSLApplyActivity.isValidBankCard(cardNumberEdit.getText().toString())){
				// The dialog is built once and reused; its two buttons are rebound on each show
				// and handled by the apply_sureshare and tv_cancelshare cases of onOtherClick.
				if (applyDialog == null) {
					applyDialog = new LayoutDialog(R.layout.dialog_applytoshare,ZSLApplyActivity.this);
				}
				if (applyDialog.isShowing()) {
					applyDialog.dismiss();
				}
				TextView applysureshare=(TextView) applyDialog.findViewById(R.id.apply_sureshare);
				TextView cancelshareapply=(TextView) applyDialog.findViewById(R.id.tv_cancelshare);
				applysureshare.setOnClickListener(this);
				cancelshareapply.setOnClickListener(this);
				applyDialog.show();
			}else if(!ZSLApplyActivity.isValidBankCard(cardNumberEdit.getText().toString())){
				ToastUtil.show(ZSLApplyActivity.this, "请输入正确的银行卡号!");
			}else if(amount<20){
				ToastUtil.show(ZSLApplyActivity.this, "每次提现金额不能少于20元");
			}
		}
		else if (bankNameEdit.getText().toString().length()==0){
			ToastUtil.show(ZSLApplyActivity.this, "开户行不能为空!");
		}else if (cardNumberEdit.getText().toString().length()==0){
			ToastUtil.show(ZSLApplyActivity.this, "请输入正确的银行卡号!");
		}else if (amountEdit.getText()!=null&&amountEdit.getText().length()==0){
			ToastUtil.show(ZSLApplyActivity.this, "请输入提现金额!");
		}else if (accountNameEdit.getText().toString().length()==0){
			ToastUtil.show(ZSLApplyActivity.this, "申请人姓名不能为空!");
		}
	}



	/**
	 * Accepts 15 to 19 characters whose last one equals the Luhn check digit computed from the
	 * rest; a non-digit in the rest yields 'N', which never passes. cardNum must not be null.
	 */
	public static boolean isValidBankCard(String cardNum)
	{
		if (cardNum.length() < 15 || cardNum.length() > 19)
		{
			return false;
		}

		char lastNum = cardNum.charAt(cardNum.length() - 1);
		char luhnCheckCode = calculateLuhnCheckDigit(cardNum.substring(0, cardNum.length() -1));
		return luhnCheckCode != 'N' && lastNum == luhnCheckCode;

	}

	/**
	 * Returns the digit that, appended to cardNum, makes a valid Luhn number, or 'N' for null,
	 * blank or non-digit input. Walking from the right, every other digit starting with the
	 * rightmost is doubled and its two digits summed (7 gives 14, then 5). The result is the gap
	 * from the total up to the next multiple of ten: for 7992739871 the total is 67, so the digit
	 * is 3.
	 */
	public static char calculateLuhnCheckDigit(String cardNum)
	{

		if (cardNum == null || cardNum.trim().length() == 0 || !cardNum.matches("\\d+"))
		{
			//如果传的不是数据返回N
			return 'N';
		}

		char[] chDigits = cardNum.trim().toCharArray();
		int iNum = 0;
		for (int i = chDigits.length - 1, multi = 0; i >= 0; i--, multi++)
		{
			// Subtracting 48, the code of '0', gives the digit's value; adding 48 at the end turns
			// the result back into a character.
			int temp = (chDigits[i] - 48);
			if (multi % 2 == 0)
			{
				temp = temp * 2;
				temp = temp / 10 + temp % 10;

			}

			iNum = iNum + temp;
		}
		if (iNum % 10 == 0)
		{
			return '0';
		}
		// For 67 this is (6+1)*10-67 = 3; totals already divisible by ten return '0' above, since
		// this formula would give 10 there.
		int luhn = (int) ((iNum / 10 + 1) * 10 - iNum);
		return (char) (luhn + 48);
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	/**
	 * Runs for user edits and for the setText calls from onItemSelected and the clear button.
	 * Because onItemSelected sets selectedAccount before setText, a pick matches here and keeps
	 * its bank name; any later change to the card text clears the bank name, reopens the drop-down
	 * and forgets the pick.
	 */
	@Override
	public void afterTextChanged(Editable editable) {
		if(historyFilter!=null){
			historyFilter.filter(cardNumberEdit.getText());
		}
		if(selectedAccount!=null&&!selectedAccount.equals(editable.toString())){
			if(historyPopup!=null){
				historyPopup.showAsDropDown(cardNumberEdit);
				fromHistory = false;
				bankNameEdit.setText("");
			}
			selectedAccount = null;
		}
	}

	@Override
	public void onFocusChange(View view, boolean isFocusChange) {
		if(isFocusChange){
			if(historyPopup==null){
				if(accountList!=null&&accountList.size()>0){
					historyPopup = new SpinnerPopupWindow(this);
					SearchableSpinnerAdapter adapter = new SearchableSpinnerAdapter(this, accountList);
					historyFilter =adapter.getFilter();
					historyPopup.setAdapter(adapter);
					historyPopup.setItemSelectedListener(this);
					historyPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
					adapter.setFilterListener(new SearchableSpinnerAdapter.OnFilterResultListener() {
						@Override
						public void onResultsFound() {
							// The flag keeps the filter results for a pick's own setText from
							// reopening the list right after it was closed.
							if(!historyPopup.isShowing()&&!fromHistory){
								historyPopup.showAsDropDown(cardNumberEdit);
								fromHistory = false;
							}
						}

						@Override
						public void onNoResults() {
							// No saved card matches the typed text, so the list is hidden and the
							// clear button shown.
							historyPopup.dismiss();
							clearButton.setVisibility(View.VISIBLE);

						}
					});

				}


			}




			if(historyPopup!=null){
				fromHistory = false;
				historyPopup.showAsDropDown(cardNumberEdit);
			}
		}else{
			if(historyPopup!=null){
				historyPopup.dismiss();
			}
		}
	}






	/**
	 * 分享提现海报
	 */
	private void sharePoster() {
		// Without a cached login or member nothing happens, so the request is then neither shared
		// nor submitted.
		LoginResponse loginResponse = cacheManager.getLoginResponse(this);
		if (loginResponse != null) {
			MemberBean member = loginResponse.getData().getMember();
			if (member != null) {
				String nick = member.getNickName();
				// A missing or empty nickname is replaced by the fixed app name on the poster.
				if (nick == null) {
					nick = "一毛共享";
				} else {
					if (nick.equals("")) {
						nick = "一毛共享";
					}
				}
				String poster = "sharelink";
				if (poster != null && poster.length() > 0) {
					UMImage image = new UMImage(ZSLApplyActivity.this, R.mipmap.app_logo);
					/******************************绘制分享图***********************************/
					image.setThumb(image);
					// Each drawText call below takes the bitmap from the step before, so all three
					// lines end up on one image, the last being the amount as typed.
					Bitmap placeBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.share_bg);
					//合成的第一步，添加文字
					Bitmap firstText = CommonUtil.drawText(placeBitmap, getResources().getColor(R.color.share_bg_co), nick + "在一毛共享APP中看海报回答", 20, -35);
					//合成的第二步，添加文字
					Bitmap textSecond = CommonUtil.drawText(firstText, getResources().getColor(R.color.share_bg_co),"问题领取到现金奖励",20,5);
					//合成的第三步，添加文字
					Bitmap bitmap = CommonUtil.drawText(textSecond, getResources().getColor(R.color.share_bg_co),"￥" + amountEdit.getText().toString(), 35, 50);
					//保存图片到本地
					CommonUtil.saveBitmap(bitmap, "cardInfo", "shareZS", this);
					// The composed bitmap in memory is what gets shared; the saved file is a
					// separate copy.
					UMImage imageFile = new UMImage(this, bitmap);
					/**********************************************************************/

					//创建ShareAction实例、设置分享内容，添加分享面板（平台)
					new ShareAction(this)
							.withMedia(imageFile)
							.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
							.setCallback(new UMShareListener() {
								@Override
								public void onStart(SHARE_MEDIA share_media) {

								}

								// Only a completed share submits the request; error and cancel
								// leave the form open for another try.
								@Override
								public void onResult(SHARE_MEDIA share_media) {
									ToastUtil.show(ZSLApplyActivity.this, "分享成功");
									submitApply();
								}

								@Override
								public void onError(SHARE_MEDIA share_media, Throwable throwable) {
									// A message containing this code gets a not-installed toast
									// for QQ, WeChat or WeChat Moments only; for QZone or Sina it
									// shows nothing.
									if (throwable.getMessage().contains("错误码：2008")) {
										if (share_media == SHARE_MEDIA.QQ) {
											ToastUtil.show(getApplicationContext(), "没有安装QQ,请安装QQ后再分享");
										}

										if (share_media == SHARE_MEDIA.WEIXIN) {
											ToastUtil.show(getApplicationContext(), "没有安装微信,请安装微信后再分享");
										}

										if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
											ToastUtil.show(getApplicationContext(), "没有安装微信,请安装微信后再分享");
										}

									} else {
										ToastUtil.show(getApplicationContext(), "分享失败");
									}

								}

								@Override
								public void onCancel(SHARE_MEDIA share_media) {
									ToastUtil.show(getApplicationContext(), "取消分享");
								}
							})
							.open();
				}
			}
		}

	}





	/**
	 * Needs a cached login with a member, whose id is sent as mId. On status 1 it refreshes login
	 * data through autoLogin, records card and bank for the drop-down and closes. Any other status
	 * shows the server message or a fallback, and a network failure shows a fixed toast; both
	 * leave the form open.
	 */
	private void submitApply() {

        /*
         * 此处进行申请提现的请求
         */

		final HashMap<String, String> map = new HashMap<>();
		map.put("mId", cacheManager.getLoginResponse(getApplicationContext()).getData().getMember().getMemberId());
		map.put("openingBank", bankNameEdit.getText().toString());
		map.put("cardNumber", cardNumberEdit.getText().toString());
		map.put("applyMoney", amountEdit.getText().toString());
		map.put("applyName", accountNameEdit.getText().toString());

		//网络请求
		networkService.postCashManage("account", ZSLApplyBean.class, map, new ApiService.Callback<ZSLApplyBean>() {
			@Override
			public void onSuccess2(Response<ZSLApplyBean> response, ZSLApplyBean data) {
				if (data.getStatus() == 1) {
					ToastUtil.show(ZSLApplyActivity.this, "后台已受理您的请求");
					LoginHelper.autoLogin(ZSLApplyActivity.this);
					//保存成功提现之后的卡人信息
					if (savedAccounts == null) {
						savedAccounts = new HashMap<>();
					}
					// The fields are read again as they stand when the response arrives.
					savedAccounts.put(cardNumberEdit.getText().toString(), bankNameEdit.getText().toString());
					cacheManager.saveApply(savedAccounts, ZSLApplyActivity.this);
					finish();
				} else {
					ToastUtil.show(ZSLApplyActivity.this, TextUtils.isEmpty(data.getMsg()) ? "请求失败" : data.getMsg());
				}
			}

			@Override
			public void onFailure(Response<ZSLApplyBean> response, int errorCode, String msg) {
				ToastUtil.show(ZSLApplyActivity.this, "请求失败");
			}
		});
	}


	@Override
	public void onItemSelected(String account) {
		if(accountList!=null){
			fromHistory = true;
			selectedAccount = account;
			cardNumberEdit.setText(account);
			// Puts the caret after the filled-in number.
			cardNumberEdit.setSelection(account.length());
			Set<String> keySet = savedAccounts.keySet();
			bankNameEdit.setText(savedAccounts.get(account));
			for(String s:keySet){
				if(s.equals(account)){
					bankNameEdit.setText(savedAccounts.get(s));
				}
			}
			if(historyPopup!=null){
				if(historyPopup.isShowing()){
					historyPopup.dismiss();
					clearButton.setVisibility(View.VISIBLE);
				}
			}
		}
	}


}
