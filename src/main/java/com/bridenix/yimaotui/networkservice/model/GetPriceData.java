/*
 * Holds price information for one commodity: a specifications string, role-named prices kept as
 * Strings, several double prices, deduction strings and an int exemption flag. The getters for
 * costDeduction and collageDeduction turn null into an empty string, and getDeduction turns null
 * into "0", so those three never return null. Every other getter returns the stored value, and the
 * double and int fields read 0 when unset.
 */
package com.bridenix.yimaotui.networkservice.model;

public class GetPriceData {
    private String specifications;

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public String getSpecifications() {
        return specifications;
    }

    /**
     * Reads the fields directly, not through the getters, so an unset costDeduction prints as null
     * here while getCostDeduction returns an empty string.
     */
    @Override
    public String toString() {
        return "GetPriceData{" +
                "specifications='" + specifications + '\'' +
                ", userPrice='" + userPrice + '\'' +
                ", projectManagerPrice='" + projectManagerPrice + '\'' +
                ", theAgentPrice='" + theAgentPrice + '\'' +
                ", commodityId='" + commodityId + '\'' +
                ", collagePrice=" + collagePrice +
                ", costPrice=" + costPrice +
                ", costDeduction='" + costDeduction + '\'' +
                ", collageDeduction='" + collageDeduction + '\'' +
                ", deduction='" + deduction + '\'' +
                ", salePrice=" + salePrice +
                ", price=" + price +
                ", isExemption=" + isExemption + //0不免费，1免费
                '}';
    }

    /**
     * userPrice, projectManagerPrice and theAgentPrice are Strings, while collagePrice, costPrice,
     * salePrice and price are doubles, so the first three need parsing before any arithmetic and
     * may be null.
     */
    private String userPrice;

    public void setUserPrice(String userPrice) {
        this.userPrice = userPrice;
    }

    public String getUserPrice() {
        return userPrice;
    }

    private String projectManagerPrice;

    public void setProjectManagerPrice(String projectManagerPrice) {
        this.projectManagerPrice = projectManagerPrice;
    }

    public String getProjectManagerPrice() {
        return projectManagerPrice;
    }

    private String theAgentPrice;

    public void setTheAgentPrice(String theAgentPrice) {
        this.theAgentPrice = theAgentPrice;
    }

    public String getTheAgentPrice() {
        return theAgentPrice;
    }

    private String commodityId;

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodityId() {
        return commodityId;
    }



    private double collagePrice;

    public double getCollagePrice() {
        return collagePrice;
    }

    public void setCollagePrice(double collagePrice) {
        this.collagePrice = collagePrice;
    }

    public double getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }

    public String getCostDeduction() {
        // Null becomes an empty string, so a caller parsing the result as a number must still
        // handle the empty case; for example, Double.parseDouble("") throws NumberFormatException.
        return costDeduction == null ? "" : costDeduction;
    }

    public void setCostDeduction(String costDeduction) {
        this.costDeduction = costDeduction;
    }

    public String getCollageDeduction() {
        return collageDeduction == null ? "" : collageDeduction;
    }

    public void setCollageDeduction(String collageDeduction) {
        this.collageDeduction = collageDeduction;
    }

    public String getDeduction() {
        // Unlike the other two deduction getters, null falls back to "0" rather than an empty
        // string, so this value parses as a number even when unset.
        return deduction == null ? "0" : deduction;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    private double costPrice;
    private String costDeduction;
    private String collageDeduction;
    private String deduction;
    private double salePrice;
    private double price;
    /**
     * A primitive int, so an unset value reads 0, the same as an explicit 0.
     */
    private int isExemption; // 0不免费，1免费

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getIsExemption() {
        return isExemption;
    }

    public void setIsExemption(int isExemption) {
        this.isExemption = isExemption;
    }
}
