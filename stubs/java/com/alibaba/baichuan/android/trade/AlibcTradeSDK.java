// Stand-in for the Alibaba Baichuan trade SDK (not available here): starts at once with nothing to connect to and keeps the affiliate settings.
package com.alibaba.baichuan.android.trade;

import android.content.Context;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.trade.biz.core.config.AlibcConfigService;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

public class AlibcTradeSDK {
    public static void asyncInit(Context context, AlibcTradeInitCallback callback) {
        callback.onSuccess();
    }

    public static void setTaokeParams(AlibcTaokeParams taokeParams) {
        AlibcConfigService.getInstance().setTaokeParams(taokeParams);
    }

    /**
     * Drops the settings; the next asyncInit starts afresh.
     */
    public static void destory() {
        AlibcConfigService.getInstance().setTaokeParams(null);
    }
}
