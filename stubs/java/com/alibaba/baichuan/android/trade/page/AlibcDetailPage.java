// Stand-in for the Alibaba Baichuan trade SDK (not available here): the Taobao page of one item.
package com.alibaba.baichuan.android.trade.page;

public class AlibcDetailPage extends AlibcBasePage {
    public AlibcDetailPage(String itemId) {
        super("商品详情页 " + itemId);
    }
}
