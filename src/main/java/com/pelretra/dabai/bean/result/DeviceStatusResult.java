/*
 * Holds an integer code, a message string and an optional nested StatusResult, and moves them
 * across an Android Parcel. writeToParcel writes the outer fields and then asks the nested
 * StatusResult to write its own six fields. The Parcel constructor, reached through CREATOR, reads
 * them back in the same order. Both levels depend on reads mirroring writes exactly, so adding or
 * reordering a field means changing writeToParcel and the Parcel constructor together.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceStatusResult implements Parcelable {

    private int code;
    private String msg;
    private StatusResult result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public StatusResult getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(StatusResult result) {
        this.result = result;
    }

    public DeviceStatusResult() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.msg);
        // writeParcelable records the class name before the content, so a null result is written
        // as a null marker and comes back null.
        dest.writeParcelable(this.result, flags);
    }

    protected DeviceStatusResult(Parcel in) {
        this.code = in.readInt();
        this.msg = in.readString();
        // The class loader lets readParcelable find StatusResult by the name written above and
        // call its CREATOR.
        this.result = in.readParcelable(StatusResult.class.getClassLoader());
    }

    /**
     * Android looks up this public static field named CREATOR when it rebuilds the object,
     * including when the object is read through readParcelable.
     */
    public static final Parcelable.Creator<DeviceStatusResult> CREATOR = new Parcelable.Creator<DeviceStatusResult>() {
        @Override
        public DeviceStatusResult createFromParcel(Parcel source) {
            return new DeviceStatusResult(source);
        }

        @Override
        public DeviceStatusResult[] newArray(int size) {
            return new DeviceStatusResult[size];
        }
    };

    /**
     * Nested device details; it parcels itself so the outer class can hand it to writeParcelable
     * and get it back with readParcelable.
     */
    public static class StatusResult implements Parcelable {

        private String device_id;
        private String model;
        private int hwv;
        private int swv;
        private boolean online;
        private String gateway;

        public String getDevice_id() {
            return device_id;
        }

        public String getGateway() {
            return gateway;
        }

        public int getHwv() {
            return hwv;
        }

        public String getModel() {
            return model;
        }

        public int getSwv() {
            return swv;
        }

        public boolean isOnline() {
            return online;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setGateway(String gateway) {
            this.gateway = gateway;
        }

        public void setHwv(int hwv) {
            this.hwv = hwv;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public void setSwv(int swv) {
            this.swv = swv;
        }


        public StatusResult() {

        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.device_id);
            dest.writeString(this.model);
            dest.writeInt(this.hwv);
            dest.writeInt(this.swv);
            // online is stored as one byte, true as 1 and false as 0; the read below treats any
            // non-zero byte as true.
            dest.writeByte(this.online ? (byte) 1 : (byte) 0);
            dest.writeString(this.gateway);
        }

        /**
         * Reads the six fields in the order writeToParcel wrote them; swapping the two int reads,
         * for instance, would silently exchange hwv and swv.
         */
        protected StatusResult(Parcel in) {
            this.device_id = in.readString();
            this.model = in.readString();
            this.hwv = in.readInt();
            this.swv = in.readInt();
            this.online = in.readByte() != 0;
            this.gateway = in.readString();
        }

        public static final Parcelable.Creator<StatusResult> CREATOR = new Parcelable.Creator<StatusResult>() {
            @Override
            public StatusResult createFromParcel(Parcel source) {
                return new StatusResult(source);
            }

            @Override
            public StatusResult[] newArray(int size) {
                return new StatusResult[size];
            }
        };
    }
}
