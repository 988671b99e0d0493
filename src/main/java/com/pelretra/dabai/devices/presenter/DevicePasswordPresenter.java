package com.pelretra.dabai.devices.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.params.OperateParams;
import com.pelretra.dabai.bean.result.DevicePasswordResult;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.contract.PasswordOperations;
import com.pelretra.dabai.devices.impl.DeviceOperator;

import java.util.ArrayList;

/**
 * Presenter for handling password operations on devices.
 */
public class DevicePasswordPresenter extends BasePresenter implements PasswordOperations.PasswordOperationListener {

    /**
     * Each presenter builds its own DeviceOperator. Every method below sends through this one
     * instance: operatePasswords for a list and operatePassword for a single entry.
     */
    private PasswordOperations.OperationRequester operateModel = new DeviceOperator();

    /**
     * Pads the password to 20 characters by appending 'f' characters and lowercases it.
     *
     * @param password Original password
     * @return Padded password
     */
    private String padPassword(String password) {
        // A password of 20 or more characters is neither padded nor cut, so longer input stays
        // longer than 20. A null password throws NullPointerException here. Example: "12ab" has
        // length 4, so 16 'f' characters are appended, giving "12abffffffffffffffff".
        int originalLength = password.length();
        StringBuilder paddedPassword = new StringBuilder(password);
        if (originalLength < 20) {
            for (int i = 0; i < 20 - originalLength; i++) {
                paddedPassword.append("f");
            }
        }
        // Lowercasing runs on the whole padded string. The appended 'f' characters are already
        // lowercase, so only the caller's part can change: "AB" becomes "abffffffffffffffffff".
        return paddedPassword.toString().toLowerCase();
    }

    /**
     * Adds multiple passwords to the device. The operation is chosen from each password's type.
     *
     * @param deviceResult The device information.
     * @param passwordList The list of passwords to be added.
     */
    @Override
    public void addPasswords(DeviceResult deviceResult, ArrayList<DevicePasswordResult> passwordList) {
        // The params list keeps the order of passwordList, with one entry per password. An empty
        // input list still leads to an operatePasswords call, with an empty list.
        ArrayList<OperateParams> operateParamsList = new ArrayList<>();
        for (DevicePasswordResult password : passwordList) {
            OperateParams params = new OperateParams();
            // deviceid and devicetype come from deviceResult and are the same for every entry in
            // the batch.
            params.setDeviceid(deviceResult.getDeviceid());
            params.setType(deviceResult.getDevicetype());
            params.setNickname(password.getNickname());
            // The password is lowercased before padding, and padPassword lowercases again, so the
            // result is the same as padding alone. A null password throws NullPointerException
            // here and stops the whole batch before anything is sent.
            params.setPassword(padPassword(password.getPassword().toLowerCase()));
            params.setStarttime(password.getStarttime());
            params.setEndtime(password.getEndtime());
            params.setLooptime(password.getLooptime());
            params.setTimes(password.getTimes());
            // Matching is exact and case-sensitive on the type string. A null type throws
            // NullPointerException when the switch runs.
            switch (password.getType()) {
                case "digital":
                    params.setOperate("adddigitalpassword");
                    break;
                case "nfc":
                    params.setOperate("addnfcpassword");
                    break;
                case "idcard":
                    params.setOperate("addidpassword");
                    break;
                case "fingerprint":
                    params.setOperate("addfingerprintpassword");
                    break;
            }
            operateParamsList.add(params);
        }
        // One request goes out for the whole list, so the view gets a single done or error report
        // for the batch, not one per password.
        operateModel.operatePasswords(deviceResult, operateParamsList, new ResultCallback() {
            @Override
            public void onComplete() {
            }

            // Failure and error both end in onOperationError with the given message, so the view
            // cannot tell them apart. onComplete does nothing here or in any method below.
            @Override
            public void onFailure(String msg) {
                // The view may be detached by the time the result comes back. This check drops the
                // report rather than calling a detached view. The cast assumes the attached view
                // implements OperationStatusListener, and any other view throws
                // ClassCastException.
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationError(msg);
                }
            }

            @Override
            public void onSuccess(Object result) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationDone();
                }
            }

