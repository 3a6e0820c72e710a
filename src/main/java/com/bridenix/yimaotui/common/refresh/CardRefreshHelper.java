/*
 * Loads the member's cards one page at a time. On each pull the base class sets pageIndex and
 * calls loadData, which posts the member id, the page number and an optional keyword. The reply's
 * inner list goes to deliverPage, and the list it returns is kept in cardList. setSearchText only
 * stores the filter, so the next refresh picks it up.
 */
package com.bridenix.yimaotui.common.refresh;

import android.app.Activity;

import com.lzy.okgo.model.Response;
import com.bridenix.yimaotui.common.refresh.common.AbstractRefreshHelper;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.model.BaseResponse;
import com.bridenix.yimaotui.networkservice.model.Card;

import java.util.HashMap;
import java.util.List;

/**
 * Pages the member's business cards (old API card/list), filtered by the search text.
 */
public class CardRefreshHelper extends AbstractRefreshHelper {

    /**
     * After page 1 this is the list the screen holds, so appending a later page updates the
     * screen's list too.
     */
    private List<Card> cardList;
    private String searchText;

    public CardRefreshHelper(Activity activity) {
        super(activity);
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    @Override
    public void cancel() {
        if (cardList != null) {
            cardList.clear();
        }
    }

    @Override
    protected void loadData(final RefreshCallback<Object> callback) {
        HashMap<String, String> map = new HashMap<>();
        // The member id is read from UserInfoStore on every call, so a page request follows the
        // current login.
        map.put("mId", commonManager.getMemberId(activity));
        map.put("pageNO", "" + pageIndex);
        // Only null leaves keyWord out; an empty string is still sent as an empty keyword.
        if (searchText != null) {
            map.put("keyWord", searchText);
        }
        apiService.postCardNoToken("list", CardListResponse.class, map, new ApiService.Callback<CardListResponse>() {
            @Override
            public void onSuccess2(Response<CardListResponse> response, CardListResponse body) {
                // Anything but status 1 goes to onError with the server message, which also undoes
                // a load-more's page step.
                if (body.getStatus() == 1) {
                    // For example, page 2 with three cards appends them to cardList and reports
                    // isFirst false.
                    cardList = deliverPage(cardList, body.data != null ? body.data.data : null, callback);
                } else {
                    callback.onError(body.getMsg());
                }
            }

            @Override
            public void onFailure(Response<CardListResponse> response, int code, String error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Reply of card/list: {status, msg, data: {data: [card...]}}.
     */
    public static class CardListResponse extends BaseResponse {
        public CardPage data;
    }

    public static class CardPage {
        public List<Card> data;
    }
}
