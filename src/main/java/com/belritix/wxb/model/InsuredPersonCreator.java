/*
 * Sits in InsuredPerson's package, which is what lets it call the protected Parcel constructor.
 * newArray returns an array of size nulls.
 */
package com.belritix.wxb.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds InsuredPerson through its protected Parcel constructor.
 */
final class InsuredPersonCreator implements Parcelable.Creator<InsuredPerson> {
    @Override
    public InsuredPerson createFromParcel(Parcel in) {
        return new InsuredPerson(in);
    }

    @Override
    public InsuredPerson[] newArray(int size) {
        return new InsuredPerson[size];
    }
}
