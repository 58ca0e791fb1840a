/*
 * Holds one dispute as returned by the server: merchant, location, amounts, lawyer, state, two
 * sets of picture fields and raw timestamps. It is Parcelable so it can be passed between Android
 * components. It also keeps values that change only through setters: the images and proxImages
 * lists, formatted time strings and a hasNewStatus flag. writeToParcel and the Parcel constructor
 * handle every field in one fixed order, and the CREATOR rebuilds instances through that
 * constructor.
 */
package com.cymevex.consumer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

//纠纷
public class DisputeData implements Parcelable {

  /**
   * id : 30
   * category_id : 4
   * category_name : 纠纷类型-1
   * merchant_name : 商家名称
   * merchant_address : 商家地址
   * merchant_address_lng : 116.359312
   * merchant_address_lat : 40.013025
   * detail : 纠纷详情
   * pic1 :
   * pic2 :
   * pic3 :
   * pic4 :
   * pic5 :
   * pic6 :
   * created_at : 1484985071
   * lawyer_prepay_amount : 0.00
   * user_cash_amount : 0.00
   * lawyer_id : 110
   * lawyer_object : {"id":110}
   * updated_at : 0
   * taken_at : 0
   * audited_at : 0
   * amount : 100.00
   * user_status : 0
   * state : CREATED
   * user_cancel_reason :
   * lawyer_cancel_reason :
   * proxy_amount : 0.00
   * rebate_amount : 0.00
   * proxy_pic1 :
   * proxy_pic2 :
   * proxy_pic3 :
   * proxy_pic4 :
   * proxy_pic5 :
   * proxy_pic6 :
   */

  private int id;
  private String category_name;
  private String merchant_name;
  private String merchant_address;
  /**
   * Kept as doubles so coordinates with six decimal places, as in the sample, survive parsing and
   * parcelling.
   */
  private double merchant_address_lng;
  private double merchant_address_lat;
  private String detail;
  private String pic1;
  private String pic2;
  private String pic3;
  private String pic4;
  private String pic5;
  private String pic6;

  /**
   * Amounts are floats and are parcelled with writeFloat, so they carry float precision.
   */
  private float lawyer_prepay_amount;
  private float user_cash_amount;
  private float amount;
  private int lawyer_id;
  /**
   * Nested lawyer data, parcelled with writeParcelable and read back with LawyerBean's class
   * loader.
   */
  private LawyerBean lawyer_object;
  private int user_status;
  /**
   * May be null. It is parcelled by ordinal, with -1 standing for null.
   */
  private DisputeState state;            //纠纷状态
  private String user_cancel_reason;
  private String lawyer_cancel_reason;
  private float proxy_amount;
  private float rebate_amount;
  private String proxy_pic1;
  private String proxy_pic2;
  private String proxy_pic3;
  private String proxy_pic4;
  private String proxy_pic5;
  private String proxy_pic6;
  //图片集合1
  private ArrayList<String> images;
  //图片集合2
  private ArrayList<String> proxImages;
  //时间特殊处理
  private int created_at;
  /**
   * Raw integer times as received, such as 1484985071 for created_at in the sample. Nothing here
   * converts them into the String fields below.
   */
  private int updated_at;
  private int taken_at;
  private int audited_at;
  /**
   * Formatted times. They stay null until set through their setters and are parcelled as plain
   * strings.
   */
  private String createdTime;
  private String updatedTime;
  private String takenTime;
  private String auditedTime;
  /**
   * Changed only through setHasNewStatus and parcelled as a single byte.
   */
  private boolean hasNewStatus;

  public void setState(DisputeState state) {
    this.state = state;
  }

  public DisputeState getState() {
    return state;
  }

  public int getId() {
    return id;
  }

  public String getCategory_name() {
    return category_name;
  }

  public String getMerchant_name() {
    return merchant_name;
  }

  public String getMerchant_address() {
    return merchant_address;
  }

  public double getMerchant_address_lng() {
    return merchant_address_lng;
  }

  public double getMerchant_address_lat() {
    return merchant_address_lat;
  }

