/*
 * Builds the per-session DAO objects for the fourteen entity types and lets callers reach them by
 * getter or by entity class. For each DAO, the constructor takes the master's config from the map,
 * clones it and sets its identity scope to the requested type. It then creates the DAO on that
 * clone with this session as owner and registers it under its entity class. Because each session
 * works on its own clones, one session's cached entities stay apart from another's, and clear()
 * empties only this session's caches. The map must hold a config for all fourteen DAO classes, as
 * DaoMaster's constructor provides.
 */
package com.pelretra.dabai.database;

import com.pelretra.dabai.bean.guard.GuardPassword;
import com.pelretra.dabai.bean.guard.GuardUser;
import com.pelretra.dabai.bean.guard.InstructReport;
import com.pelretra.dabai.bean.guard.NotificationUser;
import com.pelretra.dabai.bean.result.AreaResult;
import com.pelretra.dabai.bean.result.BTSyncInstructResult;
import com.pelretra.dabai.bean.result.DevicePasswordResult;
import com.pelretra.dabai.bean.result.DevicePermission;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.DeviceUser;
import com.pelretra.dabai.bean.result.InstructResult;
import com.pelretra.dabai.bean.result.OfflineLockRecordResult;
import com.pelretra.dabai.bean.result.SecurityShortcutResult;
import com.pelretra.dabai.bean.result.WarningLockResult;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * One config per DAO, each a clone held by this session. It carries the identity scope that
     * clear() empties.
     */
    private final DaoConfig devicePermissionDaoConfig;
    private final DaoConfig deviceUserDaoConfig;
    private final DaoConfig bTSyncInstructResultDaoConfig;
    private final DaoConfig devicePasswordResultDaoConfig;
    private final DaoConfig deviceResultDaoConfig;
    private final DaoConfig areaResultDaoConfig;
    private final DaoConfig instructResultDaoConfig;
    private final DaoConfig offlineLockRecordResultDaoConfig;
    private final DaoConfig warningLockResultDaoConfig;
    private final DaoConfig securityShortcutResultDaoConfig;
    private final DaoConfig guardPasswordDaoConfig;
    private final DaoConfig notificationUserDaoConfig;
    private final DaoConfig guardUserDaoConfig;
    private final DaoConfig instructReportDaoConfig;

    /**
     * Created once in the constructor and never reassigned, so each getter returns the same
     * instance for the life of the session.
     */
    private final DevicePermissionDao devicePermissionDao;
    private final DeviceUserDao deviceUserDao;
    private final BTSyncInstructResultDao bTSyncInstructResultDao;
    private final DevicePasswordResultDao devicePasswordResultDao;
    private final DeviceResultDao deviceResultDao;
    private final AreaResultDao areaResultDao;
    private final InstructResultDao instructResultDao;
    private final OfflineLockRecordResultDao offlineLockRecordResultDao;
    private final WarningLockResultDao warningLockResultDao;
    private final SecurityShortcutResultDao securityShortcutResultDao;
    private final GuardPasswordDao guardPasswordDao;
    private final NotificationUserDao notificationUserDao;
    private final GuardUserDao guardUserDao;
    private final InstructReportDao instructReportDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // If the map has no entry for a class, get returns null and clone() throws a
        // NullPointerException, so the session cannot be built from a map that lacks any of these
        // DAO classes. Cloning keeps initIdentityScope from changing the map entry, which every
        // session from the same master also reads.
        devicePermissionDaoConfig = daoConfigMap.get(DevicePermissionDao.class).clone();
        // With IdentityScopeType.Session, this gives the config a cache of loaded entities keyed
        // by primary key. With None, the config gets no cache and each load builds a fresh object.
        devicePermissionDaoConfig.initIdentityScope(type);

        // Same clone-and-scope step, one pair per DAO. The map is keyed by the DAO class, not the
        // entity class.
        deviceUserDaoConfig = daoConfigMap.get(DeviceUserDao.class).clone();
        deviceUserDaoConfig.initIdentityScope(type);

        bTSyncInstructResultDaoConfig = daoConfigMap.get(BTSyncInstructResultDao.class).clone();
        bTSyncInstructResultDaoConfig.initIdentityScope(type);

        devicePasswordResultDaoConfig = daoConfigMap.get(DevicePasswordResultDao.class).clone();
        devicePasswordResultDaoConfig.initIdentityScope(type);

        deviceResultDaoConfig = daoConfigMap.get(DeviceResultDao.class).clone();
        deviceResultDaoConfig.initIdentityScope(type);

        areaResultDaoConfig = daoConfigMap.get(AreaResultDao.class).clone();
        areaResultDaoConfig.initIdentityScope(type);

        instructResultDaoConfig = daoConfigMap.get(InstructResultDao.class).clone();
        instructResultDaoConfig.initIdentityScope(type);

        offlineLockRecordResultDaoConfig = daoConfigMap.get(OfflineLockRecordResultDao.class).clone();
        offlineLockRecordResultDaoConfig.initIdentityScope(type);

        warningLockResultDaoConfig = daoConfigMap.get(WarningLockResultDao.class).clone();
        warningLockResultDaoConfig.initIdentityScope(type);

        securityShortcutResultDaoConfig = daoConfigMap.get(SecurityShortcutResultDao.class).clone();
        securityShortcutResultDaoConfig.initIdentityScope(type);

        guardPasswordDaoConfig = daoConfigMap.get(GuardPasswordDao.class).clone();
        guardPasswordDaoConfig.initIdentityScope(type);

        notificationUserDaoConfig = daoConfigMap.get(NotificationUserDao.class).clone();
        notificationUserDaoConfig.initIdentityScope(type);

        guardUserDaoConfig = daoConfigMap.get(GuardUserDao.class).clone();
        guardUserDaoConfig.initIdentityScope(type);

        instructReportDaoConfig = daoConfigMap.get(InstructReportDao.class).clone();
        instructReportDaoConfig.initIdentityScope(type);

        // All configs are finished before this point, since each DAO is built on its config and
        // keeps this session as its owner.
        devicePermissionDao = new DevicePermissionDao(devicePermissionDaoConfig, this);
        deviceUserDao = new DeviceUserDao(deviceUserDaoConfig, this);
        bTSyncInstructResultDao = new BTSyncInstructResultDao(bTSyncInstructResultDaoConfig, this);
        devicePasswordResultDao = new DevicePasswordResultDao(devicePasswordResultDaoConfig, this);
        deviceResultDao = new DeviceResultDao(deviceResultDaoConfig, this);
        areaResultDao = new AreaResultDao(areaResultDaoConfig, this);
        instructResultDao = new InstructResultDao(instructResultDaoConfig, this);
        offlineLockRecordResultDao = new OfflineLockRecordResultDao(offlineLockRecordResultDaoConfig, this);
        warningLockResultDao = new WarningLockResultDao(warningLockResultDaoConfig, this);
        securityShortcutResultDao = new SecurityShortcutResultDao(securityShortcutResultDaoConfig, this);
        guardPasswordDao = new GuardPasswordDao(guardPasswordDaoConfig, this);
        notificationUserDao = new NotificationUserDao(notificationUserDaoConfig, this);
        guardUserDao = new GuardUserDao(guardUserDaoConfig, this);
        instructReportDao = new InstructReportDao(instructReportDaoConfig, this);

        // Maps each entity class to its DAO, so the session's generic calls such as insert(entity)
        // or load(Class, key) find the DAO from the object's class. Those calls fail for an entity
        // class that is not registered here.
        registerDao(DevicePermission.class, devicePermissionDao);
        registerDao(DeviceUser.class, deviceUserDao);
        registerDao(BTSyncInstructResult.class, bTSyncInstructResultDao);
        registerDao(DevicePasswordResult.class, devicePasswordResultDao);
        registerDao(DeviceResult.class, deviceResultDao);
        registerDao(AreaResult.class, areaResultDao);
        registerDao(InstructResult.class, instructResultDao);
        registerDao(OfflineLockRecordResult.class, offlineLockRecordResultDao);
        registerDao(WarningLockResult.class, warningLockResultDao);
        registerDao(SecurityShortcutResult.class, securityShortcutResultDao);
        registerDao(GuardPassword.class, guardPasswordDao);
        registerDao(NotificationUser.class, notificationUserDao);
        registerDao(GuardUser.class, guardUserDao);
        registerDao(InstructReport.class, instructReportDao);
    }
    
    /**
     * Calls clearIdentityScope() on the same 14 configs the constructor prepares. A DAO added there needs its
     * config listed here too.
     */
    public void clear() {
        // Clearing drops cached objects only. Database rows are untouched, and entities already
        // handed out keep their values but are no longer returned by later loads.
        devicePermissionDaoConfig.clearIdentityScope();
        deviceUserDaoConfig.clearIdentityScope();
        bTSyncInstructResultDaoConfig.clearIdentityScope();
        devicePasswordResultDaoConfig.clearIdentityScope();
        deviceResultDaoConfig.clearIdentityScope();
        areaResultDaoConfig.clearIdentityScope();
        instructResultDaoConfig.clearIdentityScope();
        offlineLockRecordResultDaoConfig.clearIdentityScope();
        warningLockResultDaoConfig.clearIdentityScope();
        securityShortcutResultDaoConfig.clearIdentityScope();
        guardPasswordDaoConfig.clearIdentityScope();
        notificationUserDaoConfig.clearIdentityScope();
        guardUserDaoConfig.clearIdentityScope();
        instructReportDaoConfig.clearIdentityScope();
    }

    /**
     * Like every getter below, it returns the DAO assigned once in the constructor, not a new
     * object.
     */
    public DevicePermissionDao getDevicePermissionDao() {
        return devicePermissionDao;
    }

    public DeviceUserDao getDeviceUserDao() {
        return deviceUserDao;
    }

    public BTSyncInstructResultDao getBTSyncInstructResultDao() {
        return bTSyncInstructResultDao;
    }

    public DevicePasswordResultDao getDevicePasswordResultDao() {
        return devicePasswordResultDao;
    }

    public GuardUserDao getGuardUserDao() {
        return guardUserDao;
    }

    public DeviceResultDao getDeviceResultDao() {
        return deviceResultDao;
    }

    public AreaResultDao getAreaResultDao() {
        return areaResultDao;
    }

    public InstructResultDao getInstructResultDao() {
        return instructResultDao;
    }

    public NotificationUserDao getNotificationUserDao() {
        return notificationUserDao;
    }

    public GuardPasswordDao getGuardPasswordDao() {
        return guardPasswordDao;
    }

    public OfflineLockRecordResultDao getOfflineLockRecordResultDao() {
        return offlineLockRecordResultDao;
    }

    public WarningLockResultDao getWarningLockResultDao() {
        return warningLockResultDao;
    }

    public SecurityShortcutResultDao getSecurityShortcutResultDao() {
        return securityShortcutResultDao;
    }

    public InstructReportDao getInstructReportDao() {
        return instructReportDao;
    }
}
