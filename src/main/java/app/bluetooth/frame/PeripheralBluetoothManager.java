/*
 * Runs the device as a Bluetooth LE peripheral. getInstance creates one shared manager bound to
 * the first Context and the system adapter. setupGattServer publishes a primary service with a
 * write characteristic and a notify characteristic, and startAdvertising makes the device
 * connectable. Bytes a central writes are collected, cut into frames by header marks and a length
 * field, parsed, and delivered to listeners as Message objects, as are connect and disconnect
 * events. Outgoing payloads are queued and sent one payloadSize chunk at a time, each later chunk
 * only after onNotificationSent reports the previous one; send state and the listener list are
 * guarded by this object's monitor, which handleReceivedBytes also holds while parsing.
 */
package app.bluetooth.frame;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;

import androidx.annotation.RequiresApi;

import com.pelretra.btlib.bean.btresult.NBPackageResult;
import com.pelretra.btlib.bluetooth.BlueDataUtils;
import com.pelretra.btlib.bluetooth.GattUuids;
import com.pelretra.btlib.bluetooth.MessageListener;

import app.bluetooth.bytes.ByteConverter;
import common.util.log.Logger;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * @introduction 外设模式下蓝牙管理
 */
public class PeripheralBluetoothManager implements BluetoothPeripheral {
    private final String logTag = "PeripheralBluetoothManager";
    /**
     * Set once in getInstance from the system BluetoothManager; getAddress is the only method here
     * that tolerates it being null.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Kept so stopAdvertising can stop the session that startAdvertising began; null until
     * startAdvertising obtains one.
     */
    private BluetoothLeAdvertiser advertiser;
    /**
     * Opened by setupGattServer; sendData refuses to send while it is null.
     */
    private BluetoothGattServer gattServer;
    /**
     * Both are created in setupGattServer. Centrals write frames to the first; outgoing chunks are
     * set as the value of the second and pushed with notifyCharacteristicChanged.
     */
    private BluetoothGattCharacteristic writeCharacteristic, notifyCharacteristic;
    /**
     * Volatile because getInstance reads it outside the lock before deciding whether to lock.
     */
    private static volatile PeripheralBluetoothManager instance;
    /**
     * The central that connected most recently; set and cleared in onConnectionStateChange and
     * used as the target of every notification.
     */
    private BluetoothDevice connectedDevice;

    /**
     * Taken from the first getInstance call only; used for system services, the package manager
     * and the settings lookup.
     */
    private Context context;
    /**
     * Every Message built here goes to these listeners; add, remove and dispatch all lock this
     * object.
     */
    private List<MessageListener> listeners = new ArrayList<>();
    /**
     * Largest chunk sent per notification. Starts at 20, the default ATT MTU of 23 minus the
     * 3-byte notification header, and onMtuChanged replaces it with the negotiated MTU minus 3.
     */
    public int payloadSize = 20;

    /**
     * Outgoing bytes queued by sendData and drained by pollSendChunk; cleared on disconnect.
     */
    private ByteBuf sendBuffer = Unpooled.buffer();
    /**
     * Chunk taken from sendBuffer that onNotificationSent has not yet reported sent. Guarded by
     * this.
     */
    private byte[] pendingChunk;
    /**
     * True while a notification has been queued and onNotificationSent has not yet arrived.
     * Guarded by this.
     */
    private boolean notificationInFlight;
    /**
     * Accumulates written fragments until handleReceivedBytes can cut a whole frame from the
     * front; leftover bytes wait for the next write and are cleared on disconnect.
     */
    private ByteBuf receiveBuffer = Unpooled.buffer();

    /**
     * Private so instances come only from getInstance, which also sets context and the adapter.
     */
    private PeripheralBluetoothManager() {
    }


    /**
     * Advertises the adapter's device name and nothing else, so setName changes what centrals see.
     */
    @RequiresApi(api = 21)
    private AdvertiseData buildAdvertiseData() {
        /**
         * 创建并返回一个 AdvertiseData 对象。
         * 此对象包含要在数据包中广播的信息，包括设备名称。
         */
        return new AdvertiseData.Builder()
                .setIncludeDeviceName(true)
                .build();
    }

    /**
     * 通过系统设置读取设备的蓝牙地址。
     *
     * @return 蓝牙地址字符串
     */
    private String readSystemBluetoothAddress() {
        // Used by getAddress from Android 6.0 on, because from that release the adapter hands apps
        // a fixed placeholder address instead of the real one.
        String value = android.provider.Settings.Secure.getString(context.getContentResolver(), "bluetooth_address");
        // A missing setting becomes an empty string, so getName then yields just the prefix.
        return value != null ? value : "";
    }


