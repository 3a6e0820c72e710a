/*
 * Holds the server-time response: data wraps a bean with the current time and its timestamp, both
 * kept as strings as received, with no parsing here.
 */
package com.bridenix.yimaotui.networkservice.modelnew.response;

import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;

/**
 * 系统时间
 */

public class SystemTimeResponse extends BaseResponse {

    private SystemTimeBean data;

    public SystemTimeBean getData() {
        return data;
    }

    public void setData(SystemTimeBean data) {
        this.data = data;
    }

    public static class SystemTimeBean {

        private String currentTime;
        /**
         * A String, so any numeric use needs parsing by the caller, which must handle null and
         * non-numeric text.
         */
        private String currentTimeStamp;

        public String getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(String currentTime) {
            this.currentTime = currentTime;
        }

        public String getCurrentTimeStamp() {
            return currentTimeStamp;
        }

        public void setCurrentTimeStamp(String currentTimeStamp) {
            this.currentTimeStamp = currentTimeStamp;
        }
    }
}
