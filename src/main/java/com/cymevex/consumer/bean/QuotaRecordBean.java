package com.cymevex.consumer.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * amount is a String here, unlike LawyerBean's float, so its text passes through unchanged.
 */
public class QuotaRecordBean implements Parcelable {
    private String quota_type;
    private String name;
    private String bal_type;
    private String amount;
    private int order_id;
    private String time_title;
    private String datetime;

    public String getQuota_type() {
        return quota_type;
    }

    public String getName() {
        return name;
    }

    public String getBal_type() {
        return bal_type;
    }

    public String getAmount() {
        return amount;
    }

    public int getOrder_id() {
        return order_id;
    }

    public String getTime_title() {
        return time_title;
    }

    public String getDatetime() {
        return datetime;
    }

    public QuotaRecordBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the parcel layout. order_id is the only int and sits fifth; the reading
     * constructor must match.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.quota_type);
        dest.writeString(this.name);
        dest.writeString(this.bal_type);
        dest.writeString(this.amount);
        dest.writeInt(this.order_id);
        dest.writeString(this.time_title);
        dest.writeString(this.datetime);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected QuotaRecordBean(Parcel in) {
        this.quota_type = in.readString();
        this.name = in.readString();
        this.bal_type = in.readString();
        this.amount = in.readString();
        this.order_id = in.readInt();
        this.time_title = in.readString();
        this.datetime = in.readString();
    }

    /**
     * Required by Parcelable to rebuild instances and typed arrays from a parcel.
     */
    public static final Parcelable.Creator<QuotaRecordBean> CREATOR = new Parcelable
            .Creator<QuotaRecordBean>() {
        @Override
        public QuotaRecordBean createFromParcel(Parcel source) {
            return new QuotaRecordBean(source);
        }

        @Override
        public QuotaRecordBean[] newArray(int size) {
            return new QuotaRecordBean[size];
        }
    };
}
