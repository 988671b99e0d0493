/*
 * Carries a gateway id and a list of strings in sid_list, and moves them through a Parcel by
 * writing the id and then the list and reading them back in that order.
 */
package com.pelretra.dabai.bean.params;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BindSensor2SandlacusParams implements Parcelable {

    private String gw_id;// 网关id
    /**
     * May be null; a null list is parcelled as null and comes back null, while a non-null list
     * comes back as a new ArrayList with the same entries.
     */
    private List<String> sid_list;

    public BindSensor2SandlacusParams() {
    }

    public String getGw_id() {
        return gw_id;
    }

    public List<String> getSid_list() {
        return sid_list;
    }

    public void setGw_id(String gw_id) {
        this.gw_id = gw_id;
    }

    public void setSid_list(List<String> sid_list) {
        this.sid_list = sid_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gw_id);
        dest.writeStringList(this.sid_list);
    }

    /**
     * Reads gw_id before sid_list to match the write order in writeToParcel.
     */
    protected BindSensor2SandlacusParams(Parcel in) {
        this.gw_id = in.readString();
        this.sid_list = in.createStringArrayList();
    }

    public static final Creator<BindSensor2SandlacusParams> CREATOR = new Creator<BindSensor2SandlacusParams>() {
        @Override
        public BindSensor2SandlacusParams createFromParcel(Parcel source) {
            return new BindSensor2SandlacusParams(source);
        }

        @Override
        public BindSensor2SandlacusParams[] newArray(int size) {
            return new BindSensor2SandlacusParams[size];
        }
    };
}
