/*
 * Carries a single ip string through an Android Parcel: writeToParcel writes it, and the Parcel
 * constructor, called by CREATOR, reads it back, with null preserved as null.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

public class IPSResult implements Parcelable {

    private String ip;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public IPSResult() {

    }


    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ip);
    }

    protected IPSResult(Parcel in) {
        this.ip = in.readString();
    }

    public static final Parcelable.Creator<IPSResult> CREATOR = new Parcelable.Creator<IPSResult>() {
        @Override
        public IPSResult createFromParcel(Parcel source) {
            return new IPSResult(source);
        }

        @Override
        public IPSResult[] newArray(int size) {
            return new IPSResult[size];
        }
    };
}
