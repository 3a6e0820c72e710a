/*
 * Wraps the footprint list two levels deep: getData() gives the page and FootPage.getData() the
 * list, and either is null until set.
 */
package com.bridenix.yimaotui.networkservice.model;

import java.util.List;

/**
 * Old-API footprint reply: one page of footprints.
 */
public class GetFootResponse extends BaseResponse {
    private FootPage data;

    public FootPage getData() {
        return data;
    }

    public void setData(FootPage data) {
        this.data = data;
    }

    /**
     * Static, so a page can be built without any reply object around it.
     */
    public static class FootPage {
        private List<GetFootData> data;

        public List<GetFootData> getData() {
            return data;
        }

        public void setData(List<GetFootData> data) {
            this.data = data;
        }
    }
}
