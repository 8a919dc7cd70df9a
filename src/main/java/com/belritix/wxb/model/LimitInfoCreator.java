/*
 * Sits in LimitInfo's package, which lets it reach the protected Parcel constructor. newArray
 * returns an array of size nulls for the caller to fill.
 */
package com.belritix.wxb.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds LimitInfo through its protected Parcel constructor.
 */
final class LimitInfoCreator implements Parcelable.Creator<LimitInfo> {
    @Override
    public LimitInfo createFromParcel(Parcel in) {
        return new LimitInfo(in);
    }

    @Override
    public LimitInfo[] newArray(int size) {
        return new LimitInfo[size];
    }
}
