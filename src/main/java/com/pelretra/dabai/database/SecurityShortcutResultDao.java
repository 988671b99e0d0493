/*
 * Persists SecurityShortcutResult entities in a four-column SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id in _id. The overridden hooks move id, type, name and sequence
 * between entity and row in that fixed order, which must match Properties, the CREATE TABLE text,
 * the bind indexes and the cursor offsets. Unlike type and name, sequence is stored as INTEGER, so
 * queries ordering by it compare numbers.
 */
package com.pelretra.dabai.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelretra.dabai.bean.result.SecurityShortcutResult;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps SecurityShortcutResult to SECURITY_SHORTCUT_RESULT: the home screen shortcuts in their order.
 */
public class SecurityShortcutResultDao extends AbstractDao<SecurityShortcutResult, Long> {

    /**
     * The CREATE and DROP statements repeat this name literally.
     */
    public static final String TABLENAME = "SECURITY_SHORTCUT_RESULT";

    /**
     * Properties of entity SecurityShortcutResult.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position, the boolean marks the only primary key, and
         * the last argument is the SQL column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Sequence = new Property(3, Long.class, "sequence", false, "SEQUENCE");
    }

    public SecurityShortcutResultDao(DaoConfig config) {
        super(config);
    }

    public SecurityShortcutResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SEQUENCE is INTEGER, so sorting on it orders 2 before 10, which TEXT would not.
        db.execSQL("CREATE TABLE " + constraint + "\"SECURITY_SHORTCUT_RESULT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"NAME\" TEXT," + // 2: name
                "\"SEQUENCE\" INTEGER);"); // 3: sequence
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SECURITY_SHORTCUT_RESULT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SecurityShortcutResult entity) {
        // Clearing prevents a null field from keeping a value bound for a previous entity on this
        // reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Long sequence = entity.getSequence();
        if (sequence != null) {
            // sequence is bound as a long at index 4; a null sequence is stored as NULL, not as 0.
            stmt.bindLong(4, sequence);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SecurityShortcutResult entity) {
        // Binds the same values through greenDAO's Database wrapper and must stay in line with the
        // overload above.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Long sequence = entity.getSequence();
        if (sequence != null) {
            stmt.bindLong(4, sequence);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id at offset gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SecurityShortcutResult readEntity(Cursor cursor, int offset) {
        // Reads four columns starting at offset; with offset 0, sequence comes from column 3, and
        // a NULL there becomes null rather than 0.
        SecurityShortcutResult entity = new SecurityShortcutResult( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // sequence
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SecurityShortcutResult entity, int offset) {
        // Refills an existing instance with the same offsets and null handling as the constructing
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSequence(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(SecurityShortcutResult entity, long rowId) {
        // Puts the assigned row id into the entity so the same object can later be updated or
        // deleted; a new row given rowid 3 leaves getId() at 3.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SecurityShortcutResult entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SecurityShortcutResult entity) {
        // True only once id has been set by the caller or written back after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh these entities in place.
        return true;
    }

}
