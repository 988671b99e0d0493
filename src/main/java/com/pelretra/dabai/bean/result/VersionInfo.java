/*
 * Holds a published version's name, number, notes, download link, firmware name and remark. It
 * implements Parcelable so it can be handed to another screen in an Intent. All six fields are
 * strings, written and read back in one fixed order.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

/** A published app or lock firmware version: where to download it and what it changes. */
public class VersionInfo implements Parcelable {
    private String name;
    private String version;
    private String description;
    private String downloadlink;
    private String firmwarename;
    private String remark;

    public VersionInfo() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; since every field is a String, a
     * mismatch would not fail but would put values into the wrong fields.
     */
    protected VersionInfo(Parcel in) {
        name = in.readString();
        version = in.readString();
        description = in.readString();
        downloadlink = in.readString();
        firmwarename = in.readString();
        remark = in.readString();
    }

    public static final Creator<VersionInfo> CREATOR = new Creator<VersionInfo>() {
        @Override
        public VersionInfo createFromParcel(Parcel in) {
            return new VersionInfo(in);
        }

        @Override
        public VersionInfo[] newArray(int size) {
            return new VersionInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because none of the fields holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(version);
        dest.writeString(description);
        dest.writeString(downloadlink);
        dest.writeString(firmwarename);
        dest.writeString(remark);
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadlink() {
        return downloadlink;
    }

    public String getFirmwarename() {
        return firmwarename;
    }

    public String getRemark() {
        return remark;
    }
}
