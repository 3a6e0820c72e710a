/*
 * Callback that delivers a loaded list of AddressBean entries to whoever asked for the addresses.
 */
package com.bridenix.yimaotui.mine;

import com.bridenix.yimaotui.networkservice.modelnew.entity.AddressBean;

import java.util.List;

public interface AddressListCallback {
    void onAddressesLoaded(List<AddressBean> addressBeanList);
}
