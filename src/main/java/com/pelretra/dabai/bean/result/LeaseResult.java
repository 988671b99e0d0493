/*
 * Holds one lease record and its related user, party and listing data, and moves it between
 * Android components through a Parcel. The start, end and signtime fields keep raw timestamp
 * strings. Their getters parse those strings as ALL_TIME_MS_UTC in the UTC zone and return a
 * reformatted copy, while the setters store the raw value. Userinfo, Party and Party.BargainUrl
 * are nested Parcelable types that LeaseResult writes with writeParcelable, so parcelling the
 * outer object walks down through each of them. Every writeToParcel here has a matching Parcel
 * constructor that must read the same values in the same order.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelretra.dabai.bean.params.PropertyListing;
import com.pelretra.utils.DateUtil;

import java.util.ArrayList;
import java.util.TimeZone;

/**
 * Built with the no-argument constructor, every field starts at its Java default (null or 0) and
 * is filled through the setters; the Parcel constructor instead fills all fields at once.
 */
public class LeaseResult implements Parcelable {

    private int model;
    private int status;
    private String _id;
    /**
     * Raw timestamp string. getStart returns a reformatted copy, not this value, so passing
     * getStart's result to setStart would store a string in the ONLY_DAY pattern rather than in
     * the ALL_TIME_MS_UTC pattern the getter parses.
     */
    private String start;
    private int deposit;
    private Userinfo tenantinfo;
    private String ownerid;
    private int monthlyfee;
    private int pay;
    private String tenantid;
    private String end;
    private String propertylistingid;
    private PropertyListing propertylistinginfo;
    private String signtime;
    private int __v;
    private Userinfo ownerinfo;
    private String flowid;
    private Party partya;
    private Party partyb;
    private ArrayList<String> pact;

    public int getDeposit() {
        return deposit;
    }

    public String getEnd() {
        // Parses the stored end string as an ALL_TIME_MS_UTC timestamp read in UTC, then formats
        // the resulting Date with ONLY_DAY; no zone is passed to formatDate, so formatting uses
        // whatever zone that method applies.
        return DateUtil.formatDate(DateUtil.parseDate(end, DateUtil.DatePattern.ALL_TIME_MS_UTC, TimeZone.getTimeZone("UTC")), DateUtil.DatePattern.ONLY_DAY);
    }

    public String getFlowid() {
        return flowid;
    }

    public int getModel() {
        return model;
    }

    public int getMonthlyfee() {
        return monthlyfee;
    }

    public String getOwnerid() {
        return ownerid;
    }

    public Userinfo getOwnerinfo() {
        return ownerinfo;
    }

    public ArrayList<String> getPact() {
        return pact;
    }

    public Party getPartya() {
        return partya;
    }

    public Party getPartyb() {
        return partyb;
    }

    public int getPay() {
        return pay;
    }

    public String getPropertylistingid() {
        return propertylistingid;
    }

    public PropertyListing getPropertylistinginfo() {
        return propertylistinginfo;
    }

    public String getSigntime() {
        // Same UTC parse as getStart and getEnd, but formats with ALL_TIME instead of ONLY_DAY.
        return DateUtil.formatDate(DateUtil.parseDate(signtime, DateUtil.DatePattern.ALL_TIME_MS_UTC, TimeZone.getTimeZone("UTC")), DateUtil.DatePattern.ALL_TIME);
    }

    public String getStart() {
        // Same conversion as getEnd, applied to the raw start string.
        return DateUtil.formatDate(DateUtil.parseDate(start, DateUtil.DatePattern.ALL_TIME_MS_UTC, TimeZone.getTimeZone("UTC")), DateUtil.DatePattern.ONLY_DAY);
    }

    public int getStatus() {
        return status;
    }

    public String getTenantid() {
        return tenantid;
    }

    public Userinfo getTenantinfo() {
        return tenantinfo;
    }

    public int get__v() {
        return __v;
    }

