/*
 * Maps DevicePasswordResult objects to rows of the DEVICE_PASSWORD_RESULT table. Properties fixes
 * eleven columns: the Long uid as the key in "_id", then ten text columns. The CREATE statement,
 * the bind indexes and the cursor offsets all share one column order. greenDAO's base DAO calls
 * bindValues to fill insert and update statements, readEntity and readKey to turn query rows back
 * into objects, and updateKeyAfterInsert to store the new row id in the entity. A null field is
 * written as SQL NULL and read back as null.
 */
package com.pelretra.dabai.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelretra.dabai.bean.result.DevicePasswordResult;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_PASSWORD_RESULT".
 */
public class DevicePasswordResultDao extends AbstractDao<DevicePasswordResult, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable write out as a literal.
     */
    public static final String TABLENAME = "DEVICE_PASSWORD_RESULT";

    /**
     * Properties of entity DevicePasswordResult.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position. A property with ordinal n is read from cursor
         * column offset + n and bound at statement index n + 1; for example, Password at ordinal 2
         * is read at offset + 2 and bound at index 3.
         */
        public final static Property Uid = new Property(0, Long.class, "uid", true, "_id");
        public final static Property Deviceid = new Property(1, String.class, "deviceid", false, "DEVICEID");
        public final static Property Password = new Property(2, String.class, "password", false, "PASSWORD");
        public final static Property Nickname = new Property(3, String.class, "nickname", false, "NICKNAME");
        public final static Property Username = new Property(4, String.class, "username", false, "USERNAME");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property Looptime = new Property(6, String.class, "looptime", false, "LOOPTIME");
        public final static Property Starttime = new Property(7, String.class, "starttime", false, "STARTTIME");
        public final static Property Endtime = new Property(8, String.class, "endtime", false, "ENDTIME");
        public final static Property Times = new Property(9, String.class, "times", false, "TIMES");
        public final static Property Usage = new Property(10, String.class, "usage", false, "USAGE");
    }


    /**
     * Gives a DAO with no owning session. DaoSession uses the second constructor and passes
     * itself.
     */
    public DevicePasswordResultDao(DaoConfig config) {
        super(config);
    }
    
    public DevicePasswordResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is empty when ifNotExists is false, giving a plain CREATE TABLE that fails if
        // the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must stay aligned with the Properties ordinals, the bindValues
        // indexes and the readEntity offsets. When _id is NULL, AUTOINCREMENT makes SQLite assign
        // an id above any it has used in this table.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_PASSWORD_RESULT\" (" +

                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: uid
                "\"DEVICEID\" TEXT," + // 1: deviceid
                "\"PASSWORD\" TEXT," + // 2: password
                "\"NICKNAME\" TEXT," + // 3: nickname
                "\"USERNAME\" TEXT," + // 4: username
                "\"TYPE\" TEXT," + // 5: type
                "\"LOOPTIME\" TEXT," + // 6: looptime
                "\"STARTTIME\" TEXT," + // 7: starttime
                "\"ENDTIME\" TEXT," + // 8: endtime
                "\"TIMES\" TEXT," + // 9: times
                "\"USAGE\" TEXT);"); // 10: usage
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this runs DROP TABLE IF EXISTS, which succeeds even when the table is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_PASSWORD_RESULT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DevicePasswordResult entity) {
        // Clearing first matters because compiled statements are reused. Without it, a null field
        // would keep the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();
 
        Long uid = entity.getUid();
        if (uid != null) {
            // A null uid leaves index 1 unbound, so _id is written as NULL and SQLite assigns the
            // id, which then reaches the entity through updateKeyAfterInsert.
            stmt.bindLong(1, uid);
        }
 
        String deviceid = entity.getDeviceid();
        if (deviceid != null) {
            stmt.bindString(2, deviceid);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(5, username);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        String looptime = entity.getLooptime();
        if (looptime != null) {
            stmt.bindString(7, looptime);
        }
 
        String starttime = entity.getStarttime();
        if (starttime != null) {
            stmt.bindString(8, starttime);
        }
 
        String endtime = entity.getEndtime();
        if (endtime != null) {
            stmt.bindString(9, endtime);
        }
 
        String times = entity.getTimes();
        if (times != null) {
            stmt.bindString(10, times);
        }
 
        String usage = entity.getUsage();
        if (usage != null) {
            stmt.bindString(11, usage);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DevicePasswordResult entity) {
        // Same mapping as the DatabaseStatement overload, for the raw Android statement. A column
        // change has to be made in both.
        stmt.clearBindings();
 
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(1, uid);
        }
 
        String deviceid = entity.getDeviceid();
        if (deviceid != null) {
            stmt.bindString(2, deviceid);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(5, username);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        String looptime = entity.getLooptime();
        if (looptime != null) {
            stmt.bindString(7, looptime);
        }
 
        String starttime = entity.getStarttime();
        if (starttime != null) {
            stmt.bindString(8, starttime);
        }
 
        String endtime = entity.getEndtime();
        if (endtime != null) {
            stmt.bindString(9, endtime);
        }
 
        String times = entity.getTimes();
        if (times != null) {
            stmt.bindString(10, times);
        }
 
        String usage = entity.getUsage();
        if (usage != null) {
            stmt.bindString(11, usage);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so a row that joins
        // several tables can be read from a nonzero offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DevicePasswordResult readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the column order. The
        // isNull checks turn a NULL column into null rather than into whatever getLong or
        // getString returns for it.
        DevicePasswordResult entity = new DevicePasswordResult(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // password
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // username
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // looptime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // starttime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // endtime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // times
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // usage
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DevicePasswordResult entity, int offset) {
        // Fills an existing object in place instead of creating one. Every field is overwritten,
        // including with null.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUsername(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLooptime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStarttime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEndtime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTimes(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUsage(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DevicePasswordResult entity, long rowId) {
        // For example, a rowId of 5 sets uid to 5, and 5 is returned as the entity's key.
        entity.setUid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DevicePasswordResult entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DevicePasswordResult entity) {
        // Unlike getKey, this dereferences entity, so entity must not be null. An entity whose uid
        // is still unset reports false.
        return entity.getUid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO write into these entities, such as setting the
        // generated key after an insert.
        return true;
    }
    
}
