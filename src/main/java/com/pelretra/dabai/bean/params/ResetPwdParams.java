/*
 * Holds two strings, veridcard and ppwd, and passes them between Android components as a
 * Parcelable.
 */
package com.pelretra.dabai.bean.params;

import android.os.Parcel;
import android.os.Parcelable;

public class ResetPwdParams implements Parcelable {

    private String veridcard;
    private String ppwd;

    public String getPpwd() {
        return ppwd;
    }

    public String getVeridcard() {
        return veridcard;
    }

    public void setPpwd(String ppwd) {
        this.ppwd = ppwd;
    }

    public void setVeridcard(String veridcard) {
        this.veridcard = veridcard;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // veridcard goes first and ppwd second; the Parcel constructor must read in this same
        // order, or the two values swap.
        dest.writeString(this.veridcard);
        dest.writeString(this.ppwd);
    }

    public ResetPwdParams() {
    }

    protected ResetPwdParams(Parcel in) {
        this.veridcard = in.readString();
        this.ppwd = in.readString();
    }

    /**
     * Android reads this static field to rebuild the object; newArray only allocates an array of
     * nulls.
     */
    public static final Parcelable.Creator<ResetPwdParams> CREATOR = new Parcelable.Creator<ResetPwdParams>() {
        @Override
        public ResetPwdParams createFromParcel(Parcel source) {
            return new ResetPwdParams(source);
        }

        @Override
        public ResetPwdParams[] newArray(int size) {
            return new ResetPwdParams[size];
        }
    };
}
