/*
 * Describes a lease between an owner and a tenant: identifiers, monthly fee, deposit, pay, start,
 * end and signing times, status and model codes, a list of pact strings, and nested Userinfo
 * records for tenant and owner. It is filled through setters and passed between components as a
 * Parcel. writeToParcel and the Parcel constructor walk the fifteen fields in the same order, and
 * write and read the two Userinfo values in place as nested Parcelables. Only tenantid has a
 * getter.
 */
package com.pelretra.dabai.bean.params;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 租约管理
 */

public class LeaseParams implements Parcelable {

    /**
     * Numeric fields default to 0 and the object fields to null until a setter is called.
     */
    private int model;
    private int status;
    /**
     * start, end and signtime are longs and are parcelled with writeLong; writing them as int
     * would drop the high 32 bits.
     */
    private long start;
    private int deposit;
    private Userinfo tenantinfo;
    private String ownerid;
    private int monthlyfee;
    private int pay;
    private String tenantid;
    private long end;
    private String propertylistingid;
    private long signtime;
    private int __v;
    private Userinfo ownerinfo;
    private List<String> pact;

    /**
     * Leaves every field at its default; used when the lease is built through setters.
     */
    public LeaseParams() {
    }

    public String getTenantid() {
        return tenantid;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public void setMonthlyfee(int monthlyfee) {
        this.monthlyfee = monthlyfee;
    }

    public void setOwnerid(String ownerid) {
        this.ownerid = ownerid;
    }

    public void setOwnerinfo(Userinfo ownerinfo) {
        this.ownerinfo = ownerinfo;
    }

    public void setPact(List<String> pact) {
        this.pact = pact;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public void setPropertylistingid(String propertylistingid) {
        this.propertylistingid = propertylistingid;
    }

    public void setSigntime(long signtime) {
        this.signtime = signtime;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTenantid(String tenantid) {
        this.tenantid = tenantid;
    }

    public void setTenantinfo(Userinfo tenantinfo) {
        this.tenantinfo = tenantinfo;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mixes int, long, string, Parcelable and list writes. Each read in the constructor must use
     * the same type at the same position, because Parcel stores raw values without field tags, so
     * one mismatch shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.model);
        dest.writeInt(this.status);
        dest.writeLong(this.start);
        dest.writeInt(this.deposit);
        // writeParcelable records the class name ahead of the Userinfo data, and a null tenantinfo
        // is written as a null marker that reads back as null.
        dest.writeParcelable(this.tenantinfo, flags);
        dest.writeString(this.ownerid);
        dest.writeInt(this.monthlyfee);
        dest.writeInt(this.pay);
        dest.writeString(this.tenantid);
        dest.writeLong(this.end);
        dest.writeString(this.propertylistingid);
        dest.writeLong(this.signtime);
        dest.writeInt(this.__v);
        dest.writeParcelable(this.ownerinfo, flags);
        // pact is written last; a null list round-trips as null, and a non-null one comes back as
        // a new ArrayList.
        dest.writeStringList(this.pact);
    }

    protected LeaseParams(Parcel in) {
        this.model = in.readInt();
        this.status = in.readInt();
        this.start = in.readLong();
        this.deposit = in.readInt();
        // Passes Userinfo's class loader so the nested class named in the Parcel can be resolved
        // when the data is read.
        this.tenantinfo = in.readParcelable(Userinfo.class.getClassLoader());
        this.ownerid = in.readString();
        this.monthlyfee = in.readInt();
        this.pay = in.readInt();
        this.tenantid = in.readString();
        this.end = in.readLong();
        this.propertylistingid = in.readString();
        this.signtime = in.readLong();
        this.__v = in.readInt();
        // Must stay at this position to match writeParcelable(ownerinfo) in writeToParcel, just
        // before pact.
        this.ownerinfo = in.readParcelable(Userinfo.class.getClassLoader());
        this.pact = in.createStringArrayList();
    }

    public static final Creator<LeaseParams> CREATOR = new Creator<LeaseParams>() {
        @Override
        public LeaseParams createFromParcel(Parcel source) {
            return new LeaseParams(source);
        }

        @Override
        public LeaseParams[] newArray(int size) {
            return new LeaseParams[size];
        }
    };

    /**
     * Nested Parcelable holding a name and an idcard string, used for both the tenant and the
     * owner record.
     */
    public static class Userinfo implements Parcelable {
        private String name;
        private String idcard;


        public Userinfo() {
        }

        public String getIdcard() {
            return idcard;
        }

        public String getName() {
            return name;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes name then idcard, the order the Parcel constructor reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.idcard);
        }

        protected Userinfo(Parcel in) {
            this.name = in.readString();
            this.idcard = in.readString();
        }

        /**
         * readParcelable in LeaseParams finds this field by name after matching the class name
         * stored in the Parcel.
         */
        public static final Creator<Userinfo> CREATOR = new Creator<Userinfo>() {
            @Override
            public Userinfo createFromParcel(Parcel source) {
                return new Userinfo(source);
            }

            @Override
            public Userinfo[] newArray(int size) {
                return new Userinfo[size];
            }
        };
    }
}
