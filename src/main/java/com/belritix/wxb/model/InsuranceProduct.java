/*
 * Holds one insurance product as Gson reads it from JSON, and writes it to and reads it from a
 * Parcel. The Parcel constructor reads fields in exactly the order writeToParcel writes them, and
 * ProductCreator reaches that constructor through CREATOR. Getters derive values from the raw
 * fields: stock left, start bounds and flash sale end turned from seconds into milliseconds, the
 * first order's status, and the time left as text. Comments and orders are not written to the
 * Parcel, so a product read back from one has both null.
 */
package com.belritix.wxb.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 保险产品
 */
public class InsuranceProduct implements Parcelable {

    private static final String TAG = InsuranceProduct.class.getSimpleName();

    @SerializedName("iid")
    private String mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("main_pic_URL")
    private String mImg;
    @SerializedName("pre_price")
    private float mOriginalPrice;
    @SerializedName("cur_price")
    private float mCurrentPrice;
    @SerializedName("pre_vcoin_price")
    private int mOriginalVCoin;
    @SerializedName("cur_vcoin_price")
    private int mCurrentVCoin;
    @SerializedName("total")
    private int mTotal;
    @SerializedName("sold")
    private int mSold;
    @SerializedName("head_URL_array")
    private ArrayList<String> mHeadUrls;
    @SerializedName("partner_logo_URL")
    private String mCorporationLogo;
    @SerializedName("pay_ins_mainpage_json")
    private ArrayList<DescriptionItem> mDescriptions;
    @SerializedName("ins_subpage_json")
    private LimitInfo mLimit;

    /**
     * Lower and upper bounds for the policy start time, in seconds; the millis getters multiply
     * them by 1000.
     */
    @SerializedName("insuringStartLowerLimit_T")
    private long mStartTimeLower;
    @SerializedName("insuringStartUpperLimit_T")
    private long mStartTimeUpper;
    // 是否允许客户更改自己的开始时间
    @SerializedName("insuringStartWrite")
    private boolean mAllowChangeStartTime;

    /**
     * Duration choices; changing the duration is allowed only when this list is non-empty, see
     * isAllowChangeDuration.
     */
    @SerializedName("insuringRangeArray")
    private ArrayList<String> mInsuranceDurationArray;
    // 【是否允许】客户更改自己的起保时长
    @SerializedName("insuringRangeArrayWrite")
    private boolean mAllowChangeDuration;

    @SerializedName("total_comments")
    private int mTotalComments;
    @SerializedName("comments")
    private ArrayList<SimpleComment> mSimpleComments;

    /**
     * Stays 0 when the JSON has no version, which hasVersion treats as no version.
     */
    @SerializedName("version")
    private float mVersion;

    @SerializedName("order_list")
    private ArrayList<Order> mOrders;

    @SerializedName("canbuy4others")
    private boolean mCanBuy4Others;

    /**
     * 限时抢: when the flash sale ends, in seconds; 0 for a product not on a flash sale.
     */
    @SerializedName("rush_end_T")
    private long mRushEnd;

    /**
     * Reads in the exact order writeToParcel writes; one mismatch shifts every later field.
     * Booleans come back true only from a byte equal to 1. mSimpleComments and mOrders are not
     * read and stay null.
     */
    protected InsuranceProduct(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mImg = in.readString();
        mOriginalPrice = in.readFloat();
        mCurrentPrice = in.readFloat();
        mOriginalVCoin = in.readInt();
        mCurrentVCoin = in.readInt();
        mTotal = in.readInt();
        mSold = in.readInt();
        // The three lists are created here and filled in place, so mHeadUrls, mDescriptions and
        // mInsuranceDurationArray are never null after this constructor.
        mHeadUrls = new ArrayList<>();
        in.readStringList(mHeadUrls);
        mCorporationLogo = in.readString();
        mDescriptions = new ArrayList<>();
        in.readTypedList(mDescriptions, DescriptionItem.CREATOR);
        // The class loader is passed so the Parcel can load the LimitInfo class recorded in the
        // stream.
        mLimit = in.readParcelable(getClass().getClassLoader());
        mStartTimeLower = in.readLong();
        mStartTimeUpper = in.readLong();
        mAllowChangeStartTime = (in.readByte() == 1);
        mInsuranceDurationArray = new ArrayList<>();
        in.readStringList(mInsuranceDurationArray);
        mAllowChangeDuration = (in.readByte() == 1);
        mTotalComments = in.readInt();
        mVersion = in.readFloat();
        mCanBuy4Others = (in.readByte() == 1);
        mRushEnd = in.readLong();
    }

    public InsuranceProduct() {
    }

    public String getId() {
        return mId;
    }

    /**
     * Counts two products as having the same orders when both lists are null, or when both have
     * the same size and, if non-empty, their first orders share a status. Later orders are not
     * compared: two lists of 2 whose first statuses are both 1 match even if the second statuses
     * differ. A null argument gives false.
     */
    public boolean isSameOrders(InsuranceProduct otherProduction) {
        if (otherProduction == null) {
            return false;
        }
        ArrayList<Order> other = otherProduction.getOrders();

        if (mOrders == null && other == null) {
            // 如果都为空，说明其都没有订单
            return true;
        } else if (mOrders == null || other == null) {
            // 如果是其中一个为null，就和另一个有订单数不相同
            return false;
        }

        if (mOrders.size() != other.size()) {
            return false;
        }

        // Sizes are equal at this point, so this is the both-empty case; without it get(0) would
        // throw on empty lists.
        if (mOrders.size() == 0 && other.size() == 0) {
            return true;
        }

        Order first = mOrders.get(0);
        Order otherFirst = other.get(0);

        return first.getStatus() == otherFirst.getStatus();
    }

