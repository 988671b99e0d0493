/*
 * Stores NotificationUser entities in a seven-column SQLite table through greenDAO's AbstractDao,
 * keyed by a Long uid held in the _id column. createTable and dropTable manage the table itself,
 * and the overridden hooks move each field between entity and row in one fixed order: uid, phone,
 * startTime, endTime, alert, week, roomId. That order appears in Properties, in the CREATE TABLE
 * text, in the bind indexes (position plus one) and in the cursor offsets. A column added or moved
 * must change in all of these places together.
 */
package com.pelretra.dabai.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelretra.dabai.bean.guard.NotificationUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps NotificationUser to NOTIFICATION_USER.
 */
public class NotificationUserDao extends AbstractDao<NotificationUser, Long> {

    /**
     * The CREATE and DROP statements below repeat this name literally, so a rename has to change
     * all three places.
     */
    public static final String TABLENAME = "NOTIFICATION_USER";

    /**
     * Properties of entity NotificationUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position in the row, the boolean marks the primary
         * key, and the last is the SQL column name; only uid is a key, and it maps to _id rather
         * than to an upper-case name.
         */
        public final static Property Uid = new Property(0, Long.class, "uid", true, "_id");
        public final static Property Phone = new Property(1, String.class, "phone", false, "PHONE");
        public final static Property StartTime = new Property(2, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(3, String.class, "endTime", false, "END_TIME");
        public final static Property Alert = new Property(4, String.class, "alert", false, "ALERT");
        public final static Property Week = new Property(5, String.class, "week", false, "WEEK");
        public final static Property RoomId = new Property(6, String.class, "roomId", false, "ROOM_ID");
    }

    public NotificationUserDao(DaoConfig config) {
        super(config);
    }

    public NotificationUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because uid is INTEGER PRIMARY KEY AUTOINCREMENT, an insert without a uid lets SQLite
        // choose a new row id that is not reused; every other column is nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: uid
                "\"PHONE\" TEXT," + // 1: phone
                "\"START_TIME\" TEXT," + // 2: startTime
                "\"END_TIME\" TEXT," + // 3: endTime
                "\"ALERT\" TEXT," + // 4: alert
                "\"WEEK\" TEXT," + // 5: week
                "\"ROOM_ID\" TEXT);"); // 6: roomId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationUser entity) {
        // greenDAO reuses this statement across entities, so clearing it first keeps each null
        // field below as NULL instead of carrying over the previous entity's value.
        stmt.clearBindings();

        Long uid = entity.getUid();
        if (uid != null) {
            // Bind indexes start at 1, so each field's index is its Properties position plus one;
            // a null uid leaves parameter 1 as NULL, which on insert lets SQLite assign the key.
            stmt.bindLong(1, uid);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(2, phone);
        }

        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(3, startTime);
        }

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(4, endTime);
        }

        String alert = entity.getAlert();
        if (alert != null) {
            stmt.bindString(5, alert);
        }

        String week = entity.getWeek();
        if (week != null) {
            stmt.bindString(6, week);
        }

        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(7, roomId);
        }
    }

    /**
     * Binds the same values through greenDAO's Database wrapper; it must stay identical to the
     * SQLiteStatement overload so that rows written by either path match.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NotificationUser entity) {
        stmt.clearBindings();

        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(1, uid);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(2, phone);
        }

        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(3, startTime);
        }

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(4, endTime);
        }

        String alert = entity.getAlert();
        if (alert != null) {
            stmt.bindString(5, alert);
        }

        String week = entity.getWeek();
        if (week != null) {
            stmt.bindString(6, week);
        }

        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(7, roomId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, which sits at offset, where this entity's columns begin in
        // the cursor row; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NotificationUser readEntity(Cursor cursor, int offset) {
        // Reads seven consecutive columns starting at offset; with offset 0, phone comes from
        // column 1 and roomId from column 6, and a NULL becomes null rather than 0 or an empty
        // string.
        NotificationUser entity = new NotificationUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // phone
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // startTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // endTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // alert
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // week
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // roomId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NotificationUser entity, int offset) {
        // Refills an existing instance in place, using the same offsets and null handling as the
        // constructing form.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhone(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEndTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAlert(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWeek(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRoomId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(NotificationUser entity, long rowId) {
        // Writes the new row id back into the entity so a later update or delete on the same
        // object finds its row; if a fresh row gets rowid 12, getUid() then returns 12.
        entity.setUid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NotificationUser entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotificationUser entity) {
        // True once a uid is present, whether the caller set it or updateKeyAfterInsert wrote it
        // back.
        return entity.getUid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh instances of this entity in place.
        return true;
    }

}
