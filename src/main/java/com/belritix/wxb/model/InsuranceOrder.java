/*
 * Gson model of an order. Every field comes from JSON, and only the insurance id can be changed
 * afterwards. The derived checks read the raw fields: a price of exactly 0 yuan counts as free,
 * and status 10 counts as a qualification.
 */
package com.belritix.wxb.model;

import com.google.gson.annotations.SerializedName;

/**
 * An order as the order list and order detail return it. Times are unix seconds.
 */
public class InsuranceOrder {

    @SerializedName("order_id")
    private String mOrderId;
    @SerializedName("status")
    private int mStatus;
    @SerializedName("iid")
    private String mInsuranceId;
    @SerializedName("name")
    private String mInsuranceName;
    @SerializedName("insured_name")
    private String mCustomerName;
    @SerializedName("cur_price")
    private float mCurrentPrice;
    @SerializedName("insuringStart_T")
    private long mInsuranceStartTime;
    @SerializedName("insuringEnd_T")
    private long mInsuranceEndTime;
    @SerializedName("qualification_expire_T")
    private long mQualificationExpireTime;

    public String getOrderId() {
        return mOrderId;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getInsuranceId() {
        return mInsuranceId;
    }

    /**
     * The only setter, so the product id can be replaced after parsing.
     */
    public void setInsuranceId(String insuranceId) {
        mInsuranceId = insuranceId;
    }

    public String getInsuranceName() {
        return mInsuranceName;
    }

    public String getCustomerName() {
        return mCustomerName;
    }

    /**
     * In yuan.
     */
    public float getCurrentPrice() {
        return mCurrentPrice;
    }

    public boolean isFreePrice() {
        // An exact float comparison: 0 or 0.0 from the JSON counts as free, while a price such as
        // 0.01 does not.
        return mCurrentPrice == 0f;
    }

    /**
     * Status 10 (OrderStatus.qualification): a reserved place, shown with its expiry time.
     */
    public boolean isQualification() {
        return mStatus == 10;
    }

    /**
     * In seconds, so it must be multiplied by 1000L before building a Date, as the adapters do.
     */
    public long getInsuranceStartTime() {
        return mInsuranceStartTime;
    }

    public long getInsuranceEndTime() {
        return mInsuranceEndTime;
    }

    public long getQualificationExpireTime() {
        return mQualificationExpireTime;
    }
}
