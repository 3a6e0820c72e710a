/*
 * Pairs a shipping-place name with a selection flag, so a filter list can mark which places are
 * chosen.
 */
package com.bridenix.yimaotui.networkservice.modelnew.entity.tbk;

import java.io.Serializable;

/**
 * A shipping-place choice of the goods filter.
 */
public class ProvcityBean implements Serializable {
    private String provcity;
    /**
     * False for a new bean; only setSelected changes it.
     */
    private boolean selected;

    public String getProvcity() {
        return provcity;
    }

    public void setProvcity(String provcity) {
        this.provcity = provcity;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
