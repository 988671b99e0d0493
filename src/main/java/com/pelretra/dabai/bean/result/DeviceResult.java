/*
 * Represents a device record that is stored through greenDAO and passed between Android components
 * as a Parcelable. The greenDAO storage uses DeviceResultDao plus lazy DevicePermission and
 * DeviceUser lists keyed by deviceid. Once the fields are filled, initDeviceName picks the display
 * name from the per-user nickname map. initUser rewrites this device's DeviceUser rows from
 * permissions and gathers the current user's groups into mygroup, and checkTimeliness sets
 * isOverdue from the same map. Every per-user decision compares against currentLoginId. The lazy
 * list getters and delete, refresh and update need a session attached through __setDaoSession.
 */
package com.pelretra.dabai.bean.result;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.database.DaoSession;
import com.pelretra.dabai.database.DevicePermissionDao;
import com.pelretra.dabai.database.DeviceResultDao;
import com.pelretra.dabai.database.DeviceUserDao;
import com.pelretra.dabai.utils.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.DaoException;

public class DeviceResult implements Parcelable {

    private Long id;
    private String deviceid;
    private String devicemodel;//设备型号
    private String devicetype;//设备类型
    private String owner;//超级管理员用于识别权限

    private String battery;//电量，场景使用
    private String mac;//蓝牙mac
    private String btname;//蓝牙名称
    private String btpassword;//读取鉴权码
    private String btopenpassword;//开锁鉴权码
    private String mynickname;//有智慧客户端用，为了方便区分

    /**
     * dianxinplatformid and platform are plain strings passed through the full constructor and the
     * Parcel; nothing in this class reads their contents.
     */
    private String dianxinplatformid;
    private String platform;

    private Boolean isOverdue = false;//账号是否过期，是否有效
    private ArrayList<String> mygroup;//我拥有的权限情况
    private ArrayList<String> rentp;//有时效的权限列表
    private Boolean isShow = true;//过滤展示
    private Long sequence;//在列表中的位置，用作升序（根据过滤后的结果），如果有智慧添加，创建了蓝牙设备，也就是非接口返回的天添加默认为0

    private String workmode;//均促使用sim，adr代表其他
    private String currentLoginId;
    private String lastlogin;//最后一次开锁的人，用于def唤醒弹窗
    /**
     * Maps a user id to that user's name for the device; initDeviceName reads the current user's
     * entry first and then the owner's.
     */
    private HashMap<String, String> nickname;
    /**
     * The shape is group name to a map of user id to expiry time, a string of epoch milliseconds
     * in which "0" means no limit, as parsed by checkTimeliness; initUser copies the same pairs
     * into DeviceUser rows.
     */
    private HashMap<String, HashMap<String, String>> permissions;//用户和组之间的关系，其中的值是权限时效
    /**
     * Each credential map is keyed by a string with one DevicePasswordResult per entry, and none
     * of these maps is written to the Parcel.
     */
    private HashMap<String, DevicePasswordResult> digitalpassword;
    private HashMap<String, DevicePasswordResult> fingerprintpassword;
    private HashMap<String, DevicePasswordResult> nfcpassword;
    private HashMap<String, DevicePasswordResult> idpassword;
    private HashMap<String, DevicePasswordResult> facepassword;
    private ArrayList<DeviceOperate> operates;

    /**
     * isVirtual is not parcelled, so a copy rebuilt from a Parcel reads false here.
     */
    private boolean isVirtual;//是虚拟设备，和组中设么关系

    private boolean isCheck;//选择状态

    private String devicePermissionId;
    /**
     * Both lists are greenDAO to-many relations loaded lazily by deviceid; null means not loaded
     * yet, not empty.
     */
    private List<DevicePermission> permissionList;
    // 权限时间
    private List<DeviceUser> deviceUserList;

