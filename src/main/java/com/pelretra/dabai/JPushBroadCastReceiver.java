/*
 * Receives JPush broadcasts and acts on them. The action string is first turned into a small code,
 * and a second switch on that code logs registration, custom messages, rich-push callbacks and
 * connection changes, stores the registration id, and handles notifications. A received
 * notification raises a dialog through the static BaseViewListener.listener. An opened
 * notification has its JSON extras parsed and the named device looked up in the local database,
 * and its type decides whether to show a dialog, go to a home screen, open device details or start
 * the doorbell screen. Everything runs inside one try block, so any exception is logged and the
 * broadcast is otherwise dropped.
 */
package com.pelretra.dabai;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.pelretra.dabai.base.mvp.BaseViewListener;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.database.DeviceResultDao;
import com.pelretra.dabai.doorbell.DoorbellActivity;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.dabai.utils.IntentUtils;
import com.pelretra.log.LgUtil;

import org.json.JSONObject;

// 自定义接收器
public class JPushBroadCastReceiver extends BroadcastReceiver {
    public static final String TAG = "JPushBroadCastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String memo = null;
        try {
            Bundle bundle = intent.getExtras();
            int ret;
            // A switch on a String calls methods on it, so a null action throws
            // NullPointerException, which the outer catch logs.
            switch (intent.getAction()) {
                case "cn.jpush.android.intent.REGISTRATION": // 接收到推送下来的注册ID
                    ret = 0;
                    break;
                case "cn.jpush.android.intent.MESSAGE_RECEIVED": // 接收到推送下来的自定义消息
                    ret = 1;
                    break;
                case "cn.jpush.android.intent.NOTIFICATION_RECEIVED": // 接收到推送下来的通知
                    ret = 2;
                    break;
                case "cn.jpush.android.intent.NOTIFICATION_OPENED": // 用户点击打开了通知
                    ret = 3;
                    break;
                case "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK":
                    ret = 4;
                    break;
                case "cn.jpush.android.intent.CONNECTION": // 接收到极光的连接状态
                    ret = 5;
                    break;
                default:
                    ret = -1;
                    break;
            }
            // Each code stands for exactly one action above; -1 goes to the default branch and is
            // only logged.
            switch (ret) {
                case 0:
                    // 注册ID
                    if (bundle != null) {
                        memo = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                        // Stores the id in the Parameter singleton for later readers; if there are
                        // no extras, memo stays null and only the log line runs.
                        Parameter.getInstance().setRegId(memo);
                    }
                    LgUtil.i(TAG, "接收Registration Id : " + memo);
                    break;
                case 1:
                    // 自定义消息
                    if (bundle != null) {
                        memo = bundle.getString("cn.jpush.android.MESSAGE");
                        LgUtil.i(TAG, "接收到推送下来的自定义消息: " + memo);
                    }
                    break;
                case 2:
                    // 接收到推送下来的通知
                    LgUtil.i(TAG, "接收到推送下来的通知");
                    // These defaults stay in place when the bundle is null, so the log lines below
                    // still print.
                    int notifactionId = 0;
                    String message = null;
                    if (bundle != null) {
                        notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                        message = bundle.getString("cn.jpush.android.MESSAGE");
                    }
                    LgUtil.i(TAG, "接收到推送下来的通知的ID: " + notifactionId + "消息:" + message);
                    LgUtil.i(TAG, "接收到推送下来的通知的String: " + (bundle != null ? bundle.getString("cn.jpush.android.EXTRA") : null));
                    // Both branches show the same dialog when a listener is registered, and only
                    // the background branch also navigates through goJPushHome; with no listener,
                    // neither branch does anything.
                    if (VApplication.isAppForeground()) {
                        if (BaseViewListener.listener != null) {
                            BaseViewListener.listener.showJPshDialog("收到一条门锁消息通知", "消息通知");
                        }
                    } else {
                        if (BaseViewListener.listener != null) {
                            BaseViewListener.listener.showJPshDialog("收到一条门锁消息通知", "消息通知");
                            IntentUtils.goJPushHome(context, "conten");
                        }
                    }
                    break;
                case 3:
                    // 用户点击打开了通知
                    LgUtil.i(TAG, "用户点击打开了通知");

                    String conten = "";
                    String phone = "";
                    if (bundle != null) {
                        String extras = bundle.getString("cn.jpush.android.EXTRA");
                        // Missing extras are replaced by an empty object so optString falls back
                        // to its defaults; an empty extras string is not replaced, so the
                        // JSONObject constructor throws and control goes to the outer catch.
                        JSONObject json = new JSONObject(extras != null ? extras : "{}");
                        String mytype = json.optString("type");
                        // optString returns "" for a missing key, so mytype is never null and the
                        // equals calls below cannot throw.
                        String deviceid = json.optString("deviceid", "");
                        // content and phone are read only when extras are non-empty; otherwise
                        // they stay "".
                        if (extras != null && !extras.equals("")) {
                            conten = json.optString("content");
                            phone = json.optString("phone");
                        }
                        // unique() returns null when no device row has this id, which leads to the
                        // early-return branch below; more than one match makes unique() throw.
                        DeviceResult deviceResult = GuardDaoManager.getInstance().getDaoSession().getDeviceResultDao().queryBuilder().where(DeviceResultDao.Properties.Deviceid.eq(deviceid)).unique();
                        LgUtil.i(TAG, "用户点击打开了通知：" + "-：" + conten + "：type():" + mytype);
                        if (deviceResult == null) {
                            LgUtil.i(TAG, "用户点击打开了通知：" + "deviceResult==null：");
                            // For an unknown device, only type "10" shows the message dialog and
                            // any other type goes to the home screen; the return skips the type
                            // switch below.
                            if (conten != null && mytype.equals("10")) {
                                if (VApplication.isAppForeground()) {
                                    if (BaseViewListener.listener != null) {
                                        BaseViewListener.listener.showJPshDialog(conten, phone);
                                    }
                                } else {
                                    if (BaseViewListener.listener != null) {
                                        BaseViewListener.listener.showJPshDialog(conten, phone);
                                        IntentUtils.goJPushHome(context, conten);
                                    }
                                }
                            } else {
                                IntentUtils.goHome(context);
                            }
                            return;
                        }

                        // For a known device, type "10" shows the dialog as above, "1" to "3" go
                        // home, "4", "6" and "7" open device details, "5" opens the doorbell
                        // screen, and any other type goes to goJPushHome with the content.
                        switch (mytype) {
                            case "10":
                                if (conten != null) {
                                    if (VApplication.isAppForeground()) {
                                        if (BaseViewListener.listener != null) {
                                            BaseViewListener.listener.showJPshDialog(conten, phone);
                                        }
                                    } else {
                                        if (BaseViewListener.listener != null) {
                                            BaseViewListener.listener.showJPshDialog(conten, phone);
                                            IntentUtils.goJPushHome(context, conten);
                                        }
                                    }
                                }
                                break;
                            case "1":
                                IntentUtils.goHome(context);
                                break;
                            case "2":
                                IntentUtils.goHome(context);
                                break;
                            case "3":
                                IntentUtils.goHome(context);
                                break;
                            case "4":
                                DeviceUtil.openDeviceDetails(context, deviceResult);
                                break;
                            case "5":
                                Intent intent1 = new Intent(context, DoorbellActivity.class);
                                LgUtil.i(TAG, "deviceResult ：" + new Gson().toJson(deviceResult));
                                // The whole device record is passed under the "extra_data" key.
                                intent1.putExtra("extra_data", deviceResult);
                                // A receiver's context is not an Activity, so starting an activity
                                // from it requires FLAG_ACTIVITY_NEW_TASK.
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent1);
                                break;
                            case "6":
                                DeviceUtil.openDeviceDetails(context, deviceResult);
                                break;
                            case "7":
                                DeviceUtil.openDeviceDetails(context, deviceResult);
                                break;
                            default:
                                IntentUtils.goJPushHome(context, conten);
                                break;
                        }
                    }

                    break;
                case 4:
                    if (bundle != null) {
                        memo = "用户收到到RICH PUSH CALLBACK: ";
                        LgUtil.i(TAG, memo + bundle.getString("cn.jpush.android.EXTRA"));
                    }
                    break;
                case 5:
                    // Reads false when the extra is missing.
                    boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                    LgUtil.w(TAG, intent.getAction() + "极光连接状态:connected state change to " + connected);
                    break;
                default:
                    // 处理极光其他intent
                    LgUtil.i(TAG, "Unhandled intent - " + intent.getAction());
            }


        } catch (Exception e) {
            // Catches everything thrown above, including JSON and database errors, and logs only
            // the message.
            LgUtil.e(TAG, "其他异常:" + e.getMessage());
        }

    }


}
