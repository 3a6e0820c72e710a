/*
 * Loads, one page at a time, the posters the member collected from one seller, posting the member
 * id, sellerId and page number. The base class drives pageIndex on pull; each reply goes through
 * deliverPage, and the list it returns is kept in posterList. setSellerId has to be called before
 * the first refresh, since the stored id goes into every request.
 */
package com.bridenix.yimaotui.common.refresh;

import android.app.Activity;

import com.lzy.okgo.model.Response;
import com.bridenix.yimaotui.common.refresh.common.AbstractRefreshHelper;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.model.ZSLAllCollectResponse;
import com.bridenix.yimaotui.networkservice.model.ZSLAllCollectSubData;

import java.util.HashMap;
import java.util.List;

/**
 * Pages the posters the member collected from one seller (memberCollection/getPosterCollection).
 */
public class CollectPosterRefreshHelper extends AbstractRefreshHelper {

    private List<ZSLAllCollectSubData> posterList;
    /**
     * Set through setSellerId and read on every load; it is not reset between loads.
     */
    private String sellerId;

    public CollectPosterRefreshHelper(Activity activity) {
        super(activity);
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    @Override
    public void cancel() {
        if (posterList != null) {
            posterList.clear();
        }
    }

    @Override
    protected void loadData(final RefreshCallback<Object> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mId", commonManager.getMemberId(activity));
        // If setSellerId was never called, the map holds a null sellerId.
        map.put("sellerId", sellerId);
        map.put("pageNO", "" + pageIndex);
        apiService.postMemberCollectionAlt2("getPosterCollection", ZSLAllCollectResponse.class, map,
                new ApiService.Callback<ZSLAllCollectResponse>() {
                    @Override
                    public void onSuccess2(Response<ZSLAllCollectResponse> response, ZSLAllCollectResponse body) {
                        // Status 1 is success; any other status sends the server message to
                        // onError.
                        if (body.getStatus() == 1) {
                            // getData() may be null, which is treated like an empty page and
                            // reported through onEmpty.
                            posterList = deliverPage(posterList, body.getData() != null ? body.getData().getData() : null, callback);
                        } else {
                            callback.onError(body.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Response<ZSLAllCollectResponse> response, int code, String error) {
                        callback.onError(error);
                    }
                });
    }
}
