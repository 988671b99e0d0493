package com.pelretra.dabai.database;

import android.content.Context;

import org.greenrobot.greendao.async.c;

/**
 * Holds the single DaoSession for dabai.db. init must run before getInstance.
 */
public class GuardDaoManager {
    private static final String DB_NAME="dabai.db";
    private DaoSession daoSession;
    private static Context context;


    private static volatile GuardDaoManager mInstance;


    /**
     * getWritableDatabase opens or creates dabai.db on the calling thread, so the first
     * getInstance does disk work.
     */
    private GuardDaoManager() {
        if (mInstance==null) {
            daoSession = getDaoMaster(new GuardSQLiteOpenHelper(context, DB_NAME, null)).newSession();
        }
    }

    private DaoMaster getCityDaoMaster(Context context, String dbname){
        if(dbname == null)
            return null;
        DaoMaster master= obtainMaster(context, dbname);
        return master;
    }
    private DaoMaster getDaoMaster(DaoMaster.OpenHelper openHelper){
        DaoMaster master= obtainMaster(openHelper);
        return master;
    }

    /**
     * Throws IllegalArgumentException until init stores a context. The volatile field and the
     * second check inside the lock create only one instance across threads.
     */
    public static GuardDaoManager getInstance() {
        if(context==null){
            throw new IllegalArgumentException("DaoManager not initialized,Must be initialized in the application");
        }
        if (mInstance==null){
            synchronized (GuardDaoManager.class){
                if (mInstance==null){
                    mInstance = new GuardDaoManager();
                }
            }
        }
        return mInstance;
    }
    /**
     * A later call replaces the stored context but returns the existing instance.
     */
    public static GuardDaoManager init(Context context) {
        GuardDaoManager.context = context;
        return getInstance();
    }

/**
 * 按数据库名获取DaoMaster
 */
    private DaoMaster obtainMaster(Context context,String name){
         return new DaoMaster(new DaoMaster.DevOpenHelper(context, name, null).getWritableDatabase());
    }

    private DaoMaster obtainMaster(DaoMaster.OpenHelper openHelper){
        return new DaoMaster(openHelper.getWritableDatabase());
    }

    /**
     * 获取异步Daosession
     * @return 异步会话
     */
    public c getDaoAsyncSession(){
        return getDaoSession().startAsyncSession();
    }
    public DaoSession getDaoSession() {
        return daoSession;
    }
}
