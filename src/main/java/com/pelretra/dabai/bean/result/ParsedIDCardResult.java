/*
 * Holds the fields of an identity card: a raw cardid byte array plus name, sex, ethnic, birthday,
 * address, idNum, office, startTime and endTime as strings. Values are stored and returned as
 * given, with no parsing or checks. writeToParcel and the Parcel constructor move all ten fields
 * in one fixed order.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

public class ParsedIDCardResult implements Parcelable {
    /**
     * Getter and setter pass this array by reference, so a caller that changes the array after
     * setCardid or getCardid changes this object too.
     */
    private byte[] cardid;
    private String name;
    private String sex;
    private String ethnic;
    private String birthday;
    private String address;
    private String idNum;
    private String office;
    private String startTime;
    private String endTime;

    public ParsedIDCardResult() {
    }

    public String getAddress() {
        return address;
    }

    public String getBirthday() {
        return birthday;
    }

    public byte[] getCardid() {
        return cardid;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEthnic() {
        return ethnic;
    }

    public String getIdNum() {
        return idNum;
    }

    public String getName() {
        return name;
    }

    public String getOffice() {
        return office;
    }

    public String getSex() {
        return sex;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCardid(byte[] cardid) {
        this.cardid = cardid;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEthnic(String ethnic) {
        this.ethnic = ethnic;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeByteArray writes the length and then the bytes, and writes -1 for a null array.
        dest.writeByteArray(this.cardid);
        dest.writeString(this.name);
        dest.writeString(this.sex);
        dest.writeString(this.ethnic);
        dest.writeString(this.birthday);
        dest.writeString(this.address);
        dest.writeString(this.idNum);
        dest.writeString(this.office);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
    }

    /**
     * createByteArray allocates a new array from the written length, or returns null when -1 was
     * written, so a null cardid survives the round trip.
     */
    protected ParsedIDCardResult(Parcel in) {
        this.cardid = in.createByteArray();
        this.name = in.readString();
        this.sex = in.readString();
        this.ethnic = in.readString();
        this.birthday = in.readString();
        this.address = in.readString();
        this.idNum = in.readString();
        this.office = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
    }

    public static final Creator<ParsedIDCardResult> CREATOR = new Creator<ParsedIDCardResult>() {
        @Override
        public ParsedIDCardResult createFromParcel(Parcel source) {
            return new ParsedIDCardResult(source);
        }

        @Override
        public ParsedIDCardResult[] newArray(int size) {
            return new ParsedIDCardResult[size];
        }
    };
}
