/*
 * Maps the type keys stored on DeviceResult records to names, icons, call numbers, records
 * fragments, detail screens, operation lists and setting items, and decides which features a
 * device or user may use. Feature switches come from a properties file that is loaded once into
 * the shared static deviceConfig. A copy in the cache directory is preferred over the bundled
 * asset, and each model's line holds a JSON object of booleans. hasPermission checks that config
 * first, then the super-administrator flag, then group permission rows in the local greenDAO
 * database. The save methods write devices, their passwords and their permissions to that
 * database, keeping locally held ids, sequence numbers and visibility flags before replacing rows.
 */
package com.pelretra.dabai.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.design.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.base.BaseFragment;
import com.pelretra.dabai.bean.result.DeviceOperate;
import com.pelretra.dabai.bean.result.DevicePasswordResult;
import com.pelretra.dabai.bean.result.DevicePermission;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.DeviceUser;
import com.pelretra.dabai.bean.result.SettingResult;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.database.DevicePasswordResultDao;
import com.pelretra.dabai.database.DevicePermissionDao;
import com.pelretra.dabai.database.DeviceResultDao;
import com.pelretra.dabai.database.DeviceUserDao;
import com.pelretra.dabai.devices.DeviceDetailsActivity;
import com.pelretra.dabai.devices.EmptyFragment;
import com.pelretra.dabai.devices.gate.GateRecordsFragment;
import com.pelretra.dabai.devices.gate.NBGateRecodesFragment;
import com.pelretra.dabai.devices.lock.LockRecordsFragment;
import com.pelretra.dabai.devices.nbdoorsensor.NBDoorSensorRecordsFragment;
import com.pelretra.dabai.devices.nblock.NBLockRecordsFragment;
import com.pelretra.dabai.devices.nbsmoke.NBSmokeRecordsFragment;
import com.pelretra.dabai.devices.offlinelock.OfflineLockCreatePasswordFragment;
import com.pelretra.dabai.devices.sensor.SensorRecordsFragment;
import com.pelretra.utils.ReflectUtil;
import com.pelretra.utils.StorageUtils;
import com.zooch.saifu.R;
import common.util.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.greenrobot.greendao.query.LazyList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers. The one mutable piece of state is deviceConfig, which is filled on
 * first use and afterwards only read by this class.
 */
public class DeviceUtil {
    public static final String TAG = "DeviceUtil";
    /**
     * Model strings tested by isNotLegacyResult and isNotLegacyModel as exact, case-sensitive
     * matches through Arrays.asList(...).contains. getGeneration uses a separate prefix rule:
     * "RCNBG1" matches RCNBG10 to RCNBG19 but not RCBC10.
     */
    private static String[] legacyModels = new String[]{
            "RCNBG10",
            "RCNBG11",
            "RCNBG12",
            "RCNBG13",
            "RCNBG14",
            "RCNBG15",
            "RCNBG16",
            "RCNBG17",
            "RCNBG18",
            "RCNBG19",
            "RCBC10",
    };

    /**
     * 通过设备类型描述获得设备名称
     */
    public static String getDeviceTypeName(DeviceType deviceType) {
        // The fallback would only survive for a constant with no case below. All eleven DeviceType
        // constants currently have one. A null deviceType throws NullPointerException at the
        // switch, because an enum switch calls ordinal().
        String typeName = "未知设备";
        // NB and non-NB variants share one generic name here, e.g. SMOKE and NBSMOKE both give the
        // smoke-detector name. getDeviceDisplayName tells them apart.
        switch (deviceType) {
            case OFFLINELOCK:
            case LOCK:
            case NBLOCK:
                typeName = "智能门锁";
                break;
            case WATER:
                typeName = "浸水探测器";
                break;
            case INFRARED:
                typeName = "红外探测器";
                break;
            case SMOKE:
            case NBSMOKE:
                typeName = "烟雾探测器";
                break;
            case GATE:
            case NBGATE:
                typeName = "智能门禁";
                break;
            case WINDOW:
            case NBDOORSENSOR:
                typeName = "门窗探测器";
                break;
        }
        return typeName;
    }

    /**
     * 通过设备类型key获得设备名称
     */
    public static String getDeviceTypeNameByKey(String key) {
        // An unrecognised key makes parseDeviceType return null, and getDeviceTypeName then throws
        // on the null switch. A null key throws earlier, inside parseDeviceType. Callers must pass
        // one of the eleven known keys.
        DeviceType deviceType = DeviceUtil.parseDeviceType(key);
        return getDeviceTypeName(deviceType);
    }

    /**
     * 根据设备类型key获得设备展示名称
     */
    public static String getDeviceDisplayNameByKey(String key) {
        // Same precondition as getDeviceTypeNameByKey: the key must parse to a DeviceType, or the
        // switch in getDeviceDisplayName throws on null.
        DeviceType deviceType = DeviceUtil.parseDeviceType(key);
        return getDeviceDisplayName(deviceType);
    }

    /**
     * 获得设备图标
     */
    public static int getDeviceIconRes(String type) {
        // The lock icon doubles as the result for an unrecognised key, because that null type
        // returns early here. Only a recognised type missing from the switch would get 0. A null
        // key still throws in parseDeviceType before this check.
        int iconRes = R.drawable.lock_icon;
        DeviceType deviceType = parseDeviceType(type);
        if (deviceType == null) {
            return iconRes;
        }
        switch (deviceType) {
            case OFFLINELOCK:
            case LOCK:
            case NBLOCK:
                iconRes = R.drawable.lock_icon;
                break;
            case WATER:
                iconRes = R.drawable.water_icon;
                break;
            case INFRARED:
                iconRes = R.drawable.infraredi_con;
                break;
            case SMOKE:
            case NBSMOKE:
                iconRes = R.drawable.smoke_icon;
                break;
            case GATE:
            case NBGATE:
                iconRes = R.drawable.guard_icon;
                break;
            case WINDOW:
            case NBDOORSENSOR:
                iconRes = R.drawable.window_icon;
                break;
            // Gives 0, meaning no drawable, for a constant without a case. With the current eleven
            // constants this branch is not reached.
            default:
                iconRes = 0;
        }
        return iconRes;
    }

    /**
     * Smoke detectors (SMOKE, NBSMOKE) get "119", and every other recognised type gets "110". A
     * non-empty key that parseDeviceType does not know yields a null type, and the switch below
     * throws on it.
     */
    public static String getCallNumberByKey(String key) {
        // TextUtils.isEmpty is true for null as well as "", so this guard also keeps a null key
        // away from the String switch in parseDeviceType.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        DeviceType deviceType = parseDeviceType(key);
        String callNumber = "110";

        switch (deviceType) {
            case SMOKE:
            case NBSMOKE:
                callNumber = "119";
                break;
            default:
                break;
        }

        return callNumber;
    }

    /**
     * 获得设备展示名称
     */
    public static String getDeviceDisplayName(DeviceType key) {
        // Every branch overwrites this starting value. Unlike getDeviceTypeName, the connectivity
        // variants are told apart: LOCK gets the WIFI suffix, OFFLINELOCK the standalone suffix
        // and NBSMOKE the NBIoT suffix. NBLOCK gets a separate apartment-lock name.
        String typeName = "门窗探测器";
        switch (key) {

            case OFFLINELOCK:
                typeName = "智能门锁(单机)";
                break;
            case LOCK:
                typeName = "智能门锁(WIFI)";
                break;
            case SMOKE:
                typeName = "烟雾探测器";
                break;
            case NBSMOKE:
                typeName = "烟雾探测器(NBIoT)";
                break;
            case WATER:
                typeName = "浸水探测器";
                break;
            case WINDOW:
                typeName = "门窗探测器";
                break;
            case INFRARED:
                typeName = "红外探测器";
                break;
            case NBLOCK:
                typeName = "公寓锁";
                break;
            case NBGATE:
                typeName = "智能门禁";
                break;
            case GATE:
                typeName = "智能门禁";
                break;
            case NBDOORSENSOR:
                typeName = "门窗探测器";
                break;
            default:
                typeName = "未知设备";
                break;

        }
        return typeName;
    }