            @Override
            public void onError(String msg) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationError(msg);
                }
            }
        });
    }

    /**
     * Directly deletes a digital password from the device, without reporting the result.
     *
     * @param deviceResult The device information.
     * @param password The password to be deleted.
     * @param nickname The nickname associated with the password.
     */
    @Override
    public void deleteDigitalPasswordDirect(DeviceResult deviceResult, String password, String nickname) {
        OperateParams params = new OperateParams();
        params.setDeviceid(deviceResult.getDeviceid());
        params.setType(deviceResult.getDevicetype());
        params.setNickname(nickname);
        // The password is sent as given, with no padding or lowercasing, unlike the add paths that
        // call padPassword.
        params.setPassword(password);
        params.setOperate("deletedigitalpassworddirect");

        // All four callback methods are empty, so the view is never told whether this delete
        // worked or failed.
        operateModel.operatePassword(deviceResult, params, new ResultCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure(String errorMessage) {
            }

            @Override
            public void onError(String errorMessage) {
            }
        });
    }

    /**
     * Remotely adds a digital password to the device.
     *
     * @param deviceResult The device information.
     * @param password The password.
     * @param nickname The nickname associated with the password.
     * @param startTime The start time.
     * @param endTime The end time.
     * @param loopCount The loop time value.
     * @param repeatCount The times value.
     */
    @Override
    public void remoteAddDigitalPassword(DeviceResult deviceResult, String password, String nickname, String startTime, String endTime, String loopCount, String repeatCount) {
        OperateParams params = new OperateParams();
        params.setDeviceid(deviceResult.getDeviceid());
        params.setType(deviceResult.getDevicetype());
        params.setNickname(nickname);
        // This remote add sends the password unpadded and as given.
        params.setPassword(password);
        params.setStarttime(startTime);
        params.setEndtime(endTime);
        params.setLooptime(loopCount);
        params.setTimes(repeatCount);
        params.setOperate("remoteadddigitalpassword");

        operateModel.operatePassword(deviceResult, params, new ResultCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(Object data) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationDone();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationError(errorMessage);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationError(errorMessage);
                }
            }
        });
    }

    /**
     * Adds an NFC password to the device; the password is padded first.
     *
     * @param deviceResult The device information.
     * @param password The password.
     * @param nickname The nickname associated with the password.
     * @param loopCount The times value.
     * @param startTime The start time.
     * @param endTime The end time.
     * @param repeatCount The loop time value.
     */
    @Override
    public void addNfcPassword(DeviceResult deviceResult, String password, String nickname, String loopCount, String startTime, String endTime, String repeatCount) {
        OperateParams params = new OperateParams();
        params.setDeviceid(deviceResult.getDeviceid());
        params.setType(deviceResult.getDevicetype());
        params.setNickname(nickname);
        params.setPassword(padPassword(password));
        params.setOperate("addnfcpassword");
        params.setStarttime(startTime);
        params.setEndtime(endTime);
        // Looptime takes the last argument (repeatCount) and times takes the fourth (loopCount).
        // Callers must pass values in that order, whatever the parameter names suggest.
        params.setLooptime(repeatCount);
        params.setTimes(loopCount);

        operateModel.operatePassword(deviceResult, params, new ResultCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(Object data) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationDone();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationError(errorMessage);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationError(errorMessage);
                }
            }
        });
    }

    /**
     * Remotely adds a fingerprint password to the device; the password is padded first.
     *
     * @param deviceResult The device information.
     * @param password The password.
     * @param nickname The nickname associated with the password.
     * @param startTime The start time.
     * @param endTime The end time.
     * @param loopCount The loop time value.
     * @param repeatCount The times value.
     */
    @Override
    public void remoteAddFingerprintPassword(DeviceResult deviceResult, String password, String nickname, String startTime, String endTime, String loopCount, String repeatCount) {
        OperateParams params = new OperateParams();
        params.setDeviceid(deviceResult.getDeviceid());
        params.setType(deviceResult.getDevicetype());
        params.setNickname(nickname);
        // Among the remote adds, this is the only one that pads the password before sending.
        params.setPassword(padPassword(password));
        params.setOperate("remoteaddfingerprintpassword");
        params.setStarttime(startTime);
        params.setEndtime(endTime);
        params.setLooptime(loopCount);
        params.setTimes(repeatCount);

        operateModel.operatePassword(deviceResult, params, new ResultCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(Object data) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationDone();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationError(errorMessage);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationError(errorMessage);
                }
            }
        });
    }

    /**
     * Remotely adds an ID card password to the device; the loop time is always "0".
     *
     * @param deviceResult The device information.
     * @param password The password.
     * @param nickname The nickname associated with the password.
     * @param startTime The start time.
     * @param endTime The end time.
     * @param loopCount Not used.
     * @param repeatCount The times value.
     */
    @Override
    public void remoteAddIdPassword(DeviceResult deviceResult, String password, String nickname, String startTime, String endTime, String loopCount, String repeatCount) {
        OperateParams params = new OperateParams();
        params.setDeviceid(deviceResult.getDeviceid());
        params.setType(deviceResult.getDevicetype());
        params.setNickname(nickname);
        params.setPassword(password);
        params.setStarttime(startTime);
        params.setEndtime(endTime);
        params.setLooptime("0");
        params.setTimes(repeatCount);
        params.setOperate("remoteaddidpassword");

        operateModel.operatePassword(deviceResult, params, new ResultCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(Object data) {
                // Unlike most methods here, this check also tests the view type. An attached view
                // that does not implement OperationStatusListener gets no report rather than a
                // ClassCastException.
                if (isViewAttached() && getView() instanceof PasswordOperations.OperationStatusListener) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationDone();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (isViewAttached() && getView() instanceof PasswordOperations.OperationStatusListener) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationError(errorMessage);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (isViewAttached() && getView() instanceof PasswordOperations.OperationStatusListener) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationError(errorMessage);
                }
            }
        });
    }

    /**
     * Adds an ID card password to the device; the password is padded first.
     *
     * @param deviceResult The device information.
     * @param password The password.
     * @param nickname The nickname associated with the password.
     * @param loopCount The times value.
     * @param startTime The start time.
     * @param endTime The end time.
     * @param repeatCount The loop time value.
     */
    @Override
    public void addIdPassword(DeviceResult deviceResult, String password, String nickname, String loopCount, String startTime, String endTime, String repeatCount) {
        OperateParams params = new OperateParams();
        params.setDeviceid(deviceResult.getDeviceid());
        params.setType(deviceResult.getDevicetype());
        params.setNickname(nickname);
        params.setPassword(padPassword(password));
        params.setOperate("addidpassword");
        params.setStarttime(startTime);
        params.setEndtime(endTime);
        // As in addNfcPassword, repeatCount fills looptime and loopCount fills times.
        params.setLooptime(repeatCount);
        params.setTimes(loopCount);

        operateModel.operatePassword(deviceResult, params, new ResultCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(Object data) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationDone();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationError(errorMessage);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationError(errorMessage);
                }
            }
        });
    }

    /**
     * Adds a fingerprint password to the device; the password is padded first.
     *
     * @param deviceResult The device information.
     * @param password The password.
     * @param nickname The nickname associated with the password.
     * @param loopCount The times value.
     * @param startTime The start time.
     * @param endTime The end time.
     * @param repeatCount The loop time value.
     */
    @Override
    public void addFingerprintPassword(DeviceResult deviceResult, String password, String nickname, String loopCount, String startTime, String endTime, String repeatCount) {
        OperateParams params = new OperateParams();
        params.setDeviceid(deviceResult.getDeviceid());
        params.setType(deviceResult.getDevicetype());
        params.setNickname(nickname);
        params.setPassword(padPassword(password));
        params.setOperate("addfingerprintpassword");
        params.setStarttime(startTime);
        params.setEndtime(endTime);
        // As in addNfcPassword, repeatCount fills looptime and loopCount fills times.
        params.setLooptime(repeatCount);
        params.setTimes(loopCount);

        operateModel.operatePassword(deviceResult, params, new ResultCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(Object data) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationDone();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationError(errorMessage);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationError(errorMessage);
                }
            }
        });
    }

    /**
     * Adds a digital password to the device; the password is padded first.
     *
     * @param deviceResult The device information.
     * @param password The password.
     * @param nickname The nickname associated with the password.
     * @param startTime The start time.
     * @param endTime The end time.
     * @param loopCount The loop time value.
     * @param repeatCount The times value.
     */
    @Override
    public void addDigitalPassword(DeviceResult deviceResult, String password, String nickname, String startTime, String endTime, String loopCount, String repeatCount) {
        OperateParams params = new OperateParams();
        params.setDeviceid(deviceResult.getDeviceid());
        params.setType(deviceResult.getDevicetype());
        params.setNickname(nickname);
        params.setPassword(padPassword(password));
        params.setStarttime(startTime);
        params.setEndtime(endTime);
        params.setLooptime(loopCount);
        params.setTimes(repeatCount);
        // The password was padded above, so a short password reaches the device as 20 characters.
        params.setOperate("adddigitalpassword");

        operateModel.operatePassword(deviceResult, params, new ResultCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(Object data) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationDone();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationError(errorMessage);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationError(errorMessage);
                }
            }
        });
    }

    /**
     * Deletes a user from the device by phone number and group.
     *
     * @param deviceResult The device information.
     * @param phoneNumber The phone number of the user.
     * @param group The group of the user.
     */
    @Override
    public void deleteUser(DeviceResult deviceResult, String phoneNumber, String group) {
        // This request carries no nickname or password. The user is picked only by phone number
        // and group.
        OperateParams params = new OperateParams();
        params.setDeviceid(deviceResult.getDeviceid());
        params.setType(deviceResult.getDevicetype());
        params.setPhonenumber(phoneNumber);
        params.setOperate("deleteuser");
        params.setPgroup(group);

        operateModel.operatePassword(deviceResult, params, new ResultCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(Object data) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationDone();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationError(errorMessage);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationError(errorMessage);
                }
            }
        });
    }

    /**
     * Directly deletes an ID card password from the device, without reporting the result.
     *
     * @param deviceResult The device information.
     * @param password The password.
     * @param nickname The nickname associated with the password.
     */
    @Override
    public void deleteIdPasswordDirect(DeviceResult deviceResult, String password, String nickname) {
        OperateParams params = new OperateParams();
        params.setDeviceid(deviceResult.getDeviceid());
        params.setType(deviceResult.getDevicetype());
        params.setNickname(nickname);
        params.setPassword(password);
        params.setOperate("deleteidpassworddirect");

        // All four callback methods are empty, so the view gets no report for this delete.
        operateModel.operatePassword(deviceResult, params, new ResultCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure(String errorMessage) {
            }

            @Override
            public void onError(String errorMessage) {
            }
        });
    }

    /**
     * Deletes a face password from the device.
     *
     * @param deviceResult The device information.
     * @param password The password.
     * @param nickname The nickname associated with the password.
     */
    @Override
    public void deleteFacePassword(DeviceResult deviceResult, String password, String nickname) {
        OperateParams params = new OperateParams();
        params.setDeviceid(deviceResult.getDeviceid());
        params.setType(deviceResult.getDevicetype());
        params.setNickname(nickname);
        // The password is sent as given, with no padding.
        params.setPassword(password);
        params.setOperate("deletefacepassword");

        operateModel.operatePassword(deviceResult, params, new ResultCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(Object data) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationDone();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationError(errorMessage);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationError(errorMessage);
                }
            }
        });
    }

    /**
     * Directly deletes an NFC password from the device, without reporting the result.
     *
     * @param deviceResult The device information.
     * @param password The password.
     * @param nickname The nickname associated with the password.
     */
    @Override
    public void deleteNfcPasswordDirect(DeviceResult deviceResult, String password, String nickname) {
        OperateParams params = new OperateParams();
        params.setDeviceid(deviceResult.getDeviceid());
        params.setType(deviceResult.getDevicetype());
        params.setNickname(nickname);
        params.setPassword(password);
        params.setOperate("deletenfcpassworddirect");

        // All four callback methods are empty, so the view gets no report for this delete.
        operateModel.operatePassword(deviceResult, params, new ResultCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure(String errorMessage) {
            }

            @Override
            public void onError(String errorMessage) {
            }
        });
    }

    /**
     * Deletes an ID card password from the device.
     *
     * @param deviceResult The device information.
     * @param password The password.
     * @param nickname The nickname associated with the password.
     */
    @Override
    public void deleteIdPassword(DeviceResult deviceResult, String password, String nickname) {
        OperateParams params = new OperateParams();
        params.setDeviceid(deviceResult.getDeviceid());
        params.setType(deviceResult.getDevicetype());
        params.setNickname(nickname);
        params.setPassword(password);
        params.setOperate("deleteidpassword");

        operateModel.operatePassword(deviceResult, params, new ResultCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(Object data) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationDone();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationError(errorMessage);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationError(errorMessage);
                }
            }
        });
    }

    /**
     * Deletes an NFC password from the device.
     *
     * @param deviceResult The device information.
     * @param password The password.
     * @param nickname The nickname associated with the password.
     */
    @Override
    public void deleteNfcPassword(DeviceResult deviceResult, String password, String nickname) {
        OperateParams params = new OperateParams();
        params.setDeviceid(deviceResult.getDeviceid());
        params.setType(deviceResult.getDevicetype());
        params.setNickname(nickname);
        params.setPassword(password);
        params.setOperate("deletenfcpassword");

        operateModel.operatePassword(deviceResult, params, new ResultCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(Object data) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationDone();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationError(errorMessage);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationError(errorMessage);
                }
            }
        });
    }

    /**
     * Directly deletes a fingerprint password from the device, without reporting the result.
     *
     * @param deviceResult The device information.
     * @param password The password.
     * @param nickname The nickname associated with the password.
     */
    @Override
    public void deleteFingerprintPasswordDirect(DeviceResult deviceResult, String password, String nickname) {
        OperateParams params = new OperateParams();
        params.setDeviceid(deviceResult.getDeviceid());
        params.setType(deviceResult.getDevicetype());
        params.setNickname(nickname);
        params.setPassword(password);
        params.setOperate("deletefingerprintpassworddirect");

        // All four callback methods are empty, so the view gets no report for this delete.
        operateModel.operatePassword(deviceResult, params, new ResultCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure(String errorMessage) {
            }

            @Override
            public void onError(String errorMessage) {
            }
        });
    }

    /**
     * Deletes a digital password from the device.
     *
     * @param deviceResult The device information.
     * @param password The password.
     * @param nickname The nickname associated with the password.
     */
    @Override
    public void deleteDigitalPassword(DeviceResult deviceResult, String password, String nickname) {
        OperateParams params = new OperateParams();
        params.setDeviceid(deviceResult.getDeviceid());
        params.setType(deviceResult.getDevicetype());
        params.setNickname(nickname);
        params.setPassword(password);
        params.setOperate("deletedigitalpassword");

        operateModel.operatePassword(deviceResult, params, new ResultCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(Object data) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationDone();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationError(errorMessage);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationError(errorMessage);
                }
            }
        });
    }

    /**
     * Remotely adds an NFC password to the device; the loop time is always "0".
     *
     * @param deviceResult The device information.
     * @param password The password.
     * @param nickname The nickname associated with the password.
     * @param startTime The start time.
     * @param endTime The end time.
     * @param loopCount Not used.
     * @param repeatCount The times value.
     */
    @Override
    public void remoteAddNfcPassword(DeviceResult deviceResult, String password, String nickname, String startTime, String endTime, String loopCount, String repeatCount) {
        OperateParams params = new OperateParams();
        params.setDeviceid(deviceResult.getDeviceid());
        params.setType(deviceResult.getDevicetype());
        params.setNickname(nickname);
        // The password is sent unpadded, and the loopCount argument has no effect on the request.
        params.setPassword(password);
        params.setStarttime(startTime);
        params.setEndtime(endTime);
        params.setLooptime("0");
        params.setTimes(repeatCount);
        params.setOperate("remoteaddnfcpassword");

        operateModel.operatePassword(deviceResult, params, new ResultCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(Object data) {
                // The type check means a view without OperationStatusListener is skipped silently
                // rather than cast.
                if (isViewAttached() && getView() instanceof PasswordOperations.OperationStatusListener) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationDone();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (isViewAttached() && getView() instanceof PasswordOperations.OperationStatusListener) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationError(errorMessage);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (isViewAttached() && getView() instanceof PasswordOperations.OperationStatusListener) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationError(errorMessage);
                }
            }
        });
    }

    /**
     * Remotely adds a face password to the device.
     *
     * @param deviceResult The device information.
     * @param password The password.
     * @param nickname The name and nickname associated with the password.
     * @param targetType The target type associated with the password.
     * @param loopCount The times value.
     * @param startTime The start time.
     * @param endTime The end time.
     * @param repeatCount The loop time value.
     */
    @Override
    public void remoteAddFacePassword(DeviceResult deviceResult, String password, String nickname, String targetType, String loopCount, String startTime, String endTime, String repeatCount) {
        OperateParams params = new OperateParams();
        params.setDeviceid(deviceResult.getDeviceid());
        params.setType(deviceResult.getDevicetype());
        // The nickname argument fills both the name and the nickname fields, since there is no
        // separate name parameter.
        params.setName(nickname); // Set the name
        params.setNickname(nickname); // Set the nickname
        params.setPassword(password); // Set the password
        params.setTargettype(targetType); // Set the target type
        params.setOperate("remoteaddfacepassword"); // Set the operation type
        params.setStarttime(startTime); // Set the start time
        params.setEndtime(endTime); // Set the end time
        // repeatCount fills looptime and loopCount fills times, matching the argument order of
        // addNfcPassword.
        params.setLooptime(repeatCount); // Set the loop time
        params.setTimes(loopCount); // Set the times

        operateModel.operatePassword(deviceResult, params, new ResultCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(Object data) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationDone();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationError(errorMessage);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationError(errorMessage);
                }
            }
        });
    }

    /**
     * Deletes a fingerprint password from the device.
     *
     * @param deviceResult The device information.
     * @param password The password.
     * @param nickname The nickname associated with the password.
     */
    @Override
    public void deleteFingerprintPassword(DeviceResult deviceResult, String password, String nickname) {
        OperateParams params = new OperateParams();
        params.setDeviceid(deviceResult.getDeviceid());
        params.setType(deviceResult.getDevicetype());
        params.setNickname(nickname);
        // The password is sent as given, with no padding.
        params.setPassword(password);
        params.setOperate("deletefingerprintpassword");

        operateModel.operatePassword(deviceResult, params, new ResultCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(Object data) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationDone();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationError(errorMessage);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (isViewAttached()) {
                    ((PasswordOperations.OperationStatusListener) getView()).onOperationError(errorMessage);
                }
            }
        });
    }
}
