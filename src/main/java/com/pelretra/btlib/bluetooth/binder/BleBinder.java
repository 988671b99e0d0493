/*
 * Drives one Bluetooth Low Energy link to a device found by name or MAC, and reports every outcome
 * to an IBluetoothInterface listener as Message codes. A connect request starts a scan; a match in
 * onLeScan opens GATT, and the callbacks then chain service discovery, an MTU request and enabling
 * notifications, most steps guarded by a main-looper Handler timeout that disconnects and reports
 * what=5 if the next callback does not arrive. Outgoing data is queued in sendBuffer and sent in
 * packetSize chunks, one per write callback, with writeReady marking whether a write is in flight.
 * Incoming notification bytes accumulate in receiveBuffer, where frames are found by a two-byte
 * header and a length field and parsed into NBPackageResult objects. GATT callbacks and Handler
 * timeouts run on different threads, so much of the shared state is touched only inside methods
 * synchronized on the instance.
 */
package com.pelretra.btlib.bluetooth.binder;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.pelretra.btlib.bean.btresult.NBPackageResult;
import com.pelretra.btlib.bluetooth.BlueDataUtils;
import com.pelretra.btlib.bluetooth.IBluetoothInterface;
import com.pelretra.btlib.bluetooth.BluetoothBinderInterface;
import com.pelretra.btlib.bluetooth.GattNotifier;
import com.pelretra.btlib.bluetooth.GattUuids;

import common.util.log.Logger;
import app.bluetooth.bytes.ByteConverter;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

/**
 * Ble 通讯实现
 */
@SuppressWarnings("all")
public class BleBinder extends BluetoothGattCallback implements BluetoothBinderInterface, BluetoothAdapter.LeScanCallback {

    private static final String TAG = "BleBinder";


    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private Context context;
    private IBluetoothInterface listener;

    private BluetoothGatt gatt;
    /**
     * Both come from the service found in onServicesDiscovered; writeBluetoothData refuses to send
     * while writeCharacteristic is null.
     */
    private BluetoothGattCharacteristic writeCharacteristic, notifyCharacteristic;

    /**
     * Bytes per write chunk: starts at 20, the payload of the default 23-byte ATT MTU, and becomes
     * mtu - 3 after a successful MTU exchange, so an accepted 517 gives 514.
     */
    private int packetSize = 20;

    /**
     * sendBuffer holds outgoing bytes not yet written; receiveBuffer holds notification bytes
     * until a complete frame can be taken. Both grow on demand.
     */
    private ByteBuf sendBuffer = Unpooled.buffer();
    private ByteBuf receiveBuffer = Unpooled.buffer();
    /**
     * True when no chunk write is awaiting onCharacteristicWrite; while false, writeBluetoothData
     * only appends to sendBuffer and the write callback drains it.
     */
    private volatile boolean writeReady = true;


    private volatile boolean connecting;//连接动作是否生效，是否需要断开
    private volatile boolean scanning;//是否正在扫描

    /**
     * Set by startScan to the name or MAC being looked for; onLeScan and the what=8 check compare
     * it case-insensitively against both a device's name and its address.
     */
    private String targetName;

    /**
     * Set only when the link reaches STATE_CONNECTED and cleared on any teardown;
     * isConnectedDevice relies on it.
     */
    private BluetoothDevice device;

