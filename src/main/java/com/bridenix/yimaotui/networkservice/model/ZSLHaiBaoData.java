/*
 * Describes one poster entry: seller and title text, two int state codes, image and QR code
 * references, a question with a true and a false answer, and an amount received. The
 * fourteen-argument constructor sets every field at once, and the setters change them one at a
 * time. It implements Serializable, and every field is a String, int or double, so standard Java
 * serialization writes the whole entry.
 */
package com.bridenix.yimaotui.networkservice.model;

import java.io.Serializable;

/**
 * 海报列表
 */

public class ZSLHaiBaoData implements Serializable{
    private String pmId;
    private String sellName;
    private String title;
    /**
     * state and reviewState are plain ints; no values are defined for them here, so their meaning
     * comes from whoever fills them in.
     */
    private int state;
    private int reviewState;
    private String qrcode;
    private String piId;
    /**
     * question, trueSolution and falseSolution are stored independently; nothing here links an
     * answer to its question or checks that the two answers differ.
     */
    private String question;
    private String trueSolution;
    private String falseSolution;
    private String advImage;
    private String sellerId;
    /**
     * As a double, an amount such as 0.1 is only a binary approximation; adding 0.1 and 0.2 gives
     * 0.30000000000000004, so summing amounts or printing them can show small drift.
     */
    private double receiveMoney;
    private String pgId;

    public String getPgId() {
        return pgId;
    }

    public void setPgId(String pgId) {
        this.pgId = pgId;
    }

    public double getReceiveMoney() {
        return receiveMoney;
    }

    public void setReceiveMoney(double receiveMoney) {
        this.receiveMoney = receiveMoney;
    }

    /**
     * The only constructor. Arguments go in field order, and several String parameters sit side by
     * side, so swapping two of them still compiles but stores each value in the wrong field.
     */
    public ZSLHaiBaoData(String pmId, String sellName, String title, int state, int reviewState, String qrcode, String piId, String question, String trueSolution, String falseSolution, String advImage, String sellerId, double receiveMoney, String pgId) {
        this.pmId = pmId;
        this.sellName = sellName;
        this.title = title;
        this.state = state;
        this.reviewState = reviewState;
        this.qrcode = qrcode;
        this.piId = piId;
        this.question = question;
        this.trueSolution = trueSolution;
        this.falseSolution = falseSolution;
        this.advImage = advImage;
        this.sellerId = sellerId;
        this.receiveMoney = receiveMoney;
        this.pgId = pgId;
    }

    public void setPmId(String pmId) {
        this.pmId = pmId;
    }

    public void setSellName(String sellName) {
        this.sellName = sellName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setReviewState(int reviewState) {
        this.reviewState = reviewState;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setPiId(String piId) {
        this.piId = piId;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setTrueSolution(String trueSolution) {
        this.trueSolution = trueSolution;
    }

    public void setFalseSolution(String falseSolution) {
        this.falseSolution = falseSolution;
    }

    public void setAdvImage(String advImage) {
        this.advImage = advImage;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getPmId() {
        return pmId;
    }

    public String getSellName() {
        return sellName;
    }

    public String getTitle() {
        return title;
    }

    public int getState() {
        return state;
    }

    public int getReviewState() {
        return reviewState;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getPiId() {
        return piId;
    }

    public String getQuestion() {
        return question;
    }

    public String getTrueSolution() {
        return trueSolution;
    }

    public String getFalseSolution() {
        return falseSolution;
    }

    public String getAdvImage() {
        return advImage;
    }

    public String getSellerId() {
        return sellerId;
    }

    @Override
    public String toString() {
        // String fields are quoted, but state, reviewState and receiveMoney print bare, e.g.
        // state=1, receiveMoney=0.5.
        return "ZSLHaiBaoData{" +
                "pmId='" + pmId + '\'' +
                ", sellName='" + sellName + '\'' +
                ", title='" + title + '\'' +
                ", state=" + state +
                ", reviewState=" + reviewState +
                ", qrcode='" + qrcode + '\'' +
                ", piId='" + piId + '\'' +
                ", question='" + question + '\'' +
                ", trueSolution='" + trueSolution + '\'' +
                ", falseSolution='" + falseSolution + '\'' +
                ", advImage='" + advImage + '\'' +
                ", sellerId='" + sellerId + '\'' +
                ", receiveMoney=" + receiveMoney +
                ", pgId='" + pgId + '\'' +
                '}';
    }
}
