/*
 * Wraps one list of strings named hashlist and parcels it; writeStringList on the way out and
 * createStringArrayList on the way back produce a fresh ArrayList with the same strings, or null
 * if the list was null.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ImageListResult implements Parcelable {

    private ArrayList<String> hashlist;

    public ArrayList<String> getHashlist() {
        return hashlist;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to it show up here.
     */
    public void setHashlist(ArrayList<String> hashlist) {
        this.hashlist = hashlist;
    }



    public ImageListResult() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.hashlist);
    }

    protected ImageListResult(Parcel in) {
        this.hashlist = in.createStringArrayList();
    }

    public static final Parcelable.Creator<ImageListResult> CREATOR = new Parcelable.Creator<ImageListResult>() {
        @Override
        public ImageListResult createFromParcel(Parcel source) {
            return new ImageListResult(source);
        }

        @Override
        public ImageListResult[] newArray(int size) {
            return new ImageListResult[size];
        }
    };
}
