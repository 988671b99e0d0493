/*
 * Persists GuardUser rows in GUARD_USER: phone, password and permission as nullable text, two NOT
 * NULL longs, and a NOT NULL flag stored as 0 or 1, under an auto-assigned uid. bindValues turns
 * an entity into statement parameters, converting the flag to an integer. readEntity converts the
 * flag back and fills either a new or an existing instance, starting at a cursor offset.
 * updateKeyAfterInsert returns the row id assigned by SQLite.
 */
package com.pelretra.dabai.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelretra.dabai.bean.guard.GuardUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps GuardUser to GUARD_USER.
 */
public class GuardUserDao extends AbstractDao<GuardUser, Long> {

    public static final String TABLENAME = "GUARD_USER";

    /**
     * Properties of entity GuardUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Key property uid maps to the _id column. Ordinals fix both the bind index (ordinal + 1)
         * and the cursor index (offset + ordinal).
         */
        public final static Property Uid = new Property(0, Long.class, "uid", true, "_id");
        public final static Property Phone = new Property(1, String.class, "phone", false, "PHONE");
        public final static Property Password = new Property(2, String.class, "password", false, "PASSWORD");
        public final static Property StartTime = new Property(3, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(4, long.class, "endTime", false, "END_TIME");
        public final static Property Permission = new Property(5, String.class, "permission", false, "PERMISSION");
        /**
         * A primitive boolean with no SQL boolean type behind it: stored as an INTEGER, NOT NULL.
         */
        public final static Property IsSuperManager = new Property(6, boolean.class, "isSuperManager", false, "IS_SUPER_MANAGER");
    }

    public GuardUserDao(DaoConfig config) {
        super(config);
    }

    public GuardUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets creation run again without error or data loss.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GUARD_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: uid
                "\"PHONE\" TEXT," + // 1: phone
                "\"PASSWORD\" TEXT," + // 2: password
                "\"START_TIME\" INTEGER NOT NULL ," + // 3: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 4: endTime
                "\"PERMISSION\" TEXT," + // 5: permission
                "\"IS_SUPER_MANAGER\" INTEGER NOT NULL );"); // 6: isSuperManager
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GUARD_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GuardUser entity) {
        // Clears old parameters so a null phone, password or permission binds as NULL, not as the
        // last entity's value.
        stmt.clearBindings();

        Long uid = entity.getUid();
        // An unbound uid becomes NULL, letting AUTOINCREMENT assign the key.
        if (uid != null) {
            stmt.bindLong(1, uid);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(2, phone);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
        // Always bound, because both time columns are NOT NULL and the fields are primitives.
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getEndTime());

        String permission = entity.getPermission();
        if (permission != null) {
            stmt.bindString(6, permission);
        }
        // The flag is stored as 1 for true and 0 for false.
        stmt.bindLong(7, entity.getIsSuperManager() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GuardUser entity) {
        // Duplicate of the SQLiteStatement binding for greenDAO's statement wrapper; both must
        // match.
        stmt.clearBindings();

        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(1, uid);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(2, phone);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getEndTime());

        String permission = entity.getPermission();
        if (permission != null) {
            stmt.bindString(6, permission);
        }
        stmt.bindLong(7, entity.getIsSuperManager() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Null-safe key read at the entity's first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GuardUser readEntity(Cursor cursor, int offset) {
        // Text columns are null-checked; the time columns and the flag are NOT NULL and read
        // directly.
        GuardUser entity = new GuardUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // phone
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // password
            cursor.getLong(offset + 3), // startTime
            cursor.getLong(offset + 4), // endTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // permission
            cursor.getShort(offset + 6) != 0 // isSuperManager
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GuardUser entity, int offset) {
        // Rewrites every field of a given instance, for refreshing an entity already held in
        // memory.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhone(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartTime(cursor.getLong(offset + 3));
        entity.setEndTime(cursor.getLong(offset + 4));
        entity.setPermission(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsSuperManager(cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(GuardUser entity, long rowId) {
        // Stores the assigned row id in uid; for example, the third row inserted into a new table
        // gets uid 3.
        entity.setUid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GuardUser entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GuardUser entity) {
        // Reports a key only once uid is non-null.
        return entity.getUid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets insert write the row id back and keep the entity tracked.
        return true;
    }

}
