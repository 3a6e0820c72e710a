// Stand-in for the Alibaba Baichuan trade SDK (not available here): the Taobao page of one shop.
package com.alibaba.baichuan.android.trade.page;

public class AlibcShopPage extends AlibcBasePage {
    public AlibcShopPage(String shopId) {
        super("店铺页 " + shopId);
    }
}
