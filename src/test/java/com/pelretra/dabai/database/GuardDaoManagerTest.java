/*
 * Exercises the database behind GuardDaoManager on Robolectric's SQLite, both directly through the
 * DAOs and through app classes (HiddenDeviceStore, RecordModel, SecurityShortcutModel). setUp
 * resets the manager singleton, stores the login id in UserPrefs and takes the DaoSession every
 * test writes and reads through. storedDevice clears the session cache before querying, so a
 * device read back is rebuilt from its row instead of being the object the test still holds. The
 * login id is shared state: records of another user are left out of RecordModel's answer, and
 * getCurrentLoginId reports it.
 */
package com.pelretra.dabai.database;

import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.BTSyncInstructResult;
import com.pelretra.dabai.bean.result.DevicePermission;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.DeviceUser;
import com.pelretra.dabai.bean.result.OfflineLockRecordResult;
import com.pelretra.dabai.bean.result.SecurityShortcutResult;
import com.pelretra.dabai.devices.impl.HiddenDeviceStore;
import com.pelretra.dabai.devices.offlinelock.model.RecordModel;
import com.pelretra.dabai.home.model.SecurityShortcutModel;
import com.pelretra.dabai.utils.SpHelper;
import com.pelretra.dabai.utils.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * dabai.db through GuardDaoManager and the app's own callers, on Robolectric's SQLite.
 */
@RunWith(RobolectricTestRunner.class)
public class GuardDaoManagerTest {

    private static final String ME = "13800000001";

    private DaoSession session;

    @Before
    public void setUp() throws Exception {
        // The manager is a process-wide singleton; each test gets a fresh one on its own files.
        Field instance = GuardDaoManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // SpHelper needs its context before UserPrefs can write the ids.
        SpHelper.getInstance().setContext(RuntimeEnvironment.getApplication());
        UserPrefs.setLoginId(ME);
        UserPrefs.setUsername(ME);
        session = GuardDaoManager.init(RuntimeEnvironment.getApplication()).getDaoSession();
    }

    private DeviceResult storedDevice(String deviceId) {
        // Without the clear, the query could return the cached entity the test inserted, hiding
        // what was really stored.
        session.clear();
        return session.getDeviceResultDao().queryBuilder()
                .where(DeviceResultDao.Properties.Deviceid.eq(deviceId)).unique();
    }

    @Test
    public void deviceWithUsersAndPermissionsReadsBackByDeviceId() {
        DeviceResult device = new Gson().fromJson("{\"deviceid\":\"LOCK0001\",\"owner\":\"13900000009\","
                + "\"permissions\":{\"family\":{\"" + ME + "\":\"0\",\"13900000002\":\"0\"},"
                + "\"guest\":{\"13900000002\":\"1700000000000\"}}}", DeviceResult.class);
        // initUser turns the permissions map into users: two family members plus one guest make
        // the three rows checked below, whose count stays three after the second call.
        device.initUser();
        device.initUser();
        session.getDeviceResultDao().insertOrReplaceInTx(device);
        DevicePermission family = new DevicePermission();
        family.setDeviceid("LOCK0001");
        family.setGroupname("family");
        family.setOpendoor(true);
        // ME is listed under family, so getMygroup answers family and this one permission row,
        // with opendoor set, is what getPermissionList finds.
        session.getDevicePermissionDao().insert(family);

        DeviceResult stored = storedDevice("LOCK0001");
        assertEquals(Arrays.asList("family"), stored.getMygroup());
        // The current login id comes from UserPrefs as set in setUp.
        assertEquals(ME, stored.getCurrentLoginId());
        // initUser twice keeps one row per group and user
        assertEquals(3, stored.getDeviceUserList().size());
        List<DeviceUser> guests = session.getDeviceUserDao().queryBuilder()
                .where(DeviceUserDao.Properties.Deviceid.eq("LOCK0001"),
                        DeviceUserDao.Properties.Groupname.eq("guest")).list();
        // The guest's time is kept as the string given in the JSON.
        assertEquals("1700000000000", guests.get(0).getTime());
        assertEquals(1, stored.getPermissionList().size());
        assertTrue(stored.getPermissionList().get(0).getOpendoor());
    }

    @Test
    public void hiddenDeviceStoreOrdersShownDevicesAndListsHiddenOnes() {
        HiddenDeviceStore store = new HiddenDeviceStore();
        DeviceResult first = new DeviceResult();
        first.setDeviceid("LOCK0001");
        DeviceResult second = new DeviceResult();
        second.setDeviceid("LOCK0002");
        store.addDevice(first);
        store.addDevice(second);
        // Devices take sequences in the order they are added, so the second one gets 2.
        assertEquals(Long.valueOf(2), storedDevice("LOCK0002").getSequence());

        // Writing isShow false straight to the row is enough for getHiddenDevices to list the
        // device.
        second.setIsShow(false);
        session.getDeviceResultDao().insertOrReplaceInTx(second);
        List<DeviceResult> hidden = store.getHiddenDevices();
        assertEquals(1, hidden.size());
        assertEquals("LOCK0002", hidden.get(0).getDeviceid());

        // Adding a hidden device again shows it and keeps its sequence 2 rather than giving it a
        // new place.
        store.addDevice(hidden.get(0));
        assertTrue(store.getHiddenDevices().isEmpty());
        assertEquals(Long.valueOf(2), storedDevice("LOCK0002").getSequence());
    }

