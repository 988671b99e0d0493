/*
 * Wraps a single code string and parcels it; writeString and readString keep a null code as null,
 * and the no-argument constructor leaves code null until setCode is called.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

public class OfflinelockPasswordResult implements Parcelable {
    private String code;

    public OfflinelockPasswordResult() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
    }

    protected OfflinelockPasswordResult(Parcel in) {
        this.code = in.readString();
    }

    public static final Creator<OfflinelockPasswordResult> CREATOR = new Creator<OfflinelockPasswordResult>() {
        @Override
        public OfflinelockPasswordResult createFromParcel(Parcel source) {
            return new OfflinelockPasswordResult(source);
        }

        @Override
        public OfflinelockPasswordResult[] newArray(int size) {
            return new OfflinelockPasswordResult[size];
        }
    };
}
