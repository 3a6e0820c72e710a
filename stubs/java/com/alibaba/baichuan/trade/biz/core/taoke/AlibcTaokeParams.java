// Stand-in for the Alibaba Baichuan trade SDK (not available here): the affiliate (taoke) settings the app fills in.
package com.alibaba.baichuan.trade.biz.core.taoke;

import java.util.Map;

public class AlibcTaokeParams {
    public String adzoneid;
    public String pid;
    public Map<String, String> extraParams;
}
