/*
 * Models one set of per-user permissions on a device as returned in a result payload: mostly
 * nullable Boolean flags, plus identifiers, group data and a list of UserTimeResult entries.
 * Instances come into being three ways: Gson filling fields from JSON through the no-argument
 * constructor, the long positional constructor, or the Parcel constructor reached through CREATOR.
 * writeToParcel and the Parcel constructor form a pair that must write and read the same fields in
 * the same order with matching methods, because a Parcel carries no field names. The getters and
 * setters only read and write the fields, with no checks or derived values.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Implements Parcelable so an instance can travel in an Intent or Bundle between Android
 * components; the flat accessors with no logic keep it usable as a Gson target.
 */
public class DevicePermission implements Parcelable {

    /**
     * Long rather than long so a missing value stays null; writeToParcel uses writeValue for it,
     * which records the null and lets the Parcel constructor get null back.
     */
    private Long uid;
    private String groupname;
    /**
     * Not a parameter of the long constructor; it gets a value only from setNblockmode, from Gson
     * or from a Parcel.
     */
    private String nblockmode;
    /**
     * Each permission flag is a Boolean, not boolean, so it has three states: true, false, and
     * null when the source gave no value. Unboxing a null flag into a boolean throws
     * NullPointerException, while a check like Boolean.TRUE.equals(flag) treats null as false.
     */
    private Boolean opendoor;
    private Boolean editworkmode;
    private Boolean checklogs;
    private Boolean moving;
    private Boolean adddigitalpassword;
    private Boolean remoteadddigitalpassword;
    private Boolean deletedigitalpassword;
    private Boolean updatedigitalpassword;
    private Boolean addnfcpassword;
    private Boolean remoteaddnfcpassword;
    private Boolean deletenfcpassword;
    private Boolean updatenfcpassword;
    private Boolean addfingerprintpassword;
    private Boolean remoteaddfingerprintpassword;
    private Boolean deletefingerprintpassword;
    private Boolean updatefingerprintpassword;
    private Boolean battery;
    private Boolean wificonfig;
    private Boolean serversetting;
    private Boolean editname;
    private Boolean adddigitalpasswordduring;
    private Boolean remoteunlock;
    private Boolean sharepassword;
    private Boolean silence;
    private Boolean getofflinelockpassword;
    private Boolean controlpassword;
    private Boolean addbtpassword;
    private Boolean remoteaddbtpassword;
    private Boolean updatebtpassword;
    private Boolean deletebtpassword;
    private Boolean addidpassword;
    private Boolean remoteaddidpassword;
    private Boolean updateidpassword;
    private Boolean deleteidpassword;
    private Boolean adduser;
    private Boolean updateuser;
    private Boolean deleteuser;

    /**
     * This block is parcelled after deleteuser and before setlockgroup, matching its position in
     * both writeToParcel and the Parcel constructor.
     */
    private Boolean btopen;
    private Boolean idopen;
    private Boolean digitalopen;
    private Boolean fingerprintopen;
    private Boolean nfcopen;
    private Boolean remoteopen;
    private Boolean remoteaddfacepassword;
    private Boolean deletefacepassword;

    /**
     * The last Boolean before groupid and configwifi in the Parcel layout, so it marks where the
     * flag slots give way to strings.
     */
    private Boolean setlockgroup;
    /**
     * Like editpermission and deletepermission, set only through its setter, Gson or a Parcel; the
     * long constructor leaves it null. In the Parcel these three come last.
     */
    private Boolean addpermission;
    private Boolean editpermission;
    private Boolean deletepermission;
    /**
     * Held as text; the long constructor and writeString carry it unchanged, null included.
     */
    private String groupid;
    /**
     * A String, unlike the Boolean wificonfig flag; the two are kept and parcelled separately.
     */
    private String configwifi;
    /**
     * Starts as an empty list, so an instance built with the no-argument or long constructor holds
     * an empty list rather than null; the Parcel constructor replaces it with the list it
     * rebuilds.
     */
    private ArrayList<UserTimeResult> userTimeResults = new ArrayList<>();

