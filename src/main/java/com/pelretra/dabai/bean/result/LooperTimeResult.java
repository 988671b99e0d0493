/*
 * Holds a day number plus a start and end time in epoch milliseconds, parcels the three values,
 * and builds a display string in toString. toString labels each time against the current clock
 * from DateUtil.getCurrentMillis and formats it with the ONLY_HOUR_MINUTE pattern.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelretra.utils.DateUtil;

import java.util.Date;

public class LooperTimeResult implements Parcelable {
    /**
     * day : 1
     * startTime : 1557193958715
     * endTime : 1557193977990
     */

    private int day;
    private long startTime;
    private long endTime;

    public int getDay() {
        return day;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public LooperTimeResult() {
    }

    /**
     * Prefixes each time relative to nowTime from DateUtil.getCurrentMillis(). A time before nowTime gets "上",
     * one within the next seven days gets "本", and anything later gets "下".
     */
    @Override
    public String toString() {
        long nowTime = DateUtil.getCurrentMillis();
        // 7 * 24 * 60 * 60 * 1000 is 604,800,000, computed in int arithmetic; it stays below
        // Integer.MAX_VALUE (2,147,483,647), so nothing overflows before the sum is widened to
        // long with nowTime.
        long sevenDays = nowTime + (7 * 24 * 60 * 60 * 1000);
        String startFlag = "本";
        if (this.startTime < nowTime) {
            startFlag = "上";
        } else if (!(nowTime <= this.startTime && this.startTime < sevenDays)) {
            startFlag = "下";
        }

        // Same three-way split for endTime, measured against the same nowTime so both labels share
        // one reference instant.
        String endFlag = "本";
        if (this.endTime < nowTime) {
            endFlag = "上";
        } else if (!(nowTime <= this.endTime && this.endTime < sevenDays)) {
            endFlag = "下";
        }

        // day is printed as the raw int, and each time shows only the ONLY_HOUR_MINUTE form, so
        // the prefix is the only part of the text that depends on the date.
        return "LooperTimeResult{" +
                "day=" + day +
                ", startTime=" +
                startFlag + DateUtil.formatDate(new Date(startTime), DateUtil.DatePattern.ONLY_HOUR_MINUTE) +
                ", endTime=" +
                endFlag + DateUtil.formatDate(new Date(endTime), DateUtil.DatePattern.ONLY_HOUR_MINUTE) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // day, startTime and endTime are written and read in this order, as int, long and long.
        dest.writeInt(this.day);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
    }

    protected LooperTimeResult(Parcel in) {
        this.day = in.readInt();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
    }

    public static final Parcelable.Creator<LooperTimeResult> CREATOR = new Parcelable.Creator<LooperTimeResult>() {
        @Override
        public LooperTimeResult createFromParcel(Parcel source) {
            return new LooperTimeResult(source);
        }

        @Override
        public LooperTimeResult[] newArray(int size) {
            return new LooperTimeResult[size];
        }
    };
}
