/*
 * Loads pages of the current member's messages and reports each outcome to a RefreshCallback.
 * loadData posts the member id and the inherited page index. The response handler replaces the
 * held list on page 1 and appends to it on later pages. cancel empties that list in place, so the
 * next page-1 success counts as a first load.
 */
package com.bridenix.yimaotui.common.refresh;

import android.app.Activity;

import com.lzy.okgo.model.Response;
import com.bridenix.library.util.LogUtil;
import com.bridenix.yimaotui.common.refresh.common.AbstractRefreshHelper;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.model.ZSLMsgResponse;
import com.bridenix.yimaotui.networkservice.model.ZSLMsgSubData;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MsgRefreshHelper extends AbstractRefreshHelper{

	private Date lastRefreshTime;
	/**
	 * Messages shown so far; on page 1 it is the response's own list, and later pages are added to
	 * it in place.
	 */
	private List<ZSLMsgSubData> msgList;

	public MsgRefreshHelper(final Activity activity) {
		super(activity);

	}

	@Override
	public void cancel() {
		if (msgList != null && !msgList.isEmpty()) {
			msgList.clear();
		}
	}

	@Override
	protected void loadData(final RefreshCallback<Object> callback) {

		HashMap<String,String>map=new HashMap<>();
		map.put("mId",commonManager.getMemberId(activity));
		map.put("pageNO",""+pageIndex);
		apiService.postPosterNoToken("myMsg", ZSLMsgResponse.class, map, new ApiService.Callback<ZSLMsgResponse>() {
			@Override
			public void onSuccess2(Response<ZSLMsgResponse> response, ZSLMsgResponse body) {
				// A status other than 1 hands the server message to onError and leaves msgList
				// untouched.
				if (body.getStatus()== 1) {
					if(body.getData()!=null){
						List<ZSLMsgSubData> list = body.getData().getData();
						if (pageIndex==1) {
							if (msgList == null || msgList.isEmpty()) {
								LogUtil.info("", "第一次群殴你求"+callback);
								if (list != null && list.size() > 0) {
									lastRefreshTime = new Date();
									msgList = list;
									if (callback != null){
										callback.onSuccess(msgList, true, true, lastRefreshTime);
									}
								}else{
									LogUtil.info("", "");
									//加载为空
									if (callback != null){
										LogUtil.info("", "");
										callback.onEmpty(1);
									}
								}
							} else if (list == null || list.isEmpty()) {
								msgList = null;
								if (callback != null) {
									callback.onEmpty(1);
								}
							} else {
								LogUtil.info("", "");
								// A page-1 refresh over held rows reuses the lastRefreshTime from
								// the first load instead of stamping a new one, and passes false
								// as the third onSuccess argument.
								msgList = list;
								if (callback != null){
									callback.onSuccess(msgList, true, false, lastRefreshTime);
								}
							}
						} else {
							LogUtil.info("", "zslorderListHelper");
							// Later pages are appended only when a callback exists, and they need
							// a list stored by an earlier page-1 success.
							if (callback != null) {
								if (list != null && list.size() > 0) {
									msgList.addAll(list);
									callback.onSuccess(msgList, true, false, null);
								} else {
									LogUtil.info("", "zslorderListHelper++");
									callback.onEmpty(2);
								}
							}
						}
					}else{
						LogUtil.info("", "");
						if (callback != null) {
							// When there is no data object, page 1 discards the held rows and
							// reports onEmpty(1), while later pages keep them and report
							// onEmpty(2).
							if (pageIndex==1) {
								msgList = null;
								callback.onEmpty(1);
							} else {
								callback.onEmpty(2);
							}
						}
					}
				} else {
					if (callback != null){
						String msg = body.getMsg();
						callback.onError(msg);
					}
				}
			}

			// A null or empty error text both reach onError as an empty string.
			@Override
			public void onFailure(Response<ZSLMsgResponse> response, int code, String error) {
				if (callback != null){
					if (error != null && !error.equals("")) {
						callback.onError(error);
					} else {
						callback.onError("");
					}
				}
			}
		});
	}
}
