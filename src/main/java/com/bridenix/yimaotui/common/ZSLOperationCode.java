/*
 * Maps numeric status codes from the network and payment layers to named constants, each with a
 * reason text that can be changed.
 */
package com.bridenix.yimaotui.common;

public enum ZSLOperationCode {

    // 底层错误
    NETWORKERROR(20002, ""), LOGINOUT(20001, ""),
    REQUESTERROR(20003, ""),
    REQUEST_TIMEOUT(20004, "网络连接超时"),
    RESPONSE_CHANGE(20006,""),CONNECT_ERROR(20007,""),
    PAYSUCCESS(9000, ""), PAYFail(-1, ""), PAYCANCLE(6001, "");

    private String reason;

    private final int value;

    ZSLOperationCode(int value, String reason) {

        this.value = value;
        this.reason = reason;
    }

    /**
     * Searches all constants in turn by numeric code: valueOf(9000) gives PAYSUCCESS and
     * valueOf(-1) gives PAYFail, and a code with no constant throws IllegalArgumentException. This
     * overload is separate from the enum's built-in valueOf(String).
     */
    public static ZSLOperationCode valueOf(int value) {

        for (ZSLOperationCode status : ZSLOperationCode.values()) {
            if (status.value == value) {
                return status;
            }
        }

        throw new IllegalArgumentException("No matching constant for [" + value + "]");
    }

    public int getValue() {

        return value;
    }

    public String getReason() {
        return reason;
    }
    /**
     * Each enum constant is a single shared instance, so a reason set here is seen by every later
     * user of that constant.
     */
    public void setReason(String reason) {

        this.reason = reason;
    }
}
