/*
 * Drives the peripheral Bluetooth manager from the central's side. Set-up builds a fresh singleton
 * and starts its GATT server under Robolectric's shadows. It then fetches the server callback, the
 * write characteristic and a remote device. The tests call that callback directly, as a connected
 * central's writes and acknowledgements would arrive. They then read back what the manager posts
 * to its listener and what it sets on the notify characteristic.
 */
package app.bluetooth.frame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Message;

import com.pelretra.btlib.bean.btresult.NBPackageResult;
import com.pelretra.btlib.bluetooth.BlueDataUtils;
import com.pelretra.btlib.bluetooth.GattUuids;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Peripheral mode (the phone as the GATT server a central writes frames to) under Robolectric's
 * Bluetooth shadows. Nothing in the app starts it; this drives it as a central would.
 */
@RunWith(RobolectricTestRunner.class)
public class PeripheralBluetoothManagerTest {
    private static final String DEVICE_ID = "rcnbg2100a1b2c";
    private final List<Message> messages = new ArrayList<>();
    private PeripheralBluetoothManager manager;
    private BluetoothGattServerCallback server;
    private BluetoothGattCharacteristic write;
    private BluetoothDevice central;

    @Before
    public void setUp() {
        // Clears the singleton so that getInstance builds a new manager for each test instead of
        // reusing one from an earlier test.
        ReflectionHelpers.setStaticField(PeripheralBluetoothManager.class, "instance", null);
        Context app = RuntimeEnvironment.getApplication();
        // Bluetooth is switched on in the shadow adapter before the manager is created and its
        // server set up.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        manager = PeripheralBluetoothManager.getInstance(app);
        // Message.obtain copies each message, since the original can be recycled once dispatch
        // returns.
        manager.addListener(msg -> messages.add(Message.obtain(msg)));
        manager.setupGattServer();
        // The server is a private field, so it is read by reflection.
        BluetoothGattServer gattServer = ReflectionHelpers.getField(manager, "gattServer");
        // This is the manager's own callback; calling it plays the part of the Android Bluetooth
        // stack.
        server = shadowOf(gattServer).getGattServerCallback();
        BluetoothGattService service = gattServer.getService(UUID.fromString(GattUuids.SERVICE_UUID));
        write = service.getCharacteristic(UUID.fromString(GattUuids.WRITE_CHARACTERISTIC_UUID));
        central = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C4:7F:51:0A:1B:2C");
    }

    @Test
    public void joinsWrittenChunksIntoFramesAndReportsEachParsedOne() {
        assertTrue(manager.startAdvertising());
        server.onConnectionStateChange(central, 0, android.bluetooth.BluetoothProfile.STATE_CONNECTED);
        assertEquals(4, messages.get(0).what);

        byte[] frame = PeripheralFrames.buildTwoByteFrame(null, DEVICE_ID, (byte) 1, (byte) 2);
        // Noise before the frame's 8989 mark, then the frame split as a 20-byte MTU splits it.
        byte[] noisy = new byte[frame.length + 2];
        noisy[0] = 0x12;
        noisy[1] = 0x34;
        System.arraycopy(frame, 0, noisy, 2, frame.length);
        // Writes 20-byte slices at offsets 0, 20, 40 and so on, the last one shorter: a 45-byte
        // input, for example, goes out as 20, 20 and 5 bytes.
        for (int i = 0; i < noisy.length; i += 20) {
            server.onCharacteristicWriteRequest(central, i, write, false, false, 0,
                    Arrays.copyOfRange(noisy, i, Math.min(noisy.length, i + 20)));
        }

        // Exactly two messages arrive, the connection one and one for the frame, so the noise
        // bytes and the chunk boundaries raise none.
        assertEquals(2, messages.size());
        assertEquals(7, messages.get(1).what);
        NBPackageResult parsed = (NBPackageResult) messages.get(1).obj;
        assertEquals(PeripheralFrames.CMD_17, parsed.getInstruct());
        // The expected payload is the device id bytes cut or zero-padded to 22, with the two
        // values given to buildTwoByteFrame at indexes 20 and 21.
        byte[] expected = Arrays.copyOf(BlueDataUtils.getDeviceId(DEVICE_ID), 22);
        expected[20] = 1;
        expected[21] = 2;
        assertArrayEquals(expected, parsed.getData());
        // The original package is the frame alone, without the noise that came before it.
        assertArrayEquals(frame, parsed.getOriginPackage());

        // A frame whose check byte is wrong is consumed and reported as unparsed.
        frame[frame.length - 1]++;
        // The whole damaged frame goes in one write.
        server.onCharacteristicWriteRequest(central, 9, write, false, false, 0, frame);
        assertEquals(9, messages.get(2).what);
        assertNull(messages.get(2).obj);
    }

    @Test
    public void sendsOnlyToAConnectedCentralOneChunkPerNotification() {
        byte[] frame = PeripheralFrames.buildFlagFrame(null, DEVICE_ID, true, (byte) 3);
        // Before any central connects, sendData refuses and returns false.
        assertEquals(false, manager.sendData(frame));

        server.onConnectionStateChange(central, 0, android.bluetooth.BluetoothProfile.STATE_CONNECTED);
        manager.sendData(frame);
        BluetoothGattService service = ReflectionHelpers.<BluetoothGattServer>getField(manager, "gattServer")
                .getService(UUID.fromString(GattUuids.SERVICE_UUID));
        BluetoothGattCharacteristic notify = service.getCharacteristic(UUID.fromString(GattUuids.NOTIFY_CHARACTERISTIC_UUID));
        byte[] sent = notify.getValue();
        // Only the first 20 bytes go out at first; the rest waits.
        assertArrayEquals(Arrays.copyOf(frame, 20), sent);
        // Each onNotificationSent acknowledgement releases the next 20-byte chunk, here bytes 20
        // to 40.
        server.onNotificationSent(central, 0);
        assertArrayEquals(Arrays.copyOfRange(frame, 20, Math.min(frame.length, 40)), notify.getValue());

        server.onConnectionStateChange(central, 0, android.bluetooth.BluetoothProfile.STATE_DISCONNECTED);
        assertEquals(5, messages.get(messages.size() - 1).what);
        // After the disconnect message, sending is refused again.
        assertEquals(false, manager.sendData(frame));
    }
}
