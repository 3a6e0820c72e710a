package com.bridenix.yimaotui.networkservice.model;

/**
 * Old-API reply to a cash withdrawal application (status and msg only).
 */
public class ZSLApplyBean extends BaseResponse {
}
