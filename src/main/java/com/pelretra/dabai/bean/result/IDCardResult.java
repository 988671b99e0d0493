/*
 * Wraps an integer success value and a list of DataBean records, each holding identity-card text
 * fields, a counter and three string lists, and parcels them. The outer writeToParcel writes
 * success and hands the list to writeList, which writes each DataBean through its own
 * writeToParcel. The Parcel constructor creates an empty list and lets readList rebuild each
 * element through DataBean.CREATOR. DataBean follows the same rule as the outer class: its
 * constructor must read fields in the order they were written.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class IDCardResult implements Parcelable {

    private int success;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public int getSuccess() {
        return success;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setSuccess(int success) {
        this.success = success;
    }



    public IDCardResult() {

    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.success);
        // writeList writes each element as a tagged value, recording the DataBean class name with
        // its content, so readList later knows which CREATOR to use.
        dest.writeList(this.data);
    }

    protected IDCardResult(Parcel in) {
        this.success = in.readInt();
        // The list is created before readList because readList only adds into a list it is given,
        // so after unparceling, data is always a list, possibly empty.
        this.data = new ArrayList<DataBean>();
        // The DataBean class loader lets readList resolve the class name written for each element.
        in.readList(this.data, DataBean.class.getClassLoader());
    }

    public static final Creator<IDCardResult> CREATOR = new Creator<IDCardResult>() {
        @Override
        public IDCardResult createFromParcel(Parcel source) {
            return new IDCardResult(source);
        }

        @Override
        public IDCardResult[] newArray(int size) {
            return new IDCardResult[size];
        }
    };

    /**
     * One identity-card record; it is Parcelable so that writeList and readList above can carry it
     * by value.
     */
    public static class DataBean implements Parcelable {

        private String _id;
        private String idno;
        private String name;
        private String gender;
        private String validityperiod;
        private String issuingauthority;
        private String address;
        private String phonenumber;
        /**
         * __v is an int, so it defaults to 0 and is parcelled with writeInt between the strings
         * and the lists.
         */
        private int __v;
        private List<String> idpositive;
        private List<String> idnegative;
        private List<String> photos;

        public String getAddress() {
            return address;
        }

        public String getGender() {
            return gender;
        }

        public List<String> getIdnegative() {
            return idnegative;
        }

        public String getIdno() {
            return idno;
        }

        public List<String> getIdpositive() {
            return idpositive;
        }

        public String getIssuingauthority() {
            return issuingauthority;
        }

        public String getName() {
            return name;
        }

        public String getPhonenumber() {
            return phonenumber;
        }

        public List<String> getPhotos() {
            return photos;
        }

        public String getValidityperiod() {
            return validityperiod;
        }

        public int get__v() {
            return __v;
        }

        public String get_id() {
            return _id;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setIdnegative(List<String> idnegative) {
            this.idnegative = idnegative;
        }

        public void setIdno(String idno) {
            this.idno = idno;
        }

        public void setIdpositive(List<String> idpositive) {
            this.idpositive = idpositive;
        }

        public void setIssuingauthority(String issuingauthority) {
            this.issuingauthority = issuingauthority;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhonenumber(String phonenumber) {
            this.phonenumber = phonenumber;
        }

        public void setPhotos(List<String> photos) {
            this.photos = photos;
        }

        public void setValidityperiod(String validityperiod) {
            this.validityperiod = validityperiod;
        }

        public void set__v(int __v) {
            this.__v = __v;
        }

        public void set_id(String _id) {
            this._id = _id;
        }



        public DataBean() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this._id);
            dest.writeString(this.idno);
            dest.writeString(this.name);
            dest.writeString(this.gender);
            dest.writeString(this.validityperiod);
            dest.writeString(this.issuingauthority);
            dest.writeString(this.address);
            dest.writeString(this.phonenumber);
            // The write order is eight strings, one int, then three string lists; the constructor
            // below reads the same twelve items in the same order.
            dest.writeInt(this.__v);
            dest.writeStringList(this.idpositive);
            dest.writeStringList(this.idnegative);
            dest.writeStringList(this.photos);
        }

        protected DataBean(Parcel in) {
            this._id = in.readString();
            this.idno = in.readString();
            this.name = in.readString();
            this.gender = in.readString();
            this.validityperiod = in.readString();
            this.issuingauthority = in.readString();
            this.address = in.readString();
            this.phonenumber = in.readString();
            this.__v = in.readInt();
            // Each createStringArrayList gives back null where the matching list was written as
            // null, so idpositive, idnegative and photos keep null distinct from empty.
            this.idpositive = in.createStringArrayList();
            this.idnegative = in.createStringArrayList();
            this.photos = in.createStringArrayList();
        }

        /**
         * CREATOR lets readList and other Parcel readers build a DataBean from its written fields;
         * newArray returns an array of nulls.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
