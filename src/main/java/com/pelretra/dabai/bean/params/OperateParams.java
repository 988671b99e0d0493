/*
 * Holds a large set of optional settings as String fields, each behind a plain getter and setter,
 * and carries them between Android components as a Parcelable. One field also gets its own Gson
 * JSON key. Every value, numeric flags and times included, stays text and is stored and returned
 * without any check or conversion. A caller fills only the fields it needs and leaves the rest
 * null. writeToParcel and the Parcel constructor must list the same fields in the same order,
 * which differs from the declaration order.
 */
package com.pelretra.dabai.bean.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OperateParams implements Parcelable {
    private String password;//动态密码、临时密码、一次性密码
    private String workmode;//工作模式：0-正常，1-锁门，2-超级用户，3-屏蔽
    private String duration;//关门时延
    private String compel;//是否绕过非法占用
    private String firmwaresetting;// 对黑板的操作，0 为空闲模式（擦板）， 1 为获取固件信息，2 为重置设备 3 为升级固件包

    private String btpassword;// 1111	String	蓝牙Android端上传的第一个开锁密码,其他平台此字段可不填写
    private String btopenpassword;//222	String	蓝牙Android端上传的第二个开锁密码,其他平台此字段可不填写
    private String pgroup;//guest	String	用户组：管理员：super，客人：guest
    private String deviceid;// 保留字段	String
    private String operate;
    private String token;
    private String agree;
    private String type;
    private String hour;
    private String sharepassword;
    private String phonenumber;
    private String nickname;
    /**
     * Held as text here; nothing in this class turns it into a number or a time.
     */
    private String times;
    private String ccode;
    private String starttime;
    private String endtime;
    private String openpassword;
    private String opentype;
    private String looptime;

    //蓝牙更新批量固件
    private String editplatform;//1	String	格式化蓝牙数据的平台所在系统，1：android，0:苹果
    private String editdatasize;//6	String	一次增加的蓝牙数据条数

    private String targettype;
    private String alert;//是否需要对该事件的产生而发出警报
    private String target; // 需要监听的目标token	String
    private String roomid;// 房间ID号	String	门锁或门铃绑定了用户之间的房间ID号
    private String refusetime;// 黑板呼叫最大等待时间	String
    private String name;//	String	昵称
    @SerializedName("switch")
    private String _switch;// 是否是加密	String	主要用与查询默认是 0 不加密，1 为加密
    private String alarm;//alarm	开启或关闭门锁防撬栓， 0 为关，1为开， 如果不填，默认为 0；当开启防撬栓， 30 秒之内门锁的门或手柄动作将会触发防撬栓
    private String secretcode;//Secretcode	String	多重验证的验证码
    private String firmwareversion;
    private String crypttype;//0	String	蓝牙通信是否加密标志位；0:无加密操作，1:有加密操作
    private String nblockmode;//nblockmode	String	非阻塞模式的类型0 为 https 模式 ，1 为 socket 模式，不填则默认为 0
    private String limit;//限制
    private String offset;
    /**
     * 添加记录类型
     * 1为普通的蓝牙传入
     * 2为Wi-Fi蓝牙传入
     * 3为Wi-Fi传入，该模式只在下发指令的时候有，添加记录的时候没有该种类型
     */
    private String addtype;

    /**
     * Each accessor from here on reads or stores the field reference directly. A setter takes null
     * or any text, so values such as workmode or alarm are never checked against the codes listed
     * beside their fields.
     */
    public String getLimit() {
        return limit;
    }

    /**
     * limit and offset stay text; nothing here checks that they parse as numbers.
     */
    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getNblockmode() {
        return nblockmode;
    }

    public void setNblockmode(String nblockmode) {
        this.nblockmode = nblockmode;
    }

    public String getAddtype() {
        return addtype;
    }

    public void setAddtype(String addtype) {
        this.addtype = addtype;
    }

    /**
     * 人脸照片密码 标志位
     * 1人脸2密码
     */
    private String facepasswordtype;

    /**
     * facepasswordtype is declared among the accessors, but its position changes nothing: Gson
     * matches fields by name, and the Parcel layout follows writeToParcel, not the declaration
     * order.
     */
    public String getFacepasswordtype() {
        return facepasswordtype;
    }

    public void setFacepasswordtype(String facepasswordtype) {
        this.facepasswordtype = facepasswordtype;
    }

    public String getAlarm() {
        return alarm;
    }

    public void setAlarm(String alarm) {
        this.alarm = alarm;
    }

    public String getFirmwareversion() {
        return firmwareversion;
    }

    public void setFirmwareversion(String firmwareversion) {
        this.firmwareversion = firmwareversion;
    }

    public String getSecretcode() {
        return secretcode;
    }

    public void setSecretcode(String secretcode) {
        this.secretcode = secretcode;
    }

    public String getRefusetime() {
        return refusetime;
    }

    public void setRefusetime(String refusetime) {
        this.refusetime = refusetime;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getTargettype() {
        return targettype;
    }

    public void setTargettype(String targettype) {
        this.targettype = targettype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * Like the other numeric-looking fields, editdatasize is returned exactly as set, so any
     * parsing is left to the caller.
     */
    public String getEditdatasize() {
        return editdatasize;
    }

    public void setEditdatasize(String editdatasize) {
        this.editdatasize = editdatasize;
    }

    public String getEditplatform() {
        return editplatform;
    }

    public void setEditplatform(String editplatform) {
        this.editplatform = editplatform;
    }

    public String getPgroup() {
        return pgroup;
    }

    public void setPgroup(String pgroup) {
        this.pgroup = pgroup;
    }

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public String getLooptime() {
        return looptime;
    }

    public void setLooptime(String looptime) {
        this.looptime = looptime;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getBtpassword() {
        return btpassword;
    }

    public void setBtpassword(String btpassword) {
        this.btpassword = btpassword;
    }

    public String getBtopenpassword() {
        return btopenpassword;
    }

    public void setBtopenpassword(String btopenpassword) {
        this.btopenpassword = btopenpassword;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    /**
     * The accessor names keep the underscore of the Java field, while the JSON key stays "switch".
     */
    public String get_switch() {
        return _switch;
    }

    public void set_switch(String _switch) {
        this._switch = _switch;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getCrypttype() {
        return crypttype;
    }

    public void setCrypttype(String crypttype) {
        this.crypttype = crypttype;
    }

    public String getSharepassword() {
        return sharepassword;
    }

    public void setSharepassword(String sharepassword) {
        this.sharepassword = sharepassword;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public String getOpenpassword() {
        return openpassword;
    }

    public void setOpenpassword(String openpassword) {
        this.openpassword = openpassword;
    }

    public String getOpentype() {
        return opentype;
    }

    public void setOpentype(String opentype) {
        this.opentype = opentype;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAgree() {
        return agree;
    }

    public void setAgree(String agree) {
        this.agree = agree;
    }


    /**
     * Leaves every field null. With Gson's default settings, null fields are left out of the JSON
     * it writes, so only the fields a caller set appear there.
     */
    public OperateParams() {
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getWorkmode() {
        return workmode;
    }

    public void setWorkmode(String workmode) {
        this.workmode = workmode;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCompel() {
        return compel;
    }

    public void setCompel(String compel) {
        this.compel = compel;
    }

    public String getFirmwaresetting() {
        return firmwaresetting;
    }

    public void setFirmwaresetting(String firmwaresetting) {
        this.firmwaresetting = firmwaresetting;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 37 strings in a fixed order that starts with btpassword rather than with the
        // first declared field. A new field must be written here and read in the Parcel
        // constructor at the same position. writeString takes null, and readString returns it as
        // null.
        dest.writeString(btpassword);
        dest.writeString(btopenpassword);
        dest.writeString(pgroup);
        dest.writeString(workmode);
        dest.writeString(duration);
        dest.writeString(deviceid);
        dest.writeString(operate);
        dest.writeString(token);
        dest.writeString(agree);
        dest.writeString(type);
        dest.writeString(hour);
        dest.writeString(crypttype);
        dest.writeString(sharepassword);
        dest.writeString(phonenumber);
        dest.writeString(nickname);
        dest.writeString(times);
        dest.writeString(ccode);
        // password is the 18th string, between ccode and starttime, not first as in the field
        // list.
        dest.writeString(password);
        dest.writeString(starttime);
        dest.writeString(endtime);
        dest.writeString(openpassword);
        dest.writeString(opentype);
        dest.writeString(looptime);
        dest.writeString(editplatform);
        dest.writeString(editdatasize);
        dest.writeString(targettype);
        dest.writeString(alert);
        dest.writeString(target);
        dest.writeString(roomid);
        dest.writeString(refusetime);
        dest.writeString(name);
        // _switch is parcelled like any other string; the Gson key plays no part in parcelling.
        dest.writeString(_switch);
        // compel and firmwaresetting are declared near the top but travel as the 33rd and 34th
        // strings, and they are read back at those same positions.
        dest.writeString(compel);
        dest.writeString(firmwaresetting);
        dest.writeString(secretcode);
        dest.writeString(firmwareversion);
        dest.writeString(alarm);
    }

    /**
     * Mirrors writeToParcel read for read. All 37 values are Strings, so a misplaced read raises
     * no error and instead shifts values into the wrong fields, for example a token landing in
     * agree.
     */
    protected OperateParams(Parcel in) {
        this.btpassword = in.readString();
        this.btopenpassword = in.readString();
        this.pgroup = in.readString();
        this.workmode = in.readString();
        this.duration = in.readString();
        this.deviceid = in.readString();
        this.operate = in.readString();
        this.token = in.readString();
        this.agree = in.readString();
        this.type = in.readString();
        this.hour = in.readString();
        this.crypttype = in.readString();
        this.sharepassword = in.readString();
        this.phonenumber = in.readString();
        this.nickname = in.readString();
        this.times = in.readString();
        this.ccode = in.readString();
        this.password = in.readString();
        this.starttime = in.readString();
        this.endtime = in.readString();
        this.openpassword = in.readString();
        this.opentype = in.readString();
        this.looptime = in.readString();
        this.editplatform = in.readString();
        this.editdatasize = in.readString();
        this.targettype = in.readString();
        this.alert = in.readString();
        this.target = in.readString();
        this.roomid = in.readString();
        this.refusetime = in.readString();
        this.name = in.readString();
        this._switch = in.readString();
        this.compel = in.readString();
        this.firmwaresetting = in.readString();
        this.secretcode = in.readString();
        this.firmwareversion = in.readString();
        // alarm is the 37th and last string; a field appended after it in writeToParcel must be
        // read after this line.
        this.alarm = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild the object from a
     * Parcel, so it must keep that name and stay static.
     */
    public static final Parcelable.Creator<OperateParams> CREATOR = new Parcelable.Creator<OperateParams>() {
        @Override
        public OperateParams createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which is reachable because this
            // creator is nested in the class.
            return new OperateParams(source);
        }

        @Override
        public OperateParams[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new OperateParams[size];
        }
    };
}
