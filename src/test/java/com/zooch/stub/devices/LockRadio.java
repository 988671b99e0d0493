/*
 * Part of the stand-in lock (stubs/devices/.../StandInLock), kept on the test class path because
 * it needs Robolectric: it makes the lock a BLE peripheral under Robolectric's Bluetooth shadows.
 * The lock answers LE scans, accepts the app's GATT connection (service 0x18F0: notify 0x2AF0 with
 * its CCC descriptor, write 0x2AF1), hands every write to the lock and sends the lock's answers
 * back as notifications; like a phone, it delivers every GATT callback on the main looper after the
 * call that causes it returns; SPP models get the same over the RFCOMM socket the app
 * opens. Started by the tests that need a lock.
 */
package com.zooch.stub.devices;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;

import com.pelretra.btlib.bluetooth.GattUuids;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothSocket;

public final class LockRadio {
    private final StandInLock lock;
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;

    private LockRadio(StandInLock lock) {
        this.lock = lock;
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(lock.mac);
        shadowOf(device).setName(lock.name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /** Switches the phone's Bluetooth on and puts the lock in range. */
    public static LockRadio start(StandInLock lock) {
        return new LockRadio(lock);
    }

    /** One advertisement, seen by every LE scan the app is running. */
    public void advertise() {
        byte[] name = lock.name.getBytes(StandardCharsets.US_ASCII);
        byte[] adv = new byte[2 + name.length];
        adv[0] = (byte) (name.length + 1);
        adv[1] = 0x09;
        System.arraycopy(name, 0, adv, 2, name.length);
        // a copy: a scan that finds its lock stops itself
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            scan.onLeScan(device, -50, adv);
        }
    }

    /**
     * SPP models (RCNBG1…): the lock's serial port. The app opens the RFCOMM socket itself, inside
     * its SPP binder (held by the given BluetoothBinder); the lock serves that socket's streams.
     */
    public void serveSpp(Object bluetoothBinder) {
        Thread serial = new Thread(() -> {
            try {
                BluetoothSocket socket = null;
                while (socket == null || !socket.isConnected()) {
                    Thread.sleep(10);
                    Object binder = field(bluetoothBinder, "bluetoothBinderInterface");
                    socket = binder == null || binder.getClass().getSimpleName().equals("SPPBinder")
                            ? (BluetoothSocket) field(binder, "socket") : null;
                }
                ShadowBluetoothSocket link = shadowOf(socket);
                byte[] buffer = new byte[512];
                int n;
                while ((n = link.getOutputStreamSink().read(buffer)) > 0) {
                    for (byte[] answer : lock.onWrite(Arrays.copyOf(buffer, n))) {
                        link.getInputStreamFeeder().write(answer);
                        link.getInputStreamFeeder().flush();
                    }
                }
            } catch (Exception closed) {
                // the link is gone
            }
        }, "stand-in lock serial port");
        serial.setDaemon(true);
        serial.start();
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        if (owner == null) {
            return null;
        }
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The lock drops the link (out of range, battery, reset). */
    public void dropLink() {
        main.post(() -> shadowOf(gatt).notifyDisconnection(lock.mac));
    }

    /** Sends raw bytes to the app as one notification, as a lock with a fault would. */
    public void notifyRaw(byte[] value) {
        main.post(() -> {
            notify.setValue(value);
            app.onCharacteristicChanged(gatt, notify, value);
        });
    }

    private void accept(BluetoothGatt gatt) {
        ShadowBluetoothGatt sg = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(GattUuids.SERVICE_UUID),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(UUID.fromString(GattUuids.NOTIFY_CHARACTERISTIC_UUID),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(GattUuids.DESCRIPTOR_UUID),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(GattUuids.WRITE_CHARACTERISTIC_UUID),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        sg.addDiscoverableService(service);
        sg.allowCharacteristicNotification(notify);
        this.gatt = gatt;
        this.app = sg.getGattCallback();
        sg.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                main.post(() -> app.onConnectionStateChange(g, status, state));
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                main.post(() -> app.onServicesDiscovered(g, status));
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                main.post(() -> app.onMtuChanged(g, mtu, status));
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                main.post(() -> app.onDescriptorWrite(g, d, status));
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                // The lock takes this write before the app's callback starts the next one.
                List<byte[]> answers = lock.onWrite(c.getValue().clone());
                main.post(() -> app.onCharacteristicWrite(g, c, status));
                for (byte[] answer : answers) {
                    notifyRaw(answer);
                }
            }
        });
        main.post(() -> sg.notifyConnection(lock.mac));
    }
}
