/*
 * Holds one permission-holder row and implements Parcelable so it can travel in an Intent or
 * Bundle. writeToParcel and the Parcel constructor must list the fields in the same order and with
 * the same types. Booleans travel as one byte each and the nested InstructResult as a Parcelable.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One user holding a device permission: phone, remark, avatar, gender, the end of the user's
 * time, whether the phone is a registered account, and the state of the instruction that grants
 * the permission (status). check marks the row in multi-select lists.
 */
public class UserTimeResult implements Parcelable {
    private String userPhone;
    private String time;
    private String remake;
    private String avatar;
    private String gender;
    private int status;
    /**
     * Parcelled too, so a row's tick survives being handed to another screen.
     */
    private boolean check;
    /** False when the phone number has no account yet. */
    private boolean regist = true;
    /**
     * May be null; writeParcelable and readParcelable carry a null through.
     */
    private InstructResult instructResult;

    public UserTimeResult() {
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRemake() {
        return remake;
    }

    public void setRemake(String remake) {
        this.remake = remake;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setRegist(boolean regist) {
        this.regist = regist;
    }

    public InstructResult getInstructResult() {
        return instructResult;
    }

    public void setInstructResult(InstructResult instructResult) {
        this.instructResult = instructResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userPhone);
        dest.writeString(time);
        dest.writeString(remake);
        dest.writeString(avatar);
        dest.writeString(gender);
        dest.writeInt(status);
        // Written as 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (check ? 1 : 0));
        // Defaults to true in a fresh object, but on read the parcelled value replaces that
        // default.
        dest.writeByte((byte) (regist ? 1 : 0));
        dest.writeParcelable(instructResult, flags);
    }

    protected UserTimeResult(Parcel in) {
        userPhone = in.readString();
        time = in.readString();
        remake = in.readString();
        avatar = in.readString();
        gender = in.readString();
        status = in.readInt();
        check = in.readByte() != 0;
        regist = in.readByte() != 0;
        // Passing InstructResult's class loader lets the Parcel find that type's CREATOR.
        instructResult = in.readParcelable(InstructResult.class.getClassLoader());
    }

    public static final Creator<UserTimeResult> CREATOR = new Creator<UserTimeResult>() {
        @Override
        public UserTimeResult createFromParcel(Parcel in) {
            return new UserTimeResult(in);
        }

        @Override
        public UserTimeResult[] newArray(int size) {
            return new UserTimeResult[size];
        }
    };
}
