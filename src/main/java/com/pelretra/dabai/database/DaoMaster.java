/*
 * Ties the app's greenDAO entity tables to one SQLite schema at version 39. A DaoMaster wraps an
 * open database and registers a config for each DAO class it lists. It passes that config map to
 * every DaoSession it creates, so those sessions share one database. The nested helpers open the
 * database file: OpenHelper creates the tables for a new file, and DevOpenHelper handles a version
 * change by dropping the tables and creating them again. Both go through the static
 * createAllTables and dropAllTables, which call each listed DAO's own createTable or dropTable in
 * turn.
 */
package com.pelretra.dabai.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Master of DAO (schema version 39): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Shared by the master and both helpers. Raising it, for example from 39 to 40, makes a helper
     * call onUpgrade(db, 39, 40) the next time it opens an existing file.
     */
    public static final int SCHEMA_VERSION = 39;

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registerDaoClass call stores a config for that DAO in daoConfigMap. The DaoSession
     * constructor looks up each of its DAO classes in that map, so any DAO the session builds must
     * also be registered here.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DevicePermissionDao.class);
        registerDaoClass(DeviceUserDao.class);
        registerDaoClass(BTSyncInstructResultDao.class);
        registerDaoClass(DevicePasswordResultDao.class);
        registerDaoClass(DeviceResultDao.class);
        registerDaoClass(AreaResultDao.class);
        registerDaoClass(InstructResultDao.class);
        registerDaoClass(OfflineLockRecordResultDao.class);
        registerDaoClass(WarningLockResultDao.class);
        registerDaoClass(SecurityShortcutResultDao.class);
        registerDaoClass(GuardPasswordDao.class);
        registerDaoClass(NotificationUserDao.class);
        registerDaoClass(GuardUserDao.class);
        registerDaoClass(InstructReportDao.class);
    }

    @Override
    public DaoSession newSession() {
        // With Session scope, a session returns the same object for a key it has already loaded
        // until its clear() runs.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }



    public static abstract class OpenHelper extends DatabaseOpenHelper {

         public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

         public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false gives a plain CREATE TABLE, which fails on a table that already
            // exists. This runs for a new file and, in DevOpenHelper, right after the drop.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade! Use only during development.
     */
    public static class DevOpenHelper extends OpenHelper {
         public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

         public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every row in the dropped tables is lost. IF EXISTS stops a table that is absent from
            // the older file from breaking the drop, and onCreate then rebuilds the tables at the
            // new version.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * With ifNotExists true, these calls can be repeated on a file that already holds some of the
     * tables.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DevicePermissionDao.createTable(db, ifNotExists);
        DeviceUserDao.createTable(db, ifNotExists);
        BTSyncInstructResultDao.createTable(db, ifNotExists);
        DevicePasswordResultDao.createTable(db, ifNotExists);
        DeviceResultDao.createTable(db, ifNotExists);
        InstructResultDao.createTable(db, ifNotExists);
        OfflineLockRecordResultDao.createTable(db, ifNotExists);
        WarningLockResultDao.createTable(db, ifNotExists);
        SecurityShortcutResultDao.createTable(db, ifNotExists);
        GuardPasswordDao.createTable(db, ifNotExists);
        NotificationUserDao.createTable(db, ifNotExists);
        GuardUserDao.createTable(db, ifNotExists);
        InstructReportDao.createTable(db, ifNotExists);
    }

    /**
     * With ifExists false, a missing table makes its DROP throw, and the drops after it do not
     * run.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        DevicePermissionDao.dropTable(db, ifExists);
        DeviceUserDao.dropTable(db, ifExists);
        BTSyncInstructResultDao.dropTable(db, ifExists);
        DevicePasswordResultDao.dropTable(db, ifExists);
        DeviceResultDao.dropTable(db, ifExists);
        InstructResultDao.dropTable(db, ifExists);
        OfflineLockRecordResultDao.dropTable(db, ifExists);
        WarningLockResultDao.dropTable(db, ifExists);
        SecurityShortcutResultDao.dropTable(db, ifExists);
        GuardPasswordDao.dropTable(db, ifExists);
        NotificationUserDao.dropTable(db, ifExists);
        GuardUserDao.dropTable(db, ifExists);
        InstructReportDao.dropTable(db, ifExists);
    }

}
