/*
 * Holds two strings, a GPS value and a location value, and lets them be passed between Android
 * components as a Parcelable. writeToParcel writes the fields and the Parcel constructor reads
 * them back, with CREATOR calling that constructor to rebuild instances.
 */
package com.pelretra.dabai.bean.params;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationParams implements Parcelable {

    public LocationParams() {
    }
    private String gps;

    private String location;

    public String getGps() {
        return gps;
    }

    public String getLocation() {
        return location;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel stores values without names, so this write order must match the read order in
        // the Parcel constructor, or gps and location would be swapped.
        dest.writeString(this.gps);
        dest.writeString(this.location);
    }

    /**
     * Reached through CREATOR; a field written as null is read back as null.
     */
    protected LocationParams(Parcel in) {
        this.gps = in.readString();
        this.location = in.readString();
    }

    public static final Creator<LocationParams> CREATOR = new Creator<LocationParams>() {
        @Override
        public LocationParams createFromParcel(Parcel source) {
            return new LocationParams(source);
        }

        @Override
        public LocationParams[] newArray(int size) {
            return new LocationParams[size];
        }
    };
}
