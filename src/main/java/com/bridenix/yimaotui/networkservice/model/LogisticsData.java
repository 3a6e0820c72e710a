package com.bridenix.yimaotui.networkservice.model;

/**
 * One step of a parcel trace. The field names keep the capitals of the trace service,
 * like LogisticsDataResponse.
 */
public class LogisticsData {
    private String AcceptTime;
    private String AcceptStation;

    public String getAcceptTime() {
        return AcceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        this.AcceptTime = acceptTime;
    }

    public String getAcceptStation() {
        return AcceptStation;
    }

    public void setAcceptStation(String acceptStation) {
        this.AcceptStation = acceptStation;
    }
}
