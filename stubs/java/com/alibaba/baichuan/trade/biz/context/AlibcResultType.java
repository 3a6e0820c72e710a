// Stand-in for the Alibaba Baichuan trade SDK (not available here): what a successful trade did.
package com.alibaba.baichuan.trade.biz.context;

public enum AlibcResultType {
    TYPECART,
    TYPEPAY
}
