/*
 * Decodes a 48-byte door-open record into phone, signal, opening time, unlock mode, power type,
 * device id and a hex password string, and moves the same seven fields through a Parcel. The byte
 * constructor reads the fields strictly in wire order from one buffer, so each field's offset
 * depends on every read before it. Changing one width therefore shifts all later fields. The
 * Parcel constructor must read the fields back in the same order that writeToParcel writes them.
 */
package com.pelretra.btlib.bean.btresult;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelretra.btlib.bluetooth.BlueDataUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.math.BigInteger;

public class NBopenDoorResult implements Parcelable {

    private String userPhone;//用户手机号
    private int signal;//电池电压 范围从 0-100
    private long openingTime;//开门时间
    private int unlockingMode;// 0 是普通开锁， 1 是开锁密码
    private int powerInformation;//0 2G 1 NB-IOT
    private String deviceId;//设备 id
    private String doorOpeningPassword;//开门密码

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public long getOpeningTime() {
        return openingTime;
    }

    public void setOpeningTime(long openingTime) {
        this.openingTime = openingTime;
    }

    public int getUnlockingMode() {
        return unlockingMode;
    }

    public void setUnlockingMode(int unlockingMode) {
        this.unlockingMode = unlockingMode;
    }

    public int getPowerInformation() {
        return powerInformation;
    }

    public void setPowerInformation(int powerInformation) {
        this.powerInformation = powerInformation;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDoorOpeningPassword() {
        return doorOpeningPassword;
    }

    public void setDoorOpeningPassword(String doorOpeningPassword) {
        this.doorOpeningPassword = doorOpeningPassword;
    }

    public NBopenDoorResult(byte[] reads) {
        // The widths add up to 11 + 1 + 4 + 1 + 1 + 20 + 10 = 48. Null or shorter input leaves
        // strings null and numbers zero, and extra trailing bytes are ignored.
        if(reads==null||reads.length<48){
            return;
        }
        ByteBuf byteBuf=Unpooled.buffer();
        byteBuf.writeBytes(reads);
        userPhone=new String(byteBuf.readBytes(11).array());
        // Read as a signed byte, so a byte of 0xFF yields -1, not 255.
        signal=byteBuf.readByte();
        byte[] openingTime_bytes=byteBuf.readBytes(4).array();
        // BigInteger treats the four bytes as big-endian two's complement. For example, 00 00 01
        // 00 gives 256, while a leading byte of 0x80 or above gives a negative number: 80 00 00 00
        // gives -2147483648.
        BigInteger bigInteger = new BigInteger(openingTime_bytes);
        long openingTime_long = bigInteger.longValue();
        openingTime=openingTime_long;
        // This flag and the next one are also read as signed single bytes.
        unlockingMode=byteBuf.readByte();
        powerInformation=byteBuf.readByte();
        byte[] idff=byteBuf.readBytes(20).array();
        deviceId=BlueDataUtils.getStringFromByte(idff);
        // The last ten bytes, offsets 38 to 47, are passed to BlueDataUtils.bytesToHexString
        // instead of being decoded as text.
        doorOpeningPassword=BlueDataUtils.bytesToHexString(byteBuf.readBytes(10).array());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userPhone);
        dest.writeInt(this.signal);
        // Written as a long even though only four bytes were decoded, so the Parcel form keeps the
        // sign-extended value.
        dest.writeLong(this.openingTime);
        dest.writeInt(this.unlockingMode);
        dest.writeInt(this.powerInformation);
        dest.writeString(this.deviceId);
        dest.writeString(this.doorOpeningPassword);
    }

    protected NBopenDoorResult(Parcel in) {
        this.userPhone = in.readString();
        this.signal = in.readInt();
        this.openingTime = in.readLong();
        this.unlockingMode = in.readInt();
        this.powerInformation = in.readInt();
        this.deviceId = in.readString();
        this.doorOpeningPassword = in.readString();
    }

    public static final Parcelable.Creator<NBopenDoorResult> CREATOR = new Parcelable.Creator<NBopenDoorResult>() {
        @Override
        public NBopenDoorResult createFromParcel(Parcel source) {
            return new NBopenDoorResult(source);
        }

        @Override
        public NBopenDoorResult[] newArray(int size) {
            return new NBopenDoorResult[size];
        }
    };

    @Override
    public String toString() {
        return "NBopenDoorResult{" +
                "userPhone='" + userPhone + '\'' +
                ", signal='" + signal + '\'' +
                ", openingTime=" + openingTime +
                ", unlockingMode=" + unlockingMode +
                ", powerInformation=" + powerInformation +
                ", deviceId='" + deviceId + '\'' +
                ", doorOpeningPassword='" + doorOpeningPassword + '\'' +
                '}';
    }
}
