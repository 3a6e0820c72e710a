/*
 * Holds one dictionary entry with six String fields, dicId, dicCode, dicType, typeCode, dicName
 * and dicValue, exposed through plain setters and getters with no validation or defaults, so any
 * field not set reads null.
 */
package com.bridenix.yimaotui.networkservice.model;

public class GetVocationData {
    private String dicId;

    public void setDicId(String dicId) {
        this.dicId = dicId;
    }

    public String getDicId() {
        return dicId;
    }

    private String dicCode;

    public void setDicCode(String dicCode) {
        this.dicCode = dicCode;
    }

    public String getDicCode() {
        return dicCode;
    }

    private String dicType;

    public void setDicType(String dicType) {
        this.dicType = dicType;
    }

    public String getDicType() {
        return dicType;
    }

    /**
     * typeCode and dicType are set separately, and nothing here ties one to the other.
     */
    private String typeCode;

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeCode() {
        return typeCode;
    }

    private String dicName;

    public void setDicName(String dicName) {
        this.dicName = dicName;
    }

    public String getDicName() {
        return dicName;
    }

    private String dicValue;

    public void setDicValue(String dicValue) {
        this.dicValue = dicValue;
    }

    public String getDicValue() {
        return dicValue;
    }
}
