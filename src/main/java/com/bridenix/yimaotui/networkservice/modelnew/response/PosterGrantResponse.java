/*
 * Wraps the red packet of a poster under data, read as getData().getPosterGrant(); both steps are
 * null when the reply lacks them.
 */
package com.bridenix.yimaotui.networkservice.modelnew.response;

import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;
import com.bridenix.yimaotui.networkservice.modelnew.entity.PosterGrantBean;

/**
 * The red packet a poster granted.
 */
public class PosterGrantResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Holds a single grant, not a list, so no paging fields appear here.
         */
        private PosterGrantBean posterGrant;

        public PosterGrantBean getPosterGrant() {
            return posterGrant;
        }

        public void setPosterGrant(PosterGrantBean posterGrant) {
            this.posterGrant = posterGrant;
        }
    }
}
