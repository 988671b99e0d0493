/*
 * Carries one uid plus four strings (deviceid, groupname, userid, time) and parcels them for
 * passing between Android components. Objects are built either empty and filled through setters,
 * or all at once with the five-argument constructor, and CREATOR rebuilds them from a Parcel.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceUser implements Parcelable {

    private Long uid;
    private String deviceid;
    private String groupname;
    private String userid;
    private String time;

    public String getDeviceid() {
        return deviceid;
    }

    public String getGroupname() {
        return groupname;
    }

    public String getTime() {
        return time;
    }

    public Long getUid() {
        return uid;
    }

    public String getUserid() {
        return userid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public DeviceUser() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue is used for uid because it is a boxed Long that may be null; it stores a type tag
     * ahead of the value, so null survives the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // uid is parceled first, then the four strings, in this order.
        dest.writeValue(this.uid);
        dest.writeString(this.deviceid);
        dest.writeString(this.groupname);
        dest.writeString(this.userid);
        dest.writeString(this.time);
    }

    /**
     * Reads must follow the write order: uid, deviceid, groupname, userid, time.
     */
    protected DeviceUser(Parcel in) {
        // readValue returns whatever the stored type tag says, so the cast to Long holds only
        // while writeToParcel keeps writing a Long or null first.
        this.uid = (Long) in.readValue(Long.class.getClassLoader());
        this.deviceid = in.readString();
        this.groupname = in.readString();
        this.userid = in.readString();
        this.time = in.readString();
    }

    public static final Creator<DeviceUser> CREATOR = new Creator<DeviceUser>() {
        @Override
        public DeviceUser createFromParcel(Parcel source) {
            return new DeviceUser(source);
        }

        @Override
        public DeviceUser[] newArray(int size) {
            return new DeviceUser[size];
        }
    };

    /**
     * Assigns every field directly with no checks; null is accepted for each, including uid.
     */
    public DeviceUser(Long uid, String deviceid, String groupname, String userid, String time) {
        this.uid = uid;
        this.deviceid = deviceid;
        this.groupname = groupname;
        this.userid = userid;
        this.time = time;
    }

}
