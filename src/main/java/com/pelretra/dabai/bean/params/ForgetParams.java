/*
 * Holds a phone number, a token and a new password for a password reset, and moves them through a
 * Parcel in the order phonenumber, token, newpassword.
 */
package com.pelretra.dabai.bean.params;

import android.os.Parcel;
import android.os.Parcelable;

public class ForgetParams implements Parcelable {

    /**
     * token : 输入发送短信之后接收到的token
     */
    private String phonenumber;
    /**
     * Set by the caller with no format check; null is allowed and survives parcelling as null.
     */
    private String token;
    private String newpassword;

    public ForgetParams() {
    }

    public String getNewpassword() {
        return newpassword;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getToken() {
        return token;
    }

    public void setNewpassword(String newpassword) {
        this.newpassword = newpassword;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the format the Parcel constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phonenumber);
        dest.writeString(this.token);
        dest.writeString(this.newpassword);
    }

    /**
     * Reads the three strings in the order written, so the second string read always lands in
     * token.
     */
    protected ForgetParams(Parcel in) {
        this.phonenumber = in.readString();
        this.token = in.readString();
        this.newpassword = in.readString();
    }

    /**
     * Android finds this field by name when recreating ForgetParams from a Parcel.
     */
    public static final Creator<ForgetParams> CREATOR = new Creator<ForgetParams>() {
        @Override
        public ForgetParams createFromParcel(Parcel source) {
            return new ForgetParams(source);
        }

        @Override
        public ForgetParams[] newArray(int size) {
            return new ForgetParams[size];
        }
    };
}