    /**
     * 根据key解析设备类型
     */
    public static DeviceType parseDeviceType(String typeStr) {

        // A String switch calls hashCode on its argument, so a null typeStr throws
        // NullPointerException. A key that matches no case leaves the result null, which
        // getDeviceIconRes, createRecordsFragment, buildOperations and openDeviceDetails test for.
        // Matching is exact and case-sensitive: "Lock" gives null. The case labels repeat the
        // DeviceType name strings by hand, so adding a type means updating both.
        DeviceType deviceType = null;
        switch (typeStr) {
            case "offlinelock":
                deviceType = DeviceType.OFFLINELOCK;
                break;
            case "lock":
                deviceType = DeviceType.LOCK;
                break;
            case "nblock":
                deviceType = DeviceType.NBLOCK;
                break;
            case "smoke":
                deviceType = DeviceType.SMOKE;
                break;
            case "nbsmoke":
                deviceType = DeviceType.NBSMOKE;
                break;
            case "water":
                deviceType = DeviceType.WATER;
                break;
            case "window":
                deviceType = DeviceType.WINDOW;
                break;
            case "nbdoorsensor":
                deviceType = DeviceType.NBDOORSENSOR;
                break;
            case "infrared":
                deviceType = DeviceType.INFRARED;
                break;
            case "nbgate":
                deviceType = DeviceType.NBGATE;
                break;
            case "gate":
                deviceType = DeviceType.GATE;
                break;
        }

        return deviceType;
    }