    /**
     * This constructor takes currentLoginId from the caller instead of UserPrefs, and it leaves
     * the nickname, permissions and credential maps and operates null.
     */
    public DeviceResult(Long id, String deviceid, String devicemodel, String devicetype, String owner, String battery,
            String mac, String btname, String btpassword, String btopenpassword, String mynickname,
            String dianxinplatformid, String platform, Boolean isOverdue, ArrayList<String> mygroup,
            ArrayList<String> rentp, Boolean isShow, Long sequence, String workmode, String lastlogin,
            String currentLoginId) {
        this.id = id;
        this.deviceid = deviceid;
        this.devicemodel = devicemodel;
        this.devicetype = devicetype;
        this.owner = owner;
        this.battery = battery;
        this.mac = mac;
        this.btname = btname;
        this.btpassword = btpassword;
        this.btopenpassword = btopenpassword;
        this.mynickname = mynickname;
        this.dianxinplatformid = dianxinplatformid;
        this.platform = platform;
        this.isOverdue = isOverdue;
        this.mygroup = mygroup;
        this.rentp = rentp;
        this.isShow = isShow;
        this.sequence = sequence;
        this.workmode = workmode;
        this.lastlogin = lastlogin;
        this.currentLoginId = currentLoginId;
    }

    public DeviceResult() {
        // currentLoginId is read from UserPrefs only here, and isSuperAdministrator, initUser and
        // checkTimeliness all compare against the value taken at construction.
        setCurrentLoginId(UserPrefs.getLoginId());
    }

    //门锁初始化时调用
    public void initDeviceName() {
        // With a map present the name can still end up null when neither the current user nor the
        // owner has an entry; this branch adds no deviceid fallback, but getNickname supplies one
        // on read.
        if (nickname != null) {
            mynickname = nickname.get(getCurrentLoginId());
            if (TextUtils.isEmpty(mynickname)) {
                mynickname = nickname.get(owner);
            }
        } else {
            // Without a map the name is the last six characters of deviceid, so "A1B2C3D4E5"
            // (length 10) gives substring(4), which is "C3D4E5"; this branch needs a non-null
            // deviceid.
            if (deviceid.length() > 6) {
                mynickname = deviceid.substring(deviceid.length() - 6);
            } else {
                mynickname = deviceid;
            }
        }
    }

    //门锁初始化时调用
    public void initUser() {
        // Every stored DeviceUser row for this deviceid is removed first, so users no longer in
        // permissions leave the table, and when permissions is null the rows are just cleared.
        List<DeviceUser> deviceUserList = GuardDaoManager.getInstance().getDaoSession().getDeviceUserDao()
                .queryBuilder().where(DeviceUserDao.Properties.Deviceid.eq(deviceid)).list();
        GuardDaoManager.getInstance().getDaoSession().getDeviceUserDao().deleteInTx(deviceUserList);
        if (permissions != null) {
            // mygroup is rebuilt from scratch only when permissions exists; otherwise its earlier
            // value is kept.
            mygroup = new ArrayList<>();
            ArrayList<DeviceUser> arrayList = new ArrayList<>();
            for (String groupName : permissions.keySet()) {
                HashMap<String, String> userTimes = permissions.get(groupName);
                if (userTimes != null) {
                    // A group with a null or empty user map adds no rows and cannot enter mygroup.
                    if (userTimes.size() == 0) {
                        continue;
                    }
                    for (String userId : userTimes.keySet()) {
                        // Map keys are unique, so each of the current user's groups is added at
                        // most once; this call needs a non-null currentLoginId.
                        if (getCurrentLoginId().equals(userId)) {
                            mygroup.add(groupName);
                        }
                        DeviceUser deviceUser = new DeviceUser();
                        deviceUser.setDeviceid(deviceid);
                        deviceUser.setGroupname(groupName);
                        deviceUser.setUserid(userId);
                        // The expiry string is stored unchanged, so "0" keeps meaning unlimited in
                        // the row.
                        deviceUser.setTime(userTimes.get(userId));
                        // If a row with the same device, group and user is found, its uid is
                        // copied so insertOrReplaceInTx targets that row.
                        List<DeviceUser> list = GuardDaoManager.getInstance().getDaoSession().getDeviceUserDao()
                                .queryBuilder().where(DeviceUserDao.Properties.Deviceid.eq(deviceid),
                                        DeviceUserDao.Properties.Groupname.eq(groupName),
                                        DeviceUserDao.Properties.Userid.eq(userId))
                                .list();
                        if (list.size() > 0) {
                            deviceUser.setUid(list.get(0).getUid());
                        }
                        arrayList.add(deviceUser);
                    }
                }
            }
            // All rows for this device are written together in one transaction after the loop.
            GuardDaoManager.getInstance().getDaoSession().getDeviceUserDao().insertOrReplaceInTx(arrayList);
        }
    }

