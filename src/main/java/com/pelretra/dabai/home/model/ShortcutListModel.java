/*
 * Builds the fixed list of four home-screen shortcuts, applies the order and ids saved in the
 * local shortcut table, rewrites the table and hands the sorted list to the callback. All work
 * runs synchronously on the caller's thread, and the callback receives onSuccess and then
 * onComplete.
 */
package com.pelretra.dabai.home.model;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.SecurityShortcutResult;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.database.SecurityShortcutResultDao;
import com.pelretra.dabai.home.ShortcutContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShortcutListModel implements ShortcutContract.Model {

    @Override
    public void getShortcutList(final ResultCallback listener) {
        // Stored shortcut rows, read in ascending sequence order.
        List<SecurityShortcutResult> list = GuardDaoManager.getInstance().getDaoSession().getSecurityShortcutResultDao()
                .queryBuilder().orderAsc(SecurityShortcutResultDao.Properties.Sequence).build().list();

        List<SecurityShortcutResult> dataList = new ArrayList<>();
       // Defaults carry a type code, a label and a default sequence, with a null id.
       SecurityShortcutResult dataBean0 = new SecurityShortcutResult(null,
                "1002", "智能设备", 2L);
        dataList.add(dataBean0);

       SecurityShortcutResult dataBean1 = new SecurityShortcutResult(null,
                "1005", "帮助", 3L);
        dataList.add(dataBean1);

         SecurityShortcutResult dataBean2 = new SecurityShortcutResult(null,
                "1006", "绑定设备", 1L);
        dataList.add(dataBean2);

        SecurityShortcutResult dataBean3 = new SecurityShortcutResult(null,
                "1010", "权限组", 4L);
        dataList.add(dataBean3);


        if (list.size() == 0){
            GuardDaoManager.getInstance().getDaoSession().getSecurityShortcutResultDao().insertInTx(dataList);
        }else {
            // Each default is matched to a stored row by type and takes that row's sequence and
            // id. Defaults with no match keep their own values, and stored types not among the
            // four are lost at the deleteAll below.
            for (SecurityShortcutResult bean : dataList) {
                for (SecurityShortcutResult result : list) {
                    if (bean.getType().equals(result.getType())){
                        bean.setSequence(result.getSequence());
                        bean.setId(result.getId());
                        break;
                    }
                }
            }
        }
        // Clears the table so that only the four current shortcuts remain after the reinsert.
        GuardDaoManager.getInstance().getDaoSession().getSecurityShortcutResultDao().deleteAll();

        Collections.sort(dataList, new Comparator<SecurityShortcutResult>() {
            @Override
            public int compare(SecurityShortcutResult o1, SecurityShortcutResult o2) {
                // A null sequence is treated as 0 and written onto the bean, so it is also stored
                // as 0.
                if (o2.getSequence() == null){
                    o2.setSequence(0L);
                }
                if (o1.getSequence() == null){
                    o1.setSequence(0L);
                }
                // Ascending by sequence: the defaults 2, 3, 1, 4 give the order 1006, 1002, 1005,
                // 1010.
                return (int) (o1.getSequence()-o2.getSequence());
            }
        });
        GuardDaoManager.getInstance().getDaoSession().getSecurityShortcutResultDao().insertOrReplaceInTx(dataList);

        if (listener != null) {
            listener.onSuccess(dataList);
            listener.onComplete();
        }
    }

}
