/*
 * Holds an account record (a numeric __v, a password, a phone number, an id and three lists of
 * untyped objects) and moves it across Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must keep the same field order, starting with the int.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RegistResult implements Parcelable {
    private int __v;
    private String password;
    private String phonenumber;
    private String _id;
    /**
     * The element type is Object, so nothing constrains what is stored. When parceled, each
     * element must be a type Parcel.writeValue accepts, or writeList throws a RuntimeException.
     */
    private List<Object> friendrequests;
    private List<Object> locks;
    private List<Object> friends;

    /**
     * Returns the list with a wildcard type, so callers can read elements as Object but cannot add
     * to it through this reference.
     */
    public List<?> getFriendrequests() {
        return friendrequests;
    }

    public String getPassword() {
        return password;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public int get__v() {
        return __v;
    }

    public String get_id() {
        return _id;
    }

    public void setFriendrequests(List<Object> friendrequests) {
        this.friendrequests = friendrequests;
    }

    public void setFriends(List<Object> friends) {
        this.friends = friends;
    }

    public void setLocks(List<Object> locks) {
        this.locks = locks;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public RegistResult() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.__v);
        dest.writeString(this.password);
        dest.writeString(this.phonenumber);
        dest.writeString(this._id);
        dest.writeList(this.friendrequests);
        dest.writeList(this.locks);
        dest.writeList(this.friends);
    }

    /**
     * Each list is created empty before readList fills it, so after a round trip all three lists
     * are non-null even if null lists were written.
     */
    protected RegistResult(Parcel in) {
        this.__v = in.readInt();
        this.password = in.readString();
        this.phonenumber = in.readString();
        this._id = in.readString();
        this.friendrequests = new ArrayList<Object>();
        // Object.class.getClassLoader() returns null because Object is loaded by the bootstrap
        // loader, so the choice of loader for any parcelable elements is left to Parcel.
        in.readList(this.friendrequests, Object.class.getClassLoader());
        this.locks = new ArrayList<Object>();
        in.readList(this.locks, Object.class.getClassLoader());
        this.friends = new ArrayList<Object>();
        in.readList(this.friends, Object.class.getClassLoader());
    }

    public static final Parcelable.Creator<RegistResult> CREATOR = new Parcelable.Creator<RegistResult>() {
        @Override
        public RegistResult createFromParcel(Parcel source) {
            return new RegistResult(source);
        }

        @Override
        public RegistResult[] newArray(int size) {
            return new RegistResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
