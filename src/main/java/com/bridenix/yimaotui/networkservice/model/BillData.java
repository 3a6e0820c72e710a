package com.bridenix.yimaotui.networkservice.model;

/**
 * One bill row of the old API. type: 0 income, 1 expense, 3 income, 4 friend share.
 * money and balance are decimal text; time is "yyyy-MM-dd HH:mm:ss[.S]".
 */
public class BillData {
    private int type;
    private String money;
    private String balance;
    private String time;
    private String invitedPhone;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getInvitedPhone() {
        return invitedPhone;
    }

    public void setInvitedPhone(String invitedPhone) {
        this.invitedPhone = invitedPhone;
    }
}
