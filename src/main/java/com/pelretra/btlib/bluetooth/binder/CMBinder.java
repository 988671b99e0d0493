/*
 * Runs a GATT link to one device and frames its traffic. connectDevice opens the link,
 * onConnectionStateChange starts service discovery, onServicesDiscovered finds the service and
 * turns on notifications, and onDescriptorWrite reports the link as ready. Outgoing bytes are
 * queued in sendBuffer and sent as AES-ECB encrypted 16-byte blocks, one block per write; each
 * successful onCharacteristicWrite sends the next block. Incoming notifications are decrypted,
 * collected in receiveBuffer and parsed into packets. Each reported outcome reaches the listener
 * as a Message through traverseListener, with what 4 (ready), 5 (disconnected or failed), 7
 * (read), 8 (all sent), 9 (parse failed) or 10 (packet).
 */
package com.pelretra.btlib.bluetooth.binder;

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
import android.os.Message;

import com.pelretra.btlib.bean.cmresult.CMBTPackageResult;
import com.pelretra.btlib.bluetooth.IBluetoothInterface;
import com.pelretra.btlib.bluetooth.BlueDataUtils;
import com.pelretra.btlib.bluetooth.BluetoothBinderInterface;
import com.pelretra.btlib.bluetooth.CmDataUtils;
import com.pelretra.btlib.bluetooth.GattNotifier;
import com.pelretra.utils.AesUtil;

import app.bluetooth.bytes.ByteConverter;
import common.util.log.Logger;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.UUID;

public class CMBinder extends BluetoothGattCallback implements BluetoothBinderInterface {

    private static final String TAG = "CMBinder";
    /**
     * Receives the Messages this binder raises; the callbacks call it without a null check.
     */
    private IBluetoothInterface handler;// 事件处理

    /**
     * Set from connectDevice until disConnectDevice, onDestroy or a disconnect clears it.
     * connectDevice treats a non-null value as a connection that is already open or pending.
     */
    private BluetoothGatt gatt;// 蓝牙连接服务

    // 蓝牙服务
    private BluetoothGattService service;

    /**
     * Bytes waiting to be sent, which nextPacket drains 16 at a time. receiveBuffer holds
     * decrypted bytes until a whole packet is present. Both start at 512 bytes and Netty grows
     * them as needed.
     */
    private ByteBuf sendBuffer = Unpooled.buffer(512);
    private ByteBuf receiveBuffer = Unpooled.buffer(512);

    /**
     * Raw key bytes from setKey; while this is null nothing is queued or sent.
     */
    private byte[] key;
    private final static int BLOCK_SIZE = 16;

    private BluetoothManager bluetoothManager;// 蓝牙管理器
    private BluetoothAdapter bluetoothAdapter;// 蓝牙适配器

    private Context context;

    // 蓝牙协议UUID
    private String serviceUuid = "000018f0-0000-1000-8000-00805f9b34fb";
    private String notifyUuid = "00002af0-0000-1000-8000-00805f9b34fb";
    private String writeUuid = "00002af1-0000-1000-8000-00805f9b34fb";


    /**
     * Uses the default service, notify and write UUIDs.
     */
    public CMBinder(Context context, IBluetoothInterface listener){
        this.context = context;
        // 获取蓝牙引擎
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
        }
        // 获取蓝牙适配器
        if (bluetoothManager != null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
        this.handler = listener;
    }

