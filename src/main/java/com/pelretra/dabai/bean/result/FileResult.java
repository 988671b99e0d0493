/*
 * Describes a stored file by uuid, name, extension, MIME type, md5 text and two long timestamps,
 * plus two string lists, and parcels all ten fields. writeToParcel and the Parcel constructor walk
 * the fields in the same fixed order, which is the only link between them. A field added to one
 * must be added at the same position in the other.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FileResult implements Parcelable {

    private String uuid;
    private String pub;
    private String mimetype;
    /**
     * createdAt and updatedAt are plain longs, so an object built with the no-argument constructor
     * starts with 0 here, not null.
     */
    private long createdAt;
    private String name;
    private String ext;
    private String md5;
    private long updatedAt;
    private List<String> userlist;
    private List<String> roleids;

    public FileResult() {

    }


    public long getCreatedAt() {
        return createdAt;
    }

    public String getExt() {
        return ext;
    }

    public String getMd5() {
        return md5;
    }

    public String getMimetype() {
        return mimetype;
    }

    public String getName() {
        return name;
    }

    public String getPub() {
        return pub;
    }

    public List<String> getRoleids() {
        return roleids;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public List<String> getUserlist() {
        return userlist;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMimetype(String mimetype) {
        this.mimetype = mimetype;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPub(String pub) {
        this.pub = pub;
    }

    public void setRoleids(List<String> roleids) {
        this.roleids = roleids;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserlist(List<String> userlist) {
        this.userlist = userlist;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uuid);
        dest.writeString(this.pub);
        dest.writeString(this.mimetype);
        // The longs sit between strings, so both sides must agree on position; reading createdAt
        // as a string would misalign every later field.
        dest.writeLong(this.createdAt);
        dest.writeString(this.name);
        dest.writeString(this.ext);
        dest.writeString(this.md5);
        dest.writeLong(this.updatedAt);
        // writeStringList marks a null list with a negative length, so a null userlist or roleids
        // is written without error.
        dest.writeStringList(this.userlist);
        dest.writeStringList(this.roleids);
    }

    protected FileResult(Parcel in) {
        this.uuid = in.readString();
        this.pub = in.readString();
        this.mimetype = in.readString();
        this.createdAt = in.readLong();
        this.name = in.readString();
        this.ext = in.readString();
        this.md5 = in.readString();
        this.updatedAt = in.readLong();
        // createStringArrayList returns null for a list written as null and a new ArrayList
        // otherwise, so these fields keep their null-or-list state across the Parcel.
        this.userlist = in.createStringArrayList();
        this.roleids = in.createStringArrayList();
    }

    /**
     * Android uses this entry point to rebuild a FileResult; newArray only allocates an array of
     * nulls of the given size.
     */
    public static final Parcelable.Creator<FileResult> CREATOR = new Parcelable.Creator<FileResult>() {
        @Override
        public FileResult createFromParcel(Parcel source) {
            return new FileResult(source);
        }

        @Override
        public FileResult[] newArray(int size) {
            return new FileResult[size];
        }
    };
}
