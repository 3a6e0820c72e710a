package com.bridenix.yimaotui.networkservice.model;

import java.io.Serializable;

/**
 * A member address of the old API (the data of DefaultAddressResponse); no caller reads
 * its members.
 */
public class ZSLManageAddressBean implements Serializable {
}
