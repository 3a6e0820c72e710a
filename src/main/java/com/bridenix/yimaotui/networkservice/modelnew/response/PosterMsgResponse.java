package com.bridenix.yimaotui.networkservice.modelnew.response;

import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;
import com.bridenix.yimaotui.networkservice.modelnew.entity.PosterMsgBean;

/**
 * One poster with its questions.
 */
public class PosterMsgResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private PosterMsgBean posterMsg;

        public PosterMsgBean getPosterMsg() {
            return posterMsg;
        }

        public void setPosterMsg(PosterMsgBean posterMsg) {
            this.posterMsg = posterMsg;
        }
    }
}