    public String getName() {
        return mName;
    }

    public String getImg() {
        return mImg;
    }

    public float getOriginalPrice() {
        return mOriginalPrice;
    }

    public float getCurrentPrice() {
        return mCurrentPrice;
    }

    public int getSold() {
        return mSold;
    }

    /**
     * Not clamped: with total 10 and sold 12 it returns -2.
     */
    public int getRemaining() {
        return mTotal - mSold;
    }

    public ArrayList<String> getHeadUrls() {
        return mHeadUrls;
    }

    public String getCorporationLogo() {
        return mCorporationLogo;
    }

    public LimitInfo getLimit() {
        return mLimit;
    }

    public String getLimitDescription() {
        return mLimit == null ? null : mLimit.mDescriptionHtml;
    }

    public ArrayList<DescriptionItem> getDescriptions() {
        return mDescriptions;
    }

    /**
     * Exact comparison, so only a current price of exactly 0 counts as free.
     */
    public boolean isFree() {
        return mCurrentPrice == 0.0;
    }

    public int getTotalComments() {
        return mTotalComments;
    }

    public ArrayList<SimpleComment> getComments() {
        return mSimpleComments;
    }

    public boolean hasVersion() {
        return mVersion != 0.0f;
    }

    /**
     * Seconds to milliseconds: a stored 86400 gives 86400000.
     */
    public long getStartTimeLowerMillis() {
        return mStartTimeLower * 1000;
    }

    public long getStartTimeUpperMillis() {
        return mStartTimeUpper * 1000;
    }

    public boolean isAllowChangeStartTime() {
        return mAllowChangeStartTime;
    }

    public ArrayList<String> getInsuranceDurationArray() {
        return mInsuranceDurationArray;
    }

    /**
     * True only when the flag is set and at least one duration choice exists.
     */
    public boolean isAllowChangeDuration() {
        boolean exist = mInsuranceDurationArray != null && mInsuranceDurationArray.size() > 0;
        return mAllowChangeDuration && exist;
    }

    public ArrayList<Order> getOrders() {
        return mOrders;
    }

    /**
     * Looks only at the first order; null when there are no orders or the first one is null,
     * otherwise OrderStatus.fromCode maps its int status.
     */
    public OrderStatus getOrderStatus() {
        if (mOrders == null || mOrders.size() == 0 || mOrders.get(0) == null) {
            return null;
        }

        return OrderStatus.fromCode(mOrders.get(0).getStatus());
    }


    public static final Creator<InsuranceProduct> CREATOR = new ProductCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must stay in step with the Parcel constructor; booleans go out as byte 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeString(mImg);
        dest.writeFloat(mOriginalPrice);
        dest.writeFloat(mCurrentPrice);
        dest.writeInt(mOriginalVCoin);
        dest.writeInt(mCurrentVCoin);
        dest.writeInt(mTotal);
        dest.writeInt(mSold);
        dest.writeStringList(mHeadUrls);
        dest.writeString(mCorporationLogo);
        dest.writeTypedList(mDescriptions);
        dest.writeParcelable(mLimit, flags);
        dest.writeLong(mStartTimeLower);
        dest.writeLong(mStartTimeUpper);
        dest.writeByte((byte) (mAllowChangeStartTime ? 1 : 0));
        dest.writeStringList(mInsuranceDurationArray);
        dest.writeByte((byte) (mAllowChangeDuration ? 1 : 0));
        dest.writeInt(mTotalComments);
        dest.writeFloat(mVersion);
        dest.writeByte((byte) (mCanBuy4Others ? 1 : 0));
        dest.writeLong(mRushEnd);
    }

    /**
     * Formats the lower start bound as yyyy-MM-dd in the default time zone; a stored 0 means unset
     * and gives an empty string, as does a formatting error. A new SimpleDateFormat per call means
     * no instance is shared between threads, since that class is not thread-safe.
     */
    public String getStartDateText() {
        String s;
        if (mStartTimeLower == 0) {
            s = "";
        } else {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                s = format.format(new Date(getStartTimeLowerMillis()));
            } catch (Exception e) {
                s = "";
                Log.e(TAG, e.toString());
            }
        }
        return s;
    }


    public int getOriginalVCoin() {
        return mOriginalVCoin;
    }

    public int getCurrentVCoin() {
        return mCurrentVCoin;
    }

    /**
     * The end is converted from seconds; an end of 0 or one already past gives false.
     */
    public boolean isFlashSale() {
        return mRushEnd * 1000 > System.currentTimeMillis();
    }

    /**
     * The flash sale's time left, e.g. "2天3小时15分".
     */
    public String getRemainingTime() {
        // Time left below zero becomes 0 and partial minutes are dropped. Example: 185700000 ms
        // left is 3095 minutes, giving 3095 / 1440 = 2 days, 3095 / 60 % 24 = 3 hours and 3095 %
        // 60 = 35 minutes, so "2天3小时35分".
        long minutes = Math.max(0, mRushEnd * 1000 - System.currentTimeMillis()) / 60000;
        return String.format("%d天%d小时%d分", minutes / 1440, minutes / 60 % 24, minutes % 60);
    }
}
