package com.bridenix.yimaotui.networkservice.modelnew.response;

import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;
import com.bridenix.yimaotui.networkservice.modelnew.entity.PosterBean;

import java.util.List;

/**
 * The posters near a place.
 */
public class PosterNearGrantResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<PosterBean> conditionList;

        public List<PosterBean> getConditionList() {
            return conditionList;
        }

        public void setConditionList(List<PosterBean> conditionList) {
            this.conditionList = conditionList;
        }
    }
}
