/*
 * Holds one payment option as a selectable entry and carries it between Android components through
 * Parcel. The entry has its own bill and price values, a display flag, a name and code pair, and a
 * selection flag. Plain setters fill the object. writeToParcel and the Parcel constructor must
 * handle the fields in the same sequence. CREATOR is the entry point the platform uses to rebuild
 * instances.
 */
package com.bridenix.yimaotui.networkservice.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PayType implements Parcelable {
    /**
     * 账单余额
     */
    private double bill;
    /**
     * 账单余额最小取值
     */
    private double price;
    /**
     * 本次所需账单余额
     */
    private double requireBill;
    /**
     * 本次所需最小金额
     */
    private double requirePrice;

    /**
     * type, isShow and dicName have no documented meaning here; they are stored and parcelled like
     * the rest.
     */
    private int type;
    private boolean isShow;
    private String dicName;
    /**
     * 字典Code
     */
    private String dicCode;

    /**
     * 是否选中
     */
    private boolean isSelect;

    public String getDicCode() {
        return dicCode;
    }

    public void setDicCode(String dicCode) {
        this.dicCode = dicCode;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getDicName() {
        return dicName;
    }

    public void setDicName(String dicName) {
        this.dicName = dicName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public PayType() {
    }

    public double getBill() {
        return bill;
    }

    public void setBill(double bill) {
        this.bill = bill;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getRequireBill() {
        return requireBill;
    }

    public void setRequireBill(double requireBill) {
        this.requireBill = requireBill;
    }

    public double getRequirePrice() {
        return requirePrice;
    }

    public void setRequirePrice(double requirePrice) {
        this.requirePrice = requirePrice;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed sequence that differs from declaration order: type first
        // and isSelect last. Booleans go out as one byte each (1 or 0) because only the byte form
        // is written here.
        dest.writeInt(this.type);
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
        dest.writeString(this.dicName);
        dest.writeDouble(this.bill);
        dest.writeDouble(this.price);
        dest.writeDouble(this.requireBill);
        dest.writeDouble(this.requirePrice);
        dest.writeString(this.dicCode);
        dest.writeByte(isSelect ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads must mirror writeToParcel exactly. Moving one read or write without the other shifts
     * every later value; for example, a double could then be read from where a string was written.
     */
    protected PayType(Parcel in) {
        this.type = in.readInt();
        this.isShow = in.readByte() != 0;
        this.dicName = in.readString();
        this.bill = in.readDouble();
        this.price = in.readDouble();
        this.requireBill = in.readDouble();
        this.requirePrice = in.readDouble();
        this.dicCode = in.readString();
        this.isSelect = in.readByte() != 0;
    }

    /**
     * Parcelable requires this static CREATOR field for unmarshalling. newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<PayType> CREATOR = new Creator<PayType>() {
        @Override
        public PayType createFromParcel(Parcel source) {
            return new PayType(source);
        }

        @Override
        public PayType[] newArray(int size) {
            return new PayType[size];
        }
    };
}
