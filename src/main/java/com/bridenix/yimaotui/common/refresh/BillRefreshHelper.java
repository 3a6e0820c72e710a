/*
 * Loads one page of bills per call. The base class sets pageIndex and calls loadData on each pull,
 * and this class posts orderType, phone and the page number. It then passes the reply's inner list
 * to deliverPage, which returns the list now shown, kept in billList. requestBills only stores the
 * filters; a refresh has to follow before they are used.
 */
package com.bridenix.yimaotui.common.refresh;

import android.app.Activity;

import com.lzy.okgo.model.Response;
import com.bridenix.yimaotui.common.refresh.common.AbstractRefreshHelper;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.model.BaseResponse;
import com.bridenix.yimaotui.networkservice.model.BillData;

import java.util.HashMap;
import java.util.List;

/**
 * Pages the member's bills (old API member/bill/list) of one type: 0 all, 1 income, 2 expense, 3 the
 * shares earned from invited friends.
 */
public class BillRefreshHelper extends AbstractRefreshHelper {

    /**
     * On page 1 this is the same list object handed to the screen; later pages are appended to it
     * in place.
     */
    private List<BillData> billList;
    private String orderType;
    private String phone;

    public BillRefreshHelper(Activity activity) {
        super(activity);
    }

    public void requestBills(String orderType, String phone) {
        this.orderType = orderType;
        this.phone = phone;
    }

    @Override
    public void cancel() {
        // Null before the first non-empty page and after an empty refresh, hence the check.
        if (billList != null) {
            billList.clear();
        }
    }

    @Override
    protected void loadData(final RefreshCallback<Object> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderType", orderType);
        map.put("phone", phone);
        // 1 on refresh and one more on each load-more; the base callback steps it back when a
        // load-more fails or comes back empty.
        map.put("pageNO", "" + pageIndex);
        apiService.postMemberAlt("bill/list", BillListResponse.class, map, new ApiService.Callback<BillListResponse>() {
            @Override
            public void onSuccess2(Response<BillListResponse> response, BillListResponse body) {
                // Status 1 means success; any other status sends the server message to onError.
                if (body.getStatus() == 1) {
                    // A missing data object is passed on as a null page, which deliverPage reports
                    // through onEmpty.
                    billList = deliverPage(billList, body.data != null ? body.data.data : null, callback);
                } else {
                    callback.onError(body.getMsg());
                }
            }

            @Override
            public void onFailure(Response<BillListResponse> response, int code, String error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Reply of member/bill/list: {status, msg, data: {data: [bill...]}}.
     */
    public static class BillListResponse extends BaseResponse {
        public BillPage data;
    }

    public static class BillPage {
        public List<BillData> data;
    }
}
