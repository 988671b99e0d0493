/*
 * Holds one sensor device's history: an id, a device type string and a list of LogRecord entries.
 * Each entry has a creation time in epoch millis, an int value and string tags.
 * LogRecord.getTimeID reduces createdat to a day key, so entries can be grouped by calendar day.
 * Both the outer record and LogRecord are Parcelable. The outer class writes the list as a typed
 * list and rebuilds it through LogRecord.CREATOR, so the two classes must stay in step.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelretra.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;

public class SensorRecordResult implements Parcelable {
    /**
     * These fields have no access modifier. Classes in this package can reach them directly as
     * well as through the getters.
     */
    String _id;
    String devicetype;
    ArrayList<LogRecord> loglist;

    public SensorRecordResult() {
    }

    public String getDevicetype() {
        return devicetype;
    }

    public ArrayList<LogRecord> getLoglist() {
        return loglist;
    }

    public String get_id() {
        return _id;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public void setLoglist(ArrayList<LogRecord> loglist) {
        this.loglist = loglist;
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
        dest.writeString(this._id);
        dest.writeString(this.devicetype);
        // writeTypedList writes a count and then each element's own writeToParcel output. A null
        // list is written as a marker, and createTypedArrayList below turns that marker back into
        // null.
        dest.writeTypedList(this.loglist);
    }

    protected SensorRecordResult(Parcel in) {
        this._id = in.readString();
        this.devicetype = in.readString();
        // Each element is rebuilt through LogRecord.CREATOR, and the result is an ArrayList
        // matching the field type.
        this.loglist = in.createTypedArrayList(LogRecord.CREATOR);
    }

    public static final Parcelable.Creator<SensorRecordResult> CREATOR = new Parcelable.Creator<SensorRecordResult>() {
        @Override
        public SensorRecordResult createFromParcel(Parcel source) {
            return new SensorRecordResult(source);
        }

        @Override
        public SensorRecordResult[] newArray(int size) {
            return new SensorRecordResult[size];
        }
    };

    public static class LogRecord implements Parcelable {
        long createdat;
        long createtime;
        int value;
        String attr;
        String warningtype;
        String mt;

        /**
         * Sets four of the six fields. warningtype stays null and createtime stays 0 unless they
         * are filled later or read from a Parcel.
         */
        public LogRecord(long createdat, int value, String attr, String mt) {
            this.createdat = createdat;
            this.value = value;
            this.attr = attr;
            this.mt = mt;
        }

        public String getAttr() {
            return attr;
        }

        public long getCreatedat() {
            return createdat;
        }

        public String getMt() {
            return mt;
        }

        /**
         * Same day key as RentalResult.getTimeID, but it starts from createdat millis. The date is
         * cut to its ONLY_DAY string and passed to DateUtil.parseDate, so entries with the same day string
         * share a value.
         */
        public long getTimeID() {
            Date date = new Date(getCreatedat());
            String d = DateUtil.formatDate(date, DateUtil.DatePattern.ONLY_DAY);
            date = DateUtil.parseDate(d, DateUtil.DatePattern.ONLY_DAY);
            return date.getTime();
        }

        public int getValue() {
            return value;
        }

        public String getWarningtype() {
            return warningtype;
        }

        public void setAttr(String attr) {
            this.attr = attr;
        }

        public void setCreatedat(long createdat) {
            this.createdat = createdat;
        }

        public void setMt(String mt) {
            this.mt = mt;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public void setWarningtype(String warningtype) {
            this.warningtype = warningtype;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The six values are written in this order: createdat, createtime, value, attr,
            // warningtype, mt. The Parcel constructor reads two longs first, then an int and three
            // strings, and must keep that exact sequence.
            dest.writeLong(this.createdat);
            dest.writeLong(this.createtime);
            dest.writeInt(this.value);
            dest.writeString(this.attr);
            dest.writeString(this.warningtype);
            dest.writeString(this.mt);
        }

        protected LogRecord(Parcel in) {
            this.createdat = in.readLong();
            this.createtime = in.readLong();
            this.value = in.readInt();
            this.attr = in.readString();
            this.warningtype = in.readString();
            this.mt = in.readString();
        }

        /**
         * SensorRecordResult passes this field to createTypedArrayList, so it must stay public and
         * static.
         */
        public static final Parcelable.Creator<LogRecord> CREATOR = new Parcelable.Creator<LogRecord>() {
            @Override
            public LogRecord createFromParcel(Parcel source) {
                return new LogRecord(source);
            }

            @Override
            public LogRecord[] newArray(int size) {
                return new LogRecord[size];
            }
        };
    }
}
