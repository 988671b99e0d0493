/*
 * Connects to a classic Bluetooth serial device over an RFCOMM socket and reports events to the
 * listener as Message objects: what=4 connected, 5 failed or disconnected, 7 parsed result, 8
 * bytes written, 9 unparsable data. connectDevice accepts an address, or a name that starts an LE
 * scan whose match in onLeScan calls connectDevice again with the found address. A ConnectThread
 * opens the socket off the caller's thread, publishes it in the shared socket field and then
 * starts a ConnectedThread that reads and parses incoming data. writeBluetoothData hands bytes to
 * that reader thread's write method.
 */
package com.pelretra.btlib.bluetooth.binder;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Message;

import com.pelretra.btlib.bean.btresult.NBPackageResult;
import com.pelretra.btlib.bluetooth.IBluetoothInterface;
import com.pelretra.btlib.bluetooth.BlueDataUtils;
import com.pelretra.btlib.bluetooth.BluetoothBinderInterface;
import common.util.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

public class SPPBinder implements BluetoothBinderInterface, BluetoothAdapter.LeScanCallback {
    private static final String TAG = "SPPBinder";
    /**
     * Standard Serial Port Profile service UUID used to open the RFCOMM channel.
     */
    private static final String SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB";
    private BluetoothAdapter adapter;
    private ConnectedThread connectedThread;
    private volatile BluetoothSocket socket;
    private String deviceName;
    /**
     * Set before a ConnectThread starts and cleared when it finishes either way; while true,
     * connectDevice returns false.
     */
    private volatile boolean connecting;
    private IBluetoothInterface listener;

