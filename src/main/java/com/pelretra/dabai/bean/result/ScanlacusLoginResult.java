/*
 * Carries a login response: a numeric code, a message, a token and the token's expiry as a string.
 * Parcel support lets the response pass between Android components. The write and read sides use
 * the same order, one int followed by three strings, and must change together.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanlacusLoginResult implements Parcelable {
    private int code;
    private String msg;
    private String token;
    private String expireTime;

    public ScanlacusLoginResult() {
    }

    public int getCode() {
        return code;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is code, msg, token, expireTime. The constructor below reads in exactly this
        // order, so a swap on one side would put the token into msg or expireTime.
        dest.writeInt(this.code);
        dest.writeString(this.msg);
        dest.writeString(this.token);
        dest.writeString(this.expireTime);
    }

    protected ScanlacusLoginResult(Parcel in) {
        this.code = in.readInt();
        this.msg = in.readString();
        this.token = in.readString();
        this.expireTime = in.readString();
    }

    /**
     * Parcel readers use this to rebuild instances. It delegates to the protected constructor.
     */
    public static final Parcelable.Creator<ScanlacusLoginResult> CREATOR = new Parcelable.Creator<ScanlacusLoginResult>() {
        @Override
        public ScanlacusLoginResult createFromParcel(Parcel source) {
            return new ScanlacusLoginResult(source);
        }

        @Override
        public ScanlacusLoginResult[] newArray(int size) {
            return new ScanlacusLoginResult[size];
        }
    };
}
