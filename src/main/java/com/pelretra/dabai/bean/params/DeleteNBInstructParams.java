/*
 * Holds four strings that identify a device and an nb instruction to delete, and moves them
 * through a Parcel. writeToParcel and the Parcel constructor use the same order: deviceid,
 * devicetype, nb, mission.
 */
package com.pelretra.dabai.bean.params;

import android.os.Parcel;
import android.os.Parcelable;

public class DeleteNBInstructParams implements Parcelable {

    private String deviceid;
    private String devicetype;
    private String nb;//任务内容字节流的16进制字符串
    private String mission;//任务内容的原始类型

    public DeleteNBInstructParams() {
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public String getMission() {
        return mission;
    }

    public String getNb() {
        return nb;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public void setMission(String mission) {
        this.mission = mission;
    }

    public void setNb(String nb) {
        this.nb = nb;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * nb and mission are written next to each other. Swapping them here without swapping the reads
     * would quietly exchange the hex string and its type, because both are plain strings and no
     * check notices.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deviceid);
        dest.writeString(this.devicetype);
        dest.writeString(this.nb);
        dest.writeString(this.mission);
    }

    /**
     * Reads back in write order; each null written comes back as null.
     */
    protected DeleteNBInstructParams(Parcel in) {
        this.deviceid = in.readString();
        this.devicetype = in.readString();
        this.nb = in.readString();
        this.mission = in.readString();
    }

    /**
     * Android finds this static field by name when unparcelling and when it needs a typed array.
     */
    public static final Creator<DeleteNBInstructParams> CREATOR = new Creator<DeleteNBInstructParams>() {
        @Override
        public DeleteNBInstructParams createFromParcel(Parcel source) {
            return new DeleteNBInstructParams(source);
        }

        @Override
        public DeleteNBInstructParams[] newArray(int size) {
            return new DeleteNBInstructParams[size];
        }
    };
}
