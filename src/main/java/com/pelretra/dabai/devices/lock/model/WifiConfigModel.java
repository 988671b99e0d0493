/*
 * Puts a Wi-Fi module on the network and learns its device id. scanDevices starts an AsyncTask
 * that runs an EsptouchTask with the network's SSID, BSSID and password. On success, onPostExecute
 * starts one UDP sender thread per reported address, up to five. Each sender repeatedly sends a
 * prefix plus the username to port 1025 and waits up to 3 seconds for a reply. A reply that starts
 * with "hscloud" and has a fifth "*" field ends all senders with success, and every result reaches
 * the callback through a main-thread handler.
 */
package com.pelretra.dabai.devices.lock.model;

import common.util.log.Logger;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.ScanDeviceParams;
import com.pelretra.dabai.devices.contract.ScanDeviceContract;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.esptouch.EspWifiAdminSimple;
import com.pelretra.esptouch.EsptouchTask;
import com.pelretra.esptouch.IEsptouchResult;
import com.pelretra.esptouch.IEsptouchTask;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.List;

/**
 * wifi配网-iot module
 */
public class WifiConfigModel implements ScanDeviceContract.ScanPresenter {
    private static final String TAG = "ScanNBSmokeModel";
    private static final int UDP_PORT = 1025;
    private static final String MODULE_PREFIX = "com.huazhicloud wifi module?";

    private Context appContext;
    private ResultCallback callback;
    private IEsptouchTask esptouchTask;
    private SmartConfigTask smartConfigTask;
    private EspWifiAdminSimple wifiAdmin;
    private UdpSendThread udpThread;
    /**
     * Set by whichever sender opened a socket last; stopScan closes it so that a waiting receive
     * ends.
     */
    private DatagramSocket udpSocket;
    /**
     * Posts results to the main thread; stopScan removes any result still queued.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Shared stop flag for all sender threads; success, the third pass or stopScan ends every
     * loop. Each scanDevices call sets it back to false.
     */
    private boolean finished = false;

    @Override
    public void scanDevices(ScanDeviceParams params, Context context, ResultCallback callback) {
        this.callback = callback;
        finished = false;
        appContext = context.getApplicationContext();
        wifiAdmin = new EspWifiAdminSimple(context);
        // An AsyncTask can be executed only once. A new task is created after stopScan has
        // cleared a running one or after the previous task has finished.
        if (smartConfigTask == null || smartConfigTask.getStatus() == AsyncTask.Status.FINISHED) {
            smartConfigTask = new SmartConfigTask();
        }
        // doInBackground reads index 0 as the SSID, 1 as the BSSID and 2 as the password. A task
        // that is still running is kept by the check above, and AsyncTask throws
        // IllegalStateException when it is executed again, so a new scan needs stopScan or a
        // finished task first.
        smartConfigTask.execute(params.getApSsid(), params.getApBssid(), params.getApPassword());
    }

    @Override
    public void setScanListener(ScanDeviceContract.ScanListener listener) {
    }

    /**
     * 开启UDP发送消息线程
     *
     * @param ipAdress
     */
    private void startUdpThread(String ipAdress) {
        // The message is MODULE_PREFIX followed by the username; the thread is a daemon so it does
        // not keep the process alive.
        udpThread = new UdpSendThread(ipAdress, MODULE_PREFIX + UserPrefs.getUsername());
        udpThread.setDaemon(true);
        udpThread.start();
    }