    //校验时间是否过期，每次恢复时做一次
    public void checkTimeliness() {
        // The owner is never overdue, whatever times permissions holds.
        if (isSuperAdministrator()) {
            isOverdue = false;
            return;
        }
        if (permissions != null) {
            Set<String> keySet = permissions.keySet();
            for (String groupName : keySet) {
                HashMap<String, String> userTimes = permissions.get(groupName);
                if (userTimes != null) {
                    if (userTimes.size() == 0) {
                        continue;
                    }
                    // Only groups that list the current user count; if none do, isOverdue keeps
                    // whatever value it had before.
                    if (userTimes.containsKey(getCurrentLoginId())) {
                        // A non-numeric time makes Long.parseLong throw NumberFormatException out
                        // of this method.
                        long time = Long.parseLong(userTimes.get(getCurrentLoginId()));
                        // A zero time means no expiry and ends the check at once, so one unlimited
                        // group wins over any expired one.
                        if (time == 0) {
                            isOverdue = false;
                            return;
                        } else if (time < System.currentTimeMillis()) {
                            isOverdue = true;
                        } else {
                            isOverdue = false;
                        }
                    }
                }
            }
        }
    }

    public boolean isSuperAdministrator() {
        // With a null owner nobody is super administrator; otherwise the owner string must equal
        // the current login id.
        return getOwner() != null && getOwner().equals(getCurrentLoginId());
    }

    @Override
    public String toString() {
        // Gson skips the transient daoSession and myDao, so the JSON holds only the data fields,
        // nested maps and lists included.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read these values in the same order. The nickname,
        // permissions and credential maps, isOverdue, isVirtual, lockdid and key are not written.
        dest.writeValue(this.id);
        dest.writeString(this.deviceid);
        dest.writeString(this.devicemodel);
        dest.writeString(this.devicetype);
        dest.writeString(this.owner);
        dest.writeString(this.battery);
        dest.writeString(this.mac);
        dest.writeString(this.btname);
        dest.writeString(this.btpassword);
        dest.writeString(this.btopenpassword);
        dest.writeString(this.mynickname);
        // writeTypedList accepts a null list, and createTypedArrayList on the reading side then
        // returns null.
        dest.writeTypedList(this.operates);
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        dest.writeString(this.devicePermissionId);
        dest.writeTypedList(this.permissionList);
        dest.writeTypedList(this.deviceUserList);
        dest.writeStringList(this.mygroup);
        dest.writeStringList(this.rentp);
        // Boxed values go through writeValue so that a null isShow or sequence survives the round
        // trip.
        dest.writeValue(this.isShow);
        dest.writeValue(this.sequence);
        dest.writeString(this.workmode);
        dest.writeString(this.currentLoginId);
        dest.writeString(this.dianxinplatformid);
        dest.writeString(this.lastlogin);
        dest.writeString(this.platform);
    }


