package com.bridenix.yimaotui.networkservice.modelnew.entity;

import java.io.Serializable;

/**
 * Login result: the token sent with later requests and the member.
 */
public class LoginBean implements Serializable {
    private String token;
    private MemberBean member;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public MemberBean getMember() {
        return member;
    }

    public void setMember(MemberBean member) {
        this.member = member;
    }
}
