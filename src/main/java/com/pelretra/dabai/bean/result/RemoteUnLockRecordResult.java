/*
 * Represents one record with an id, detail, device id, time string, __v, type, user phone, token
 * and an isClose flag, and makes it Parcelable for passing between components. getLongTime turns
 * the time string into milliseconds, and getTimeID reduces that value to a per-day key through
 * DateUtil. writeToParcel and the Parcel constructor must keep the same nine-field order,
 * including the byte used for the flag.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelretra.utils.DateUtil;

import java.util.Date;

public class RemoteUnLockRecordResult implements Parcelable {
    private String _id;
    private String detail;
    private String deviceid;
    /**
     * Must hold a decimal count of milliseconds, because getLongTime parses it with Long.parseLong
     * and getTimeID passes the result to new Date.
     */
    private String time;
    private int __v;
    private String type;
    private String userphone;
    private String token;
    /**
     * Starts true on a new instance. The Parcel constructor replaces it with the stored byte.
     */
    private boolean isClose=true;//是否被关闭了


    /**
     * Long.parseLong throws NumberFormatException if time is null, empty, non-numeric or outside
     * the long range. No fallback value is applied.
     */
    public long getLongTime(){
        return Long.parseLong(getTime());
    }

    // Truncates the record time to the start of its day
    public long getTimeID(){
        // Formats the instant with the ONLY_DAY pattern and parses the text back, so every part
        // the pattern omits is dropped. Two times that format to the same day string therefore
        // return the same millis.
        Date timeMax  = new Date(getLongTime());
        return DateUtil.parseDate(DateUtil.formatDate(timeMax, DateUtil.DatePattern.ONLY_DAY),
                DateUtil.DatePattern.ONLY_DAY).getTime();
    }

    public String getDetail() {
        return detail;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getTime() {
        return time;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public String getUserphone() {
        return userphone;
    }

    public int get__v() {
        return __v;
    }

    public String get_id() {
        return _id;
    }

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public RemoteUnLockRecordResult() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.detail);
        dest.writeString(this.deviceid);
        dest.writeString(this.time);
        dest.writeInt(this.__v);
        dest.writeString(this.type);
        dest.writeString(this.userphone);
        dest.writeString(this.token);
        // The flag travels as byte 1 for true and 0 for false. The reader treats any non-zero byte
        // as true.
        dest.writeByte(this.isClose ? (byte) 1 : (byte) 0);
    }

    protected RemoteUnLockRecordResult(Parcel in) {
        this._id = in.readString();
        this.detail = in.readString();
        this.deviceid = in.readString();
        this.time = in.readString();
        this.__v = in.readInt();
        this.type = in.readString();
        this.userphone = in.readString();
        this.token = in.readString();
        this.isClose = in.readByte() != 0;
    }

    public static final Parcelable.Creator<RemoteUnLockRecordResult> CREATOR = new Parcelable.Creator<RemoteUnLockRecordResult>() {
        @Override
        public RemoteUnLockRecordResult createFromParcel(Parcel source) {
            return new RemoteUnLockRecordResult(source);
        }

        @Override
        public RemoteUnLockRecordResult[] newArray(int size) {
            return new RemoteUnLockRecordResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
