/*
 * A Parcelable holder for a single result string. There is no setter, so the field is filled by
 * reading a Parcel or by code in this package that assigns it directly. The write and read sides
 * each handle just that one string.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

public class SuccessResult implements Parcelable {
    String result;

    public SuccessResult() {
    }

    public String getResult() {
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.result);
    }

    protected SuccessResult(Parcel in) {
        this.result = in.readString();
    }

    public static final Parcelable.Creator<SuccessResult> CREATOR = new Parcelable.Creator<SuccessResult>() {
        @Override
        public SuccessResult createFromParcel(Parcel source) {
            return new SuccessResult(source);
        }

        @Override
        public SuccessResult[] newArray(int size) {
            return new SuccessResult[size];
        }
    };
}
