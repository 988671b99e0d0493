/*
 * Builds and parses the framed byte commands exchanged with a Bluetooth lock. Each public builder
 * lays out one payload in a Netty ByteBuf from fixed-width, padded or length-prefixed fields, and
 * hands it to one of two generateCode variants. Both variants prepend the instruction byte, pick a
 * random xor byte, and emit: two 0x89 heads, instruction, xor, a time field, a two-byte length,
 * the transformed body and an XOR checksum. parseCode checks and unwraps frames shaped like the
 * two-argument variant's output. The two variants share one SecureRandom under the class lock, and
 * registerDevice also writes the device key into the shared BluDeviceResult holder.
 */
package com.pelretra.btlib.bluetooth;

import android.util.Log;

import com.hyq.ndk.NDKUtils;
import com.pelretra.btlib.bean.btresult.NBPackageResult;
import com.pelretra.btlib.bean.btresult.NBopenDoorResult;
import com.pelretra.btlib.utils.BluDeviceResult;
import com.pelretra.log.LgUtil;

import app.bluetooth.bytes.ByteConverter;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Random;

/**
 * 蓝牙指令处理
 */
public class BlueDataUtils {
    /**
     * Log tag for most of the builders; several methods pass the literal "BlueDataUtils" instead,
     * which is the same text.
     */
    public static final String TAG = "BlueDataUtils";

    /**
     * F_HEAD and S_HEAD open every frame and feed the checksum; because both are 0x89 they cancel
     * there (0x89 ^ 0x89 = 0). The INSTRUCT_ values are the instruction bytes the builders below
     * put into frames.
     */
    public static final byte F_HEAD = (byte) 0x89,//命令字头
            S_HEAD = (byte) 0x89,//命令字头

    P_HEART_BEAT = (byte) 0x12,//心跳指令
    P_INSTRUCT_REGISTER = (byte) 0x13,//注册设备
    P_INSTRUCT_INFO = (byte) 0x11,//获取设备信息
    P_INSTRUCT_OPEN = (byte) 0x14,//开锁指令
    P_INSTRUCT_ALERT = (byte) 0x15,//报警指令
    P_INSTRUCT_RECOVER_DEVICE = (byte) 0x16,//恢復出廠設置
    P_INSTRUCT_SETTING_IP = (byte) 0x17,//设置IP
    P_INSTRUCT_PARSE_ID_CARD = (byte) 0x18,//解析身份证密码
    P_INSTRUCT_PARSE_NFC = (byte) 0x19,//解析NFC
    P_INSTRUCT_DOOR_OPEN = (byte) 0x31,//开锁密码回复
    P_INSTRUCT_DOOR_OPEN_B3 = (byte) 0xa3,//开锁密码回复
    P_INSTRUCT_PASSWORD_RESPONSE = (byte) 0x33,//密码轮询上传数据回复

    P_INSTRUCT_USER = 0x32,                         //人员服务
    P_INSTRUCT_CHECK_VERSION = (byte) 0x36,         // 查询固件版本
    P_INSTRUCT_UPGRADE_FIRMWARE = (byte) 0x37,      //升级固件
    P_INSTRUCT_IMEI_CODE = (byte) 0x35,             //返回获取国际移动用户识别编码给主板
    P_INSTRUCT_SIM_CODE = (byte) 0x34,              //返回获取手机SIM卡给主板
    P_INSTRUCT_TRY_AGAIN = (byte) 0x38,             // 重试命令
    P_INSTRUCT_UPGRADE_RESULT = (byte) 0x39,        //固件升级结果命令字
    P_INSTRUCT_SYNC_LOCAL_PASSWORD = (byte) 0x40,   //同步本地密码数据
    P_INSTRUCT_SYNC_LOCAL_PASSWORD_NEW = (byte) 0x52,   //同步本地密码数据
    P_INSTRUCT_SYNC_LOCAL_PASSWORD_MODE = (byte) 0x51,   //同步本地密码工作模式
    P_INSTRUCT_REMOTE_RECOVER_DEVICE = (byte) 0x55, //远程恢复
    P_SUPER_INSTRUCT_OPEN = (byte) 0x54,            //超级开锁命令
    P_INSTRUCT_OPERATE_USER_PASSWORD = (byte) 0x53, //人员密码操作
    P_INSTRUCT_OPERATE_FACES_PASSWORD = (byte) 0x58, //人脸密码操作
    P_INSTRUCT_FUNCTION = (byte) 0x57,              //功能值统一操作
    P_INSTRUCT_ADD_FINGERPRINT = (byte) 0x59,        //指纹录入返回
    P_INSTRUCT_CONFIG_WIFI = (byte) 0x72,        //wifi配置


    INSTRUCT_HEART_BEAT = (byte) 0x22,//心跳指令
    INSTRUCT_REGISTER = (byte) 0x23,//注册设备
    INSTRUCT_INFO = (byte) 0x21,//获取设备信息
    INSTRUCT_DOOR_OPEN = (byte) 0x41,//远程开锁
    INSTRUCT_DOOR_OPEN_B3 = (byte) 0xb3,//远程开锁
    INSTRUCT_PASSWORD_RESPONSE = (byte) 0x43,//密码轮询回复
    INSTRUCT_RESPONS_WARNING_LOGS = (byte) 0x25,//上传报警信息
    INSTRUCT_RECOVER_DEVICE = (byte) 0x26,//恢复出厂设置
    INSTRUCT_SETTING_IP = (byte) 0x27,//设置IP
    INSTRUCT_PARSE_ID_CARD = (byte) 0x28,//解析身份证密码
    INSTRUCT_PARSE_NFC = (byte) 0x29,//解析NFC

    INSTRUCT_TRY_AGAIN = (byte) 0x48,               // 重试命令
    INSTRUCT_CHECK_VERSION = (byte) 0x46,           // 查询固件版本
    INSTRUCT_UPGRADE_FIRMWARE = (byte) 0x47,        // 升级固件
    INSTRUCT_SIM_CODE = (byte) 0x44,                //返回获取手机SIM卡编码给主板
    INSTRUCT_IMEI_CODE = (byte) 0x45,               //返回获取国际移动用户识别编码给主板
    INSTRUCT_UPGRADE_RESULT = (byte) 0x49,          //固件升级结果命令字
    INSTRUCT_SYNC_LOCAL_PASSWORD = (byte) 0x50,     //同步本地密码数据
    INSTRUCT_SYNC_LOCAL_PASSWORD_MODE = (byte) 0x61,     //同步本地密码工作模式
    INSTRUCT_SYNC_LOCAL_PASSWORD_NEW = (byte) 0x62,     //同步本地密码数据

