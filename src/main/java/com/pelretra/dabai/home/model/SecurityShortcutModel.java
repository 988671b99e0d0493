/*
 * Builds the home screen's security shortcut list and persists its order. It reads the stored
 * shortcuts sorted by sequence, starts from four fixed entries with default sequences, and copies
 * the stored sequence and id onto each entry whose type matches. The table is then cleared, and
 * the four entries are sorted by sequence and written back. The sorted list is passed to the
 * callback synchronously, on the calling thread.
 */
package com.pelretra.dabai.home.model;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.SecurityShortcutResult;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.database.SecurityShortcutResultDao;
import com.pelretra.dabai.home.HomeListeners;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SecurityShortcutModel implements HomeListeners.DeviceSelectListener {

    @Override
    public void onDeviceSelected(ResultCallback callback) {
        List<SecurityShortcutResult> shortcutResults = GuardDaoManager.getInstance().getDaoSession().getSecurityShortcutResultDao().queryBuilder().orderAsc(SecurityShortcutResultDao.Properties.Sequence).build().list();
        List<SecurityShortcutResult> deviceResults = new ArrayList<>();
        // The default sequences are 2, 3, 1 and 4, so with nothing stored the sorted order is
        // types 1006, 1002, 1005, 1010.
        deviceResults.add(new SecurityShortcutResult(null, "1002", "智能设备", 2L));
        deviceResults.add(new SecurityShortcutResult(null, "1005", "帮助", 3L));
        deviceResults.add(new SecurityShortcutResult(null, "1006", "绑定设备", 1L));
        deviceResults.add(new SecurityShortcutResult(null, "1010", "权限组", 4L));
        if (shortcutResults.size() == 0) {
            GuardDaoManager.getInstance().getDaoSession().getSecurityShortcutResultDao().insertInTx(deviceResults);
        } else {
            for (SecurityShortcutResult deviceResult : deviceResults) {
                for (SecurityShortcutResult shortcutResult : shortcutResults) {
                    // Matching is by type string; stored rows whose type is not one of the four
                    // are not copied and are gone after deleteAll.
                    if (deviceResult.getType().equals(shortcutResult.getType())) {
                        deviceResult.setSequence(shortcutResult.getSequence());
                        deviceResult.setId(shortcutResult.getId());
                        break;
                    }
                }
            }
        }
        GuardDaoManager.getInstance().getDaoSession().getSecurityShortcutResultDao().deleteAll();
        Collections.sort(deviceResults, new Comparator<SecurityShortcutResult>() {
            @Override
            public int compare(SecurityShortcutResult o1, SecurityShortcutResult o2) {
                // A null sequence, possible when one is copied from a stored row, is written back
                // as 0, so that entry sorts first and is saved with 0.
                if (o2.getSequence() == null) {
                    o2.setSequence(0L);
                }
                if (o1.getSequence() == null) {
                    o1.setSequence(0L);
                }
                return (int) (o1.getSequence() - o2.getSequence());
            }
        });
        GuardDaoManager.getInstance().getDaoSession().getSecurityShortcutResultDao().insertOrReplaceInTx(deviceResults);
        if (callback != null) {
            callback.onSuccess(deviceResults);
            callback.onComplete();
        }
    }
}
