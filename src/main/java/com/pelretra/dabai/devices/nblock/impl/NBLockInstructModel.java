/*
 * Lists, cancels and removes a device's lock instructions through the Retrofit service, choosing
 * the request format by DeviceUtil.isNewFlowModel. For listing, the old flow takes one flat list
 * and the new flow merges several status groups, tagging each entry with its group name. Both
 * listings sort newest first by init time on an RxJava I/O thread and report on the main thread.
 * New-flow removal sends an instruct back together with its group tag, so instructs passed to
 * removeInstruct should come from the matching fetch.
 */
package com.pelretra.dabai.devices.nblock.impl;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.DeleteNBInstructParams;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.InstructData;
import com.pelretra.dabai.bean.result.InstructResult;
import com.pelretra.dabai.bean.result.SuccessResult;
import com.pelretra.dabai.bean.result.UDPInstructData;
import com.pelretra.dabai.devices.nblock.contract.NBLockInstructContract;
import com.pelretra.dabai.network.NetworkErrors;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.dabai.utils.ServerConfig;
import com.pelretra.dabai.utils.UserPrefs;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NBLockInstructModel implements NBLockInstructContract.Model {

    /**
     * Old-flow listing sorts the server's data list in place and returns it; a null list makes the
     * sort throw, and that error arrives through onError.
     */
    private void fetchInstructs(DeviceResult device, final ResultCallback<List<InstructResult>> callback) {
        RetrofitClient.getLongTimeoutService()
                .getNbInstructData(ServerConfig.getServerRoot(), UserPrefs.getLoginTokenWithType(), device.getDeviceid())
                .map(new Function<InstructData, List<InstructResult>>() {
                    @Override
                    public List<InstructResult> apply(InstructData instructData) throws Exception {
                        ArrayList<InstructResult> data = instructData.getData();
                        Collections.sort(data, new Comparator<InstructResult>() {
                            @Override
                            public int compare(InstructResult o1, InstructResult o2) {
                                // A null on either side returns 0, so null entries do not throw,
                                // but their position among the others is not ordered by time.
                                if (o1 == null || o2 == null) {
                                    return 0;
                                }
                                // 指令创建时间，逆序
                                long t1 = o1.getInitTime();
                                long t2 = o2.getInitTime();

                                if (t1 == t2) {
                                    return 0;
                                } else if (t1 > t2) {
                                    // Returning -1 when t1 is larger puts later init times first;
                                    // for example, times 100, 300 and 200 come out as 300, 200,
                                    // 100.
                                    return -1;
                                } else if (t1 < t2) {
                                    return 1;
                                }
                                return 0;
                            }
                        });
                        return data;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<InstructResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<InstructResult> value) {
                        // With no callback the result is dropped; otherwise success is followed by
                        // onComplete.
                        if (callback == null) {
                            return;
                        }
                        if (value == null) {
                            callback.onFailure("数据为空");
                            return;
                        }
                        callback.onSuccess(value);
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback == null) {
                            return;
                        }
                        // Errors are turned into a message string by NetworkErrors before they are
                        // passed on, and onComplete follows.
                        callback.onError(NetworkErrors.getErrorMessage(e));
                        callback.onComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * New-flow listing queries the UDP instruct endpoint for the device, then flattens the grouped
     * response into one tagged list.
     */
    private void fetchUdpInstructs(DeviceResult device, final ResultCallback<List<InstructResult>> callback) {
        RetrofitClient.getLongTimeoutService()
                .queryUdpInstruct(ServerConfig.getServerRoot(), UserPrefs.getLoginTokenWithType(),
                        device.getDeviceid(), "1", null, null)
                .map(new Function<UDPInstructData, List<InstructResult>>() {
                    @Override
                    public List<InstructResult> apply(UDPInstructData instructData) throws Exception {
                        ArrayList<InstructResult> total = new ArrayList<>();
                        UDPInstructData.UDPInstructBean data = instructData.getData();
                        // A response without data yields an empty list, which onNext reports as a
                        // success.
                        if (data == null) {
                            return total;
                        }
                        // The pending instruct is a single entry and goes into the list first; its
                        // id is then used to drop a duplicate from the done group.
                        InstructResult last = data.getPending();
                        if (last != null) {
                            last.setList("pending");
                            total.add(last);
                        }
                        List<InstructResult> done = data.getDone();
                        if (done != null) {
                            for (InstructResult r : done) {
                                // Only the done group is checked against pending: an entry with
                                // the same id is skipped so it is listed once, as pending. Ids are
                                // compared with equals, so the pending entry's id must not be
                                // null.
                                if (last == null || !last.getId().equals(r.getId())) {
                                    r.setList("done");
                                    total.add(r);
                                }
                            }
                        }
                        List<InstructResult> timeout = data.getTimeout();
                        if (timeout != null) {
                            for (InstructResult r : timeout) {
                                r.setList("timeout");
                                total.add(r);
                            }
                        }
                        // The group from getFailed is tagged "failed"; these tags are what
                        // resendInstruct later sends back to the server.
                        List<InstructResult> canceled = data.getFailed();
                        if (canceled != null) {
                            for (InstructResult r : canceled) {
                                r.setList("failed");
                                total.add(r);
                            }
                        }
                        List<InstructResult> waiting = data.getWaiting();
                        if (waiting != null) {
                            for (InstructResult r : waiting) {
                                r.setList("waiting");
                                total.add(r);
                            }
                        }
                        // Collections.sort is stable, so entries with equal init times keep the
                        // build order pending, done, timeout, failed, waiting. For example, a
                        // waiting entry at 500 moves ahead of a pending one at 400, while a
                        // pending and a done entry both at 400 stay in that order.
                        Collections.sort(total, new Comparator<InstructResult>() {
                            @Override
                            public int compare(InstructResult o1, InstructResult o2) {
                                if (o1 == null || o2 == null) {
                                    return 0;
                                }
                                // 指令创建时间，逆序
                                long t1 = o1.getInitTime();
                                long t2 = o2.getInitTime();
                                if (t1 == t2) {
                                    return 0;
                                } else if (t1 > t2) {
                                    return -1;
                                } else if (t1 < t2) {
                                    return 1;
                                }
                                return 0;
                            }
                        });
                        return total;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<InstructResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<InstructResult> value) {
                        if (callback == null) {
                            return;
                        }
                        if (value == null) {
                            callback.onFailure("数据为空");
                            return;
                        }
                        callback.onSuccess(value);
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback == null) {
                            return;
                        }
                        callback.onError(NetworkErrors.getErrorMessage(e));
                        callback.onComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    
    @Override
    public void fetchInstructList(DeviceResult device, ResultCallback callback) {
        // The raw ResultCallback is passed to methods that deliver a List<InstructResult> on
        // success, so the caller's callback must accept that type.
        if (DeviceUtil.isNewFlowModel(device)){
            fetchUdpInstructs(device, callback);
        } else {
            fetchInstructs(device, callback);
        }
    }

    @Override
    public void cancelInstruct(DeviceResult device, InstructResult instruct, final ResultCallback callback) {
        RetrofitClient.getLongTimeoutService()
                .cancelInstruct(ServerConfig.getServerRoot(), UserPrefs.getLoginTokenWithType(),
                        instruct.getId())
                .enqueue(new Callback<SuccessResult>() {
                    @Override
                    public void onResponse(Call<SuccessResult> call, Response<SuccessResult> response) {
                        // A response that is not successful is reported through onFailure, and
                        // onComplete is not called on any path.
                        if (response.isSuccessful()) {
                            if (callback != null) {
                                // Success passes the fixed string "成功" rather than anything from
                                // the response body.
                                callback.onSuccess("成功");
                            }
                        } else if (callback != null) {
                            callback.onFailure(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<SuccessResult> call, Throwable t) {
                        if (callback != null) {
                            // Transport failures reach onError with the message NetworkErrors
                            // derives from the throwable.
                            callback.onError(NetworkErrors.getErrorMessage(t));
                        }
                    }
                });
    }

    /**
     * Old-flow removal deletes by id and sends empty params (Retrofit refuses a null body).
     */
    private void deleteInstruct(InstructResult instruct, final ResultCallback callback) {
        // Outcomes are reported as in cancelInstruct: "成功" on a 2xx status, otherwise the HTTP
        // status message or NetworkErrors' message.
        RetrofitClient.getLongTimeoutService()
                .deleteNbInstruct(ServerConfig.getServerRoot(), UserPrefs.getLoginTokenWithType(),
                        instruct.getId(), new DeleteNBInstructParams())
                .enqueue(new Callback<SuccessResult>() {
                    @Override
                    public void onResponse(Call<SuccessResult> call, Response<SuccessResult> response) {
                        if (response.isSuccessful()) {
                            if (callback != null) {
                                callback.onSuccess("成功");
                            }
                        } else if (callback != null) {
                            callback.onFailure(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<SuccessResult> call, Throwable t) {
                        if (callback != null) {
                            callback.onError(NetworkErrors.getErrorMessage(t));
                        }
                    }
                });
    }

    /**
     * New-flow removal calls the service's deleteInstruct with the device id, the whole instruct
     * as the body and the group tag from getList, which fetchUdpInstructs sets; an instruct that
     * came from elsewhere carries whatever list value it was given.
     */
    private void resendInstruct(DeviceResult device, InstructResult instruct, final ResultCallback callback) {
        RetrofitClient.getLongTimeoutService()
                .deleteInstruct(ServerConfig.getServerRoot(), UserPrefs.getLoginTokenWithType(),
                        device.getDeviceid(), instruct, instruct.getList())
                .enqueue(new Callback<SuccessResult>() {
                    @Override
                    public void onResponse(Call<SuccessResult> call, Response<SuccessResult> response) {
                        // Only a 2xx status counts as success; other statuses report
                        // response.message(), the HTTP status text, not the error body.
                        if (response.isSuccessful()) {
                            if (callback != null) {
                                callback.onSuccess("成功");
                            }
                        } else if (callback != null) {
                            callback.onFailure(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<SuccessResult> call, Throwable t) {
                        if (callback != null) {
                            callback.onError(NetworkErrors.getErrorMessage(t));
                        }
                    }
                });
    }


    @Override
    public void removeInstruct(DeviceResult device, InstructResult instruct, ResultCallback callback) {
        // Uses the same flow test as fetchInstructList, so a new-flow device removes through
        // resendInstruct with the group tag, while an old-flow device deletes by id alone.
        if (DeviceUtil.isNewFlowModel(device)){
            resendInstruct(device, instruct, callback);
        } else {
            deleteInstruct(instruct, callback);
        }
    }
}
