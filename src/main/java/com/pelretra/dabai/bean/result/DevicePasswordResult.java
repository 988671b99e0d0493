/*
 * Holds one credential entry of a device, with its validity window and usage fields, all as
 * strings. DeviceResult keeps separate maps of these for the digital, fingerprint, NFC, ID and
 * face kinds. An instance is built empty, from the eleven-argument constructor, or from a Parcel.
 * writeToParcel and the Parcel constructor walk the same fifteen values in the same order, so a
 * new field has to be added at the same position in both.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

public class DevicePasswordResult implements Parcelable {

    private Long uid;
    private String deviceid;
    private String password;//为卡号，或者指纹id的标识序号
    private String nickname;//三个字符的传输，编号ID
    private String username;//手机号或人脸对应的用户id，用于校验权限
    private String type;
    private String looptime;
    private String starttime;
    private String endtime;
    private String times;
    private String usage;
    private String passwordid;//生成密码后，服务器返回的passwordid
    private boolean show;//显示键盘用

    private int status;//生成状态
    private InstructResult instructResult;//结果

    public DevicePasswordResult() {
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getLooptime() {
        return looptime;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPassword() {
        return password;
    }

    public String getPasswordid() {
        return passwordid;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getTimes() {
        return times;
    }

    public String getType() {
        return type;
    }

    public Long getUid() {
        return uid;
    }

    public String getUsage() {
        return usage;
    }

    public String getUsername() {
        return username;
    }

    public boolean isShow() {
        return show;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setLooptime(String looptime) {
        this.looptime = looptime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordid(String passwordid) {
        this.passwordid = passwordid;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // uid is a boxed Long that may be null, so it goes through writeValue, which records a
        // type tag and accepts null, instead of writeLong.
        dest.writeValue(this.uid);
        dest.writeString(this.deviceid);
        dest.writeString(this.password);
        dest.writeString(this.nickname);
        dest.writeString(this.username);
        dest.writeString(this.type);
        dest.writeString(this.looptime);
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        dest.writeString(this.times);
        dest.writeString(this.usage);
        dest.writeString(this.passwordid);
        // show is encoded as a single byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte(this.show ? (byte) 1 : (byte) 0);
        dest.writeInt(this.status);
        // writeParcelable writes the nested result together with its class name, and a null
        // instructResult reads back as null.
        dest.writeParcelable(this.instructResult, flags);
    }

    /**
     * This constructor leaves passwordid, show, status and instructResult at their defaults (null,
     * false, 0, null), and passwordid can be filled later through setPasswordid.
     */
    public DevicePasswordResult(Long uid, String deviceid, String password, String nickname, String username, String type,
                                String looptime, String starttime, String endtime, String times, String usage) {
        this.uid = uid;
        this.deviceid = deviceid;
        this.password = password;
        this.nickname = nickname;
        this.username = username;
        this.type = type;
        this.looptime = looptime;
        this.starttime = starttime;
        this.endtime = endtime;
        this.times = times;
        this.usage = usage;
    }

    protected DevicePasswordResult(Parcel in) {
        // Reads must mirror writeToParcel exactly; readValue returns the Long or the null written
        // by writeValue, hence the cast.
        this.uid = (Long) in.readValue(Long.class.getClassLoader());
        this.deviceid = in.readString();
        this.password = in.readString();
        this.nickname = in.readString();
        this.username = in.readString();
        this.type = in.readString();
        this.looptime = in.readString();
        this.starttime = in.readString();
        this.endtime = in.readString();
        this.times = in.readString();
        this.usage = in.readString();
        this.passwordid = in.readString();
        this.show = in.readByte() != 0;
        this.status = in.readInt();
        // InstructResult's class loader lets readParcelable find that class's CREATOR when it
        // unpacks the nested object.
        this.instructResult = in.readParcelable(InstructResult.class.getClassLoader());
    }

    /**
     * CREATOR hands off to the protected Parcel constructor, and newArray only allocates a typed
     * array of the requested size.
     */
    public static final Creator<DevicePasswordResult> CREATOR = new Creator<DevicePasswordResult>() {
        @Override
        public DevicePasswordResult createFromParcel(Parcel source) {
            return new DevicePasswordResult(source);
        }

        @Override
        public DevicePasswordResult[] newArray(int size) {
            return new DevicePasswordResult[size];
        }
    };
}
