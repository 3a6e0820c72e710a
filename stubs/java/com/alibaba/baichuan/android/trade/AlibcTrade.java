// Stand-in for the Alibaba Baichuan trade SDK (not available here): Taobao pages cannot be opened here, so show() reports a failure.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {
    private static final int ERROR_PAGE_UNAVAILABLE = 1001;

    public static void show(Activity activity, AlibcBasePage page, AlibcShowParams showParams,
                            AlibcTaokeParams taokeParams, Map<String, String> trackParams,
                            AlibcTradeCallback callback) {
        callback.onFailure(ERROR_PAGE_UNAVAILABLE, "无法打开淘宝" + page);
    }
}
