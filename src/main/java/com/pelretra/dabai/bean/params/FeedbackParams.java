/*
 * Collects the fields of a feedback submission (phone number, password, detail text, type and
 * verification code) and makes them Parcelable, with writeToParcel and the Parcel constructor
 * following the same order.
 */
package com.pelretra.dabai.bean.params;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedbackParams implements Parcelable {

    /**
     * All fields are plain strings with no format checks. Any value, null included, is accepted
     * and parcelled as is.
     */
    private String phonenumber;
    private String password;
    private String detail;
    private String type;
    private String ccode;// 手机验证码

    public FeedbackParams() {
    }

    public String getCcode() {
        return ccode;
    }

    public String getDetail() {
        return detail;
    }

    public String getPassword() {
        return password;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getType() {
        return type;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is phonenumber, password, detail, type, ccode, and the constructor below must read
     * in that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phonenumber);
        dest.writeString(this.password);
        dest.writeString(this.detail);
        dest.writeString(this.type);
        dest.writeString(this.ccode);
    }

    /**
     * Every field is a String, so an order mismatch would not throw; it would, for example, put
     * the password into phonenumber.
     */
    protected FeedbackParams(Parcel in) {
        this.phonenumber = in.readString();
        this.password = in.readString();
        this.detail = in.readString();
        this.type = in.readString();
        this.ccode = in.readString();
    }

    /**
     * Android looks up this field by name to rebuild FeedbackParams from a Parcel.
     */
    public static final Creator<FeedbackParams> CREATOR = new Creator<FeedbackParams>() {
        @Override
        public FeedbackParams createFromParcel(Parcel source) {
            return new FeedbackParams(source);
        }

        @Override
        public FeedbackParams[] newArray(int size) {
            return new FeedbackParams[size];
        }
    };
}
