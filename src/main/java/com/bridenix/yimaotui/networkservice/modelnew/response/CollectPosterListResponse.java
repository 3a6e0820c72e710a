/*
 * Wraps a page of posters: getData() gives a DataBeanX, its getPosterList() gives the page, and
 * the page's getData() gives the posters, so data names two different levels.
 */
package com.bridenix.yimaotui.networkservice.modelnew.response;

import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;
import com.bridenix.yimaotui.networkservice.modelnew.entity.PosterBean;

import java.util.List;

/**
 * One page of collected (or visited) posters.
 */
public class CollectPosterListResponse extends BaseResponse {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Holds only posterList; no total count appears at this level.
     */
    public static class DataBeanX {
        private PosterListBean posterList;

        public PosterListBean getPosterList() {
            return posterList;
        }

        public void setPosterList(PosterListBean posterList) {
            this.posterList = posterList;
        }

        public static class PosterListBean {
            /**
             * Reads 0 when the page carries no size.
             */
            private int pageSize;
            /**
             * Null when the page has no posters, so callers that append pages need a null check
             * first.
             */
            private List<PosterBean> data;

            public int getPageSize() {
                return pageSize;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public List<PosterBean> getData() {
                return data;
            }

            public void setData(List<PosterBean> data) {
                this.data = data;
            }
        }
    }
}
