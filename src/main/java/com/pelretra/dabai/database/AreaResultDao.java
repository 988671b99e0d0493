/*
 * Stores area rows (key, code, name and parent code) in AREA_RESULT and reads them back, through
 * the hooks greenDAO's AbstractDao calls. Writes go through bindValues, which fills a reusable
 * statement from the entity. Reads go through readKey and readEntity at a cursor offset. The
 * session passed to the two-argument constructor is kept and handed to each attached entity. A
 * query built once and cached returns the children of a given code.
 */
package com.pelretra.dabai.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelretra.dabai.bean.result.AreaResult;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Maps AreaResult to AREA_RESULT in the city database (see GuardDaoManager.getCityDaoSession). The
 * rows form a tree: a row's children are the rows whose parentCode is its code, "0" at the top.
 */
public class AreaResultDao extends AbstractDao<AreaResult, Long> {

    public static final String TABLENAME = "AREA_RESULT";

    /**
     * Properties of entity AreaResult.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property ordinal is the column's position in createTable. bindValues binds ordinal
         * + 1, because SQLite parameters start at 1, and readEntity reads offset + ordinal. A
         * column added or reordered here must be changed in all three places.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property ParentCode = new Property(3, String.class, "parentCode", false, "PARENT_CODE");
    }

    /**
     * Stays null when the one-argument constructor is used, so attachEntity then gives entities a
     * null session.
     */
    private DaoSession daoSession;

    /**
     * Built on first use and reused for every later call; the synchronized block in
     * _queryAreaResult_Children guards its creation.
     */
    private Query<AreaResult> areaResult_ChildrenQuery;

    public AreaResultDao(DaoConfig config) {
        super(config);
    }

    public AreaResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement is a no-op when the table is already there, so the
        // existing rows survive.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AREA_RESULT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CODE\" TEXT," + // 1: code
                "\"NAME\" TEXT," + // 2: name
                "\"PARENT_CODE\" TEXT);"); // 3: parentCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AREA_RESULT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AreaResult entity) {
        // The statement is reused across entities, and clearing resets every parameter to NULL.
        // Without it, a null field on this entity would keep the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound (NULL), so SQLite's AUTOINCREMENT picks the row id;
        // updateKeyAfterInsert then writes it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String parentCode = entity.getParentCode();
        if (parentCode != null) {
            stmt.bindString(4, parentCode);
        }
    }

    /**
     * The same binding, for greenDAO's Database wrapper statement; it must stay identical to the
     * SQLiteStatement overload above.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AreaResult entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String parentCode = entity.getParentCode();
        if (parentCode != null) {
            stmt.bindString(4, parentCode);
        }
    }

    @Override
    protected final void attachEntity(AreaResult entity) {
        super.attachEntity(entity);
        // Gives the entity the session so it can resolve its children relation later; the entity
        // never gets a session when this DAO was built without one.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, which is nonzero when they
        // follow other columns in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AreaResult readEntity(Cursor cursor, int offset) {
        // Builds a new entity. Every column is nullable here, so each one is checked with isNull
        // before it is read.
        AreaResult entity = new AreaResult( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // parentCode
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AreaResult entity, int offset) {
        // Overwrites an existing instance in place, for example on a refresh, instead of
        // allocating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(AreaResult entity, long rowId) {
        // Called after an insert with the row id SQLite assigned; for example, inserting into an
        // empty table sets id to 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AreaResult entity) {
        // A null entity gives a null key instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AreaResult entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write the new row id back into the entity after an insert.
        return true;
    }

    /** Internal query to resolve the "children" to-many relationship of AreaResult. */
    public List<AreaResult> _queryAreaResult_Children(String parentCode) {
        // Locks on the DAO so that two threads calling at the same time build only one query.
        synchronized (this) {
            if (areaResult_ChildrenQuery == null) {
                QueryBuilder<AreaResult> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real parent code is filled in per call
                // below.
                queryBuilder.where(Properties.ParentCode.eq(null));
                areaResult_ChildrenQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by this thread, so setting its parameter cannot
        // race with other callers sharing the cached query.
        Query<AreaResult> query = areaResult_ChildrenQuery.forCurrentThread();
        query.setParameter(0, parentCode);
        // Returns an empty list when no row has this parent code.
        return query.list();
    }

}
