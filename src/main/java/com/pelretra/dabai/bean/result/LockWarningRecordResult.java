/*
 * Holds one alert record for a device, with the time as a long of epoch milliseconds, and parcels
 * its eight fields. getTimeID maps that time to the instant given by parsing its ONLY_DAY form
 * back, as LockRecordResult does, but needs no number parsing because time is already numeric.
 * writeToParcel and the Parcel constructor share one field order.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelretra.utils.DateUtil;

import java.util.Date;

public class LockWarningRecordResult implements Parcelable {

    private String _id;
    private String userid;
    private String deviceid;
    /**
     * Unlike LockRecordResult, time is a primitive long, so it is 0 when never set rather than
     * null.
     */
    private long time;
    private String usertype;
    private String detail;
    private int __v;
    private String warningtype;

    public String getDetail() {
        return detail;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public long getTime() {
        return time;
    }

    public long getTimeID(){
        // Formats with ONLY_DAY and parses back with ONLY_DAY, then returns that Date's
        // milliseconds; no time zone is passed to either call.
        Date nowDate = new Date(getTime());
        Date date = DateUtil.parseDate(DateUtil.formatDate(nowDate,DateUtil.DatePattern.ONLY_DAY),DateUtil.DatePattern.ONLY_DAY);
        return date.getTime();
    }

    public String getUserid() {
        return userid;
    }

    public String getUsertype() {
        return usertype;
    }

    public String getWarningtype() {
        return warningtype;
    }

    public int get__v() {
        return __v;
    }

    public String get_id() {
        return _id;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public void setWarningtype(String warningtype) {
        this.warningtype = warningtype;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public LockWarningRecordResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.userid);
        dest.writeString(this.deviceid);
        // time goes through writeLong and readLong, keeping all 64 bits, while __v uses writeInt;
        // the order _id, userid, deviceid, time, usertype, detail, __v, warningtype is repeated in
        // the constructor.
        dest.writeLong(this.time);
        dest.writeString(this.usertype);
        dest.writeString(this.detail);
        dest.writeInt(this.__v);
        dest.writeString(this.warningtype);
    }

    protected LockWarningRecordResult(Parcel in) {
        this._id = in.readString();
        this.userid = in.readString();
        this.deviceid = in.readString();
        this.time = in.readLong();
        this.usertype = in.readString();
        this.detail = in.readString();
        this.__v = in.readInt();
        this.warningtype = in.readString();
    }

    public static final Parcelable.Creator<LockWarningRecordResult> CREATOR = new Parcelable.Creator<LockWarningRecordResult>() {
        @Override
        public LockWarningRecordResult createFromParcel(Parcel source) {
            return new LockWarningRecordResult(source);
        }

        @Override
        public LockWarningRecordResult[] newArray(int size) {
            return new LockWarningRecordResult[size];
        }
    };
}
