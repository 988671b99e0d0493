/*
 * Holds four strings, ppwd, oldpwd, aliaccount and wxaccount, and moves them between Android
 * components as a Parcelable, writing and reading them in declaration order.
 */
package com.pelretra.dabai.bean.params;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateWithdrawalParams implements Parcelable {

    /**
     * These fields are package-private, so other classes in this package can reach them directly
     * as well as through the accessors.
     */
    String ppwd;
    String oldpwd;
    String aliaccount;
    String wxaccount;

    public String getAliaccount() {
        return aliaccount;
    }

    public String getOldpwd() {
        return oldpwd;
    }

    public String getPpwd() {
        return ppwd;
    }

    public String getWxaccount() {
        return wxaccount;
    }

    public void setAliaccount(String aliaccount) {
        this.aliaccount = aliaccount;
    }

    public void setOldpwd(String oldpwd) {
        this.oldpwd = oldpwd;
    }

    public void setPpwd(String ppwd) {
        this.ppwd = ppwd;
    }

    public void setWxaccount(String wxaccount) {
        this.wxaccount = wxaccount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is ppwd, oldpwd, aliaccount, wxaccount; the Parcel constructor reads the same
        // sequence, so reordering only one side gives each value to the wrong field.
        dest.writeString(this.ppwd);
        dest.writeString(this.oldpwd);
        dest.writeString(this.aliaccount);
        dest.writeString(this.wxaccount);
    }

    public UpdateWithdrawalParams() {
    }

    protected UpdateWithdrawalParams(Parcel in) {
        this.ppwd = in.readString();
        this.oldpwd = in.readString();
        this.aliaccount = in.readString();
        this.wxaccount = in.readString();
    }

    /**
     * Android uses this field to rebuild instances; createFromParcel calls the protected
     * constructor.
     */
    public static final Parcelable.Creator<UpdateWithdrawalParams> CREATOR = new Parcelable.Creator<UpdateWithdrawalParams>() {
        @Override
        public UpdateWithdrawalParams createFromParcel(Parcel source) {
            return new UpdateWithdrawalParams(source);
        }

        @Override
        public UpdateWithdrawalParams[] newArray(int size) {
            return new UpdateWithdrawalParams[size];
        }
    };
}
