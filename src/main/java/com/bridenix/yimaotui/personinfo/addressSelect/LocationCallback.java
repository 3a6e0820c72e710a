/*
 * Receives the regions the user picked, as a varargs array of Location objects.
 */
package com.bridenix.yimaotui.personinfo.addressSelect;

import com.bridenix.yimaotui.networkservice.model.Location;

public interface LocationCallback {
    /**
     * 选择行政区域
     * @param address
     */
    void onLocationSelected(Location... address);
}