    INSTRUCT_DOOR_OPEN_RECEIVE = (byte) 0x76,       //远程控制开门
    INSTRUCT_REPONSE_OPEN_LOGS = (byte) 0x64,       //回复开锁记录

    INSTRUCT_REMOTE_RECOVER_DEVICE = (byte) 0x65,   //远程恢复

    INSTRUCT_OPERATE_USER_PASSWORD = (byte) 0x63,   //人员密码操作
    INSTRUCT_FUNCTION = (byte) 0x67,                //功能统一操作
    INSTRUCT_OPERATE_FACE_PASSWORD = (byte) 0x68,   //人脸密码操作
    INSTRUCT_ADD_FINGERPRINT = (byte) 0x69,          //录入指纹返回
    INSTRUCT_DOOR_OPEN_MODE = (byte) 0x67,          //开门通知高级模式
    INSTRUCT_DOOR_OPEN_MODE_TWO = (byte) 0x86,          //开门通知回复
    INSTRUCT_CONFIG_WIFI = (byte) 0x82;        //wifi配置

    /**
     * Payload is only the current Unix time in seconds, squeezed into five big-endian bytes by
     * getTimes.
     */
    public static byte[] getDeviceInfo() {
        Log.d(TAG, "getDeviceInfo() ");
        // Seconds go through a decimal string because getTimes parses text. For example, a value
        // of 1000 becomes 00 00 00 03 E8.
        String tm = (System.currentTimeMillis() / 1000) + "";
        byte[] times = getTimes(tm, 5, false);
        return generateCode(INSTRUCT_INFO, times);
    }

    /**
     * 获取设备心跳
     *
     * @return
     */
    public static byte[] getHeartbeat() {
        // Same five-byte seconds payload as getDeviceInfo, under the heartbeat instruction.
        LgUtil.d(TAG, "getHeartbeat()");
        String tm = (System.currentTimeMillis() / 1000) + "";
        byte[] times = getTimes(tm, 5, false);
        return generateCode(INSTRUCT_HEART_BEAT, times);
    }

    /**
     * 获取SIM卡信息
     *
     * @return
     */
    public static byte[] getSimCode() {
        // The request carries no data beyond the current time in seconds.
        Log.d(TAG, "getSimCode()");
        String tm = (System.currentTimeMillis() / 1000) + "";
        byte[] times = getTimes(tm, 5, false);
        return generateCode(INSTRUCT_SIM_CODE, times);
    }


    /**
     * 返回获取国际移动用户识别编码
     *
     * @return
     */
    public static byte[] getIMEICode() {
        // Five-byte seconds payload, like the other parameterless queries.
        Log.d(TAG, "getIMEICode()");
        String tm = (System.currentTimeMillis() / 1000) + "";
        byte[] times = getTimes(tm, 5, false);
        return generateCode(INSTRUCT_IMEI_CODE, times);
    }

    /**
     * 配置设备
     *
     * @param deviceid  设备ID
     * @param adminTel  管理员手机号码
     * @param oldPwd    管理员密码
     * @param newPwd    新管理员密码
     * @param resetCode 密钥
     * @return
     */
    public static byte[] registerDevice(String deviceid, String adminTel, String oldPwd, String newPwd, String resetCode) {
        // Payload is a 20-byte padded device id followed by the raw bytes of the phone, old
        // password, new password and reset code. These fields have no length prefixes or
        // separators, so their byte lengths alone fix where each one starts.
        Log.d(TAG, "registerDevice()");
        // The key is plain string concatenation. For example, resetCode "AB" and newPwd "12" give
        // "AB12".
        String aesKey = resetCode + newPwd;
        // the lock being registered is the current Bluetooth device; with none yet, it starts one
        if (BluDeviceResult.getDeviceResult() == null) {
            BluDeviceResult.setDeviceResult(new com.pelretra.dabai.bean.result.DeviceResult());
        }
        // The key is stored on the shared device result before any bytes are built, so it is set
        // even if a later step throws.
        BluDeviceResult.getDeviceResult().setKey(aesKey);
        ByteBuf buf = Unpooled.buffer();
        byte[] tels = adminTel.getBytes();
        byte[] oldPwds = oldPwd.getBytes();
        byte[] newPwds = newPwd.getBytes();
        // getDeviceId pads or cuts the id to exactly 20 bytes, which gives the variable fields
        // after it a fixed offset.
        buf.writeBytes(getDeviceId(deviceid));
        buf.writeBytes(tels);
        buf.writeBytes(oldPwds);
        buf.writeBytes(newPwds);
        buf.writeBytes(resetCode.getBytes());
        // readBytes copies everything written so far into a separate buffer, and that buffer's
        // array becomes the payload. Every builder below ends with this same step.
        ByteBuf byteData = buf.readBytes(buf.readableBytes());

        // The two-argument generateCode adds the instruction byte, random xor, millisecond time,
        // length and checksum around this payload.
        return generateCode(INSTRUCT_REGISTER, byteData.array());

    }

    /**
     * 配置设备精简指令
     *
     * @return
     */
    public static byte[] registerDeviceB3(short didAllleng, short didLeng, String did) {
        // Body is two big-endian shorts (writeShort is big-endian in Netty) and then the raw id
        // bytes. The caller supplies both length values, and nothing here checks them against did.
        Log.d(TAG, "registerDeviceB3() ");
        ByteBuf buf = Unpooled.buffer();
        buf.writeShort(didAllleng);
        buf.writeShort(didLeng);
        byte[] devicesIds = did.getBytes();
        buf.writeBytes(devicesIds);
        ByteBuf byteData = buf.readBytes(buf.readableBytes());
        // Sent under the 0xB3 instruction rather than the register instruction.
        return generateCode(INSTRUCT_DOOR_OPEN_B3, byteData.array());
    }

