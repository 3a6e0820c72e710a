/*
 * Holds one member's account balances as a plain serializable value object with getters, setters
 * and no other logic. Four balances and the total are strings, the withdrawal amount is a double
 * and the state is an int. Nothing here parses, sums or checks them, so totalBalance is whatever
 * the caller stores and is not computed from the other balances. toString prints every field for
 * logging.
 */
package com.bridenix.yimaotui.networkservice.modelnew.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
 * Adding, removing or retyping a field makes earlier serialized copies fail to load.
 */
public class MemberAccountBean implements Serializable{

    private String memberId;
    //社群条宝余额
    private String commonwealBalance;
    //推广赚余额
    private String advertBalance;
    //共享赚余额
    private String shareBalance;
    //邀约赚余额
    private String inviteBlance;
    //总余额
    private String totalBalance;
    //广告体现状态
    private int advertState;
    //广告交易平台体现金额
    private double advertWithdraw;

    //备注
    private String remarks;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getCommonwealBalance() {
        return commonwealBalance;
    }

    public void setCommonwealBalance(String commonwealBalance) {
        this.commonwealBalance = commonwealBalance;
    }

    public String getAdvertBalance() {
        return advertBalance;
    }

    public void setAdvertBalance(String advertBalance) {
        this.advertBalance = advertBalance;
    }

    public String getShareBalance() {
        return shareBalance;
    }

    public void setShareBalance(String shareBalance) {
        this.shareBalance = shareBalance;
    }

    public String getInviteBlance() {
        return inviteBlance;
    }

    public void setInviteBlance(String inviteBlance) {
        this.inviteBlance = inviteBlance;
    }

    public String getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(String totalBalance) {
        this.totalBalance = totalBalance;
    }

    public int getAdvertState() {
        return advertState;
    }

    public void setAdvertState(int advertState) {
        this.advertState = advertState;
    }

    public double getAdvertWithdraw() {
        return advertWithdraw;
    }

    public void setAdvertWithdraw(double advertWithdraw) {
        this.advertWithdraw = advertWithdraw;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    @Override
    public String toString() {
        return "MemberAccountBean{" +
                "memberId='" + memberId + '\'' +
                ", commonwealBalance='" + commonwealBalance + '\'' +
                ", advertBalance='" + advertBalance + '\'' +
                ", shareBalance='" + shareBalance + '\'' +
                ", inviteBlance='" + inviteBlance + '\'' +
                ", totalBalance='" + totalBalance + '\'' +
                ", advertState=" + advertState +
                ", advertWithdraw=" + advertWithdraw +
                ", remarks='" + remarks + '\'' +
                '}';
    }
}
