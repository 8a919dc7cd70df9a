/*
 * Holds a product's limit items and an HTML description, read by Gson and written to and read from
 * a Parcel in the same order. mDescriptionHtml is package-visible and
 * InsuranceProduct.getLimitDescription reads it directly.
 */
package com.belritix.wxb.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LimitInfo implements Parcelable {

    public static final Creator<LimitInfo> CREATOR = new LimitInfoCreator();

    /**
     * Starts as an empty list, so the Parcel constructor's readTypedList fills an existing list
     * instead of a null one.
     */
    @SerializedName("limit")
    private ArrayList<DescriptionItem> mLimits = new ArrayList<>();
    @SerializedName("content")
    String mDescriptionHtml;

    protected LimitInfo(Parcel in) {
        in.readTypedList(mLimits, DescriptionItem.CREATOR);
        mDescriptionHtml = in.readString();
    }

    public ArrayList<DescriptionItem> getLimits() {
        return mLimits;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mLimits);
        dest.writeString(mDescriptionHtml);
    }
}
