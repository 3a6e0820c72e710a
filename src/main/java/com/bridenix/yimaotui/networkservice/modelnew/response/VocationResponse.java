/*
 * Wraps the profession list response: data holds a bean whose list of profession entries is
 * reached through getters and setters, beside BaseResponse's status fields.
 */
package com.bridenix.yimaotui.networkservice.modelnew.response;

import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;
import com.bridenix.yimaotui.networkservice.modelnew.entity.VocationBean;

import java.util.List;

public class VocationResponse extends BaseResponse {

  /**
   * data : {"professionList":[{"professionId":"1da4ad23bd29a97eceb7f4e98d1e83f9","professionState":"经理","sort":0},{"professionId":"1da4ad23bd29a97eceb7f4e98d1e83f9","professionState":"经理","sort":0}]}
   */

  private VocationListBean data;

  public VocationListBean getData() {
    return data;
  }

  public void setData(VocationListBean data) {
    this.data = data;
  }

  public static class VocationListBean {
    /**
     * Each entry is a VocationBean; the sample payload above shows an entry carrying an id, a
     * state label and a sort value.
     */
    private List<VocationBean> professionList;

    public List<VocationBean> getProfessionList() {
      return professionList;
    }

    public void setProfessionList(List<VocationBean> professionList) {
      this.professionList = professionList;
    }

  }
}
