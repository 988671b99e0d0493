/*
 * Persists WarningLockResult entities in a three-column SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id in _id. The overridden hooks move id, deviceId and time between
 * entity and row in that order, which must match Properties, the CREATE TABLE text, the bind
 * indexes and the cursor offsets. time is stored as INTEGER, so range and ordering queries on it
 * compare numbers.
 */
package com.pelretra.dabai.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelretra.dabai.bean.result.WarningLockResult;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps WarningLockResult to WARNING_LOCK_RESULT: one row per device with the last warning time.
 */
public class WarningLockResultDao extends AbstractDao<WarningLockResult, Long> {

    /**
     * Repeated literally in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "WARNING_LOCK_RESULT";

    /**
     * Properties of entity WarningLockResult.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position, the boolean marks the primary key, and the
         * last argument is the SQL column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceId = new Property(1, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property Time = new Property(2, Long.class, "time", false, "TIME");
    }

    public WarningLockResultDao(DaoConfig config) {
        super(config);
    }

    public WarningLockResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left untouched instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DEVICE_ID has no UNIQUE constraint, so nothing at this level stops two rows sharing a
        // deviceId.
        db.execSQL("CREATE TABLE " + constraint + "\"WARNING_LOCK_RESULT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_ID\" TEXT," + // 1: deviceId
                "\"TIME\" INTEGER);"); // 2: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WARNING_LOCK_RESULT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WarningLockResult entity) {
        // Clearing keeps a null deviceId or time as NULL instead of reusing the previous entity's
        // binding on this cached statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(2, deviceId);
        }

        Long time = entity.getTime();
        if (time != null) {
            // A null time leaves parameter 3 NULL rather than storing 0.
            stmt.bindLong(3, time);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WarningLockResult entity) {
        // Binds the same values through greenDAO's Database wrapper, matching the SQLiteStatement
        // overload.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(2, deviceId);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id at offset gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WarningLockResult readEntity(Cursor cursor, int offset) {
        // Reads three columns starting at offset; with offset 0, time is column 2, and a NULL
        // gives null rather than 0.
        WarningLockResult entity = new WarningLockResult( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WarningLockResult entity, int offset) {
        // Refills an existing instance with the same offsets and null handling.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(WarningLockResult entity, long rowId) {
        // Puts the assigned row id into the entity so later updates or deletes reach the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WarningLockResult entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WarningLockResult entity) {
        // True once id is set, by the caller or after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh these entities in place.
        return true;
    }

}
