/*
 * Holds one insured person, with customer id, name, id card number and phone, as Gson reads it and
 * as a Parcel carries it, plus a selection flag. Setters and copy let callers change an instance
 * in place, and the Parcel constructor and writeToParcel handle the four data fields in the same
 * order.
 */
package com.belritix.wxb.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 被保人
 */
public class InsuredPerson implements Parcelable {

    @SerializedName("cipid")
    private long mCustomerId;
    @SerializedName("cip_name")
    private String mName;
    @SerializedName("cip_ID")
    private String mIdCard;
    @SerializedName("cip_phone")
    private String mPhone;

    /**
     * Marked transient, so Gson skips it; it is not parcelled either, so a person read back from a
     * Parcel starts unselected.
     */
    private transient boolean selected;

    public InsuredPerson() {
    }

    public long getCustomerId() {
        return mCustomerId;
    }
    public void setCustomerId(long id) {
        mCustomerId = id;
    }

    public void setName(String nameStr) {
        mName = nameStr;
    }

    public String getName() {
        return mName;
    }

    public void setIdCard(String idStr) {
        mIdCard = idStr;
    }

    public String getIdCard() {
        return mIdCard;
    }

    public void setPhone(String phoneStr) {
        mPhone = phoneStr;
    }

    public String getPhone() {
        return mPhone;
    }

    /**
     * Copies the four data fields but not selected; a null argument throws NullPointerException.
     */
    public void copy(InsuredPerson other) {
        mCustomerId = other.mCustomerId;
        mName = other.mName;
        mIdCard = other.mIdCard;
        mPhone = other.mPhone;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Reads in the order writeToParcel writes: id, name, id card, phone; any change must be made
     * on both sides.
     */
    protected InsuredPerson(Parcel in) {
        mCustomerId = in.readLong();
        mName = in.readString();
        mIdCard = in.readString();
        mPhone = in.readString();
    }

    public static final Creator<InsuredPerson> CREATOR = new InsuredPersonCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mCustomerId);
        dest.writeString(mName);
        dest.writeString(mIdCard);
        dest.writeString(mPhone);
    }
}
