/*
 * A Parcelable title/content pair: Gson fills it from JSON, and it can then be carried between
 * components in a Parcel.
 */
package com.belritix.wxb.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One titled line of a product's description or limits.
 */
public class DescriptionItem implements Parcelable {

    public static final Creator<DescriptionItem> CREATOR = new Creator<DescriptionItem>() {
        @Override
        public DescriptionItem createFromParcel(Parcel in) {
            return new DescriptionItem(in);
        }

        @Override
        public DescriptionItem[] newArray(int size) {
            return new DescriptionItem[size];
        }
    };

    @SerializedName("title")
    private String mTitle;
    @SerializedName("content")
    private String mContent;

    /**
     * Reads in the same order writeToParcel writes, title then content; changing the order on one
     * side only would swap the two fields.
     */
    protected DescriptionItem(Parcel in) {
        mTitle = in.readString();
        mContent = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero, because neither field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mContent);
    }
}
