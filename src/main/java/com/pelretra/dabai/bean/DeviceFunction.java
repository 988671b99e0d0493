/*
 * Parcelable holder of one device function: a title, an on/off status and an index. writeToParcel
 * and the Parcel constructor must handle the three fields in the same order (title, status,
 * index), because a Parcel is read back by position. CREATOR is how Android rebuilds instances
 * from a Parcel.
 */
package com.pelretra.dabai.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceFunction implements Parcelable {
    private String title;
    private boolean status;
    private int index;

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public boolean isStatus() {
        return status;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public DeviceFunction() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // The boolean goes out as one byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
        dest.writeInt(this.index);
    }

    protected DeviceFunction(Parcel in) {
        this.title = in.readString();
        this.status = in.readByte() != 0;
        this.index = in.readInt();
    }

    public static final Creator<DeviceFunction> CREATOR = new Creator<DeviceFunction>() {
        @Override
        public DeviceFunction createFromParcel(Parcel source) {
            return new DeviceFunction(source);
        }

        @Override
        public DeviceFunction[] newArray(int size) {
            return new DeviceFunction[size];
        }
    };
}