    /**
     * 開鎖响应服务器轮询操作
     *
     * @param ruiqiTel        请求参数
     * @param ruiqiPassword   请求参数
     * @param tels            轮询手机号码
     * @param userStartTime   轮询开始时间
     * @param userEndTime     轮询结束时间
     * @param userTimeOutsize 超时时间
     * @return byte[]
     */
    public static byte[] responsePassword(String ruiqiTel, String ruiqiPassword, byte[] tels, long userStartTime, long userEndTime, byte userTimeOutsize, byte p_InstructResult, byte[] openPassword) {
        // Layout: tel bytes, password bytes, phone bytes padded to ten, two five-byte times,
        // timeout, result byte, then the open password as given.
        Log.d(TAG, "responsePassword () ");
        ByteBuf buf = Unpooled.buffer();
        buf.writeBytes(ruiqiTel.getBytes());
        buf.writeBytes(ruiqiPassword.getBytes());
        buf.writeBytes(tels);
        // Phones shorter than ten bytes are filled with 0xFF up to ten. Longer ones are written
        // whole, which shifts every field after them. For example, 8 bytes gets 2 fill bytes.
        if (tels.length < 10) {
            int size = 10 - tels.length;
            for (int n = 0; n < size; n++) {
                buf.writeByte(0xFF);
            }
        }
        String userStartTimes = userStartTime + "";
        // getTimes is called with ismark false, so a time of 0 becomes five 0xFF bytes instead of
        // zeros.
        buf.writeBytes(getTimes(userStartTimes, 5, false));
        String userEndTimes = userEndTime + "";
        buf.writeBytes(getTimes(userEndTimes, 5, false));
        // A single byte, so the timeout holds only its low eight bits.
        buf.writeByte(userTimeOutsize);
        buf.writeByte(p_InstructResult);
        buf.writeBytes(openPassword);
        ByteBuf byteData = buf.readBytes(buf.readableBytes());
        return generateCode(INSTRUCT_PASSWORD_RESPONSE, byteData.array());
    }

    /**
     * @param ruiqiTel           请求参数
     * @param ruiqiPassword      请求参数
     * @param wifiName           wifi名字
     * @param wifiPassword       wifi密码
     */
    public static byte[] configWifi(String ruiqiTel, String ruiqiPassword, String wifiName, String wifiPassword) {
        // Each string field has a fixed zero-filled placeholder when null: 11 bytes for the tel
        // and 6 for the password. A non-null value is written at its own byte length.
        ByteBuf buf = Unpooled.buffer();
        if (ruiqiTel!=null){
            buf.writeBytes(ruiqiTel.getBytes());
        }else {
            buf.writeBytes(new byte[11]);
        }
        if (ruiqiPassword!=null){
            buf.writeBytes(ruiqiPassword.getBytes());
        }else {
            buf.writeBytes(new byte[6]);
        }

        if (wifiName != null) {
            byte[] temp = wifiName.getBytes();
            // The length prefix is one byte. A name of 200 bytes is stored as (byte)200 = -56,
            // whose low eight bits are still 200. Lengths above 255 wrap.
            byte size = (byte) temp.length;
            buf.writeByte(size);
            buf.writeBytes(temp);
        } else {
            // A null name becomes a lone zero length byte with no text, the same as an empty name.
            buf.writeByte(0);
        }
        if (wifiPassword != null) {
            byte[] temp = wifiPassword.getBytes();
            byte size = (byte) temp.length;
            buf.writeByte(size);
            buf.writeBytes(temp);
        } else {
            buf.writeByte(0);
        }
        ByteBuf byteData = buf.readBytes(buf.readableBytes());
        // The WiFi fields are length-prefixed, unlike the tel and password before them.
        return generateCode(INSTRUCT_CONFIG_WIFI, byteData.array());

    }

    /**
     * 苹果轮询操作
     *
     * @param ruiqiTel        请求参数
     * @param ruiqiPassword   请求参数
     * @param tel             增加手机
     * @param password        增加密码
     * @param userStartTime   轮询开始时间
     * @param userEndTime     轮询结束时间
     * @param status          增加状态
     * @param addPasswrod     开锁密码
     * @param passStartTime   密码开始时间
     * @param passEndTime     密码结束时间
     * @param userTimeOutSize 超时时间
     * @param workModel       工作模式
     * @param pass_status     密码状态
     * @return byte[]
     */
    public static byte[] responseUserOrPassword(String ruiqiTel, String ruiqiPassword, String tel, String password,
                                                long userStartTime, long userEndTime, byte[] status, short addPasswrodSize, byte[] addPasswrod,
                                                long passStartTime, long passEndTime, byte userTimeOutSize,
                                                byte[] workModel, byte pass_status) {
        // Layout: tel, password, user phone, user password, user start and end times, status, a
        // short password length with the password, password start and end times, timeout, work
        // mode, password state.
        Log.d("BlueDataUtils", "responseUserOrPassword () ");
        try {
            ByteBuf buf = Unpooled.buffer();
            buf.writeBytes(ruiqiTel.getBytes());
            buf.writeBytes(ruiqiPassword.getBytes());
            buf.writeBytes(tel.getBytes());
            buf.writeBytes(password.getBytes());
            String userStartTimes = userStartTime + "";
            // ismark is true for start times and false for end times, so a 0 start becomes 00×5
            // while a 0 end becomes FF×5.
            buf.writeBytes(getTimes(userStartTimes, 5, true));
            String userEndTimes = userEndTime + "";
            buf.writeBytes(getTimes(userEndTimes, 5, false));
            buf.writeBytes(status);
            LgUtil.d("输出：", "==========" + pass_status);
            // Password lengths 1 to 9 are declared as 10 and padded with 0xFF. For example, a size
            // of 6 writes 00 0A and then the six bytes plus four 0xFF. The pad count comes from
            // addPasswrodSize, not from the array's real length.
            if (addPasswrodSize > 0 && addPasswrodSize < 10) {
                buf.writeShort(10);
                buf.writeBytes(fillByte(addPasswrod, (10 - addPasswrodSize)));
            } else {
                LgUtil.d("输出：", "========2" + addPasswrodSize);
                // A size of 0, 10 or more, or a negative size is written unchanged, with the array
                // as given.
                buf.writeShort(addPasswrodSize);
                buf.writeBytes(addPasswrod);
            }
            String passStartTimes = passStartTime + "";
            buf.writeBytes(getTimes(passStartTimes, 5, true));
            String passEndTimes = passEndTime + "";
            buf.writeBytes(getTimes(passEndTimes, 5, false));
            buf.writeByte(userTimeOutSize);
            buf.writeBytes(workModel);
            buf.writeByte(pass_status);
            ByteBuf byteData = buf.readBytes(buf.readableBytes());
            return generateCode(INSTRUCT_OPERATE_USER_PASSWORD, byteData.array());

        } catch (Exception e) {
            e.printStackTrace();
            LgUtil.d("BlueDataUtils", "写入蓝牙密码错误");
            return null;
        }

    }

