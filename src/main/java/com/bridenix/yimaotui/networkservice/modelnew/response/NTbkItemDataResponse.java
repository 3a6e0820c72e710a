/*
 * Wraps a page of goods: getData() gives the total count and a results holder, and the items sit
 * in getResults().getN_tbk_item().
 */
package com.bridenix.yimaotui.networkservice.modelnew.response;

import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;
import com.bridenix.yimaotui.networkservice.modelnew.entity.tbk.NTbkItemBean;

import java.util.List;

/**
 * One page of Taobao goods.
 */
public class NTbkItemDataResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int that reads 0 when absent; it is separate from the item list's size, and nothing
         * here checks one against the other.
         */
        private int totalResults;
        private ResultsBean results;

        public int getTotalResults() {
            return totalResults;
        }

        public void setTotalResults(int totalResults) {
            this.totalResults = totalResults;
        }

        public ResultsBean getResults() {
            return results;
        }

        public void setResults(ResultsBean results) {
            this.results = results;
        }

        public static class ResultsBean {
            /**
             * The underscored name stands as written, with the getter getN_tbk_item; it is null
             * when the results hold no items.
             */
            private List<NTbkItemBean> n_tbk_item;

            public List<NTbkItemBean> getN_tbk_item() {
                return n_tbk_item;
            }

            public void setN_tbk_item(List<NTbkItemBean> n_tbk_item) {
                this.n_tbk_item = n_tbk_item;
            }
        }
    }
}