  public String getDetail() {
    return detail;
  }

  public String getPic1() {
    return pic1;
  }

  public String getPic2() {
    return pic2;
  }

  public String getPic3() {
    return pic3;
  }

  public String getPic4() {
    return pic4;
  }

  public String getPic5() {
    return pic5;
  }

  public String getPic6() {
    return pic6;
  }

  public ArrayList<String> getImages() {
    return images;
  }

  /**
   * Keeps the caller's list itself, not a copy, so later edits to that list show up here.
   */
  public void setImages(ArrayList<String> images) {
    this.images = images;
  }

  public float getLawyer_prepay_amount() {
    return lawyer_prepay_amount;
  }

  public float getUser_cash_amount() {
    return user_cash_amount;
  }

  public float getAmount() {
    return amount;
  }

  public int getLawyer_id() {
    return lawyer_id;
  }

  public LawyerBean getLawyer_object() {
    return lawyer_object;
  }

  public int getUser_status() {
    return user_status;
  }

  public String getCreatedTime() {
    return createdTime;
  }

  public String getUser_cancel_reason() {
    return user_cancel_reason;
  }

  public String getLawyer_cancel_reason() {
    return lawyer_cancel_reason;
  }

  public float getProxy_amount() {
    return proxy_amount;
  }

  public float getRebate_amount() {
    return rebate_amount;
  }

  public ArrayList<String> getProxImages() {
    return proxImages;
  }

  public String getUpdatedTime() {
    return updatedTime;
  }

  public String getTakenTime() {
    return takenTime;
  }

  public String getAuditedTime() {
    return auditedTime;
  }

  public void setProxImages(ArrayList<String> proxImages) {
    this.proxImages = proxImages;
  }

  public String getProxy_pic1() {
    return proxy_pic1;
  }

  public String getProxy_pic2() {
    return proxy_pic2;
  }

  public String getProxy_pic3() {
    return proxy_pic3;
  }

  public String getProxy_pic4() {
    return proxy_pic4;
  }

  public String getProxy_pic5() {
    return proxy_pic5;
  }

  public String getProxy_pic6() {
    return proxy_pic6;
  }

  public void setCreatedTime(String createdTime) {
    this.createdTime = createdTime;
  }

  public void setUpdatedTime(String updatedTime) {
    this.updatedTime = updatedTime;
  }

  public void setTakenTime(String takenTime) {
    this.takenTime = takenTime;
  }

  public void setAuditedTime(String auditedTime) {
    this.auditedTime = auditedTime;
  }

  /**
   * Returns the raw value, unlike getCreatedTime, which returns the string given to
   * setCreatedTime.
   */
  public int getCreated_at() {
    return created_at;
  }

  public int getUpdated_at() {
    return updated_at;
  }

  public int getTaken_at() {
    return taken_at;
  }

  public int getAudited_at() {
    return audited_at;
  }

  public boolean isHasNewStatus() {
    return hasNewStatus;
  }

  public void setHasNewStatus(boolean hasNewStatus) {
    this.hasNewStatus = hasNewStatus;
  }

  /**
   * Creates an empty dispute with all fields at their defaults and state null.
   */
  public DisputeData() {
  }

