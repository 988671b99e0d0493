/*
 * Holds a group of text fields and a list of strings, each behind a plain getter and setter, and
 * moves them between Android components as a Parcelable. Nothing is checked or converted: setters
 * store the given references and getters hand them back. writeToParcel flattens the values, and
 * the Parcel constructor rebuilds an object by reading them back in the same sequence.
 */
package com.pelretra.dabai.bean.params;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LivingParams implements Parcelable {
    private String imagepackage;// Pic	String	用户头像base64字符串
    private String name;
    private String cid;
    private String idpositive;
    private String idnegative;
    private String gender;
    private String address;
    private String validityperiod;
    private String issuingauthority;
    private String imageContent;

    /**
     * This list is written to the Parcel after the strings, so a copy made by createFromParcel keeps it.
     */
    private ArrayList<String> imagepackages;

    /**
     * Returns the stored list itself, so changes a caller makes to it alter this object.
     */
    public ArrayList<String> getImagepackages() {
        return imagepackages;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to that list show through
     * getImagepackages and in any later parcel write.
     */
    public void setImagepackages(ArrayList<String> imagepackages) {
        this.imagepackages = imagepackages;
    }

    public String getImageContent() {
        return imageContent;
    }

    public void setImageContent(String imageContent) {
        this.imageContent = imageContent;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getValidityperiod() {
        return validityperiod;
    }

    public void setValidityperiod(String validityperiod) {
        this.validityperiod = validityperiod;
    }

    public String getIssuingauthority() {
        return issuingauthority;
    }

    public void setIssuingauthority(String issuingauthority) {
        this.issuingauthority = issuingauthority;
    }

    /**
     * Leaves every field null until a setter fills it.
     */
    public LivingParams() {
    }

    public String getImagepackage() {
        return imagepackage;
    }

    public void setImagepackage(String imagepackage) {
        this.imagepackage = imagepackage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getIdpositive() {
        return idpositive;
    }

    public void setIdpositive(String idpositive) {
        this.idpositive = idpositive;
    }

    public String getIdnegative() {
        return idnegative;
    }

    public void setIdnegative(String idnegative) {
        this.idnegative = idnegative;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ten strings and then a string list are written here. The Parcel constructor must read them in this same order,
     * because a swap moves values between fields without any error. Null values come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imagepackage);
        dest.writeString(name);
        dest.writeString(cid);
        dest.writeString(idpositive);
        dest.writeString(idnegative);
        dest.writeString(gender);
        dest.writeString(address);
        dest.writeString(validityperiod);
        dest.writeString(issuingauthority);
        dest.writeString(imageContent);
        dest.writeStringList(imagepackages);
    }

    /**
     * Each readString pairs with the writeString at the same position. createStringArrayList
     * builds a new ArrayList, so the copy does not share its list with the object that was
     * written.
     */
    protected LivingParams(Parcel in) {
        this.imagepackage = in.readString();
        this.name = in.readString();
        this.cid = in.readString();
        this.idpositive = in.readString();
        this.idnegative = in.readString();
        this.gender = in.readString();
        this.address = in.readString();
        this.validityperiod = in.readString();
        this.issuingauthority = in.readString();
        this.imageContent = in.readString();
        this.imagepackages = in.createStringArrayList();
    }

    /**
     * Android finds this creator through the public static field named CREATOR when it unparcels,
     * so the field must keep that name.
     */
    public static final Parcelable.Creator<LivingParams> CREATOR = new Parcelable.Creator<LivingParams>() {
        @Override
        public LivingParams createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which is reachable because this
            // creator is nested in the class.
            return new LivingParams(source);
        }

        @Override
        public LivingParams[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new LivingParams[size];
        }
    };
}
