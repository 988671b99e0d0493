/*
 * Holds one offline-lock password record: its id, password, type, creation time, dayhour,
 * timeunit, device id and type, times and ower. All fields except the id are strings and are
 * passed through as they arrive. The object can be built empty, from all ten values, or from a
 * Parcel, and writeToParcel and the Parcel constructor keep the same field order.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

public class OfflineLockRecordResult implements Parcelable {
    /**
     * Boxed Long so the id can be null; it is parcelled with writeValue and readValue, which
     * record the type and keep null.
     */
    private Long id; //id
    private String password; //密码
    private String type; //密码类型
    private String createTime;
    private String dayhour;
    private String timeunit;
    private String deviceId; //门锁编号
    private String deviceType;
    private String times; //使用次数
    private String ower;  //分配人

    public OfflineLockRecordResult() {
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDayhour() {
        return dayhour;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public Long getId() {
        return id;
    }

    public String getOwer() {
        return ower;
    }

    public String getPassword() {
        return password;
    }

    public String getTimes() {
        return times;
    }

    public String getTimeunit() {
        return timeunit;
    }

    public String getType() {
        return type;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDayhour(String dayhour) {
        this.dayhour = dayhour;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOwer(String ower) {
        this.ower = ower;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public void setTimeunit(String timeunit) {
        this.timeunit = timeunit;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before the value, which is what lets a null id be written
        // here.
        dest.writeValue(this.id);
        dest.writeString(this.password);
        dest.writeString(this.type);
        dest.writeString(this.createTime);
        dest.writeString(this.dayhour);
        dest.writeString(this.timeunit);
        dest.writeString(this.deviceId);
        dest.writeString(this.deviceType);
        dest.writeString(this.times);
        dest.writeString(this.ower);
    }

    /**
     * Sets every field from its argument; the parameter order matches the field order, so callers
     * passing ten strings and a Long must keep the same positions.
     */
    public OfflineLockRecordResult(Long id, String password, String type, String createTime, String dayhour, String timeunit, String deviceId, String deviceType, String times, String ower) {
        this.id = id;
        this.password = password;
        this.type = type;
        this.createTime = createTime;
        this.dayhour = dayhour;
        this.timeunit = timeunit;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.times = times;
        this.ower = ower;
    }

    protected OfflineLockRecordResult(Parcel in) {
        // readValue returns an Object, so the result is cast back to Long; a null written by
        // writeValue comes back as null.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.password = in.readString();
        this.type = in.readString();
        this.createTime = in.readString();
        this.dayhour = in.readString();
        this.timeunit = in.readString();
        this.deviceId = in.readString();
        this.deviceType = in.readString();
        this.times = in.readString();
        this.ower = in.readString();
    }

    public static final Creator<OfflineLockRecordResult> CREATOR = new Creator<OfflineLockRecordResult>() {
        @Override
        public OfflineLockRecordResult createFromParcel(Parcel source) {
            return new OfflineLockRecordResult(source);
        }

        @Override
        public OfflineLockRecordResult[] newArray(int size) {
            return new OfflineLockRecordResult[size];
        }
    };
}
