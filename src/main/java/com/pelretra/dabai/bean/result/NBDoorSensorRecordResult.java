/*
 * Holds one door-sensor device's id, device type and list of log records, and carries them between
 * Android components as a Parcelable. The outer writeToParcel writes the id, the type and then the
 * list; the Parcel constructor reads them back in that order and rebuilds each entry through
 * LogRecord.CREATOR. Each LogRecord holds the fields of one report and derives two times from
 * them: getCreateTime parses devtime as a millisecond count, and getCreateTimeID reduces that
 * value to its ONLY_DAY form through DateUtil. Writing and reading must keep the same field order
 * at both levels, or every later field is read into the wrong slot.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelretra.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;

public class NBDoorSensorRecordResult implements Parcelable {
    String _id;
    String devicetype;
    ArrayList<LogRecord> loglist;

    /**
     * No-argument constructor leaves all three fields null, so getLoglist returns null until
     * setLoglist is called or the object is rebuilt from a Parcel.
     */
    public NBDoorSensorRecordResult() {
    }

    public String getDevicetype() {
        return devicetype;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller show up in this
     * object.
     */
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
    /**
     * One report from the device; unset fields stay 0 or null, and all of them travel through the
     * Parcel, including the ones with no getter or setter.
     */
    public static class LogRecord implements Parcelable {
        // 布防
        private int arming;
        //报警信息详情
          private  String  alarmInfo;
        // 设备时间
        private  String  devtime;
        //报警与否
          private  int    alarm;
        private  int ver;
        //复位信息
        private  int rst;
        private  int speaker;
        //重试次数
        private  int retry;
        // 时间
        private  String  time;
        //设备编号
        private  String   sn  ;
        // 上报类型
        private  int   type;
        //基站编号
          private int ci ;
        //信号强度
          private int rssi ;
          private int txerr;
          private int duration;
          private int interval;
        //状态
          private String state;
        //复位原因
          private int reason ;
        private String ip;
        //唤醒次数
        private int wakeup ;
        //发送次数
        private int tx;
        //信号强度
        private int rsrp  ;
          //sim卡号
        private String iccid;
        //撤防
          private String disarming;
        //上次上报故障
          private String lasterr;
          private int open;
          //sensor
          private int sensor;
          private String dkey;
          private int snr;
          private String imsi;
        //电量
          private double battery;

          private String msg;

        public  LogRecord() {
        }
        public int getAlarm() {
            return alarm;
        }

        public String getAlarmInfo() {
            return alarmInfo;
        }

        public int getArming() {
            return arming;
        }

        public double getBattery() {
            return battery;
        }

        public int getCi() {
            return ci;
        }

        /**
         * Gated on time being non-null, but the value parsed is devtime; if time is null, or
         * devtime is null or not a decimal integer, 0 is returned. For example, a devtime of
         * "1500" with time set gives 1500, and "15a0" gives 0.
         */
        public long getCreateTime() {
            if (time != null) {
                try {
                    return Long.parseLong(devtime);
                } catch (Exception e) {
                    // The parse failure is printed and swallowed, and control falls through to
                    // return 0.
                    e.printStackTrace();
                }
            }
            return 0;
        }



        /**
         * Turns getCreateTime into a Date, formats it with the ONLY_DAY pattern and parses that
         * text back, so any part of the time the pattern leaves out is dropped and records from
         * the same day give the same value. If time is set but devtime fails to parse,
         * getCreateTime gives 0 and the result is the ONLY_DAY form of millisecond 0, not 0
         * itself.
         */
        public long getCreateTimeID() {
            if (time != null) {
                try {
                    long date = getCreateTime();
                    return DateUtil.parseDate(DateUtil.formatDate(new Date(date), DateUtil.DatePattern.ONLY_DAY), DateUtil.DatePattern.ONLY_DAY).getTime();
                } catch (Exception e) {
                    // Any exception from the DateUtil round trip is printed here and the method
                    // returns 0.
                    e.printStackTrace();
                }
            }
            return 0;
        }

        public String getDevtime() {
            return devtime;
        }

        public String getDisarming() {
            return disarming;
        }

        public String getDkey() {
            return dkey;
        }

        public int getDuration() {
            return duration;
        }

        public String getIccid() {
            return iccid;
        }

        public String getImsi() {
            return imsi;
        }

        public int getInterval() {
            return interval;
        }

        public String getIp() {
            return ip;
        }

        public String getLasterr() {
            return lasterr;
        }

        public String getMsg() {
            return msg;
        }

        public int getOpen() {
            return open;
        }

        public int getReason() {
            return reason;
        }

        public int getRetry() {
            return retry;
        }

        public int getRsrp() {
            return rsrp;
        }

        public int getRssi() {
            return rssi;
        }

        public int getRst() {
            return rst;
        }

        public int getSensor() {
            return sensor;
        }

        public String getSn() {
            return sn;
        }

        public int getSnr() {
            return snr;
        }

        public int getSpeaker() {
            return speaker;
        }

        public String getState() {
            return state;
        }

        public String getTime() {
            return time;
        }

        public int getTx() {
            return tx;
        }

        public int getTxerr() {
            return txerr;
        }

        public int getType() {
            return type;
        }

        public int getVer() {
            return ver;
        }

        public int getWakeup() {
            return wakeup;
        }

        public void setAlarm(int alarm) {
            this.alarm = alarm;
        }

        public void setAlarmInfo(String alarmInfo) {
            this.alarmInfo = alarmInfo;
        }

        public void setArming(int arming) {
            this.arming = arming;
        }

        public void setBattery(double battery) {
            this.battery = battery;
        }

        public void setCi(int ci) {
            this.ci = ci;
        }

        public void setDevtime(String devtime) {
            this.devtime = devtime;
        }

        public void setDisarming(String disarming) {
            this.disarming = disarming;
        }

        public void setDkey(String dkey) {
            this.dkey = dkey;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setIccid(String iccid) {
            this.iccid = iccid;
        }

        public void setImsi(String imsi) {
            this.imsi = imsi;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setLasterr(String lasterr) {
            this.lasterr = lasterr;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setOpen(int open) {
            this.open = open;
        }

        public void setReason(int reason) {
            this.reason = reason;
        }

        public void setRetry(int retry) {
            this.retry = retry;
        }

        public void setRsrp(int rsrp) {
            this.rsrp = rsrp;
        }

        public void setRssi(int rssi) {
            this.rssi = rssi;
        }

        public void setRst(int rst) {
            this.rst = rst;
        }

        public void setSensor(int sensor) {
            this.sensor = sensor;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setSnr(int snr) {
            this.snr = snr;
        }

        public void setSpeaker(int speaker) {
            this.speaker = speaker;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTx(int tx) {
            this.tx = tx;
        }

        public void setTxerr(int txerr) {
            this.txerr = txerr;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setVer(int ver) {
            this.ver = ver;
        }

        public void setWakeup(int wakeup) {
            this.wakeup = wakeup;
        }

        /**
         * Returns 0 because none of the written fields is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes every field in a fixed order that the Parcel constructor below reads back one for
         * one; a new field has to go at the same position in both. writeString accepts null
         * strings, and battery is written as a double.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.arming);
            dest.writeString(this.devtime);
            dest.writeInt(this.alarm);
            dest.writeInt(this.ver);
            dest.writeInt(this.rst);
            dest.writeInt(this.speaker);
            dest.writeInt(this.retry);
            dest.writeString(this.time);
            dest.writeString(this.sn);
            dest.writeInt(this.type);
            dest.writeInt(this.ci);
            dest.writeInt(this.rssi);
            dest.writeInt(this.txerr);
            dest.writeInt(this.duration);
            dest.writeInt(this.interval);
            dest.writeString(this.state);
            dest.writeInt(this.reason);
            dest.writeString(this.ip);
            dest.writeInt(this.wakeup);
            dest.writeInt(this.tx);
            dest.writeInt(this.rsrp);
            dest.writeString(this.iccid);
            dest.writeString(this.disarming);
            dest.writeString(this.lasterr);
            dest.writeString(this.alarmInfo);
            dest.writeInt(this.open);
            dest.writeInt(this.sensor);
            dest.writeString(this.dkey);
            dest.writeInt(this.snr);
            dest.writeString(this.imsi);
            dest.writeDouble(this.battery);
            dest.writeString(this.msg);
        }

        /**
         * Reads fields in exactly the order writeToParcel wrote them; ints, strings and the double
         * must line up, or the values shift into the wrong fields.
         */
        protected LogRecord(Parcel in) {
            this.arming = in.readInt();
            this.devtime = in.readString();
            this.alarm = in.readInt();
            this.ver = in.readInt();
            this.rst = in.readInt();
            this.speaker = in.readInt();
            this.retry = in.readInt();
            this.time = in.readString();
            this.sn = in.readString();
            this.type = in.readInt();
            this.ci = in.readInt();
            this.rssi = in.readInt();
            this.txerr = in.readInt();
            this.duration = in.readInt();
            this.interval = in.readInt();
            this.state = in.readString();
            this.reason = in.readInt();
            this.ip = in.readString();
            this.wakeup = in.readInt();
            this.tx = in.readInt();
            this.rsrp = in.readInt();
            this.iccid = in.readString();
            this.disarming = in.readString();
            this.lasterr = in.readString();
            this.alarmInfo = in.readString();
            this.open = in.readInt();
            this.sensor = in.readInt();
            this.dkey = in.readString();
            this.snr = in.readInt();
            this.imsi = in.readString();
            this.battery = in.readDouble();
            this.msg = in.readString();
        }

        /**
         * Parcelable factory used by the outer class's createTypedArrayList to rebuild each
         * record.
         */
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeTypedList writes the element count and then each record through its own writeToParcel;
     * a null list is written as -1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.devicetype);
        dest.writeTypedList(this.loglist);
    }

    /**
     * Mirrors writeToParcel; createTypedArrayList returns null when the count written was -1, so a
     * null loglist stays null.
     */
    protected NBDoorSensorRecordResult(Parcel in) {
        this._id = in.readString();
        this.devicetype = in.readString();
        this.loglist = in.createTypedArrayList(LogRecord.CREATOR);
    }

    /**
     * Factory Android uses to rebuild this object or to allocate arrays of it when unparcelling.
     */
    public static final Creator<NBDoorSensorRecordResult> CREATOR = new Creator<NBDoorSensorRecordResult>() {
        @Override
        public NBDoorSensorRecordResult createFromParcel(Parcel source) {
            return new NBDoorSensorRecordResult(source);
        }

        @Override
        public NBDoorSensorRecordResult[] newArray(int size) {
            return new NBDoorSensorRecordResult[size];
        }
    };
}
