/*
 * Holds payment order parameters as plain strings, filled by name from JSON through Gson with one
 * field renamed. The fields fall into two naming styles, appid/partnerid/prepayid/package/noncestr
 * and app_id/biz_content/sign_type/notify_url, alongside method, orderstr, timestamp, sign,
 * version and charset. The object is parcelled so it can move between Android components, and no
 * field is checked or derived.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PayOrderResult implements Parcelable {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * "package" is a reserved word in Java, so the JSON key is mapped onto packageX.
     */
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String orderstr;
    private String method;
    private String timestamp;
    /**
     * A separate field from appid; the two are read from different JSON keys and kept apart.
     */
    private String app_id;
    private String biz_content;
    private String sign;
    private String version;
    private String charset;
    private String sign_type;
    private String notify_url;

    public PayOrderResult() {
    }

    public String getApp_id() {
        return app_id;
    }

    public String getAppid() {
        return appid;
    }

    public String getBiz_content() {
        return biz_content;
    }

    public String getCharset() {
        return charset;
    }

    public String getMethod() {
        return method;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getOrderstr() {
        return orderstr;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getSign_type() {
        return sign_type;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getVersion() {
        return version;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setBiz_content(String biz_content) {
        this.biz_content = biz_content;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setOrderstr(String orderstr) {
        this.orderstr = orderstr;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order differs from the field declaration order; only matching the read order in
     * the Parcel constructor matters, so both lists change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.method);
        dest.writeString(this.app_id);
        dest.writeString(this.charset);
        dest.writeString(this.version);
        dest.writeString(this.sign_type);
        dest.writeString(this.timestamp);
        dest.writeString(this.notify_url);
        dest.writeString(this.biz_content);
        dest.writeString(this.orderstr);
        dest.writeString(this.sign);
        dest.writeString(this.appid);
        dest.writeString(this.noncestr);
        dest.writeString(this.packageX);
        dest.writeString(this.partnerid);
        dest.writeString(this.prepayid);
    }

    /**
     * Reads the fifteen strings in exactly the order writeToParcel wrote them; a mismatch would
     * silently swap values such as sign and appid.
     */
    protected PayOrderResult(Parcel in) {
        this.method = in.readString();
        this.app_id = in.readString();
        this.charset = in.readString();
        this.version = in.readString();
        this.sign_type = in.readString();
        this.timestamp = in.readString();
        this.notify_url = in.readString();
        this.biz_content = in.readString();
        this.orderstr = in.readString();
        this.sign = in.readString();
        this.appid = in.readString();
        this.noncestr = in.readString();
        this.packageX = in.readString();
        this.partnerid = in.readString();
        this.prepayid = in.readString();
    }

    /**
     * Factory Android uses to rebuild the order, or to allocate arrays of it, when unparcelling.
     */
    public static final Creator<PayOrderResult> CREATOR = new Creator<PayOrderResult>() {
        @Override
        public PayOrderResult createFromParcel(Parcel source) {
            return new PayOrderResult(source);
        }

        @Override
        public PayOrderResult[] newArray(int size) {
            return new PayOrderResult[size];
        }
    };
}
