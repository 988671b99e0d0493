/*
 * Fetches a map from room id to voice data for one device, turns each entry into a VoiceResult,
 * and delivers the list to the callback on the main thread. Non-empty data is treated as a hex
 * string, decoded to bytes and written to the app cache as an mp3 file whose path is recorded;
 * empty data yields an entry with only the room id. Decoding and file writing run on an IO thread
 * inside map, and any exception there or in the request ends the stream through onError.
 */
package com.pelretra.dabai.devices.gate.remote;

import android.text.TextUtils;

import com.pelretra.btlib.bluetooth.BlueDataUtils;
import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.VoiceResult;
import com.pelretra.dabai.devices.gate.contract.VoiceListContracts;
import com.pelretra.dabai.network.NetworkErrors;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.utils.FileUtil;
import com.pelretra.utils.StorageUtils;

import common.util.log.Logger;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class VoiceListRemoteImpl implements VoiceListContracts.VoiceListRemote {

    @Override
    public void loadVoices(DeviceResult deviceResult,  ResultCallback<ArrayList<VoiceResult>> callback) {
        // The endpoint is queried by device id and device type with the stored login token; the
        // reply is a map keyed by room id.
        RetrofitClient.getApiService().getVoiceData(
                        UserPrefs.getLoginTokenWithType(), deviceResult.getDeviceid(), deviceResult.getDevicetype())
                .map(new Function<HashMap<String, String>,  ArrayList<VoiceResult>>() {

                    @Override
                    public  ArrayList<VoiceResult> apply(HashMap<String, String> roomVoiceMap) throws Exception {
                        ArrayList<VoiceResult> voiceResults = new ArrayList<>();
                        // The list follows HashMap key order, which is unspecified, so callers
                        // must not rely on room order.
                        for(String roomId:roomVoiceMap.keySet()){
                            String dataStr = roomVoiceMap.get(roomId);
                            // Null or empty data means the room has no voice; the entry gets no
                            // path, so the room still appears in the list.
                            if(TextUtils.isEmpty(dataStr)){
                                VoiceResult voiceResult = new VoiceResult();
                                voiceResult.setRoomId(roomId);
                                voiceResults.add(voiceResult);
                            }else{
                                //保存到本地生成文件 并且返回文件路径
                                String cacheDir = StorageUtils.getCacheDirPath(VApplication.getAppContext());
                                // For device id D1 and room 3 the name is D1_3.mp3, so a later
                                // load for the same room reuses and overwrites this name.
                                String fileName = deviceResult.getDeviceid() + "_" + roomId + ".mp3";
                                String fullFilePath = cacheDir + fileName;
                                //如果file路径下有文件
                                File existingFile = new File(fullFilePath);
                                if (existingFile.exists()) {
                                    // Removing the old file first makes the exists check below
                                    // reflect this write rather than a file left by an earlier
                                    // load.
                                    existingFile.delete(); // 删除已存在的文件
                                }
                                //解码声音数据并直接保存
                                byte[] voiceByte = BlueDataUtils.HexStringToBytes(dataStr);
                                FileUtil.writeBytesToFile(voiceByte, cacheDir, fileName);
                                File file = new File(fullFilePath);
                                // If the write did not produce a file, the room is still listed
                                // but with a null path.
                                if (file.exists()) {
                                    Logger.log("test","文件已保存" + file.length());
                                    VoiceResult voiceResult = new VoiceResult();
                                    voiceResult.setRoomId(roomId);
                                    voiceResult.setVoicePath(fullFilePath);
                                    voiceResults.add(voiceResult);
                                }else{
                                    Logger.log("test","文件保存失败" + file.length());
                                    VoiceResult voiceResult = new VoiceResult();
                                    voiceResult.setRoomId(roomId);
                                    voiceResult.setVoicePath(null);
                                    voiceResults.add(voiceResult);
                                }
                            }
                        }

                        return voiceResults;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<VoiceResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext( ArrayList<VoiceResult> voicePaths) {
                        // A null callback is allowed; the results are then dropped.
                        if (callback != null) {
                            callback.onSuccess(voicePaths);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            // Exceptions from the request and from decoding or writing inside map
                            // all arrive here, converted to a message.
                            callback.onError(NetworkErrors.getErrorMessage(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
    }

}
