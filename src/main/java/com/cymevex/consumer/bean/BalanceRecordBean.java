/*
 * Holds one balance history record parsed from the server and lets it pass between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor handle the same six fields
 * in the same order. The CREATOR rebuilds instances through that constructor.
 */
package com.cymevex.consumer.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BalanceRecordBean implements Parcelable {

    /**
     * name : 充值
     * bal_type : 1
     * amount : 50
     * time_title : 2017-01-23 23:28:03:
     * order_id : 403
     * datetime : 2017-01-23 23:28:03
     */

    private String name;
    private String bal_type;
    private float amount;
    private String time_title;
    private String order_id;
    private String datetime;
    private String type;

    public String getName() {
        return name;
    }

    public String getBal_type() {
        return bal_type;
    }

    public float getAmount() {
        return amount;
    }

    public String getTime_title() {
        return time_title;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getType() {
        return type;
    }

    /**
     * Leaves every field at its default. There are no setters.
     */
    public BalanceRecordBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the read order in the Parcel constructor. Any field added, removed or
     * moved must be changed there identically, or later reads shift and fields take each other's
     * values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.bal_type);
        dest.writeFloat(this.amount);
        dest.writeString(this.time_title);
        dest.writeString(this.order_id);
        dest.writeString(this.datetime);
    }

    protected BalanceRecordBean(Parcel in) {
        this.name = in.readString();
        this.bal_type = in.readString();
        this.amount = in.readFloat();
        this.time_title = in.readString();
        this.order_id = in.readString();
        this.datetime = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild single objects and
     * arrays.
     */
    public static final Parcelable.Creator<BalanceRecordBean> CREATOR = new Parcelable.Creator<BalanceRecordBean>() {
        @Override
        public BalanceRecordBean createFromParcel(Parcel source) {
            return new BalanceRecordBean(source);
        }

        @Override
        public BalanceRecordBean[] newArray(int size) {
            return new BalanceRecordBean[size];
        }
    };
}
