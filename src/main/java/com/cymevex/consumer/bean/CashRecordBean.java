/*
 * Holds one cash-out record (amount, status text and date-time) and makes it Parcelable by writing
 * and reading those three fields in the same order.
 */
package com.cymevex.consumer.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CashRecordBean implements Parcelable {

    /**
     * amount : 100
     * status : 申请成功
     * datetime : 2017-01-24 11:40:24
     */

    private float amount;
    private String status;
    private String datetime;

    public float getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getDatetime() {
        return datetime;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Writes the float amount first. The Parcel constructor must read float, string, string in
     * exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.amount);
        dest.writeString(this.status);
        dest.writeString(this.datetime);
    }

    public CashRecordBean() {
    }

    protected CashRecordBean(Parcel in) {
        this.amount = in.readFloat();
        this.status = in.readString();
        this.datetime = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling single objects or arrays.
     */
    public static final Parcelable.Creator<CashRecordBean> CREATOR = new Parcelable.Creator<CashRecordBean>() {
        @Override
        public CashRecordBean createFromParcel(Parcel source) {
            return new CashRecordBean(source);
        }

        @Override
        public CashRecordBean[] newArray(int size) {
            return new CashRecordBean[size];
        }
    };
}
