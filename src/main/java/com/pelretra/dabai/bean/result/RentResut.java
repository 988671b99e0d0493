/*
 * Pairs an id with a list of photo strings and makes them Parcelable. writeToParcel writes the id
 * and then the string list, and the Parcel constructor reads them back in that order.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RentResut implements Parcelable {
    private String id;
    private ArrayList<String> photo;

    public String getId() {
        return id;
    }

    public ArrayList<String> getPhoto() {
        return photo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhoto(ArrayList<String> photo) {
        this.photo = photo;
    }

    public RentResut() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // writeStringList stores the count and then each string. A null list is written as -1,
        // which createStringArrayList below turns back into null rather than an empty list.
        dest.writeStringList(this.photo);
    }

    protected RentResut(Parcel in) {
        this.id = in.readString();
        this.photo = in.createStringArrayList();
    }

    public static final Parcelable.Creator<RentResut> CREATOR = new Parcelable.Creator<RentResut>() {
        @Override
        public RentResut createFromParcel(Parcel source) {
            return new RentResut(source);
        }

        @Override
        public RentResut[] newArray(int size) {
            return new RentResut[size];
        }
    };
}
