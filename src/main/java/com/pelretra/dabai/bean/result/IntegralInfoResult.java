/*
 * Carries one record of integral counts, an openid and two timestamps as package-visible fields
 * with getters and setters, and parcels them in a fixed order. writeToParcel and the Parcel
 * constructor must stay in step: four ints and three strings, in the sequence id, bindintegral,
 * virtualintegral, openid, virtualamount, createAt, updatedAt.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

public class IntegralInfoResult implements Parcelable {

    /**
     * Package-private rather than private, so classes in the same package can read and write these
     * fields directly, bypassing the setters.
     */
    int id;
    int bindintegral;
    int virtualintegral;
    String openid;
    int virtualamount;
    /**
     * Both timestamps stay strings exactly as received; nothing in this class parses them.
     */
    String createAt;
    String updatedAt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBindintegral() {
        return bindintegral;
    }

    public void setBindintegral(int bindintegral) {
        this.bindintegral = bindintegral;
    }

    public int getVirtualintegral() {
        return virtualintegral;
    }

    public void setVirtualintegral(int virtualintegral) {
        this.virtualintegral = virtualintegral;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public int getVirtualamount() {
        return virtualamount;
    }

    public void setVirtualamount(int virtualamount) {
        this.virtualamount = virtualamount;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public IntegralInfoResult() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints and strings are interleaved, so moving a writeInt past a writeString here without
        // the same change in the Parcel constructor shifts every later read.
        dest.writeInt(this.id);
        dest.writeInt(this.bindintegral);
        dest.writeInt(this.virtualintegral);
        dest.writeString(this.openid);
        dest.writeInt(this.virtualamount);
        dest.writeString(this.createAt);
        dest.writeString(this.updatedAt);
    }

    protected IntegralInfoResult(Parcel in) {
        this.id = in.readInt();
        this.bindintegral = in.readInt();
        this.virtualintegral = in.readInt();
        this.openid = in.readString();
        this.virtualamount = in.readInt();
        this.createAt = in.readString();
        this.updatedAt = in.readString();
    }

    /**
     * Framework entry point for unparceling; newArray returns an array of nulls for the caller to
     * fill.
     */
    public static final Creator<IntegralInfoResult> CREATOR = new Creator<IntegralInfoResult>() {
        @Override
        public IntegralInfoResult createFromParcel(Parcel source) {
            return new IntegralInfoResult(source);
        }

        @Override
        public IntegralInfoResult[] newArray(int size) {
            return new IntegralInfoResult[size];
        }
    };
}
