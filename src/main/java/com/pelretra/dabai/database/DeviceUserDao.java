/*
 * Maps DeviceUser objects to the DEVICE_USER table, keyed by the Long _id column that holds the
 * uid field. Each Properties ordinal is the cursor offset in readEntity and one less than the bind
 * index in bindValues, so these must stay in the same order as the columns in createTable.
 * _queryDeviceResult_DeviceUserList returns the rows that share one DEVICEID. It builds its query
 * once and then runs a per-thread copy of it on each call.
 */
package com.pelretra.dabai.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelretra.dabai.bean.result.DeviceUser;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class DeviceUserDao extends AbstractDao<DeviceUser, Long> {

    public static final String TABLENAME = "DEVICE_USER";

    /**
     * Properties of entity DeviceUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key is the uid field but maps to the _id column, so key-based queries go
         * through Uid.
         */
        public final static Property Uid = new Property(0, Long.class, "uid", true, "_id");
        public final static Property Deviceid = new Property(1, String.class, "deviceid", false, "DEVICEID");
        public final static Property Groupname = new Property(2, String.class, "groupname", false, "GROUPNAME");
        public final static Property Userid = new Property(3, String.class, "userid", false, "USERID");
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
    }

    /**
     * Built lazily by _queryDeviceResult_DeviceUserList under synchronized (this), then reused for
     * every later call.
     */
    private Query<DeviceUser> deviceResult_DeviceUserListQuery;

    public DeviceUserDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to AbstractDao. This DAO keeps no reference to it and does not
     * override attachEntity.
     */
    public DeviceUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: uid
                "\"DEVICEID\" TEXT," + // 1: deviceid
                "\"GROUPNAME\" TEXT," + // 2: groupname
                "\"USERID\" TEXT," + // 3: userid
                "\"TIME\" TEXT);"); // 4: time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceUser entity) {
        // Clearing first means a null field skipped below is bound as NULL rather than reusing the
        // last value. A null uid lets SQLite assign the _id on insert.
        stmt.clearBindings();

        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(1, uid);
        }

        String deviceid = entity.getDeviceid();
        if (deviceid != null) {
            stmt.bindString(2, deviceid);
        }

        String groupname = entity.getGroupname();
        if (groupname != null) {
            stmt.bindString(3, groupname);
        }

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(4, userid);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceUser entity) {
        // Must bind the same indexes as the SQLiteStatement overload above.
        stmt.clearBindings();

        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(1, uid);
        }

        String deviceid = entity.getDeviceid();
        if (deviceid != null) {
            stmt.bindString(2, deviceid);
        }

        String groupname = entity.getGroupname();
        if (groupname != null) {
            stmt.bindString(3, groupname);
        }

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(4, userid);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DeviceUser readEntity(Cursor cursor, int offset) {
        // The arguments follow DeviceUser's constructor order: uid, deviceid, groupname, userid,
        // time. Each is read at offset plus its ordinal.
        DeviceUser entity = new DeviceUser(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // uid
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupname
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userid
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // time
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeviceUser entity, int offset) {
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DeviceUser entity, long rowId) {
        // Writes the new row id into uid so that getKey and hasKey see the stored key afterwards.
        entity.setUid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeviceUser entity) {
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DeviceUser entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getUid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "deviceUserList" to-many relationship of DeviceResult. */
    public List<DeviceUser> _queryDeviceResult_DeviceUserList(String deviceid) {
        // The lock lets only one thread build and assign the shared query; calls after that skip
        // the block's body.
        synchronized (this) {
            if (deviceResult_DeviceUserListQuery == null) {
                QueryBuilder<DeviceUser> queryBuilder = queryBuilder();
                // eq(null) acts as a placeholder for parameter 0, which setParameter fills on each
                // call.
                queryBuilder.where(Properties.Deviceid.eq(null));
                deviceResult_DeviceUserListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own copy of the query, so setting the parameter
        // cannot disturb the same query running on another thread. For example, deviceid "d1"
        // returns every row whose DEVICEID is "d1", or an empty list.
        Query<DeviceUser> query = deviceResult_DeviceUserListQuery.forCurrentThread();
        query.setParameter(0, deviceid);
        return query.list();
    }

}
