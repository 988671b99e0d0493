/*
 * Persists GuardPassword rows in GUARD_PASSWORD: phone, password and name as nullable text, and
 * two long and three int fields as NOT NULL integers, under an auto-assigned uid. bindValues
 * writes an entity into a reused insert or update statement. readKey and the two readEntity forms
 * read one back from a cursor offset. updateKeyAfterInsert returns the new row id to the entity.
 * The key field is uid, mapped to the _id column.
 */
package com.pelretra.dabai.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelretra.dabai.bean.guard.GuardPassword;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps GuardPassword to GUARD_PASSWORD.
 */
public class GuardPasswordDao extends AbstractDao<GuardPassword, Long> {

    public static final String TABLENAME = "GUARD_PASSWORD";

    /**
     * Properties of entity GuardPassword.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * uid is the primary key but is stored in the column _id; ordinal 0 means bind index 1 and
         * cursor index offset + 0.
         */
        public final static Property Uid = new Property(0, Long.class, "uid", true, "_id");
        public final static Property Phone = new Property(1, String.class, "phone", false, "PHONE");
        public final static Property Password = new Property(2, String.class, "password", false, "PASSWORD");
        /**
         * Primitive long, so the column is declared NOT NULL and no null check is made when it is
         * read.
         */
        public final static Property StartTime = new Property(3, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(4, long.class, "endTime", false, "END_TIME");
        /**
         * Times, LoopTime and Type are Java ints stored in INTEGER columns; bindLong widens them
         * and getInt narrows them back.
         */
        public final static Property Times = new Property(5, int.class, "times", false, "TIMES");
        public final static Property LoopTime = new Property(6, int.class, "loopTime", false, "LOOP_TIME");
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
        public final static Property Name = new Property(8, String.class, "name", false, "NAME");
    }

    public GuardPasswordDao(DaoConfig config) {
        super(config);
    }

    public GuardPasswordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS keeps an existing table and its rows when creation is repeated.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GUARD_PASSWORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: uid
                "\"PHONE\" TEXT," + // 1: phone
                "\"PASSWORD\" TEXT," + // 2: password
                "\"START_TIME\" INTEGER NOT NULL ," + // 3: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 4: endTime
                "\"TIMES\" INTEGER NOT NULL ," + // 5: times
                "\"LOOP_TIME\" INTEGER NOT NULL ," + // 6: loopTime
                "\"TYPE\" INTEGER NOT NULL ," + // 7: type
                "\"NAME\" TEXT);"); // 8: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GUARD_PASSWORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GuardPassword entity) {
        // Resets all nine parameters to NULL, so skipped null text fields do not inherit the
        // previous entity's values.
        stmt.clearBindings();

        Long uid = entity.getUid();
        // A null uid stays NULL, so AUTOINCREMENT assigns one.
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
        // These five primitives are always bound, since their columns reject NULL; an unset
        // startTime is bound as 0.
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getEndTime());
        stmt.bindLong(6, entity.getTimes());
        stmt.bindLong(7, entity.getLoopTime());
        stmt.bindLong(8, entity.getType());

        // name is bound last, at index 9, matching its position after the five integer columns.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GuardPassword entity) {
        // Same binding for greenDAO's DatabaseStatement; keep both overloads in step.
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
        stmt.bindLong(6, entity.getTimes());
        stmt.bindLong(7, entity.getLoopTime());
        stmt.bindLong(8, entity.getType());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at the entity's first column, which can sit past offset 0 in a joined
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GuardPassword readEntity(Cursor cursor, int offset) {
        // Text columns are checked for NULL, while the five NOT NULL integer columns are read
        // directly.
        GuardPassword entity = new GuardPassword( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // phone
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // password
            cursor.getLong(offset + 3), // startTime
            cursor.getLong(offset + 4), // endTime
            cursor.getInt(offset + 5), // times
            cursor.getInt(offset + 6), // loopTime
            cursor.getInt(offset + 7), // type
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GuardPassword entity, int offset) {
        // Refreshes every field of an existing instance from the cursor, in the same column order
        // as the constructor.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhone(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartTime(cursor.getLong(offset + 3));
        entity.setEndTime(cursor.getLong(offset + 4));
        entity.setTimes(cursor.getInt(offset + 5));
        entity.setLoopTime(cursor.getInt(offset + 6));
        entity.setType(cursor.getInt(offset + 7));
        entity.setName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(GuardPassword entity, long rowId) {
        // Writes SQLite's new row id into uid and returns it as the key.
        entity.setUid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GuardPassword entity) {
        // Returns null rather than throwing when given a null entity.
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GuardPassword entity) {
        // True only after a uid is set, either by an insert or from a read.
        return entity.getUid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows the row id to be written back after an insert.
        return true;
    }

}
