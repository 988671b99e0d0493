/*
 * Holds deviceid, devicetype and timelimit as strings and moves them between Android components as
 * a Parcelable.
 */
package com.pelretra.dabai.bean.params;

import android.os.Parcel;
import android.os.Parcelable;

public class TempAuthParams implements Parcelable {

    private String deviceid;
    private String devicetype;
    /**
     * timelimit is kept as a String and is not parsed or range-checked here, so its format is left
     * to the code that sets and reads it.
     */
    private String timelimit;

    public String getDeviceid() {
        return deviceid;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public String getTimelimit() {
        return timelimit;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public void setTimelimit(String timelimit) {
        this.timelimit = timelimit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order deviceid, devicetype, timelimit, and the Parcel constructor reads
        // them back in that same order.
        dest.writeString(this.deviceid);
        dest.writeString(this.devicetype);
        dest.writeString(this.timelimit);
    }

    public TempAuthParams() {
    }

    protected TempAuthParams(Parcel in) {
        this.deviceid = in.readString();
        this.devicetype = in.readString();
        this.timelimit = in.readString();
    }

    /**
     * Android finds this field by name to rebuild instances from a Parcel; newArray returns an
     * array of nulls.
     */
    public static final Parcelable.Creator<TempAuthParams> CREATOR = new Parcelable.Creator<TempAuthParams>() {
        @Override
        public TempAuthParams createFromParcel(Parcel source) {
            return new TempAuthParams(source);
        }

        @Override
        public TempAuthParams[] newArray(int size) {
            return new TempAuthParams[size];
        }
    };
}
