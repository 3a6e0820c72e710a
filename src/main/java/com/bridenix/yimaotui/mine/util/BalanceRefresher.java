/*
 * Fetches the balance asynchronously through ApiService and reports back only by running the
 * callback after a successful save; failures are ignored without any notice.
 */
package com.bridenix.yimaotui.mine.util;

import android.app.Activity;
import android.content.Context;

import com.lzy.okgo.model.Response;
import com.bridenix.yimaotui.common.UserInfoStore;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.model.LoginResponse;

import java.util.HashMap;

/**
 * Reads the member's balance from the server (member/memberBalance), on opening a screen or after
 * a payment, keeps it in the user store under "balance", then runs {@code then}, if given.
 */
public class BalanceRefresher {

    public static void refresh(Activity activity) {
        refresh(activity, null);
    }

    /**
     * Without a stored member id, no request is sent and then never runs.
     */
    public static void refresh(Activity activity, final Runnable then) {
        final UserInfoStore store = UserInfoStore.getInstance();
        String memberId = store.getMemberId(activity);
        if (memberId == null) {
            return;
        }
        // The callback keeps only the application context, so the activity itself is not held
        // while the request is pending.
        final Context context = activity.getApplicationContext();
        HashMap<String, String> params = new HashMap<>();
        params.put("mId", memberId);
        ApiService.getInstance().getMemberBalance(LoginResponse.class, params, new ApiService.Callback<LoginResponse>() {
            @Override
            public void onSuccess2(Response<LoginResponse> response, LoginResponse body) {
                // Only status 1 with non-null data counts as success; any other reply leaves the
                // stored balance unchanged and skips then.
                if (body.getStatus() == 1 && body.getData() != null) {
                    store.saveOtherInfo(context, "balance", body.getData().getBalance());
                    if (then != null) {
                        then.run();
                    }
                }
            }

            @Override
            public void onFailure(Response<LoginResponse> response, int code, String error) {
            }
        });
    }
}