    /**
     * 获取广播名称，广播名称为RCKJ+蓝牙Mac地址去掉：冒号
     * @return String 去掉：冒号后的蓝牙名称
     */
    @Override
    public String getName() {
        // Colons are removed so the name is the prefix followed by the bare hex digits; a usual
        // 17-character address with five colons gives the 4-character prefix plus 12 characters,
        // 16 in all. An empty address leaves only the prefix.
        String name = "RCKJ" + getAddress().replace(":", "");
        Logger.error(logTag,"广播名称:"+name);
        return name;
    }



    /**
     * 从字节数组缓冲区中轮询数据包。
     *
     * 此方法会检查缓冲区中是否有足够的字节来构成一个完整的数据包。
     * 如果有，它会从缓冲区中提取相应的字节并返回它们。
     * 如果没有足够的字节来构成一个数据包，但缓冲区不为空，则返回缓冲区中所有剩余的字节。
     * 如果缓冲区为空，则方法将返回null。
     *
     * @return 如果有足够的字节来构成一个数据包，则返回数据包的字节数组；
     *         如果缓冲区中有一些字节但不足以构成一个完整的数据包，则返回这些字节组成的数组；
     *         如果缓冲区为空，则返回null。
     */
    private synchronized byte[] pollSendChunk() {
        // Example with payloadSize 20 and 45 queued bytes: successive calls return 20, 20 and 5
        // bytes, then null. The size is read on each call, so an MTU change applies from the next
        // chunk onward.
        if (sendBuffer.readableBytes() >= payloadSize) {
            // 读取指定字节数
            return sendBuffer.readBytes(payloadSize).array();
        } else if (sendBuffer.readableBytes() > 0 && sendBuffer.readableBytes() < payloadSize) {
            return sendBuffer.readBytes(sendBuffer.readableBytes()).array();
        }
        // Reached only when nothing is readable; compacting here reclaims the space of bytes
        // already read before sendData appends more.
        sendBuffer.discardReadBytes();
        return null;
    }

    /**
     * Sends the next chunk unless a notification is outstanding. A chunk the stack refuses, or
     * whose notification fails, is kept and tried again on the next call.
     */
    private synchronized boolean sendNextChunk() {
        // Returning true here is not a failure: the chunk already queued is followed up from
        // onNotificationSent.
        if (notificationInFlight) {
            return true;
        }
        // A chunk left from a refused or failed notification is resent as is before anything new
        // is taken from sendBuffer, so bytes stay in order.
        if (pendingChunk == null) {
            pendingChunk = pollSendChunk();
        }
        // Nothing queued, for example after an empty payload, counts as success.
        if (pendingChunk == null) {
            return true;
        }
        notifyCharacteristic.setValue(pendingChunk);
        // Passing true for confirm asks for an indication, which the central must acknowledge.
        // When the stack refuses, the in-flight flag stays clear and the chunk stays pending for
        // the next call.
        if (!gattServer.notifyCharacteristicChanged(connectedDevice, notifyCharacteristic, true)) {
            return false;
        }
        // Set only after the stack accepted the chunk; onNotificationSent clears it.
        notificationInFlight = true;
        return true;
    }

