package com.pelretra.dabai.devices.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.OperateParams;
import com.pelretra.dabai.bean.result.DevicePasswordResult;
import com.pelretra.dabai.bean.result.DeviceResult;

import java.util.ArrayList;

/**
 * 临时密码操作相关契约
 */
public interface PasswordOperations {

    /**
     * 密码操作监听器
     */
    interface PasswordOperationListener {
        void addPasswords(DeviceResult deviceResult, ArrayList<DevicePasswordResult> passwords);

        void addPassword(DeviceResult deviceResult, String name, String password);

        void addPeriodPassword(DeviceResult deviceResult, String name, String password,
                               String startDate, String endDate, String startTime, String endTime);

        void addTimePassword(DeviceResult deviceResult, String name, String password,
                             String startDate, String endDate, String startTime, String endTime,
                             String valid);

        void deletePassword(DeviceResult deviceResult, String name, String password);

        void changePassword(DeviceResult deviceResult, String name, String password);

        void changePeriodPassword(DeviceResult deviceResult, String name, String password,
                                  String startDate, String endDate, String startTime, String endTime);

        void clearAllPasswords(DeviceResult deviceResult, String name, String password);

        void changeTimePassword(DeviceResult deviceResult, String name, String password,
                                String startDate, String endDate, String startTime, String endTime);

        void enablePassword(DeviceResult deviceResult, String name, String password);

        void editPeriodPassword(DeviceResult deviceResult, String name, String password,
                                String startDate, String endDate, String startTime, String endTime);

        void unlockPassword(DeviceResult deviceResult, String name, String password);

        void editTimePassword(DeviceResult deviceResult, String name, String password,
                              String startDate, String endDate, String startTime, String endTime);

        void resetPassword(DeviceResult deviceResult, String name, String password);

        void resetPeriodPassword(DeviceResult deviceResult, String name, String password,
                                 String startDate, String endDate, String startTime, String endTime);

        void clearPassword(DeviceResult deviceResult, String name, String password);

        void clearPeriodPassword(DeviceResult deviceResult, String name, String password,
                                 String startDate, String endDate, String startTime, String endTime);

        void queryPassword(DeviceResult deviceResult, String name, String password);

        void queryPeriodPassword(DeviceResult deviceResult, String name, String password,
                                 String startDate, String endDate, String startTime, String endTime);

        void queryPasswordStatus(DeviceResult deviceResult, String name, String password);
    }

    /**
     * 操作状态监听器
     */
    interface OperationStatusListener {
        void onOperationDone();

        void onOperationError(String errorMessage);
    }

    /**
     * 操作数据请求者
     */
    interface OperationRequester {
        void operatePassword(DeviceResult deviceResult, OperateParams passwordParams,
                             ResultCallback callback);

        void operatePasswords(DeviceResult deviceResult, ArrayList<OperateParams> passwordParams,
                              ResultCallback callback);
    }
}
