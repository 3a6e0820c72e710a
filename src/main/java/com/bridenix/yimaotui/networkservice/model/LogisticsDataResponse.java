/*
 * Extends BaseResponse with a state, two codes and a list of LogisticsData. Each getter replaces
 * null with a default, an empty string or a new empty ArrayList, so callers never get null from
 * them.
 */
package com.bridenix.yimaotui.networkservice.model;

import java.util.ArrayList;
import java.util.List;

public class LogisticsDataResponse extends BaseResponse {
    private String state;
    private String LogisticCode;
    private String ShipperCode;
    private List<LogisticsData> data;

    public String getState() {
        return state==null?"":state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLogisticCode() {
        return LogisticCode==null?"":LogisticCode;
    }

    public void setLogisticCode(String logisticCode) {
        LogisticCode = logisticCode;
    }

    public String getShipperCode() {
        return ShipperCode==null?"":ShipperCode;
    }

    public void setShipperCode(String shipperCode) {
        ShipperCode = shipperCode;
    }

    public List<LogisticsData> getData() {
        // A null data yields a fresh list on each call, so anything added to the returned list is
        // not kept in this object unless setData stores it.
        return data==null?new ArrayList<LogisticsData>():data;
    }

    public void setData(List<LogisticsData> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "LogisticsDataResponse{" +
                "state='" + state + '\'' +
                ", LogisticCode='" + LogisticCode + '\'' +
                ", ShipperCode='" + ShipperCode + '\'' +
                ", data=" + data +
                '}';
    }
}
