/*
 * Wraps a response with a code, a message, a source string and a list of ResultBean entries. Each
 * entry pairs an attr name with a boolean value. The list is sent with writeList and readList,
 * which record each element's class so that readList can restore ResultBean with its class loader.
 * The outer write and read order is code, msg, source, result, and the two sides must match.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SensorSilentResult implements Parcelable {
    private int code;
    private String msg;
    private String source;
    private List<ResultBean> result;

    public SensorSilentResult() {
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public String getSource() {
        return source;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.msg);
        dest.writeString(this.source);
        // writeList tags each element with its type. For Parcelable entries the tag includes the
        // class name, which is why the reader supplies ResultBean's class loader.
        dest.writeList(this.result);
    }

    protected SensorSilentResult(Parcel in) {
        this.code = in.readInt();
        this.msg = in.readString();
        this.source = in.readString();
        // readList adds into an existing list, so a fresh ArrayList must be created first. As a
        // result, result is never null after unparceling: a list that was null when written comes
        // back empty.
        this.result = new ArrayList<ResultBean>();
        in.readList(this.result, ResultBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<SensorSilentResult> CREATOR = new Parcelable.Creator<SensorSilentResult>() {
        @Override
        public SensorSilentResult createFromParcel(Parcel source) {
            return new SensorSilentResult(source);
        }

        @Override
        public SensorSilentResult[] newArray(int size) {
            return new SensorSilentResult[size];
        }
    };

    public static class ResultBean implements Parcelable {
        private String attr;
        private boolean value;

        public ResultBean() {
        }

        public String getAttr() {
            return attr;
        }

        public boolean isValue() {
            return value;
        }

        public void setAttr(String attr) {
            this.attr = attr;
        }

        public void setValue(boolean value) {
            this.value = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.attr);
            // The boolean is stored as a byte, 1 for true and 0 for false. The constructor treats
            // any non-zero byte as true.
            dest.writeByte(this.value ? (byte) 1 : (byte) 0);
        }

        protected ResultBean(Parcel in) {
            this.attr = in.readString();
            this.value = in.readByte() != 0;
        }

        /**
         * The unqualified Creator resolves to Parcelable.Creator because ResultBean implements
         * Parcelable.
         */
        public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel source) {
                return new ResultBean(source);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };
    }
}
