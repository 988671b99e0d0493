/*
 * Persists OfflineLockRecordResult entities in a ten-column SQLite table through greenDAO's
 * AbstractDao, with a Long id in _id as the key. createTable and dropTable manage the table, and
 * the overridden hooks carry fields between entity and row in one fixed order: id, password, type,
 * createTime, dayhour, timeunit, deviceId, deviceType, times, ower. That order is repeated in
 * Properties, the CREATE TABLE text, the bind indexes and the cursor offsets, so a schema change
 * has to update every one of them in step. Every field except id is kept as text, including
 * createTime and times.
 */
package com.pelretra.dabai.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelretra.dabai.bean.result.OfflineLockRecordResult;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps OfflineLockRecordResult to OFFLINE_LOCK_RECORD_RESULT: offline passwords generated on this phone.
 */
public class OfflineLockRecordResultDao extends AbstractDao<OfflineLockRecordResult, Long> {

    /**
     * The CREATE and DROP statements below spell this name out again, so a rename must change all
     * three places.
     */
    public static final String TABLENAME = "OFFLINE_LOCK_RECORD_RESULT";

    /**
     * Properties of entity OfflineLockRecordResult.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position in the row, the boolean marks the primary
         * key, and the last is the SQL column name; only id is a key, and it maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Password = new Property(1, String.class, "password", false, "PASSWORD");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property CreateTime = new Property(3, String.class, "createTime", false, "CREATE_TIME");
        public final static Property Dayhour = new Property(4, String.class, "dayhour", false, "DAYHOUR");
        public final static Property Timeunit = new Property(5, String.class, "timeunit", false, "TIMEUNIT");
        public final static Property DeviceId = new Property(6, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property DeviceType = new Property(7, String.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property Times = new Property(8, String.class, "times", false, "TIMES");
        public final static Property Ower = new Property(9, String.class, "ower", false, "OWER");
    }

    public OfflineLockRecordResultDao(DaoConfig config) {
        super(config);
    }

    public OfflineLockRecordResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is typed INTEGER; the nine other columns are TEXT, so ordering or comparing
        // them in queries follows string rules, for example times "10" sorting before "9".
        db.execSQL("CREATE TABLE " + constraint + "\"OFFLINE_LOCK_RECORD_RESULT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PASSWORD\" TEXT," + // 1: password
                "\"TYPE\" TEXT," + // 2: type
                "\"CREATE_TIME\" TEXT," + // 3: createTime
                "\"DAYHOUR\" TEXT," + // 4: dayhour
                "\"TIMEUNIT\" TEXT," + // 5: timeunit
                "\"DEVICE_ID\" TEXT," + // 6: deviceId
                "\"DEVICE_TYPE\" TEXT," + // 7: deviceType
                "\"TIMES\" TEXT," + // 8: times
                "\"OWER\" TEXT);"); // 9: ower
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL throws if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OFFLINE_LOCK_RECORD_RESULT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OfflineLockRecordResult entity) {
        // The statement is reused between inserts, so clearing it keeps a null field NULL rather
        // than leaving the previous record's value bound.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes start at 1, so each one is the Properties position plus one; a
            // null id leaves parameter 1 as NULL, which makes SQLite assign a new key on insert.
            stmt.bindLong(1, id);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(2, password);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }

        String dayhour = entity.getDayhour();
        if (dayhour != null) {
            // A null dayhour leaves parameter 5 unbound, so the row stores NULL there, and
            // readEntity turns it back into null rather than an empty string.
            stmt.bindString(5, dayhour);
        }

        String timeunit = entity.getTimeunit();
        if (timeunit != null) {
            stmt.bindString(6, timeunit);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(7, deviceId);
        }

        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(8, deviceType);
        }

        String times = entity.getTimes();
        if (times != null) {
            stmt.bindString(9, times);
        }

        String ower = entity.getOwer();
        if (ower != null) {
            // Index 10 is the tenth and last column, OWER; with fewer or reordered parameters the
            // values would land in the wrong columns.
            stmt.bindString(10, ower);
        }
    }

    /**
     * Binds the same values through greenDAO's Database wrapper, and has to stay identical to the
     * SQLiteStatement overload above.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OfflineLockRecordResult entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(2, password);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }

        String dayhour = entity.getDayhour();
        if (dayhour != null) {
            stmt.bindString(5, dayhour);
        }

        String timeunit = entity.getTimeunit();
        if (timeunit != null) {
            stmt.bindString(6, timeunit);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(7, deviceId);
        }

        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(8, deviceType);
        }

        String times = entity.getTimes();
        if (times != null) {
            stmt.bindString(9, times);
        }

        String ower = entity.getOwer();
        if (ower != null) {
            stmt.bindString(10, ower);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset, the first of this entity's columns in the cursor row; a NULL _id
        // gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OfflineLockRecordResult readEntity(Cursor cursor, int offset) {
        // Reads ten consecutive columns starting at offset; with offset 0, deviceId comes from
        // column 6 and ower from column 9, and any NULL becomes null.
        OfflineLockRecordResult entity = new OfflineLockRecordResult( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // password
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // createTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // dayhour
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // timeunit
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // deviceId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // deviceType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // times
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // ower
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OfflineLockRecordResult entity, int offset) {
        // Overwrites every field of an existing instance from the cursor, with the same offsets
        // and null handling as the constructing form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPassword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDayhour(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimeunit(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeviceId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeviceType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTimes(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOwer(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(OfflineLockRecordResult entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so later updates or deletes of that
        // object target the right row; a new row with rowid 5 leaves getId() at 5.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OfflineLockRecordResult entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OfflineLockRecordResult entity) {
        // True once id is set, either by the caller or by updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh these entities in place.
        return true;
    }

}
