/*
 * Holds a single receiveMoney string that is set once by the constructor and can be replaced
 * through its setter.
 */
package com.bridenix.yimaotui.networkservice.model;

public class ZSLAnswerData {

    /**
     * The amount is a string, so callers must parse it before doing arithmetic, and it may be
     * null.
     */
    private String receiveMoney;

    public ZSLAnswerData(String receiveMoney) {
        this.receiveMoney = receiveMoney;
    }

    public void setReceiveMoney(String receiveMoney) {
        this.receiveMoney = receiveMoney;
    }

    public String getReceiveMoney() {
        return receiveMoney;
    }
}
