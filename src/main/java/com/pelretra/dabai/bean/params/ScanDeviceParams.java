/*
 * Carries eleven string fields, such as mac, apSsid, apBssid and apPassword, between Android
 * components as a Parcelable. The setters and getters store and return the values unchanged.
 * writeToParcel and the Parcel constructor move all eleven in one shared order.
 */
package com.pelretra.dabai.bean.params;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanDeviceParams implements Parcelable {

    /**
     * These fields have no access modifier, so other classes in this package can read and change
     * them directly without the setters.
     */
    String btname;
    String mac;
    String apSsid;
    String apBssid;
    String apPassword;
    String deviceType;
    String newpassword;
    String gateway;
    String deviceId;
    String key;
    String devicemodel;

    public String getApBssid() {
        return apBssid;
    }

    public String getApPassword() {
        return apPassword;
    }

    public String getApSsid() {
        return apSsid;
    }

    public String getBtname() {
        return btname;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDevicemodel() {
        return devicemodel;
    }

    public String getGateway() {
        return gateway;
    }

    public String getKey() {
        return key;
    }

    public String getMac() {
        return mac;
    }

    public String getNewpassword() {
        return newpassword;
    }

    public void setApBssid(String apBssid) {
        this.apBssid = apBssid;
    }

    public void setApPassword(String apPassword) {
        this.apPassword = apPassword;
    }

    public void setApSsid(String apSsid) {
        this.apSsid = apSsid;
    }

    public void setBtname(String btname) {
        this.btname = btname;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDevicemodel(String devicemodel) {
        this.devicemodel = devicemodel;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNewpassword(String newpassword) {
        this.newpassword = newpassword;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the field declarations: it starts with apSsid and puts
        // btname eighth. The Parcel constructor mirrors this order, so a new field must be added
        // at the same position on both sides.
        dest.writeString(this.apSsid);
        dest.writeString(this.apBssid);
        dest.writeString(this.apPassword);
        dest.writeString(this.deviceType);
        dest.writeString(this.gateway);
        dest.writeString(this.deviceId);
        dest.writeString(this.key);
        dest.writeString(this.btname);
        dest.writeString(this.mac);
        dest.writeString(this.newpassword);
        dest.writeString(this.devicemodel);
    }

    public ScanDeviceParams() {
    }

    /**
     * Each read takes the next string in the write order; a field written as null reads back as
     * null.
     */
    protected ScanDeviceParams(Parcel in) {
        this.apSsid = in.readString();
        this.apBssid = in.readString();
        this.apPassword = in.readString();
        this.deviceType = in.readString();
        this.gateway = in.readString();
        this.deviceId = in.readString();
        this.key = in.readString();
        this.btname = in.readString();
        this.mac = in.readString();
        this.newpassword = in.readString();
        this.devicemodel = in.readString();
    }

    /**
     * Android uses this static field to rebuild instances; createFromParcel delegates to the
     * protected constructor.
     */
    public static final Parcelable.Creator<ScanDeviceParams> CREATOR = new Parcelable.Creator<ScanDeviceParams>() {
        @Override
        public ScanDeviceParams createFromParcel(Parcel source) {
            return new ScanDeviceParams(source);
        }

        @Override
        public ScanDeviceParams[] newArray(int size) {
            return new ScanDeviceParams[size];
        }
    };
}
