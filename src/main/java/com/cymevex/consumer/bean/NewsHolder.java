package com.cymevex.consumer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewsHolder implements Parcelable {
    private NewsBean feature;
    private List<NewsBean> list;

    public List<NewsBean> getList() {
        return list;
    }

    public NewsBean getFeature() {
        return feature;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the class, so a null feature survives the round trip. It is
        // read back with NewsBean's class loader.
        dest.writeParcelable(this.feature, flags);
        // No class info is written here. Reading therefore needs NewsBean.CREATOR, and a null list
        // comes back as null.
        dest.writeTypedList(list);
    }

    public static final Creator<NewsHolder> CREATOR = new Creator<NewsHolder>() {
        @Override
        public NewsHolder createFromParcel(Parcel source) {
            return new NewsHolder(source);
        }

        @Override
        public NewsHolder[] newArray(int size) {
            return new NewsHolder[size];
        }
    };

    public NewsHolder() {
    }

    protected NewsHolder(Parcel in) {
        this.feature = in.readParcelable(NewsBean.class.getClassLoader());
        this.list = in.createTypedArrayList(NewsBean.CREATOR);
    }
}
