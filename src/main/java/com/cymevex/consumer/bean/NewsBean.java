/*
 * A news item passed between Android components as a Parcelable: writeToParcel writes the six
 * fields and the Parcel constructor reads them back in the same order.
 */
package com.cymevex.consumer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewsBean implements Parcelable {

    /**
     * title : news title
     * created_at : 1484985071 (epoch seconds)
     * pic : ["picture URL", ...]
     * zhuanti : 1 hot, 2 reprint, 3 topic
     * url : page of the article
     * type : 1 big image, 2 topic, 3 text, 4 multi-image
     */

    private String title;
    /**
     * Epoch seconds held in an int: convert to milliseconds as a long, since 1484985071 * 1000
     * overflows an int.
     */
    private int created_at;
    private List<String> pic;
    private int zhuanti;
    private String url;
    private int type;

    public String getTitle() {
        return title;
    }

    public int getCreated_at() {
        return created_at;
    }

    public List<String> getPic() {
        return pic;
    }

    public int getZhuanti() {
        return zhuanti;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes must match the read order in NewsBean(Parcel).
        dest.writeString(this.title);
        dest.writeInt(this.created_at);
        // writeStringList records a null list as length -1, so a null pic comes back as null from
        // createStringArrayList.
        dest.writeStringList(this.pic);
        dest.writeInt(this.zhuanti);
        dest.writeString(this.url);
        dest.writeInt(this.type);
    }

    public NewsBean() {
    }

    protected NewsBean(Parcel in) {
        this.title = in.readString();
        this.created_at = in.readInt();
        // Builds a new ArrayList whatever List type was written, or returns null when null was
        // written.
        this.pic = in.createStringArrayList();
        this.zhuanti = in.readInt();
        this.url = in.readString();
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<NewsBean> CREATOR = new Parcelable.Creator<NewsBean>() {
        @Override
        public NewsBean createFromParcel(Parcel source) {
            return new NewsBean(source);
        }

        @Override
        public NewsBean[] newArray(int size) {
            return new NewsBean[size];
        }
    };
}
