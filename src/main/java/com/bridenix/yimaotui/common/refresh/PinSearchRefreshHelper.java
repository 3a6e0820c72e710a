/*
 * Loads pages of commodity search results and reports each outcome to a RefreshCallback.
 * setKeyWordAndSecondary stores the filters that loadData later adds to the request next to the
 * inherited page index, so it must be called before the load it should affect. The response
 * handler replaces the held list on page 1 and appends to it on later pages. cancel empties that
 * list in place, so the next page-1 success is treated as a first load.
 */
package com.bridenix.yimaotui.common.refresh;

import android.app.Activity;

import com.lzy.okgo.model.Response;
import com.bridenix.library.util.LogUtil;
import com.bridenix.yimaotui.common.refresh.common.AbstractRefreshHelper;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.model.PinData;
import com.bridenix.yimaotui.networkservice.model.PinResponse;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PinSearchRefreshHelper extends AbstractRefreshHelper {
    private Date lastRefreshTime;
    /**
     * Rows shown so far; on page 1 it is the very list the response body returned.
     */
    private List<PinData> pinList;
    /**
     * Both filters start null and are sent only while non-null, so a search with neither set sends
     * just pageNO.
     */
    private String keyWord = null;
    private String secondary = null;

    public PinSearchRefreshHelper(final Activity activity) {
        super(activity);
    }

    /**
     * Passing null for either value drops that parameter from later requests; a non-null value
     * stays until it is replaced.
     */
    public void setKeyWordAndSecondary(String keyWord, String secondary) {
        this.keyWord = keyWord;
        this.secondary = secondary;
    }

    @Override
    public void cancel() {
        if (pinList != null && !pinList.isEmpty()) {
            pinList.clear();
        }
    }

    @Override
    protected void loadData(final RefreshCallback<Object> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNO", "" + pageIndex);
        if (keyWord != null) {
            map.put("keyWord", keyWord);
        }
        if (secondary != null) {
            map.put("secondary", "" + secondary);
        }
        apiService.postCommodityNoToken("searchCommodity", PinResponse.class, map, new ApiService.Callback<PinResponse>() {
            @Override
            public void onSuccess2(Response<PinResponse> response, PinResponse body) {
                if (body.getStatus() == 1) {
                    if (body.getData() != null) {
                        // In this response the data field is the row list itself, with no nested
                        // page object.
                        List<PinData> list = body.getData();
                        if (pageIndex == 1) {
                            // Example: a first search returning 10 rows stores that list, stamps a
                            // time and passes true. A page-1 refresh returning 8 rows replaces it
                            // and passes false with the old time. A refresh returning 0 rows sets
                            // pinList to null and calls onEmpty(1).
                            if (pinList == null || pinList.isEmpty() || pinList.size() <= 0) {
                                LogUtil.info("", "第一次群殴你求" + callback);
                                if (list != null && list.size() > 0) {
                                    lastRefreshTime = new Date();
                                    pinList = list;
                                    if (callback != null) {
                                        callback.onSuccess(pinList, true, true, lastRefreshTime);
                                    }
                                } else {
                                    LogUtil.info("", "");
                                    //加载为空
                                    if (callback != null) {
                                        LogUtil.info("", "");
                                        callback.onEmpty(1);
                                    }
                                }
                            } else if (list == null || list.isEmpty()) {
                                pinList = null;
                                if (callback != null) {
                                    callback.onEmpty(1);
                                }
                            } else {
                                LogUtil.info("", "");

                                pinList = list;
                                if (callback != null) {
                                    callback.onSuccess(pinList, true, false, lastRefreshTime);
                                }
                            }
                        } else {
                            LogUtil.info("", "zslorderListHelper");
                            // Appending happens only when a callback exists, and it relies on a
                            // list stored by an earlier page-1 success.
                            if (callback != null) {
                                if (list != null && list.size() > 0) {
                                    pinList.addAll(list);
                                    callback.onSuccess(pinList, true, false, null);
                                } else {
                                    LogUtil.info("", "zslorderListHelper++");
                                    callback.onEmpty(2);
                                }
                            }
                        }
                    } else {
                        LogUtil.info("", "");
                        if (callback != null) {
                            // When there is no data object, page 1 discards the held rows and
                            // reports onEmpty(1), while later pages keep them and report
                            // onEmpty(2).
                            if (pageIndex == 1) {
                                pinList = null;
                                callback.onEmpty(1);
                            } else {
                                callback.onEmpty(2);
                            }
                        }
                    }
                } else {
                    // A status other than 1 passes the server message to onError and leaves
                    // pinList as it was.
                    if (callback != null) {
                        String msg = body.getMsg();
                        callback.onError(msg);
                    }
                }
            }

            // Failures reach onError with the error text, or with an empty string when that text
            // is null or empty; the code argument is ignored.
            @Override
            public void onFailure(Response<PinResponse> response, int code, String error) {
                if (callback != null) {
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
