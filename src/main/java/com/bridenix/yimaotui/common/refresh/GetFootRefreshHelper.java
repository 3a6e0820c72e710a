/*
 * Loads pages of records from the getFoot call for the current member and reports each outcome to
 * a RefreshCallback. loadData sends the member id from the inherited common manager together with
 * the inherited page index. The response handler replaces the held list on page 1 and appends to
 * it on later pages. cancel empties the held list in place, so the next page-1 result goes down
 * the first-load path.
 */
package com.bridenix.yimaotui.common.refresh;

import android.app.Activity;

import com.lzy.okgo.model.Response;
import com.bridenix.library.util.LogUtil;
import com.bridenix.yimaotui.common.refresh.common.AbstractRefreshHelper;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.model.GetFootData;
import com.bridenix.yimaotui.networkservice.model.GetFootResponse;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class GetFootRefreshHelper extends AbstractRefreshHelper{

	private Date lastRefreshTime;
	/**
	 * Rows shown so far; on page 1 it is set to the list from the response and is then grown in
	 * place.
	 */
	private List<GetFootData> footList;

	public GetFootRefreshHelper(final Activity activity) {
		super(activity);
	}

	@Override
	public void cancel() {
		if (footList != null && !footList.isEmpty()) {
			footList.clear();
		}
	}

	@Override
	protected void loadData(final RefreshCallback<Object> callback) {
		LogUtil.info("", "ZSLGetFootRefreshHelper");
		HashMap<String,String>map=new HashMap<>();
		map.put("mId",commonManager.getMemberId(activity));
		map.put("pageNO",""+pageIndex);
		apiService.postMemberFoot("getFoot", GetFootResponse.class, map, new ApiService.Callback<GetFootResponse>() {
			@Override
			public void onSuccess2(Response<GetFootResponse> response, GetFootResponse body) {
				if (body.getStatus()== 1) {
					if(body.getData()!=null){
						List<GetFootData> list = body.getData().getData();
						if (pageIndex==1) {
							if (footList == null || footList.isEmpty()) {
								LogUtil.info("", "第一次群殴你求"+callback);
								if (list != null && list.size() > 0) {
									lastRefreshTime = new Date();
									footList = list;
									if (callback != null){
										callback.onSuccess(footList, true, true, lastRefreshTime);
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
								footList = null;
								if (callback != null) {
									callback.onEmpty(1);
								}
							} else {
								LogUtil.info("", "");
								// Unlike the first-load path, this page-1 refresh keeps the
								// earlier lastRefreshTime, and it still passes true as the third
								// onSuccess argument.
								footList = list;
								if (callback != null){
									callback.onSuccess(footList, true, true, lastRefreshTime);
								}
							}
						} else {
							LogUtil.info("", "zslorderListHelper");
							// Appending happens only inside the callback check, so with a null
							// callback later pages are fetched but not added.
							if (callback != null) {
								if (list != null && list.size() > 0) {
									footList.addAll(list);
									callback.onSuccess(footList, true, false, null);
								} else {
									LogUtil.info("", "zslorderListHelper++");
									callback.onEmpty(2);
								}
							}
						}
					}else{
						LogUtil.info("", "");
						if (callback != null) {
							// When there is no data object, page 1 drops the held rows and reports
							// onEmpty(1), while later pages keep them and report onEmpty(2).
							if (pageIndex==1) {
								footList = null;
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

			// A null or empty error text both reach onError as an empty string; the code argument
			// is not used.
			@Override
			public void onFailure(Response<GetFootResponse> response, int code, String error) {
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
