/*
 * Maps InstructResult objects to rows of the INSTRUCT_RESULT SQLite table and back, for use by
 * greenDAO's AbstractDao. The Properties ordinals fix each field's column position, and
 * createTable lays the columns out in that same order. The bindValues overloads write fields into
 * statement parameters numbered ordinal plus one, while the readEntity overloads read them from a
 * cursor at offset plus ordinal. The Long key uuid lives in column _id, is generated by SQLite on
 * insert and is copied back into the entity by updateKeyAfterInsert. Because the ordering is
 * repeated by hand in every method, adding, removing or moving a column means editing each of them
 * identically.
 */
package com.pelretra.dabai.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelretra.dabai.bean.result.InstructResult;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "INSTRUCT_RESULT".
*/
public class InstructResultDao extends AbstractDao<InstructResult, Long> {

    /**
     * createTable and dropTable spell the table name as their own literal rather than using this
     * constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "INSTRUCT_RESULT";

    /**
     * Properties of entity InstructResult.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal, which is both the cursor index
         * relative to offset in readEntity and one less than the bind index in bindValues. Uuid is
         * the only property flagged as primary key, and it maps to the "_id" column rather than to
         * its own field name.
         */
        public final static Property Uuid = new Property(0, Long.class, "uuid", true, "_id");
        public final static Property Nowtime = new Property(1, String.class, "nowtime", false, "NOWTIME");
        public final static Property Btpw = new Property(2, String.class, "btpw", false, "BTPW");
        public final static Property Phonenumber = new Property(3, String.class, "phonenumber", false, "PHONENUMBER");
        public final static Property Btpassword = new Property(4, String.class, "btpassword", false, "BTPASSWORD");
        public final static Property Id = new Property(5, String.class, "id", false, "ID");
        public final static Property Controltype = new Property(6, String.class, "controltype", false, "CONTROLTYPE");
        public final static Property Passwordtype = new Property(7, String.class, "passwordtype", false, "PASSWORDTYPE");
        public final static Property Message = new Property(8, String.class, "message", false, "MESSAGE");
        public final static Property Deviceid = new Property(9, String.class, "deviceid", false, "DEVICEID");
        public final static Property Pgroup = new Property(10, String.class, "pgroup", false, "PGROUP");
        public final static Property Inviter = new Property(11, String.class, "inviter", false, "INVITER");
        public final static Property Invitee = new Property(12, String.class, "invitee", false, "INVITEE");
        public final static Property Timelimit = new Property(13, String.class, "timelimit", false, "TIMELIMIT");
        public final static Property Mode = new Property(14, String.class, "mode", false, "MODE");
        public final static Property Type = new Property(15, String.class, "type", false, "TYPE");
        /**
         * Createtime, Packagemode and Edittime are the only properties with primitive types. That
         * is why their columns are declared NOT NULL, why they are bound without a null check, and
         * why they are read without an isNull test.
         */
        public final static Property Createtime = new Property(16, long.class, "createtime", false, "CREATETIME");
        public final static Property Packagemode = new Property(17, int.class, "packagemode", false, "PACKAGEMODE");
        public final static Property Password = new Property(18, String.class, "password", false, "PASSWORD");
        public final static Property Passwordcontroltype = new Property(19, String.class, "passwordcontroltype", false, "PASSWORDCONTROLTYPE");
        public final static Property Edittime = new Property(20, long.class, "edittime", false, "EDITTIME");
        public final static Property Nickname = new Property(21, String.class, "nickname", false, "NICKNAME");
        public final static Property Starttime = new Property(22, String.class, "starttime", false, "STARTTIME");
        public final static Property Endtime = new Property(23, String.class, "endtime", false, "ENDTIME");
        public final static Property Looptime = new Property(24, String.class, "looptime", false, "LOOPTIME");
        public final static Property Times = new Property(25, String.class, "times", false, "TIMES");
        public final static Property Operate = new Property(26, String.class, "operate", false, "OPERATE");
    }


    /**
     * Builds the DAO from its config alone, with no session passed to the superclass.
     */
    public InstructResultDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument constructor, but also hands the DaoSession to AbstractDao.
     */
    public InstructResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes "CREATE TABLE IF NOT EXISTS ...", so
        // running it against a database that already has the table succeeds without changes; when
        // false, SQLite reports an error if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column list must stay in Properties ordinal order, because the bind and read methods
        // address columns purely by position. AUTOINCREMENT on the INTEGER PRIMARY KEY makes
        // SQLite choose the key whenever _id is inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"INSTRUCT_RESULT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: uuid
                "\"NOWTIME\" TEXT," + // 1: nowtime
                "\"BTPW\" TEXT," + // 2: btpw
                "\"PHONENUMBER\" TEXT," + // 3: phonenumber
                "\"BTPASSWORD\" TEXT," + // 4: btpassword
                "\"ID\" TEXT," + // 5: id
                "\"CONTROLTYPE\" TEXT," + // 6: controltype
                "\"PASSWORDTYPE\" TEXT," + // 7: passwordtype
                "\"MESSAGE\" TEXT," + // 8: message
                "\"DEVICEID\" TEXT," + // 9: deviceid
                "\"PGROUP\" TEXT," + // 10: pgroup
                "\"INVITER\" TEXT," + // 11: inviter
                "\"INVITEE\" TEXT," + // 12: invitee
                "\"TIMELIMIT\" TEXT," + // 13: timelimit
                "\"MODE\" TEXT," + // 14: mode
                "\"TYPE\" TEXT," + // 15: type
                "\"CREATETIME\" INTEGER NOT NULL ," + // 16: createtime
                "\"PACKAGEMODE\" INTEGER NOT NULL ," + // 17: packagemode
                "\"PASSWORD\" TEXT," + // 18: password
                "\"PASSWORDCONTROLTYPE\" TEXT," + // 19: passwordcontroltype
                "\"EDITTIME\" INTEGER NOT NULL ," + // 20: edittime
                "\"NICKNAME\" TEXT," + // 21: nickname
                "\"STARTTIME\" TEXT," + // 22: starttime
                "\"ENDTIME\" TEXT," + // 23: endtime
                "\"LOOPTIME\" TEXT," + // 24: looptime
                "\"TIMES\" TEXT," + // 25: times
                "\"OPERATE\" TEXT);"); // 26: operate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not present makes SQLite raise an error;
        // true turns that case into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INSTRUCT_RESULT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, InstructResult entity) {
        // Clearing is required because nullable fields are skipped rather than bound as NULL. Any
        // parameter left from an earlier use of this statement would otherwise be written again.
        // For example, binding an entity with nickname "a" and then one whose nickname is null
        // would store "a" for the second entity too. After clearBindings, every skipped parameter
        // reads as NULL.
        stmt.clearBindings();
 
        // A null uuid leaves parameter 1 as NULL, so an insert lets SQLite assign the next _id,
        // which updateKeyAfterInsert then stores back into the entity.
        Long uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindLong(1, uuid);
        }
 
        String nowtime = entity.getNowtime();
        if (nowtime != null) {
            stmt.bindString(2, nowtime);
        }
 
        String btpw = entity.getBtpw();
        if (btpw != null) {
            stmt.bindString(3, btpw);
        }
 
        String phonenumber = entity.getPhonenumber();
        if (phonenumber != null) {
            stmt.bindString(4, phonenumber);
        }
 
        String btpassword = entity.getBtpassword();
        if (btpassword != null) {
            stmt.bindString(5, btpassword);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(6, id);
        }
 
        String controltype = entity.getControltype();
        if (controltype != null) {
            stmt.bindString(7, controltype);
        }
 
        String passwordtype = entity.getPasswordtype();
        if (passwordtype != null) {
            stmt.bindString(8, passwordtype);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(9, message);
        }
 
        String deviceid = entity.getDeviceid();
        if (deviceid != null) {
            stmt.bindString(10, deviceid);
        }
 
        String pgroup = entity.getPgroup();
        if (pgroup != null) {
            stmt.bindString(11, pgroup);
        }
 
        String inviter = entity.getInviter();
        if (inviter != null) {
            stmt.bindString(12, inviter);
        }
 
        String invitee = entity.getInvitee();
        if (invitee != null) {
            stmt.bindString(13, invitee);
        }
 
        String timelimit = entity.getTimelimit();
        if (timelimit != null) {
            stmt.bindString(14, timelimit);
        }
 
        String mode = entity.getMode();
        if (mode != null) {
            stmt.bindString(15, mode);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(16, type);
        }
        // Primitive fields are always bound. Parameter 17 is ordinal 16 plus one, the same shift
        // used for every field in this method.
        stmt.bindLong(17, entity.getCreatetime());
        // The int packagemode is widened to long for bindLong; it is read back with getInt in
        // readEntity.
        stmt.bindLong(18, entity.getPackagemode());
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(19, password);
        }
 
        String passwordcontroltype = entity.getPasswordcontroltype();
        if (passwordcontroltype != null) {
            stmt.bindString(20, passwordcontroltype);
        }
        // Edittime is bound like createtime: unconditionally, at its ordinal 20 plus one.
        stmt.bindLong(21, entity.getEdittime());
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(22, nickname);
        }
 
        String starttime = entity.getStarttime();
        if (starttime != null) {
            stmt.bindString(23, starttime);
        }
 
        String endtime = entity.getEndtime();
        if (endtime != null) {
            stmt.bindString(24, endtime);
        }
 
        String looptime = entity.getLooptime();
        if (looptime != null) {
            stmt.bindString(25, looptime);
        }
 
        String times = entity.getTimes();
        if (times != null) {
            stmt.bindString(26, times);
        }
 
        String operate = entity.getOperate();
        if (operate != null) {
            // Operate is the last column, ordinal 26, bound at 27, so the statement must have 27
            // parameters.
            stmt.bindString(27, operate);
        }
    }

    /**
     * Performs the same binding as the SQLiteStatement overload, but against greenDAO's
     * DatabaseStatement wrapper. The two methods must stay identical in indices and null handling,
     * or rows written through different paths will differ.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, InstructResult entity) {
        // Needed here for the same reason as in the other overload: skipped null fields must not
        // inherit values bound by a previous use of the statement.
        stmt.clearBindings();
 
        Long uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindLong(1, uuid);
        }
 
        String nowtime = entity.getNowtime();
        if (nowtime != null) {
            stmt.bindString(2, nowtime);
        }
 
        String btpw = entity.getBtpw();
        if (btpw != null) {
            stmt.bindString(3, btpw);
        }
 
        String phonenumber = entity.getPhonenumber();
        if (phonenumber != null) {
            stmt.bindString(4, phonenumber);
        }
 
        String btpassword = entity.getBtpassword();
        if (btpassword != null) {
            stmt.bindString(5, btpassword);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(6, id);
        }
 
        String controltype = entity.getControltype();
        if (controltype != null) {
            stmt.bindString(7, controltype);
        }
 
        String passwordtype = entity.getPasswordtype();
        if (passwordtype != null) {
            stmt.bindString(8, passwordtype);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(9, message);
        }
 
        String deviceid = entity.getDeviceid();
        if (deviceid != null) {
            stmt.bindString(10, deviceid);
        }
 
        String pgroup = entity.getPgroup();
        if (pgroup != null) {
            stmt.bindString(11, pgroup);
        }
 
        String inviter = entity.getInviter();
        if (inviter != null) {
            stmt.bindString(12, inviter);
        }
 
        String invitee = entity.getInvitee();
        if (invitee != null) {
            stmt.bindString(13, invitee);
        }
 
        String timelimit = entity.getTimelimit();
        if (timelimit != null) {
            stmt.bindString(14, timelimit);
        }
 
        String mode = entity.getMode();
        if (mode != null) {
            stmt.bindString(15, mode);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(16, type);
        }
        // Parameters 17, 18 and 21 take the three primitive fields and must match the
        // SQLiteStatement overload exactly.
        stmt.bindLong(17, entity.getCreatetime());
        stmt.bindLong(18, entity.getPackagemode());
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(19, password);
        }
 
        String passwordcontroltype = entity.getPasswordcontroltype();
        if (passwordcontroltype != null) {
            stmt.bindString(20, passwordcontroltype);
        }
        stmt.bindLong(21, entity.getEdittime());
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(22, nickname);
        }
 
        String starttime = entity.getStarttime();
        if (starttime != null) {
            stmt.bindString(23, starttime);
        }
 
        String endtime = entity.getEndtime();
        if (endtime != null) {
            stmt.bindString(24, endtime);
        }
 
        String looptime = entity.getLooptime();
        if (looptime != null) {
            stmt.bindString(25, looptime);
        }
 
        String times = entity.getTimes();
        if (times != null) {
            stmt.bindString(26, times);
        }
 
        String operate = entity.getOperate();
        if (operate != null) {
            stmt.bindString(27, operate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, with no other columns consulted. A NULL
        // _id yields null instead of a number; offset lets the entity's columns begin part-way
        // along a wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public InstructResult readEntity(Cursor cursor, int offset) {
        // Constructor arguments must follow the Properties ordinals exactly, since nothing but
        // position links a cursor column to a parameter. Every nullable column is tested with
        // isNull first, so missing values arrive as null. The three primitive columns are read
        // directly.
        InstructResult entity = new InstructResult( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // uuid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nowtime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // btpw
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // phonenumber
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // btpassword
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // controltype
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // passwordtype
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // message
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // deviceid
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // pgroup
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // inviter
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // invitee
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // timelimit
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // mode
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // type
            cursor.getLong(offset + 16), // createtime
            cursor.getInt(offset + 17), // packagemode
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // password
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // passwordcontroltype
            cursor.getLong(offset + 20), // edittime
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // nickname
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // starttime
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // endtime
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // looptime
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // times
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26) // operate
        );
        // The entity is returned without being attached to any session; that is left to the caller
        // in AbstractDao.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, InstructResult entity, int offset) {
        // Refills an existing entity in place instead of allocating a new one, using the same
        // offset-plus-ordinal positions as the constructor-based readEntity. Every field is
        // overwritten, including uuid, so the object fully reflects the current row.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNowtime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBtpw(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhonenumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBtpassword(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setControltype(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPasswordtype(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMessage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDeviceid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPgroup(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setInviter(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setInvitee(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTimelimit(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMode(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // Primitive setters receive raw getLong and getInt results with no isNull test, in line
        // with the NOT NULL constraints on these columns.
        entity.setCreatetime(cursor.getLong(offset + 16));
        entity.setPackagemode(cursor.getInt(offset + 17));
        entity.setPassword(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPasswordcontroltype(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // Edittime is read the same way as createtime, from ordinal 20 with no null test.
        entity.setEdittime(cursor.getLong(offset + 20));
        entity.setNickname(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setStarttime(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setEndtime(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setLooptime(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setTimes(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setOperate(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(InstructResult entity, long rowId) {
        // Stores the rowId SQLite generated for the insert as the entity's uuid. Later updates or
        // deletes of the same object can then locate its row by key; if this step is skipped, uuid
        // stays null after insert.
        entity.setUuid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(InstructResult entity) {
        // Returns null for a null entity rather than dereferencing it, so callers asking for the
        // key of a missing object get null.
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(InstructResult entity) {
        // True once uuid is set, whether by updateKeyAfterInsert after an insert, by readEntity,
        // or by the caller assigning one before saving.
        return entity.getUuid() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to run UPDATE statements for InstructResult rows,
        // using the uuid key to find each row.
        return true;
    }
    
}