    /**
     * Field initializers run before this body, so isOverdue ends as false, the read overwrites
     * isShow, and daoSession stays null, which leaves the rebuilt object detached.
     */
    protected DeviceResult(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.deviceid = in.readString();
        this.devicemodel = in.readString();
        this.devicetype = in.readString();
        this.owner = in.readString();
        this.battery = in.readString();
        this.mac = in.readString();
        this.btname = in.readString();
        this.btpassword = in.readString();
        this.btopenpassword = in.readString();
        this.mynickname = in.readString();
        // The CREATOR of DeviceOperate, and those of DevicePermission and DeviceUser below,
        // rebuild each list element.
        this.operates = in.createTypedArrayList(DeviceOperate.CREATOR);
        this.isCheck = in.readByte() != 0;
        this.devicePermissionId = in.readString();
        this.permissionList = in.createTypedArrayList(DevicePermission.CREATOR);
        this.deviceUserList = in.createTypedArrayList(DeviceUser.CREATOR);
        this.mygroup = in.createStringArrayList();
        this.rentp = in.createStringArrayList();
        this.isShow = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.sequence = (Long) in.readValue(Long.class.getClassLoader());
        this.workmode = in.readString();
        this.currentLoginId = in.readString();
        this.dianxinplatformid = in.readString();
        this.lastlogin = in.readString();
        this.platform = in.readString();
    }

