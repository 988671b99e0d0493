/*
 * Gives named, typed access to user and session values in SpHelper's default preference file, with
 * one fixed key per value. Each getter passes a default whose type decides which preference getter
 * runs, so the stored type must match it, and the getter then casts the returned Object back.
 * Setters write through putValue. Clear methods remove the key, so the next read falls back to its
 * default. clearAll removes a fixed group of these keys in one call.
 */
package com.pelretra.dabai.utils;

import android.text.TextUtils;

import com.pelretra.dabai.bean.result.DeviceResult;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class UserPrefs {

    private UserPrefs() {
    }

    public static int getDeviceConfigVersion() {
        // The Integer default selects getInt, and the cast unboxes the result. A value stored
        // under this key with another type makes the read throw.
        return (int) SpHelper.getInstance().getDefaultValue("deviceConfigVersion", 0);
    }

    public static String getGender() {
        String gender = (String) SpHelper.getInstance().getDefaultValue("gender", "男");
        // getDefaultValue uses its default only when the key is missing, so this check also maps a
        // stored empty string to the fallback.
        return TextUtils.isEmpty(gender) ? "男" : gender;
    }

    public static String getGps() {
        return (String) SpHelper.getInstance().getDefaultValue("gps", "0,0");
    }

    public static String getIdNumber() {
        return (String) SpHelper.getInstance().getDefaultValue("idNumber", "");
    }

    public static Set<String> getNegativeIds() {
        // Each call makes a new empty HashSet as the default. When the key exists, the platform
        // returns its own set, which callers should not modify in place.
        return (Set<String>) SpHelper.getInstance().getDefaultValue("idnegative", new HashSet<String>());
    }

    public static Set<String> getPositiveIds() {
        return (Set<String>) SpHelper.getInstance().getDefaultValue("idpositive", new HashSet<String>());
    }

    public static String getOpenid() {
        return (String) SpHelper.getInstance().getDefaultValue("openid", "");
    }

    public static String getLastUnlockId() {
        return (String) SpHelper.getInstance().getDefaultValue("lastUnlockId", "");
    }

    public static String getLocation() {
        return (String) SpHelper.getInstance().getDefaultValue("location", "");
    }

    public static String getLoginId() {
        return (String) SpHelper.getInstance().getDefaultValue("loginId", "");
    }

    public static String getLoginToken() {
        return (String) SpHelper.getInstance().getDefaultValue("loginToken", "");
    }

    public static String getLoginType() {
        return (String) SpHelper.getInstance().getDefaultValue("loginType", "");
    }

    /**
     * 昵称为空时显示登录ID（长度大于5时截取前五位）
     * 否则直接显示用户昵称
     */
    public static String getDisplayName() {
        String loginId = UserPrefs.getLoginId();
        String nickname = (String) SpHelper.getInstance().getDefaultValue("nickname", "");
        // Worked case: with loginId "abcdefgh" and no nickname, the result is "abcde". An id of
        // five or fewer characters is used whole.
        if (loginId.length() > 5) {
            loginId = loginId.substring(0, 5);
        }
        return TextUtils.isEmpty(nickname) ? loginId : nickname;
    }

    public static String getPassword() {
        return (String) SpHelper.getInstance().getDefaultValue("password", "");
    }

    public static Set<String> getPhotos() {
        return (Set<String>) SpHelper.getInstance().getDefaultValue("photos", new HashSet<String>());
    }

    public static boolean isPrivacy() {
        return (boolean) SpHelper.getInstance().getDefaultValue("privacy", false);
    }

    /**
     * 获取 type+" "+token 形式的登录凭证字符串
     */
    public static String getLoginTokenWithType() {
        String token = UserPrefs.getLoginToken();
        String type = UserPrefs.getLoginType();
        // With type "Bearer" and token "abc", this yields "Bearer abc". Once both keys are
        // cleared, it yields a single space, not an empty string.
        return type + " " + token;
    }


    public static String getRealityName() {
        return (String) SpHelper.getInstance().getDefaultValue("realityName", "");
    }

    public static String getSandlacusToken() {
        return (String) SpHelper.getInstance().getDefaultValue("sandlacusToken", "");
    }

    public static String getSandlacusTokenExpireTime() {
        // Reads the key that setSandlacusTokenExpireTime writes, so the value arrives already
        // rewritten there.
        return (String) SpHelper.getInstance().getDefaultValue("saveSandlacusTokenExpireTime", "");
    }

    public static String getBirthday() {
        return (String) SpHelper.getInstance().getDefaultValue("birthday", "0000-00-00");
    }

    public static String getMessage() {
        return (String) SpHelper.getInstance().getDefaultValue("message", "0");
    }

    public static String getNotify() {
        return (String) SpHelper.getInstance().getDefaultValue("notify", "0");
    }

    public static String getUserType() {
        return (String) SpHelper.getInstance().getDefaultValue("userType", "1");
    }

    public static String getUsername() {
        return (String) SpHelper.getInstance().getDefaultValue("username", "");
    }

    public static boolean isAuth() {
        return (boolean) SpHelper.getInstance().getDefaultValue("isAuth", false);
    }

    /**
     * A null list leaves the stored set untouched, while an empty list stores an empty set. The
     * TreeSet drops duplicate ids and sorts them, so the input order is not kept.
     */
    public static void setNegativeIds(List<String> values) {
        if (values == null) {
            return;
        }
        TreeSet<String> set = new TreeSet<>(values);
        SpHelper.getInstance().putDefaultValue("idnegative", set);
    }

    public static void setAvatar(String avatar) {
        SpHelper.getInstance().putDefaultValue("avatar", avatar);
    }

    public static void clearAvatar() {
        SpHelper.getInstance().removeDefaultValue("avatar");
    }

    public static void setCityName(String cityName) {
        SpHelper.getInstance().putDefaultValue("cityname", cityName);
    }

    public static void setGender(String gender) {
        SpHelper.getInstance().putDefaultValue("gender", gender);
    }

    public static void clearIdNumber() {
        SpHelper.getInstance().removeDefaultValue("idNumber");
    }

    public static void clearPhotos() {
        SpHelper.getInstance().removeDefaultValue("photos");
    }

    public static void setOpenid(String value) {
        SpHelper.getInstance().putDefaultValue("openid", value);
    }


    public static void setLastUnlockId(String value) {
        SpHelper.getInstance().putDefaultValue("lastUnlockId", value);
    }

    public static void clearOpenid() {
        SpHelper.getInstance().removeDefaultValue("openid");
    }

    public static void setLoginId(String value) {
        SpHelper.getInstance().putDefaultValue("loginId", value);
    }

    public static void clearLoginId() {
        SpHelper.getInstance().removeDefaultValue("loginId");
    }

    public static void clearLoginToken() {
        SpHelper.getInstance().removeDefaultValue("loginToken");
    }

    public static void clearLoginType() {
        SpHelper.getInstance().removeDefaultValue("loginType");
    }

    public static void setPassword(String value) {
        SpHelper.getInstance().putDefaultValue("password", value);
    }

    public static void clearPassword() {
        SpHelper.getInstance().removeDefaultValue("password");
    }

    public static void clearRealityName() {
        SpHelper.getInstance().removeDefaultValue("realityName");
    }

    /**
     * value must not be null. Every T anywhere in the string becomes a space and every Z is
     * removed before the ends are trimmed.
     */
    public static void setSandlacusTokenExpireTime(String value) {
        // 去掉时间字符串中的 T 和 Z 分隔符
        SpHelper.getInstance().putDefaultValue("saveSandlacusTokenExpireTime", value.replace("T", " ").replace("Z", "").trim());
    }

    public static void clearMessage() {
        SpHelper.getInstance().removeDefaultValue("message");
    }

    public static void clearNotify() {
        SpHelper.getInstance().removeDefaultValue("notify");
    }

    public static void setNotify(String value) {
        SpHelper.getInstance().putDefaultValue("notify", value);
    }

    public static String getAdcode() {
        return (String) SpHelper.getInstance().getDefaultValue("adcode", "");
    }

    public static void setUsername(String value) {
        SpHelper.getInstance().putDefaultValue("username", value);
    }

    public static String getCitycode() {
        return (String) SpHelper.getInstance().getDefaultValue("citycode", "");
    }

    public static String getCityname() {
        return (String) SpHelper.getInstance().getDefaultValue("cityname", "");
    }

    public static String getDefaultDevice() {
        return (String) SpHelper.getInstance().getDefaultValue("defaultDevice", "");
    }

    /**
     * Same rules as setNegativeIds: null is ignored, and duplicates are dropped and the ids
     * sorted.
     */
    public static void setPositiveIds(List<String> values) {
        if (values == null) {
            return;
        }
        TreeSet<String> set = new TreeSet<>(values);
        SpHelper.getInstance().putDefaultValue("idpositive", set);
    }

    /**
     * Photos follow the same null, duplicate and ordering rules as the id sets.
     */
    public static void setPhotos(List<String> values) {
        if (values == null) {
            return;
        }
        TreeSet<String> set = new TreeSet<>(values);
        SpHelper.getInstance().putDefaultValue("photos", set);
    }

    public static void clearDefaultDevice() {
        SpHelper.getInstance().removeDefaultValue("defaultDevice");
    }

    public static void clearGender() {
        SpHelper.getInstance().removeDefaultValue("gender");
    }

    public static void setGps(String value) {
        SpHelper.getInstance().putDefaultValue("gps", value);
    }

    /**
     * A null id is ignored and the old value stays, but an empty string is stored.
     */
    public static void setIdNumber(String idNumber) {
        if (idNumber == null) {
            return;
        }
        SpHelper.getInstance().putDefaultValue("idNumber", idNumber);
    }

    public static void clearNegativeIds() {
        SpHelper.getInstance().removeDefaultValue("idnegative");
    }

    public static void clearPositiveIds() {
        SpHelper.getInstance().removeDefaultValue("idpositive");
    }

    public static void setLocation(String value) {
        SpHelper.getInstance().putDefaultValue("location", value);
    }

    public static void clearLastUnlockId() {
        SpHelper.getInstance().removeDefaultValue("lastUnlockId");
    }

    public static void setLoginToken(String value) {
        SpHelper.getInstance().putDefaultValue("loginToken", value);
    }

    public static void setLoginType(String value) {
        SpHelper.getInstance().putDefaultValue("loginType", value);
    }

    /**
     * Passing null leaves the stored nickname as it was, because putValue writes nothing for null;
     * clearNickname removes it.
     */
    public static void setNickname(String nickname) {
        SpHelper.getInstance().putDefaultValue("nickname", nickname);
    }

    public static void clearNickname() {
        SpHelper.getInstance().removeDefaultValue("nickname");
    }

    public static void setRealityName(String realityName) {
        if (realityName == null) {
            return;
        }
        SpHelper.getInstance().putDefaultValue("realityName", realityName);
    }

    public static void setSandlacusToken(String sandlacusToken) {
        SpHelper.getInstance().putDefaultValue("sandlacusToken", sandlacusToken);
    }

    public static void clearBirthday() {
        SpHelper.getInstance().removeDefaultValue("birthday");
    }

    public static void setBirthday(String birthday) {
        SpHelper.getInstance().putDefaultValue("birthday", birthday);
    }

    public static void setMessage(String message) {
        SpHelper.getInstance().putDefaultValue("message", message);
    }

    public static void clearUserType() {
        SpHelper.getInstance().removeDefaultValue("userType");
    }

    public static void setUserType(String userType) {
        SpHelper.getInstance().putDefaultValue("userType", userType);
    }

    public static String getAvatar() {
        String avatar = (String) SpHelper.getInstance().getDefaultValue("avatar", "");
        // A missing or empty avatar falls back to a fixed file name, so callers always receive a
        // non-empty value.
        return TextUtils.isEmpty(avatar) ? "az001.png" : avatar;
    }

    /**
     * The boolean is boxed to Boolean, which putValue maps to putBoolean, matching isAuth's
     * Boolean default.
     */
    public static void setAuth(boolean isAuth) {
        SpHelper.getInstance().putDefaultValue("isAuth", isAuth);
    }

    public static void setAdcode(String adcode) {
        SpHelper.getInstance().putDefaultValue("adcode", adcode);
    }

    public static void clearAuth() {
        SpHelper.getInstance().removeDefaultValue("isAuth");
    }

    public static void setCitycode(String citycode) {
        SpHelper.getInstance().putDefaultValue("citycode", citycode);
    }

    public static void setDefaultDevice(DeviceResult deviceResult) {
        // A null device stores an empty string instead of removing the key, so containsDefault
        // still reports the key. getDefaultDevice returns "" either way.
        if (deviceResult != null) {
            SpHelper.getInstance().putDefaultValue("defaultDevice", deviceResult.getDeviceid());
        } else {
            SpHelper.getInstance().putDefaultValue("defaultDevice", "");
        }
    }

    public static void setPrivacy(boolean privacy) {
        SpHelper.getInstance().putDefaultValue("privacy", privacy);
    }

    public static void setDeviceConfigVersion(int version) {
        // Autoboxed to Integer, so it is stored with putInt, as getDeviceConfigVersion expects.
        SpHelper.getInstance().putDefaultValue("deviceConfigVersion", version);
    }

    public static void clearAll() {
        // Removes 18 keys covering credentials, profile, flags and id sets, each in its own
        // synchronous commit. Keys such as lastUnlockId, gps, location, username, birthday,
        // adcode, citycode, cityname, sandlacusToken and its expiry, privacy and
        // deviceConfigVersion are kept.
        clearPassword();
        clearOpenid();
        clearLoginId();
        clearLoginToken();
        clearLoginType();
        clearNickname();
        clearAvatar();
        clearGender();
        clearMessage();
        clearNotify();
        clearPositiveIds();
        clearNegativeIds();
        clearPhotos();
        clearAuth();
        clearDefaultDevice();
        clearUserType();
        clearRealityName();
        clearIdNumber();
    }
}
