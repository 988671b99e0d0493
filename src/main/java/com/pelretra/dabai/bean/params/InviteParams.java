/*
 * Holds the strings for inviting a user to a device: inviter, invitee, permission group, mode,
 * time limit, type and nblockmode. It is Parcelable, and writeToParcel and the Parcel constructor
 * share one order, starting with pgroup and ending with nblockmode. No setter checks its value,
 * and every field is null until set.
 */
package com.pelretra.dabai.bean.params;

import android.os.Parcel;
import android.os.Parcelable;

public class InviteParams implements Parcelable {

    /**
     * All eight fields are strings, so parcelling needs only writeString and readString.
     */
    private String pgroup;
    private String mode;
    private String deviceid;
    private String inviter;//可执行添加/删除，可配权限一组的用户
    private String invitee;//被邀请用户id字符串
    private String timelimit;//用户使用权限的有效期限
    private String type;
    private String nblockmode;

    /**
     * Leaves every field null; the caller fills the invite through the setters before use.
     */
    public InviteParams() {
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

    public String getMode() {
        return mode;
    }

    public String getNblockmode() {
        return nblockmode;
    }

    public String getPgroup() {
        return pgroup;
    }

    public String getTimelimit() {
        return timelimit;
    }

    public String getType() {
        return type;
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

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setNblockmode(String nblockmode) {
        this.nblockmode = nblockmode;
    }

    public void setPgroup(String pgroup) {
        this.pgroup = pgroup;
    }

    public void setTimelimit(String timelimit) {
        this.timelimit = timelimit;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns 0 because only strings are stored and there are no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the only format contract. It begins pgroup, mode, deviceid instead of
     * following the getters, so any edit must keep the reads in the constructor in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pgroup);
        dest.writeString(this.mode);
        dest.writeString(this.deviceid);
        dest.writeString(this.inviter);
        dest.writeString(this.invitee);
        dest.writeString(this.timelimit);
        dest.writeString(this.type);
        dest.writeString(this.nblockmode);
    }

    /**
     * Reads eight strings in write order; for example the fifth read becomes invitee because
     * invitee is the fifth written. A misaligned read would not throw, it would just move values
     * between fields.
     */
    protected InviteParams(Parcel in) {
        this.pgroup = in.readString();
        this.mode = in.readString();
        this.deviceid = in.readString();
        this.inviter = in.readString();
        this.invitee = in.readString();
        this.timelimit = in.readString();
        this.type = in.readString();
        this.nblockmode = in.readString();
    }

    /**
     * Android looks up this field by name to rebuild InviteParams from a Parcel and to size typed
     * arrays.
     */
    public static final Creator<InviteParams> CREATOR = new Creator<InviteParams>() {
        @Override
        public InviteParams createFromParcel(Parcel source) {
            return new InviteParams(source);
        }

        @Override
        public InviteParams[] newArray(int size) {
            return new InviteParams[size];
        }
    };
}