    public static final Parcelable.Creator<DeviceResult> CREATOR = new Parcelable.Creator<DeviceResult>() {
        @Override
        public DeviceResult createFromParcel(Parcel source) {
            return new DeviceResult(source);
        }

        @Override
        public DeviceResult[] newArray(int size) {
            return new DeviceResult[size];
        }
    };

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<DevicePermission> getPermissionList() {
        // The query runs outside the lock, so two threads may both query, but the second null
        // check inside synchronized keeps only the first result.
        if (permissionList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // An entity with no session and no list loaded yet cannot load the relation, for
                // example one made with new or rebuilt from a Parcel with a null list.
                throw new DaoException("Entity is detached from DAO context");
            }
            DevicePermissionDao targetDao = daoSession.getDevicePermissionDao();
            // The lookup uses deviceid, so after deviceid changes the cached list stays as it was
            // until resetPermissionList is called.
            List<DevicePermission> permissionListNew = targetDao._queryDeviceResult_PermissionList(deviceid);
            synchronized (this) {
                if (permissionList == null) {
                    permissionList = permissionListNew;
                }
            }
        }
        return permissionList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetPermissionList() {
        // The method is synchronized so that clearing the list pairs with the locked assignment in
        // getPermissionList.
        permissionList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<DeviceUser> getDeviceUserList() {
        // This getter uses the same lazy, double-checked pattern as getPermissionList, keyed by
        // deviceid.
        if (deviceUserList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DeviceUserDao targetDao = daoSession.getDeviceUserDao();
            List<DeviceUser> deviceUserListNew = targetDao._queryDeviceResult_DeviceUserList(deviceid);
            synchronized (this) {
                if (deviceUserList == null) {
                    deviceUserList = deviceUserListNew;
                }
            }
        }
        return deviceUserList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetDeviceUserList() {
        // initUser rewrites this device's rows but does not touch the cached list, which stays as
        // it was until this method clears it.
        deviceUserList = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Without a session set through __setDaoSession, myDao is null and this throws
        // DaoException.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public ArrayList<String> getRentp() {
        return rentp;
    }

    public void setRentp(ArrayList<String> rentp) {
        this.rentp = rentp;
    }

    public Long getSequence() {
        // A null sequence reads as 0, so callers comparing sequences never receive null.
        return sequence == null ? 0 : sequence;
    }

    /**
     * The primitive overload autoboxes, and setIndex below writes the same field.
     */
    public void setSequence(long id) {
        this.sequence = id;
    }

    public void setSequence(Long sequence) {
        this.sequence = sequence;
    }

    public Boolean getIsOverdue() {
        // The value is only as current as the last checkTimeliness call, and it starts as false.
        return isOverdue;
    }

    public void setIsOverdue(Boolean isOverdue) {
        this.isOverdue = isOverdue;
    }

    public boolean isVirtual() {
        return isVirtual;
    }

    public void setVirtual(boolean virtual) {
        isVirtual = virtual;
    }

    public void setIndex(Long sequence) {
        this.sequence = sequence;
    }

    public String getCurrentLoginId() {
        return currentLoginId;
    }

    public void setCurrentLoginId(String currentLoginId) {
        this.currentLoginId = currentLoginId;
    }

    public ArrayList<DeviceOperate> getOperates() {
        return operates;
    }

    public void setOperates(ArrayList<DeviceOperate> operates) {
        this.operates = operates;
    }

    public String getLastlogin() {
        return lastlogin;
    }

    public void setLastlogin(String lastlogin) {
        this.lastlogin = lastlogin;
    }

    public Boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(Boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * This writes mynickname, not the per-user nickname map, which has no setter here.
     */
    public void setNickname(String nickname) {
        this.mynickname = nickname;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getBtname() {
        return btname;
    }

    public void setBtname(String btname) {
        this.btname = btname;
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

    public String getMynickname() {
        return mynickname;
    }

    public void setMynickname(String mynickname) {
        this.mynickname = mynickname;
    }

    public String getDianxinplatformid() {
        return dianxinplatformid;
    }

    public void setDianxinplatformid(String dianxinplatformid) {
        this.dianxinplatformid = dianxinplatformid;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /** P2P DID of the lock a doorbell belongs to, as the device list sends it. */
    private String lockdid;
    /** AES key of the Bluetooth link, set when the lock is registered (BlueDataUtils.registerDevice). */
    private String key;

    public String getLockdid() {
        return lockdid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient DeviceResultDao myDao;

    public HashMap<String, HashMap<String, String>> getPermissions() {
        return permissions;
    }

    public void setPermissions(HashMap<String, HashMap<String, String>> permissions) {
        this.permissions = permissions;
    }

    public ArrayList<String> getMygroup() {
        return mygroup;
    }

    public void setMygroup(ArrayList<String> mygroup) {
        this.mygroup = mygroup;
    }

    public String getDevicemodel() {
        return devicemodel;
    }

    public void setDevicemodel(String devicemodel) {
        this.devicemodel = devicemodel;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getDevicePermissionId() {
        return devicePermissionId;
    }

    public void setDevicePermissionId(String devicePermissionId) {
        this.devicePermissionId = devicePermissionId;
    }

    public String getNickname() {
        // The fallback is the last six characters of deviceid and is not stored, so mynickname
        // stays empty; a five-character deviceid such as "12345" is returned whole.
        if (!TextUtils.isEmpty(mynickname)) {
            return mynickname;
        } else {
            if (deviceid.length() > 6) {
                return deviceid.substring(deviceid.length() - 6, deviceid.length());
            } else {
                return deviceid;
            }
        }
    }

    public String getWorkmode() {
        return workmode;
    }

    public void setWorkmode(String workmode) {
        this.workmode = workmode;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: myDao becomes null, and delete, refresh, update and
        // the lazy loads then throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getDeviceResultDao() : null;
    }


    public HashMap<String, DevicePasswordResult> getNfcpassword() {
        return nfcpassword;
    }


    public HashMap<String, DevicePasswordResult> getDigitalpassword() {
        return digitalpassword;
    }

    public HashMap<String, DevicePasswordResult> getFingerprintpassword() {
        return fingerprintpassword;
    }

    public HashMap<String, DevicePasswordResult> getIdpassword() {
        return idpassword;
    }

    public HashMap<String, DevicePasswordResult> getFacepassword() {
        return facepassword;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads the stored values into this object through myDao.
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current field values back through myDao.
        myDao.update(this);
    }
}
