/*
 * Carries one group record (an id, a group name, an icon, user and house ids, two string-to-string
 * maps and a list of UserTimeResult entries) and makes it Parcelable so Android can pass it
 * between components. writeToParcel and the Parcel constructor are a matched pair: they must write
 * and read the same fields in the same order. CREATOR is the entry point Android uses to rebuild
 * instances from a parcel.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

public class PermissionGroupResult implements Parcelable {
    private String _id;
    private HashMap<String ,String> devicelist;
    private HashMap<String ,String> userlist;
    private String groupname;
    private String icon;
    private String userid;
    private String houseid;
    /**
     * There is no setter, so callers fill this list through getUserTimeResults. This initializer
     * is its only assignment, so that getter never returns null.
     */
    private ArrayList<UserTimeResult> userTimeResults =new ArrayList<>();

    public HashMap<String, String> getDevicelist() {
        return devicelist;
    }

    public String getGroupname() {
        return groupname;
    }

    public String getHouseid() {
        return houseid;
    }

    public String getIcon() {
        return icon;
    }

    public ArrayList<UserTimeResult> getUserTimeResults() {
        return userTimeResults;
    }

    public String getUserid() {
        return userid;
    }

    public HashMap<String, String> getUserlist() {
        return userlist;
    }

    public String get_id() {
        return _id;
    }

    public void setDevicelist(HashMap<String, String> devicelist) {
        this.devicelist = devicelist;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public void setHouseid(String houseid) {
        this.houseid = houseid;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUserlist(HashMap<String, String> userlist) {
        this.userlist = userlist;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public PermissionGroupResult() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        // Both maps go through writeSerializable, so Java serialization stores the whole HashMap
        // with its entries. A null map is written as a null marker and reads back as null.
        dest.writeSerializable(this.devicelist);
        dest.writeSerializable(this.userlist);
        dest.writeString(this.groupname);
        dest.writeString(this.icon);
        dest.writeString(this.userid);
        dest.writeString(this.houseid);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: id, the two maps, then group name, icon,
     * user id and house id. Strings carry no field tag, so swapping any two reads would put values
     * into the wrong fields.
     */
    protected PermissionGroupResult(Parcel in) {
        this._id = in.readString();
        // readSerializable returns a plain Serializable, so this unchecked cast depends on the
        // writer having stored a HashMap of strings to strings.
        this.devicelist = (HashMap<String, String> ) in.readSerializable();
        this.userlist = (HashMap<String, String> ) in.readSerializable();
        this.groupname = in.readString();
        this.icon = in.readString();
        this.userid = in.readString();
        this.houseid = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an instance through the protected constructor, and
     * newArray to allocate typed arrays of this class.
     */
    public static final Parcelable.Creator<PermissionGroupResult> CREATOR = new Parcelable.Creator<PermissionGroupResult>() {
        @Override
        public PermissionGroupResult createFromParcel(Parcel source) {
            return new PermissionGroupResult(source);
        }

        @Override
        public PermissionGroupResult[] newArray(int size) {
            return new PermissionGroupResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