    /**
     * Parcelled right after userTimeResults and before id, so its slot depends on the list before
     * it being read in full.
     */
    private Boolean locked;
    /**
     * Gson reads and writes this field under the JSON key "_id" instead of its field name; the
     * other fields use their own names under Gson's default naming.
     */
    @SerializedName("_id")
    private String id;
    /**
     * deviceid and devicetype are plain strings copied as given; nothing here parses or checks
     * them.
     */
    private String deviceid;
    private String devicetype;

    /**
     * Positional constructor that copies each argument into the field of the same name. Many
     * Boolean parameters sit side by side, so swapping two of them at a call site compiles without
     * complaint; call sites must follow this exact order. nblockmode, addpermission,
     * editpermission and deletepermission are not parameters and stay null, and userTimeResults
     * keeps its empty initial list.
     */
    public DevicePermission(Long uid, String groupname, Boolean opendoor, Boolean editworkmode, Boolean checklogs, Boolean moving, Boolean adddigitalpassword, Boolean remoteadddigitalpassword, Boolean deletedigitalpassword, Boolean updatedigitalpassword, Boolean addnfcpassword, Boolean remoteaddnfcpassword, Boolean deletenfcpassword, Boolean updatenfcpassword, Boolean addfingerprintpassword, Boolean remoteaddfingerprintpassword, Boolean deletefingerprintpassword, Boolean updatefingerprintpassword, Boolean battery, Boolean wificonfig, Boolean serversetting, Boolean editname, Boolean adddigitalpasswordduring, Boolean remoteunlock, Boolean sharepassword, Boolean silence, Boolean getofflinelockpassword, Boolean controlpassword, Boolean addbtpassword, Boolean remoteaddbtpassword, Boolean updatebtpassword, Boolean deletebtpassword, Boolean addidpassword, Boolean remoteaddidpassword, Boolean updateidpassword, Boolean deleteidpassword, Boolean adduser, Boolean updateuser, Boolean deleteuser, Boolean btopen, Boolean idopen, Boolean digitalopen, Boolean fingerprintopen, Boolean nfcopen, Boolean remoteopen, Boolean remoteaddfacepassword, Boolean deletefacepassword, Boolean setlockgroup, String groupid, String configwifi, Boolean locked, String id, String deviceid, String devicetype) {
        this.uid = uid;
        this.groupname = groupname;
        this.opendoor = opendoor;
        this.editworkmode = editworkmode;
        this.checklogs = checklogs;
        this.moving = moving;
        this.adddigitalpassword = adddigitalpassword;
        this.remoteadddigitalpassword = remoteadddigitalpassword;
        this.deletedigitalpassword = deletedigitalpassword;
        this.updatedigitalpassword = updatedigitalpassword;
        this.addnfcpassword = addnfcpassword;
        this.remoteaddnfcpassword = remoteaddnfcpassword;
        this.deletenfcpassword = deletenfcpassword;
        this.updatenfcpassword = updatenfcpassword;
        this.addfingerprintpassword = addfingerprintpassword;
        this.remoteaddfingerprintpassword = remoteaddfingerprintpassword;
        this.deletefingerprintpassword = deletefingerprintpassword;
        this.updatefingerprintpassword = updatefingerprintpassword;
        this.battery = battery;
        this.wificonfig = wificonfig;
        this.serversetting = serversetting;
        this.editname = editname;
        this.adddigitalpasswordduring = adddigitalpasswordduring;
        this.remoteunlock = remoteunlock;
        this.sharepassword = sharepassword;
        this.silence = silence;
        this.getofflinelockpassword = getofflinelockpassword;
        this.controlpassword = controlpassword;
        this.addbtpassword = addbtpassword;
        this.remoteaddbtpassword = remoteaddbtpassword;
        this.updatebtpassword = updatebtpassword;
        this.deletebtpassword = deletebtpassword;
        this.addidpassword = addidpassword;
        this.remoteaddidpassword = remoteaddidpassword;
        this.updateidpassword = updateidpassword;
        this.deleteidpassword = deleteidpassword;
        this.adduser = adduser;
        this.updateuser = updateuser;
        this.deleteuser = deleteuser;
        this.btopen = btopen;
        this.idopen = idopen;
        this.digitalopen = digitalopen;
        this.fingerprintopen = fingerprintopen;
        this.nfcopen = nfcopen;
        this.remoteopen = remoteopen;
        this.remoteaddfacepassword = remoteaddfacepassword;
        this.deletefacepassword = deletefacepassword;
        this.setlockgroup = setlockgroup;
        this.groupid = groupid;
        this.configwifi = configwifi;
        this.locked = locked;
        this.id = id;
        this.deviceid = deviceid;
        this.devicetype = devicetype;
    }

