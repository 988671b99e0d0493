/*
 * Holds one city record (two int ids, city code, name, postal code, phone area code and a ctime
 * string) as a mutable bean that Android can pass between components through a Parcel.
 * writeToParcel writes the two ints and then the five strings, the protected Parcel constructor
 * reads them back in that same order, and CREATOR calls that constructor when the system rebuilds
 * the object.
 */
package com.pelretra.utils.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CityCode implements Parcelable {
    private int id;
    private int pid;
    private String city_code;

    /**城市名称*/
    private String city_name;

    /**邮政编码*/
    private String post_code;

    /**电话区号*/
    private String area_code;

    private String ctime;

    /**
     * Leaves both ints at 0 and every string null until the setters are called.
     */
    public CityCode(){
    }

    public String getArea_code() {
        return area_code;
    }

    public String getCity_code() {
        return city_code;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCtime() {
        return ctime;
    }

    public int getId() {
        return id;
    }

    public int getPid() {
        return pid;
    }

    public String getPost_code() {
        return post_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setPost_code(String post_code) {
        this.post_code = post_code;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor or other special object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: the Parcel constructor reads fields by position, so any
        // change here must be made there too or later values shift.
        dest.writeInt(id);
        dest.writeInt(pid);
        dest.writeString(city_code);
        dest.writeString(city_name);
        dest.writeString(post_code);
        dest.writeString(area_code);
        dest.writeString(ctime);
    }


    /**
     * A string written as null reads back as null.
     */
    protected CityCode(Parcel in){
        id = in.readInt();
        pid = in.readInt();
        city_code = in.readString();
        city_name = in.readString();
        post_code = in.readString();
        area_code = in.readString();
        ctime = in.readString();
    }

    public static final Creator<CityCode> CREATOR = new Creator<CityCode>() {
        @Override
        public CityCode createFromParcel(Parcel source) {
            return new CityCode(source);
        }

        @Override
        public CityCode[] newArray(int size) {
            // Elements start out null; the caller fills them.
            return new CityCode[size];
        }
    };
}