    @Test
    public void recordModelListsTheUsersOfflinePasswordsForOneLockNewestFirst() throws Exception {
        OfflineLockRecordResultDao dao = session.getOfflineLockRecordResultDao();
        // Of the four rows only 111111 and 444444 are both for LOCK0001 and owned by ME; 222222 is
        // another lock and 333333 another user.
        dao.insert(new OfflineLockRecordResult(null, "111111", "1", "1", "1", "1", "LOCK0001", "offline", "1", ME));
        dao.insert(new OfflineLockRecordResult(null, "222222", "1", "2", "1", "1", "LOCK0002", "offline", "1", ME));
        dao.insert(new OfflineLockRecordResult(null, "333333", "1", "3", "1", "1", "LOCK0001", "offline", "1", "13900000002"));
        dao.insert(new OfflineLockRecordResult(null, "444444", "1", "4", "1", "1", "LOCK0001", "offline", "1", ME));

        // queryRecords answers asynchronously, so the latch is released on onComplete and the wait
        // is bounded at 5 s.
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<ArrayList<OfflineLockRecordResult>> records = new AtomicReference<>();
        new RecordModel().queryRecords("LOCK0001", new ResultCallback<ArrayList<OfflineLockRecordResult>>() {
            public void onFailure(String errorMsg) { }
            public void onError(String error) { }
            public void onComplete() { done.countDown(); }
            public void onSuccess(ArrayList<OfflineLockRecordResult> result) { records.set(result); }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(2, records.get().size());
        assertEquals("444444", records.get().get(0).getPassword());
        assertEquals("111111", records.get().get(1).getPassword());
    }

    @Test
    public void shortcutsKeepTheOrderStoredForThem() {
        final AtomicReference<List<SecurityShortcutResult>> shown = new AtomicReference<>();
        ResultCallback<List<SecurityShortcutResult>> callback = new ResultCallback<List<SecurityShortcutResult>>() {
            public void onFailure(String errorMsg) { }
            public void onError(String error) { }
            public void onComplete() { }
            public void onSuccess(List<SecurityShortcutResult> result) { shown.set(result); }
        };
        new SecurityShortcutModel().onDeviceSelected(callback);
        // Type 1006 heads the list in stored order before any sequence is changed.
        assertEquals("1006", shown.get().get(0).getType());

        SecurityShortcutResult last = session.getSecurityShortcutResultDao().queryBuilder()
                .where(SecurityShortcutResultDao.Properties.Type.eq("1010")).unique();
        // Sequence 0 moves 1010 to the front, since the list follows the stored sequence; the
        // second call adds no rows, so four remain.
        last.setSequence(0L);
        session.getSecurityShortcutResultDao().update(last);
        new SecurityShortcutModel().onDeviceSelected(callback);
        assertEquals("1010", shown.get().get(0).getType());
        assertEquals(4, session.getSecurityShortcutResultDao().count());
    }

    @Test
    public void syncedInstructIsCountedByItsIdUntilDeleted() {
        BTSyncInstructResultDao dao = session.getBTSyncInstructResultDao();
        dao.insert(new BTSyncInstructResult(null, "VAECAw==", "5f3e2a10"));
        dao.insert(new BTSyncInstructResult(null, "VAUGBw==", "5f3e2a11"));
        // Presence of an instruct is checked by counting rows with its id, not by reading it.
        assertEquals(1, dao.queryBuilder().where(BTSyncInstructResultDao.Properties.InstructId.eq("5f3e2a10")).count());

        // the upload worker takes the oldest row and deletes it once the server accepted it
        BTSyncInstructResult next = dao.queryBuilder().limit(1).list().get(0);
        // limit(1) with no ordering returns the first inserted row here.
        assertEquals("VAECAw==", next.getInstruct());
        dao.delete(next);
        assertEquals(0, dao.queryBuilder().where(BTSyncInstructResultDao.Properties.InstructId.eq("5f3e2a10")).count());
        assertEquals(1, dao.count());
    }

    @Test
    public void homeScreenWipeThroughAppSQLiteOpenHelperEmptiesEveryTable() {
        session.getDeviceResultDao().insert(new DeviceResult());
        session.getBTSyncInstructResultDao().insert(new BTSyncInstructResult(null, "VAECAw==", "5f3e2a10"));

        // as HomeActivity does on the first login mark
        AppSQLiteOpenHelper devOpenHelper = new AppSQLiteOpenHelper(RuntimeEnvironment.getApplication(), "dabai.db", null);
        SQLiteDatabase db = devOpenHelper.getWritableDatabase();
        DaoMaster master = new DaoMaster(db);
        DaoMaster.dropAllTables(master.getDatabase(), true);
        DaoMaster.createAllTables(master.getDatabase(), true);

        assertEquals(0, session.getDeviceResultDao().count());
        assertEquals(0, session.getBTSyncInstructResultDao().count());
    }
}
