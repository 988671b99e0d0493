/*
 * Wraps a list of image strings and a public flag so they can be sent as JSON through Gson and
 * passed between components through a Parcel.
 */
package com.pelretra.dabai.bean.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ImagesParams implements Parcelable {

    /**
     * Gson maps this field to the JSON key "public", which cannot be a Java field name because it
     * is a keyword.
     */
    @SerializedName("public")
    boolean publicity;
    private ArrayList<String> images;

    /**
     * Defaults to public with an empty list, so a new instance serialises with an empty images
     * array instead of null.
     */
    public ImagesParams() {
        publicity = true;
        images = new ArrayList<>();
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public boolean isPublicity() {
        return publicity;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public void setPublicity(boolean publicity) {
        this.publicity = publicity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as a single byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.publicity ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.images);
    }

    /**
     * Does not apply the no-argument constructor's defaults, so a null list written earlier comes
     * back null.
     */
    protected ImagesParams(Parcel in) {
        this.publicity = in.readByte() != 0;
        this.images = in.createStringArrayList();
    }

    public static final Creator<ImagesParams> CREATOR = new Creator<ImagesParams>() {
        @Override
        public ImagesParams createFromParcel(Parcel source) {
            return new ImagesParams(source);
        }

        @Override
        public ImagesParams[] newArray(int size) {
            return new ImagesParams[size];
        }
    };
}
