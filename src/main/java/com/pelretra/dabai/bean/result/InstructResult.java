/*
 * Holds one instruction or password record as a flat set of mostly string fields with plain
 * getters and setters, and moves it between Android components through Parcelable. getInitTime
 * derives a millisecond timestamp from the hexadecimal part of id after the first colon.
 * getInitDate and getLastEditTime turn timestamps into display strings with DateUtil's ALL_TIME
 * pattern. writeToParcel and the Parcel constructor share one fixed field order, and CREATOR is
 * the entry point the framework uses to rebuild instances from that stream.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelretra.btlib.bluetooth.BlueDataUtils;
import com.pelretra.utils.DateUtil;

import common.util.log.Logger;

import java.math.BigInteger;
import java.util.Date;

public class InstructResult implements Parcelable {

    /**
     * Boxed so it can be null, which is why it is parceled with writeValue/readValue rather than
     * writeLong/readLong.
     */
    private Long uuid;
    private String nowtime;
    private String btpw;
    private String phonenumber;
    private String btpassword;
    private String id;
    private String controltype;
    private String passwordtype;
    private String message;
    private String deviceid;
    private String status;
    private String pgroup;
    private String inviter;
    private String invitee;
    private String timelimit;
    private String mode;
    private String type;
    /**
     * A raw long, unlike the string time fields; it is parceled with writeLong and stays 0 when
     * never set.
     */
    private long createtime;
    private int packagemode;
    private String password;
    private String passwordcontroltype;
    /**
     * Milliseconds passed straight to new Date in getLastEditTime, so the default 0 formats as the
     * epoch instant.
     */
    private long edittime;
    private String nickname;
    private String starttime;
    private String endtime;
    private String looptime;
    private String times;
    private String operate;
    /**
     * Written last in writeToParcel and read last in the Parcel constructor; the long constructor
     * has no parameter for it, so only setList or unparceling fills it.
     */
    private String list;
    /**
     * 格式化后的id时间，失败时返回null
     */
    public String getInitDate() {

        // Any exception thrown while formatting is logged and turned into the null returned below.
        try {
            // getInitTime returns 0 on its own failures, so a malformed id still gets here and
            // formats as epoch millisecond 0; null appears only when formatDate itself throws.
            return DateUtil.formatDate(new Date(getInitTime()),
                    DateUtil.DatePattern.ALL_TIME);
        } catch (Exception e) {
            Logger.error("NBInstructResult", "getInitDate" + e.getMessage());
        }
        return null;
    }
    public String getBtpassword() {
        return btpassword;
    }

    public void setBtpassword(String btpassword) {
        this.btpassword = btpassword;
    }

    public String getBtpw() {
        return btpw;
    }

    public void setBtpw(String btpw) {
        this.btpw = btpw;
    }

    public String getControltype() {
        return controltype;
    }

    public void setControltype(String controltype) {
        this.controltype = controltype;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public long getEdittime() {
        return edittime;
    }
    public String getLastEditTime	() {
        // There is no try/catch here, unlike getInitDate, so an exception from DateUtil reaches
        // the caller.
        return DateUtil.formatDate(new Date(edittime),
                DateUtil.DatePattern.ALL_TIME);
    }
    public void setEdittime(long edittime) {
        this.edittime = edittime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    /**
     * 从id冒号后的十六进制部分解析出的时间，失败时返回0
     */
    public long getInitTime() {
        // A null or empty id returns 0 before split, which would throw on null.
        if (TextUtils.isEmpty(id))
            return 0;
        // Only times[1] is used, so for "x:0100:y" the third piece is ignored; "x" or "x:" splits
        // to a single element (trailing empty strings are dropped) and returns 0.
        String[] times = id.split(":");
        if (times.length < 2)
            return 0;
        try {
            // Hex-to-byte conversion is delegated to BlueDataUtils; anything it throws is caught
            // below and ends as 0.
            byte[] s = BlueDataUtils.HexStringToBytes(times[1]);
            // BigInteger reads the bytes as big-endian two's complement, so {0x01, 0x00} gives 256
            // and a first byte of 0x80 or more gives a negative number; longValue keeps only the
            // low 64 bits when more than eight bytes arrive, and an empty array makes BigInteger
            // throw, which also ends as 0.
            return new BigInteger(s).longValue();
        } catch (Exception e) {
            Logger.error("NBInstructResult", "getInitTime" + e.getMessage());
        }
        return 0;
    }
    public String getInvitee() {
        return invitee;
    }

    public void setInvitee(String invitee) {
        this.invitee = invitee;
    }

    public String getInviter() {
        return inviter;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public String getLooptime() {
        return looptime;
    }

    public void setLooptime(String looptime) {
        this.looptime = looptime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNowtime() {
        return nowtime;
    }

    public void setNowtime(String nowtime) {
        this.nowtime = nowtime;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public int getPackagemode() {
        return packagemode;
    }

    public void setPackagemode(int packagemode) {
        this.packagemode = packagemode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPasswordcontroltype() {
        return passwordcontroltype;
    }

    public void setPasswordcontroltype(String passwordcontroltype) {
        this.passwordcontroltype = passwordcontroltype;
    }

    public String getPasswordtype() {
        return passwordtype;
    }

    public void setPasswordtype(String passwordtype) {
        this.passwordtype = passwordtype;
    }

    public String getPgroup() {
        return pgroup;
    }

    public void setPgroup(String pgroup) {
        this.pgroup = pgroup;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTimelimit() {
        return timelimit;
    }

    public void setTimelimit(String timelimit) {
        this.timelimit = timelimit;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getUuid() {
        return uuid;
    }

    public void setUuid(Long uuid) {
        this.uuid = uuid;
    }

    public InstructResult() {

    }

    /**
     * Arguments are positional and many neighbouring ones are Strings, so call sites must follow
     * this exact order; status and list are not parameters and keep their defaults.
     */
    public InstructResult(Long uuid, String nowtime, String btpw,
                          String phonenumber, String btpassword,
                          String id, String controltype,
                          String passwordtype, String message,
                          String deviceid, String pgroup,
                          String inviter, String invitee, String timelimit,
                          String mode, String type, long createtime, int packagemode,
                          String password, String passwordcontroltype, long edittime,
                          String nickname, String starttime, String endtime, String looptime,
                          String times, String operate
    ) {
        this.uuid = uuid;
        this.nowtime = nowtime;
        this.btpw = btpw;
        this.phonenumber = phonenumber;
        this.btpassword = btpassword;
        this.id = id;
        this.controltype = controltype;
        this.passwordtype = passwordtype;
        this.message = message;
        this.deviceid = deviceid;
        this.pgroup = pgroup;
        this.inviter = inviter;
        this.invitee = invitee;
        this.timelimit = timelimit;
        this.mode = mode;
        this.type = type;
        this.createtime = createtime;
        this.packagemode = packagemode;
        this.password = password;
        this.passwordcontroltype = passwordcontroltype;
        this.edittime = edittime;
        this.nickname = nickname;
        this.starttime = starttime;
        this.endtime = endtime;
        this.looptime = looptime;
        this.times = times;
        this.operate = operate;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the written values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is a contract: the Parcel constructor reads the same 29 values in the
        // same sequence, and any field added, removed or moved must change both places identically
        // or every later read picks up the wrong value; writeValue tags the value with its type,
        // so a null uuid round-trips as null.
        dest.writeValue(this.uuid);
        dest.writeString(this.nowtime);
        dest.writeString(this.btpw);
        dest.writeString(this.phonenumber);
        dest.writeString(this.btpassword);
        dest.writeString(this.id);
        dest.writeString(this.controltype);
        dest.writeString(this.passwordtype);
        dest.writeString(this.message);
        dest.writeString(this.deviceid);
        dest.writeString(this.status);
        dest.writeString(this.pgroup);
        dest.writeString(this.inviter);
        dest.writeString(this.invitee);
        dest.writeString(this.timelimit);
        dest.writeString(this.mode);
        dest.writeString(this.type);
        // createtime, packagemode and edittime use typed primitive writes that must line up with
        // readLong, readInt and readLong in the constructor, or all following strings are misread.
        dest.writeLong(this.createtime);
        dest.writeInt(this.packagemode);
        dest.writeString(this.password);
        dest.writeString(this.passwordcontroltype);
        dest.writeLong(this.edittime);
        dest.writeString(this.nickname);
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        dest.writeString(this.looptime);
        dest.writeString(this.times);
        dest.writeString(this.operate);
        dest.writeString(this.list);
    }

    protected InstructResult(Parcel in) {
        // readValue returns Object, hence the cast; it yields null when writeValue stored null.
        this.uuid = (Long) in.readValue(Long.class.getClassLoader());
        this.nowtime = in.readString();
        this.btpw = in.readString();
        this.phonenumber = in.readString();
        this.btpassword = in.readString();
        this.id = in.readString();
        this.controltype = in.readString();
        this.passwordtype = in.readString();
        this.message = in.readString();
        this.deviceid = in.readString();
        this.status = in.readString();
        this.pgroup = in.readString();
        this.inviter = in.readString();
        this.invitee = in.readString();
        this.timelimit = in.readString();
        this.mode = in.readString();
        this.type = in.readString();
        this.createtime = in.readLong();
        this.packagemode = in.readInt();
        this.password = in.readString();
        this.passwordcontroltype = in.readString();
        this.edittime = in.readLong();
        this.nickname = in.readString();
        this.starttime = in.readString();
        this.endtime = in.readString();
        this.looptime = in.readString();
        this.times = in.readString();
        this.operate = in.readString();
        this.list = in.readString();
    }

    /**
     * Android finds this static field by name to unparcel the class; createFromParcel delegates to
     * the protected Parcel constructor.
     */
    public static final Creator<InstructResult> CREATOR = new Creator<InstructResult>() {
        @Override
        public InstructResult createFromParcel(Parcel source) {
            return new InstructResult(source);
        }

        @Override
        public InstructResult[] newArray(int size) {
            // Returns an array of nulls sized for the framework to fill.
            return new InstructResult[size];
        }
    };
}
