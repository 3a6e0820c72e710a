/*
 * Loads pages of nearby business search results for a pull-to-refresh list and reports each
 * outcome to a RefreshCallback. loadData builds a request from a fixed type, the current
 * coordinates, the inherited page index and an optional keyword, then posts it. The response
 * handler replaces the held list on page 1 or appends to it on later pages. cancel empties that
 * held list in place, so the next page-1 success takes the first-load path again.
 */
package com.bridenix.yimaotui.common.refresh;

import android.app.Activity;

import com.lzy.okgo.model.Response;
import com.bridenix.library.util.LogUtil;
import com.bridenix.yimaotui.common.refresh.common.AbstractRefreshHelper;
import com.bridenix.yimaotui.common.zbarUtil.LocationInfo;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.model.ZSLBusinessData;
import com.bridenix.yimaotui.networkservice.model.ZSLBusinessResponse;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BusinessSearchRefreshHelper extends AbstractRefreshHelper{

	private Date lastRefreshTime;
	/**
	 * Rows shown so far; on page 1 it becomes the response's own list object, so later appends and
	 * cancel change that same list.
	 */
	private List<ZSLBusinessData> businessList;
	/**
	 * Starts null and is sent as keyWord only while non-null, so a search without setKeyWord
	 * leaves the parameter out.
	 */
	private String keyWord=null;
	public BusinessSearchRefreshHelper(final Activity activity) {
		super(activity);
	}

	@Override
	public void cancel() {
		if (businessList != null && !businessList.isEmpty()) {
			businessList.clear();
		}
	}
	public void setKeyWord(String keyword){
		this.keyWord=keyword;
	}
	@Override
	protected void loadData(final RefreshCallback<Object> callback) {
		LogUtil.info("", "ZSLGetFootRefreshHelper");
		HashMap<String,String> map=new HashMap<>();
		map.put("type","0");
		// Coordinates are read from static LocationInfo fields at call time and turned into text
		// by string concatenation.
		map.put("lat",""+ LocationInfo.latitude);
		map.put("lng",""+ LocationInfo.longitude);
		map.put("pageNO",""+pageIndex);
		if(keyWord!=null){
			map.put("keyWord",keyWord);
		}
		apiService.postSellerNoToken("search/0/", ZSLBusinessResponse.class, map, new ApiService.Callback<ZSLBusinessResponse>() {
			@Override
			public void onSuccess2(Response<ZSLBusinessResponse> response,ZSLBusinessResponse body) {
				if (body.getStatus()== 1) {
					if(body.getData()!=null){
						List<ZSLBusinessData> list = body.getData().getData();
						// Page 1 with nothing held passes true as the third onSuccess argument;
						// page 1 with rows already held either replaces them, stamps a new time
						// and passes false, or sets the list to null when the server returns no
						// rows.
						if (pageIndex==1) {
							if (businessList == null || businessList.isEmpty()) {
								LogUtil.info("", "第一次群殴你求"+callback);
								if (list != null && list.size() > 0) {
									lastRefreshTime = new Date();
									businessList = list;
									if (callback != null){
										callback.onSuccess(businessList, true, true, lastRefreshTime);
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
								businessList = null;
								if (callback != null) {
									callback.onEmpty(1);
								}
							} else {
								LogUtil.info("", "");

								businessList = list;
								if (callback != null){
									lastRefreshTime = new Date();
									callback.onSuccess(businessList, true, false, lastRefreshTime);
								}
							}
						} else {
							LogUtil.info("", "zslorderListHelper");
							// Later pages are appended only when a callback is given, and this
							// relies on an earlier page-1 success having stored a list.
							if (callback != null) {
								if (list != null && list.size() > 0) {
									businessList.addAll(list);
									callback.onSuccess(businessList, true, false, null);
								} else {
									LogUtil.info("", "zslorderListHelper++");
									callback.onEmpty(2);
								}
							}
						}
					}else{
						LogUtil.info("", "");
						if (callback != null) {
							if (pageIndex==1) {
								businessList = null;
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

			// A null or empty error text both reach onError as an empty string, and the code
			// argument is not used.
			@Override
			public void onFailure(Response<ZSLBusinessResponse> response, int code, String error) {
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
