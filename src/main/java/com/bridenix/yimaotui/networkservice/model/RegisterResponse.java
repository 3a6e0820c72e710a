package com.bridenix.yimaotui.networkservice.model;

/**
 * Old-API reply that carries only status and msg.
 */
public class RegisterResponse extends BaseResponse {
}