    public BleBinder(Context context, IBluetoothInterface listener) {
        this.context = context;
        // If the system service or its adapter is unavailable, bluetoothAdapter stays null, and
        // connectDevice and isConnectedDevice then return false.
        if (bluetoothManager == null)
            bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null)
            bluetoothAdapter = bluetoothManager.getAdapter();
        this.listener = listener;
    }


    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        Logger.info(TAG, "接收数据:" + BlueDataUtils.bytesToHexString(characteristic.getValue()));
        // A notification may carry part of a frame or several frames; handleReceived reassembles
        // them.
        handleReceived(characteristic.getValue());
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicRead(gatt, characteristic, status);
        // Uses the same what=7 as parsed frames, but obj here is the raw byte array, not an
        // NBPackageResult, and status is not checked.
        Message message = Message.obtain();
        message.what = 7;
        message.obj = characteristic.getValue();
        listener.traverseListener(message);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        // Drives the chunked send: each successful write pulls the next chunk from sendBuffer, so
        // a 50-byte message with packetSize 20 goes out as 20, 20 and 10 bytes over three
        // callbacks before what=8 reports completion.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            byte[] nextChunk = nextChunk();
            if (nextChunk != null) {
                writeReady = false;
                characteristic.setValue(nextChunk);
                this.gatt.writeCharacteristic(characteristic);

            } else {
                writeReady = true;
                Message message = Message.obtain();
                message.what = 8;
                listener.traverseListener(message);
            }
        } else if (status == BluetoothGatt.GATT_FAILURE) {
            Logger.error(TAG, "sendData: fail: " + BlueDataUtils.bytesToHexString(characteristic.getValue()));
        } else if (status == BluetoothGatt.GATT_WRITE_NOT_PERMITTED) {
            Logger.error(TAG, "sendData: not permission: " + characteristic.getUuid().toString());
        }
    }

    @Override
    public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        // Any state change cancels the 5 s connect timeout armed in connectGatt.
        handler.removeMessages(7);
        synchronized (this) {
            Logger.info(TAG, "onConnectionStateChange: newState:" + newState + "; status:" + status + "    " + (newState == BluetoothProfile.STATE_CONNECTED ? "连接成功" : "连接失败:"));
            // Keeps the callback's gatt in the field because refreshCache and the disconnect
            // teardown below work on this.gatt.
            this.gatt = gatt;

            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                //蓝牙从连接到断开，结束连接状态
                connecting = false;
                //note 设备主动断开时，会同时返回断开状态和status=8，app主动断开会返回断开状态，status=0，
                switch (status) {

                    case 0:
                        Logger.error(TAG, "onConnectionStateChange: APP 主动断开");
                        break;
                    case 133:
                        Logger.error(TAG, "onConnectionStateChange:  连接不到设备 ");
                        break;
                    case 8:
                        Logger.error(TAG, "onConnectionStateChange:  设备主动断开 ");
                        break;
                    case 22:
                        Logger.error(TAG, "onConnectionStateChange:  gatt close ");
                        break;
                }
                // refreshCache must run before close while this.gatt still holds the handle;
                // clearing device afterwards makes isConnectedDevice report false.
                refreshCache();
                gatt.close();
                this.gatt = null;
                this.device = null;

                Logger.error(TAG, "onConnectionStateChange:  释放资源 ");
                //断开连接
                Message message = Message.obtain();
                message.what = 5;
                listener.traverseListener(message);
            } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                //蓝牙连接成功
                this.connecting = false;
                // Recorded here so isConnectedDevice can match the connected device by address or
                // name.
                this.device = gatt.getDevice();
                //获取服务
                boolean discovered = gatt.discoverServices();
                if (discovered) {
                    Logger.info(TAG, "onConnectionStateChange: 开始发现服务...");
                    // discoverServices only starts discovery; onServicesDiscovered must cancel
                    // this what=1 timer within 5 s or the handler disconnects.
                    handler.sendEmptyMessageDelayed(1, 5000);
                } else {
                    Logger.error(TAG, "onConnectionStateChange: 发现服务失败");
                    // onDestroy tears down gatt, buffers and all pending timers before the failure
                    // is reported.
                    onDestroy();
                    Message message = Message.obtain();
                    message.what = 5;
                    listener.traverseListener(message);
                }
            }
        }

    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);

        // Cancels the 5 s what=3 timer armed when notifications were requested.
        handler.removeMessages(3);
        Logger.info(TAG, "onDescriptorWrite:status:" + (status == BluetoothGatt.GATT_SUCCESS));
        // Without notifications the link is of no use, so a failed write disconnects and reports
        // what=5 instead of what=4.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            disConnectDevice();
            Message failMessage = Message.obtain();
            failMessage.what = 5;
            listener.traverseListener(failMessage);
            return;
        }
        // what=4 marks the end of the connect sequence; the link is now ready for
        // writeBluetoothData.
        Message message = Message.obtain();
        message.what = 4;
        listener.traverseListener(message);
    }

    /**
     * 释放｜解绑｜销毁
     */
    @Override
    public synchronized void onDestroy() {
        // Resetting writeReady and both buffers drops any half-sent message and partial frame so
        // the next session starts empty.
        writeReady = true;
        sendBuffer.clear();
        receiveBuffer.clear();
        // disConnectDevice() drops the existing link and stops any running scan.
        disConnectDevice();
        refreshCache();
        // Cancels every pending timeout and scan check, so none of them fires against a later
        // connection.
        handler.removeCallbacksAndMessages(null);
        writeCharacteristic = null;
        notifyCharacteristic = null;
        this.device = null;
    }

    @Override
    public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (device == null) {
            return;
        }
        Logger.info(TAG, "需要连接 " + this.targetName + "，扫描到  name:" + device.getName() + " mac:" + device.getAddress());

        // targetName may be a name or a MAC, so either field of the scanned device can match; a
        // null getName() simply fails the first comparison.
        if (targetName.equalsIgnoreCase(device.getName())
                || device.getAddress().equalsIgnoreCase(this.targetName)) {
            // Both 10 s scan timers are cancelled before connecting; otherwise what=4 would still
            // report what=5 in the middle of the connect.
            handler.removeMessages(4);
            handler.removeMessages(8);
            listener.stopScanner(this);
            scanning = false;
            Logger.info(TAG, "onLeScan 停止扫描");
            connectGatt(device.getAddress());
        }

    }

    @TargetApi(21)
    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {

        // Cancels the 5 s what=2 timer armed in onServicesDiscovered.
        handler.removeMessages(2);
        Logger.info(TAG, "onMtuChanged：mtu=" + mtu + ",status=" + (status == BluetoothGatt.GATT_SUCCESS));
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // ATT headers take 3 bytes of each packet, so the usable payload is mtu - 3; on
            // failure packetSize keeps its previous value.
            packetSize = mtu - 3;
        }

        //启用蓝牙返回通知
        handler.sendEmptyMessageDelayed(3, 5000);
        // Notifications are enabled even if the MTU exchange failed; the what=3 timer waits 5 s
        // for onDescriptorWrite.
        GattNotifier.setNotification(gatt, true, notifyCharacteristic);
    }


    @Override
    public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
        Logger.info(TAG, "onPhyRead    txPhy:" + txPhy + "rxPhy:" + rxPhy + "status:" + status);
        super.onPhyRead(gatt, txPhy, rxPhy, status);
    }

    @Override
    public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
        Logger.info(TAG, "onPhyUpdate  txPhy:" + txPhy + "rxPhy:" + rxPhy + "status:" + status);
        super.onPhyUpdate(gatt, txPhy, rxPhy, status);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        // Discovery answered, so the what=1 timeout is cancelled before the result is examined
        // under the instance lock.
        handler.removeMessages(1);
        synchronized (this) {

            Message message = Message.obtain();
            if (status == BluetoothGatt.GATT_SUCCESS) {
                //发现服务
                BluetoothGattService service = gatt.getService(UUID.fromString(GattUuids.SERVICE_UUID));
                // A link without the expected service cannot be used, so it is torn down and
                // reported as what=5.
                if (service == null) {
                    onDestroy();
                    Logger.error(TAG, "onServicesDiscovered: 未发现服务");
                    message.what = 5;
                    listener.traverseListener(message);
                    return;
                }
                //已发现
                Logger.info(TAG, "onServicesDiscovered：" + " 已发现相应服务");
                // Characteristics are looked up once per connection and reused by every later
                // write and by the notification request.
                writeCharacteristic = service.getCharacteristic(UUID.fromString(GattUuids.WRITE_CHARACTERISTIC_UUID));
                notifyCharacteristic = service.getCharacteristic(UUID.fromString(GattUuids.NOTIFY_CHARACTERISTIC_UUID));


                //需先设置mtu 再请求通知
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //设置设备返回的最大限制字节数
                    if (gatt.requestMtu(REQUEST_MTU)) {
                        // requestMtu returning true means the exchange started and onMtuChanged
                        // continues the sequence; on releases before Lollipop or when it returns
                        // false, notifications are enabled straight away with packetSize left at
                        // 20.
                        Logger.info(TAG, "onServicesDiscovered：" + " 请求mtu中...");
                        handler.sendEmptyMessageDelayed(2, 5000);
                        return;
                    }
                }
                //启用通道的通知功能
                GattNotifier.setNotification(gatt, true, notifyCharacteristic);


            } else {
                onDestroy();
                message.what = 5;
                listener.traverseListener(message);
                Logger.error(TAG, "onServicesDiscovered: status:" + status);

            }
        }
    }


    /**
     * 启用连接
     */
    private void connectGatt(String address) {
        // autoConnect is false, so the stack makes a direct connection attempt; from M on,
        // TRANSPORT_LE forces the low-energy transport for dual-mode devices.
        BluetoothDevice bluetoothDevice = this.bluetoothAdapter.getRemoteDevice(address);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            this.gatt = bluetoothDevice.connectGatt(this.context, false, this, BluetoothDevice.TRANSPORT_LE);
        else
            this.gatt = bluetoothDevice.connectGatt(this.context, false, this);

        boolean hasGatt = gatt != null;

        Logger.info(TAG, "connectDevice " + "正在连接设备 MAC " + address + "；" + (hasGatt ? "连接中..." : "连接失败"));
        // connecting stays true only until a state callback arrives; disConnectDevice uses it to
        // release a connection that has not completed.
        this.connecting = hasGatt;
        // This 5 s what=7 timer is cancelled by any onConnectionStateChange.
        handler.sendEmptyMessageDelayed(7, 5000);
    }

    /**
     * 启用扫描
     */
    private boolean startScan(String target) {
        this.targetName = target;
        // The listener owns the actual scanner and reports whether it started; only then are the
        // two 10 s timers armed: what=4 stops the scan and reports what=5, what=8 checks whether
        // the target is already connected in the system.
        this.scanning = listener.startScanner(this);
        if (scanning) {
            handler.sendEmptyMessageDelayed(4, 10000);
            handler.sendEmptyMessageDelayed(8, 10000);
            Logger.info(TAG, "scanDevice:开启扫描");
        } else {
            Logger.error(TAG, "scanDevice:无法开启扫描");
        }
        return scanning;
    }

    @Override
    public synchronized boolean isConnectedDevice(String mac) {
        if (bluetoothAdapter == null) {
            return false;
        } else if (mac == null) {
            return false;
        } else if (device == null) {
            return false;
        } else {
            // checkBluetoothAddress accepts only the uppercase colon-separated form, so
            // AA:BB:CC:DD:EE:FF is compared with the device address, while a lowercase MAC or a
            // name such as Meter is compared with the device name.
            return BluetoothAdapter.checkBluetoothAddress(mac) ? mac.equalsIgnoreCase(device.getAddress()) : mac.equalsIgnoreCase(device.getName());
        }
    }

    @Override
    public void setKey(String message) {

    }

    @Override
    public synchronized boolean connectDevice(String mac) {


        if (bluetoothAdapter == null) {
            return false;
        } else if (TextUtils.isEmpty(mac)) {
            return false;
        }
        // Any value containing a colon is treated as a MAC and uppercased; anything else is used
        // as a device name.
        return startScan(mac.contains(":") ? mac.toUpperCase() : mac);

    }

    @Override
    public synchronized void disConnectDevice() {
        //断开已有连接
        if (this.gatt != null) {
            // After STATE_CONNECTED, connecting is false and close plus clearing gatt are left to
            // the STATE_DISCONNECTED branch of onConnectionStateChange; while still connecting,
            // the handle is released here.
            gatt.disconnect();
            if (this.connecting) {
                this.connecting = false;
                refreshCache();
                this.gatt.close();
                this.gatt = null;
            }
        }
        //关闭扫描
        if (null != listener && scanning) {
            Logger.info(TAG, "disConnectDevice：关闭扫描");
            listener.stopScanner(this);
        }
        device = null;
    }


    /**
     * Largest MTU requested; the value the device accepts is reported in onMtuChanged.
     */
    private static final int REQUEST_MTU = 517;

    /**
     * 获取下一个数据块
     */
    private synchronized byte[] nextChunk() {


        // Returns at most packetSize bytes, or null once sendBuffer is empty; at that point
        // discardReadBytes reclaims the consumed space so the buffer does not keep growing across
        // messages.
        if (sendBuffer.readableBytes() >= packetSize) {
            return sendBuffer.readBytes(packetSize).array();
        } else if (sendBuffer.readableBytes() > 0 && sendBuffer.readableBytes() < packetSize) {
            return sendBuffer.readBytes(sendBuffer.readableBytes()).array();
        }
        sendBuffer.discardReadBytes();
        return null;
    }


    /**
     * Calls BluetoothGatt's non-public refresh method by reflection to clear the stack's cached
     * services for the device; returns false when gatt is null or the call throws.
     */
    public boolean refreshCache() {
        if (gatt != null) {
            try {
                Method refreshMethod = gatt.getClass().getMethod("refresh", new Class[0]);
                if (refreshMethod == null) {
                    return false;
                } else {
                    return ((Boolean) refreshMethod.invoke(gatt, new Object[0])).booleanValue();
                }

            } catch (Exception e) {
                Logger.info(TAG, "An exception occured while refreshing device");
            }

        }
        return false;
    }

    /**
     * Kept so a retry request from the device can resend the whole last message.
     */
    private byte[] lastSentData;

    private synchronized void handleReceived(byte[] bytes) {

        if (bytes != null && bytes.length > 0) {
            // Dropping consumed bytes first keeps the start of pending data at index 0 for the
            // absolute offsets used below.
            receiveBuffer.discardReadBytes();
            //追加数据
            receiveBuffer.writeBytes(bytes);
            while (receiveBuffer.isReadable()) {
                //校验包头 8989，跳过不符合的数据
                while (receiveBuffer.isReadable()) {
                    // A wrong first byte is skipped alone; a correct first byte followed by a
                    // wrong second one skips both. A lone first header byte at the end is kept and
                    // waits for more data.
                    if (receiveBuffer.getByte(receiveBuffer.readerIndex()) != BlueDataUtils.F_HEAD) {
                        int index = receiveBuffer.readerIndex();
                        receiveBuffer.readerIndex(index + 1);
                        Logger.warn(TAG, "appendBuffer:第一位不是89;");

                    } else if (receiveBuffer.readableBytes() > 1 && receiveBuffer.getByte(receiveBuffer.readerIndex() + 1) != BlueDataUtils.S_HEAD) {
                        int index = receiveBuffer.readerIndex();
                        receiveBuffer.readerIndex(index + 2);
                        Logger.warn(TAG, "appendBuffer:包头不是8989;");
                    } else {
                        break;
                    }
                }
                // After this discard the frame header starts at index 0, which getBytes(10, ...)
                // depends on: bytes 10 and 11 hold the big-endian payload length.
                receiveBuffer.discardReadBytes();
                // Twelve bytes are needed before the length field can be read.
                if (receiveBuffer.readableBytes() < 12) {
                    Logger.warn(TAG, "appendBuffer:数据包长度不够12");
                    //数据包长度不够，等待下一包数据
                    break;
                }
                //读取数据长度，大于500视为异常
                byte[] lengthBytes = new byte[2];
                receiveBuffer.getBytes(10, lengthBytes, 0, 2);
                int length = ByteConverter.readUnsignedShortBigEndian(lengthBytes);
                // An oversized length is taken as corruption, and the whole buffer, including any
                // later frames, is discarded.
                if (length > 500) {
                    //数据包异常
                    receiveBuffer.clear();
                    Logger.error(TAG, "appendBuffer:数据包可能异常：" + length);
                    return;
                }

                // A full frame is the payload plus 13 fixed bytes; a length field of 20 means 33
                // bytes must be buffered before the frame is taken.
                length += 13;
                if (receiveBuffer.readableBytes() < length) {
                    //数据包长度不够，等待下一包数据
                    Logger.warn(TAG, "appendBuffer:数据包长度不够" + length + ",继续等待下一包数据");
                    break;
                }
                // readBytes takes exactly one frame and advances readerIndex, leaving any
                // following frame for the next loop pass.
                ByteBuf msgBuffer = receiveBuffer.readBytes(length);
                NBPackageResult nbPackageResult = null;
                try {
                    nbPackageResult = BlueDataUtils.parseCode(msgBuffer.array());
                    if (nbPackageResult != null) {
                        Logger.info(TAG, "receData:明文 " + nbPackageResult.toString());
                    }

                } catch (Exception e) {
                    Logger.error(TAG, "appendBuffer:解析异常" + e.getMessage());
                    e.printStackTrace();
                }
                // A frame that fails to parse is still consumed; the listener gets what=9 with no
                // object.
                if (nbPackageResult == null) {
                    Logger.error(TAG, "appendBuffer:解析失败");
                    Message message = Message.obtain();
                    message.what = 9;
                    message.obj = null;
                    listener.traverseListener(message);

                } else {

                    // A retry instruction resends lastSentData through the normal send queue and
                    // is not forwarded; the instance lock already held here is reentrant, so the
                    // synchronized writeBluetoothData can take it again.
                    if (nbPackageResult.getInstruct() == BlueDataUtils.P_INSTRUCT_TRY_AGAIN) {
                        Logger.warn(TAG, "appendBuffer:设备请求重发一次");
                        writeBluetoothData(lastSentData);
                        continue;
                    }
                    Message message = Message.obtain();
                    message.what = 7;
                    message.obj = nbPackageResult;

                    // ID-card parse results go through the two-argument overload with true; every
                    // other instruction uses the one-argument call.
                    if (nbPackageResult.getInstruct() == BlueDataUtils.P_INSTRUCT_PARSE_ID_CARD) {
                        listener.traverseListener(message, true);
                    } else {
                        listener.traverseListener(message);
                    }
                }
            }

        }
    }




    @Override
    public synchronized boolean writeBluetoothData(byte[] value) {

        // Sending needs the data, an open gatt and the write characteristic found during service
        // discovery; without any of them nothing is queued.
        if (value == null) {
            Logger.error(TAG, "writeBluetoothData:data is null");
            return false;
        }

        if (gatt == null) {
            Logger.error(TAG, "writeBluetoothData: bluetoothGatt is null");

            return false;
        }

        if (writeCharacteristic == null) {
            Logger.error(TAG, "writeBluetoothData: writeCharacteristic is null");
            return false;
        }
        // Stored before queueing so a device retry request resends this whole message rather than
        // a chunk.
        lastSentData = value;

        // Switches to no-response writes; the queue is still advanced from onCharacteristicWrite.
        if (writeCharacteristic.getWriteType() != BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE) {
            writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        }

        // Bytes are appended even while a write is in flight, so successive calls go out in order,
        // back to back.
        sendBuffer.writeBytes(value);
        if (!writeReady) {
            Logger.error(TAG, "writeBluetoothData: 写入队列，等待执行 ");
            return true;
        }


        // Only the first chunk is written here; the rest go out from onCharacteristicWrite.
        byte[] chunk = nextChunk();
        if (chunk != null) {
            writeCharacteristic.setValue(chunk);
            writeReady = false;
        }

        if (this.gatt != null) {

            boolean written = this.gatt.writeCharacteristic(writeCharacteristic);
            // If the stack refuses the write, writeReady returns to true so a later call can try
            // again.
            if (!written) {
                writeReady = true;
            }
            return written;
        }
        return false;
    }


    /**
     * Runs on the main looper, so timeouts arrive on a different thread from GATT callbacks.
     * disConnectDevice() and the other entry points are synchronized for that reason.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Every timeout except the scan checks disconnects and reports what=5; what 0 and 5
            // share that path.
            switch (msg.what) {
                case 0:
                case 5:
                    //超时，进入断开流程
                    disConnectDevice();
                    Message message = Message.obtain();
                    message.what = 5;
                    listener.traverseListener(message);
                    break;
                case 1:
                    Logger.error(TAG, "发现服务器未响应，断开连接");
                    //重置连接状态
                    disConnectDevice();
                    Message msg1 = Message.obtain();
                    msg1.what = 5;
                    listener.traverseListener(msg1);
                    break;
                case 2:
                    //请求mtu未响应，断开连接
                    Logger.error(TAG, "请求mtu未响应，断开连接");
                    disConnectDevice();
                    Message msg2 = Message.obtain();
                    msg2.what = 5;
                    listener.traverseListener(msg2);
                    break;
                case 3:
                    Logger.error(TAG, "请求读写未响应，断开连接");
                    disConnectDevice();
                    Message msg3 = Message.obtain();
                    msg3.what = 5;
                    listener.traverseListener(msg3);
                    break;
                case 4:
                    //扫描超时，关闭扫描
                    if (scanning) {
                        scanning = false;
                        Logger.info(TAG, "handleMessage：扫描超时，关闭扫描");
                        listener.stopScanner(BleBinder.this);
                    }
                    // The scan is stopped only if still running, but what=5 is always reported
                    // because no device was matched in time.
                    Message message1 = Message.obtain();
                    message1.what = 5;
                    listener.traverseListener(message1);
                    break;
                case 7:
                    //连接超时
                    disConnectDevice();
                    Message msg7 = Message.obtain();
                    msg7.what = 5;
                    listener.traverseListener(msg7);
                    break;
                case 8:
                    //获取已连接的额设备
                    final List<BluetoothDevice> connectedDevices = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
                    for (BluetoothDevice device : connectedDevices) {
                        if ((targetName.equalsIgnoreCase(device.getAddress()) || targetName.equalsIgnoreCase(device.getName()))) {
                            if (gatt == null) {
                                Logger.error(TAG, "handleMessage:蓝牙发生错误");
                                //检测到已连接
                                Message disErrorMsg = Message.obtain();
                                disErrorMsg.what = 12;
                                listener.traverseListener(disErrorMsg);
                            }
                        }
                    }
                    break;
            }
        }
    };
}