  /**
   * Returns 0 because no file descriptors are written.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The write order here is the read order in the Parcel constructor. Adding, removing or moving
   * any field on one side only shifts every later read. For example, inserting a string before id
   * would make the constructor read id from that string's encoded data.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.id);
    dest.writeString(this.category_name);
    dest.writeString(this.merchant_name);
    dest.writeString(this.merchant_address);
    dest.writeDouble(this.merchant_address_lng);
    dest.writeDouble(this.merchant_address_lat);
    dest.writeString(this.detail);
    dest.writeString(this.pic1);
    dest.writeString(this.pic2);
    dest.writeString(this.pic3);
    dest.writeString(this.pic4);
    dest.writeString(this.pic5);
    dest.writeString(this.pic6);
    // writeStringList writes -1 for a null list, and createStringArrayList then returns null, so
    // unset image lists stay null after a round trip.
    dest.writeStringList(this.images);
    dest.writeFloat(this.lawyer_prepay_amount);
    dest.writeFloat(this.user_cash_amount);
    dest.writeFloat(this.amount);
    dest.writeInt(this.lawyer_id);
    dest.writeParcelable(this.lawyer_object, flags);
    dest.writeInt(this.user_status);
    // The state goes as its enum ordinal, or -1 when null. For example, the third constant is
    // written as 2.
    dest.writeInt(this.state == null ? -1 : this.state.ordinal());
    dest.writeString(this.user_cancel_reason);
    dest.writeString(this.lawyer_cancel_reason);
    dest.writeFloat(this.proxy_amount);
    dest.writeFloat(this.rebate_amount);
    dest.writeString(this.proxy_pic1);
    dest.writeString(this.proxy_pic2);
    dest.writeString(this.proxy_pic3);
    dest.writeString(this.proxy_pic4);
    dest.writeString(this.proxy_pic5);
    dest.writeString(this.proxy_pic6);
    dest.writeStringList(this.proxImages);
    dest.writeInt(this.created_at);
    dest.writeInt(this.updated_at);
    dest.writeInt(this.taken_at);
    dest.writeInt(this.audited_at);
    dest.writeString(this.createdTime);
    dest.writeString(this.updatedTime);
    dest.writeString(this.takenTime);
    dest.writeString(this.auditedTime);
    dest.writeByte(this.hasNewStatus ? (byte) 1 : (byte) 0);
  }

  protected DisputeData(Parcel in) {
    this.id = in.readInt();
    this.category_name = in.readString();
    this.merchant_name = in.readString();
    this.merchant_address = in.readString();
    this.merchant_address_lng = in.readDouble();
    this.merchant_address_lat = in.readDouble();
    this.detail = in.readString();
    this.pic1 = in.readString();
    this.pic2 = in.readString();
    this.pic3 = in.readString();
    this.pic4 = in.readString();
    this.pic5 = in.readString();
    this.pic6 = in.readString();
    this.images = in.createStringArrayList();
    this.lawyer_prepay_amount = in.readFloat();
    this.user_cash_amount = in.readFloat();
    this.amount = in.readFloat();
    this.lawyer_id = in.readInt();
    // Uses LawyerBean's class loader so the nested Parcelable's class can be found when
    // rebuilding.
    this.lawyer_object = in.readParcelable(LawyerBean.class.getClassLoader());
    this.user_status = in.readInt();
    int tmpState = in.readInt();
    // Maps the ordinal back through DisputeState.values(). -1 gives null and a written 2 gives
    // values()[2], so both sides must see the same constant order.
    this.state = tmpState == -1 ? null : DisputeState.values()[tmpState];
    this.user_cancel_reason = in.readString();
    this.lawyer_cancel_reason = in.readString();
    this.proxy_amount = in.readFloat();
    this.rebate_amount = in.readFloat();
    this.proxy_pic1 = in.readString();
    this.proxy_pic2 = in.readString();
    this.proxy_pic3 = in.readString();
    this.proxy_pic4 = in.readString();
    this.proxy_pic5 = in.readString();
    this.proxy_pic6 = in.readString();
    this.proxImages = in.createStringArrayList();
    this.created_at = in.readInt();
    this.updated_at = in.readInt();
    this.taken_at = in.readInt();
    this.audited_at = in.readInt();
    this.createdTime = in.readString();
    this.updatedTime = in.readString();
    this.takenTime = in.readString();
    this.auditedTime = in.readString();
    // Any non-zero byte reads as true, matching the 1 that writeToParcel writes for true.
    this.hasNewStatus = in.readByte() != 0;
  }

  /**
   * Android requires this static CREATOR. It builds objects through the Parcel constructor and
   * allocates arrays for bulk reads.
   */
  public static final Parcelable.Creator<DisputeData> CREATOR = new Parcelable.Creator<DisputeData>() {
    @Override
    public DisputeData createFromParcel(Parcel source) {
      return new DisputeData(source);
    }

    @Override
    public DisputeData[] newArray(int size) {
      return new DisputeData[size];
    }
  };
}
