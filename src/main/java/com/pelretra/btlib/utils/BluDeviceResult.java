/*
 * Holds the details of one Bluetooth device as a plain mutable bean, with a getter and setter for
 * each instance field, plus one static DeviceResult slot that any caller can set and read. The
 * static slot is shared by the whole process and is separate from the instance fields, so whatever
 * setDeviceResult stores is what every later getDeviceResult call returns until it is replaced.
 * Nothing here checks or copies values; callers keep ownership of the objects they pass in.
 */
package com.pelretra.btlib.utils;

import com.pelretra.dabai.bean.result.DeviceResult;

import java.util.HashMap;

/**
 * Bean Class:设备信息
 */

public class BluDeviceResult {

    /**
     * Returns the process-wide DeviceResult last stored by setDeviceResult, or null if nothing has
     * been stored yet, since a static reference field starts as null.
     */
    public static DeviceResult getDeviceResult() {
        return deviceResult;
    }

    /**
     * Assigning through the class name is needed because the parameter has the same name as the
     * static field and hides it.
     */
    public static void setDeviceResult(DeviceResult deviceResult) {
        BluDeviceResult.deviceResult = deviceResult;
    }

    /**
     * Public as well as reachable through the accessors, so code can also read or write it
     * directly without calling the setter.
     */
    public static DeviceResult deviceResult;
    /**
     * 设备id
     */
    private Long id;
    private String deviceid;
    private String devicemodel;
    private String devicetype;
    private String owner;

    /**
     * 电量
     */
    private String battery;
    /**
     * 蓝牙MAC地址
     */
    private String mac;
    /**
     * 蓝牙名称
     */
    private String btname;
    /**
     * 昵称
     */
    private HashMap<String, String> nickname;
    /**
     * 蓝牙开门密码
     */
    private String btpassword;
    /**
     * 蓝牙开门密码
     */
    private String btopenpassword;
    /**
     * 设备昵称
     */
    private String mynickname;
    /**
     * 电信平台id
     */
    private String dianxinplatformid;
    /**
     * 平台名称
     */
    private String platform;
    /**
     * 是否过期
     */
    private Boolean isOverdue = false;

    /**
     * Starts as false, so a newly built bean is unselected until setDeviceSelect changes it.
     */
    private Boolean isDeviceSelect = false;//列表中设备是否被选中

    /**
     * 固件升级码
     */
    private String firmwaresetting;
    /**
     * 秘钥
     */
    private String secretcode;
    /**
     * 固件版本
     */
    private String firmwareversion;

    private String key;


    /**
     * Boxed Long, so an id that was never set reads as null rather than 0.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getDevicemodel() {
        return devicemodel;
    }

    public void setDevicemodel(String devicemodel) {
        this.devicemodel = devicemodel;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getBtname() {
        return btname;
    }

    public void setBtname(String btname) {
        this.btname = btname;
    }

    /**
     * Returns the stored map itself, so changes the caller makes to it show up in this bean.
     */
    public HashMap<String, String> getNickname() {
        return nickname;
    }

    public void setNickname(HashMap<String, String> nickname) {
        this.nickname = nickname;
    }

    public String getBtpassword() {
        return btpassword;
    }

    public void setBtpassword(String btpassword) {
        this.btpassword = btpassword;
    }

    public String getBtopenpassword() {
        return btopenpassword;
    }

    public void setBtopenpassword(String btopenpassword) {
        this.btopenpassword = btopenpassword;
    }

    public String getMynickname() {
        return mynickname;
    }

    public void setMynickname(String mynickname) {
        this.mynickname = mynickname;
    }

    public String getDianxinplatformid() {
        return dianxinplatformid;
    }

    public void setDianxinplatformid(String dianxinplatformid) {
        this.dianxinplatformid = dianxinplatformid;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * The accessor names drop the "is" prefix of the field; a new bean reports false, and after
     * setOverdue(null) this returns null.
     */
    public Boolean getOverdue() {
        return isOverdue;
    }

    public void setOverdue(Boolean overdue) {
        isOverdue = overdue;
    }

    public String getFirmwaresetting() {
        return firmwaresetting;
    }

    public void setFirmwaresetting(String firmwaresetting) {
        this.firmwaresetting = firmwaresetting;
    }

    public String getSecretcode() {
        return secretcode;
    }

    public void setSecretcode(String secretcode) {
        this.secretcode = secretcode;
    }

    public String getFirmwareversion() {
        return firmwareversion;
    }

    public void setFirmwareversion(String firmwareversion) {
        this.firmwareversion = firmwareversion;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Returns the boxed flag; unboxing the result after setDeviceSelect(null) throws
     * NullPointerException.
     */
    public Boolean getDeviceSelect() {
        return isDeviceSelect;
    }

    public void setDeviceSelect(Boolean deviceSelect) {
        isDeviceSelect = deviceSelect;
    }
}
