/*
 * Holds one check-in entry, a sign-in date string and a bonus kept as a string. It is Parcelable,
 * with the same write and read order on both sides.
 */
package com.cymevex.consumer.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckInBean implements Parcelable {

    /**
     * sign_date : 2017-01-26
     * bonus : 0
     */

    private String sign_date;
    private String bonus;

    public String getSign_date() {
        return sign_date;
    }


    public String getBonus() {
        return bonus;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Both fields are strings, so swapping the order on one side only would silently exchange date
     * and bonus rather than fail.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sign_date);
        dest.writeString(this.bonus);
    }

    public CheckInBean() {
    }

    protected CheckInBean(Parcel in) {
        this.sign_date = in.readString();
        this.bonus = in.readString();
    }

    public static final Parcelable.Creator<CheckInBean> CREATOR = new Parcelable.Creator<CheckInBean>() {
        @Override
        public CheckInBean createFromParcel(Parcel source) {
            return new CheckInBean(source);
        }

        @Override
        public CheckInBean[] newArray(int size) {
            return new CheckInBean[size];
        }
    };
}