    @Override
    public String getAddress() {
        // With no adapter the address, and so the name suffix, is empty.
        if (null == bluetoothAdapter) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return readSystemBluetoothAddress();
        }
        return bluetoothAdapter.getAddress();
    }

    @Override
    public void setupGattServer() {
        GattCallback gattServerCallback = new GattCallback();
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // openGattServer can return null; the characteristics are still built, but the service is
        // only added when a server exists.
        gattServer = bluetoothManager.openGattServer(context, gattServerCallback);
        //写的属性
        writeCharacteristic = new BluetoothGattCharacteristic(UUID.fromString(GattUuids.WRITE_CHARACTERISTIC_UUID)
                , BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        // Centrals read or subscribe to this characteristic; sendNextChunk sets each outgoing
        // chunk as its value.
        notifyCharacteristic = new BluetoothGattCharacteristic(
                UUID.fromString(GattUuids.NOTIFY_CHARACTERISTIC_UUID),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE
        );
        // The descriptor is writable so a central can write it; onDescriptorWriteRequest
        // acknowledges such writes with success.
        notifyCharacteristic.addDescriptor(
                new BluetoothGattDescriptor(UUID.fromString(GattUuids.DESCRIPTOR_UUID),
                        BluetoothGattCharacteristic.PERMISSION_WRITE)
        );

        // Both characteristics live in one primary service; onServiceAdded logs whether the stack
        // accepted it.
        BluetoothGattService gattService = new BluetoothGattService(UUID.fromString(GattUuids.SERVICE_UUID), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        gattService.addCharacteristic(writeCharacteristic);
        gattService.addCharacteristic(notifyCharacteristic);
        if (gattServer != null) {
            gattServer.addService(gattService);
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean startAdvertising() {
            // Relies on getInstance having found an adapter. Hardware without
            // multiple-advertisement support cannot advertise as a peripheral, so nothing is
            // started.
            if (!bluetoothAdapter.isMultipleAdvertisementSupported()) {
                //不支持的外设模式
                Logger.error(logTag, "startAdvertising:不支持的蓝牙外设模式");
                return false;
            }
            // getBluetoothLeAdvertiser returns null when Bluetooth is off or LE advertising is
            // unavailable, which also yields false.
            advertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
            if (advertiser != null) {
                // Connectable so centrals can open the GATT server; a timeout of 0 means
                // advertising runs until stopAdvertising.
                boolean connectable = true;
                int timeout = 0;
                AdvertiseSettings setting = buildAdvertiseSettings(connectable, timeout);
                AdvertiseData data = buildAdvertiseData();
                // The call is asynchronous: the true returned below only means the request was
                // made, and advertiseCallback learns whether it started.
                advertiser.startAdvertising(setting, data, advertiseCallback);
            } else {
                return false;
            }
            return true;
    }

    @Override
    public boolean isBleSupported() {
        // Checks the package manager feature flag, which says whether the hardware has LE, not
        // whether the adapter is on.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * 停止BLE（低功耗蓝牙）广播。
     */
    @RequiresApi(api = 21)
    public void stopAdvertising() {
        if (advertiser != null) {
            // Passes the same callback object that startAdvertising used, since the platform
            // identifies the advertising session by it.
            advertiser.stopAdvertising(advertiseCallback);
        }
    }


    /**
     * Double-checked locking creates the single instance once. Only the first caller's context and
     * adapter are kept; later calls ignore their argument. getAdapter returns null on hardware
     * without Bluetooth.
     */
    public static PeripheralBluetoothManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PeripheralBluetoothManager.class) {
                if (instance == null) {
                    instance = new PeripheralBluetoothManager();
                    instance.context = context;
                    BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                    instance.bluetoothAdapter = bluetoothManager.getAdapter();
                }
            }
        }
        return instance;
    }

    /**
     * Appends one write, then extracts as many complete frames as the buffer holds. A frame starts
     * with two header marks, carries a big-endian unsigned 16-bit content length in bytes 10 and
     * 11, and is 12 + length + 1 bytes long. Each frame is parsed and dispatched as what 7 with
     * the result, or what 9 with null when parsing fails or throws. Trailing partial data stays
     * buffered for the next call.
     */
    private synchronized void handleReceivedBytes(byte[] dataBytes) {
        // Null or empty writes leave the buffer untouched.
        if (dataBytes == null || dataBytes.length <= 0) {
            return;
        }
        // Compacts first so the logged size is the carried-over partial data and the append reuses
        // freed space.
        receiveBuffer.discardReadBytes();
        Logger.info(logTag, "appendBuffer: 大小：" + receiveBuffer.readableBytes());

        receiveBuffer.writeBytes(dataBytes);

        // 处理包并移除已处理的字节
        while (receiveBuffer.isReadable()) {
            // Skips single bytes until one equals the first header mark. If the following byte is
            // present and is not the second mark, both bytes are dropped and the search goes on. A
            // lone first mark at the end is kept so the next write can complete the header.
            while (receiveBuffer.isReadable()) {
                int firstByte = receiveBuffer.getByte(receiveBuffer.readerIndex());
                if (firstByte != PeripheralFrames.HEADER_MARK_1) {
                    Logger.warn(logTag, "appendBuffer:第一位不是89;" + BlueDataUtils.bytesToHexString(receiveBuffer.readBytes(1).array()));
                    continue;
                }
                // 检查是否有第二个字节可读和相等
                if (receiveBuffer.readableBytes() > 1) {
                    int secondByte = receiveBuffer.getByte(receiveBuffer.readerIndex() + 1);
                    if (secondByte != PeripheralFrames.HEADER_MARK_2) {
                        Logger.warn(logTag, "appendBuffer:包头不是8989;" + BlueDataUtils.bytesToHexString(receiveBuffer.readBytes(2).array()));
                        continue;
                    }
                }
                break;
            }
            //删除当前指针之前的数据
            receiveBuffer.discardReadBytes();
            // After compaction the frame start is index 0; fewer than 12 bytes means the header,
            // and so the length field, is not complete yet.
            if (receiveBuffer.readableBytes() < 12) {
                Logger.warn(logTag, "appendBuffer:数据包长度不够12");
                break;
            }
            // 此时 buffer.readerIndex() 已经指向了包的开始，至少12个字节可读
            byte[] lengthBytes = new byte[2];
            // Absolute index 10 is right only because the discard above moved the frame start to
            // index 0.
            receiveBuffer.getBytes(10, lengthBytes, 0, 2);
            // Example: length bytes 0x00 0x05 give 5, so the frame needs 12 + 5 + 1 = 18 bytes;
            // with 15 buffered the loop stops and waits. The largest length, 65535, needs 65548
            // bytes.
            int contLength = ByteConverter.readUnsignedShortBigEndian(lengthBytes);
            // 12 是 header 长度，1 是 end 长度
            if (receiveBuffer.readableBytes() < 12 + contLength + 1) {
                Logger.warn(logTag, "appendBuffer:数据包长度不够" + (12 + contLength + 1) + ",继续等待下一包数据");
                // 包不完整，等待更多数据
                break;
            }

            // 整包数据已到达，从缓冲区中提取它
            ByteBuf packet = receiveBuffer.readBytes(12 + contLength + 1);

            NBPackageResult nbPackageResult = null;
            try {
                // Parse exceptions are caught and logged so one bad frame does not stop the frames
                // behind it.
                nbPackageResult = BlueDataUtils.parseCode(packet.array());
                if (nbPackageResult != null) {
                    Logger.info(logTag, "receData:明文 " + nbPackageResult.toString());
                }
            } catch (Exception e) {
                Logger.error(logTag, "appendBuffer:解析异常" + e.getMessage());
                e.printStackTrace();
            }
            // Both outcomes are dispatched while this object's lock is still held; dispatchMessage
            // takes the same lock again, which Java permits.
            if (nbPackageResult == null) {
                Logger.error(logTag, "appendBuffer:解析失败");
                Message message = Message.obtain();
                message.what = 9;
                message.obj = null;
                dispatchMessage(message);
            } else {
                Message message = Message.obtain();
                message.what = 7;
                message.obj = nbPackageResult;
                dispatchMessage(message);
            }
        }
    }

    @Override
    public boolean isEnabled() {
        // Like setEnabled and setName, uses the adapter without a null check, so getInstance must
        // have found one.
        return bluetoothAdapter.isEnabled();
    }

    @Override
    public boolean setEnabled(boolean enable) {
        // Returns whether the adapter accepted the request; the state change itself completes
        // later.
        return enable ? bluetoothAdapter.enable() : bluetoothAdapter.disable();
    }

    @Override
    public void setName(String name) {
        bluetoothAdapter.setName(name);
    }

    /**
     * 发送数据
     */
    @Override
    public boolean sendData(byte[] payload) {
        // Sending needs setupGattServer to have run and a central to be connected; any missing
        // piece returns false without queuing.
        if (notifyCharacteristic == null) {
            return false;
        }
        if (gattServer == null) {
            return false;
        }
        if (connectedDevice == null) {

            return false;
        }
        // A null payload is refused, while an empty one queues nothing and returns true.
        if (payload == null) {
            return false;
        }
        // The whole payload is queued, and a chunk is sent here only when no notification is
        // outstanding. onNotificationSent sends each later chunk after a successful notification.
        synchronized (this) {
            sendBuffer.writeBytes(payload);
            // The result covers only the next notification being queued, not delivery of the
            // whole payload.
            return sendNextChunk();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private AdvertiseSettings buildAdvertiseSettings(boolean connectabled, int timeoutInMillis) {
        //用来构造ADV的广播设置
        AdvertiseSettings.Builder settingsBuilder = new AdvertiseSettings.Builder();
        // Low-latency mode and high transmit power favour quick discovery over battery use.
        settingsBuilder.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY);
        settingsBuilder.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH);
        settingsBuilder.setConnectable(connectabled);
        settingsBuilder.setTimeout(timeoutInMillis);
        return settingsBuilder.build();
    }

    /**
     * Calls each listener synchronously on the caller's thread while holding this object's lock,
     * so a listener that blocks holds up receiving and sending. The same Message goes to every
     * listener, and an exception from one is printed and skips the listeners after it.
     */
    public void dispatchMessage(Message msg) {
        try {
            synchronized (this) {
                for (Iterator<MessageListener> iterator = listeners.iterator(); iterator.hasNext(); ) {
                    MessageListener next = iterator.next();
                    if (next == null) {
                        iterator.remove();
                        continue;
                    }
                    next.handleMessage2(msg);
                }
            }
        } catch (Exception ef) {
            ef.printStackTrace();
        }
    }


    //添加监听器
    public <T extends MessageListener> void  addListener(T listener) {
        // Null is ignored; adding the same listener twice makes it receive each message twice.
        if (listener == null)
            return;
        synchronized (this) {
            this.listeners.add(listener);
        }
    }

    //移除监听器
    public  void removeListener(MessageListener listener) {
        // Removes one occurrence, matched by equals.
        if (null == listener) {
            return;
        }
        synchronized (this) {
            listeners.remove(listener);
        }
    }

    /**
     * Binder callbacks from the GATT server; each one updates the shared state of the outer
     * manager.
     */
    private class GattCallback extends BluetoothGattServerCallback {

        public GattCallback() {
        }

        @Override
        public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
            super.onConnectionStateChange(device, status, newState);
            // Any newState other than connected, including connecting and disconnecting, takes the
            // disconnect path below.
            if (BluetoothProfile.STATE_CONNECTED == newState) {
                Logger.error(logTag, "onConnectionStateChange:设备已连接," + device.getAddress());
                // Replaces any earlier device, so notifications go to the most recent central;
                // listeners then get message 4.
                connectedDevice = device;
                Message message = Message.obtain();
                message.what = 4;
                dispatchMessage(message);

                Logger.error(logTag,"onConnectionStateChange:是否是主线程:"+Thread.currentThread().getName());
                return;
            }
            Logger.error(logTag, "onConnectionStateChange:设备已断开," + device.getAddress());
            // A non-connected state from any device clears the target, so sendData refuses until
            // the next connection.
            connectedDevice = null;
            synchronized (PeripheralBluetoothManager.this) {
                // Clearing under the lock drops queued bytes and the in-flight flag, so a
                // notification lost with the link cannot block sending on the next connection.
                sendBuffer.clear();
                pendingChunk = null;
                notificationInFlight = false;
            }
            // Partial frames from the old link are discarded so they cannot join bytes from a new
            // one; listeners then get message 5.
            receiveBuffer.clear();
            Message message = Message.obtain();
            message.what = 5;
            dispatchMessage(message);
            Logger.error(logTag,"onConnectionStateChange:是否是主线程:"+Thread.currentThread().getName());
            return;
        }

        @Override
        public void onServiceAdded(int status, BluetoothGattService service) {
            super.onServiceAdded(status, service);
            // The result of addService in setupGattServer arrives here asynchronously and is only
            // logged.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Logger.error(logTag, "onServiceAdded " + service.getUuid().toString());
            } else {
                Logger.error(logTag, "onServiceAdded false");
            }
        }

        /**
         * 读取特征回调
         *  用于处理对特征值的读取请求。
         * 当蓝牙设备的客户端尝试读取特征值时，此方法会被调用。
         * 参数说明：
         * @param device       发起读取请求的设备对象。
         * @param requestId    此次请求的唯一标识符，用于后续的响应。
         * @param offset       读取数据的起始偏移量。
         * @param characteristic 被读取的特征对象。
         *
         */
        @Override
        public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicReadRequest(device, requestId, offset, characteristic);
            Logger.info(logTag, "onCharacteristicReadRequest:");
            // Answers with the characteristic's whole current value, echoing the requested offset;
            // for the notify characteristic that is the last chunk sendNextChunk set.
            gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, characteristic.getValue());
        }

        /**
         * 写入特征回调
         *  当一个远程设备尝试写入特征值时，此回调会被触发。
         * 参数包括设备信息、请求ID、特征信息、以及写入选项等。
         * 收到的数据交给接收缓冲区处理。
         *
         * @param device 发起写入请求的远程设备对象。
         * @param requestId 此次写入请求的ID。
         * @param characteristic 被写入的特征对象。
         * @param preparedWrite 标识是否为准备写入，用于处理分阶段写入。
         * @param responseNeeded 标识是否需要发送响应给远程设备。
         * @param offset 写入数据的起始偏移量。
         * @param value 写入的数据内容。
         */
        @Override
        public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId,
                                                 BluetoothGattCharacteristic characteristic,
                                                 boolean preparedWrite, boolean responseNeeded,
                                                 int offset, byte[] value) {
            super.onCharacteristicWriteRequest(device, requestId, characteristic, preparedWrite,
                    responseNeeded, offset, value);
            // The bytes go to the frame parser whichever characteristic was written; no response
            // is sent here, matching the write-without-response property of the write
            // characteristic.
            Logger.info(logTag, "收到数据:" + BlueDataUtils.bytesToHexString(value));
            handleReceivedBytes(value);
        }

        /**
         * onDescriptorReadRequest 方法处理对特征描述符的读取请求。
         * 当远程设备尝试读取特定的特征描述符时，此回调方法会被触发。
         *
         * @param device 发起请求的远程设备。
         * @param requestId 此次请求的唯一标识符。
         * @param offset 请求读取描述符值的起始偏移量。
         * @param descriptor 要读取的特征描述符对象。
         */
        @Override
        public void onDescriptorReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattDescriptor descriptor) {
            super.onDescriptorReadRequest(device, requestId, offset, descriptor);
            Logger.info(logTag, "onDescriptorReadRequest:");
        }

        /**
         * 当有针对某个描述符的写入请求时，此回调被调用。
         * 主要用于处理远程设备对蓝牙服务描述符的配置写入操作。
         *
         * @param device 发起写入请求的远程设备。
         * @param requestId 此次写入请求的唯一ID。
         * @param descriptor 被写入的描述符对象。
         * @param preparedWrite 标识是否为准备写入，用于分段写入过程。
         * @param responseNeeded 标识是否需要发送响应给远程设备。
         * @param offset 写入数据的起始偏移量。
         * @param value 写入的数据内容。
         */
        @Override
        public void onDescriptorWriteRequest(BluetoothDevice device, int requestId,
                                             BluetoothGattDescriptor descriptor,
                                             boolean preparedWrite, boolean responseNeeded,
                                             int offset, byte[] value) {
            super.onDescriptorWriteRequest(device, requestId, descriptor, preparedWrite,
                    responseNeeded, offset, value);
            Logger.info(logTag, "onDescriptorWriteRequest:" + BlueDataUtils.bytesToHexString(value));
            // Acknowledges with success and the descriptor's stored value; the written bytes
            // themselves are only logged.
            gattServer.sendResponse(device,
                    requestId,
                    BluetoothGatt.GATT_SUCCESS,
                    offset,
                    descriptor.getValue());
        }

        @Override
        public void onExecuteWrite(BluetoothDevice device, int requestId, boolean execute) {
            super.onExecuteWrite(device, requestId, execute);
            Logger.info(logTag, "onExecuteWrite:" + requestId + ",execute " + execute);
        }

        @Override
        public void onNotificationSent(BluetoothDevice device, int status) {
            super.onNotificationSent(device, status);
            // The flag is cleared on every status, but the chunk is released only on success; on
            // any other status it stays pending and the next sendData resends it.
            synchronized (PeripheralBluetoothManager.this) {
                notificationInFlight = false;
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    pendingChunk = null;
                }
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // 检查是否还有剩余数据
                sendNextChunk();
            } else if (status == BluetoothGatt.GATT_FAILURE) {
                Logger.error(logTag, "sendData: fail: ");
            } else if (status == BluetoothGatt.GATT_WRITE_NOT_PERMITTED) {
                Logger.error(logTag, "sendData: not permission: ");
            }
            Logger.info(logTag, "onNotificationSent: 发送数据" + (status == BluetoothGatt.GATT_SUCCESS ? "成功" : "失败"));
        }

        @Override
        public void onMtuChanged(BluetoothDevice device, int mtu) {
            super.onMtuChanged(device, mtu);
            // 更新传输的最大数据包大小
            Logger.info(logTag, "onMtuChanged:设备请求mtu为:" + mtu);
            // Three bytes of each ATT packet go to the opcode and attribute handle. Example: an
            // MTU of 185 gives 182-byte chunks; a chunk already pending keeps its old size.
            payloadSize = mtu - 3;
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private AdvertiseCallback advertiseCallback = new AdvertiseCallback() {
        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
            Logger.info(logTag, "开启广播成功");
        }

        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
            Logger.error(logTag, "开启广播失败" + errorCode);
        }
    };
}
