/*
 * Maps each RefreshEnum value to a new list loader for the given activity. Nothing is cached, so
 * each call returns a fresh helper with its own page state.
 */
package com.bridenix.yimaotui.common.refresh.common;

import android.app.Activity;

import com.bridenix.yimaotui.common.refresh.BillRefreshHelper;
import com.bridenix.yimaotui.common.refresh.CardRefreshHelper;
import com.bridenix.yimaotui.common.refresh.CashRefreshHelper;
import com.bridenix.yimaotui.common.refresh.CollectPosterRefreshHelper;
import com.bridenix.yimaotui.common.refresh.GetFootRefreshHelper;
import com.bridenix.yimaotui.common.refresh.MsgRefreshHelper;

/**
 * Builds the list loader of a screen.
 */
public class ZSLRefreshFactory {

    /**
     * Each value selects the loader class named in the matching case below.
     */
    public enum RefreshEnum {
        re_card, re_message, re_zuji, re_bill, re_collectposter, re_cash
    }

    public static AbstractRefreshHelper createRefreshHelper(RefreshEnum type, Activity activity) {
        // A null type throws NullPointerException from the enum switch before any case is checked.
        switch (type) {
            case re_card:
                return new CardRefreshHelper(activity);
            case re_message:
                return new MsgRefreshHelper(activity);
            case re_zuji:
                return new GetFootRefreshHelper(activity);
            case re_bill:
                return new BillRefreshHelper(activity);
            case re_collectposter:
                return new CollectPosterRefreshHelper(activity);
            case re_cash:
                return new CashRefreshHelper(activity);
            // Every current enum value has a case, so this is reached only by a value added later
            // without one here.
            default:
                throw new IllegalArgumentException("no refresh helper for " + type);
        }
    }
}
