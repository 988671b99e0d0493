/*
 * Drives the app's BluetoothBinder against a StandInLock through a LockRadio in BLE, AES and SPP
 * modes, sending frames built by BlueDataUtils and checking both the parsed answers and the lock's
 * own records. Each link test starts with connect, which links to the lock and clears the message
 * list. send then writes a frame and expects two listener messages in a fixed order. Messages
 * reach the shared list through the listener, and await takes them oldest first while running the
 * main looper. The last test checks BlueDataUtils building and parsing frames without a link.
 */
package com.pelretra.btlib.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.pelretra.btlib.bean.btresult.NBLockInfoResult;
import com.pelretra.btlib.bean.btresult.NBLockOpenResult;
import com.pelretra.btlib.bean.btresult.NBLockVersionResult;
import com.pelretra.btlib.bean.btresult.NBPackageResult;
import com.zooch.stub.devices.LockRadio;
import com.zooch.stub.devices.StandInLock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's BluetoothBinder against the stand-in lock, and the frame rules the lock jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothBinderTest {
    static final String MAC = "C4:7F:51:0A:1B:2C";
    static final String DEVICE_ID = "rcnbg2100a1b2c";
    static final String TEL = "13800138000";
    static final String BT_PASSWORD = "246810";
    static final String OPEN_PASSWORD = "20240517093000123456";
    /**
     * The key string ends with BT_PASSWORD; the same string feeds the lock through getAesKey and
     * the binder through setKey.
     */
    static final String AES_KEY = "0a1b2c3d4e" + BT_PASSWORD;

    private final List<Message> messages = new ArrayList<>();
    /**
     * Message.obtain(msg) stores a copy, so the list holds its own Message rather than the
     * instance the binder dispatched.
     */
    private final MessageListener listener = msg -> messages.add(Message.obtain(msg));
    private StandInLock lock;
    private LockRadio radio;
    private BluetoothBinder binder;

    @Before
    public void setUp() throws Exception {
        // BluetoothBinder is one per process; each test starts a new process's worth.
        Field instance = BluetoothBinder.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // The receiver is null because the field is static; after this, getInstance in connect is
        // not handed a binder from an earlier test.
        instance.set(null, null);
        lock = new StandInLock(MAC, "RC-LOCK", DEVICE_ID, "RCNBG21").bound(TEL, BT_PASSWORD, OPEN_PASSWORD);
    }

    private void connect(int mode) throws InterruptedException {
        radio = LockRadio.start(lock);
        binder = BluetoothBinder.getInstance(RuntimeEnvironment.getApplication(), mode);
        binder.addNotifyListener(listener);
        // Only for SPP does the radio serve the binder, and it does so before connectDevices is
        // called.
        if (mode == BluetoothBinder.SPP_MODE) {
            radio.serveSpp(binder);
        }
        assertTrue(binder.connectDevices(MAC));
        radio.advertise();
        // what 4 is the message connect waits for after advertising, and only then is the MAC
        // checked as connected. The list is cleared so later awaits see only this test's messages.
        assertEquals(4, await().what);
        assertTrue(binder.isConnectedDevice(MAC));
        messages.clear();
    }

    private NBPackageResult send(byte[] frame) throws InterruptedException {
        assertTrue(binder.writeBluetoothData(frame));
        // 8: the whole frame went out; 7: the lock's answer, parsed
        assertEquals(8, await().what);
        Message answer = await();
        assertEquals(7, answer.what);
        // The obj of the what-7 message is the parsed NBPackageResult.
        return (NBPackageResult) answer.obj;
    }

    /** The next message to the listener (SPP answers come from the binder's reading thread). */
    private Message await() throws InterruptedException {
        // At most 500 rounds of idling the main looper and sleeping 10 ms, about 5 s, before the
        // assertion below fails. Each round idles before sleeping, so a message already posted
        // arrives without a wait.
        for (int i = 0; i < 500 && messages.isEmpty(); i++) {
            idle();
            if (messages.isEmpty()) {
                Thread.sleep(10);
            }
        }
        assertFalse("no message", messages.isEmpty());
        // Removing index 0 returns messages in the order the listener got them.
        return messages.remove(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensTheDoorOverBle() throws InterruptedException {
        connect(BluetoothBinder.BLE_MODE);
        // The MTU answer came after the request returned, as on a phone: its 5 s timeout is off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(binder.isConnectedDevice(MAC));

        NBPackageResult reply = send(BlueDataUtils.responseOpen(TEL, BT_PASSWORD, OPEN_PASSWORD, (byte) 2));

        assertEquals(0x31, reply.getInstruct());
        NBLockOpenResult open = new NBLockOpenResult(reply.getData());
        assertEquals(1, open.getResult());
        assertEquals(DEVICE_ID, open.getDeviceId());
        // The lock side is checked too: exactly one open was recorded, and it was by TEL.
        assertEquals(List.of(TEL), lock.openRecords());
    }

    @Test
    public void readsTheLockInfoOverAes() throws InterruptedException {
        // The lock holds the key before the link exists, and the binder gets it only after
        // connect, so the info request goes out once both sides hold the key derived from the same
        // AES_KEY string.
        lock.aesKey(BlueDataUtils.getAesKey(AES_KEY));
        connect(BluetoothBinder.AES_MODE);
        binder.setKey(AES_KEY);

        NBPackageResult reply = send(BlueDataUtils.getDeviceInfo());

        assertEquals(0x11, reply.getInstruct());
        NBLockInfoResult info = new NBLockInfoResult(reply.getData());
        assertEquals(DEVICE_ID, info.getDeviceId());
        assertEquals(2, info.getMode());
    }

    @Test
    public void readsTheFirmwareVersionOverSpp() throws InterruptedException {
        // In this mode the answer comes from the binder's reading thread, which is why await
        // sleeps between polls.
        connect(BluetoothBinder.SPP_MODE);

        NBPackageResult reply = send(BlueDataUtils.getVersion());

        assertEquals(0x36, reply.getInstruct());
        NBLockVersionResult version = new NBLockVersionResult(reply.getData());
        assertEquals("RCNBG21", version.getDeviceModel());
        assertEquals(DEVICE_ID, version.getDeviceId());
    }

    @Test
    public void disconnectIsReportedToTheListener() throws InterruptedException {
        connect(BluetoothBinder.BLE_MODE);

        // The link ends from the lock's side; what 5 is expected, after which the binder no longer
        // reports the MAC as connected.
        radio.dropLink();

        assertEquals(5, await().what);
        assertFalse(binder.isConnectedDevice(MAC));
    }

    @Test
    public void frameWithABadCheckFromTheLockIsRefused() throws InterruptedException {
        connect(BluetoothBinder.BLE_MODE);
        byte[] frame = BlueDataUtils.getHeartbeat();
        // Flipping the lowest bit of the last byte breaks the frame's check; notifyRaw sends it
        // from the lock unasked.
        frame[frame.length - 1] ^= 0x01;

        radio.notifyRaw(frame);

        Message refused = await();
        assertEquals(9, refused.what);
        assertNull(refused.obj);
        idle();
        // One what-9 message with a null obj and then nothing more, so no parsed answer follows
        // the refused frame.
        assertTrue(messages.isEmpty());
    }

    @Test
    public void frameRules() {
        byte[] frame = BlueDataUtils.configWifi(TEL, BT_PASSWORD, "home", "secret");

        // encrypted on the way out, decoded back to the same command and data
        NBPackageResult parsed = BlueDataUtils.parseCode(frame);
        assertNotNull(parsed);
        assertEquals((byte) 0x82, parsed.getInstruct());
        byte[] data = parsed.getData();
        // The data starts with TEL and BT_PASSWORD, 11 + 6 = 17 bytes. Byte 17 then gives the
        // length of the next string, 4 for "home", which is read from offset 18.
        assertEquals(TEL + BT_PASSWORD, new String(Arrays.copyOf(data, 17)));
        assertEquals("home", new String(data, 18, data[17]));
        // Frame bytes 13 to 16 differ from the first four parsed data bytes, so the bytes on the
        // wire are not the plain data.
        assertFalse(Arrays.equals(Arrays.copyOfRange(frame, 13, 17), Arrays.copyOfRange(data, 0, 4)));
        // getOriginPackage gives back the frame as it was parsed, byte for byte.
        assertArrayEquals(frame, parsed.getOriginPackage());

        byte[] badCheck = frame.clone();
        // Flipping a bit of the last byte, changing byte 11, or cutting the frame to 12 bytes each
        // makes parseCode return null instead of a result.
        badCheck[badCheck.length - 1] ^= 0x10;
        assertNull(BlueDataUtils.parseCode(badCheck));

        byte[] badLength = frame.clone();
        badLength[11] += 4;
        assertNull(BlueDataUtils.parseCode(badLength));
        assertNull(BlueDataUtils.parseCode(Arrays.copyOf(frame, 12)));
    }
}
