/*
 * Holds the app's greenDAO sessions in one shared instance. init stores a Context and creates that
 * instance, whose constructor opens dabai.db through GuardSQLiteOpenHelper and starts the main
 * session. getInstance throws until init has stored a Context. getCityDaoSession opens a second
 * session on city.db on first use. It creates the AREA_RESULT table there and, if the table is
 * empty, fills it from the CSV asset parsed by readAreas.
 */
package com.pelretra.dabai.database;

import android.content.Context;

import com.pelretra.dabai.bean.result.AreaResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;

public class GuardDaoManager {
    private static final String DB_NAME="dabai.db";
    private static final String CITY_DB_NAME="city.db";
    /** Bundled regions, one "code,parentCode,name" a line after a header line. */
    private static final String CITY_ASSET="area.csv";
    private DaoSession daoSession;
    private DaoSession cityDaoSession;
    private static Context context;


    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile GuardDaoManager mInstance;


    private GuardDaoManager() {
        if (mInstance==null) {
            daoSession = getDaoMaster(new GuardSQLiteOpenHelper(context, DB_NAME, null)).newSession();
        }
    }

    private DaoMaster getCityDaoMaster(Context context, String dbname){
        // Returns null for a null name; getCityDaoSession always passes CITY_DB_NAME.
        if(dbname == null)
            return null;
        return obtainMaster(context, dbname);
    }
    private DaoMaster getDaoMaster(DaoMaster.OpenHelper openHelper){
        return obtainMaster(openHelper);
    }

    public static GuardDaoManager getInstance() {
        // init must run first, because without a Context no database can be opened.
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
    public static GuardDaoManager init(Context context) {
        // Each call replaces the stored Context, but the instance and its main session are built
        // only on the first successful call.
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
    public AsyncSession getDaoAsyncSession(){
        // Each call starts a new AsyncSession on the main session.
        return getDaoSession().startAsyncSession();
    }
    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Session on city.db, which holds the regions the address and street pickers offer. On first
     * use its AREA_RESULT table is created and filled from assets/area.csv.
     */
    public synchronized DaoSession getCityDaoSession() {
        if (cityDaoSession == null) {
            DaoMaster master = getCityDaoMaster(context, CITY_DB_NAME);
            AreaResultDao.createTable(master.getDatabase(), true);
            cityDaoSession = master.newSession();
            AreaResultDao areaResultDao = cityDaoSession.getAreaResultDao();
            // Filling only when the count is 0 keeps later opens from inserting the regions again.
            // insertInTx writes all rows in one transaction.
            if (areaResultDao.count() == 0) {
                areaResultDao.insertInTx(readAreas());
            }
        }
        return cityDaoSession;
    }

    private List<AreaResult> readAreas() {
        List<AreaResult> areas = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(CITY_ASSET), StandardCharsets.UTF_8))) {
            // Discards the header line.
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split(",");
                // Only lines with exactly three fields are kept. A name containing a comma, a
                // blank line, or a line ending in an empty field gives a different count and is
                // skipped. For example, "a,b,c" gives code a, parentCode b and name c, passed as
                // (null, a, c, b) with a null key so that the database assigns one.
                if (fields.length == 3) {
                    areas.add(new AreaResult(null, fields[0], fields[2], fields[1]));
                }
            }
        } catch (IOException e) {
            // A missing or unreadable asset surfaces as an unchecked exception from
            // getCityDaoSession.
            throw new IllegalStateException("Cannot read " + CITY_ASSET, e);
        }
        return areas;
    }
}
