// Stand-in for the Alibaba Baichuan trade SDK (not available here): a Taobao page to open.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
    private final String description;

    protected AlibcBasePage(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
