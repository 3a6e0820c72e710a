/*
 * Runs the group-buy share page. It takes the group data from the intent extras: a "flag" key
 * picks the order-list source, and otherwise the group message and product are used. It then shows
 * how many more people are needed and posts those fields to get a share link. When the link
 * arrives it builds the share item, and each platform icon sends that item through ShareAction
 * with one listener that shows the result as a toast. Until the link arrives, taps on the icons
 * only report that there is no link. Both back paths open a confirm dialog instead of closing the
 * page at once.
 */
package com.bridenix.yimaotui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.bridenix.library.util.LoadingManager;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.library.view.LayoutDialog;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.ZSLBaseActivity;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.model.GroupMsg;
import com.bridenix.yimaotui.networkservice.model.PinShareResponse;
import com.bridenix.yimaotui.networkservice.model.QueryOrderBean;
import com.bridenix.yimaotui.networkservice.model.QueryOrderDetailList;
import com.bridenix.yimaotui.networkservice.model.ZSLOrder;

import java.util.HashMap;

/**
 * 拼单分享页面
 */
public class ZSLOrderShareActivity extends ZSLBaseActivity {

    // 所有的控件
	private ImageView wechatImage, circleImage, qqImage, qqZoneImage, sinaImage;
	private TextView  orderText;
	
	/**
	 * Stays null when the order source has no detail entries, and the link callback then uses the
	 * app logo.
	 */
	private String imageUrl;	// 分享时的小图片
	private String shareUrl;	// 分享链接
	/**
	 * When null, the share title is the bare phrase with no product name.
	 */
	private String productName; //分享时，商品名字

	/**
	 * Set only in the link callback, and onClick reads null as "no link yet".
	 */
	private UMWeb shareWeb;	// 分享时的内容
	/**
	 * Used both as its own thumbnail and as the thumbnail of shareWeb.
	 */
	private UMImage shareImage; // 分享时的内容
	
	private UMShareListener shareListener; // 分享结果的回调
	private QueryOrderBean queryOrder; // 我的订单模型
	private ZSLOrder order; // 订单模型
	private GroupMsg groupMsg;
	/**
	 * Number of people who have joined, which is sent as personNO and taken away from numberBegin
	 * for the hint.
	 */
	private int successNumber;
	/**
	 * Set in initData before requestShareLink runs, because it picks which source supplies the
	 * request fields.
	 */
	private boolean fromOrder = false;
	private LayoutDialog quitDialog; // 返回时的提示弹框
	/**
	 * Dismissed when the user gives up, before the activity finishes.
	 */
	LoadingManager exitHelper = LoadingManager.getInstance();

	@Override
	protected void initViews(Bundle savedInstanceState) {
		// 设置顶部的title栏
		setTitleAndBackIcon(2, "分享拼单", R.mipmap.back_image);
		setContentView(R.layout.activity_ordershare);

		// Applied to the shared UMShareAPI instance while the views are set up, so the settings
		// already hold when an icon is tapped.
		UMShareConfig config = new UMShareConfig();
		config.isNeedAuthOnGetUserInfo(false);
		// 不弹出分享编辑页
		config.isOpenShareEditActivity(false);
		config.setSinaAuthType(2);
		config.setShareToLinkedInFriendScope(0);
		UMShareAPI.get(this).setShareConfig(config);

		orderText = (TextView)findViewById(R.id.tvorder);
		wechatImage = (ImageView)findViewById(R.id.imgwechat);
		circleImage = (ImageView)findViewById(R.id.imgcircle);
		qqImage = (ImageView)findViewById(R.id.imgqq);
		qqZoneImage = (ImageView)findViewById(R.id.imgqqzone);
		sinaImage = (ImageView)findViewById(R.id.imgsina);
	}