    /**
     * For devices that expose the link under other UUIDs.
     */
    public CMBinder(Context context, IBluetoothInterface listener, String serviceUuid, String notifyUuid, String writeUuid){
        this.context = context;

        // 获取蓝牙引擎
        bluetoothManager = (BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
        // 获取蓝牙适配器
        if (bluetoothManager != null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
        this.handler = listener;
        this.serviceUuid = serviceUuid;
        this.notifyUuid = notifyUuid;
        this.writeUuid = writeUuid;
    }

    /**
     * 设置蓝牙通信密钥
     * @param key String
     */
    @Override
    public void setKey(String key) {
        // The key arrives as hex text and is stored as the bytes it encodes, e.g. "0A1B" gives two
        // bytes.
        this.key = BlueDataUtils.HexStringToBytes(key);
    }

    /**
     * 判断连接是否有效
     * @param address String
     * @return boolean
     */
    @Override
    public boolean isConnectedDevice(String address) {
        if (bluetoothAdapter == null) {
            return false;
        }
        // 获取蓝牙设备
        BluetoothDevice device;
        try{
            // A malformed address makes getRemoteDevice throw; the catch below counts that as not
            // connected.
            device = bluetoothAdapter.getRemoteDevice(address);
            if (device == null) {
                return false;
            }
        }catch(Exception ex) {
            return false;
        }

        // True only when a GATT object exists, the service was discovered and the system reports
        // the device connected over GATT.
        return bluetoothManager != null
                && gatt != null
                && service != null
                && bluetoothManager.getConnectionState(device, BluetoothProfile.GATT)
                == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * 发起连接
     * @param address String
     * @return boolean
     */
    @Override
    public boolean connectDevice(String address) {
        if (bluetoothAdapter == null) {
            return false;
        }
        // A connection is already open or pending, so no second one is started.
        if (gatt != null) {
            return true;
        }

        // gatt is null at this point, so this only clears a stale service reference.
        disConnectDevice();

        // 获取蓝牙设备
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            return false;
        }
        // 连接设备

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            gatt = device.connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE);
        else
            gatt = device.connectGatt(context, false, this);

        Logger.info(TAG, "connectDevice 正在连接设备 MAC " + address + "；");
        // True means only that the attempt started; the outcome arrives later in
        // onConnectionStateChange.
        return gatt != null;
    }

    @Override
    public void disConnectDevice() {
        if (this.gatt != null) {
            this.gatt.close();
            this.gatt = null;
        }
        if (this.service != null) {
            this.service = null;
        }
    }

    // 下一个包
    private synchronized byte[] nextPacket() {
        // Without a key no block is built, and queued bytes stay in the buffer.
        if (key == null) {
            return null;
        }
        if (sendBuffer.readableBytes() >= BLOCK_SIZE) {
            // Takes the next full block: with 20 bytes queued, the first call encrypts bytes 0–15
            // and leaves 4.
            return AesUtil.encryptEcb(sendBuffer.readBytes(BLOCK_SIZE).array(), key);
        }
        else if (sendBuffer.readableBytes() > 0 && sendBuffer.readableBytes() < BLOCK_SIZE) {
            // 不够字节用字节补位，满足加密
            byte[] buffer = new byte[BLOCK_SIZE];
            // A short tail is copied into a zeroed block; with 4 bytes left, bytes 4–15 of the
            // block stay zero.
            sendBuffer.readBytes(buffer, 0, sendBuffer.readableBytes());
            return AesUtil.encryptEcb(buffer, key);
        }
        // Once the buffer is drained, the read bytes are discarded so its space is reused.
        sendBuffer.discardReadBytes();
        return null;
    }

    // 发送数据
    @Override
    public synchronized boolean writeBluetoothData(byte[] array) {
        // Checked before queueing, so bytes are queued only while a discovered service is present.
        if (gatt == null || service == null) {
            Logger.error(TAG, "writeBluetoothData: gattService 为空" + service + ":" + gatt);
            return false;
        }

        if (array == null) {
            Logger.error(TAG, "writeBluetoothData:数据为空");
            return false;
        }
        // 获取指定特征
        BluetoothGattCharacteristic character = service.getCharacteristic(UUID.fromString(writeUuid));
        if (character == null) {
            return false;
        }
        // Checked before queueing, so the bytes are not left in sendBuffer.
        if (key == null) {
            Logger.error(TAG, "writeBluetoothData:key为空");
            return false;
        }

        // Every block is written without response.
        if (character.getWriteType() != BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE)
            character.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

        // The new bytes join anything still queued. Only the first block goes out here; the rest
        // follow from onCharacteristicWrite as each write completes.
        sendBuffer.writeBytes(array);

        byte[] data = nextPacket();
        if (data != null) {
            character.setValue(data);
        }
        if (gatt != null) {
            return gatt.writeCharacteristic(character);
        }
        return false;
    }

    // 读取特征值时回调
    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicRead(gatt, characteristic, status);
        Message message = Message.obtain();
        message.what = 7;
        message.obj =  characteristic.getValue();
        // The raw value is sent as obj with what 7, without decryption.
        handler.traverseListener(message);
    }

