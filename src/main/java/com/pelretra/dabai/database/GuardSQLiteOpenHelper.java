package com.pelretra.dabai.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;

/**
 * Opens dabai.db for the app. Unlike DaoMaster.DevOpenHelper it keeps the stored rows on a schema
 * upgrade and only adds the tables the older database lacks.
 */
public class GuardSQLiteOpenHelper extends DaoMaster.OpenHelper {

    public GuardSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by adding missing tables");
        DaoMaster.createAllTables(db, true);
    }
}
