/*
 * Represents one operation on a device, with a device id, a description, the operation text and
 * whether it has finished. It is Parcelable so that lists of it can travel in a Parcel;
 * DeviceResult writes its operates list this way. writeToParcel and the Parcel constructor must
 * keep the same field order.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceOperate implements Parcelable {

    private String deviceid;
    private String name;//描述
    private String operate;//具体操作
    private boolean status;//是否完成

    public DeviceOperate(String deviceid, String name, String operate, boolean status) {
        this.deviceid = deviceid;
        this.name = name;
        this.operate = operate;
        this.status = status;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getName() {
        return name;
    }

    public String getOperate() {
        return operate;
    }

    public boolean isStatus() {
        return status;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deviceid);
        dest.writeString(this.name);
        dest.writeString(this.operate);
        // status is stored as one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
    }

    /**
     * The empty constructor leaves all strings null and status false.
     */
    public DeviceOperate() {
    }

    protected DeviceOperate(Parcel in) {
        this.deviceid = in.readString();
        this.name = in.readString();
        this.operate = in.readString();
        this.status = in.readByte() != 0;
    }

    /**
     * createTypedArrayList and readParcelable use CREATOR to rebuild instances, and it hands off
     * to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<DeviceOperate> CREATOR = new Parcelable.Creator<DeviceOperate>() {
        @Override
        public DeviceOperate createFromParcel(Parcel source) {
            return new DeviceOperate(source);
        }

        @Override
        public DeviceOperate[] newArray(int size) {
            return new DeviceOperate[size];
        }
    };
}
