/*
 * Holds the string fields for binding a sensor to the device named by deviceid, with setters to
 * fill them and getters to read them back. It can travel between Android components as a Parcel:
 * writeToParcel writes the fourteen fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. Every field starts null and stays null
 * until a setter assigns it.
 */
package com.pelretra.dabai.bean.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Mutable bean with no validation: setters accept any string, null included, and getters return
 * the stored reference unchanged.
 */
public class BindSensor2RCParams implements Parcelable {

    private String deviceid;//RC的deviceid
    private String type;
    private String key;
    private String mac;//传感器的mac地址
    private String btname;
    private String pgroup;
    private String inviter;//可执行添加/删除，可配权限一组的用户
    private String invitee;//被邀请用户id字符串
    private String mode;//最终使用状态
    private String timelimit;//用户使用权限的有效期限
    private String btpassword;
    private String nblockmode;
    private String btopenpassword;//开锁密码
    private String test;

    /**
     * Leaves all fourteen fields null; used when the caller fills the params by hand instead of
     * from a Parcel.
     */
    public BindSensor2RCParams() {
    }

    public String getBtname() {
        return btname;
    }

    public String getBtopenpassword() {
        return btopenpassword;
    }

    public String getBtpassword() {
        return btpassword;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getInvitee() {
        return invitee;
    }

    public String getInviter() {
        return inviter;
    }

    public String getKey() {
        return key;
    }

    public String getMac() {
        return mac;
    }

    public String getMode() {
        return mode;
    }

    public String getNblockmode() {
        return nblockmode;
    }

    public String getPgroup() {
        return pgroup;
    }

    public String getTest() {
        return test;
    }

    public String getTimelimit() {
        return timelimit;
    }

    public String getType() {
        return type;
    }

    public void setBtname(String btname) {
        this.btname = btname;
    }

    public void setBtopenpassword(String btopenpassword) {
        this.btopenpassword = btopenpassword;
    }

    public void setBtpassword(String btpassword) {
        this.btpassword = btpassword;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setInvitee(String invitee) {
        this.invitee = invitee;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setNblockmode(String nblockmode) {
        this.nblockmode = nblockmode;
    }

    public void setPgroup(String pgroup) {
        this.pgroup = pgroup;
    }

    public void setTest(String test) {
        this.test = test;
    }

    public void setTimelimit(String timelimit) {
        this.timelimit = timelimit;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns 0 because the object carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes one string per field, and this order is the whole format, so adding, removing or
     * moving a field must be mirrored in the Parcel constructor or every later field is read into
     * the wrong slot. A null field is written as null and comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deviceid);
        dest.writeString(this.type);
        dest.writeString(this.key);
        dest.writeString(this.mac);
        dest.writeString(this.btname);
        dest.writeString(this.pgroup);
        dest.writeString(this.inviter);
        dest.writeString(this.invitee);
        dest.writeString(this.mode);
        dest.writeString(this.timelimit);
        dest.writeString(this.btpassword);
        dest.writeString(this.nblockmode);
        dest.writeString(this.btopenpassword);
        dest.writeString(this.test);
    }

    /**
     * Reads strings in exactly the order writeToParcel wrote them; for example the fourth string
     * read becomes mac because mac is the fourth written. Since all fields are strings, a
     * misordered read does not throw, it just swaps values.
     */
    protected BindSensor2RCParams(Parcel in) {
        this.deviceid = in.readString();
        this.type = in.readString();
        this.key = in.readString();
        this.mac = in.readString();
        this.btname = in.readString();
        this.pgroup = in.readString();
        this.inviter = in.readString();
        this.invitee = in.readString();
        this.mode = in.readString();
        this.timelimit = in.readString();
        this.btpassword = in.readString();
        this.nblockmode = in.readString();
        this.btopenpassword = in.readString();
        this.test = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel and to
     * allocate typed arrays.
     */
    public static final Creator<BindSensor2RCParams> CREATOR = new Creator<BindSensor2RCParams>() {
        @Override
        public BindSensor2RCParams createFromParcel(Parcel source) {
            return new BindSensor2RCParams(source);
        }

        @Override
        public BindSensor2RCParams[] newArray(int size) {
            // Returns an array of the requested length filled with nulls for the caller to
            // populate.
            return new BindSensor2RCParams[size];
        }
    };
}
