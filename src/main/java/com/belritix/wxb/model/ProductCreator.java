/*
 * Parcelable.Creator behind InsuranceProduct.CREATOR: builds a product through its Parcel
 * constructor and allocates product arrays of the requested size.
 */
package com.belritix.wxb.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ProductCreator implements Parcelable.Creator<InsuranceProduct> {
    @Override
    public InsuranceProduct createFromParcel(Parcel in) {
        return new InsuranceProduct(in);
    }

    @Override
    public InsuranceProduct[] newArray(int size) {
        return new InsuranceProduct[size];
    }
}