    /**
     * 人脸操作
     *
     * @param ruiqiTel        请求参数
     * @param ruiqiPassword   请求参数
     * @param tel             增加手机
     * @param password        增加密码
     * @param userStartTime   轮询开始时间
     * @param userEndTime     轮询结束时间
     * @param status          增加状态
     * @param addPasswrod   开锁密码
     * @param passStartTime   密码开始时间
     * @param passEndTime     密码结束时间
     * @param userTimeOutSize 超时时间
     * @param workModel       工作模式
     * @param pass_status     密码状态
     * @param faceDara       密码类型
     * @return byte[]
     */
    public static byte[] responseFaceOrPassword(String ruiqiTel, String ruiqiPassword, String tel, String password,
                                                long userStartTime, long userEndTime, byte[] status, short addPasswrodSize, byte[] addPasswrod,
                                                long passStartTime, long passEndTime, byte userTimeOutSize,
                                                byte[] workModel, byte pass_status,byte faceDara) {
        // Same layout as responseUserOrPassword, plus one trailing byte from faceDara, and sent
        // under the face instruction.
        Log.d("BlueDataUtils", "responseFaceOrPassword () ");
        try {
            ByteBuf buf = Unpooled.buffer();
            buf.writeBytes(ruiqiTel.getBytes());
            buf.writeBytes(ruiqiPassword.getBytes());
            buf.writeBytes(tel.getBytes());
            buf.writeBytes(password.getBytes());
            String userStartTimes = userStartTime + "";
            buf.writeBytes(getTimes(userStartTimes, 5, true));
            String userEndTimes = userEndTime + "";
            buf.writeBytes(getTimes(userEndTimes, 5, false));
            buf.writeBytes(status);
            // The same pad-to-ten rule as the user variant: sizes 1 to 9 are declared as 10 and
            // filled with 0xFF.
            if (addPasswrodSize > 0 && addPasswrodSize < 10) {
                buf.writeShort(10);
                buf.writeBytes(fillByte(addPasswrod, (10 - addPasswrodSize)));
            } else {
                buf.writeShort(addPasswrodSize);
                buf.writeBytes(addPasswrod);
            }
            String passStartTimes = passStartTime + "";
            buf.writeBytes(getTimes(passStartTimes, 5, true));
            String passEndTimes = passEndTime + "";
            buf.writeBytes(getTimes(passEndTimes, 5, false));
            buf.writeByte(userTimeOutSize);
            buf.writeBytes(workModel);
            buf.writeByte(pass_status);
            // The extra byte is the only layout difference from the user/password frame.
            buf.writeByte(faceDara);
            ByteBuf byteData = buf.readBytes(buf.readableBytes());
            return generateCode(INSTRUCT_OPERATE_FACE_PASSWORD, byteData.array());

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 增加指纹
     *
     *
     * @return byte[]
     */
    public static byte[] operateFingerprint(byte[] states) {
        // The caller's bytes are the whole payload, with no fields added.
        return generateCode(INSTRUCT_ADD_FINGERPRINT, states);
    }

    /**
     * 功能值轮询操作
     *
     * @param ruiqiTel      请求参数
     * @param ruiqiPassword 请求参数
     * @param OptData       高级操作数据
     * @param optState      高级操作状态
     * @return byte[]
     */
    public static byte[] operateFunction(String ruiqiTel, String ruiqiPassword, byte[] OptData, byte optState) {
        // Payload: tel bytes, password bytes, the opaque operation data and one state byte, none
        // of them length-prefixed.
        Log.d("BlueDataUtils", "operateFunction() ");
        ByteBuf buf = Unpooled.buffer();
        byte[] rTels = ruiqiTel.getBytes();
        byte[] rPswds = ruiqiPassword.getBytes();
        buf.writeBytes(rTels);
        buf.writeBytes(rPswds);
        buf.writeBytes(OptData);
        buf.writeByte(optState);
        ByteBuf byteData = buf.readBytes(buf.readableBytes());
        return generateCode(INSTRUCT_FUNCTION, byteData.array());
    }


    /**
     * 蓝牙增加返回
     *
     * @param state 开锁状态
     * @return byte[]
     */
    public static byte[] doorOpening(byte[] state) {
        // Wraps the caller's state bytes unchanged. Any exception, including a null array, yields
        // null instead of propagating.
        try {
            ByteBuf buf = Unpooled.buffer();
            buf.writeBytes(state);
            ByteBuf byteData = buf.readBytes(buf.readableBytes());
            return generateCode(INSTRUCT_DOOR_OPEN_MODE_TWO, byteData.array());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 返回结果值轮询操作
     *
     * @param ruiqiTel      请求参数
     * @param ruiqiPassword 请求参数
     * @return byte[]
     */
    public static byte[] responseRemoteRecover(String ruiqiTel, String ruiqiPassword) {
        // Payload is only the tel and password bytes, back to back.
        Log.d("BlueDataUtils", "responseRemoteRecover() ");
        ByteBuf buf = Unpooled.buffer();
        buf.writeBytes(ruiqiTel.getBytes());
        buf.writeBytes(ruiqiPassword.getBytes());
        ByteBuf byteData = buf.readBytes(buf.readableBytes());
        return generateCode(INSTRUCT_REMOTE_RECOVER_DEVICE, byteData.array());
    }

    /**
     * Appends count bytes of 0xFF. For example, [01 02] with count 3 gives [01 02 FF FF FF]. When
     * count is zero or negative, the same array object comes back, not a copy.
     */
    public static byte[] fillByte(byte[] oldByte, int count) {
        Log.d("BlueDataUtils", "fillByte()");
        byte[] newByte = oldByte;
        if (count <= 0) {
            return newByte;
        }
        byte[] temp = new byte[oldByte.length + count];
        System.arraycopy(oldByte, 0, temp, 0, oldByte.length);
        for (int n = 0; n < count; n++) {
            temp[oldByte.length + n] = (byte) 0xff;
        }
        newByte = temp;
        return newByte;
    }

    /**
     * 恢复出厂设置
     *
     * @param adminTel      管理员手机号码
     * @param adminPassword 管理员密码
     * @return
     */
    public static byte[] recoverDevice(String adminTel, String adminPassword) {
        // Payload is only admin tel bytes followed by admin password bytes.
        ByteBuf buf = Unpooled.buffer();
        buf.writeBytes(adminTel.getBytes());
        buf.writeBytes(adminPassword.getBytes());
        ByteBuf byteData = buf.readBytes(buf.readableBytes());
        return generateCode(INSTRUCT_RECOVER_DEVICE, byteData.array());
    }


    /**
     * 获取同步信息
     *
     * @param tyoe 同步数据
     * @return buf
     */
    public static byte[] getLocalPasswordNew(String deviceid, byte tyoe) {
        // A 20-byte padded id and one type byte, under the new sync instruction.
        Log.d("BlueDataUtils", "getLocalPasswordNew () ");
        ByteBuf buf = Unpooled.buffer();
        buf.writeBytes(getDeviceId(deviceid));
        buf.writeByte(tyoe);
        ByteBuf byteData = buf.readBytes(buf.readableBytes());
        return generateCode(INSTRUCT_SYNC_LOCAL_PASSWORD_NEW, byteData.array());
    }

    /**
     * 获取同步信息
     *
     * @param tyoe 同步数据
     * @return buf
     */
    public static byte[] getLocalPassword(String deviceid, byte tyoe) {
        // Same 21-byte body as getLocalPasswordNew, only the instruction byte differs.
        Log.d("BlueDataUtils", "getLocalPassword()");
        ByteBuf buf = Unpooled.buffer();
        buf.writeBytes(getDeviceId(deviceid));
        buf.writeByte(tyoe);
        ByteBuf byteData = buf.readBytes(buf.readableBytes());
        return generateCode(INSTRUCT_SYNC_LOCAL_PASSWORD, byteData.array());
    }

    /**
     * 同步本地密码工作模式
     *
     * @param tyoe 同步数据
     * @return buf
     */
    public static byte[] localPasswordMode(String deviceid, byte tyoe) {
        // Same 21-byte id-plus-type body again, under the password-mode instruction.
        Log.d("BlueDataUtils", "localPasswordMode () ");
        ByteBuf buf = Unpooled.buffer();
        buf.writeBytes(getDeviceId(deviceid));
        buf.writeByte(tyoe);
        ByteBuf byteData = buf.readBytes(buf.readableBytes());
        return generateCode(INSTRUCT_SYNC_LOCAL_PASSWORD_MODE, byteData.array());
    }

    /**
     * 设置IP
     *
     * @param adminTel      管理员手机号码
     * @param adminPassword 管理员密码
     * @param ipAddress     ip地址
     * @return
     */
    public static byte[] settingIp(String adminTel, String adminPassword, String ipAddress, short port) {
        // Payload: tel, password, one byte per dotted part of the address, then the port as
        // converted by ByteConverter.
        Log.d("BlueDataUtils", "settingIp () ");
        ByteBuf buf = Unpooled.buffer();
        byte[] adminTels = adminTel.getBytes();
        byte[] adminPswds = adminPassword.getBytes();
        buf.writeBytes(adminTels);
        buf.writeBytes(adminPswds);
        String[] ips = ipAddress.split("\\.");
        for (String ip : ips) {
            // Parsing as a short lets values up to 255 through before the byte cast. For example,
            // "192" becomes 192 and then 0xC0. A non-numeric part throws NumberFormatException.
            byte temp = (byte) Short.parseShort(ip);
            buf.writeByte(temp);
        }

        byte[] temp = ByteConverter.shortToBytes(port);
        buf.writeBytes(temp);
        ByteBuf byteData = buf.readBytes(buf.readableBytes());
        return generateCode(INSTRUCT_SETTING_IP, byteData.array());
    }


    /**
     * 解析身份证密码
     *
     * @param deviceId 设备ID
     * @param time     时间戳
     * @param status   读取状态(0表示成功,1没有解析到密码)
     * @return
     */
    public static byte[] parseIDCard(String deviceId, byte[] time, byte status) {
        // Body: 20-byte id, the time bytes as given (no fixed width), and the status byte.
        Log.d("BlueDataUtils", "parseIDCard () ");
        // 128 is only the starting capacity; a Netty heap buffer grows if more is written.
        ByteBuf buf = Unpooled.buffer(128);
        byte[] deviceIds = getDeviceId(deviceId);
        buf.writeBytes(deviceIds);
        buf.writeBytes(time);
        buf.writeByte(status);
        ByteBuf byteData = buf.readBytes(buf.readableBytes());
        return generateCode(INSTRUCT_PARSE_ID_CARD, byteData.array());
    }

    /**
     * 新的
     *
     * @param deviceId 设备ID
     * @param time     时间戳
     * @param status   读取状态(0表示成功,1没有解析到密码)
     * @return
     */
    public static byte[] newParseIDCard(String deviceId, byte[] time, byte status) {
        Log.d("BlueDataUtils", "newParseIDCard()");
        // Differs from parseIDCard by putting a two-byte length in front of the time bytes, so
        // time data of any size stays delimited.
        ByteBuf buf = Unpooled.buffer();
        byte[] deviceIds = getDeviceId(deviceId);
        buf.writeBytes(deviceIds);
        byte[] timeData = time;
        // The short cast means time arrays over 32767 bytes would store a wrong length.
        short timeSize = (short) timeData.length;

        buf.writeShort(timeSize);
        buf.writeBytes(timeData);
        buf.writeByte(status);
        ByteBuf byteData = buf.readBytes(buf.readableBytes());
        return generateCode(INSTRUCT_PARSE_ID_CARD, byteData.array());
    }

    /**
     * 解析NFC
     *
     * @param deviceId 设备ID
     * @param time     时间戳
     * @param status   读取状态(0表示成功,1没有解析到密码)
     * @return
     */
    public static byte[] parsePassword(String deviceId, byte[] time, byte status, byte type) {
        // Same as parseIDCard plus a trailing type byte, but sent under the NFC instruction.
        Log.d("BlueDataUtils", "parsePassword () ");
        ByteBuf buf = Unpooled.buffer();
        byte[] deviceIds = getDeviceId(deviceId);
        buf.writeBytes(deviceIds);
        buf.writeBytes(time);
        buf.writeByte(status);
        buf.writeByte(type);
        ByteBuf byteData = buf.readBytes(buf.readableBytes());
        return generateCode(INSTRUCT_PARSE_NFC, byteData.array());
    }

    /**
     * 蓝牙增加返回
     *
     * @param tel      管理员手机号码
     * @param pwd      管理员密码
     * @param deviceId 设备ID列表
     * @param state    开锁状态
     * @return byte[]
     */
    public static byte[] responseOpen(String tel, String pwd, String deviceId, byte state) {
        // Unlike most builders, the device id here is decoded from hex rather than padded to 20
        // bytes, so its width follows the hex string.
        Log.d("BlueDataUtils", "responseOpen()");
        // A null or blank id gives an empty array, so the frame then holds only tel, password and
        // state.
        byte[] deviceIds = HexStringToBytes(deviceId);
        ByteBuf buf = Unpooled.buffer();
        buf.writeBytes(tel.getBytes());
        buf.writeBytes(pwd.getBytes());
        buf.writeBytes(deviceIds);
        buf.writeByte(state);
        ByteBuf byteData = buf.readBytes(buf.readableBytes());
        return generateCode(INSTRUCT_DOOR_OPEN, byteData.array());
    }


    /**
     * 检查门锁固件版本
     *
     * @return byte[]
     */
    public static byte[] getVersion() {
        // Payload is the current seconds in five bytes, like the other queries.
        Log.d("BlueDataUtils", "getVersion() ");
        byte[] times = getTimes(String.valueOf(System.currentTimeMillis() / 1000), 5, false);
        return generateCode(INSTRUCT_CHECK_VERSION, times);
    }

    /**
     * APP远程升级固件
     *
     * @param deviceId 设备ID列表
     * @param status   进度百分比
     * @return byte[]
     */
    public static byte[] upgradeFirmware(byte[] deviceId, byte status) {
        // The id bytes are written as given, without padding, followed by the progress byte.
        Log.d("BlueDataUtils", "upgradeFirmware () ");
        byte[] deviceIds = deviceId;
        ByteBuf buf = Unpooled.buffer();
        buf.writeBytes(deviceIds);
        buf.writeByte(status);
        ByteBuf byteData = buf.readBytes(buf.readableBytes());
        return generateCode(INSTRUCT_UPGRADE_FIRMWARE, byteData.array());
    }

    /**
     * 上传固件升级结果
     *
     * @param status   进度百分比
     * @param deviceId 设备ID
     * @return
     */
    public static byte[] upgradeFirmwareResult(byte status, String deviceId) {
        // Status comes first here and the 20-byte padded id second, the reverse of most builders.
        Log.d("BlueDataUtils", "upgradeFirmwareResult () ");
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(status);
        byte[] deviceIds = getDeviceId(deviceId);
        buf.writeBytes(deviceIds);

        ByteBuf byteData = buf.readBytes(buf.readableBytes());
        return generateCode(INSTRUCT_UPGRADE_RESULT, byteData.array());
    }

    /**
     * Uses the three-argument generateCode: sn fills the slot where the two-argument variant puts
     * its six-byte millisecond time, and the body is the current seconds.
     */
    public static byte[] responseOpenLogs(byte[] sn) {
        Log.d(TAG, "responseOpenLogs()");
        //回复门锁开锁记录
        String tm = (System.currentTimeMillis() / 1000) + "";
        byte[] times = getTimes(tm, 5, false);
        return generateCode(INSTRUCT_REPONSE_OPEN_LOGS, sn, times);
    }

    /**
     * Same framing as responseOpenLogs, with the type bytes placed in the time slot.
     */
    public static byte[] responsWarningLogs(byte[] type) {
        Log.d(TAG, "responsWarningLogs()");
        //回复门锁报警信息
        String tm = (System.currentTimeMillis() / 1000) + "";
        byte[] times = getTimes(tm, 5, false);
        return generateCode(INSTRUCT_RESPONS_WARNING_LOGS, type, times);
    }

    /**
     * 回复高级开锁
     *
     * @return byte[]
     */
    public static byte[] advancedUnlocking(NBopenDoorResult nBopenDoorResult, byte[] type) {
        // Body: five-byte current seconds, unlock mode byte, door password padded to ten bytes
        // with 0xFF, then a four-byte opening time.
        ByteBuf buf = Unpooled.buffer();
        // A null result produces no frame and returns null.
        if (nBopenDoorResult != null) {
            //回复开锁信息
            String tm = (System.currentTimeMillis() / 1000) + "";
            byte[] times = getTimes(tm, 5, false);
            buf.writeBytes(times);
            buf.writeByte(nBopenDoorResult.getUnlockingMode());

            // The password is held as hex text. For example, "123456" decodes to three bytes, and
            // fillByte then adds seven 0xFF bytes to reach ten.
            byte[] doorpasswordRaw = HexStringToBytes(nBopenDoorResult.getDoorOpeningPassword());
            // If the decoded password is already ten bytes or longer, the count is zero or
            // negative and fillByte returns it unchanged.
            byte[] doorpassword = fillByte(doorpasswordRaw, 10 - doorpasswordRaw.length);
            buf.writeBytes(doorpassword);
            // Four bytes rather than five, and an opening time of 0 becomes FF FF FF FF.
            byte[] time = getTimes(nBopenDoorResult.getOpeningTime()+"",4,false);
            buf.writeBytes(time);
            // type goes in the time slot of the three-argument frame, as in responseOpenLogs.
            return generateCode(INSTRUCT_REPONSE_OPEN_LOGS, type, buf.readBytes(buf.readableBytes()).array());
        }
        return null;
    }
    /**
     * 回复高级开锁
     *
     * @param UnlockingMode 开锁方式
     * @param OpeningPassword 密码
     * @param OpeningTime 开锁时间
     * @param deviceIds 封包时间
     * @return byte[]
     */
    public static byte[] advancedUnlocking2(byte UnlockingMode, byte[] OpeningPassword, byte[] OpeningTime, byte[] deviceIds) {
        // Same body order as advancedUnlocking, but the caller must supply the password and time
        // bytes already sized, since nothing is padded here.
        ByteBuf buf = Unpooled.buffer();
        String tm = (System.currentTimeMillis() / 1000) + "";
        byte[] times = getTimes(tm, 5, false);
        buf.writeBytes(times);
        buf.writeByte(UnlockingMode);
        buf.writeBytes(OpeningPassword);
        buf.writeBytes(OpeningTime);
        // deviceIds occupies the time slot of the three-argument frame.
        return generateCode(INSTRUCT_REPONSE_OPEN_LOGS, deviceIds, buf.readBytes(buf.readableBytes()).array());
    }
    /**
     * int转byte[]
     * @param n
     * @return
     */
    public static byte[] intToBytes(int n)
    {
        // Produces the decimal text, not a binary integer. For example, 42 gives {0x34, 0x32}.
        return String.valueOf(n).getBytes() ;
    }

    /**
     * One shared generator; it is only used inside the synchronized generateCode methods, so its
     * draws happen under the class lock.
     */
    private static Random random = new SecureRandom();

    /**
     * 加密封装指令
     *
     * @param instruct
     * @param data
     * @return
     */
    private static synchronized byte[] generateCode(int instruct, byte[] data) {
        // Frames a payload: the instruction byte is prepended, the result is passed to the NDK
        // encrypt call with a random xor, and header, time, length and checksum are wrapped around
        // it. Both variants hold the class lock, so they run one at a time.
        Log.d(TAG, "generateCode  data length ==" + data.length);
        byte[] codeData = new byte[data.length + 1];
        codeData[0] = (byte) instruct;
        System.arraycopy(data, 0, codeData, 1, data.length);
        // nextInt(0xff) returns 0 to 254, so the xor byte is never 0xFF.
        byte xor = (byte) random.nextInt(0xff);
        // The six-byte time is in milliseconds, while payload times elsewhere are in seconds.
        byte[] times = getTimes("" + System.currentTimeMillis(), 6, false);
        // The length field counts the plain instruction plus payload. parseCode reads this field
        // as the size of the encoded body, so the two only match when the encrypted output has the
        // same size as its input.
        byte[] lens = ByteConverter.intToShortBytes(codeData.length);
        // The native routine receives the same xor that is written into the header, and parseCode
        // uses that header byte to decode.
        byte[] redata = NDKUtils.getInstance().bluetoothEncrypt(codeData, xor);

        byte verify = 0;
        // The two heads cancel, so the checksum is in effect instruct ^ xor ^ every time, length
        // and body byte. parseCode recomputes it in the same order.
        verify = (byte) (verify ^ F_HEAD ^ S_HEAD ^ instruct ^ xor);
        for (byte b : times) {
            verify = (byte) (verify ^ b);
        }
        for (byte b : lens) {
            verify = (byte) (verify ^ b);
        }
        for (byte b : redata) {
            verify = (byte) (verify ^ b);
        }
        // 13 fixed bytes: two heads, instruction, xor, six time bytes, two length bytes and the
        // checksum.
        ByteBuf buf = Unpooled.buffer(13 + redata.length);
        buf.writeByte(F_HEAD);
        buf.writeByte(S_HEAD);
        buf.writeByte(instruct);
        // Masking then casting back leaves the same byte; writeByte keeps only the low eight bits
        // anyway.
        buf.writeByte((byte) (xor & 0xff));
        buf.writeBytes(times);
        buf.writeBytes(lens);
        buf.writeBytes(redata);
        buf.writeByte(verify);
        ByteBuf byteData = buf.readBytes(buf.readableBytes());
        Log.d(TAG, "generateCode byteData.array().length==" + byteData.array().length);

        return byteData.array();
    }

    /**
     * @param instruct
     * @param time
     * @param data
     * @return
     */
    private static synchronized byte[] generateCode(int instruct, byte[] time, byte[] data) {
        // Same frame shape as the two-argument variant, but the time slot takes the caller's
        // array, and the body is transformed by an inline two-step byte mix instead of the native
        // call.
        Log.d(TAG, "generateCode（三个参数）  data length ==" + data.length);
        byte[] codeData = new byte[data.length + 1];
        codeData[0] = (byte) instruct;
        System.arraycopy(data, 0, codeData, 1, data.length);
        // The xor is drawn from the same shared generator, with the same 0 to 254 range.
        byte xor = (byte) random.nextInt(0xff);
        byte[] lens = ByteConverter.intToShortBytes(codeData.length);

        // Each byte has ((n - i) ^ xor) subtracted, and the result is then XORed with i ^ xor. For
        // example, with n=2, xor=0x10 and 0x64 at i=0: 0x64 - 0x12 = 0x52, then 0x52 ^ 0x10 =
        // 0x42.
        for (int i = 0; i < codeData.length; i++) {
            codeData[i] = (byte) (codeData[i] - ((codeData.length - i) ^ xor));
            codeData[i] = (byte) (codeData[i] ^ i ^ xor);
        }
        byte verify = 0;
        // The checksum covers the time bytes as passed, so its width follows the caller's array.
        verify = (byte) (verify ^ F_HEAD ^ S_HEAD ^ instruct ^ xor);
        for (byte b : time) {
            verify = (byte) (verify ^ b);
        }
        for (byte b : lens) {
            verify = (byte) (verify ^ b);
        }
        for (byte b : codeData) {
            verify = (byte) (verify ^ b);
        }

        // 13 is the capacity hint for a six-byte time; a different time width makes the buffer
        // grow or leave room spare.
        ByteBuf buf = Unpooled.buffer(13 + codeData.length);
        buf.writeByte(F_HEAD);
        buf.writeByte(S_HEAD);
        buf.writeByte(instruct);
        buf.writeByte((byte) (xor & 0xff));
        // Whatever the caller passed is written here, so the frame offsets after it move when the
        // array is not six bytes.
        buf.writeBytes(time);
        buf.writeBytes(lens);
        buf.writeBytes(codeData);
        buf.writeByte(verify);
        ByteBuf byteData = buf.readBytes(buf.readableBytes());
        Log.d(TAG, "generateCode（三个参数） byteData.array().length==" + byteData.array().length);
        return byteData.array();
    }

    /**
     * Turns a decimal string into exactly len big-endian bytes. Shorter values are left-padded
     * with zeros, and longer ones keep only their low len bytes.
     */
    public static byte[] getTimes(String longtime, int len, boolean ismark) {

        // A literal "0" means "unset": all zeros when ismark is true, all 0xFF when it is false.
        // Any other text that parses as zero, such as "00", takes the numeric path and yields
        // zeros.
        if ("0".equals(longtime)) {
            byte[] time = new byte[len];
            for (int i = 0; i < time.length; i++) {
                if (ismark) {
                    time[i] = 0;
                } else {
                    time[i] = (byte) 0xff;
                }
            }
            return time;
        }

        // A non-numeric string throws NumberFormatException here and is not caught.
        BigInteger bi = new BigInteger(longtime);
        byte[] time = bi.toByteArray();
        // BigInteger adds a leading 0x00 sign byte when the top bit is set. For example, 255 gives
        // [00 FF], which is then right-aligned into len bytes.
        if (time.length < len) {
            byte[] temp = new byte[len];
            for (int i = time.length - 1; i >= 0; i--) {
                temp[len - (time.length - i)] = time[i];

            }
            time = temp;
        } else if (time.length > len) {
            byte[] temp = new byte[len];
            System.arraycopy(time, time.length - len, temp, 0, len);
            time = temp;
        }
        return time;
    }

    /**
     * 封包解码
     *
     * @param data
     * @return
     */
    public static NBPackageResult parseCode(byte[] data) {
        // Reverses the two-argument generateCode: it reads the fixed header, checks the XOR
        // checksum, decodes the body with the header xor, and splits off the instruction byte.
        // Every failure returns null.
        if (data == null)
            return null;
        try {
            // 13 is the size of a frame with an empty body, so anything shorter cannot hold the
            // header and checksum.
            if (data.length < 13)
                return null;
            byte f_head = data[0];
            byte s_head = data[1];
            byte num = data[2];
            byte xor = data[3];
            byte[] time = new byte[6];
            System.arraycopy(data, 4, time, 0, 6);
            byte[] lens = new byte[2];
            System.arraycopy(data, 10, lens, 0, 2);
            // The body size comes from the frame's length field. If data is shorter than that, the
            // copies throw and the catch returns null.
            byte[] redata = new byte[ByteConverter.readUnsignedShortBigEndian(lens)];
            System.arraycopy(data, 12, redata, 0, redata.length);
            // The checksum sits right after the body, at offset 12 + length.
            byte verify = data[12 + redata.length];

            // Same XOR order as generateCode. A mismatch prints the computed value and rejects the
            // frame.
            byte v = (byte) (f_head ^ s_head);
            v = (byte) (v ^ num ^ xor);
            for (byte b : time) {
                v = (byte) (v ^ b);
            }
            for (byte b : lens) {
                v = (byte) (v ^ b);
            }
            for (byte b : redata) {
                v = (byte) (v ^ b);
            }
            if (v != verify) {
                System.out.println(v);
                return null;
            }
            NBPackageResult pcr = new NBPackageResult();
            pcr.setNum(num);
            pcr.setXor(xor);
            pcr.setTimes(time);
            pcr.setLens(lens);
            pcr.setVerify(verify);
            // The decode call gets the xor from the header; the first decoded byte is the inner
            // instruction, and the rest is the payload.
            redata = NDKUtils.getInstance().bluetoothDecode(redata, xor);
            // This assumes the decoded body has at least one byte; an empty one would make the
            // array size negative and fall into the catch.
            byte[] newdata = new byte[redata.length - 1];
            System.arraycopy(redata, 1, newdata, 0, newdata.length);
            pcr.setInstruct(redata[0]);
            pcr.setData(newdata);
            // Bytes after the declared frame are left out of originPackage, which is trimmed to
            // length + 13.
            if (data.length == ByteConverter.readUnsignedShortBigEndian(lens) + 13) {
                pcr.setOriginPackage(data);
            } else {
                byte[] originByte = new byte[ByteConverter.readUnsignedShortBigEndian(lens) + 13];
                System.arraycopy(data, 0, originByte, 0, originByte.length);
                pcr.setOriginPackage(originByte);
            }
            return pcr;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 将传入的设备ID转为20位字节长度的不需要解码的设备ID
     *
     * @param dids
     * @return
     */
    public static byte[] getDeviceId(String dids) {
        // Pads to 20 bytes with 0xFF or cuts longer ids. For example, "AB12" gives 41 42 31 32
        // followed by sixteen 0xFF.
        byte[] deviceIds = new byte[20];
        byte[] dids_r = dids.getBytes();
        for (int i = 0; i < 20; i++) {
            if (i < dids_r.length) {
                deviceIds[i] = dids_r[i];
            } else {
                deviceIds[i] = (byte) 0xff;
            }
        }
        return deviceIds;
    }

    /**
     * 从字节数组中取出存储的值
     *
     * @param bs
     * @return
     */
    public static String getStringFromByte(byte[] bs) {
        // Removes every 0xFF byte (-1 as a signed byte), which undoes the padding from getDeviceId
        // and getAesKey. An 0xFF inside the value is removed as well.
        ByteBuf buf = Unpooled.buffer();

        for (byte b : bs) {
            if (b != -1) {
                buf.writeByte(b);
            }
        }
        // The remaining bytes are decoded with the platform default charset.
        return new String(buf.readBytes(buf.readableBytes()).array());
    }

    /**
     * 将传入的设备ID转为16位字节长度的AES加解密的key
     *
     * @param dids
     * @return
     */
    public static byte[] getAesKey(String dids) {
        // Same pad-or-cut rule as getDeviceId, but to 16 bytes.
        byte[] deviceIds = new byte[16];
        byte[] dids_r = dids.getBytes();
        for (int i = 0; i < 16; i++) {
            if (i < dids_r.length) {
                deviceIds[i] = dids_r[i];
            } else {
                deviceIds[i] = (byte) 0xff;
            }
        }
        return deviceIds;
    }

    /**
     * 字节转换为字符串
     *
     * @param src
     * @return
     */
    public static String bytesToHexString(byte[] src) {
        // Produces lowercase hex, two digits per byte. For example, {0x0A, 0xFF} gives "0aff".
        StringBuilder stringBuilder = new StringBuilder();
        // A null or empty array returns null rather than an empty string.
        if (src == null || src.length <= 0) {
            return null;
        }
        for (byte aSrc : src) {
            int v = aSrc & 0xFF;
            // Values below 0x10 produce one digit, so a leading '0' is added first.
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    public static byte[] HexStringToBytes(String hex) {
        // A null or blank string gives an empty array instead of throwing.
        if (hex == null || "".equals(hex.trim())) return new byte[]{};
        // Only spaces are removed; other whitespace stays and then fails to parse.
        hex = hex.toLowerCase().replace(" ", "");
        // Odd-length input drops the last digit. For example, "0aff1" yields {0x0A, 0xFF}.
        byte[] bts = new byte[hex.length() / 2];
        char[] chs = hex.toCharArray();
        String[] haes = new String[bts.length];
        for (int i = 0, j = 0; j < bts.length; j++, i += 2) {
            haes[j] = chs[i] + "" + chs[i + 1];
            // A non-hex pair throws NumberFormatException, which is not caught.
            bts[j] = (byte) Integer.parseInt(haes[j], 16);
        }
        return bts;
    }


}