    /**
     * 获得我的组权限
     */
    public static boolean hasPermission(DeviceResult deviceResult, String key) {

        // The order of checks matters. A null device is refused. Next, a feature the model's
        // config disables is refused even for a super administrator. Then a super administrator is
        // granted everything else. Only after that are group rows consulted.
        if (deviceResult == null) {
            return false;
        }
        // Placed ahead of the super-administrator check so the model config overrides admin
        // rights. For example, a model whose JSON lacks "remoteopen" denies remoteopen to
        // everyone.
        if (isFeatureDisabled(deviceResult, key)) {
            return false;
        }

        if (deviceResult.isSuperAdministrator()) {
            return true;
        }
        // Group names the current user holds on this device. An empty or null list denies access
        // without touching the database.
        ArrayList<String> groups = deviceResult.getMygroup();
        if (groups == null || groups.size() == 0) {
            return false;
        }
        try {
            // Selects this device's permission rows whose group name is one of the user's groups.
            // The `in` condition becomes an SQL IN over the whole list.
            List<DevicePermission> permissions = GuardDaoManager.getInstance().getDaoSession().getDevicePermissionDao().queryBuilder().where(
                    DevicePermissionDao.Properties.Deviceid.eq(
                            deviceResult.getDeviceid()),
                    DevicePermissionDao.Properties.Groupname.in(groups)).list();
            if (permissions == null || permissions.size() == 0) {
                return false;
            }

            // The permission key doubles as a field name of DevicePermission. For example,
            // "checklogs" reads that field by reflection. A key with no matching field denies
            // access. setAccessible lets private entity fields be read.
            Field field = ReflectUtil.getField(DevicePermission.class, key);
            if (field == null) {
                return false;
            }
            field.setAccessible(true);
            // Access is an OR across groups: one row with the field true is enough. If the field
            // is a primitive boolean, Field.get boxes it to Boolean, so the instanceof test works.
            // A null value counts as not granted.
            for (DevicePermission permission : permissions) {
                Object value = field.get(permission);
                if (value instanceof Boolean) {
                    if ((Boolean) value) {
                        return true;
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // An access failure is only printed. Control falls through to the false return, so the
            // permission is denied.
            e.printStackTrace();

        }
        return false;
    }

    /**
     * 是否有租权限
     */
    public static boolean hasRentedAccess(DeviceResult deviceResult) {

        // Super administrators are excluded up front. For anyone else this is true when the local
        // DeviceUser table has a row for the current username, in one of the device's rentp
        // groups, on this device. deviceResult must not be null, as it is dereferenced
        // immediately.
        if (deviceResult.isSuperAdministrator()) {
            return false;
        }
        ArrayList<String> rentp = deviceResult.getRentp();
        if (rentp == null) {
            return false;
        }

        for (String rentpGroup : rentp) {
            // Runs one COUNT query per rentp group and stops at the first group with a match. An
            // empty rentp list runs no query and returns false.
            long count = GuardDaoManager.getInstance().getDaoSession().getDeviceUserDao().queryBuilder().where(
                    DeviceUserDao.Properties.Userid.eq(UserPrefs.getUsername()),
                    DeviceUserDao.Properties.Groupname.eq(rentpGroup),
                    DeviceUserDao.Properties.Deviceid.eq(deviceResult.getDeviceid())
            ).count();
            if (count > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only super administrators can get true. For each rentp group it scans that group's users on
     * this device. The first user whose stored time is 0 or later than the current clock yields
     * true. A null or empty rentp gives false.
     */
    public static boolean hasValidRental(DeviceResult deviceResult) {

        if (deviceResult.isSuperAdministrator()) {
            ArrayList<String> rentp = deviceResult.getRentp();
            if (rentp == null) {
                return false;
            }
            if (rentp.size() == 0) {
                return false;
            }
            for (String rentpGroup : rentp) {
                // listLazy returns a greenDAO LazyList backed by an open database cursor. That is
                // why the list is closed both before the early return and after each group.
                LazyList<DeviceUser> users = GuardDaoManager.getInstance().getDaoSession().getDeviceUserDao().queryBuilder()
                        .where(
                                DeviceUserDao.Properties.Groupname.eq(rentpGroup),
                                DeviceUserDao.Properties.Deviceid.eq(deviceResult.getDeviceid())
                        ).listLazy();


                if (users.size() > 0) {
                    for (DeviceUser user : users) {
                        // time is parsed as a decimal long in milliseconds and compared with
                        // System.currentTimeMillis(). For example, a time one hour ahead of now
                        // passes, while a past time is skipped. 0 passes like a future time. A
                        // null or non-numeric string throws NumberFormatException out of this
                        // method.
                        long time = Long.parseLong(user.getTime());
                        if (time == 0L || time > System.currentTimeMillis()) {
                            users.close();
                            return true;
                        }
                    }

                }
                users.close();

            }
        }
        return false;

    }

    /**
     * 型号是否不在旧型号列表中
     */
    public static boolean isNotLegacyResult(DeviceResult deviceResult) {
        // A null device or null model gives false, so an unknown model is reported the same way as
        // a legacy one. For example, "RCNBG12" gives false and "RCNBG20" gives true.
        if (deviceResult == null) {
            return false;
        }
        String devicemodel = deviceResult.getDevicemodel();
        if (devicemodel == null) {
            return false;
        }

        return !Arrays.asList(legacyModels).contains(devicemodel);
    }

    /**
     * 型号是否不在旧型号列表中
     */
    public static boolean isNotLegacyModel(String model) {
        // Same rule as isNotLegacyResult for a bare model string: null gives false, and otherwise
        // the answer is true only for models absent from legacyModels.
        if (model == null) {
            return false;
        }
        return !Arrays.asList(legacyModels).contains(model);
    }


    /**
     * Filled on first call of isFeatureDisabled, isNewFlowModel, isNewFlowDevice or
     * isLongFingerprintModel. loadDeviceConfig never returns null, so a failed or partial load is
     * not retried. A config file placed in the cache directory later is not read again by this
     * class.
     */
    private static Properties deviceConfig;

    /**
     * 是否禁用某个功能
     */
    public static boolean isFeatureDisabled(DeviceResult deviceResult, String key) {
        // A null device or empty key counts as disabled. Otherwise the decision depends only on
        // the model's JSON line in the config. For a line `M1={"btopen":true}`, "btopen" is
        // enabled and "nfcopen" is disabled. A model with no line, a null model, or malformed JSON
        // leaves every feature enabled, because the method returns false.
        if (deviceResult == null) {
            return true;
        }
        if (TextUtils.isEmpty(key)) {
            return true;
        }
        String devicemodel = deviceResult.getDevicemodel();
        if (devicemodel != null) {
            // Lazy load on first use. Every later call reuses the same Properties object.
            if (deviceConfig == null) {
                deviceConfig = loadDeviceConfig(VApplication.getAppContext());
            }
            // The device model string is the property key, so a model's line must match
            // getDevicemodel() exactly.
            String jsonObjectStr = deviceConfig.getProperty(deviceResult.getDevicemodel());
            if (jsonObjectStr != null) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(jsonObjectStr);
                    // optBoolean gives the default false when the key is missing, so a model line
                    // disables every feature it does not list as true.
                    boolean featureEnabled = jsonObject.optBoolean(key, false);
                    return !featureEnabled;
                } catch (JSONException e) {
                    // Malformed JSON is only printed and control reaches the final false, so the
                    // feature is treated as enabled.
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 是否是新的流程的设备
     *
     * @param deviceResult
     * @return
     */
    public static boolean isNewFlowModel(DeviceResult deviceResult) {
        // The "NEW_FLOW" property holds a JSON array of model strings, parsed with Gson on every
        // call. A missing property makes getProperty return null, Gson returns null for null
        // input, and the method answers false. Membership is an exact match, so ["M1"] covers "M1"
        // but not "m1".
        if (deviceResult == null) {
            return false;
        }
        String devicemodel = deviceResult.getDevicemodel();
        if (devicemodel == null) {
            return false;
        }
        if (deviceConfig == null) {
            deviceConfig = loadDeviceConfig(VApplication.getAppContext());
        }
        String newFlows = deviceConfig.getProperty("NEW_FLOW");
        // Neither the Gson instance nor the parsed list is cached, so the array is reparsed each
        // time this is called.
        Gson gson = new Gson();
        ArrayList<String> newFlowsArray = gson.fromJson(newFlows, new TypeToken<ArrayList<String>>() {
        }.getType());
        if (newFlowsArray == null) {
            return false;
        }
        return newFlowsArray.contains(devicemodel);
    }

    /**
     * Reads "deviceConfig.properties" from the cache directory when it exists, otherwise the asset
     * of the same name. Any exception, such as a missing asset or unreadable file, is printed and
     * the Properties are returned empty or partly filled, never null. The cache path uses the
     * application context while the asset uses the passed context.
     */
    private static Properties loadDeviceConfig(Context context) {
        Properties properties = new Properties();
        InputStream in = null;
        try {
            // The file name is appended with no separator, so this path is only correct if
            // getCacheDirPath returns a path ending in one.
            File file = new File(StorageUtils.getCacheDirPath(VApplication.getAppContext()) + "deviceConfig.properties");
            if (file.exists()) {
                Logger.info(TAG, "读取设备配置文件,deviceConfig.properties...");
                in = new FileInputStream(file);
            } else {
                Logger.warn(TAG, "文件不存在，读取默认设备配置文件,deviceConfig.properties...");
                in = context.getAssets().open("deviceConfig.properties");
            }

            properties.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes whichever stream was opened, file or asset. A stream that never opened is
            // still null and is skipped.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return properties;
    }

    /**
     * 是否是新的流程的设备
     *
     * @param devicemodel
     * @return
     */
    public static boolean isNewFlowDevice(String devicemodel) {
        // Same test as isNewFlowModel, taking the model string directly. Null gives false without
        // loading the config.
        if (devicemodel == null) {
            return false;
        }
        if (deviceConfig == null) {
            deviceConfig = loadDeviceConfig(VApplication.getAppContext());
        }
        String newFlows = deviceConfig.getProperty("NEW_FLOW");
        Gson gson = new Gson();
        ArrayList<String> newFlowsArray = gson.fromJson(newFlows, new TypeToken<ArrayList<String>>() {
        }.getType());
        if (newFlowsArray == null) {
            return false;
        }
        return newFlowsArray.contains(devicemodel);
    }

    /**
     * 是否是长指纹的设备
     *
     * @param deviceResult
     * @return
     */
    public static boolean isLongFingerprintModel(DeviceResult deviceResult) {
        // Checks the model against the "LONG_FINGERPRINT" JSON array, with the same parse and null
        // rules as isNewFlowModel. savePasswords calls it once per password entry.
        if (deviceResult == null) {
            return false;
        }
        String devicemodel = deviceResult.getDevicemodel();
        if (devicemodel == null) {
            return false;
        }
        if (deviceConfig == null) {
            deviceConfig = loadDeviceConfig(VApplication.getAppContext());
        }
        String longFingerprint = deviceConfig.getProperty("LONG_FINGERPRINT");
        Gson gson = new Gson();
        ArrayList<String> longFingerprintArray = gson.fromJson(longFingerprint, new TypeToken<ArrayList<String>>() {
        }.getType());
        if (longFingerprintArray == null) {
            return false;
        }
        return longFingerprintArray.contains(devicemodel);
    }

    /**
     * 创建设备记录 fragment
     *
     * @param deviceResult
     */
    public static BaseFragment createRecordsFragment(DeviceResult deviceResult) {
        // A null device gets an EmptyFragment, but an unrecognised type returns null, so callers
        // must handle both. Each recognised type gets its own fragment carrying the device under
        // "extra_data". Before returning, "showBack" is set to false in the fragment's arguments.
        if (deviceResult == null) {
            return new EmptyFragment();
        }
        String devicetype = deviceResult.getDevicetype();
        DeviceType deviceType = parseDeviceType(devicetype);
        if (deviceType == null) {
            return null;
        }
        BaseFragment fragment = null;
        switch (deviceType) {

            case SMOKE:
            case INFRARED:
            case WATER:
            case WINDOW:

                // SMOKE, INFRARED, WATER and WINDOW share one records fragment. NBSMOKE below gets
                // its own.
                fragment = new SensorRecordsFragment();
                Bundle args = new Bundle();
                args.putParcelable("extra_data", deviceResult);
                fragment.setArguments(args);
                break;
            case NBSMOKE:

                fragment = new NBSmokeRecordsFragment();
                args = new Bundle();
                args.putParcelable("extra_data", deviceResult);
                fragment.setArguments(args);
                break;
            case OFFLINELOCK:

                // For OFFLINELOCK the records slot holds the password-creation fragment, not a
                // records list.
                fragment = new OfflineLockCreatePasswordFragment();
                args = new Bundle();
                args.putParcelable("extra_data", deviceResult);
                fragment.setArguments(args);
                break;
            case LOCK:
                fragment = new LockRecordsFragment();
                args = new Bundle();
                args.putParcelable("extra_data", deviceResult);
                fragment.setArguments(args);
                break;
            case NBLOCK:
                fragment = new NBLockRecordsFragment();
                args = new Bundle();
                args.putParcelable("extra_data", deviceResult);
                fragment.setArguments(args);
                break;
            case NBDOORSENSOR:
                fragment = new NBDoorSensorRecordsFragment();
                args = new Bundle();
                args.putParcelable("extra_data", deviceResult);
                fragment.setArguments(args);
                break;

            case NBGATE:
                fragment = new NBGateRecodesFragment();
                args = new Bundle();
                args.putParcelable("extra_data", deviceResult);
                fragment.setArguments(args);
                break;
            case GATE:
                fragment = new GateRecordsFragment();
                args = new Bundle();
                args.putParcelable("extra_data", deviceResult);
                fragment.setArguments(args);
                break;
        }

        // fragment is null here only for a constant with no case, and all eleven have one. This
        // method sets no arguments on that EmptyFragment, hence the null check before putBoolean.
        if (fragment == null)
            fragment = new EmptyFragment();
        Bundle arguments = fragment.getArguments();
        if (arguments != null) {
            // getArguments returns the Bundle given to setArguments, so writing into it after
            // setArguments still reaches the fragment.
            arguments.putBoolean("showBack", false);
        }

        return fragment;
    }

    /**
     * The name strings mirror the keys parseDeviceType matches, but parseDeviceType does not read
     * them. Enum constants are process-wide singletons, so setName changes the name for every user
     * of that constant.
     */
    public enum DeviceType {

        NBLOCK("nblock"),
        LOCK("lock"),
        OFFLINELOCK("offlinelock"),

        SMOKE("smoke"),
        WATER("water"),
        WINDOW("window"),
        INFRARED("infrared"),

        NBSMOKE("nbsmoke"),
        NBGATE("nbgate"),
        GATE("gate"),
        NBDOORSENSOR("nbdoorsensor");

        private String name;

        DeviceType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 查询设备
     */
    public static DeviceResult getDeviceResult(String deviceId) {
        // Loads all rows with this deviceid and returns the first, or null when none exist.
        List<DeviceResult> deviceResults = GuardDaoManager.getInstance().getDaoSession().getDeviceResultDao().queryBuilder().where(
                DeviceResultDao.Properties.Deviceid.eq(deviceId)
        ).build().list();
        if (deviceResults.size() > 0) {
            return deviceResults.get(0);
        }
        return null;
    }

    /**
     * 查询设备是否存在
     */
    public static boolean hasDeviceResult(String deviceId) {
        // Runs a COUNT query, so no entity is loaded.
        long count = GuardDaoManager.getInstance().getDaoSession().getDeviceResultDao().queryBuilder().where(
                DeviceResultDao.Properties.Deviceid.eq(deviceId)
        ).count();
        return count > 0;
    }

    /**
     * 保存设备
     *
     * @param deviceResults
     */
    public static synchronized void saveDeviceResults(ArrayList<DeviceResult> deviceResults) {

        // Synchronized on DeviceUtil.class, the same lock as saveDeviceResult and the permissions
        // overload, so these writes do not interleave. The table ends up holding exactly the given
        // list. For stored A (sequence 2) and B (sequence 1) and input [B, C], B keeps sequence 1
        // and its id, C is inserted, and A is removed.
        DeviceResultDao deviceResultDao = GuardDaoManager.getInstance().getDaoSession().getDeviceResultDao();
        // The stored rows are loaded only so their count can pick the first-save branch.
        List<DeviceResult> list = deviceResultDao.queryBuilder().build().list();
        // An empty input clears the device table and skips savePasswords, so password rows are
        // left in place. A null list throws NullPointerException here.
        if (deviceResults.size() == 0) {
            deviceResultDao.deleteAll();
            return;
        }

        if (list.size() == 0) {

            for (int i = 0; i < deviceResults.size(); i++) {
                DeviceResult deviceResult = deviceResults.get(i);
                // On a first save, sequence is the 1-based position in the input; for example, the
                // third device gets 3.
                deviceResult.setSequence(i + 1);

                deviceResult.initDeviceName();
                deviceResult.initUser();
                deviceResult.initDeviceName();
                deviceResult.initUser();
                deviceResult.checkTimeliness();
                // Replaces this device's stored passwords before the device row is written.
                savePasswords(deviceResult);
            }

            deviceResultDao.insertOrReplaceInTx(deviceResults);
            return;
        }

        for (DeviceResult deviceResult : deviceResults) {
            List<DeviceResult> deviceResultSave = deviceResultDao.queryBuilder().where(
                    DeviceResultDao.Properties.Deviceid.eq(deviceResult.getDeviceid())
            ).list();
            // Matches the stored row by deviceid and takes the first. Its sequence, local id and
            // isShow flag override the incoming values, so order and visibility chosen locally
            // survive a refresh.
            if (deviceResultSave.size() > 0 && deviceResultSave.get(0) != null) {
                deviceResult.setSequence(deviceResultSave.get(0).getSequence());
                // Keeping the local id means the row is reinserted under the same primary key
                // after the deleteAll below.
                deviceResult.setId(deviceResultSave.get(0).getId());
                deviceResult.setIsShow(deviceResultSave.get(0).getIsShow());
            }
            deviceResult.checkTimeliness();
            deviceResult.initDeviceName();
            deviceResult.initUser();
            savePasswords(deviceResult);
        }

        // Clearing first removes devices no longer in the input. insertOrReplaceInTx then writes
        // the merged list in one transaction.
        deviceResultDao.deleteAll();
        deviceResultDao.insertOrReplaceInTx(deviceResults);
    }

    /**
     * 保存设备
     *
     * @param deviceResult
     */
    public static synchronized void saveDeviceResult(DeviceResult deviceResult) {

        // A null device is ignored. greenDAO's unique() returns null when no row matches and
        // throws when more than one row has this deviceid.
        if (deviceResult == null) {
            return;
        }

        DeviceResult deviceResultSave = GuardDaoManager.getInstance().getDaoSession().getDeviceResultDao().queryBuilder().where(
                DeviceResultDao.Properties.Deviceid.eq(deviceResult.getDeviceid())
        ).unique();

        // Same carry-over as the bulk save: sequence, local id and isShow come from the stored
        // row. With the id set, insertOrReplace overwrites that row instead of adding a second
        // one.
        if (deviceResultSave != null) {
            deviceResult.setSequence(deviceResultSave.getSequence());
            deviceResult.setId(deviceResultSave.getId());
            deviceResult.setIsShow(deviceResultSave.getIsShow());
        }
        deviceResult.checkTimeliness();
        deviceResult.initDeviceName();
        deviceResult.initUser();
        savePasswords(deviceResult);
        // Upserts only this device; other device rows are untouched.
        GuardDaoManager.getInstance().getDaoSession().getDeviceResultDao().insertOrReplaceInTx(deviceResult);
    }


    /**
     * Turns the five password maps into DevicePasswordResult rows. The maps are id card, nfc,
     * face, digital and fingerprint. Each entry is stamped with the device id, the current
     * username and a type tag. Normally the map key becomes the password, but for long-fingerprint
     * models a non-empty passwordid other than "0" is used. The entries are mutated in place
     * inside the device's maps. All old rows of the device are then deleted and the new set
     * inserted, so passwords absent from the maps disappear.
     */
    private static void savePasswords(DeviceResult deviceResult) {
        String deviceId = deviceResult.getDeviceid();
        HashMap<String, DevicePasswordResult> idPasswordMap = deviceResult.getIdpassword();
        HashMap<String, DevicePasswordResult> nfcPasswordMap = deviceResult.getNfcpassword();
        HashMap<String, DevicePasswordResult> fPasswordMap = deviceResult.getFacepassword();
        HashMap<String, DevicePasswordResult> dPasswordMap = deviceResult.getDigitalpassword();
        HashMap<String, DevicePasswordResult> fingerPasswordMap = deviceResult.getFingerprintpassword();
        // The device's existing rows are fetched before anything is written, so the deleteInTx at
        // the end removes exactly the pre-save set.
        List<DevicePasswordResult> oldpps = GuardDaoManager.getInstance().getDaoSession().getDevicePasswordResultDao().queryBuilder().where(
                DevicePasswordResultDao.Properties.Deviceid.eq(deviceId)
        ).list();
        List<DevicePasswordResult> saves = new ArrayList();
        //保存身份证密码
        if (idPasswordMap != null) {
            for (String key : idPasswordMap.keySet()) {

                DevicePasswordResult devicePasswordResult = idPasswordMap.get(key);
                devicePasswordResult.setDeviceid(deviceId);
                // isLongFingerprintModel is evaluated per entry and reparses the LONG_FINGERPRINT
                // JSON each time.
                if (DeviceUtil.isLongFingerprintModel(deviceResult)) {
                    // For a long-fingerprint model, passwordid "17" becomes the password "17". An
                    // empty passwordid or "0" falls back to the map key.
                    if (!TextUtils.isEmpty(devicePasswordResult.getPasswordid()) && !"0".equals(devicePasswordResult.getPasswordid())) {

                        devicePasswordResult.setPassword(devicePasswordResult.getPasswordid());
                    } else {
                        devicePasswordResult.setPassword(key);
                    }

                } else {
                    devicePasswordResult.setPassword(key);
                }
                devicePasswordResult.setUsername(UserPrefs.getUsername());
                devicePasswordResult.setType("idcard");
                // Looks for an earlier row with the same device, password and type so the entry
                // keeps that row's local uid. For example, a digital password "123456" stored
                // earlier with uid 5 is reinserted with uid 5.
                List<DevicePasswordResult> oldPasswordResult = GuardDaoManager.getInstance().getDaoSession().getDevicePasswordResultDao().queryBuilder().where(
                        DevicePasswordResultDao.Properties.Deviceid.eq(deviceId),
                        DevicePasswordResultDao.Properties.Password.eq(devicePasswordResult.getPassword()),
                        DevicePasswordResultDao.Properties.Type.eq(devicePasswordResult.getType())
                ).list();
                if (oldPasswordResult.size() > 0) {
                    devicePasswordResult.setUid(oldPasswordResult.get(0).getUid());
                }

                saves.add(devicePasswordResult);
            }
        }
        //保存nfc密码
        if (nfcPasswordMap != null) {
            for (String key : nfcPasswordMap.keySet()) {

                DevicePasswordResult devicePasswordResult = nfcPasswordMap.get(key);
                devicePasswordResult.setDeviceid(deviceId);
                if (DeviceUtil.isLongFingerprintModel(deviceResult)) {
                    if (!TextUtils.isEmpty(devicePasswordResult.getPasswordid()) && !"0".equals(devicePasswordResult.getPasswordid())) {

                        devicePasswordResult.setPassword(devicePasswordResult.getPasswordid());
                    } else {
                        devicePasswordResult.setPassword(key);
                    }

                } else {
                    devicePasswordResult.setPassword(key);
                }
                devicePasswordResult.setUsername(UserPrefs.getUsername());
                // The type tag separates identical password strings of different kinds. The same
                // key in the nfc and digital maps becomes two rows and two separate uid lookups.
                devicePasswordResult.setType("nfc");
                List<DevicePasswordResult> oldPasswordResult = GuardDaoManager.getInstance().getDaoSession().getDevicePasswordResultDao().queryBuilder().where(
                        DevicePasswordResultDao.Properties.Deviceid.eq(deviceId),
                        DevicePasswordResultDao.Properties.Password.eq(devicePasswordResult.getPassword()),
                        DevicePasswordResultDao.Properties.Type.eq(devicePasswordResult.getType())
                ).list();
                if (oldPasswordResult.size() > 0) {
                    devicePasswordResult.setUid(oldPasswordResult.get(0).getUid());
                }

                saves.add(devicePasswordResult);
            }
        }
        //保存face密码
        if (fPasswordMap != null) {
            for (String key : fPasswordMap.keySet()) {

                DevicePasswordResult devicePasswordResult = fPasswordMap.get(key);
                devicePasswordResult.setDeviceid(deviceId);
                if (DeviceUtil.isLongFingerprintModel(deviceResult)) {
                    if (!TextUtils.isEmpty(devicePasswordResult.getPasswordid()) && !"0".equals(devicePasswordResult.getPasswordid())) {

                        devicePasswordResult.setPassword(devicePasswordResult.getPasswordid());
                    } else {
                        devicePasswordResult.setPassword(key);
                    }

                } else {
                    devicePasswordResult.setPassword(key);
                }
                devicePasswordResult.setUsername(UserPrefs.getUsername());
                // Face entries follow the same password and uid rules as the id-card loop, tagged
                // "face".
                devicePasswordResult.setType("face");
                List<DevicePasswordResult> oldPasswordResult = GuardDaoManager.getInstance().getDaoSession().getDevicePasswordResultDao().queryBuilder().where(
                        DevicePasswordResultDao.Properties.Deviceid.eq(deviceId),
                        DevicePasswordResultDao.Properties.Password.eq(devicePasswordResult.getPassword()),
                        DevicePasswordResultDao.Properties.Type.eq(devicePasswordResult.getType())
                ).list();
                if (oldPasswordResult.size() > 0) {
                    devicePasswordResult.setUid(oldPasswordResult.get(0).getUid());
                }

                saves.add(devicePasswordResult);
            }
        }
        //保存数字密码
        if (dPasswordMap != null) {
            for (String key : dPasswordMap.keySet()) {

                DevicePasswordResult devicePasswordResult = dPasswordMap.get(key);
                devicePasswordResult.setDeviceid(deviceId);
                if (DeviceUtil.isLongFingerprintModel(deviceResult)) {
                    if (!TextUtils.isEmpty(devicePasswordResult.getPasswordid()) && !"0".equals(devicePasswordResult.getPasswordid())) {

                        devicePasswordResult.setPassword(devicePasswordResult.getPasswordid());
                    } else {
                        devicePasswordResult.setPassword(key);
                    }

                } else {
                    devicePasswordResult.setPassword(key);
                }
                devicePasswordResult.setUsername(UserPrefs.getUsername());
                // Digital entries follow the same password and uid rules, tagged "digital".
                devicePasswordResult.setType("digital");
                List<DevicePasswordResult> oldPasswordResult = GuardDaoManager.getInstance().getDaoSession().getDevicePasswordResultDao().queryBuilder().where(
                        DevicePasswordResultDao.Properties.Deviceid.eq(deviceId),
                        DevicePasswordResultDao.Properties.Password.eq(devicePasswordResult.getPassword()),
                        DevicePasswordResultDao.Properties.Type.eq(devicePasswordResult.getType())
                ).list();
                if (oldPasswordResult.size() > 0) {
                    devicePasswordResult.setUid(oldPasswordResult.get(0).getUid());
                }

                saves.add(devicePasswordResult);
            }
        }
        //保存指纹密码
        if (fingerPasswordMap != null) {
            for (String key : fingerPasswordMap.keySet()) {

                DevicePasswordResult devicePasswordResult = fingerPasswordMap.get(key);
                devicePasswordResult.setDeviceid(deviceId);
                if (DeviceUtil.isLongFingerprintModel(deviceResult)) {
                    if (!TextUtils.isEmpty(devicePasswordResult.getPasswordid()) && !"0".equals(devicePasswordResult.getPasswordid())) {

                        devicePasswordResult.setPassword(devicePasswordResult.getPasswordid());
                    } else {
                        devicePasswordResult.setPassword(key);
                    }

                } else {
                    devicePasswordResult.setPassword(key);
                }

                devicePasswordResult.setUsername(UserPrefs.getUsername());
                // Fingerprint entries follow the same password and uid rules, tagged
                // "fingerprint".
                devicePasswordResult.setType("fingerprint");
                List<DevicePasswordResult> oldPasswordResult = GuardDaoManager.getInstance().getDaoSession().getDevicePasswordResultDao().queryBuilder().where(
                        DevicePasswordResultDao.Properties.Deviceid.eq(deviceId),
                        DevicePasswordResultDao.Properties.Password.eq(devicePasswordResult.getPassword()),
                        DevicePasswordResultDao.Properties.Type.eq(devicePasswordResult.getType())
                ).list();
                if (oldPasswordResult.size() > 0) {
                    devicePasswordResult.setUid(oldPasswordResult.get(0).getUid());
                }
                saves.add(devicePasswordResult);
            }
        }

        // Deleting the pre-save rows first lets entries that copied an old uid be reinserted under
        // that same uid, and drops any old row left unmatched.
        GuardDaoManager.getInstance().getDaoSession().getDevicePasswordResultDao().deleteInTx(oldpps);
        GuardDaoManager.getInstance().getDaoSession().getDevicePasswordResultDao().insertOrReplaceInTx(saves);

    }

    /**
     * 生成操作按钮
     *
     * @param deviceResult
     * @return
     */
    public static ArrayList<DeviceOperate> buildOperations(DeviceResult deviceResult) {

        // Each DeviceOperate carries the device id, a label, an action key and true. NBLOCK and
        // NBGATE entries are gated only by the model config through isFeatureDisabled, not by the
        // user's group permissions. Every device, including an unrecognised type, ends with the
        // "checklogs" and "editname" entries. deviceResult must not be null.
        ArrayList<DeviceOperate> operates = new ArrayList<>();
        String deviceId = deviceResult.getDeviceid();
        DeviceType deviceType = DeviceUtil.parseDeviceType(deviceResult.getDevicetype());
        if (deviceType != null) switch (deviceType) {

            case OFFLINELOCK:

                operates.add(new DeviceOperate(deviceId, "生成密钥", "getofflinelockpassword", true));
                operates.add(new DeviceOperate(deviceId, "分享密钥", "sharepassword", true));
                break;

            case LOCK:
                operates.add(new DeviceOperate(deviceId, "远程开门", "remoteunlock", true));
                break;
            case NBLOCK:
                // isFeatureDisabled returns false for a model with no config line, so such an
                // NBLOCK device gets every entry in this case. A model listing only "btopen":true
                // gets just the Bluetooth-open entry.
                if (!isFeatureDisabled(deviceResult, "opendoor")) {
                    operates.add(new DeviceOperate(deviceId, "允许开门", "opendoor", true));
                }
                if (!isFeatureDisabled(deviceResult, "btopen")) {
                    operates.add(new DeviceOperate(deviceId, "蓝牙开门", "btopen", true));
                }
                if (!isFeatureDisabled(deviceResult, "digitalopen")) {
                    operates.add(new DeviceOperate(deviceId, "数字密码开门", "digitalopen", true));
                }
                if (!isFeatureDisabled(deviceResult, "idopen")) {
                    operates.add(new DeviceOperate(deviceId, "身份证开门", "idopen", true));
                }
                if (!isFeatureDisabled(deviceResult, "fingerprintopen")) {
                    operates.add(new DeviceOperate(deviceId, "指纹开门", "fingerprintopen", true));
                }
                if (!isFeatureDisabled(deviceResult, "nfcopen")) {
                    operates.add(new DeviceOperate(deviceId, "磁卡开门", "nfcopen", true));
                }
                if (!isFeatureDisabled(deviceResult, "remoteopen")) {
                    operates.add(new DeviceOperate(deviceId, "远程开门", "remoteopen", true));
                }
                if (!isFeatureDisabled(deviceResult, "remoteaddnfcpassword")) {
                    operates.add(new DeviceOperate(deviceId, "远程添加磁卡", "remoteaddnfcpassword", true));
                }
                if (!isFeatureDisabled(deviceResult, "addnfcpassword")) {
                    operates.add(new DeviceOperate(deviceId, "蓝牙添加磁卡", "addnfcpassword", true));
                }
                if (!isFeatureDisabled(deviceResult, "deletenfcpassword")) {
                    operates.add(new DeviceOperate(deviceId, "删除磁卡", "deletenfcpassword", true));
                }
                if (!isFeatureDisabled(deviceResult, "remoteadddigitalpassword")) {
                    operates.add(new DeviceOperate(deviceId, "远程添加数字密码", "remoteadddigitalpassword", true));
                }
                if (!isFeatureDisabled(deviceResult, "adddigitalpassword")) {
                    operates.add(new DeviceOperate(deviceId, "蓝牙添加数字密码", "adddigitalpassword", true));
                }
                if (!isFeatureDisabled(deviceResult, "deletedigitalpassword")) {
                    operates.add(new DeviceOperate(deviceId, "删除数字密码", "deletedigitalpassword", true));
                }
                if (!isFeatureDisabled(deviceResult, "remoteaddfingerprintpassword")) {
                    operates.add(new DeviceOperate(deviceId, "远程添加指纹", "remoteaddfingerprintpassword", true));
                }

                if (!isFeatureDisabled(deviceResult, "addfingerprintpassword")) {
                    operates.add(new DeviceOperate(deviceId, "蓝牙添加指纹", "addfingerprintpassword", true));
                }
                if (!isFeatureDisabled(deviceResult, "deletefingerprintpassword")) {
                    operates.add(new DeviceOperate(deviceId, "删除指纹", "deletefingerprintpassword", true));
                }
                if (!isFeatureDisabled(deviceResult, "remoteaddidpassword")) {
                    operates.add(new DeviceOperate(deviceId, "远程添加身份证", "remoteaddidpassword", true));
                }

                if (!isFeatureDisabled(deviceResult, "addidpassword")) {
                    operates.add(new DeviceOperate(deviceId, "蓝牙添加身份证", "addidpassword", true));
                }
                if (!isFeatureDisabled(deviceResult, "deleteidpassword")) {
                    operates.add(new DeviceOperate(deviceId, "删除身份证", "deleteidpassword", true));
                }

                if (!isFeatureDisabled(deviceResult, "getofflinelockpassword")) {
                    operates.add(new DeviceOperate(deviceId, "查询/添加离线密码", "getofflinelockpassword", true));
                }
                if (!isFeatureDisabled(deviceResult, "serversetting")) {
                    operates.add(new DeviceOperate(deviceId, "服务设置", "serversetting", true));
                }
                if (!isFeatureDisabled(deviceResult, "editworkmode")) {
                    operates.add(new DeviceOperate(deviceId, "切换工作模式", "editworkmode", true));
                }
                if (!isFeatureDisabled(deviceResult, "adduser")) {
                    operates.add(new DeviceOperate(deviceId, "添加用户", "adduser", true));
                }
                if (!isFeatureDisabled(deviceResult, "updateuser")) {
                    operates.add(new DeviceOperate(deviceId, "更新用户", "updateuser", true));
                }
                if (!isFeatureDisabled(deviceResult, "deleteuser")) {
                    operates.add(new DeviceOperate(deviceId, "删除用户", "deleteuser", true));
                }
                if (!isFeatureDisabled(deviceResult, "addpermission")) {
                    operates.add(new DeviceOperate(deviceId, "添加权限", "addpermission", true));
                }
                if (!isFeatureDisabled(deviceResult, "editpermission")) {
                    operates.add(new DeviceOperate(deviceId, "编辑权限", "editpermission", true));
                }
                if (!isFeatureDisabled(deviceResult, "deletepermission")) {
                    operates.add(new DeviceOperate(deviceId, "删除权限", "deletepermission", true));
                }
                break;
            // NBGATE offers the same gated entries as NBLOCK, minus the id-card and fingerprint
            // opening and management entries.
            case NBGATE:
                if (!isFeatureDisabled(deviceResult, "opendoor")) {
                    operates.add(new DeviceOperate(deviceId, "允许开门", "opendoor", true));
                }
                if (!isFeatureDisabled(deviceResult, "btopen")) {
                    operates.add(new DeviceOperate(deviceId, "蓝牙开门", "btopen", true));
                }
                if (!isFeatureDisabled(deviceResult, "digitalopen")) {
                    operates.add(new DeviceOperate(deviceId, "数字密码开门", "digitalopen", true));
                }
                if (!isFeatureDisabled(deviceResult, "nfcopen")) {
                    operates.add(new DeviceOperate(deviceId, "磁卡开门", "nfcopen", true));
                }
                if (!isFeatureDisabled(deviceResult, "remoteopen")) {
                    operates.add(new DeviceOperate(deviceId, "远程开门", "remoteopen", true));
                }
                if (!isFeatureDisabled(deviceResult, "remoteaddnfcpassword")) {
                    operates.add(new DeviceOperate(deviceId, "远程添加磁卡", "remoteaddnfcpassword", true));
                }
                if (!isFeatureDisabled(deviceResult, "addnfcpassword")) {
                    operates.add(new DeviceOperate(deviceId, "蓝牙添加磁卡", "addnfcpassword", true));
                }
                if (!isFeatureDisabled(deviceResult, "deletenfcpassword")) {
                    operates.add(new DeviceOperate(deviceId, "删除磁卡", "deletenfcpassword", true));
                }
                if (!isFeatureDisabled(deviceResult, "remoteadddigitalpassword")) {
                    operates.add(new DeviceOperate(deviceId, "远程添加数字密码", "remoteadddigitalpassword", true));
                }
                if (!isFeatureDisabled(deviceResult, "adddigitalpassword")) {
                    operates.add(new DeviceOperate(deviceId, "蓝牙添加数字密码", "adddigitalpassword", true));
                }
                if (!isFeatureDisabled(deviceResult, "deletedigitalpassword")) {
                    operates.add(new DeviceOperate(deviceId, "删除数字密码", "deletedigitalpassword", true));
                }
                if (!isFeatureDisabled(deviceResult, "getofflinelockpassword")) {
                    operates.add(new DeviceOperate(deviceId, "查询/添加离线密码", "getofflinelockpassword", true));
                }
                if (!isFeatureDisabled(deviceResult, "serversetting")) {
                    operates.add(new DeviceOperate(deviceId, "服务设置", "serversetting", true));
                }
                if (!isFeatureDisabled(deviceResult, "editworkmode")) {
                    operates.add(new DeviceOperate(deviceId, "切换工作模式", "editworkmode", true));
                }
                if (!isFeatureDisabled(deviceResult, "adduser")) {
                    operates.add(new DeviceOperate(deviceId, "添加用户", "adduser", true));
                }
                if (!isFeatureDisabled(deviceResult, "updateuser")) {
                    operates.add(new DeviceOperate(deviceId, "更新用户", "updateuser", true));
                }
                if (!isFeatureDisabled(deviceResult, "deleteuser")) {
                    operates.add(new DeviceOperate(deviceId, "删除用户", "deleteuser", true));
                }
                if (!isFeatureDisabled(deviceResult, "addpermission")) {
                    operates.add(new DeviceOperate(deviceId, "添加权限", "addpermission", true));
                }
                if (!isFeatureDisabled(deviceResult, "editpermission")) {
                    operates.add(new DeviceOperate(deviceId, "编辑权限", "editpermission", true));
                }
                if (!isFeatureDisabled(deviceResult, "deletepermission")) {
                    operates.add(new DeviceOperate(deviceId, "删除权限", "deletepermission", true));
                }
                break;
            case WINDOW:
                operates.add(new DeviceOperate(deviceId, "静默模式", "silence", true));
                break;
            case INFRARED:
                operates.add(new DeviceOperate(deviceId, "静默模式", "silence", true));
                break;
            default:
                break;
        }

        // Added after the switch, so these two entries come last for every type.
        operates.add(new DeviceOperate(deviceId, "查看记录", "checklogs", true));
        operates.add(new DeviceOperate(deviceId, "编辑备注", "editname", true));

        return operates;
    }

    /**
     * 打开设备详情页
     *
     * @param context
     * @param deviceResult
     */
    public static void openDeviceDetails(Context context, DeviceResult deviceResult) {
        // Every recognised type opens DeviceDetailsActivity with the device under "extra_data". An
        // unrecognised type does nothing. deviceResult must not be null.
        DeviceType deviceType = DeviceUtil.parseDeviceType(deviceResult.getDevicetype());
        if (deviceType == null) {
            return;
        }
        Intent intent;
        switch (deviceType) {
            case SMOKE:
            case NBSMOKE:
            case OFFLINELOCK:
            case LOCK:
            case WATER:
            case WINDOW:
            case NBDOORSENSOR:
            case INFRARED:
            case NBGATE:
            case GATE:
                intent = new Intent(context, DeviceDetailsActivity.class);
                break;
            case NBLOCK:
                intent = new Intent(context, DeviceDetailsActivity.class);
                break;
            default:
                intent = null;
                break;
        }
        if (intent == null) {
            return;
        }
        intent.putExtra("extra_data", deviceResult);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a non-Activity
        // context, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 生成设备设置选项
     *
     * @param deviceResult
     * @param username
     * @return
     */
    public static ArrayList<SettingResult> buildSettingItems(DeviceResult deviceResult, String username) {
        // Builds setting items as SettingResult(icon, label, item code string, username). Each
        // item is gated in one of three ways. hasPermission checks group rights and the model
        // config. isFeatureDisabled checks the model config only. isSuperAdministrator checks the
        // admin flag. An unrecognised type leaves deviceType null, and the switch throws.
        ArrayList<SettingResult> settingResults = new ArrayList<>();

        // Checked before the switch, so when granted the rename item is always first.
        if (hasPermission(deviceResult, "editname")) {

            settingResults.add(new SettingResult(R.drawable.icon_xgsbbz, "修改备注", "6", username));
        }

        DeviceType deviceType = DeviceUtil.parseDeviceType(deviceResult.getDevicetype());
        switch (deviceType) {

            case OFFLINELOCK:
                if (DeviceUtil.hasPermission(deviceResult, "checklogs")) {
                    settingResults.add(new SettingResult(R.drawable.key_icon, "密码生成", "2", username));
                }

                if (deviceResult.isSuperAdministrator()) {
                    settingResults.add(new SettingResult(R.drawable.icon_jbsb, "删除设备", "3", username));
                }
                break;
            case LOCK:
                settingResults.add(new SettingResult(R.drawable.icon_yckm, "远程开锁请求", "1", username));

                if (DeviceUtil.hasPermission(deviceResult, "checklogs")) {
                    settingResults.add(new SettingResult(R.drawable.police_icon, "报警记录", "5", username));
                }
                if (deviceResult.isSuperAdministrator()) {
                    settingResults.add(new SettingResult(R.drawable.icon_jbsb, "删除设备", "3", username));
                }
                break;
            case WATER:
                if (deviceResult.isSuperAdministrator()) {
                    settingResults.add(new SettingResult(R.drawable.icon_jbsb, "删除设备", "3", username));
                }
                break;
            case WINDOW:

                if (deviceResult.isSuperAdministrator()) {
                    settingResults.add(new SettingResult(R.drawable.icon_jbsb, "删除设备", "3", username));
                }
                settingResults.add(new SettingResult(R.drawable.quietness_icon, "静默设备", "4", username));
                break;
            case NBDOORSENSOR:
                // Unlike the other items in this method, this one passes the literal "1" as the
                // fourth argument, as buildHomeSettings does for all its items.
                settingResults.add(new SettingResult(R.drawable.icon_user_manager, "用户管理", "8", "1"));
                if (deviceResult.isSuperAdministrator()) {
                    settingResults.add(new SettingResult(R.drawable.icon_jbsb, "解绑设备", "13", username));
                }
                break;
            case INFRARED:
                if (deviceResult.isSuperAdministrator()) {
                    settingResults.add(new SettingResult(R.drawable.icon_jbsb, "删除设备", "3", username));
                }
                settingResults.add(new SettingResult(R.drawable.quietness_icon, "静默设备", "4", username));
                break;
            case SMOKE:
                if (deviceResult.isSuperAdministrator()) {
                    settingResults.add(new SettingResult(R.drawable.icon_jbsb, "删除设备", "3", username));
                }
                break;
            case NBSMOKE:
                if (deviceResult.isSuperAdministrator()) {
                    settingResults.add(new SettingResult(R.drawable.icon_jbsb, "删除设备", "3", username));
                }
                break;
            case NBLOCK:

                // The remote-open, offline-password, work-mode and sync items need group
                // permission. The SIM and IMEI items below depend only on the model config, so
                // every user of an enabled model sees them.
                if (DeviceUtil.hasPermission(deviceResult, "remoteopen")) {
                    settingResults.add(new SettingResult(R.drawable.icon_yckm, "远程开门", "17", username));
                }
                if (DeviceUtil.hasPermission(deviceResult, "getofflinelockpassword")) {

                    settingResults.add(new SettingResult(R.drawable.icon_sclxmm, "生成离线密码", "16", username));
                }
                if (!DeviceUtil.isFeatureDisabled(deviceResult, "getsimcode")) {
                    settingResults.add(new SettingResult(R.drawable.icon_sim, "获取设备SIM卡号", "18", username));
                }
                if (!DeviceUtil.isFeatureDisabled(deviceResult, "getimei")) {
                    settingResults.add(new SettingResult(R.drawable.icon_imei, "获取设备IMEI编号", "25", username));
                }

                if (DeviceUtil.hasPermission(deviceResult, "editworkmode")) {

                    settingResults.add(new SettingResult(R.drawable.icon_qh, "切换门锁工作模式", "23", username));
                }
                if (DeviceUtil.hasPermission(deviceResult, "synclocalpasswod")) {

                    settingResults.add(new SettingResult(R.drawable.icon_tbbdmm, "同步终端密码到服务器", "21", username));
                }
                // These admin items are config-gated, except unbinding, which every super
                // administrator gets. The "about" item after this block is added for every NBLOCK
                // user.
                if (deviceResult.isSuperAdministrator()) {
                    if (!DeviceUtil.isFeatureDisabled(deviceResult, "functionsetting")) {
                        settingResults.add(new SettingResult(R.drawable.icon_gntb, "功能开关", "31", username));
                    }
                    if (!DeviceUtil.isFeatureDisabled(deviceResult, "configwifi")) {
                        settingResults.add(new SettingResult(R.drawable.icon_config_wifi, "配置WIFI", "32", username));
                    }
                    if (!DeviceUtil.isFeatureDisabled(deviceResult, "serversetting")) {
                        settingResults.add(new SettingResult(R.drawable.icon_ip, "设置IP地址", "14", username));
                    }

                    if (!DeviceUtil.isFeatureDisabled(deviceResult, "upgradefirmware")) {
                        settingResults.add(new SettingResult(R.drawable.icon_gjsj, "固件升级", "15", username));
                    }
                    settingResults.add(new SettingResult(R.drawable.icon_jbsb, "解绑设备", "13", username));
                }
                settingResults.add(new SettingResult(R.drawable.icon_gysb, "关于设备", "19", username));

                break;
            case NBGATE:

                // For NBGATE, only a super administrator sees remote unbinding; every user gets
                // the "about" item.
                if (deviceResult.isSuperAdministrator()) {
                    settingResults.add(new SettingResult(R.drawable.icon_jbsb, "远程解绑设备", "22", username));
                }
                settingResults.add(new SettingResult(R.drawable.icon_gysb, "关于设备", "19", username));


                break;

        }

        return settingResults;
    }

    /**
     * 生成设备首页设置选项
     *
     * @param deviceResult
     * @return
     */
    public static ArrayList<SettingResult> buildHomeSettings(DeviceResult deviceResult) {
        // NBGATE adds the face tile when permitted and then falls through to the NBLOCK tiles.
        // Every other type gets only the user-management tile. An unrecognised type leaves
        // deviceType null, and the switch throws.
        ArrayList<SettingResult> homesetting = new ArrayList<>();

        DeviceType deviceType = DeviceUtil.parseDeviceType(deviceResult.getDevicetype());

        switch (deviceType) {

            case NBGATE:

                if (DeviceUtil.hasPermission(deviceResult, "remoteaddfacepassword")) {

                    homesetting.add(new SettingResult(R.drawable.btn_rlsb_default, "人脸", "30", "1"));
                }
                // 门禁在人脸之外继续显示门锁的选项
            case NBLOCK:

                // Any one of the listed permissions shows the tile. For example, a user granted
                // only deletefingerprintpassword still sees the fingerprint tile.
                if (DeviceUtil.hasPermission(deviceResult, "remoteaddfingerprintpassword") ||
                        DeviceUtil.hasPermission(deviceResult, "addfingerprintpassword") ||
                        DeviceUtil.hasPermission(deviceResult, "deletefingerprintpassword")) {

                    homesetting.add(new SettingResult(R.drawable.btn_zwmm_default, "指纹", "11", "1"));
                }

                if (DeviceUtil.hasPermission(deviceResult, "remoteadddigitalpassword") ||
                        DeviceUtil.hasPermission(deviceResult, "adddigitalpassword") ||
                        DeviceUtil.hasPermission(deviceResult, "remoteadddigitalpassword") ||
                        DeviceUtil.hasPermission(deviceResult, "deletedigitalpassword")
                ) {
                    homesetting.add(new SettingResult(R.drawable.btn_szmm_default, "数字密码", "12", "1"));
                }
                if (DeviceUtil.hasPermission(deviceResult, "remoteaddidpassword") ||
                        DeviceUtil.hasPermission(deviceResult, "addidpassword") ||
                        DeviceUtil.hasPermission(deviceResult, "deleteidpassword")
                ) {
                    homesetting.add(new SettingResult(R.drawable.btn_sfzmm_default, "身份证", "9", "1"));
                }

                if (DeviceUtil.hasPermission(deviceResult, "remoteaddnfcpassword") ||
                        DeviceUtil.hasPermission(deviceResult, "addnfcpassword") ||
                        DeviceUtil.hasPermission(deviceResult, "deletenfcpassword")
                ) {
                    homesetting.add(new SettingResult(R.drawable.btn_ckmm_default, "磁卡", "10", "1"));
                }

                if (DeviceUtil.hasPermission(deviceResult, "checklogs")) {

                    homesetting.add(new SettingResult(R.drawable.btn_msjl_default, "门锁记录", "5", "1"));
                }
                break;
            default:

        }
        // Added after the switch for every type, so user management is always the last tile.
        homesetting.add(new SettingResult(R.drawable.btn_yhgl_default, "用户管理", "8", "1"));

        return homesetting;
    }

    /**
     * Copies each incoming permission's local uid from the stored row with the same deviceid and
     * id. It then deletes all of the device's permission rows and inserts the given list, so
     * permissions missing from the list disappear. It shares the class lock with the device save
     * methods.
     */
    public static synchronized void saveDeviceResults(ArrayList<DevicePermission> devicePermissions, DeviceResult deviceResult) {

        for (DevicePermission devicePermission : devicePermissions) {
            List<DevicePermission> list = GuardDaoManager.getInstance().getDaoSession().getDevicePermissionDao().queryBuilder().where(
                    DevicePermissionDao.Properties.Deviceid.eq(deviceResult.getDeviceid()),
                    DevicePermissionDao.Properties.Id.eq(devicePermission.getId())
            ).list();

            if (list.size() > 0) {
                devicePermission.setUid(list.get(0).getUid());
            }
        }

        List<DevicePermission> list = GuardDaoManager.getInstance().getDaoSession().getDevicePermissionDao().queryBuilder().where(
                DevicePermissionDao.Properties.Deviceid.eq(deviceResult.getDeviceid())
        ).list();
        GuardDaoManager.getInstance().getDaoSession().getDevicePermissionDao().deleteInTx(list);
        GuardDaoManager.getInstance().getDaoSession().getDevicePermissionDao().insertOrReplaceInTx(devicePermissions);
    }

    /**
     * Returns 1 for models starting with "RCNBG1" and 2 otherwise, including for a null device or
     * empty model. For example, "RCNBG15" gives 1 and "RCNBG25" gives 2. "RCNBG100" also gives 1,
     * since only the prefix is tested. "RCBC10", though listed in legacyModels, gives 2.
     */
    public static int getGeneration(DeviceResult deviceResult) {
        if (deviceResult == null) {
            return 2;
        }
        String devicemodel = deviceResult.getDevicemodel();

        if (TextUtils.isEmpty(devicemodel) || (devicemodel != null && !devicemodel.startsWith("RCNBG1")) ) {
            return 2;
        }

        return 1;
    }

    public static int getGenerationByModel(String model) {


        // Same prefix rule as getGeneration: null or empty gives 2, and "RCNBG1…" gives 1.
        if (TextUtils.isEmpty(model) || (model != null && !model.startsWith("RCNBG1")) ) {
            return 2;
        }

        return 1;
    }

    public static void showAuthDialog(Context context) {

        // Shows a dialog that can be cancelled by touching outside. The positive button starts the
        // auth flow through DeviceNavigator and then dismisses the dialog. The negative button
        // only dismisses it.
        new MaterialDialog.Builder(context).setTitle(R.string.text_dialog_hint).setCanceledOnTouchOutside(true).setMessage(context.getString(R.string.text_auth_device_hint)).setCancelable(true).setPositiveButton(R.string.text_go_auth, new MaterialDialog.ButtonClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, int which) {
                DeviceNavigator.startAuth(context);
                dialog.dismiss();
                return false;
            }
        }).setNegativeButton(R.string.text_cancel, new MaterialDialog.ButtonClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                return false;
            }
        }).show2();
    }
}
