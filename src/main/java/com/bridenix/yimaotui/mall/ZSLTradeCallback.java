/*
 * Reports the outcome of a trade flow run through the Alibaba Baichuan trade SDK as a toast on the
 * application-wide context. On success, the result type picks between the add-to-cart case and the
 * payment case. On failure, the SDK error code and message are shown together.
 */
package com.bridenix.yimaotui.mall;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.yimaotui.common.ZSLApplication;

public class ZSLTradeCallback implements AlibcTradeCallback {
    @Override
    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
        if (alibcTradeResult.resultType.equals(AlibcResultType.TYPECART)) {
            //加入购物车成功
            ToastUtil.show(ZSLApplication.instance, "");
        } else if (alibcTradeResult.resultType.equals(AlibcResultType.TYPEPAY)) {
            //支付成功
            ToastUtil.show(ZSLApplication.instance,"");
        }
    }

    @Override
    public void onFailure(int i, String s) {
        //交易失败
        ToastUtil.show(ZSLApplication.instance,"电商SDK出错,错误码="+i+""+s);
    }
}
