/*
 * Loads the member's withdrawal applications one page at a time, sending only the member id and
 * page number. The base class drives pageIndex on pull, and each reply goes through deliverPage,
 * which keeps cashList as the list shown so far. cancel just empties that list.
 */
package com.bridenix.yimaotui.common.refresh;

import android.app.Activity;

import com.lzy.okgo.model.Response;
import com.bridenix.yimaotui.common.refresh.common.AbstractRefreshHelper;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.model.ZSLCashRegisterBean;
import com.bridenix.yimaotui.networkservice.model.ZSLCrashRegisterResponse;

import java.util.HashMap;
import java.util.List;

/**
 * Pages the member's bank-card withdrawal applications (old API cashManage/list) for the
 * withdrawal record screen.
 */
public class CashRefreshHelper extends AbstractRefreshHelper {

    /**
     * Null until a non-empty first page arrives, and set back to null when a refresh comes back
     * empty.
     */
    private List<ZSLCashRegisterBean> cashList;

    public CashRefreshHelper(Activity activity) {
        super(activity);
    }

    @Override
    public void cancel() {
        if (cashList != null) {
            cashList.clear();
        }
    }

    @Override
    protected void loadData(final RefreshCallback<Object> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mId", commonManager.getMemberId(activity));
        // The page number is sent as a decimal string, e.g. "3" on the second load-more after a
        // refresh.
        map.put("pageNO", "" + pageIndex);
        apiService.postCashManage("list", ZSLCrashRegisterResponse.class, map, new ApiService.Callback<ZSLCrashRegisterResponse>() {
            @Override
            public void onSuccess2(Response<ZSLCrashRegisterResponse> response, ZSLCrashRegisterResponse body) {
                // A non-1 status is not treated as an empty page; the server message is shown
                // through onError instead.
                if (body.getStatus() == 1) {
                    // A reply without data counts as an empty page.
                    cashList = deliverPage(cashList, body.data != null ? body.data.data : null, callback);
                } else {
                    callback.onError(body.getMsg());
                }
            }

            @Override
            public void onFailure(Response<ZSLCrashRegisterResponse> response, int code, String error) {
                callback.onError(error);
            }
        });
    }
}
