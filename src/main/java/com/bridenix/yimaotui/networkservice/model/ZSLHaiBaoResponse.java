/*
 * Carries the result of a poster request: an int status, a list of ZSLHaiBaoData entries, two text
 * messages, and several money and id values at the top level. The constructor sets only status and
 * data, and setters fill in the rest. It implements Serializable like its list elements, so the
 * whole response can be serialized as long as the list implementation can be too.
 */
package com.bridenix.yimaotui.networkservice.model;

import java.io.Serializable;
import java.util.List;

/**
 * 海报集合
 */

public class ZSLHaiBaoResponse implements Serializable{
    private int status;
    private List<ZSLHaiBaoData> data;
    private String msg;
    /**
     * receiveMoney is a double here while totalMoney is a String, so combining the two needs a
     * parse first.
     */
    private double receiveMoney;
    private String pgId;
    private String pcId;
    private String disseminatePoster;
    private String message;//error信息提示
    private String totalMoney;
    /**
     * An int, so it reads 0 until setResidueCopies runs, because the constructor does not set it.
     */
    private int residueCopies;

    public String getTotalMoney() {
        return totalMoney;
    }

    public int getResidueCopies() {
        return residueCopies;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setResidueCopies(int residueCopies) {
        this.residueCopies = residueCopies;
    }

    public String getPcId() {
        return pcId;
    }

    public void setPcId(String pcId) {
        this.pcId = pcId;
    }

    public String getDisseminatePoster() {
        return disseminatePoster;
    }

    public void setDisseminatePoster(String disseminatePoster) {
        this.disseminatePoster = disseminatePoster;
    }

    /**
     * Sets only status and data; every other field keeps its default (null, 0 or 0.0) until its
     * setter runs.
     */
    public ZSLHaiBaoResponse(int status, List<ZSLHaiBaoData> data) {
        this.status = status;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public List<ZSLHaiBaoData> getData() {
        return data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setData(List<ZSLHaiBaoData> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public double getReceiveMoney() {
        return receiveMoney;
    }

    public void setReceiveMoney(double receiveMoney) {
        this.receiveMoney = receiveMoney;
    }

    public String getPgId() {
        return pgId;
    }

    public void setPgId(String pgId) {
        this.pgId = pgId;
    }

    public String getMessage() {
        // Returns "" in place of null, so callers can call isEmpty or display the message without
        // a null check; getMsg has no such guard and can return null.
        return message==null?"":message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
