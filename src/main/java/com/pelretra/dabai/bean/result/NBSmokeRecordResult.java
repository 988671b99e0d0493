/*
 * Carries a smoke device's id, device type and a list of log records across Android components as
 * a Parcelable. Each LogRecord holds a millisecond createtime and a warning type string, and
 * getTimeID reduces createtime to its ONLY_DAY form through DateUtil. The outer object writes id,
 * type and the typed list, and reads them back in that order, rebuilding records through
 * LogRecord.CREATOR.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelretra.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;

public class NBSmokeRecordResult implements Parcelable {
    String _id;
    String devicetype;
    ArrayList<LogRecord> loglist;

    public NBSmokeRecordResult() {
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
        // A null loglist is written as -1 and read back as null by createTypedArrayList.
        dest.writeTypedList(this.loglist);
    }

    protected NBSmokeRecordResult(Parcel in) {
        this._id = in.readString();
        this.devicetype = in.readString();
        this.loglist = in.createTypedArrayList(LogRecord.CREATOR);
    }

    public static final Creator<NBSmokeRecordResult> CREATOR = new Creator<NBSmokeRecordResult>() {
        @Override
        public NBSmokeRecordResult createFromParcel(Parcel source) {
            return new NBSmokeRecordResult(source);
        }

        @Override
        public NBSmokeRecordResult[] newArray(int size) {
            return new NBSmokeRecordResult[size];
        }
    };

    public static class LogRecord implements Parcelable {
        long createtime;
        String warningtype;

        public LogRecord() {
        }

        public long getCreatetime() {
            return createtime;
        }

        /**
         * Formats createtime with the ONLY_DAY pattern and parses the text back, so records on the
         * same day share one value. Unlike the door-sensor record, there is no try/catch here, so
         * any exception from DateUtil reaches the caller; an unset createtime of 0 yields the
         * ONLY_DAY form of millisecond 0.
         */
        public long getTimeID() {
            return DateUtil.parseDate(DateUtil.formatDate(new Date(getCreatetime()), DateUtil.DatePattern.ONLY_DAY), DateUtil.DatePattern.ONLY_DAY).getTime();
        }

        public String getWarningtype() {
            return warningtype;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public void setWarningtype(String warningtype) {
            this.warningtype = warningtype;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * createtime is written as a long and warningtype as a string; the constructor below must
         * read them in this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.createtime);
            dest.writeString(this.warningtype);
        }

        protected LogRecord(Parcel in) {
            this.createtime = in.readLong();
            this.warningtype = in.readString();
        }

        public static final Creator<LogRecord> CREATOR = new Creator<LogRecord>() {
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
