/*
 * Maps DevicePermission objects to and from rows of one SQLite table through the greenDAO
 * AbstractDao base class, using a Long primary key held in uid. Properties fixes each field's
 * ordinal and column name, and createTable and dropTable manage the table. The two bindValues
 * overloads copy an entity into an insert or update statement, and readKey and the two readEntity
 * methods rebuild keys or entities from a cursor. All of these rely on one shared column order:
 * ordinal n is cursor column offset + n and statement bind index n + 1. After an insert the base
 * class hands the new row id to updateKeyAfterInsert, and a cached query returns the rows that
 * share one DEVICEID value.
 */
package com.pelretra.dabai.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelretra.dabai.bean.result.DevicePermission;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "DEVICE_PERMISSION".
 */
public class DevicePermissionDao extends AbstractDao<DevicePermission, Long> {

    /**
     * Table name as used by the base class; createTable and dropTable spell the name out again
     * instead of using this constant, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "DEVICE_PERMISSION";

    /**
     * Properties of entity DevicePermission.
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. Uid is
         * the only entry with the key flag set, and it maps to the "_id" column rather than to a
         * name built from the field, so readKey, getKey, hasKey and updateKeyAfterInsert all work
         * on this column.
         */
        public final static Property Uid = new Property(0, Long.class, "uid", true, "_id");
        /**
         * Each ordinal here must equal the column's position in createTable and its cursor offset
         * in readEntity, and be one less than its bind index in bindValues; Groupname, ordinal 1,
         * is bound at index 2 and read at offset + 1.
         */
        public final static Property Groupname = new Property(1, String.class, "groupname", false, "GROUPNAME");
        /**
         * Boolean fields are declared as Boolean, not boolean, so a column can hold three states:
         * true, false or unset. They are stored in INTEGER columns as 1 or 0, and a null leaves
         * the column NULL.
         */
        public final static Property Opendoor = new Property(2, Boolean.class, "opendoor", false, "OPENDOOR");
        public final static Property Editworkmode = new Property(3, Boolean.class, "editworkmode", false, "EDITWORKMODE");
        public final static Property Checklogs = new Property(4, Boolean.class, "checklogs", false, "CHECKLOGS");
        public final static Property Moving = new Property(5, Boolean.class, "moving", false, "MOVING");
        /**
         * Ordinals 6 to 9 cover the four digital-password flags; bindValues binds them at 7 to 10
         * and readEntity reads them at offset + 6 to offset + 9.
         */
        public final static Property Adddigitalpassword = new Property(6, Boolean.class, "adddigitalpassword", false, "ADDDIGITALPASSWORD");
        public final static Property Remoteadddigitalpassword = new Property(7, Boolean.class, "remoteadddigitalpassword", false, "REMOTEADDDIGITALPASSWORD");
        public final static Property Deletedigitalpassword = new Property(8, Boolean.class, "deletedigitalpassword", false, "DELETEDIGITALPASSWORD");
        public final static Property Updatedigitalpassword = new Property(9, Boolean.class, "updatedigitalpassword", false, "UPDATEDIGITALPASSWORD");
        public final static Property Addnfcpassword = new Property(10, Boolean.class, "addnfcpassword", false, "ADDNFCPASSWORD");
        public final static Property Remoteaddnfcpassword = new Property(11, Boolean.class, "remoteaddnfcpassword", false, "REMOTEADDNFCPASSWORD");
        public final static Property Deletenfcpassword = new Property(12, Boolean.class, "deletenfcpassword", false, "DELETENFCPASSWORD");
        public final static Property Updatenfcpassword = new Property(13, Boolean.class, "updatenfcpassword", false, "UPDATENFCPASSWORD");
        /**
         * Ordinals 14 to 17 repeat that pattern for the fingerprint group; the groups stay
         * contiguous only because of list order, which nothing in the code checks.
         */
        public final static Property Addfingerprintpassword = new Property(14, Boolean.class, "addfingerprintpassword", false, "ADDFINGERPRINTPASSWORD");
        public final static Property Remoteaddfingerprintpassword = new Property(15, Boolean.class, "remoteaddfingerprintpassword", false, "REMOTEADDFINGERPRINTPASSWORD");
        /**
         * Same form as its neighbours; the line break inside the constructor call does not change
         * the ordinal, which stays 16.
         */
        public final static Property Deletefingerprintpassword = new Property(16, Boolean.class, "deletefingerprintpassword",
                false, "DELETEFINGERPRINTPASSWORD");
        public final static Property Updatefingerprintpassword = new Property(17, Boolean.class, "updatefingerprintpassword", false, "UPDATEFINGERPRINTPASSWORD");
        public final static Property Battery = new Property(18, Boolean.class, "battery", false, "BATTERY");
        public final static Property Wificonfig = new Property(19, Boolean.class, "wificonfig", false, "WIFICONFIG");
        public final static Property Serversetting = new Property(20, Boolean.class, "serversetting", false, "SERVERSETTING");
        public final static Property Editname = new Property(21, Boolean.class, "editname", false, "EDITNAME");
        /**
         * Ordinal 22 sits among the general flags, not beside the other digital-password entries
         * at 6 to 9; positions follow this list, not the field names, so moving an entry shifts
         * every later column.
         */
        public final static Property Adddigitalpasswordduring = new Property(22, Boolean.class, "adddigitalpasswordduring", false, "ADDDIGITALPASSWORDDURING");
        public final static Property Remoteunlock = new Property(23, Boolean.class, "remoteunlock", false, "REMOTEUNLOCK");
        public final static Property Sharepassword = new Property(24, Boolean.class, "sharepassword", false, "SHAREPASSWORD");
        public final static Property Silence = new Property(25, Boolean.class, "silence", false, "SILENCE");
        public final static Property Getofflinelockpassword = new Property(26, Boolean.class, "getofflinelockpassword", false, "GETOFFLINELOCKPASSWORD");
        public final static Property Controlpassword = new Property(27, Boolean.class, "controlpassword", false, "CONTROLPASSWORD");
        /**
         * Ordinals 28 to 31 run add, remote add, update, delete, unlike the digital, NFC and
         * fingerprint groups above, which put delete before update; bind and read code follows the
         * ordinals, not the names.
         */
        public final static Property Addbtpassword = new Property(28, Boolean.class, "addbtpassword", false, "ADDBTPASSWORD");
        public final static Property Remoteaddbtpassword = new Property(29, Boolean.class, "remoteaddbtpassword", false, "REMOTEADDBTPASSWORD");
        public final static Property Updatebtpassword = new Property(30, Boolean.class, "updatebtpassword", false, "UPDATEBTPASSWORD");
        public final static Property Deletebtpassword = new Property(31, Boolean.class, "deletebtpassword", false, "DELETEBTPASSWORD");
        /**
         * The ID group at 32 to 35 uses the same add, remote add, update, delete order as the
         * group just above.
         */
        public final static Property Addidpassword = new Property(32, Boolean.class, "addidpassword", false, "ADDIDPASSWORD");
        public final static Property Remoteaddidpassword = new Property(33, Boolean.class, "remoteaddidpassword", false, "REMOTEADDIDPASSWORD");
        public final static Property Updateidpassword = new Property(34, Boolean.class, "updateidpassword", false, "UPDATEIDPASSWORD");
        public final static Property Deleteidpassword = new Property(35, Boolean.class, "deleteidpassword", false, "DELETEIDPASSWORD");
        public final static Property Adduser = new Property(36, Boolean.class, "adduser", false, "ADDUSER");
        public final static Property Updateuser = new Property(37, Boolean.class, "updateuser", false, "UPDATEUSER");
        public final static Property Deleteuser = new Property(38, Boolean.class, "deleteuser", false, "DELETEUSER");
        public final static Property Btopen = new Property(39, Boolean.class, "btopen", false, "BTOPEN");
        public final static Property Idopen = new Property(40, Boolean.class, "idopen", false, "IDOPEN");
        public final static Property Digitalopen = new Property(41, Boolean.class, "digitalopen", false, "DIGITALOPEN");
        public final static Property Fingerprintopen = new Property(42, Boolean.class, "fingerprintopen", false, "FINGERPRINTOPEN");
        public final static Property Nfcopen = new Property(43, Boolean.class, "nfcopen", false, "NFCOPEN");
        public final static Property Remoteopen = new Property(44, Boolean.class, "remoteopen", false, "REMOTEOPEN");
        /**
         * Only remote add and delete exist for the face entries, at ordinals 45 and 46.
         */
        public final static Property Remoteaddfacepassword = new Property(45, Boolean.class, "remoteaddfacepassword", false, "REMOTEADDFACEPASSWORD");
        public final static Property Deletefacepassword = new Property(46, Boolean.class, "deletefacepassword", false, "DELETEFACEPASSWORD");
        /**
         * Setlockgroup, ordinal 47, closes the first long run of Boolean columns; the next two
         * entries are String columns stored as TEXT.
         */
        public final static Property Setlockgroup = new Property(47, Boolean.class, "setlockgroup", false, "SETLOCKGROUP");
        public final static Property Groupid = new Property(48, String.class, "groupid", false, "GROUPID");
        /**
         * Configwifi is a String stored as TEXT, unlike Wificonfig at ordinal 19, which is a
         * Boolean; they are separate columns, and readEntity reads this one with getString.
         */
        public final static Property Configwifi = new Property(49, String.class, "configwifi", false, "CONFIGWIFI");
        /**
         * Locked, ordinal 50, is a Boolean placed between String columns, so its bind and read
         * code uses bindLong and getShort while its neighbours use bindString and getString.
         */
        public final static Property Locked = new Property(50, Boolean.class, "locked", false, "LOCKED");
        /**
         * Id is an ordinary nullable TEXT column named ID, with the key flag false; it is
         * unrelated to the primary key, which is Uid on the _id column, and getKey, hasKey and
         * readKey never look at it.
         */
        public final static Property Id = new Property(51, String.class, "id", false, "ID");
        /**
         * Deviceid is the column that _queryDeviceResult_PermissionList filters on, so renaming or
         * retyping it changes which rows that query returns.
         */
        public final static Property Deviceid = new Property(52, String.class, "deviceid", false, "DEVICEID");
        public final static Property Devicetype = new Property(53, String.class, "devicetype", false, "DEVICETYPE");
        /**
         * Ordinals 54 to 56 are the three entries that readEntity fills through setters after
         * constructing the entity, because the constructor it calls takes only the first 54
         * values.
         */
        public final static Property Addpermission = new Property(54, Boolean.class, "addpermission", false, "ADDPERMISSION");
        public final static Property Editpermission = new Property(55, Boolean.class, "editpermission", false, "EDITPERMISSION");
        /**
         * Deletepermission, ordinal 56, is the last entry, so the table has 57 columns and the
         * highest bind index is 57.
         */
        public final static Property Deletepermission = new Property(56, Boolean.class, "deletepermission", false, "DELETEPERMISSION");
    }

    /**
     * Holds the query built on first use by _queryDeviceResult_PermissionList; it stays null until
     * then and is built once per DAO instance, guarded by synchronizing on the DAO.
     */
    private Query<DevicePermission> deviceResult_PermissionListQuery;

    /**
     * Passes the table configuration to the base class without a session; the second constructor
     * also hands over a DaoSession.
     */
    public DevicePermissionDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes to the base class together with the configuration; nothing in this class
     * reads it directly.
     */
    public DevicePermissionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement reads CREATE TABLE IF NOT EXISTS and does nothing
        // if the table is already present; with false, creating an existing table is an SQLite
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order, 0 to 56, matching Properties. _id is INTEGER
        // PRIMARY KEY AUTOINCREMENT, so an insert that leaves it NULL gets a new row id from
        // SQLite. Every Boolean field is an INTEGER column, and no column carries a NOT NULL
        // constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_PERMISSION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: uid
                "\"GROUPNAME\" TEXT," + // 1: groupname
                "\"OPENDOOR\" INTEGER," + // 2: opendoor
                "\"EDITWORKMODE\" INTEGER," + // 3: editworkmode
                "\"CHECKLOGS\" INTEGER," + // 4: checklogs
                "\"MOVING\" INTEGER," + // 5: moving
                "\"ADDDIGITALPASSWORD\" INTEGER," + // 6: adddigitalpassword
                "\"REMOTEADDDIGITALPASSWORD\" INTEGER," + // 7: remoteadddigitalpassword
                "\"DELETEDIGITALPASSWORD\" INTEGER," + // 8: deletedigitalpassword
                "\"UPDATEDIGITALPASSWORD\" INTEGER," + // 9: updatedigitalpassword
                "\"ADDNFCPASSWORD\" INTEGER," + // 10: addnfcpassword
                "\"REMOTEADDNFCPASSWORD\" INTEGER," + // 11: remoteaddnfcpassword
                "\"DELETENFCPASSWORD\" INTEGER," + // 12: deletenfcpassword
                "\"UPDATENFCPASSWORD\" INTEGER," + // 13: updatenfcpassword
                "\"ADDFINGERPRINTPASSWORD\" INTEGER," + // 14: addfingerprintpassword
                "\"REMOTEADDFINGERPRINTPASSWORD\" INTEGER," + // 15: remoteaddfingerprintpassword
                "\"DELETEFINGERPRINTPASSWORD\" INTEGER," + // 16: deletefingerprintpassword
                "\"UPDATEFINGERPRINTPASSWORD\" INTEGER," + // 17: updatefingerprintpassword
                "\"BATTERY\" INTEGER," + // 18: battery
                "\"WIFICONFIG\" INTEGER," + // 19: wificonfig
                "\"SERVERSETTING\" INTEGER," + // 20: serversetting
                "\"EDITNAME\" INTEGER," + // 21: editname
                "\"ADDDIGITALPASSWORDDURING\" INTEGER," + // 22: adddigitalpasswordduring
                "\"REMOTEUNLOCK\" INTEGER," + // 23: remoteunlock
                "\"SHAREPASSWORD\" INTEGER," + // 24: sharepassword
                "\"SILENCE\" INTEGER," + // 25: silence
                "\"GETOFFLINELOCKPASSWORD\" INTEGER," + // 26: getofflinelockpassword
                "\"CONTROLPASSWORD\" INTEGER," + // 27: controlpassword
                "\"ADDBTPASSWORD\" INTEGER," + // 28: addbtpassword
                "\"REMOTEADDBTPASSWORD\" INTEGER," + // 29: remoteaddbtpassword
                "\"UPDATEBTPASSWORD\" INTEGER," + // 30: updatebtpassword
                "\"DELETEBTPASSWORD\" INTEGER," + // 31: deletebtpassword
                "\"ADDIDPASSWORD\" INTEGER," + // 32: addidpassword
                "\"REMOTEADDIDPASSWORD\" INTEGER," + // 33: remoteaddidpassword
                "\"UPDATEIDPASSWORD\" INTEGER," + // 34: updateidpassword
                "\"DELETEIDPASSWORD\" INTEGER," + // 35: deleteidpassword
                "\"ADDUSER\" INTEGER," + // 36: adduser
                "\"UPDATEUSER\" INTEGER," + // 37: updateuser
                "\"DELETEUSER\" INTEGER," + // 38: deleteuser
                "\"BTOPEN\" INTEGER," + // 39: btopen
                "\"IDOPEN\" INTEGER," + // 40: idopen
                "\"DIGITALOPEN\" INTEGER," + // 41: digitalopen
                "\"FINGERPRINTOPEN\" INTEGER," + // 42: fingerprintopen
                "\"NFCOPEN\" INTEGER," + // 43: nfcopen
                "\"REMOTEOPEN\" INTEGER," + // 44: remoteopen
                "\"REMOTEADDFACEPASSWORD\" INTEGER," + // 45: remoteaddfacepassword
                "\"DELETEFACEPASSWORD\" INTEGER," + // 46: deletefacepassword
                "\"SETLOCKGROUP\" INTEGER," + // 47: setlockgroup
                "\"GROUPID\" TEXT," + // 48: groupid
                "\"CONFIGWIFI\" TEXT," + // 49: configwifi
                "\"LOCKED\" INTEGER," + // 50: locked
                "\"ID\" TEXT," + // 51: id
                "\"DEVICEID\" TEXT," + // 52: deviceid
                "\"DEVICETYPE\" TEXT," + // 53: devicetype
                "\"ADDPERMISSION\" INTEGER," + // 54: addpermission
                "\"EDITPERMISSION\" INTEGER," + // 55: editpermission
                "\"DELETEPERMISSION\" INTEGER);"); // 56: deletepermission
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table is an SQLite error; with true it is a
        // no-op. Dropping removes every stored row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_PERMISSION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DevicePermission entity) {
        // Bindings are reset first because the steps below skip null fields and the statement may
        // be reused across entities; without the reset, a field that is null now could be written
        // with a value bound for an earlier entity instead of NULL.
        stmt.clearBindings();
 
        // Bind indexes are one-based, so Uid, ordinal 0, goes to index 1. A null uid is left
        // unbound, meaning NULL, which on insert lets the INTEGER PRIMARY KEY column take a fresh
        // row id that updateKeyAfterInsert later copies back into the entity.
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(1, uid);
        }
 
        // Strings are bound as they are; a null groupname stays NULL rather than becoming an empty
        // string.
        String groupname = entity.getGroupname();
        if (groupname != null) {
            stmt.bindString(2, groupname);
        }
 
        // Each Boolean becomes 1 or 0. With opendoor true, index 3 receives 1; with false it
        // receives 0; with null nothing is bound, so the column stays NULL, which readEntity turns
        // back into null.
        Boolean opendoor = entity.getOpendoor();
        if (opendoor != null) {
            stmt.bindLong(3, opendoor ? 1L: 0L);
        }
 
        // editworkmode takes index 4 because its ordinal is 3; the literal indexes are not derived
        // from Properties, so they must be kept in step by hand.
        Boolean editworkmode = entity.getEditworkmode();
        if (editworkmode != null) {
            stmt.bindLong(4, editworkmode ? 1L: 0L);
        }
 
        Boolean checklogs = entity.getChecklogs();
        if (checklogs != null) {
            stmt.bindLong(5, checklogs ? 1L: 0L);
        }
 
        Boolean moving = entity.getMoving();
        if (moving != null) {
            stmt.bindLong(6, moving ? 1L: 0L);
        }
 
        Boolean adddigitalpassword = entity.getAdddigitalpassword();
        if (adddigitalpassword != null) {
            stmt.bindLong(7, adddigitalpassword ? 1L: 0L);
        }
 
        Boolean remoteadddigitalpassword = entity.getRemoteadddigitalpassword();
        if (remoteadddigitalpassword != null) {
            stmt.bindLong(8, remoteadddigitalpassword ? 1L: 0L);
        }
 
        Boolean deletedigitalpassword = entity.getDeletedigitalpassword();
        if (deletedigitalpassword != null) {
            stmt.bindLong(9, deletedigitalpassword ? 1L: 0L);
        }
 
        Boolean updatedigitalpassword = entity.getUpdatedigitalpassword();
        if (updatedigitalpassword != null) {
            stmt.bindLong(10, updatedigitalpassword ? 1L: 0L);
        }
 
        Boolean addnfcpassword = entity.getAddnfcpassword();
        if (addnfcpassword != null) {
            stmt.bindLong(11, addnfcpassword ? 1L: 0L);
        }
 
        Boolean remoteaddnfcpassword = entity.getRemoteaddnfcpassword();
        if (remoteaddnfcpassword != null) {
            stmt.bindLong(12, remoteaddnfcpassword ? 1L: 0L);
        }
 
        Boolean deletenfcpassword = entity.getDeletenfcpassword();
        if (deletenfcpassword != null) {
            stmt.bindLong(13, deletenfcpassword ? 1L: 0L);
        }
 
        Boolean updatenfcpassword = entity.getUpdatenfcpassword();
        if (updatenfcpassword != null) {
            stmt.bindLong(14, updatenfcpassword ? 1L: 0L);
        }
 
        // From here each block repeats the same pattern; the literal bind index must stay one more
        // than the field's ordinal, for example addfingerprintpassword at ordinal 14 bound at 15.
        Boolean addfingerprintpassword = entity.getAddfingerprintpassword();
        if (addfingerprintpassword != null) {
            stmt.bindLong(15, addfingerprintpassword ? 1L: 0L);
        }
 
        Boolean remoteaddfingerprintpassword = entity.getRemoteaddfingerprintpassword();
        if (remoteaddfingerprintpassword != null) {
            stmt.bindLong(16, remoteaddfingerprintpassword ? 1L: 0L);
        }
 
        Boolean deletefingerprintpassword = entity.getDeletefingerprintpassword();
        if (deletefingerprintpassword != null) {
            stmt.bindLong(17, deletefingerprintpassword ? 1L: 0L);
        }
 
        Boolean updatefingerprintpassword = entity.getUpdatefingerprintpassword();
        if (updatefingerprintpassword != null) {
            stmt.bindLong(18, updatefingerprintpassword ? 1L: 0L);
        }
 
        // battery, ordinal 18, is a Boolean flag stored as 1 or 0 at index 19, like the flags
        // around it.
        Boolean battery = entity.getBattery();
        if (battery != null) {
            stmt.bindLong(19, battery ? 1L: 0L);
        }
 
        Boolean wificonfig = entity.getWificonfig();
        if (wificonfig != null) {
            stmt.bindLong(20, wificonfig ? 1L: 0L);
        }
 
        Boolean serversetting = entity.getServersetting();
        if (serversetting != null) {
            stmt.bindLong(21, serversetting ? 1L: 0L);
        }
 
        Boolean editname = entity.getEditname();
        if (editname != null) {
            stmt.bindLong(22, editname ? 1L: 0L);
        }
 
        // adddigitalpasswordduring is bound at 23 to match its ordinal 22, not next to the other
        // digital-password fields at 7 to 10.
        Boolean adddigitalpasswordduring = entity.getAdddigitalpasswordduring();
        if (adddigitalpasswordduring != null) {
            stmt.bindLong(23, adddigitalpasswordduring ? 1L: 0L);
        }
 
        Boolean remoteunlock = entity.getRemoteunlock();
        if (remoteunlock != null) {
            stmt.bindLong(24, remoteunlock ? 1L: 0L);
        }
 
        Boolean sharepassword = entity.getSharepassword();
        if (sharepassword != null) {
            stmt.bindLong(25, sharepassword ? 1L: 0L);
        }
 
        Boolean silence = entity.getSilence();
        if (silence != null) {
            stmt.bindLong(26, silence ? 1L: 0L);
        }
 
        Boolean getofflinelockpassword = entity.getGetofflinelockpassword();
        if (getofflinelockpassword != null) {
            stmt.bindLong(27, getofflinelockpassword ? 1L: 0L);
        }
 
        Boolean controlpassword = entity.getControlpassword();
        if (controlpassword != null) {
            stmt.bindLong(28, controlpassword ? 1L: 0L);
        }
 
        Boolean addbtpassword = entity.getAddbtpassword();
        if (addbtpassword != null) {
            stmt.bindLong(29, addbtpassword ? 1L: 0L);
        }
 
        Boolean remoteaddbtpassword = entity.getRemoteaddbtpassword();
        if (remoteaddbtpassword != null) {
            stmt.bindLong(30, remoteaddbtpassword ? 1L: 0L);
        }
 
        Boolean updatebtpassword = entity.getUpdatebtpassword();
        if (updatebtpassword != null) {
            stmt.bindLong(31, updatebtpassword ? 1L: 0L);
        }
 
        Boolean deletebtpassword = entity.getDeletebtpassword();
        if (deletebtpassword != null) {
            stmt.bindLong(32, deletebtpassword ? 1L: 0L);
        }
 
        Boolean addidpassword = entity.getAddidpassword();
        if (addidpassword != null) {
            stmt.bindLong(33, addidpassword ? 1L: 0L);
        }
 
        Boolean remoteaddidpassword = entity.getRemoteaddidpassword();
        if (remoteaddidpassword != null) {
            stmt.bindLong(34, remoteaddidpassword ? 1L: 0L);
        }
 
        Boolean updateidpassword = entity.getUpdateidpassword();
        if (updateidpassword != null) {
            stmt.bindLong(35, updateidpassword ? 1L: 0L);
        }
 
        // deleteidpassword at 36 ends the ID group; indexes 37 to 39 then hold the user flags.
        Boolean deleteidpassword = entity.getDeleteidpassword();
        if (deleteidpassword != null) {
            stmt.bindLong(36, deleteidpassword ? 1L: 0L);
        }
 
        Boolean adduser = entity.getAdduser();
        if (adduser != null) {
            stmt.bindLong(37, adduser ? 1L: 0L);
        }
 
        Boolean updateuser = entity.getUpdateuser();
        if (updateuser != null) {
            stmt.bindLong(38, updateuser ? 1L: 0L);
        }
 
        Boolean deleteuser = entity.getDeleteuser();
        if (deleteuser != null) {
            stmt.bindLong(39, deleteuser ? 1L: 0L);
        }
 
        Boolean btopen = entity.getBtopen();
        if (btopen != null) {
            stmt.bindLong(40, btopen ? 1L: 0L);
        }
 
        Boolean idopen = entity.getIdopen();
        if (idopen != null) {
            stmt.bindLong(41, idopen ? 1L: 0L);
        }
 
        Boolean digitalopen = entity.getDigitalopen();
        if (digitalopen != null) {
            stmt.bindLong(42, digitalopen ? 1L: 0L);
        }
 
        Boolean fingerprintopen = entity.getFingerprintopen();
        if (fingerprintopen != null) {
            stmt.bindLong(43, fingerprintopen ? 1L: 0L);
        }
 
        Boolean nfcopen = entity.getNfcopen();
        if (nfcopen != null) {
            stmt.bindLong(44, nfcopen ? 1L: 0L);
        }
 
        Boolean remoteopen = entity.getRemoteopen();
        if (remoteopen != null) {
            stmt.bindLong(45, remoteopen ? 1L: 0L);
        }
 
        // Only two face flags exist, bound at 46 and 47.
        Boolean remoteaddfacepassword = entity.getRemoteaddfacepassword();
        if (remoteaddfacepassword != null) {
            stmt.bindLong(46, remoteaddfacepassword ? 1L: 0L);
        }
 
        Boolean deletefacepassword = entity.getDeletefacepassword();
        if (deletefacepassword != null) {
            stmt.bindLong(47, deletefacepassword ? 1L: 0L);
        }
 
        // setlockgroup at index 48 is the last of the first Boolean run; indexes 49 and 50, which
        // follow, take strings.
        Boolean setlockgroup = entity.getSetlockgroup();
        if (setlockgroup != null) {
            stmt.bindLong(48, setlockgroup ? 1L: 0L);
        }
 
        // groupid, ordinal 48, goes to index 49 with bindString.
        String groupid = entity.getGroupid();
        if (groupid != null) {
            stmt.bindString(49, groupid);
        }
 
        // configwifi is bound as text at 50, unlike wificonfig, which took a 1 or 0 at index 20.
        String configwifi = entity.getConfigwifi();
        if (configwifi != null) {
            stmt.bindString(50, configwifi);
        }
 
        // locked is a Boolean between string fields, so it is converted to 1 or 0 like the earlier
        // flags.
        Boolean locked = entity.getLocked();
        if (locked != null) {
            stmt.bindLong(51, locked ? 1L: 0L);
        }
 
        // id is bound as text at 52; it is not the key, which was bound at index 1 from uid.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(52, id);
        }
 
        String deviceid = entity.getDeviceid();
        if (deviceid != null) {
            stmt.bindString(53, deviceid);
        }
 
        // devicetype at 54 is the last string column and the last value the first readEntity
        // passes to the constructor.
        String devicetype = entity.getDevicetype();
        if (devicetype != null) {
            stmt.bindString(54, devicetype);
        }

        // The last three fields are bound at 55 to 57, one index per table column, matching the 57
        // columns createTable declares.
        Boolean addpermission = entity.getAddpermission();
        if (addpermission != null) {
            stmt.bindLong(55, addpermission ? 1L: 0L);
        }

        // editpermission at 56 sits between the other two permission flags.
        Boolean editpermission = entity.getEditpermission();
        if (editpermission != null) {
            stmt.bindLong(56, editpermission ? 1L: 0L);
        }

        Boolean deletepermission = entity.getDeletepermission();
        if (deletepermission != null) {
            // Index 57 is the highest used and pairs with ordinal 56 and offset + 56 in both
            // readEntity methods.
            stmt.bindLong(57, deletepermission ? 1L: 0L);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for a raw Android SQLiteStatement, with the same
     * indexes and the same null and Boolean handling. Either overload can be used to write a row,
     * so any column change has to be made identically in both methods, or the two write paths will
     * put values in different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DevicePermission entity) {
        // Reset for the same reason as in the other overload: null fields are skipped and must not
        // keep an earlier entity's value.
        stmt.clearBindings();
 
        // A null uid is again left unbound, so an insert gets a generated row id.
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(1, uid);
        }
 
        String groupname = entity.getGroupname();
        if (groupname != null) {
            stmt.bindString(2, groupname);
        }
 
        // Same 1 or 0 encoding: true binds 1, false binds 0 and null binds nothing.
        Boolean opendoor = entity.getOpendoor();
        if (opendoor != null) {
            stmt.bindLong(3, opendoor ? 1L: 0L);
        }
 
        Boolean editworkmode = entity.getEditworkmode();
        if (editworkmode != null) {
            stmt.bindLong(4, editworkmode ? 1L: 0L);
        }
 
        Boolean checklogs = entity.getChecklogs();
        if (checklogs != null) {
            stmt.bindLong(5, checklogs ? 1L: 0L);
        }
 
        Boolean moving = entity.getMoving();
        if (moving != null) {
            stmt.bindLong(6, moving ? 1L: 0L);
        }
 
        Boolean adddigitalpassword = entity.getAdddigitalpassword();
        if (adddigitalpassword != null) {
            stmt.bindLong(7, adddigitalpassword ? 1L: 0L);
        }
 
        Boolean remoteadddigitalpassword = entity.getRemoteadddigitalpassword();
        if (remoteadddigitalpassword != null) {
            stmt.bindLong(8, remoteadddigitalpassword ? 1L: 0L);
        }
 
        Boolean deletedigitalpassword = entity.getDeletedigitalpassword();
        if (deletedigitalpassword != null) {
            stmt.bindLong(9, deletedigitalpassword ? 1L: 0L);
        }
 
        Boolean updatedigitalpassword = entity.getUpdatedigitalpassword();
        if (updatedigitalpassword != null) {
            stmt.bindLong(10, updatedigitalpassword ? 1L: 0L);
        }
 
        Boolean addnfcpassword = entity.getAddnfcpassword();
        if (addnfcpassword != null) {
            stmt.bindLong(11, addnfcpassword ? 1L: 0L);
        }
 
        Boolean remoteaddnfcpassword = entity.getRemoteaddnfcpassword();
        if (remoteaddnfcpassword != null) {
            stmt.bindLong(12, remoteaddnfcpassword ? 1L: 0L);
        }
 
        Boolean deletenfcpassword = entity.getDeletenfcpassword();
        if (deletenfcpassword != null) {
            stmt.bindLong(13, deletenfcpassword ? 1L: 0L);
        }
 
        Boolean updatenfcpassword = entity.getUpdatenfcpassword();
        if (updatenfcpassword != null) {
            stmt.bindLong(14, updatenfcpassword ? 1L: 0L);
        }
 
        Boolean addfingerprintpassword = entity.getAddfingerprintpassword();
        if (addfingerprintpassword != null) {
            stmt.bindLong(15, addfingerprintpassword ? 1L: 0L);
        }
 
        Boolean remoteaddfingerprintpassword = entity.getRemoteaddfingerprintpassword();
        if (remoteaddfingerprintpassword != null) {
            stmt.bindLong(16, remoteaddfingerprintpassword ? 1L: 0L);
        }
 
        Boolean deletefingerprintpassword = entity.getDeletefingerprintpassword();
        if (deletefingerprintpassword != null) {
            stmt.bindLong(17, deletefingerprintpassword ? 1L: 0L);
        }
 
        Boolean updatefingerprintpassword = entity.getUpdatefingerprintpassword();
        if (updatefingerprintpassword != null) {
            stmt.bindLong(18, updatefingerprintpassword ? 1L: 0L);
        }
 
        Boolean battery = entity.getBattery();
        if (battery != null) {
            stmt.bindLong(19, battery ? 1L: 0L);
        }
 
        Boolean wificonfig = entity.getWificonfig();
        if (wificonfig != null) {
            stmt.bindLong(20, wificonfig ? 1L: 0L);
        }
 
        Boolean serversetting = entity.getServersetting();
        if (serversetting != null) {
            stmt.bindLong(21, serversetting ? 1L: 0L);
        }
 
        Boolean editname = entity.getEditname();
        if (editname != null) {
            stmt.bindLong(22, editname ? 1L: 0L);
        }
 
        Boolean adddigitalpasswordduring = entity.getAdddigitalpasswordduring();
        if (adddigitalpasswordduring != null) {
            stmt.bindLong(23, adddigitalpasswordduring ? 1L: 0L);
        }
 
        Boolean remoteunlock = entity.getRemoteunlock();
        if (remoteunlock != null) {
            stmt.bindLong(24, remoteunlock ? 1L: 0L);
        }
 
        Boolean sharepassword = entity.getSharepassword();
        if (sharepassword != null) {
            stmt.bindLong(25, sharepassword ? 1L: 0L);
        }
 
        Boolean silence = entity.getSilence();
        if (silence != null) {
            stmt.bindLong(26, silence ? 1L: 0L);
        }
 
        Boolean getofflinelockpassword = entity.getGetofflinelockpassword();
        if (getofflinelockpassword != null) {
            stmt.bindLong(27, getofflinelockpassword ? 1L: 0L);
        }
 
        Boolean controlpassword = entity.getControlpassword();
        if (controlpassword != null) {
            stmt.bindLong(28, controlpassword ? 1L: 0L);
        }
 
        Boolean addbtpassword = entity.getAddbtpassword();
        if (addbtpassword != null) {
            stmt.bindLong(29, addbtpassword ? 1L: 0L);
        }
 
        Boolean remoteaddbtpassword = entity.getRemoteaddbtpassword();
        if (remoteaddbtpassword != null) {
            stmt.bindLong(30, remoteaddbtpassword ? 1L: 0L);
        }
 
        Boolean updatebtpassword = entity.getUpdatebtpassword();
        if (updatebtpassword != null) {
            stmt.bindLong(31, updatebtpassword ? 1L: 0L);
        }
 
        Boolean deletebtpassword = entity.getDeletebtpassword();
        if (deletebtpassword != null) {
            stmt.bindLong(32, deletebtpassword ? 1L: 0L);
        }
 
        Boolean addidpassword = entity.getAddidpassword();
        if (addidpassword != null) {
            stmt.bindLong(33, addidpassword ? 1L: 0L);
        }
 
        Boolean remoteaddidpassword = entity.getRemoteaddidpassword();
        if (remoteaddidpassword != null) {
            stmt.bindLong(34, remoteaddidpassword ? 1L: 0L);
        }
 
        Boolean updateidpassword = entity.getUpdateidpassword();
        if (updateidpassword != null) {
            stmt.bindLong(35, updateidpassword ? 1L: 0L);
        }
 
        Boolean deleteidpassword = entity.getDeleteidpassword();
        if (deleteidpassword != null) {
            stmt.bindLong(36, deleteidpassword ? 1L: 0L);
        }
 
        Boolean adduser = entity.getAdduser();
        if (adduser != null) {
            stmt.bindLong(37, adduser ? 1L: 0L);
        }
 
        Boolean updateuser = entity.getUpdateuser();
        if (updateuser != null) {
            stmt.bindLong(38, updateuser ? 1L: 0L);
        }
 
        Boolean deleteuser = entity.getDeleteuser();
        if (deleteuser != null) {
            stmt.bindLong(39, deleteuser ? 1L: 0L);
        }
 
        // Indexes 40 to 45 hold the six open flags, the same slots as in the first overload.
        Boolean btopen = entity.getBtopen();
        if (btopen != null) {
            stmt.bindLong(40, btopen ? 1L: 0L);
        }
 
        Boolean idopen = entity.getIdopen();
        if (idopen != null) {
            stmt.bindLong(41, idopen ? 1L: 0L);
        }
 
        Boolean digitalopen = entity.getDigitalopen();
        if (digitalopen != null) {
            stmt.bindLong(42, digitalopen ? 1L: 0L);
        }
 
        Boolean fingerprintopen = entity.getFingerprintopen();
        if (fingerprintopen != null) {
            stmt.bindLong(43, fingerprintopen ? 1L: 0L);
        }
 
        Boolean nfcopen = entity.getNfcopen();
        if (nfcopen != null) {
            stmt.bindLong(44, nfcopen ? 1L: 0L);
        }
 
        Boolean remoteopen = entity.getRemoteopen();
        if (remoteopen != null) {
            stmt.bindLong(45, remoteopen ? 1L: 0L);
        }
 
        Boolean remoteaddfacepassword = entity.getRemoteaddfacepassword();
        if (remoteaddfacepassword != null) {
            stmt.bindLong(46, remoteaddfacepassword ? 1L: 0L);
        }
 
        Boolean deletefacepassword = entity.getDeletefacepassword();
        if (deletefacepassword != null) {
            stmt.bindLong(47, deletefacepassword ? 1L: 0L);
        }
 
        Boolean setlockgroup = entity.getSetlockgroup();
        if (setlockgroup != null) {
            stmt.bindLong(48, setlockgroup ? 1L: 0L);
        }
 
        // String fields from here to index 54 use bindString, except locked at 51, which is a
        // Boolean.
        String groupid = entity.getGroupid();
        if (groupid != null) {
            stmt.bindString(49, groupid);
        }
 
        String configwifi = entity.getConfigwifi();
        if (configwifi != null) {
            stmt.bindString(50, configwifi);
        }
 
        Boolean locked = entity.getLocked();
        if (locked != null) {
            stmt.bindLong(51, locked ? 1L: 0L);
        }
 
        // id is text at 52 here too, separate from uid at 1.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(52, id);
        }
 
        String deviceid = entity.getDeviceid();
        if (deviceid != null) {
            stmt.bindString(53, deviceid);
        }
 
        String devicetype = entity.getDevicetype();
        if (devicetype != null) {
            stmt.bindString(54, devicetype);
        }

        Boolean addpermission = entity.getAddpermission();
        if (addpermission != null) {
            stmt.bindLong(55, addpermission ? 1L: 0L);
        }

        Boolean editpermission = entity.getEditpermission();
        if (editpermission != null) {
            stmt.bindLong(56, editpermission ? 1L: 0L);
        }

        // deletepermission at index 57 is the final column, matching ordinal 56.
        Boolean deletepermission = entity.getDeletepermission();
        if (deletepermission != null) {
            stmt.bindLong(57, deletepermission ? 1L: 0L);
        }
    }

    /**
     * Reads only the key column, returning null when _id is NULL; offset lets the base class read
     * this DAO's columns from a cursor in which they start past column 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 is written out so the key read lines up with readEntity, whose first value is
        // also read at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DevicePermission readEntity(Cursor cursor, int offset) {
        // Values are passed positionally in ordinal order 0 to 53, so the constructor's parameter
        // order must match exactly; swapping two same-typed arguments, such as two Booleans, would
        // compile yet fill the wrong fields. Each value is null when its column is NULL, and a
        // Boolean column read with getShort counts as true for any nonzero value, so a stored 2
        // also reads as true.
        DevicePermission entity = new DevicePermission( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupname
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // opendoor
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // editworkmode
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // checklogs
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // moving
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // adddigitalpassword
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // remoteadddigitalpassword
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // deletedigitalpassword
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // updatedigitalpassword
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // addnfcpassword
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // remoteaddnfcpassword
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // deletenfcpassword
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // updatenfcpassword
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // addfingerprintpassword
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // remoteaddfingerprintpassword
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // deletefingerprintpassword
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // updatefingerprintpassword
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // battery
            cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0, // wificonfig
            cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0, // serversetting
            cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0, // editname
            cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0, // adddigitalpasswordduring
            cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0, // remoteunlock
            cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0, // sharepassword
            cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0, // silence
            cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0, // getofflinelockpassword
            cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0, // controlpassword
            cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0, // addbtpassword
            cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0, // remoteaddbtpassword
            cursor.isNull(offset + 30) ? null : cursor.getShort(offset + 30) != 0, // updatebtpassword
            cursor.isNull(offset + 31) ? null : cursor.getShort(offset + 31) != 0, // deletebtpassword
            cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0, // addidpassword
            cursor.isNull(offset + 33) ? null : cursor.getShort(offset + 33) != 0, // remoteaddidpassword
            cursor.isNull(offset + 34) ? null : cursor.getShort(offset + 34) != 0, // updateidpassword
            cursor.isNull(offset + 35) ? null : cursor.getShort(offset + 35) != 0, // deleteidpassword
            cursor.isNull(offset + 36) ? null : cursor.getShort(offset + 36) != 0, // adduser
            cursor.isNull(offset + 37) ? null : cursor.getShort(offset + 37) != 0, // updateuser
            cursor.isNull(offset + 38) ? null : cursor.getShort(offset + 38) != 0, // deleteuser
            cursor.isNull(offset + 39) ? null : cursor.getShort(offset + 39) != 0, // btopen
            cursor.isNull(offset + 40) ? null : cursor.getShort(offset + 40) != 0, // idopen
            cursor.isNull(offset + 41) ? null : cursor.getShort(offset + 41) != 0, // digitalopen
            cursor.isNull(offset + 42) ? null : cursor.getShort(offset + 42) != 0, // fingerprintopen
            cursor.isNull(offset + 43) ? null : cursor.getShort(offset + 43) != 0, // nfcopen
            cursor.isNull(offset + 44) ? null : cursor.getShort(offset + 44) != 0, // remoteopen
            cursor.isNull(offset + 45) ? null : cursor.getShort(offset + 45) != 0, // remoteaddfacepassword
            cursor.isNull(offset + 46) ? null : cursor.getShort(offset + 46) != 0, // deletefacepassword
            cursor.isNull(offset + 47) ? null : cursor.getShort(offset + 47) != 0, // setlockgroup
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // groupid
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // configwifi
            cursor.isNull(offset + 50) ? null : cursor.getShort(offset + 50) != 0, // locked
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // id
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // deviceid
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53) // devicetype
        );
        // The constructor stops at devicetype, so ordinals 54 to 56 are filled through setters
        // before the entity is returned; leaving these lines out would drop addpermission,
        // editpermission and deletepermission from loaded entities.
        entity.setAddpermission(cursor.isNull(offset + 54) ? null : cursor.getShort(offset + 54) != 0);
        entity.setEditpermission(cursor.isNull(offset + 55) ? null : cursor.getShort(offset + 55) != 0);
        // deletepermission uses offset + 56, the last column of the row.
        entity.setDeletepermission(cursor.isNull(offset + 56) ? null : cursor.getShort(offset + 56) != 0);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DevicePermission entity, int offset) {
        // Overwrites every field of an existing entity from the row, including uid, so a field
        // whose column is NULL becomes null instead of keeping its earlier value; offsets match
        // the constructor path above.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Boolean columns decode as in the other readEntity: NULL gives null, 0 gives false and
        // any other value gives true.
        entity.setOpendoor(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setEditworkmode(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setChecklogs(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setMoving(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setAdddigitalpassword(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setRemoteadddigitalpassword(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setDeletedigitalpassword(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setUpdatedigitalpassword(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setAddnfcpassword(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setRemoteaddnfcpassword(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setDeletenfcpassword(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setUpdatenfcpassword(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setAddfingerprintpassword(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setRemoteaddfingerprintpassword(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setDeletefingerprintpassword(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setUpdatefingerprintpassword(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setBattery(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setWificonfig(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setServersetting(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setEditname(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        entity.setAdddigitalpasswordduring(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
        entity.setRemoteunlock(cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0);
        entity.setSharepassword(cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0);
        entity.setSilence(cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0);
        entity.setGetofflinelockpassword(cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0);
        entity.setControlpassword(cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0);
        entity.setAddbtpassword(cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0);
        entity.setRemoteaddbtpassword(cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0);
        entity.setUpdatebtpassword(cursor.isNull(offset + 30) ? null : cursor.getShort(offset + 30) != 0);
        entity.setDeletebtpassword(cursor.isNull(offset + 31) ? null : cursor.getShort(offset + 31) != 0);
        entity.setAddidpassword(cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0);
        entity.setRemoteaddidpassword(cursor.isNull(offset + 33) ? null : cursor.getShort(offset + 33) != 0);
        entity.setUpdateidpassword(cursor.isNull(offset + 34) ? null : cursor.getShort(offset + 34) != 0);
        entity.setDeleteidpassword(cursor.isNull(offset + 35) ? null : cursor.getShort(offset + 35) != 0);
        entity.setAdduser(cursor.isNull(offset + 36) ? null : cursor.getShort(offset + 36) != 0);
        entity.setUpdateuser(cursor.isNull(offset + 37) ? null : cursor.getShort(offset + 37) != 0);
        // deleteuser at offset + 38 closes the user flags; offsets 39 to 44, which follow, are the
        // open flags.
        entity.setDeleteuser(cursor.isNull(offset + 38) ? null : cursor.getShort(offset + 38) != 0);
        entity.setBtopen(cursor.isNull(offset + 39) ? null : cursor.getShort(offset + 39) != 0);
        entity.setIdopen(cursor.isNull(offset + 40) ? null : cursor.getShort(offset + 40) != 0);
        entity.setDigitalopen(cursor.isNull(offset + 41) ? null : cursor.getShort(offset + 41) != 0);
        entity.setFingerprintopen(cursor.isNull(offset + 42) ? null : cursor.getShort(offset + 42) != 0);
        entity.setNfcopen(cursor.isNull(offset + 43) ? null : cursor.getShort(offset + 43) != 0);
        entity.setRemoteopen(cursor.isNull(offset + 44) ? null : cursor.getShort(offset + 44) != 0);
        entity.setRemoteaddfacepassword(cursor.isNull(offset + 45) ? null : cursor.getShort(offset + 45) != 0);
        entity.setDeletefacepassword(cursor.isNull(offset + 46) ? null : cursor.getShort(offset + 46) != 0);
        entity.setSetlockgroup(cursor.isNull(offset + 47) ? null : cursor.getShort(offset + 47) != 0);
        // groupid and configwifi at offsets 48 and 49 are read as strings, then locked at 50
        // returns to the Boolean decoding.
        entity.setGroupid(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setConfigwifi(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setLocked(cursor.isNull(offset + 50) ? null : cursor.getShort(offset + 50) != 0);
        entity.setId(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setDeviceid(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        // The last column, deletepermission, is read at offset + 56, so the row must carry all 57
        // columns starting at offset.
        entity.setDevicetype(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        // These three setters mirror the ones after the constructor call in the other readEntity,
        // so both read paths fill all 57 fields.
        entity.setAddpermission(cursor.isNull(offset + 54) ? null : cursor.getShort(offset + 54) != 0);
        entity.setEditpermission(cursor.isNull(offset + 55) ? null : cursor.getShort(offset + 55) != 0);
        entity.setDeletepermission(cursor.isNull(offset + 56) ? null : cursor.getShort(offset + 56) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DevicePermission entity, long rowId) {
        // Called after an insert with the row id SQLite assigned; storing it in uid lets later
        // updates and deletes of the same object find its row. For a row stored with id 7, uid
        // becomes 7 and 7 is returned as the key.
        entity.setUid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DevicePermission entity) {
        // Returns null both for a null entity and for one not yet inserted, whose uid is still
        // null.
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DevicePermission entity) {
        // Unlike getKey, this dereferences entity without a null check, so callers must pass a
        // non-null entity; an entity whose uid is null reports no key.
        return entity.getUid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Fixed at true for every entity of this type, telling the base class these entities may
        // be changed in place, as updateKeyAfterInsert and the second readEntity both do.
        return true;
    }
    
    /** Internal query to resolve the "deviceResult_PermissionList" to-many relationship. */
    public List<DevicePermission> _queryDeviceResult_PermissionList(String deviceid) {
        // Synchronizing on the DAO makes concurrent first calls build the query only once; after
        // that the null check finds the cached query and the block does no work.
        synchronized (this) {
            if (deviceResult_PermissionListQuery == null) {
                QueryBuilder<DevicePermission> queryBuilder = queryBuilder();
                // eq(null) creates a DEVICEID condition whose single parameter, index 0, is a
                // placeholder replaced on every call, so the built query can be shared across
                // different device ids.
                queryBuilder.where(Properties.Deviceid.eq(null));
                // build fixes the SQL once; later calls change only the parameter value.
                deviceResult_PermissionListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for the calling thread, so setting the
        // parameter below does not change the value seen by a call running on another thread.
        Query<DevicePermission> query = deviceResult_PermissionListQuery.forCurrentThread();
        // Parameter 0 is the DEVICEID placeholder from the where clause; the deviceid passed in
        // replaces whatever an earlier call on this thread set.
        query.setParameter(0, deviceid);
        // Runs the query and loads each matching row as a DevicePermission; when no row matches,
        // the result is an empty list.
        return query.list();
    }

}
