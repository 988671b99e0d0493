package com.pelretra.dabai.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The helper HomeActivity opens dabai.db with to wipe and recreate the tables; it opens the file
 * the same way as GuardSQLiteOpenHelper.
 */
public class AppSQLiteOpenHelper extends GuardSQLiteOpenHelper {

    public AppSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
}
