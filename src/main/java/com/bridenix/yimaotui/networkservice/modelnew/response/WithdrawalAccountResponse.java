package com.bridenix.yimaotui.networkservice.modelnew.response;

import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;

/**
 * Reply to binding or unbinding a withdrawal account (code and message only).
 */
public class WithdrawalAccountResponse extends BaseResponse {
}
