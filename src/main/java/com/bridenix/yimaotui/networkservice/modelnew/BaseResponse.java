/*
 * Holds only code and message; code reads 0 until set, which is not the success value.
 */
package com.bridenix.yimaotui.networkservice.modelnew;

import java.io.Serializable;

/**
 * Envelope of the new replies: {code, message, data}. code 1 means success.
 */
public class BaseResponse implements Serializable {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Builds text such as BaseResponse{code=1, message='ok'}; a null message prints as 'null',
        // and fields added by subclasses are left out unless they override it.
        return "BaseResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
