// Stand-in for the Alibaba Baichuan trade SDK (not available here): holds the affiliate (taoke) settings set through AlibcTradeSDK.
package com.alibaba.baichuan.trade.biz.core.config;

import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

public class AlibcConfigService {
    private static final AlibcConfigService instance = new AlibcConfigService();

    private AlibcTaokeParams taokeParams;

    public static AlibcConfigService getInstance() {
        return instance;
    }

    public AlibcTaokeParams getTaokeParams() {
        return taokeParams;
    }

    public void setTaokeParams(AlibcTaokeParams taokeParams) {
        this.taokeParams = taokeParams;
    }
}
