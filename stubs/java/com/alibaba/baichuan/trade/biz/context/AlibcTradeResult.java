// Stand-in for the Alibaba Baichuan trade SDK (not available here): the result of a successful trade.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
    public AlibcResultType resultType;
}
