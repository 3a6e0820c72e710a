/*
 * Carries the hot-search keyword response: data wraps a list of keyword beans, and both levels
 * override toString so logging the response prints the nested list.
 */
package com.bridenix.yimaotui.networkservice.modelnew.response;

import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;
import com.bridenix.yimaotui.networkservice.modelnew.entity.HotSearchKeyWordBean;

import java.util.List;

/**
 * 热搜关键词返回实体
 */
public class HotSearchKeyWordsResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "HotSearchKeyWordsResponse{" +
                "data=" + data +
                '}';
    }

    public static class DataBean {
        /**
         * Stays null unless setKeyWords is called, so callers must handle null as well as an empty
         * list.
         */
        private List<HotSearchKeyWordBean> keyWords;

        public List<HotSearchKeyWordBean> getKeyWords() {
            return keyWords;
        }

        public void setKeyWords(List<HotSearchKeyWordBean> keyWords) {
            this.keyWords = keyWords;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "keyWords=" + keyWords +
                    '}';
        }

    }
}