    /**
     * Gson can call a no-argument constructor and then fill fields by reflection; field
     * initializers still run on this path, so userTimeResults starts empty before any JSON is
     * applied.
     */
    public DevicePermission() {

    }

    /**
     * addpermission, editpermission and deletepermission have accessors but no constructor
     * parameters, so on either constructor path they stay null until these setters run.
     */
    public Boolean getAddpermission() {
        return addpermission;
    }

    public void setAddpermission(Boolean addpermission) {
        this.addpermission = addpermission;
    }

    public Boolean getEditpermission() {
        return editpermission;
    }

    public void setEditpermission(Boolean editpermission) {
        this.editpermission = editpermission;
    }

    public Boolean getDeletepermission() {
        return deletepermission;
    }

    public void setDeletepermission(Boolean deletepermission) {
        this.deletepermission = deletepermission;
    }

    public Boolean getSetlockgroup() {
        return setlockgroup;
    }

    public void setSetlockgroup(Boolean setlockgroup) {
        this.setlockgroup = setlockgroup;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getConfigwifi() {
        return configwifi;
    }

    public void setConfigwifi(String configwifi) {
        this.configwifi = configwifi;
    }

    /**
     * Returns the held list itself, not a copy, so adding or removing through the result changes
     * this object. There is no setter; the Parcel constructor and Gson can still replace the list.
     */
    public ArrayList<UserTimeResult> getUserTimeResults() {
        return userTimeResults;
    }

    public Boolean getBtopen() {
        return btopen;
    }

    public void setBtopen(Boolean btopen) {
        this.btopen = btopen;
    }

    public Boolean getIdopen() {
        return idopen;
    }

    public void setIdopen(Boolean idopen) {
        this.idopen = idopen;
    }

    public Boolean getDigitalopen() {
        return digitalopen;
    }

    public void setDigitalopen(Boolean digitalopen) {
        this.digitalopen = digitalopen;
    }

    public Boolean getFingerprintopen() {
        return fingerprintopen;
    }

    public void setFingerprintopen(Boolean fingerprintopen) {
        this.fingerprintopen = fingerprintopen;
    }

    public Boolean getNfcopen() {
        return nfcopen;
    }

    public void setNfcopen(Boolean nfcopen) {
        this.nfcopen = nfcopen;
    }

    public Boolean getRemoteopen() {
        return remoteopen;
    }

    public void setRemoteopen(Boolean remoteopen) {
        this.remoteopen = remoteopen;
    }

    public Boolean getRemoteaddfacepassword() {
        return remoteaddfacepassword;
    }

    public void setRemoteaddfacepassword(Boolean remoteaddfacepassword) {
        this.remoteaddfacepassword = remoteaddfacepassword;
    }

    public Boolean getDeletefacepassword() {
        return deletefacepassword;
    }

    public void setDeletefacepassword(Boolean deletefacepassword) {
        this.deletefacepassword = deletefacepassword;
    }

    /**
     * uid is a boxed Long, so comparing two values with == compares references rather than numbers
     * outside the small cached range; equals compares the numbers.
     */
    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    /**
     * Null unless set here, by Gson or by a Parcel, since no constructor parameter fills it.
     */
    public String getNblockmode() {
        return nblockmode;
    }

    public void setNblockmode(String nblockmode) {
        this.nblockmode = nblockmode;
    }

    public Boolean getOpendoor() {
        return opendoor;
    }

    public void setOpendoor(Boolean opendoor) {
        this.opendoor = opendoor;
    }

    public Boolean getEditworkmode() {
        return editworkmode;
    }

    public void setEditworkmode(Boolean editworkmode) {
        this.editworkmode = editworkmode;
    }

    public Boolean getChecklogs() {
        return checklogs;
    }

    public void setChecklogs(Boolean checklogs) {
        this.checklogs = checklogs;
    }

    public Boolean getMoving() {
        return moving;
    }

    public void setMoving(Boolean moving) {
        this.moving = moving;
    }

    public Boolean getAdddigitalpassword() {
        return adddigitalpassword;
    }

    public void setAdddigitalpassword(Boolean adddigitalpassword) {
        this.adddigitalpassword = adddigitalpassword;
    }

    public Boolean getRemoteadddigitalpassword() {
        return remoteadddigitalpassword;
    }

    public void setRemoteadddigitalpassword(Boolean remoteadddigitalpassword) {
        this.remoteadddigitalpassword = remoteadddigitalpassword;
    }

    public Boolean getDeletedigitalpassword() {
        return deletedigitalpassword;
    }

    public void setDeletedigitalpassword(Boolean deletedigitalpassword) {
        this.deletedigitalpassword = deletedigitalpassword;
    }

    public Boolean getUpdatedigitalpassword() {
        return updatedigitalpassword;
    }

    public void setUpdatedigitalpassword(Boolean updatedigitalpassword) {
        this.updatedigitalpassword = updatedigitalpassword;
    }

    public Boolean getAddnfcpassword() {
        return addnfcpassword;
    }

    public void setAddnfcpassword(Boolean addnfcpassword) {
        this.addnfcpassword = addnfcpassword;
    }

    public Boolean getRemoteaddnfcpassword() {
        return remoteaddnfcpassword;
    }

    public void setRemoteaddnfcpassword(Boolean remoteaddnfcpassword) {
        this.remoteaddnfcpassword = remoteaddnfcpassword;
    }

    public Boolean getDeletenfcpassword() {
        return deletenfcpassword;
    }

    public void setDeletenfcpassword(Boolean deletenfcpassword) {
        this.deletenfcpassword = deletenfcpassword;
    }

    public Boolean getUpdatenfcpassword() {
        return updatenfcpassword;
    }

    public void setUpdatenfcpassword(Boolean updatenfcpassword) {
        this.updatenfcpassword = updatenfcpassword;
    }

    public Boolean getAddfingerprintpassword() {
        return addfingerprintpassword;
    }

    public void setAddfingerprintpassword(Boolean addfingerprintpassword) {
        this.addfingerprintpassword = addfingerprintpassword;
    }

    public Boolean getRemoteaddfingerprintpassword() {
        return remoteaddfingerprintpassword;
    }

    public void setRemoteaddfingerprintpassword(Boolean remoteaddfingerprintpassword) {
        this.remoteaddfingerprintpassword = remoteaddfingerprintpassword;
    }

    public Boolean getDeletefingerprintpassword() {
        return deletefingerprintpassword;
    }

    public void setDeletefingerprintpassword(Boolean deletefingerprintpassword) {
        this.deletefingerprintpassword = deletefingerprintpassword;
    }

    public Boolean getUpdatefingerprintpassword() {
        return updatefingerprintpassword;
    }

    public void setUpdatefingerprintpassword(Boolean updatefingerprintpassword) {
        this.updatefingerprintpassword = updatefingerprintpassword;
    }

    public Boolean getBattery() {
        return battery;
    }

    public void setBattery(Boolean battery) {
        this.battery = battery;
    }

    public Boolean getWificonfig() {
        return wificonfig;
    }

    public void setWificonfig(Boolean wificonfig) {
        this.wificonfig = wificonfig;
    }

    public Boolean getServersetting() {
        return serversetting;
    }

    public void setServersetting(Boolean serversetting) {
        this.serversetting = serversetting;
    }

    public Boolean getEditname() {
        return editname;
    }

    public void setEditname(Boolean editname) {
        this.editname = editname;
    }

    public Boolean getAdddigitalpasswordduring() {
        return adddigitalpasswordduring;
    }

    public void setAdddigitalpasswordduring(Boolean adddigitalpasswordduring) {
        this.adddigitalpasswordduring = adddigitalpasswordduring;
    }

    public Boolean getRemoteunlock() {
        return remoteunlock;
    }

    public void setRemoteunlock(Boolean remoteunlock) {
        this.remoteunlock = remoteunlock;
    }

    public Boolean getSharepassword() {
        return sharepassword;
    }

    public void setSharepassword(Boolean sharepassword) {
        this.sharepassword = sharepassword;
    }

    public Boolean getSilence() {
        return silence;
    }

    public void setSilence(Boolean silence) {
        this.silence = silence;
    }

    public Boolean getGetofflinelockpassword() {
        return getofflinelockpassword;
    }

    public void setGetofflinelockpassword(Boolean getofflinelockpassword) {
        this.getofflinelockpassword = getofflinelockpassword;
    }

    public Boolean getControlpassword() {
        return controlpassword;
    }

    public void setControlpassword(Boolean controlpassword) {
        this.controlpassword = controlpassword;
    }

    public Boolean getAddbtpassword() {
        return addbtpassword;
    }

    public void setAddbtpassword(Boolean addbtpassword) {
        this.addbtpassword = addbtpassword;
    }

    public Boolean getRemoteaddbtpassword() {
        return remoteaddbtpassword;
    }

    public void setRemoteaddbtpassword(Boolean remoteaddbtpassword) {
        this.remoteaddbtpassword = remoteaddbtpassword;
    }

    public Boolean getUpdatebtpassword() {
        return updatebtpassword;
    }

    public void setUpdatebtpassword(Boolean updatebtpassword) {
        this.updatebtpassword = updatebtpassword;
    }

    public Boolean getDeletebtpassword() {
        return deletebtpassword;
    }

    public void setDeletebtpassword(Boolean deletebtpassword) {
        this.deletebtpassword = deletebtpassword;
    }

    public Boolean getAddidpassword() {
        return addidpassword;
    }

    public void setAddidpassword(Boolean addidpassword) {
        this.addidpassword = addidpassword;
    }

    public Boolean getRemoteaddidpassword() {
        return remoteaddidpassword;
    }

    public void setRemoteaddidpassword(Boolean remoteaddidpassword) {
        this.remoteaddidpassword = remoteaddidpassword;
    }

    public Boolean getUpdateidpassword() {
        return updateidpassword;
    }

    public void setUpdateidpassword(Boolean updateidpassword) {
        this.updateidpassword = updateidpassword;
    }

    public Boolean getDeleteidpassword() {
        return deleteidpassword;
    }

    public void setDeleteidpassword(Boolean deleteidpassword) {
        this.deleteidpassword = deleteidpassword;
    }

    public Boolean getAdduser() {
        return adduser;
    }

    public void setAdduser(Boolean adduser) {
        this.adduser = adduser;
    }

    public Boolean getUpdateuser() {
        return updateuser;
    }

    public void setUpdateuser(Boolean updateuser) {
        this.updateuser = updateuser;
    }

    public Boolean getDeleteuser() {
        return deleteuser;
    }

    public void setDeleteuser(Boolean deleteuser) {
        this.deleteuser = deleteuser;
    }

    /**
     * Moving the locked slot in only one of writeToParcel or the Parcel constructor would shift
     * every later read onto the wrong value.
     */
    public Boolean getLocked() {
        return locked;
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    /**
     * Holds the value Gson maps from the "_id" key; it is a separate field from deviceid.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    /**
     * Builds a one-line debug text by string concatenation; null fields print as the word null,
     * and String fields are wrapped in single quotes.
     */
    @Override
    public String toString() {
        // The label and the field list here are fixed text; a field added to the class appears in
        // this output only once it is added to this chain.
        return "DevicePermisson{" +
                "uid=" + uid +
                ", groupname='" + groupname + '\'' +
                ", nblockmode='" + nblockmode + '\'' +
                ", opendoor=" + opendoor +
                ", checklogs=" + checklogs +
                ", moving=" + moving +
                ", adddigitalpassword=" + adddigitalpassword +
                ", remoteadddigitalpassword=" + remoteadddigitalpassword +
                ", deletedigitalpassword=" + deletedigitalpassword +
                ", updatedigitalpassword=" + updatedigitalpassword +
                ", addnfcpassword=" + addnfcpassword +
                ", remoteaddnfcpassword=" + remoteaddnfcpassword +
                ", deletenfcpassword=" + deletenfcpassword +
                ", updatenfcpassword=" + updatenfcpassword +
                ", addfingerprintpassword=" + addfingerprintpassword +
                ", remoteaddfingerprintpassword=" + remoteaddfingerprintpassword +
                ", deletefingerprintpassword=" + deletefingerprintpassword +
                ", updatefingerprintpassword=" + updatefingerprintpassword +
                ", battery=" + battery +
                ", wificonfig=" + wificonfig +
                ", serversetting=" + serversetting +
                ", editname=" + editname +
                ", adddigitalpasswordduring=" + adddigitalpasswordduring +
                ", remoteunlock=" + remoteunlock +
                ", sharepassword=" + sharepassword +
                ", silence=" + silence +
                ", getofflinelockpassword=" + getofflinelockpassword +
                ", controlpassword=" + controlpassword +
                ", addbtpassword=" + addbtpassword +
                ", remoteaddbtpassword=" + remoteaddbtpassword +
                ", updatebtpassword=" + updatebtpassword +
                ", deletebtpassword=" + deletebtpassword +
                ", addidpassword=" + addidpassword +
                ", remoteaddidpassword=" + remoteaddidpassword +
                ", updateidpassword=" + updateidpassword +
                ", deleteidpassword=" + deleteidpassword +
                ", adduser=" + adduser +
                ", updateuser=" + updateuser +
                ", deleteuser=" + deleteuser +
                ", locked=" + locked +
                ", id='" + id + '\'' +
                ", deviceid='" + deviceid + '\'' +
                ", devicetype='" + devicetype + '\'' +
                '}';
    }

    /**
     * Android looks up this CREATOR field by name when unparcelling, so it must keep this name and
     * stay public and static.
     */
    public static final Parcelable.Creator<DevicePermission> CREATOR = new Parcelable.Creator<DevicePermission>() {


        @Override
        public DevicePermission createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which reads fields in the order
            // writeToParcel wrote them.
            return new DevicePermission(source);
        }

        @Override
        public DevicePermission[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the caller fills it.
            return new DevicePermission[size];
        }
    };

    /**
     * Writes every field in a fixed order that the Parcel constructor reads back one for one.
     * Parcels store values, not names, so an added, removed or reordered line here needs the same
     * change there, or each later read takes the wrong value or type. The flags argument is not
     * consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with the value, including a null marker, so readValue can
        // return null as well as a Long.
        dest.writeValue(this.uid);
        // writeString also handles null, and the matching readString returns null for it.
        dest.writeString(this.groupname);
        dest.writeString(this.nblockmode);
        // The same writeValue tagging keeps each Boolean flag's null state across the Parcel,
        // which writeInt or writeByte alone would not preserve.
        dest.writeValue(this.opendoor);
        dest.writeValue(this.editworkmode);
        dest.writeValue(this.checklogs);
        dest.writeValue(this.moving);
        dest.writeValue(this.adddigitalpassword);
        dest.writeValue(this.remoteadddigitalpassword);
        dest.writeValue(this.deletedigitalpassword);
        dest.writeValue(this.updatedigitalpassword);
        dest.writeValue(this.addnfcpassword);
        dest.writeValue(this.remoteaddnfcpassword);
        dest.writeValue(this.deletenfcpassword);
        dest.writeValue(this.updatenfcpassword);
        dest.writeValue(this.addfingerprintpassword);
        dest.writeValue(this.remoteaddfingerprintpassword);
        dest.writeValue(this.deletefingerprintpassword);
        dest.writeValue(this.updatefingerprintpassword);
        dest.writeValue(this.battery);
        dest.writeValue(this.wificonfig);
        dest.writeValue(this.serversetting);
        dest.writeValue(this.editname);
        dest.writeValue(this.adddigitalpasswordduring);
        dest.writeValue(this.remoteunlock);
        dest.writeValue(this.sharepassword);
        dest.writeValue(this.silence);
        dest.writeValue(this.getofflinelockpassword);
        dest.writeValue(this.controlpassword);
        dest.writeValue(this.addbtpassword);
        dest.writeValue(this.remoteaddbtpassword);
        dest.writeValue(this.updatebtpassword);
        dest.writeValue(this.deletebtpassword);
        dest.writeValue(this.addidpassword);
        dest.writeValue(this.remoteaddidpassword);
        dest.writeValue(this.updateidpassword);
        dest.writeValue(this.deleteidpassword);
        dest.writeValue(this.adduser);
        dest.writeValue(this.updateuser);
        dest.writeValue(this.deleteuser);
        dest.writeValue(this.btopen);
        dest.writeValue(this.idopen);
        dest.writeValue(this.digitalopen);
        dest.writeValue(this.fingerprintopen);
        dest.writeValue(this.nfcopen);
        dest.writeValue(this.remoteopen);
        dest.writeValue(this.remoteaddfacepassword);
        dest.writeValue(this.deletefacepassword);
        dest.writeValue(this.setlockgroup);
        // groupid and configwifi follow setlockgroup as plain strings.
        dest.writeString(this.groupid);
        dest.writeString(this.configwifi);
        // Writes the list's size, then each element through its own writeToParcel; a null list is
        // written as a count of -1. The Parcel constructor reads it back with
        // UserTimeResult.CREATOR.
        dest.writeTypedList(this.userTimeResults);
        dest.writeValue(this.locked);
        dest.writeString(this.id);
        dest.writeString(this.deviceid);
        dest.writeString(this.devicetype);
        // The three permission-management flags go last; the Parcel constructor reads them last
        // too.
        dest.writeValue(this.addpermission);
        dest.writeValue(this.editpermission);
        dest.writeValue(this.deletepermission);
    }

    /**
     * Rebuilds an instance by reading exactly what writeToParcel wrote, in the same order and with
     * the matching read method for each write method. CREATOR.createFromParcel calls it.
     */
    protected DevicePermission(Parcel in) {
        // The cast holds because this slot was written by writeValue from a Long; a written null
        // comes back as null and casts without error.
        this.uid = (Long) in.readValue(Long.class.getClassLoader());
        this.groupname = in.readString();
        this.nblockmode = in.readString();
        // Each Boolean slot reads back true, false or null as written. Reading out of order would
        // hand this field a neighbour's value, and a String landing in a Boolean slot would throw
        // ClassCastException at the cast.
        this.opendoor = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.editworkmode = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.checklogs = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.moving = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.adddigitalpassword = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.remoteadddigitalpassword = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.deletedigitalpassword = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.updatedigitalpassword = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.addnfcpassword = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.remoteaddnfcpassword = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.deletenfcpassword = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.updatenfcpassword = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.addfingerprintpassword = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.remoteaddfingerprintpassword = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.deletefingerprintpassword = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.updatefingerprintpassword = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.battery = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.wificonfig = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.serversetting = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.editname = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.adddigitalpasswordduring = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.remoteunlock = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.sharepassword = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.silence = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.getofflinelockpassword = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.controlpassword = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.addbtpassword = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.remoteaddbtpassword = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.updatebtpassword = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.deletebtpassword = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.addidpassword = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.remoteaddidpassword = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.updateidpassword = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.deleteidpassword = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.adduser = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.updateuser = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.deleteuser = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.btopen = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.idopen = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.digitalopen = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.fingerprintopen = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.nfcopen = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.remoteopen = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.remoteaddfacepassword = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.deletefacepassword = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.setlockgroup = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Strings are read with readString to match writeString, which writes no type tag; reading
        // one of these slots with readValue would misread it.
        this.groupid = in.readString();
        this.configwifi = in.readString();
        // createTypedArrayList builds each element with UserTimeResult.CREATOR and returns a new
        // ArrayList, or null when the written count was -1. Either result replaces the empty list
        // from the field initializer.
        this.userTimeResults = in.createTypedArrayList(UserTimeResult.CREATOR);
        // Reads correctly only after the list above has consumed all of its elements, so this
        // lands on the slot written by writeValue(this.locked).
        this.locked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.id = in.readString();
        this.deviceid = in.readString();
        this.devicetype = in.readString();
        // Read last, matching the final three writeValue calls in writeToParcel.
        this.addpermission = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.editpermission = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.deletepermission = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled data holds no file descriptors; none of the written fields is
        // one.
        return 0;
    }
}
