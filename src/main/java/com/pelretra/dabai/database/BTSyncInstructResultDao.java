/*
 * Keeps pending lock replies in BTSYNC_INSTRUCT_RESULT, each as an instruct text and an instruct
 * id under an auto-assigned row key. Inserts fill a reused statement through bindValues. Reads
 * rebuild an entity with readEntity, starting at the cursor offset where its columns begin. The
 * key comes back through updateKeyAfterInsert. Unlike AreaResultDao, it keeps no session and has
 * no relations.
 */
package com.pelretra.dabai.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelretra.dabai.bean.result.BTSyncInstructResult;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps BTSyncInstructResult to BTSYNC_INSTRUCT_RESULT: lock replies waiting to be uploaded.
 */
public class BTSyncInstructResultDao extends AbstractDao<BTSyncInstructResult, Long> {

    public static final String TABLENAME = "BTSYNC_INSTRUCT_RESULT";

    /**
     * Properties of entity BTSyncInstructResult.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals match the column order in createTable: bind index is ordinal + 1 and cursor
         * index is offset + ordinal, so all three must change together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Instruct = new Property(1, String.class, "instruct", false, "INSTRUCT");
        public final static Property InstructId = new Property(2, String.class, "instructId", false, "INSTRUCT_ID");
    }

    public BTSyncInstructResultDao(DaoConfig config) {
        super(config);
    }

    public BTSyncInstructResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true makes creation skip an existing table, keeping its queued rows.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BTSYNC_INSTRUCT_RESULT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"INSTRUCT\" TEXT," + // 1: instruct
                "\"INSTRUCT_ID\" TEXT);"); // 2: instructId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BTSYNC_INSTRUCT_RESULT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BTSyncInstructResult entity) {
        // Clearing first means any field skipped below binds as NULL, instead of the value left
        // from the previous entity bound to this reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving a null id unbound lets AUTOINCREMENT choose the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String instruct = entity.getInstruct();
        if (instruct != null) {
            stmt.bindString(2, instruct);
        }

        String instructId = entity.getInstructId();
        if (instructId != null) {
            stmt.bindString(3, instructId);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BTSyncInstructResult entity) {
        // Mirrors the SQLiteStatement overload for greenDAO's Database statements; change both
        // together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String instruct = entity.getInstruct();
        if (instruct != null) {
            stmt.bindString(2, instruct);
        }

        String instructId = entity.getInstructId();
        if (instructId != null) {
            stmt.bindString(3, instructId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a row whose _id is NULL; offset points at this entity's first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BTSyncInstructResult readEntity(Cursor cursor, int offset) {
        // All three columns may be NULL, so each is checked before reading; a NULL instruct
        // becomes a null field.
        BTSyncInstructResult entity = new BTSyncInstructResult( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // instruct
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // instructId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BTSyncInstructResult entity, int offset) {
        // Fills an existing entity rather than creating one, keeping object identity for callers
        // holding it.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInstruct(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInstructId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(BTSyncInstructResult entity, long rowId) {
        // Stores the SQLite row id, so the entity can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BTSyncInstructResult entity) {
        // Tolerates a null entity by returning a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BTSyncInstructResult entity) {
        // An entity that has not been inserted yet has a null id and reports no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets insert write the assigned id back into the entity.
        return true;
    }

}
