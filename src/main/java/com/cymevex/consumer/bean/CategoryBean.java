/*
 * A category that Android can pass between components as a Parcelable: writeToParcel writes the
 * four fields, the Parcel constructor reads them back in the same order, and CREATOR calls that
 * constructor.
 */
package com.cymevex.consumer.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryBean implements Parcelable {

    /**
     * id : 1
     * name : category name
     * active : y (supported) or n
     * description : shown when the category is not supported
     */

    private int id;
    private String name;
    private String active;
    private String description;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getActive() {
        return active;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reads must follow this exact order: a field added here must go at the same position in
        // CategoryBean(Parcel), or every later value is read into the wrong field.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.active);
        dest.writeString(this.description);
    }

    public CategoryBean() {
    }

    protected CategoryBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.active = in.readString();
        this.description = in.readString();
    }

    /**
     * The Parcelable mechanism finds this public static field by the name CREATOR.
     */
    public static final Parcelable.Creator<CategoryBean> CREATOR = new Parcelable.Creator<CategoryBean>() {
        @Override
        public CategoryBean createFromParcel(Parcel source) {
            return new CategoryBean(source);
        }

        @Override
        public CategoryBean[] newArray(int size) {
            return new CategoryBean[size];
        }
    };
}
