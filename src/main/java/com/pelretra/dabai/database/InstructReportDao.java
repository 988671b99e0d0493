/*
 * Persists InstructReport rows in INSTRUCT_REPORT: a NOT NULL creation time, message and id text,
 * and a nullable flag, under an auto-assigned uid. bindValues writes them into a reused statement,
 * and readEntity reads them back from a cursor offset, either into a new entity or into an
 * existing one. The row key is uid in column _id, separate from the text column ID. The flag keeps
 * three states: NULL, 0 and 1.
 */
package com.pelretra.dabai.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelretra.dabai.bean.guard.InstructReport;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps InstructReport to INSTRUCT_REPORT.
 */
public class InstructReportDao extends AbstractDao<InstructReport, Long> {

    public static final String TABLENAME = "INSTRUCT_REPORT";

    /**
     * Properties of entity InstructReport.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * uid is the primary key (_id). The Id property below is an ordinary text column, ID, and
         * is not used as the key.
         */
        public final static Property Uid = new Property(0, Long.class, "uid", true, "_id");
        public final static Property CreateTime = new Property(1, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Message = new Property(2, String.class, "message", false, "MESSAGE");
        public final static Property Id = new Property(3, String.class, "id", false, "ID");
        /**
         * The boxed Boolean allows NULL, so the column is plain INTEGER without NOT NULL.
         */
        public final static Property ReplyDelete = new Property(4, Boolean.class, "replyDelete", false, "REPLY_DELETE");
    }

    public InstructReportDao(DaoConfig config) {
        super(config);
    }

    public InstructReportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS keeps an existing table and its rows.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"INSTRUCT_REPORT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: uid
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 1: createTime
                "\"MESSAGE\" TEXT," + // 2: message
                "\"ID\" TEXT," + // 3: id
                "\"REPLY_DELETE\" INTEGER);"); // 4: replyDelete
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INSTRUCT_REPORT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, InstructReport entity) {
        // Clearing first makes every field skipped below bind as NULL on this reused statement.
        stmt.clearBindings();

        Long uid = entity.getUid();
        // A null uid is left as NULL so AUTOINCREMENT supplies the key.
        if (uid != null) {
            stmt.bindLong(1, uid);
        }
        // createTime is a primitive and its column is NOT NULL, so it is always bound; an unset
        // value binds 0.
        stmt.bindLong(2, entity.getCreateTime());

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(4, id);
        }

        Boolean replyDelete = entity.getReplyDelete();
        // A null replyDelete stays NULL, keeping it distinct from false (0).
        if (replyDelete != null) {
            stmt.bindLong(5, replyDelete ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InstructReport entity) {
        // Same as the SQLiteStatement overload for greenDAO's wrapper; edit both together.
        stmt.clearBindings();

        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(1, uid);
        }
        stmt.bindLong(2, entity.getCreateTime());

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(4, id);
        }

        Boolean replyDelete = entity.getReplyDelete();
        if (replyDelete != null) {
            stmt.bindLong(5, replyDelete ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key comes from the first of this entity's columns, at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public InstructReport readEntity(Cursor cursor, int offset) {
        // Only createTime is read without a null check, because its column is NOT NULL.
        InstructReport entity = new InstructReport( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // uid
            cursor.getLong(offset + 1), // createTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // message
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // id
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // replyDelete
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, InstructReport entity, int offset) {
        // Refills an existing instance in the same column order, keeping the three-state flag.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreateTime(cursor.getLong(offset + 1));
        entity.setMessage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReplyDelete(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(InstructReport entity, long rowId) {
        // Puts the new row id into uid (not into id) and returns it.
        entity.setUid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(InstructReport entity) {
        // Returns a null key for a null entity.
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(InstructReport entity) {
        // Based on uid only; a report with a text id but no uid still has no key.
        return entity.getUid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO write the new row id back into uid after an insert.
        return true;
    }

}
