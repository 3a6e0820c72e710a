/*
 * Response wrapper whose data field holds the registration result bean beside the status fields
 * inherited from BaseResponse.
 */
package com.bridenix.yimaotui.networkservice.modelnew.response;

import com.bridenix.yimaotui.networkservice.modelnew.BaseResponse;
import com.bridenix.yimaotui.networkservice.modelnew.entity.RegisterBean;

public class RegisterResponse extends BaseResponse {

  private RegisterBean data;

  public RegisterBean getData() {
    return data;
  }

  public void setData(RegisterBean data) {
    this.data = data;
  }


}
