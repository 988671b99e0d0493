/*
 * Keeps one process-wide Bluetooth front end that holds the system adapter, one replaceable binder
 * chosen by device mode, and two listener lists. Callers obtain it through getInstance, which
 * creates it once and swaps the binder when a different mode is asked for, destroying the old
 * binder first. Connection, write and key calls check the adapter and binder, then forward to the
 * binder, which is built with this instance. traverseListener fans a Message out to both lists:
 * posted through HandleUtils for notifyList, and called directly for notifySyncList. Adapter state
 * broadcasts are turned into such Messages.
 */
package com.pelretra.btlib.bluetooth;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.pelretra.btlib.bluetooth.binder.BleAesBinder;
import com.pelretra.btlib.bluetooth.binder.BleBinder;
import com.pelretra.btlib.bluetooth.binder.CMBinder;
import com.pelretra.btlib.bluetooth.binder.SPPBinder;
import com.pelretra.btlib.utils.BluDeviceResult;
import com.pelretra.log.LgUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BluetoothBinder extends BroadcastReceiver implements IBluetoothInterface {
    public static final String TAG = "BluetoothBinder";
    private static volatile BluetoothBinder mInstance;
    /**
     * Stays null when the Bluetooth system service is unavailable; every adapter-based method then
     * returns false or does nothing.
     */
    private BluetoothAdapter adapter;
    /**
     * Listeners notified through a runnable posted to HandleUtils; guarded by this instance's
     * monitor when changed.
     */
    private List<MessageListener> notifyList;
    /**
     * Listeners called on the notifying thread itself; guarded by the same monitor as notifyList.
     */
    private List<MessageListener> notifySyncList;

    private ExecutorService executorService;
    private BluetoothBinderInterface bluetoothBinderInterface;

    public static final int UNKNOW_MODE = 0;
    public static final int SPP_MODE = 1;
    public static final int BLE_MODE = 2;
    public static final int CM_MODE = 3;
    public static final int AES_MODE = 4;

    public void setBluetoothBinderInterface(BluetoothBinderInterface bluetoothBinderInterface) {
        // Tears down the current binder, and cancels any adapter discovery, before the new one
        // replaces it, so two binders are never left running side by side.
        if (this.bluetoothBinderInterface != null)
            onDestroy();
        this.bluetoothBinderInterface = bluetoothBinderInterface;
    }

    private BluetoothBinderInterface getBluetoothBinderInterface() {
        return bluetoothBinderInterface;
    }

    private BluetoothBinder(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager != null) {
            adapter = manager.getAdapter();
        }
        notifyList = new ArrayList<>();
        notifySyncList = new ArrayList<>();

        // Every new instance starts with a BLE binder until getInstance asks for another mode.
        bluetoothBinderInterface = BluetoothFactory.newBLEBinder(context, BluetoothBinder.this);
        executorService = Executors.newCachedThreadPool();
        // Registered on the application context so the receiver is not tied to a short-lived
        // component.
        context.getApplicationContext().registerReceiver(this, makeBluetoothFilters());
    }

    private IntentFilter makeBluetoothFilters() {
        final IntentFilter FILTER = new IntentFilter();
        FILTER.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        FILTER.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        FILTER.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        FILTER.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        return FILTER;
    }

    public synchronized boolean isConnectedDevice(String address) {
        if (TextUtils.isEmpty(address))
            return false;
        if (bluetoothBinderInterface == null)
            return false;
        // isEnable is checked first, so the binder is not asked while the adapter is off.
        return isEnable() && bluetoothBinderInterface.isConnectedDevice(address);
    }

    public static BluetoothBinder getInstance(Context context) {
        // Only an AES model switches the binder here; any other model goes through UNKNOW_MODE,
        // which keeps whatever binder is current.
        if (BluDeviceResult.getDeviceResult() != null) {
            int mode = getDeviceBluetoothMode(BluDeviceResult.getDeviceResult().getDevicemodel());
            if (mode == AES_MODE) {
                return getInstance(context, AES_MODE);
            }
        }
        return getInstance(context, UNKNOW_MODE);
    }
    public static int getDeviceBluetoothMode(String deviceModel) {
        // Prefixes are tested in order and a null or empty model falls through to BLE. Example:
        // "RCWFG18..." gives AES_MODE, "RCNBG1..." gives SPP_MODE, and "XYZ" gives BLE_MODE.
        if (!TextUtils.isEmpty(deviceModel)&&deviceModel.startsWith("RCNBG1")) {
            return SPP_MODE;
        } else if (!TextUtils.isEmpty(deviceModel)&&(deviceModel.startsWith("RCNBG43")
                || deviceModel.startsWith("RCWFG13")
                || deviceModel.startsWith("RCWFG18"))) {
            return AES_MODE;
        } else {
            return BLE_MODE;
        }
    }

    /**
     * 如果当前的绑定器与所需模式不符，则按该模式重新创建绑定器；
     * UNKNOW_MODE 时保持当前绑定器不变。
     */
    public static BluetoothBinder getInstance(Context context, int mode) {
        // Double-checked locking on the volatile field creates the single instance once. The mode
        // check after it runs outside the lock. Example: the current binder is a BleBinder and
        // AES_MODE is requested, so a BleAesBinder is built and the BleBinder is destroyed. If
        // CM_MODE is requested and a CMBinder is already present, nothing changes.
        if (mInstance == null) {
            synchronized (BluetoothBinder.class) {
                if (mInstance == null) {
                    mInstance = new BluetoothBinder(context.getApplicationContext());
                }
            }
        }
        switch (mode) {
            case UNKNOW_MODE:
                break;
            default:
                BluetoothBinderInterface bluetoothBinderInterface = mInstance.getBluetoothBinderInterface();
                // The empty branches are deliberate matches: the binder already fits the mode and
                // is kept. An unlisted mode value always reaches the last branch, and the factory
                // then returns a BLE binder.
                if (bluetoothBinderInterface == null) {
                    mInstance.setBluetoothBinderInterface(BluetoothFactory.newBinder(context, mInstance, mode));
                } else if (bluetoothBinderInterface instanceof BleBinder && mode == BLE_MODE) {
                } else if (bluetoothBinderInterface instanceof SPPBinder && mode == SPP_MODE) {
                } else if (bluetoothBinderInterface instanceof CMBinder && mode == CM_MODE) {
                } else if (bluetoothBinderInterface instanceof BleAesBinder && mode == AES_MODE) {
                } else {
                    mInstance.setBluetoothBinderInterface(BluetoothFactory.newBinder(context, mInstance, mode));
                }
                break;
        }

        return mInstance;
    }

    /**
     * 停止扫描并销毁当前绑定器
     */
    @Override
    public void onDestroy() {
        // Discovery is cancelled before the binder is destroyed. The field keeps pointing at the
        // destroyed binder until setBluetoothBinderInterface replaces it.
        LgUtil.d(TAG, "adapter.isDiscovering()=" + (adapter != null && adapter.isDiscovering()));
        if (adapter != null && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
        if (bluetoothBinderInterface != null) {
            bluetoothBinderInterface.onDestroy();
        } else {
            LgUtil.d(TAG, "bluetoothBinderInterface==null");
        }

    }


    @Override
    public <T extends MessageListener> void addNotifyListener(T n) {
        // Null is ignored and duplicates are skipped, so a listener added twice is notified once.
        if (n != null) {
            synchronized (this) {
                if (!notifyList.contains(n)) {
                    notifyList.add(n);
                }
            }
        }
    }

    @Override
    public <T extends MessageListener> void addSyncNotifyListener(T n) {
        // Same rule as addNotifyListener, applied to the synchronous list.
        if (n != null) {
            synchronized (this) {
                if (!notifySyncList.contains(n)) {
                    notifySyncList.add(n);
                }
            }
        }
    }


    @Override
    public void removeNotifyListener(MessageListener n) {
        if (n != null) {
            synchronized (this) {
                notifyList.remove(n);
            }
        }
    }

    @Override
    public void removeSyncNotifyListener(MessageListener n) {
        if (n != null) {
            synchronized (this) {
                notifySyncList.remove(n);
            }
        }
    }

    /**
     * return whether the bluetooth adapter exists and is enabled
     */

    @Override
    public boolean isEnable() {
        if (adapter != null) {
            return adapter.isEnabled();
        } else {
            return false;
        }
    }

    /**
     * control the bluetooth open or close
     */

    @Override
    public void enableBluetooth(boolean enable) {
        if (adapter == null)
            return;
        if (enable) {
            adapter.enable();
        } else {
            adapter.disable();
        }
    }

    /**
     * start a BLE scan
     */
    @Override
    public boolean startScanner(BluetoothAdapter.LeScanCallback callback) {
        LgUtil.d(TAG, "startScanner:adapter");
        if (adapter != null) {
            // Returns the adapter's own result, so false also covers a scan the adapter refused.
            boolean star = adapter.startLeScan(callback);

            LgUtil.d(TAG, "startScanner:adapter!=null==" + "=" + star);
            return star;
        }
        LgUtil.d(TAG, "startScanner:adapter==null");
        return false;
    }

    @Override
    public boolean stopScanner(BluetoothAdapter.LeScanCallback callback) {
        if (adapter != null) {
            adapter.stopLeScan(callback);
            // Reports true whenever an adapter exists, whether or not a scan was running.
            return true;
        }
        return false;
    }

    @Override
    public boolean connectDevices(String address) {
        // Returns false, without contacting the binder, for an empty address, a missing binder or
        // a disabled adapter.
        if (TextUtils.isEmpty(address)) {
            LgUtil.e(TAG, "connectDevice:address is null");
            return false;
        }
        if (bluetoothBinderInterface == null) {
            LgUtil.e(TAG, "connectDevice:bluetoothBinderInterface is null");
            return false;
        }
        LgUtil.e(TAG, "connectDevice:address=" + address);
        return isEnable() && bluetoothBinderInterface.connectDevice(address);
    }

    @Override
    public void disConnectDevices() {
        if (bluetoothBinderInterface == null)
            return;
        bluetoothBinderInterface.disConnectDevice();
    }

    @Override
    public boolean writeBluetoothData(final byte[] data) {
        // Refuses the write once the executor has been shut down.
        if (executorService == null || executorService.isShutdown() || executorService.isTerminated())
            return false;
        // Off the main thread the write is queued on the cached pool and this method returns
        // before it runs. On the main thread the binder writes inline. Either way, true only means
        // the write was accepted, not that it succeeded.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    bluetoothBinderInterface.writeBluetoothData(data);
                }
            });
        } else {
            bluetoothBinderInterface.writeBluetoothData(data);
        }
        return true;
    }


    @Override
    public void traverseListener(Message notify) {
        Log.d("BluetoothBinder", "走进了这里的 traverseListener() ");
        // notifyList itself, not a copy, is handed to the runnable.
        NotifyRunnable notifyRunnable = new NotifyRunnable();
        notifyRunnable.setListeners(notifyList);
        Log.d("BluetoothBinder", "notifyList : " + notifyList);
        notifyRunnable.setNotify(notify);
        Log.d("BluetoothBinder", "notify : " + notify);
        Log.d("BluetoothBinder", " notifyRunnable " + notifyRunnable);
        HandleUtils.getInstance().post(notifyRunnable);
        Log.d("BluetoothBinder", "=======1=======");
        // The synchronous listeners are called on this thread after the asynchronous post has been
        // queued.
        traverseSyncListener(notify);
        Log.d("BluetoothBinder", "=======2=======");
    }


    // 在当前线程直接通知 notifySyncList 中的监听器，并移除空项
    private void traverseSyncListener(Message notify) {
        Log.d("BluetoothBinder", "traverseSyncListener2: ");
        Log.d("BluetoothBinder", "notify : " + notify);
        Log.d("BluetoothBinder", "========准备进入try : ");
        try {
            Log.d("BluetoothBinder", "======== 进入try : ");
            // The copy is taken under the lock so listeners may add or remove themselves during
            // callbacks without disturbing this loop.
            List<MessageListener> snapshot;
            synchronized (this) {
                snapshot = new ArrayList<>(notifySyncList);
            }
            Iterator<MessageListener> iterator = snapshot.iterator();
            Log.d("BluetoothBinder", "traverseSyncListener  iterator : " + (new Gson().toJson(iterator)));
            Log.d("BluetoothBinder", "========准备进入  while : ");
            Log.d("BluetoothBinder", "此时的判断 iterator.hasNex " + iterator.hasNext());
            while (iterator.hasNext()) {
                Log.d("BluetoothBinder", "======== while : ");
                MessageListener listener = iterator.next();
                Log.d("BluetoothBinder", "======== next : " + listener);
                Log.d("BluetoothBinder", "======== 准备进入 if : ");
                // A null entry found in the snapshot is removed from the live list rather than
                // called.
                if (listener == null) {
                    Log.d("BluetoothBinder", "======== if : ");
                    synchronized (this) {
                        notifySyncList.remove(null);
                    }
                } else {
                    Log.d("BluetoothBinder", "======== else : ");
                    Log.d("BluetoothBinder", "next.onNotify : ");
                    // If a listener throws, the catch below ends this pass, and later listeners in
                    // the snapshot are not called for this message.
                    listener.handleMessage2(notify);
                }
            }

        } catch (Exception e) {
            Log.d("BluetoothBinder", "======== catch : ");
            e.printStackTrace();
        }
    }

    //(promptly 为 true 时把 notifyList 的通知插到消息队列最前，否则按普通方式分发)
    @Override
    public void traverseListener(Message notify, boolean promptly) {
        // With promptly true, only notifyList is notified, ahead of queued work, and the
        // synchronous listeners are not called. With false, both lists are notified as usual.
        if (!promptly)
            traverseListener(notify);
        else if (promptly) {
            NotifyRunnable notifyRunnable = new NotifyRunnable();
            notifyRunnable.setListeners(notifyList);
            notifyRunnable.setNotify(notify);
            HandleUtils.getInstance().postAtFrontOfQueue(notifyRunnable);
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // Only ACTION_STATE_CHANGED is acted on; the other registered actions reach no case and
        // are ignored.
        switch (action) {
            case BluetoothAdapter.ACTION_STATE_CHANGED:                           // 蓝牙状态变化的广播
                // A missing extra reads as 0, which matches none of the four states below and is
                // ignored.
                final int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (blueState) {
                    // Adapter states map to Message.what as follows: off 0, on 1, turning on 2,
                    // turning off 3. Each state gets a freshly obtained Message.
                    case BluetoothAdapter.STATE_OFF:
                        Message offMessage = Message.obtain();
                        offMessage.what = 0;
                        traverseListener(offMessage);
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Message turningOnMessage = Message.obtain();
                        turningOnMessage.what = 2;
                        traverseListener(turningOnMessage);
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Message notify = Message.obtain();
                        notify.what = 1;
                        traverseListener(notify);
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Message turningOffMessage = Message.obtain();
                        turningOffMessage.what = 3;
                        traverseListener(turningOffMessage);
                        break;
                    default:
                        break;
                }
                break;

        }
    }

    public void setKey(String bluKey) {
        // The key is dropped when no binder is present; it is not stored for a later binder.
        if (bluetoothBinderInterface != null)
            bluetoothBinderInterface.setKey(bluKey);
    }
}
