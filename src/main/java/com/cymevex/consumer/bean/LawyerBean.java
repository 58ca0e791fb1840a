package com.cymevex.consumer.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The parcel layout is positional. Every field must be written and read in the same order, or
 * later values shift silently.
 */
public class LawyerBean implements Parcelable {
    private String mobile_no;
    private String avatar;
    private String nick_name;
    private String real_name;
    private String sex;
    private String company_name;
    private String province;
    private String city;
    private String title;
    private float amount;
    private int records;

    public String getMobile_no() {
        return mobile_no;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getSex() {
        return sex;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getTitle() {
        return title;
    }

    public float getAmount() {
        return amount;
    }

    public int getRecords() {
        return records;
    }

    public LawyerBean() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are flattened, so no flags are set.
        return 0;
    }

    /**
     * The nine strings go first, then amount as a float, then records as an int. Moving or adding
     * a field means changing the reading constructor identically.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mobile_no);
        dest.writeString(this.avatar);
        dest.writeString(this.nick_name);
        dest.writeString(this.real_name);
        dest.writeString(this.sex);
        dest.writeString(this.company_name);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.title);
        dest.writeFloat(this.amount);
        dest.writeInt(this.records);
    }

    /**
     * This mirrors writeToParcel step for step. Reading amount as anything but a float would
     * corrupt records.
     */
    protected LawyerBean(Parcel in) {
        this.mobile_no = in.readString();
        this.avatar = in.readString();
        this.nick_name = in.readString();
        this.real_name = in.readString();
        this.sex = in.readString();
        this.company_name = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.title = in.readString();
        this.amount = in.readFloat();
        this.records = in.readInt();
    }

    public static final Parcelable.Creator<LawyerBean> CREATOR = new Parcelable.Creator<LawyerBean>() {
        @Override
        public LawyerBean createFromParcel(Parcel source) {
            return new LawyerBean(source);
        }

        @Override
        public LawyerBean[] newArray(int size) {
            return new LawyerBean[size];
        }
    };
}
