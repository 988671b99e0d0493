/*
 * Carries the result of a check as a success string, a pass flag and three string lists, and
 * parcels them so the result can pass between Android components. writeToParcel and the Parcel
 * constructor handle the five fields in the same order, and both sides depend on that order.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LivingResullt implements Parcelable {

    /**
     * success : false
     * ispass : false
     * idpositive : []
     * idnegative : []
     * photos : []
     */

    private String success;
    /**
     * Parcelled as byte 1 for true and 0 for false; the reader treats any nonzero byte as true.
     */
    private boolean ispass;
    private ArrayList<String> idpositive;
    private ArrayList<String> idnegative;
    private ArrayList<String> photos;

    public ArrayList<String> getIdnegative() {
        return idnegative;
    }

    public ArrayList<String> getIdpositive() {
        return idpositive;
    }

    public ArrayList<String> getPhotos() {
        return photos;
    }

    public String getSuccess() {
        return success;
    }

    public boolean isIspass() {
        return ispass;
    }

    public void setIdnegative(ArrayList<String> idnegative) {
        this.idnegative = idnegative;
    }

    public void setIdpositive(ArrayList<String> idpositive) {
        this.idpositive = idpositive;
    }

    public void setIspass(boolean ispass) {
        this.ispass = ispass;
    }

    public void setPhotos(ArrayList<String> photos) {
        this.photos = photos;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public LivingResullt() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.success);
        dest.writeByte(this.ispass ? (byte) 1 : (byte) 0);
        // The three lists are written back to back with writeStringList, so a null list comes back
        // as null rather than empty, and their order must match the three createStringArrayList
        // calls.
        dest.writeStringList(this.idpositive);
        dest.writeStringList(this.idnegative);
        dest.writeStringList(this.photos);
    }

    protected LivingResullt(Parcel in) {
        this.success = in.readString();
        this.ispass = in.readByte() != 0;
        this.idpositive = in.createStringArrayList();
        this.idnegative = in.createStringArrayList();
        this.photos = in.createStringArrayList();
    }

    public static final Parcelable.Creator<LivingResullt> CREATOR = new Parcelable.Creator<LivingResullt>() {
        @Override
        public LivingResullt createFromParcel(Parcel source) {
            return new LivingResullt(source);
        }

        @Override
        public LivingResullt[] newArray(int size) {
            return new LivingResullt[size];
        }
    };
}