    public String get_id() {
        return _id;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setFlowid(String flowid) {
        this.flowid = flowid;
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

    public void setPact(ArrayList<String> pact) {
        this.pact = pact;
    }

    public void setPartya(Party partya) {
        this.partya = partya;
    }

    public void setPartyb(Party partyb) {
        this.partyb = partyb;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public void setPropertylistingid(String propertylistingid) {
        this.propertylistingid = propertylistingid;
    }

    public void setPropertylistinginfo(PropertyListing propertylistinginfo) {
        this.propertylistinginfo = propertylistinginfo;
    }

    public void setSigntime(String signtime) {
        this.signtime = signtime;
    }

    public void setStart(String start) {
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

    public void set_id(String _id) {
        this._id = _id;
    }

    public LeaseResult() {
    }

    /**
     * Parcels name before idcard, the reverse of the field declarations; the Parcel constructor
     * reads in that same name-then-idcard order, so the two must change together.
     */
    public static class Userinfo implements Parcelable{

        private String idcard;
        private String name;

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

        public Userinfo() {
        }


        @Override
        public int describeContents() {
            // Returning 0 tells Android the parcel holds no file descriptors or other special
            // objects; every nested type here returns the same.
            return 0;
        }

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
         * Android looks up this public static CREATOR field by name when readParcelable rebuilds a
         * Userinfo; createFromParcel delegates to the protected Parcel constructor.
         */
        public static final Parcelable.Creator<Userinfo> CREATOR = new Parcelable.Creator<Userinfo>() {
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

    /**
     * Holds a nested BargainUrl and parcels it between the three strings and status.
     */
    public static class Party implements Parcelable {

        private String accountid;
        private String otherside;
        private String name;
        private int status;
        private BargainUrl url;

        public String getAccountid() {
            return accountid;
        }

        public String getName() {
            return name;
        }

        public String getOtherside() {
            return otherside;
        }

        public int getStatus() {
            return status;
        }

        public BargainUrl getUrl() {
            return url;
        }

        public void setAccountid(String accountid) {
            this.accountid = accountid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOtherside(String otherside) {
            this.otherside = otherside;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUrl(BargainUrl url) {
            this.url = url;
        }

        public Party() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.accountid);
            dest.writeString(this.otherside);
            dest.writeString(this.name);
            // writeParcelable records the object's class name before its contents, which is why
            // the reader must pass a class loader; a null url is also accepted and comes back as
            // null.
            dest.writeParcelable(this.url, flags);
            dest.writeInt(this.status);
        }

        protected Party(Parcel in) {
            this.accountid = in.readString();
            this.otherside = in.readString();
            this.name = in.readString();
            // BargainUrl's class loader resolves the class name written by writeToParcel; this
            // read sits between name and status, exactly where the write put it.
            this.url = in.readParcelable(BargainUrl.class.getClassLoader());
            this.status = in.readInt();
        }

        public static final Creator<Party> CREATOR = new Creator<Party>() {
            @Override
            public Party createFromParcel(Parcel source) {
                return new Party(source);
            }

            @Override
            public Party[] newArray(int size) {
                return new Party[size];
            }
        };

        /**
         * Reached only through Party.url; parcels url and then shortUrl, and its constructor reads
         * them in that order.
         */
        public static class BargainUrl implements Parcelable {

            private String url;
            private String shortUrl;

            public String getShortUrl() {
                return shortUrl;
            }

            public String getUrl() {
                return url;
            }

            public void setShortUrl(String shortUrl) {
                this.shortUrl = shortUrl;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.url);
                dest.writeString(this.shortUrl);
            }

            public BargainUrl() {
            }

            protected BargainUrl(Parcel in) {
                this.url = in.readString();
                this.shortUrl = in.readString();
            }

            public static final Creator<BargainUrl> CREATOR = new Creator<BargainUrl>() {
                @Override
                public BargainUrl createFromParcel(Parcel source) {
                    return new BargainUrl(source);
                }

                @Override
                public BargainUrl[] newArray(int size) {
                    return new BargainUrl[size];
                }
            };
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.model);
        dest.writeInt(this.status);
        dest.writeString(this._id);
        dest.writeString(this.start);
        dest.writeInt(this.deposit);
        // Nested objects go through writeParcelable, so tenantinfo, propertylistinginfo,
        // ownerinfo, partya and partyb may each be null and come back null.
        dest.writeParcelable(this.tenantinfo, flags);
        dest.writeString(this.ownerid);
        dest.writeInt(this.monthlyfee);
        dest.writeInt(this.pay);
        dest.writeString(this.tenantid);
        dest.writeString(this.end);
        dest.writeString(this.propertylistingid);
        dest.writeParcelable(this.propertylistinginfo, flags);
        dest.writeString(this.signtime);
        dest.writeInt(this.__v);
        dest.writeParcelable(this.ownerinfo, flags);
        dest.writeString(this.flowid);
        dest.writeParcelable(this.partya, flags);
        dest.writeParcelable(this.partyb, flags);
        // writeStringList writes a marker for a null pact that createStringArrayList turns back
        // into null, so a null list and an empty list stay distinct.
        dest.writeStringList(this.pact);
    }

    /**
     * Rebuilds the object that writeToParcel wrote and is reached through CREATOR; each read's
     * type and position match the corresponding write.
     */
    protected LeaseResult(Parcel in) {
        this.model = in.readInt();
        this.status = in.readInt();
        this._id = in.readString();
        this.start = in.readString();
        this.deposit = in.readInt();
        // tenantinfo and ownerinfo both use Userinfo's class loader and partya and partyb use
        // Party's, matching the types that were written.
        this.tenantinfo = in.readParcelable(Userinfo.class.getClassLoader());
        this.ownerid = in.readString();
        this.monthlyfee = in.readInt();
        this.pay = in.readInt();
        this.tenantid = in.readString();
        this.end = in.readString();
        this.propertylistingid = in.readString();
        // PropertyListing must be Parcelable for writeParcelable to accept it; its own field order
        // is kept inside that class.
        this.propertylistinginfo = in.readParcelable(PropertyListing.class.getClassLoader());
        this.signtime = in.readString();
        this.__v = in.readInt();
        this.ownerinfo = in.readParcelable(Userinfo.class.getClassLoader());
        this.flowid = in.readString();
        this.partya = in.readParcelable(Party.class.getClassLoader());
        this.partyb = in.readParcelable(Party.class.getClassLoader());
        this.pact = in.createStringArrayList();
    }

    /**
     * Android reads this public static CREATOR field to unparcel a LeaseResult; newArray lets
     * Parcel build typed LeaseResult arrays.
     */
    public static final Parcelable.Creator<LeaseResult> CREATOR = new Parcelable.Creator<LeaseResult>() {
        @Override
        public LeaseResult createFromParcel(Parcel source) {
            return new LeaseResult(source);
        }

        @Override
        public LeaseResult[] newArray(int size) {
            return new LeaseResult[size];
        }
    };
}
