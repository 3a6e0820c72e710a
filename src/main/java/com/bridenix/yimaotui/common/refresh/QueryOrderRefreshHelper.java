/*
 * Loads pages of the member's orders, optionally filtered by order type and state, and reports
 * each outcome to a RefreshCallback. setOrderTypeAndState stores the filters. loadData posts them
 * with the page index and member id, and the response handler replaces the held list on page 1 or
 * appends to it on later pages. cancel empties that list in place, which sends the next page-1
 * success down the first-load path.
 */
package com.bridenix.yimaotui.common.refresh;

import android.app.Activity;

import com.lzy.okgo.model.Response;
import com.bridenix.library.util.LogUtil;
import com.bridenix.yimaotui.common.refresh.common.AbstractRefreshHelper;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.model.QueryOrderBean;
import com.bridenix.yimaotui.networkservice.model.QueryOrderResponse;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class QueryOrderRefreshHelper extends AbstractRefreshHelper {

    /**
     * Keeps the activity given to the constructor; the member id lookup in loadData receives this
     * reference.
     */
    private Activity activity2;

    private Date lastRefreshTime;
    /**
     * Orders shown so far; on page 1 it is the response's own list object, so appends and cancel
     * modify that list.
     */
    private List<QueryOrderBean> orderList;
    /**
     * Both filters start null and are added to the request only while non-null.
     */
    private String orderType = null;
    private String orderState = null;

    public QueryOrderRefreshHelper(final Activity activity) {
        super(activity);
        this.activity2 = activity;
    }

    @Override
    public void cancel() {
        if (orderList != null && !orderList.isEmpty()) {
            orderList.clear();
        }
    }

    /**
     * Takes effect on the next loadData call; null for either value leaves that parameter out.
     */
    public void setOrderTypeAndState(String orderType, String orderState) {
        this.orderType = orderType;
        this.orderState = orderState;
    }

    @Override
    protected void loadData(final RefreshCallback<Object> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNO", "" + pageIndex);
        map.put("", "" + commonManager.getMemberId(activity2));
        if (orderType != null) {
            map.put("orderType", orderType);
        }
        if (orderState != null) {
            map.put("orderState", orderState);
        }
        // Logs the whole request map, filters included, before it is sent.
        LogUtil.info("AAAAAAorderState--", map.toString());
        apiService.postOrderQuery("queryOrderList", QueryOrderResponse.class, map, new ApiService.Callback<QueryOrderResponse>() {
            @Override
            public void onSuccess2(Response<QueryOrderResponse> response, QueryOrderResponse body) {
                if (body.getStatus() == 1) {
                    if (body.getData() != null) {
                        List<QueryOrderBean> list = body.getData().getData();
                        if (pageIndex == 1) {
                            // Example: with nothing held, a page-1 response of 5 orders stores
                            // that list, stamps a new time and passes true. A later page-1
                            // response of 3 orders stores those, stamps a new time and passes
                            // false.
                            if (orderList == null || orderList.isEmpty()) {
                                if (list != null && list.size() > 0) {
                                    lastRefreshTime = new Date();
                                    orderList = list;
                                    if (callback != null) {
                                        callback.onSuccess(orderList, true, true, lastRefreshTime);
                                    }
                                } else {
                                    //加载为空
                                    if (callback != null) {
                                        callback.onEmpty(1);
                                    }
                                }
                            } else if (list == null || list.isEmpty()) {
                                orderList = null;
                                if (callback != null) {
                                    callback.onEmpty(1);
                                }
                            } else {
                                orderList = list;
                                if (callback != null) {
                                    lastRefreshTime = new Date();
                                    callback.onSuccess(orderList, true, false, lastRefreshTime);
                                }
                            }
                        } else {
                            // Appending is done only when a callback exists, and it needs a list
                            // stored by an earlier page-1 success.
                            if (callback != null) {
                                if (list != null && list.size() > 0) {
                                    orderList.addAll(list);
                                    callback.onSuccess(orderList, true, false, null);
                                } else {
                                    callback.onEmpty(2);
                                }
                            }
                        }
                    } else {
                        // When there is no data object, page 1 clears the held orders and reports
                        // onEmpty(1), while later pages keep them and report onEmpty(2).
                        if (callback != null) {
                            if (pageIndex == 1) {
                                orderList = null;
                                callback.onEmpty(1);
                            } else {
                                callback.onEmpty(2);
                            }
                        }
                    }
                } else {
                    // A status other than 1 passes the server message to onError without changing
                    // orderList.
                    if (callback != null) {
                        String msg = body.getMsg();
                        callback.onError(msg);
                    }
                }
            }

            // A null or empty error text both reach onError as an empty string; the code argument
            // is not used.
            @Override
            public void onFailure(Response<QueryOrderResponse> response, int code, String error) {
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