    // 接收信息
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);

        // 获取返回客户端的数据
        byte[] bts = characteristic.getValue();
        // Bytes are handled in the order the notifications arrive; handleReceived is synchronized,
        // so buffer updates do not interleave.
        handleReceived(bts);
    }

    // 处理接收数据
    private synchronized void handleReceived(byte[] bts) {
        // Each notification is decrypted on its own with the current key before framing.
        byte[] data = AesUtil.decryptEcb(bts, this.key);
        if (data == null) {
            Logger.error(TAG, "appendBuffer:null");
            return;
        }
        if (data.length == 0) {
            // 不够一帧，继续等待
            return;
        }
        // Drops bytes consumed by earlier packets before appending the new ones.
        receiveBuffer.discardReadBytes();
        receiveBuffer.writeBytes(data);

        // Skips bytes until the buffer starts with CM_HEAD followed by 0x01. A wrong first byte
        // drops one byte; a head followed by any other byte drops both. A lone head byte at the
        // end is kept while it waits for more data.
        while(receiveBuffer.isReadable()) {
            // 截取不合符的字节

            if (receiveBuffer.getByte(receiveBuffer.readerIndex()) != CmDataUtils.CM_HEAD) {
                Logger.info(TAG, "appendBuffer:第一位不是AA;" + BlueDataUtils.bytesToHexString(receiveBuffer.readBytes(1).array()));
                continue;
            }

            if (receiveBuffer.readableBytes() > 1 && receiveBuffer.getByte(receiveBuffer.readerIndex() + 1) != (byte) 0x01) {
                Logger.info(TAG, "appendBuffer:包头不是AA01;" + BlueDataUtils.bytesToHexString(receiveBuffer.readBytes(2).array()));
                continue;
            }
            break;
        }
        // 是否有效字节
        receiveBuffer.discardReadBytes();
        // 数据包的基本长度
        if (receiveBuffer.readableBytes() < 7) {
            Logger.warn(TAG, "appendBuffer:数据包长度不够7");
            return;
        }
        // The discard above sets readerIndex to 0, so absolute index 5 holds the big-endian body
        // length in bytes 5 and 6. A buffer under 7 bytes returned earlier and waits for the next
        // notification.
        byte[] ln = new byte[2];
        receiveBuffer.getBytes(5, ln, 0, 2);
        int len = ByteConverter.readUnsignedShortBigEndian(ln);

        // 数据部正文长度 + 头 +校验+ 包尾
        if (receiveBuffer.readableBytes() < (len + 8)) {
            Logger.warn(TAG, "appendBuffer:数据包长度不够" + (len + 8) + ",继续等待下一包数据");
            return;
        }
        // A packet is the body plus 8 bytes, e.g. a length of 4 needs 12 bytes; shorter input
        // waits for the next notification. Only one packet is taken per notification, and any
        // bytes after it stay buffered.
        byte[] bytes = receiveBuffer.readBytes(len + 8).array();
        CMBTPackageResult cmBtPackage = null;
        try {
            cmBtPackage = CmDataUtils.parseCmPackage(bytes);
            if (cmBtPackage != null) {
                Logger.info(TAG, "receData:" + cmBtPackage.toString());
            }
        } catch (Exception ex) {
            Logger.error(TAG, "appendBuffer:解析异常" + ex.getMessage());
            ex.printStackTrace();
        }
        // A parse that throws or returns null is reported as what 9 with a null obj; the packet's
        // bytes are already consumed.
        if (cmBtPackage == null) {
            Logger.error(TAG, "appendBuffer:解析失败");
            Message message = Message.obtain();
            message.what = 9;
            message.obj =  null;
            handler.traverseListener(message);
            return;
        }
        // 返回数据
        Message message = Message.obtain();
        message.what = 10;
        message.obj =  cmBtPackage;
        handler.traverseListener(message);
    }

    // 写特征值回调
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);

        // Each successful write sends the next queued block. When none is left, what 8 reports the
        // last written value as hex.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // 继续发数据
            byte[] data = nextPacket();
            if (data != null) {
                characteristic.setValue(data);
                this.gatt.writeCharacteristic(characteristic);
            } else {
                String str = BlueDataUtils.bytesToHexString(characteristic.getValue());
                Message msg = Message.obtain();
                msg.what = 8;
                msg.obj =  str;
                handler.traverseListener(msg);
                //发送成功，下发数据
            }
        } else if (status == BluetoothGatt.GATT_FAILURE) {
            // Failed or refused writes are only logged; no Message reaches the listener.
            Logger.error(TAG, "sendData: fail: " + BlueDataUtils.bytesToHexString(characteristic.getValue()));
        } else if (status == BluetoothGatt.GATT_WRITE_NOT_PERMITTED) {
            Logger.error(TAG, "sendData: not permission: " + characteristic.getUuid().toString());
        }
    }

    // 更改连接状态
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        Logger.info(TAG, "onConnectionStateChange: newState:" + newState + "; status:" + (status == BluetoothGatt.GATT_SUCCESS ? "连接成功" : "连接失败:" + status));
        // New states are: BluetoothProfile.STATE_CONNECTING=1 /CONNECTED=2 /DISCONNECTING=3 / DISCONNECTED=0
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // A disconnect clears gatt and service and reports what 5, so the next connectDevice
            // starts fresh.
            disConnectDevice();
            Logger.error(TAG, "onConnectionStateChange: 设备未连接;");
            Message message = Message.obtain();
            message.what = 5;
            handler.traverseListener(message);

        } else if (newState == BluetoothProfile.STATE_CONNECTED) {
            // 判断连接状态
            this.gatt = gatt;
            // The callback's gatt is stored first, so later writes use this object.
            gatt.discoverServices();
        }

    }

    // 描述特征值回调
    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        Logger.info(TAG, "onDescriptorWrite:status:" + (status == BluetoothGatt.GATT_SUCCESS));
        // If notifications could not be enabled, the binder reports what 5 and drops the link.
        // Success reports what 4, the last step of connecting.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            Message failMessage = Message.obtain();
            failMessage.what = 5;
            handler.traverseListener(failMessage);

            disConnectDevice();
            return;
        }
        // 完全链接
        Message message = Message.obtain();
        message.what = 4;
        handler.traverseListener(message);
    }

    // 断开链接
    @Override
    public void onDestroy() {
        // 数据暂存区
        this.sendBuffer.clear();
        // Queued outgoing bytes and partly received bytes are dropped.
        this.receiveBuffer.clear();

        // 关闭Gatt
        if (this.gatt != null) {
            // what 5 is sent only when a GATT object was open.
            Logger.error(TAG, "onDestroy:BLE已断开,释放资源");
            this.gatt.close();
            this.gatt = null;

            Message message = Message.obtain();
            message.what = 5;
            handler.traverseListener(message);
        }

        // 释放服务
        if (this.service != null) {
            this.service = null;
        }
    }

    //  连接服务回调
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {

        super.onServicesDiscovered(gatt, status);
        Message message = Message.obtain();
        // 客户端未连接
        if (status != BluetoothGatt.GATT_SUCCESS) {
            // A failed discovery reports what 5 and drops the link.
            message.what = 5;
            handler.traverseListener(message);

            disConnectDevice();
            Logger.error(TAG, "onServicesDiscovered: 状态码:" + status);
            return;
        }


        // 获取服务器提供的服务

        service =  gatt.getService(UUID.fromString(serviceUuid));
        // 开启通知
        if (service == null) {
            Logger.error(TAG, "onServicesDiscovered:未发现服务");
            message.what = 5;
            handler.traverseListener(message);

            disConnectDevice();
            return;
        }
        Logger.info(TAG, "onServicesDiscovered：发现服务");

        // Turns on notifications for the notify characteristic; data from the device then arrives
        // in onCharacteristicChanged.
        GattNotifier.setNotification(gatt, true, service.getCharacteristic(UUID.fromString(notifyUuid)));
    }

}
