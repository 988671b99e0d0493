/*
 * Holds one invite record as string fields, including a creation time kept as text, and parcels
 * its eleven fields in a fixed order. getLongTime parses createtime into milliseconds and falls
 * back to 0. getTimeID builds on that value to produce the start of its day through a DateUtil
 * format-then-parse round trip. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelretra.utils.DateUtil;

import java.util.Date;

public class InviteRequestResult implements Parcelable {

    private String _id;
    private String pgroup;
    private String inviter;
    private String invitee;
    private String timelimit;
    private String mode;
    private String type;
    private String deviceid;
    /**
     * Text expected to hold a decimal millisecond count, which getLongTime parses.
     */
    private String createtime;
    private String status;
    private int __v;

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }


    public String getInvitee() {
        return invitee;
    }

    public void setInvitee(String invitee) {
        this.invitee = invitee;
    }

    public String getInviter() {
        return inviter;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getPgroup() {
        return pgroup;
    }

    public void setPgroup(String pgroup) {
        this.pgroup = pgroup;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTimelimit() {
        return timelimit;
    }

    public void setTimelimit(String timelimit) {
        this.timelimit = timelimit;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int get__v() {
        return __v;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Long.parseLong throws NumberFormatException on null, empty or non-numeric text such as
     * "12a", and each such case returns 0L, which getTimeID then treats as epoch millisecond 0;
     * "12345" parses to 12345.
     */
    public Long getLongTime() {
        try {
            return Long.parseLong(createtime);
        } catch (Exception e) {
            return 0L;
        }
    }

    //0点时间
    public long getTimeID() {
        // Formatting with ONLY_DAY and parsing back with the same pattern drops whatever that
        // pattern leaves out, so two createtime values on the same calendar day map to one key; a
        // 0 from getLongTime maps to the day containing epoch millisecond 0 as DateUtil renders
        // it.
        return DateUtil.parseDate(
                DateUtil.formatDate(
                        new Date(getLongTime()), DateUtil.DatePattern.ONLY_DAY
                ), DateUtil.DatePattern.ONLY_DAY).getTime();
    }

    public InviteRequestResult() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order contract with the Parcel constructor: ten strings first, then the int __v last.
        dest.writeString(this._id);
        dest.writeString(this.pgroup);
        dest.writeString(this.inviter);
        dest.writeString(this.invitee);
        dest.writeString(this.timelimit);
        dest.writeString(this.mode);
        dest.writeString(this.type);
        dest.writeString(this.deviceid);
        dest.writeString(this.createtime);
        dest.writeString(this.status);
        dest.writeInt(this.__v);
    }

    protected InviteRequestResult(Parcel in) {
        this._id = in.readString();
        this.pgroup = in.readString();
        this.inviter = in.readString();
        this.invitee = in.readString();
        this.timelimit = in.readString();
        this.mode = in.readString();
        this.type = in.readString();
        this.deviceid = in.readString();
        this.createtime = in.readString();
        this.status = in.readString();
        this.__v = in.readInt();
    }

    /**
     * Used by the framework to rebuild instances; createFromParcel delegates to the protected
     * Parcel constructor.
     */
    public static final Creator<InviteRequestResult> CREATOR = new Creator<InviteRequestResult>() {
        @Override
        public InviteRequestResult createFromParcel(Parcel source) {
            return new InviteRequestResult(source);
        }

        @Override
        public InviteRequestResult[] newArray(int size) {
            return new InviteRequestResult[size];
        }
    };
}