	@Override
	protected void initData() {
		// With no extras nothing loads, and shareWeb and shareListener stay null, so every icon
		// shows "无链接".
		Bundle extrubdle = getIntent().getExtras();
		if (null != extrubdle) {
			// Only the presence of the key matters here, and its value is never read.
			if (extrubdle.containsKey("flag")) { // 来自订单页
				this.fromOrder = true;
				queryOrder = (QueryOrderBean)extrubdle.getSerializable("myorder");
				// 进行数据的计算
				int number = queryOrder.getSuccessNumber();
				int orderNumber = queryOrder.getNumberBegin();
				successNumber = number;
				// Example: numberBegin 5 and successNumber 3 gives "还差2人". The difference is not
				// clamped at zero.
				int cha = orderNumber - successNumber;
				orderText.setText("还差" + cha + "人,赶紧邀请好友来拼团吧~");
				// Only the first detail entry supplies the image and the name.
				if (queryOrder.getOrderDetailList() != null && queryOrder.getOrderDetailList().size() > 0) {
					imageUrl = ((QueryOrderDetailList) queryOrder.getOrderDetailList().get(0)).getImgUrl();
					productName = ((QueryOrderDetailList) queryOrder.getOrderDetailList().get(0)).getCname();
				}
			} else {
				// This path reads both the "ps" and the "bean" extras.
				groupMsg = (GroupMsg)extrubdle.getSerializable("ps");
				// 进行数据的计算
				int number = groupMsg.getSuccessNumber();
				int orderNumber = groupMsg.getNumberBegin();
				successNumber = number;
				int cha = orderNumber - successNumber;
				orderText.setText("还差" + cha + "人,赶紧邀请好友来拼团吧~");
				order = (ZSLOrder)extrubdle.getSerializable("bean");
				productName = order.getName();
				imageUrl = order.getImageUrl();
			}
			// The request is asynchronous. shareWeb appears only when it succeeds, and the
			// listener below is assigned at once, well before any tap.
			requestShareLink();
			shareListener = new UMShareListener() {

				@Override
				public void onStart(SHARE_MEDIA platform) {

				}

				@Override
				public void onResult(SHARE_MEDIA platform) {
					ToastUtil.show(getApplicationContext(), "分享成功");
				}

				@Override
				public void onError(SHARE_MEDIA platform, Throwable t) {
					// 针对不同的情况，进行不同的提示
					Log.i("你好", "===" + t.getMessage());
					// A message holding the 2008 code is treated as the app not being installed
					// for QQ, WeChat and Moments. Other platforms with that code get no toast.
					if (t.getMessage().contains("错误码：2008")) {
						if (platform == SHARE_MEDIA.QQ) {
							ToastUtil.show(getApplicationContext(), "没有安装QQ,请安装QQ后再分享");
						}
						if (platform == SHARE_MEDIA.WEIXIN) {
							ToastUtil.show(getApplicationContext(), "没有安装微信,请安装微信后再分享");
						}
						if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
							ToastUtil.show(getApplicationContext(), "没有安装微信,请安装微信后再分享");
						}
					} else {
						ToastUtil.show(getApplicationContext(), "分享失败");
					}
				}

				@Override
				public void onCancel(SHARE_MEDIA platform) {
					ToastUtil.show(getApplicationContext(), "取消分享");
				}
			};
		}
	}

	@Override
	protected void initListeners() {
		wechatImage.setOnClickListener(this);
		circleImage.setOnClickListener(this);
		qqImage.setOnClickListener(this);
		qqZoneImage.setOnClickListener(this);
		sinaImage.setOnClickListener(this);
	}

	@Override
	protected void onOtherClick(View v) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes activity results to the share SDK so it can deliver platform outcomes to
		// shareListener.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v)
	{
		// shareWeb stays null until the link request returns status 1 with a non-empty URL; until
		// then there is nothing to share.
		if (shareWeb == null && v.getId() != R.id.back) {
			ToastUtil.show(this, "无链接");
			return;
		}
		switch (v.getId()) {
			case R.id.imgwechat : // 微信好友
				new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
						.withMedia(shareWeb)
						.setCallback(shareListener)
						.share();
				break;
			case R.id.imgcircle : // 朋友圈
				new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
						.withMedia(shareWeb)
						.setCallback(shareListener)
						.share();
				break;
			case R.id.imgqq :  // QQ好友
				new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
						.withMedia(shareWeb)
						.setCallback(shareListener)
						.share();
				break;
			case R.id.imgqqzone : //qq空间
				new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE)
						.withMedia(shareWeb)
						.setCallback(shareListener)
						.share();
				break;
			case R.id.imgsina : //新浪微博
				new ShareAction(this).setPlatform(SHARE_MEDIA.SINA)
						.withMedia(shareWeb)
						.setCallback(shareListener)
						.share();
				break;
			// Reached even without a link, because the guard above lets the back id through.
			case R.id.back :  // 左上角的返回
				showQuitDialog();
				break;
		}
	}

	//左上角返回按钮的点击触发
	private void showQuitDialog() {
		// Built once on first use and reused, so the texts and listeners are set only one time.
		if (quitDialog == null) {
			quitDialog = new LayoutDialog(R.layout.quit_dialog, this);
			TextView sureText = (TextView) quitDialog.findViewById(R.id.report);
			TextView cancleText = (TextView) quitDialog.findViewById(R.id.cancle);
			// 重新设置内容
			TextView contentText = (TextView) quitDialog.findViewById(R.id.dialog_txt_1);
			contentText.setText("您还没有邀请好友拼单，不邀请好友会拼单失败哦~");
			cancleText.setText("暂时放弃");
			sureText.setText("去邀请好友");
			// 去邀请好友
			sureText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only closes the dialog, and the user stays on the page to share.
					quitDialog.dismiss();
				}
			});
			// 暂时放弃
			cancleText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Hides the dialog and any loading indicator before finishing, so neither
					// outlives the activity.
					quitDialog.dismiss();
					exitHelper.dismiss();
					finish();
				}
			});
		}
		quitDialog.show();
	}

	// 点击手机的返回键
	@Override
	public void onBackPressed() {
		// Does not call super, so the page closes only through the dialog's give-up button.
		showQuitDialog();
	}

	//分享时候的网络请求
	private void requestShareLink() {
		// 请求时候的参数绑定
		HashMap hashMap = new HashMap<>();
		hashMap.put("mId", cacheManager.getMemberId(this));
		hashMap.put("personNO", successNumber + "");

		// If the order source has no detail entries, only mId and personNO are sent.
		if (!fromOrder) {
			hashMap.put("cId", groupMsg.getcId()); // 商品ID
			hashMap.put("groupPrice", order.getPerPrice()); // 商品单价
			hashMap.put("groupNO", groupMsg.getGroupNO()); // 拼团编号
			hashMap.put("imgUrl", order.getImageUrl()); //商品图片地址
			hashMap.put("originMId", groupMsg.getOriginMId()); //与拼人相关的ID
			hashMap.put("sellerId", groupMsg.getSellerId()); // 商家id
			hashMap.put("startTime", groupMsg.getStartTime()); //拼团开始时间
			hashMap.put("endTime", groupMsg.getEndTime()); //拼团结束时间
			hashMap.put("size", order.getSize());
		} else if (queryOrder.getOrderDetailList() != null && queryOrder.getOrderDetailList().size() > 0) {
			hashMap.put("cId", ((QueryOrderDetailList) queryOrder.getOrderDetailList().get(0)).getcId()); // 商品ID
			// The paid price is turned into a string and sent as the group price.
			hashMap.put("groupPrice", queryOrder.getPayPrice() + ""); // 商品单价
			hashMap.put("groupNO", queryOrder.getGroupNO()); // 拼团编号
			hashMap.put("imgUrl", imageUrl); //商品图片地址
			hashMap.put("originMId", queryOrder.getOriginMId()); //与拼人相关的ID
			hashMap.put("sellerId", queryOrder.getSellerId()); // 商家id
			hashMap.put("startTime", queryOrder.getStartTime()); //拼团开始时间
			hashMap.put("endTime", queryOrder.getEndTime()); //拼团结束时间
			if (queryOrder.getOrderDetailList() != null && queryOrder.getOrderDetailList().size() > 0) {
				hashMap.put("size", ((QueryOrderDetailList) queryOrder.getOrderDetailList().get(0)).getSize());
			}
		}

		// The callback builds shareWeb on status 1 with a non-empty URL. Any other status toasts
		// the server message if it has one.
		networkService.postShareAlt("groupBuy", PinShareResponse.class, hashMap, new ApiService.Callback<PinShareResponse>() {


			@Override
			public void onSuccess2(Response<PinShareResponse> res, PinShareResponse pinroup) {
				if (pinroup.getStatus() == 1) {
					shareUrl = pinroup.getData();
					if (null != shareUrl && !shareUrl.equals("")) {
						// 分享的内容
						shareWeb = new UMWeb(shareUrl);
						// 判断图片是否为空
						if (null == imageUrl) {
							shareImage = new UMImage(ZSLOrderShareActivity.this, R.mipmap.app_logo);
						} else {
							shareImage = new UMImage(ZSLOrderShareActivity.this, imageUrl);
						}
						// The same image object is made its own thumbnail and then attached to the
						// web item.
						shareImage.compressStyle = UMImage.CompressStyle.SCALE;
						shareImage.setThumb(shareImage);
						shareWeb.setThumb(shareImage);
						// 判断产品名称是否为空
						if (null == productName) {
							shareWeb.setTitle("快来和我拼");
						} else {
							shareWeb.setTitle("快来和我拼" + productName);
						}
						// A description made of spaces stands in for a blank one.
						shareWeb.setDescription("     ");  // 描述设为空白
					} else {
						ToastUtil.show(ZSLOrderShareActivity.this, "无链接");
					}
				} else {
					String msg = pinroup.getMsg();
					if (msg != null && !msg.equals("")) {
						ToastUtil.show(ZSLOrderShareActivity.this,msg);
					}
				}
			}

			// Failures show nothing and shareWeb stays null, so the icons keep reporting no link.
			@Override
			public void onFailure(Response<PinShareResponse> response, int errorCode, String msg) {

			}

		});
	}

}
