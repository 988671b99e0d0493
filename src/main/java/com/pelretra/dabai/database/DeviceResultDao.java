/*
 * Maps DeviceResult objects to rows of the DEVICE_RESULT table through greenDAO's AbstractDao,
 * keyed by the Long _id column. createTable and dropTable manage the schema. The two bindValues
 * methods write an entity's fields into an insert or update statement, and readKey and the
 * readEntity methods turn a cursor row back into a key or an entity. Property ordinal n, statement
 * bind index n + 1 and cursor column offset + n all refer to the same column, so the column order
 * in createTable, Properties, bindValues and readEntity must stay in step. The two list fields
 * pass through StringConverter instances in both directions, and attachEntity gives each entity
 * the DAO manages this DAO's DaoSession.
 */
package com.pelretra.dabai.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelretra.dabai.bean.result.DeviceResult;

import java.util.ArrayList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DeviceResultDao extends AbstractDao<DeviceResult, Long> {
    /**
     * Must match the table name that createTable and dropTable spell out separately in their SQL.
     */
    public static final String TABLENAME = "DEVICE_RESULT";
    /**
     * Turns the mygroup and rentp ArrayList<String> values into the String bound to their TEXT
     * columns, and the stored String back into a list when reading; each list column has its own
     * instance.
     */
    private final StringConverter mygroupConverter = new StringConverter();
    private final StringConverter rentpConverter = new StringConverter();
    /**
     * Set only by the two-argument constructor. attachEntity passes it to every entity, so with
     * the one-argument constructor entities receive null.
     */
    private DaoSession daoSession;
    /**
     * Properties of entity DeviceResult.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, which is the cursor offset used in readEntity and one
         * less than the bind index used in bindValues. The boolean marks the primary key, and the
         * last argument is the SQL column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Deviceid = new Property(1, String.class, "deviceid", false, "DEVICEID");
        public final static Property Devicemodel = new Property(2, String.class, "devicemodel", false, "DEVICEMODEL");
        public final static Property Devicetype = new Property(3, String.class, "devicetype", false, "DEVICETYPE");
        public final static Property Owner = new Property(4, String.class, "owner", false, "OWNER");
        public final static Property Battery = new Property(5, String.class, "battery", false, "BATTERY");
        public final static Property Mac = new Property(6, String.class, "mac", false, "MAC");
        public final static Property Btname = new Property(7, String.class, "btname", false, "BTNAME");
        public final static Property Btpassword = new Property(8, String.class, "btpassword", false, "BTPASSWORD");
        public final static Property Btopenpassword = new Property(9, String.class, "btopenpassword", false, "BTOPENPASSWORD");
        public final static Property Mynickname = new Property(10, String.class, "mynickname",false,  "MYNICKNAME");
        public final static Property Dianxinplatformid = new Property(11, String.class,"dianxinplatformid", false, "DIANXINPLATFORMID");
        public final static Property Platform = new Property(12, String.class,"platform", false, "PLATFORM");
        /**
         * Boolean properties live in INTEGER columns as 1 or 0; see bindValues and readEntity.
         */
        public final static Property IsOverdue = new Property(13, Boolean.class,"isOverdue", false, "IS_OVERDUE");
        /**
         * Declared as String because the column holds the converter's String form, while the
         * entity field is an ArrayList<String>.
         */
        public final static Property Mygroup = new Property(14, String.class,"mygroup", false, "MYGROUP");
        public final static Property Rentp = new Property(15, String.class,"rentp", false, "RENTP");
        public final static Property IsShow = new Property(16, Boolean.class,"isShow", false, "IS_SHOW");
        public final static Property Sequence = new Property(17, Long.class, "sequence", false, "SEQUENCE");
        public final static Property Workmode = new Property(18, String.class,"workmode", false, "WORKMODE");
        public final static Property Lastlogin = new Property(19, String.class,"lastlogin", false, "LASTLOGIN");
        public final static Property CurrentLoginId = new Property(20, String.class,"currentLoginId", false, "CURRENT_LOGIN_ID");
    }
    public DeviceResultDao(DaoConfig config) {
        super(config);
    }

    /**
     * This form keeps the session so that attachEntity can hand it to entities.
     */
    public DeviceResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id makes SQLite issue ever-increasing row ids that are not reused
        // after deletes. Every other column accepts NULL, which is how a null entity field is
        // stored.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_RESULT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICEID\" TEXT," + // 1: deviceid
                "\"DEVICEMODEL\" TEXT," + // 2: devicemodel
                "\"DEVICETYPE\" TEXT," + // 3: devicetype
                "\"OWNER\" TEXT," + // 4: owner
                "\"BATTERY\" TEXT," + // 5: battery
                "\"MAC\" TEXT," + // 6: mac
                "\"BTNAME\" TEXT," + // 7: btname
                "\"BTPASSWORD\" TEXT," + // 8: btpassword
                "\"BTOPENPASSWORD\" TEXT," + // 9: btopenpassword
                "\"MYNICKNAME\" TEXT," + // 10: Mynickname
                "\"DIANXINPLATFORMID\" TEXT," + // 11: Dianxinplatformid
                "\"PLATFORM\" TEXT,"+// 12: Platform
                "\"IS_OVERDUE\" INTEGER,"+// 13: isOverdue
                "\"MYGROUP\" TEXT,"+// 14: mygroup
                "\"RENTP\" TEXT,"+// 15: rentp
                "\"IS_SHOW\" INTEGER,"+// 16: isShow
                "\"SEQUENCE\" INTEGER,"+// 17: sequence
                "\"WORKMODE\" TEXT,"+// 18: workmode
                "\"LASTLOGIN\" TEXT,"+// 19: lastlogin
                "\"CURRENT_LOGIN_ID\" TEXT);"); // 20: currentLoginId
    }
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true gives DROP TABLE IF EXISTS, which succeeds when the table is absent. With
        // false, dropping a missing table is an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_RESULT\"";
        db.execSQL(sql);
    }
    /**
     * Fills an Android SQLiteStatement for insert or update. It must stay identical to the
     * DatabaseStatement overload below, which greenDAO uses through its own database wrapper.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceResult entity) {
        // Statements are reused, so clearing comes first. Any field skipped below because it is
        // null is then bound as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves position 1 as NULL, so on insert SQLite assigns the next _id, which
        // updateKeyAfterInsert copies back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String deviceid = entity.getDeviceid();
        if (deviceid != null) {
            stmt.bindString(2, deviceid);
        }

        String devicemodel = entity.getDevicemodel();
        if (devicemodel != null) {
            stmt.bindString(3, devicemodel);
        }

        String devicetype = entity.getDevicetype();
        if (devicetype != null) {
            stmt.bindString(4, devicetype);
        }

        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(5, owner);
        }

        String battery = entity.getBattery();
        if (battery != null) {
            stmt.bindString(6, battery);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(7, mac);
        }

        String btname = entity.getBtname();
        if (btname != null) {
            stmt.bindString(8, btname);
        }

        String btpassword = entity.getBtpassword();
        if (btpassword != null) {
            stmt.bindString(9, btpassword);
        }

        String btopenpassword = entity.getBtopenpassword();
        if (btopenpassword != null) {
            stmt.bindString(10, btopenpassword);
        }

        String mynickname = entity.getMynickname();
        if (mynickname != null) {
            stmt.bindString(11, mynickname);
        }
        String dianxinplatformid = entity.getDianxinplatformid();
        if (dianxinplatformid != null) {
            stmt.bindString(12, dianxinplatformid);
        }

        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(13, platform);
        }
        Boolean isOverdue = entity.getIsOverdue();
        if (isOverdue != null) {
            // Booleans are written as 1 or 0, and a null Boolean stays NULL. This lets true, false
            // and unset all survive the round trip.
            stmt.bindLong(14, isOverdue ? 1L : 0L);
        }
        ArrayList<String>  mygroup = entity.getMygroup();
        if (mygroup != null) {
            // Bind index 15 is property ordinal 14 plus one. The list is stored as the converter's
            // String, and a null list stays NULL rather than being converted.
            stmt.bindString(15, this.mygroupConverter.convertToDatabaseValue(mygroup));
        }
        ArrayList<String>  rentp = entity.getRentp();
        if (rentp != null) {
            stmt.bindString(16,
                    this.rentpConverter.convertToDatabaseValue(rentp));
        }
        Boolean isShow = entity.getIsShow();
        if (isShow != null) {
            stmt.bindLong(17, isShow ? 1L : 0L);
        }
        Long sequence = entity.getSequence();
        if (sequence != null) {
            // Bound as a plain long, and read back with getLong at offset + 17.
            stmt.bindLong(18, sequence);
        }
        String workmode = entity.getWorkmode();
        if (workmode != null) {
            stmt.bindString(19, workmode);
        }
        String lastlogin = entity.getLastlogin();
        if (lastlogin != null) {
            stmt.bindString(20, lastlogin);
        }
        String currentLoginId = entity.getCurrentLoginId();
        if (currentLoginId != null) {
            stmt.bindString(21, currentLoginId);
        }
    }
    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceResult entity) {
        // Any column added must be bound here and in the SQLiteStatement overload at the same
        // index, or one of the two paths will write NULL for it.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String deviceid = entity.getDeviceid();
        if (deviceid != null) {
            stmt.bindString(2, deviceid);
        }

        String devicemodel = entity.getDevicemodel();
        if (devicemodel != null) {
            stmt.bindString(3, devicemodel);
        }

        String devicetype = entity.getDevicetype();
        if (devicetype != null) {
            stmt.bindString(4, devicetype);
        }

        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(5, owner);
        }

        String battery = entity.getBattery();
        if (battery != null) {
            stmt.bindString(6, battery);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(7, mac);
        }

        String btname = entity.getBtname();
        if (btname != null) {
            stmt.bindString(8, btname);
        }

        String btpassword = entity.getBtpassword();
        if (btpassword != null) {
            stmt.bindString(9, btpassword);
        }

        String btopenpassword = entity.getBtopenpassword();
        if (btopenpassword != null) {
            stmt.bindString(10, btopenpassword);
        }

        String mynickname = entity.getMynickname();
        if (mynickname != null) {
            stmt.bindString(11, mynickname);
        }
        String dianxinplatformid = entity.getDianxinplatformid();
        if (dianxinplatformid != null) {
            stmt.bindString(12, dianxinplatformid);
        }
        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(13, platform);
        }
        Boolean isOverdue = entity.getIsOverdue();
        if (isOverdue != null) {
            stmt.bindLong(14, isOverdue ? 1L: 0L);
        }
        //mygroup 列表转字符串保存
        ArrayList<String>  mygroup = entity.getMygroup();
        if (mygroup != null) {
            stmt.bindString(15, this.mygroupConverter.convertToDatabaseValue(mygroup));
        }
        ArrayList<String>  rentp = entity.getRentp();
        if (rentp != null) {
            stmt.bindString(16, this.rentpConverter.convertToDatabaseValue(rentp));
        }
        Boolean isShow = entity.getIsShow();
        if (isShow != null) {
            stmt.bindLong(17, isShow ? 1L: 0L);
        }
        Long sequence = entity.getSequence();
        if (sequence != null) {
            stmt.bindLong(18, sequence);
        }
        String workmode = entity.getWorkmode();
        if (workmode != null) {
            stmt.bindString(19, workmode);
        }
        String lastlogin = entity.getLastlogin();
        if (lastlogin != null) {
            stmt.bindString(20, lastlogin);
        }
        String currentLoginId = entity.getCurrentLoginId();
        if (currentLoginId != null) {
            stmt.bindString(21, currentLoginId);
        }
    }
    @Override
    protected final void attachEntity(DeviceResult entity) {
        // Lets the base class register the entity first, then injects this DAO's DaoSession into
        // it through __setDaoSession.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of this entity's block. The offset lets the row be read when the
        // DEVICE_RESULT columns start later in a cursor. A NULL column gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    /** @inheritdoc */
    @Override
    public DeviceResult readEntity(Cursor cursor, int offset) {
        // The arguments must follow DeviceResult's constructor order exactly, and each one is read
        // at offset plus its property ordinal, with SQL NULL mapped to null. Booleans are read as
        // getShort(...) != 0, so any non-zero value becomes true. The two list columns pass their
        // String through the converters.
        DeviceResult entity = new DeviceResult(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // devicemodel
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // devicetype
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // owner
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // battery
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mac
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // btname
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // btpassword
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // btopenpassword
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Mynickname
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Dianxinplatformid
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),//platform
                cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0,//isOverdue
                cursor.isNull(offset + 14) ? null : this.mygroupConverter.convertToEntityProperty(cursor.getString(offset + 14)),//mygroup
                cursor.isNull(offset + 15) ? null : this.rentpConverter.convertToEntityProperty(cursor.getString(offset + 15)),//rentp
                cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0,//isShow
                cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17),//sequence
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // workmode
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // lastlogin
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // currentLoginId
        );
        return entity;
    }
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeviceResult entity, int offset) {
        // Refreshes an existing entity in place, using the same offsets and NULL handling as the
        // constructor form. A NULL column overwrites the field with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDevicemodel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDevicetype(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOwner(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBattery(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMac(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBtname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBtpassword(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBtopenpassword(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMynickname(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDianxinplatformid(cursor.isNull(offset + 11)  ? null : cursor.getString(offset + 11));
        entity.setPlatform(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsOverdue(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setMygroup(cursor.isNull(offset + 14) ? null : this.mygroupConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        entity.setRentp(cursor.isNull(offset + 15) ? null : this.rentpConverter.convertToEntityProperty(cursor.getString(offset + 15)));
        entity.setIsShow(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setSequence(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setWorkmode(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLastlogin(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCurrentLoginId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    }
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DeviceResult entity, long rowId) {
        // Called after an insert with the SQLite row id, which for this INTEGER PRIMARY KEY is the
        // _id. Storing it lets later update or delete calls find the row. For example, the first
        // insert into an empty table gives rowId 1, and getId() then returns 1.
        entity.setId(rowId);
        return rowId;
    }
    @Override
    public Long getKey(DeviceResult entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    /** @inheritdoc */
    @Override
    public boolean hasKey(DeviceResult entity) {
        // Expects a non-null entity. It returns true once an id is set, either by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO's update calls write existing rows of this table.
        return true;
    }
}
