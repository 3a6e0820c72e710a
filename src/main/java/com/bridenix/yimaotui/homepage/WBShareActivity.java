package com.bridenix.yimaotui.homepage;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 描述: 新浪回调类
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
