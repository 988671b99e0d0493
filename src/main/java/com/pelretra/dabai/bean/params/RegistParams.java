/*
 * Bundles a ccode string with a nested UserBean of four strings and passes them between Android
 * components as Parcelables. writeToParcel puts ccode first and then the UserBean, and the Parcel
 * constructor reads them back in that order. The UserBean writes and reads its own four strings
 * and is rebuilt through its own CREATOR.
 */
package com.pelretra.dabai.bean.params;

import android.os.Parcel;
import android.os.Parcelable;

public class RegistParams implements Parcelable {

    private String ccode;
    private UserBean user;

    public String getCcode() {
        return ccode;
    }

    public UserBean getUser() {
        return user;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ccode);
        // writeParcelable records the UserBean's class name ahead of its fields; a null user is
        // written as null and read back as null.
        dest.writeParcelable(this.user, flags);
    }

    public RegistParams() {
    }

    protected RegistParams(Parcel in) {
        this.ccode = in.readString();
        // UserBean's class loader lets readParcelable resolve the nested class from the name
        // written by writeParcelable.
        this.user = in.readParcelable(UserBean.class.getClassLoader());
    }

    public static final Creator<RegistParams> CREATOR = new Creator<RegistParams>() {
        @Override
        public RegistParams createFromParcel(Parcel source) {
            return new RegistParams(source);
        }

        @Override
        public RegistParams[] newArray(int size) {
            return new RegistParams[size];
        }
    };

    /**
     * Declared static, so a UserBean holds no link to an outer RegistParams and can be created and
     * parcelled by itself.
     */
    public static class UserBean implements Parcelable {

        private String phonenumber;
        private String code;
        private String password;
        private String registeredid;

        public String getCode() {
            return code;
        }

        public String getPassword() {
            return password;
        }

        public String getPhonenumber() {
            return phonenumber;
        }

        public String getRegisteredid() {
            return registeredid;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPhonenumber(String phonenumber) {
            this.phonenumber = phonenumber;
        }

        public void setRegisteredid(String registeredid) {
            this.registeredid = registeredid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is phonenumber, code, password, registeredid, and the Parcel constructor
            // reads in the same order; changing only one side moves values into the wrong fields.
            dest.writeString(this.phonenumber);
            dest.writeString(this.code);
            dest.writeString(this.password);
            dest.writeString(this.registeredid);
        }

        public UserBean() {
        }

        protected UserBean(Parcel in) {
            this.phonenumber = in.readString();
            this.code = in.readString();
            this.password = in.readString();
            this.registeredid = in.readString();
        }

        /**
         * readParcelable reaches this field after resolving the nested class name, and
         * createFromParcel calls the protected constructor.
         */
        public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
            @Override
            public UserBean createFromParcel(Parcel source) {
                return new UserBean(source);
            }

            @Override
            public UserBean[] newArray(int size) {
                return new UserBean[size];
            }
        };
    }
}
