/*
 * Holds one record from a device log with every value, the time included, kept as a string, and
 * parcels all twelve fields in declaration order. getLongTime reads time as epoch milliseconds,
 * and getTimeID builds on it to reduce that instant to whatever its ONLY_DAY form parses back to,
 * so records whose times print the same under that pattern share one number. writeToParcel and the
 * Parcel constructor must keep the same order.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelretra.utils.DateUtil;

import java.util.Date;

public class LockRecordResult implements Parcelable{
    private String deviceid;
    /**
     * Must be a decimal string of epoch milliseconds for getLongTime to work; it is parcelled as
     * the string, not as the number.
     */
    private String time;

    private String usertype;        //用户类别

    private String detail;          //日志描述

    private String warningtype;     //报警类别

    private String type;            //开锁类型

    private String openmodel;       //开锁方式

    private String battery;         //电池电量

    private String nickName;

    private String passwordnickname;//密码昵称

    private String userNickname;    //用户昵称

    private String userid;

    public String getDeviceid() {
        return deviceid;
    }

    public String getTime() {
        return time;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Long getLongTime(){
        // Long.parseLong throws NumberFormatException when time is null, empty or not a whole
        // number, so a numeric time must be set before calling getLongTime or getTimeID; the
        // result is boxed into a Long.
        return Long.parseLong(getTime());
    }

    public Long getTimeID(){
        // For example, a time of "1557193958715" becomes a Date at that millisecond.
        Date nowDate = new Date(getLongTime());
        // Formatting with ONLY_DAY and parsing back with the same pattern drops every part of the
        // instant that the pattern does not print, so different times that print alike give equal
        // IDs; neither call passes a time zone, unlike the UTC parse in LeaseResult.
        Date date = DateUtil.parseDate(DateUtil.formatDate(nowDate,DateUtil.DatePattern.ONLY_DAY),DateUtil.DatePattern.ONLY_DAY);
        return date.getTime();
    }

    public String getBattery() {
        return battery;
    }

    public String getDetail() {
        return detail;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOpenmodel() {
        return openmodel;
    }

    public String getPasswordnickname() {
        return passwordnickname;
    }

    public String getType() {
        return type;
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

    public String getUserNickname() {
        return userNickname;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpenmodel(String openmodel) {
        this.openmodel = openmodel;
    }

    public void setPasswordnickname(String passwordnickname) {
        this.passwordnickname = passwordnickname;
    }

    public void setType(String type) {
        this.type = type;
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

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public LockRecordResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the twelve reads in the Parcel constructor, with userid last on both
        // sides.
        dest.writeString(this.deviceid);
        dest.writeString(this.time);
        dest.writeString(this.usertype);
        dest.writeString(this.detail);
        dest.writeString(this.warningtype);
        dest.writeString(this.type);
        dest.writeString(this.openmodel);
        dest.writeString(this.battery);
        dest.writeString(this.nickName);
        dest.writeString(this.passwordnickname);
        dest.writeString(this.userNickname);
        dest.writeString(this.userid);
    }

    protected LockRecordResult(Parcel in) {
        this.deviceid = in.readString();
        this.time = in.readString();
        this.usertype = in.readString();
        this.detail = in.readString();
        this.warningtype = in.readString();
        this.type = in.readString();
        this.openmodel = in.readString();
        this.battery = in.readString();
        this.nickName = in.readString();
        this.passwordnickname = in.readString();
        this.userNickname = in.readString();
        this.userid = in.readString();
    }

    public static final Creator<LockRecordResult> CREATOR = new Creator<LockRecordResult>() {
        @Override
        public LockRecordResult createFromParcel(Parcel source) {
            return new LockRecordResult(source);
        }

        @Override
        public LockRecordResult[] newArray(int size) {
            return new LockRecordResult[size];
        }
    };
}