    public SPPBinder(Context context, IBluetoothInterface listener){
        // 获取蓝牙引擎
        BluetoothManager bluetoothManager = (BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
        this.adapter = bluetoothManager.getAdapter();
        this.listener = listener;
    }

    /**
     * Returns true without checking whether the scan started; a connection follows only if
     * onLeScan later sees this name.
     */
    private boolean connectByName(String name) {
        this.deviceName = name;
        listener.startScanner(this);
        return true;
    }

    @Override
    public void setKey(String sec) {

    }

    @Override
    public synchronized void onDestroy() {
        // Closing the socket makes a blocked read in ConnectedThread throw, so its closeStreams
        // then reports what=5.
        if (this.socket != null) {
            try {
                this.socket.close();
                Logger.error(TAG, "onDestroy socket close");
                this.socket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Devices without a name are skipped, so matching here is by name only, ignoring case; the
        // found address then passes the address check in connectDevice.
        if (device == null || device.getName() == null) {
            return;
        }
        Logger.info(TAG, "onLeScan:" + device.getName());
        if (device.getName().equalsIgnoreCase(deviceName)) {
            listener.stopScanner(this);
            connectDevice(device.getAddress());
        }
    }

    @Override
    public boolean isConnectedDevice(String address) {
        if (adapter == null || !adapter.isEnabled()) {
            //  蓝牙未启动
            return false;
        }
        if (socket == null || !socket.isConnected()) {
            return false;
        }
        // The address must match exactly, case included, while the name matches ignoring case.
        return (socket.getRemoteDevice() != null) && (socket.getRemoteDevice().getAddress()
                .equals(address) || address.equalsIgnoreCase(socket.getRemoteDevice().getName()));
    }

    @Override
    public boolean connectDevice(String address) {
        // 当前设备不支持蓝牙
        if (adapter == null) {
            return false;
        }
        if (address == null) {
            return  false;
        }

        // 如果会第三方设备为名称，使用扫描解决
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            return connectByName(address);
        }

        // 已经链接成功
        if (isConnectedDevice(address)) {
            Message message = Message.obtain();
            message.what = 4;
            listener.traverseListener(message);
            return true;
        }

        // 获取蓝牙设备
        BluetoothDevice device = adapter.getRemoteDevice(address);
        // Only one attempt runs at a time; disConnectDevice then closes any earlier socket before
        // the new thread starts.
        if (connecting) {
            return false;
        }
        connecting = true;
        disConnectDevice();
        ConnectThread connectThread = new ConnectThread(device);
        connectThread.setDaemon(true);
        // 设置最高优先级
        connectThread.setPriority(Thread.MAX_PRIORITY);
        connectThread.start();
        return true;
    }

    @Override
    public synchronized void disConnectDevice() {
        if (this.socket != null) {
            try {
                this.socket.close();
                this.socket = null;
            } catch (IOException e) {
                e.printStackTrace();
                Logger.info(TAG, "disConnectDevice：" + e.getMessage());
            }
        }
    }

    @Override
    public boolean writeBluetoothData(byte[] array) {
        if (connectedThread == null || !connectedThread.isAlive()) {
            return false;
        }
        // The volatile field is read once so the null check and the connected check see the same
        // socket.
        BluetoothSocket current = socket;
        if (current == null || !current.isConnected()) {
            return false;
        }
        // write is synchronized on the reader thread so concurrent calls do not interleave; this
        // returns true even if the write then throws, in which case the error is only logged and
        // no what=8 follows.
        connectedThread.write(array);
        return true;
    }

    public class ConnectThread extends Thread {
        private BluetoothDevice device;

        private ConnectThread(BluetoothDevice device) {
            this.device = device;
        }

        /**
         * 连接蓝牙设备
         */
        @Override
        public void run() {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // An ongoing device discovery slows RFCOMM connection attempts, so it is stopped
            // first.
            bluetoothAdapter.cancelDiscovery();
            boolean result = false;
            Message message = Message.obtain();
            BluetoothSocket newSocket = null;
            try {
                newSocket = this.device.createInsecureRfcommSocketToServiceRecord(UUID.fromString(SPP_UUID));
                // The socket is published under the binder's lock before connect so
                // disConnectDevice or onDestroy can close it mid-connect, which makes connect
                // throw and leads to what=5.
                synchronized (SPPBinder.this) {
                    socket = newSocket;
                }
                Logger.info(TAG, "Socket connect:" + newSocket.isConnected());
                if (!newSocket.isConnected()) {
                    newSocket.connect();
                }

                Logger.info(TAG, "Socket connect:" + newSocket.isConnected());
                manageConnectedSocket(newSocket);
                connecting = false;
                result = true;
            } catch (Exception ex) {
                connecting = false;
                try {
                    Logger.error(TAG, "Socket connect false " + ex.getMessage());
                    synchronized (SPPBinder.this) {
                        // The field is cleared only if it still holds this attempt's socket, so
                        // one set by a later attempt is kept.
                        if (socket == newSocket) {
                            socket = null;
                        }
                    }
                    if (newSocket != null) {
                        newSocket.close();
                    }
                } catch(Exception exi) {
                    exi.printStackTrace();
                }
            }
            // 连接返回信息
            if (!result) {
                message.what = 5;
            } else {
                message.what = 4;
            }
            listener.traverseListener(message);
        }
        /**
         * connectedThread is the field writeBluetoothData checks; it points at the newest reader
         * thread.
         */
        private void manageConnectedSocket(BluetoothSocket socket) {
            connectedThread = new ConnectedThread(socket);
            connectedThread.setDaemon(true);
            connectedThread.start();
        }
    }

    /**
     * 蓝牙数据传输
     */
    private class ConnectedThread extends Thread {
        private final BluetoothSocket socket;
        private InputStream inputStream;
        private OutputStream outputStream;

        private ConnectedThread(BluetoothSocket socket) {
            Logger.debug(TAG, "create ConnectedThread");
            this.socket = socket;
            // If either stream cannot be obtained, closeStreams closes the socket and reports
            // what=5.
            try {
                inputStream = socket.getInputStream();
                outputStream = socket.getOutputStream();
            } catch (IOException e) {
                Logger.error(TAG, "temp sockets not created" + e.getLocalizedMessage());
                closeStreams();
            }
        }

        public void cancel() {
            try {
                socket.close();
            } catch (IOException e) {
                Logger.error(TAG, "close() of connect socket failed" + e.getLocalizedMessage());
            }
        }

        private void closeStreams() {
            if (this.socket != null) {
                try {
                    this.socket.close();
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
            if (this.inputStream != null) {
                try {
                    this.inputStream.close();
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
            if (this.outputStream != null) {
                try {
                    this.outputStream.close();
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }

            // Each call to closeStreams reports what=5, whether it came from stream setup or from
            // the read loop.
            Message message = Message.obtain();
            message.what = 5;
            listener.traverseListener(message);
        }

        public synchronized void write(byte[] array) {
            try {
                outputStream.write(array);
                // 通知监听者发送成功
                Message message = Message.obtain();
                message.what = 8;
                listener.traverseListener(message);

            } catch (IOException e) {
                Logger.error(TAG, "Exception during write" + e.getLocalizedMessage());
            }
        }

        @Override
        public void run() {
            // Each read of up to 128 bytes goes to parseCode on its own; bytes are not joined
            // across reads, so a frame split over two reads is parsed in pieces.
            byte[] buffer = new byte[128];
            while (true) {
                try {
                    int len = inputStream.read(buffer);
                    // A result of -1 means end of stream and is handled like a socket error:
                    // streams close and the loop ends.
                    if (len < 0) {
                        throw new IOException("end of stream");
                    }
                    NBPackageResult result = BlueDataUtils.parseCode(Arrays.copyOf(buffer, len));
                    Message message = Message.obtain();
                    if (result != null) {
                        message.what = 7;
                        message.obj = result;
                        // ID-card results go through the two-argument traverseListener with true;
                        // every other parsed result uses the plain call.
                        if (result.getInstruct() == BlueDataUtils.P_INSTRUCT_PARSE_ID_CARD) {
                            listener.traverseListener(message, true);
                        } else {
                            listener.traverseListener(message);
                        }

                    } else {
                        // Data that parseCode cannot turn into a result is reported as what=9 with
                        // no obj.
                        message.what = 9;
                        listener.traverseListener(message);
                    }
                } catch (IOException e) {
                    Logger.error(TAG, "disconnected: " + e.getMessage());
                    closeStreams();
                    break;
                }
            }
        }
    }


}
