/*
 * Holds a list of InstructResult items and parcels it as a typed list, using
 * InstructResult.CREATOR to rebuild each element.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class InstructData implements Parcelable {

    ArrayList<InstructResult> data;

    public ArrayList<InstructResult> getData() {
        return data;
    }

    public void setData(ArrayList<InstructResult> data) {
        this.data = data;
    }



    public InstructData() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes elements without their class names, so the read side must be told
        // the element type through a CREATOR, as the constructor below does.
        dest.writeTypedList(this.data);
    }

    protected InstructData(Parcel in) {
        this.data = in.createTypedArrayList(InstructResult.CREATOR);
    }

    public static final Parcelable.Creator<InstructData> CREATOR = new Parcelable.Creator<InstructData>() {
        @Override
        public InstructData createFromParcel(Parcel source) {
            return new InstructData(source);
        }

        @Override
        public InstructData[] newArray(int size) {
            return new InstructData[size];
        }
    };
}