    @Override
    public void stopScan() {
        finished = true;
        if (smartConfigTask != null && smartConfigTask.getStatus() == AsyncTask.Status.RUNNING) {
            // Only a running task is cancelled; it is then dropped so the next scanDevices builds
            // a new one.
            smartConfigTask.cancel(true);
            smartConfigTask = null;
        }
        if (udpThread != null && udpThread.isAlive()) {
            // The interrupt cuts short the 200 ms sleep; closing the socket below makes a waiting
            // receive throw, so the loop reaches the finished check.
            udpThread.interrupt();
            udpThread = null;
        }
        if (udpSocket != null && !udpSocket.isClosed()) {
            udpSocket.close();
        }
        if (esptouchTask != null) {
            esptouchTask.interrupt();
        }
        // Drops results that were posted but not yet delivered, so no callback runs after
        // stopScan.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 通知配网结果
     *
     * @param result
     */
    private void dispatchResult(final boolean isSuccess, final Object result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Success passes the object, here a device id string; failure casts it to the
                // error text. onComplete follows either one.
                if (callback == null) {
                    return;
                }
                if (isSuccess) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure((String) result);
                }
                callback.onComplete();
            }
        });

    }

    /**
     * 异步线程：回调参数
     */
    @SuppressLint("StaticFieldLeak")
    private class SmartConfigTask extends AsyncTask<String, Void, List<IEsptouchResult>> {
        private final Object lock = new Object();

        @Override
        protected List<IEsptouchResult> doInBackground(String... strings) {
            synchronized (lock) {
                String apSsid = wifiAdmin.getWifiConnectedSsidAscii(strings[0]);
                String apBssid = strings[1];
                String apPassword = strings[2];
                // Stored in the outer field before it runs so that stopScan can interrupt it.
                esptouchTask = new EsptouchTask(apSsid, apBssid, apPassword, appContext.getApplicationContext());
                Logger.info(TAG, "doInBackground:smartConfig");
                return esptouchTask.executeForResults(1);
            }
        }

        @Override
        protected void onPreExecute() {
            Logger.info(TAG, "restart smartConfig");
        }

        /**
         * 处理与结果相关UI
         *
         * @param results
         */
        @Override
        protected void onPostExecute(List<IEsptouchResult> results) {
            // Only the first result decides the outcome; a cancelled first result ends the task
            // with no callback.
            IEsptouchResult result = results.get(0);
            if (result.isCancelled()) {
                Logger.info(TAG, "end smartConfig");
                return;
            }
            if (result.isSuc()) {//配网成功
                // Success is not reported here; the callback comes later from a sender thread.
                int count = 0;
                for (IEsptouchResult resultInList : results) {
                    String ipAdress = resultInList.getInetAddress().getHostAddress();
                    Logger.info(TAG, "smartConfig ipAdress:" + ipAdress);
                    startUdpThread(ipAdress);//开启UDP线程发送消息
                    count++;
                    //配网时最多处理5个设备IP
                    if (count >= 5) {
                        break;
                    }
                }
            } else {//配网失败
                dispatchResult(false, "未匹配到设备");
                Logger.info(TAG, "smartConfig fail");
            }
            Logger.info(TAG, "end smartConfig");
        }
    }

    public class UdpSendThread extends Thread {
        String host;
        String message;
        /**
         * Counts every pass of the loop, whether or not it failed; see the finally block.
         */
        int retryCount;

        private UdpSendThread(String host, String message) {
            this.host = host;
            this.message = message;
        }

        @Override
        public void run() {
            // Each pass opens a new socket, sends once and waits for one reply.
            while (!finished) {
                try {
                    byte[] data = message.getBytes();
                    udpSocket = new DatagramSocket();
                    InetAddress address = InetAddress.getByName(host);
                    DatagramPacket packet = new DatagramPacket(data, data.length, address, UDP_PORT);
                    //发送信息
                    udpSocket.send(packet);
                    Logger.info(TAG, "send udp data" + message);
                    //接受消息
                    packet.setData(new byte[256]);
                    // Waits at most 3000 ms. A timeout is caught by the IOException branch below,
                    // and the pass still counts toward the limit.
                    udpSocket.setSoTimeout(3000);
                    udpSocket.receive(packet);
                    String recData = new String(packet.getData(), 0, packet.getLength(), "UTF-8");
                    // Replies that do not start with "hscloud" are ignored and the loop goes on.
                    // For example, "hscloud*a*b*c*ID" splits into five fields, so feature[4],
                    // "ID", is sent as the device id. A reply with fewer fields reports failure
                    // and the sending continues.
                    if (!TextUtils.isEmpty(recData) && recData.startsWith("hscloud")) {
                        Logger.info(TAG, "recive udp data: " + recData.trim());
                        String[] feature = recData.split("\\*");
                        if (feature.length > 4) {
                            String devicedId = feature[4];
                            dispatchResult(true, devicedId);
                            finished = true;
                        } else {
                            dispatchResult(false, "配置失败");
                        }
                    }
                    Thread.sleep(200);
                } catch (SocketException e) {
                    e.printStackTrace();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    //第3次尝试后通知失败并结束发送消息
                    retryCount++;
                    // Three passes that each time out give retryCount 1, 2 and 3, and the third
                    // reports "配置失败" and stops. A success on the first or second pass sets
                    // finished first, so no failure follows.
                    if (retryCount == 3 && !finished) {
                        dispatchResult(false, "配置失败");
                        finished = true;
                    }
                    if (udpSocket != null && !udpSocket.isClosed()) {
                        udpSocket.close();
                    }
                }
            }
        }
    }
}
