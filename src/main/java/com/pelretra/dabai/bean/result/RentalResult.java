/*
 * Holds one rental payment record. It has ids linking a lease, owner, tenant and order, integer
 * status, wallet, fee and __v values, two pay date strings and a nested LeaseResult. paydate is
 * stored raw and parsed only when read, as a UTC timestamp with milliseconds. getLongTime turns it
 * into epoch millis, getPaydate into a day string and getTimeID into a day key. The object moves
 * between Android components as a Parcel, so writeToParcel and the Parcel constructor must keep
 * the same field order.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelretra.utils.DateUtil;

import java.util.Date;
import java.util.TimeZone;

public class RentalResult implements Parcelable {
    private int status;
    private int wallet;
    private String _id;
    private String leaseid;
    private String ownerid;
    private String tenantid;
    private int fee;
    private String paydate;
    private String paydateend;
    private String orderid;
    private int __v;
    private LeaseResult lease;

    public RentalResult() {
    }

    public int getFee() {
        return fee;
    }

    public LeaseResult getLease() {
        return lease;
    }

    public String getLeaseid() {
        return leaseid;
    }

    /**
     * Parses paydate with the ALL_TIME_MS_UTC pattern in the UTC zone and returns the epoch millis
     * boxed as a Long. paydate must be set and must match that pattern.
     */
    public Long getLongTime() {
        return DateUtil.parseDate(paydate, DateUtil.DatePattern.ALL_TIME_MS_UTC, TimeZone.getTimeZone("UTC")).getTime();
    }

    public String getOrderid() {
        return orderid;
    }

    public String getOwnerid() {
        return ownerid;
    }

    /**
     * Unlike the other getters, this does not return the stored field. It parses paydate as a UTC
     * timestamp and formats it again with ONLY_DAY, so callers get a day string and not the raw
     * value passed to setPaydate.
     */
    public String getPaydate() {
        Date date = DateUtil.parseDate(paydate, DateUtil.DatePattern.ALL_TIME_MS_UTC, TimeZone.getTimeZone("UTC"));
        return DateUtil.formatDate(date, DateUtil.DatePattern.ONLY_DAY);
    }

    public String getPaydateend() {
        return paydateend;
    }

    public int getStatus() {
        return status;
    }

    public String getTenantid() {
        return tenantid;
    }

    /**
     * Day key: paydate is cut to its ONLY_DAY string, and that string goes to DateUtil.parseDate with no
     * time zone given. Every payment with the same day string yields the same value.
     */
    public Long getTimeID() {
        Date date = DateUtil.parseDate(paydate, DateUtil.DatePattern.ALL_TIME_MS_UTC, TimeZone.getTimeZone("UTC"));
        String d = DateUtil.formatDate(date, DateUtil.DatePattern.ONLY_DAY);
        date = DateUtil.parseDate(d, DateUtil.DatePattern.ONLY_DAY);
        return date.getTime();
    }

    public int getWallet() {
        return wallet;
    }

    public int get__v() {
        return __v;
    }

    public String get_id() {
        return _id;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public void setLease(LeaseResult lease) {
        this.lease = lease;
    }

    public void setLeaseid(String leaseid) {
        this.leaseid = leaseid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setOwnerid(String ownerid) {
        this.ownerid = ownerid;
    }

    /**
     * Stores the raw timestamp string that getLongTime, getPaydate and getTimeID all parse with
     * the ALL_TIME_MS_UTC pattern.
     */
    public void setPaydate(String paydate) {
        this.paydate = paydate;
    }

    public void setPaydateend(String paydateend) {
        this.paydateend = paydateend;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTenantid(String tenantid) {
        this.tenantid = tenantid;
    }

    public void setWallet(int wallet) {
        this.wallet = wallet;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format. The Parcel constructor reads the same twelve values
        // in the same order and types: two ints, four strings, an int, three strings, an int, then
        // the lease. Adding, removing or moving a field on one side only shifts every later read.
        dest.writeInt(this.status);
        dest.writeInt(this.wallet);
        dest.writeString(this._id);
        dest.writeString(this.leaseid);
        dest.writeString(this.ownerid);
        dest.writeString(this.tenantid);
        dest.writeInt(this.fee);
        dest.writeString(this.paydate);
        dest.writeString(this.paydateend);
        dest.writeString(this.orderid);
        dest.writeInt(this.__v);
        // writeParcelable records the lease's class name and also accepts null. The reader passes
        // LeaseResult's class loader so that name can be resolved.
        dest.writeParcelable(this.lease, flags);
    }

    protected RentalResult(Parcel in) {
        this.status = in.readInt();
        this.wallet = in.readInt();
        this._id = in.readString();
        this.leaseid = in.readString();
        this.ownerid = in.readString();
        this.tenantid = in.readString();
        this.fee = in.readInt();
        this.paydate = in.readString();
        this.paydateend = in.readString();
        this.orderid = in.readString();
        this.__v = in.readInt();
        this.lease = in.readParcelable(LeaseResult.class.getClassLoader());
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel. It delegates to
     * the protected constructor and sizes arrays for Parcel array reads.
     */
    public static final Parcelable.Creator<RentalResult> CREATOR = new Parcelable.Creator<RentalResult>() {
        @Override
        public RentalResult createFromParcel(Parcel source) {
            return new RentalResult(source);
        }

        @Override
        public RentalResult[] newArray(int size) {
            return new RentalResult[size];
        }
    };
}
