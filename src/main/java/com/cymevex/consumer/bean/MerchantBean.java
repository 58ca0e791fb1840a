/*
 * A merchant passed between Android components as a Parcelable; CREATOR rebuilds it through the
 * Parcel constructor.
 */
package com.cymevex.consumer.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MerchantBean implements Parcelable {

    /**
     * id : 1
     * name : merchant name
     */

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads id and then name, so this write order must stay the same as
        // that read order.
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    public MerchantBean() {
    }

    protected MerchantBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    /**
     * Found by the Parcelable mechanism under the name CREATOR.
     */
    public static final Parcelable.Creator<MerchantBean> CREATOR = new Parcelable.Creator<MerchantBean>() {
        @Override
        public MerchantBean createFromParcel(Parcel source) {
            return new MerchantBean(source);
        }

        @Override
        public MerchantBean[] newArray(int size) {
            return new MerchantBean[size];
        }
    };
}
