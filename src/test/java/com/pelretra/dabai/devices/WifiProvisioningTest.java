/*
 * Drives the add-device screens under Robolectric for Wi-Fi devices and checks what the cloud
 * endpoints recorded. setUp signs a phone account in through SignedIn.as and gives the
 * connectivity and Wi-Fi shadows a connected network, whose SSID the config screens must then
 * display. Each test stocks a device id in AddDeviceEndpoints and walks a config screen, then
 * ScanningDeviceActivity, then UpdateDeviceNickNameActivity, using AddDeviceFlow.nextScreen at
 * each step. The module field holds the StandInWifiModule a test started through moduleOnAir, and
 * tearDown stops it. The kept cloud gives the user id under which HomeEndpoints should list the
 * bound device.
 */
package com.pelretra.dabai.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.pelretra.custom_view.ClearEditText;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.bean.params.ScanDeviceParams;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.personal.SignedIn;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.esptouch.EsptouchTask;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.AddDeviceEndpoints;
import com.zooch.stub.cloud.CloudServer;
import com.zooch.stub.cloud.HomeEndpoints;
import com.zooch.stub.cloud.SensorCloudEndpoints;
import com.zooch.stub.devices.LockRadio;
import com.zooch.stub.devices.StandInLock;
import com.zooch.stub.devices.StandInWifiModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** Wi-Fi devices: the phone's network is handed to the device over the EspTouch stand-in, then the device is bound. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VApplication.class)
public class WifiProvisioningTest {
    /**
     * Used both to sign in and to find the user in cloud.state(), so the two must be the same
     * number.
     */
    static final String PHONE = "13800138031";
    /**
     * Reported by the shadow WifiInfo and also given to the module, so the shown SSID, the
     * module's joinedSsid and the apSsid passed on can all equal it.
     */
    static final String SSID = "HomeNet";
    /**
     * The module is built with this password; typing anything else, as the wrong-password test
     * does, is how provisioning is made to fail.
     */
    static final String WIFI_PASSWORD = "home-pass-24";

    private CloudServer cloud;
    private StandInWifiModule module;

    @Before
    public void setUp() throws Exception {
        // Signing in comes first because later checks compare UserPrefs.getUsername with who
        // claimed the device and look the user up in this cloud.
        cloud = SignedIn.as(PHONE, "saifu1234");
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected TYPE_WIFI info is registered both as the Wi-Fi entry and as the active
        // network, so code reading either one sees Wi-Fi up.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // This WifiInfo becomes the Wi-Fi manager's connection info, which is where the SSID
        // checked in tv_ssid comes from.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(SSID);
        shadowOf(info).setBSSID("a4:56:02:11:22:33");
        shadowOf(info).setFrequency(2437);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    @After
    public void tearDown() {
        // The NB-lock test never calls moduleOnAir, so module can still be null here.
        if (module != null) {
            module.stop();
        }
    }

    /**
     * The device id given here may differ from the one stocked: the sensor test puts the gateway's
     * id on air. onClaim forwards each claim the module makes to AddDeviceEndpoints.claim with the
     * claiming username. The module is stored in the field so tearDown can stop it.
     */
    private void moduleOnAir(String deviceId) throws Exception {
        module = new StandInWifiModule(SSID, WIFI_PASSWORD, "5c:cf:7f:00:00:01", deviceId)
                .onClaim((username, id) -> AddDeviceEndpoints.get().claim(username, id))
                .start();
    }

    /** The Wi-Fi screen: it shows the phone's network; the password is typed and sent on. */
    private static Intent configure(Intent intent, String password) throws InterruptedException {
        // Builds the screen from the caller's intent, so extras from an earlier screen, such as
        // the scanned gateway's, reach it unchanged.
        ConfigWIFIActivity activity = Robolectric.buildActivity(ConfigWIFIActivity.class, intent).setup().get();
        assertEquals(SSID, ((TextView) activity.findViewById(R.id.tv_ssid)).getText().toString());
        ((ClearEditText) activity.findViewById(R.id.ed_pwd)).setText(password);
        activity.findViewById(R.id.btn_submit).performClick();
        // Idling the main looper runs the work posted by the submit click before nextScreen looks
        // for the started activity.
        shadowOf(Looper.getMainLooper()).idle();
        return AddDeviceFlow.nextScreen(activity, () -> { });
    }

    @Test
    public void wifiLockJoinsTheNetworkAndIsBound() throws Exception {
        // Stocked with type lock and model WL1 before the module comes on air, so the claim the
        // module makes has a stocked device to bind.
        AddDeviceEndpoints.get().stock("wl00c001", "lock", "WL1");
        moduleOnAir("wl00c001");

        // Only a type extra of lock is given; the next screen must then be ScanningDeviceActivity.
        Intent scanning = configure(new Intent().putExtra("type", "lock"), WIFI_PASSWORD);
        assertEquals(ScanningDeviceActivity.class.getName(), scanning.getComponent().getClassName());
        ScanningDeviceActivity activity = Robolectric.buildActivity(ScanningDeviceActivity.class, scanning).setup().get();
        // The scanning screen's result is the nickname screen, carrying a DeviceResult under
        // extra_data with the provisioned id.
        Intent next = AddDeviceFlow.nextScreen(activity, () -> { });

        assertNotNull(next);
        assertEquals(UpdateDeviceNickNameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wl00c001", ((DeviceResult) next.getParcelableExtra("extra_data")).getDeviceid());
        // The three checks cover each side of the binding: the module joined the phone's network,
        // it was claimed by the signed-in user, and the home endpoint lists the device under that
        // user's id.
        assertEquals(SSID, module.joinedSsid());
        assertEquals(UserPrefs.getUsername(), module.claimedBy());
        assertNotNull(HomeEndpoints.get().deviceOf(cloud.state().user(PHONE).id, "wl00c001"));
    }

    /**
     * The NB lock receives the network through LockRadio rather than a Wi-Fi module. nextScreen is
     * therefore handed radio::advertise as its action, where the other tests pass an empty one.
     */
    @Test
    public void wifiNbLockGetsTheNetworkOverBluetooth() throws Exception {
        AddDeviceFlow.freshBluetooth();
        AddDeviceEndpoints.get().stock("rcwfg2100c004", "nblock", "RCWFG21");
        // The MAC, Bluetooth name and model match the ScanDeviceParams set below, and the device
        // id matches the stocked entry.
        LockRadio radio = LockRadio.start(new StandInLock("C4:7F:51:0C:00:04", "RC-WF", "rcwfg2100c004", "RCWFG21"));
        ScanDeviceParams lock = new ScanDeviceParams();
        lock.setDeviceType("nblock");
        lock.setMac("C4:7F:51:0C:00:04");
        lock.setBtname("RC-WF");
        lock.setDevicemodel("RCWFG21");
        // This new password is what the bound device must later carry as btpassword.
        lock.setNewpassword("864202");
        LockConfigWIFIActivity config = Robolectric.buildActivity(LockConfigWIFIActivity.class,
                new Intent().putExtra("extra_data", lock)).setup().get();
        assertEquals(SSID, ((TextView) config.findViewById(R.id.tv_ssid)).getText().toString());
        ((ClearEditText) config.findViewById(R.id.ed_pwd)).setText(WIFI_PASSWORD);
        config.findViewById(R.id.btn_submit).performClick();
        Intent scanning = AddDeviceFlow.nextScreen(config, () -> { });
        // The ScanDeviceParams passed on carries the phone's SSID as apSsid, so the network from
        // setUp reaches the scanning step.
        assertEquals(SSID, ((ScanDeviceParams) scanning.getParcelableExtra("extra_data")).getApSsid());

        ScanningDeviceActivity activity = Robolectric.buildActivity(ScanningDeviceActivity.class, scanning).setup().get();
        Intent next = AddDeviceFlow.nextScreen(activity, radio::advertise);

        assertNotNull(next);
        assertEquals(UpdateDeviceNickNameActivity.class.getName(), next.getComponent().getClassName());
        // Besides reaching the nickname screen, the progress text must contain the Wi-Fi success
        // message.
        assertTrue(((TextView) activity.findViewById(R.id.tv_progress)).getText().toString().contains("wifi配置成功。"));
        assertEquals("864202", HomeEndpoints.get().deviceOf(cloud.state().user(PHONE).id, "rcwfg2100c004")
                .get("btpassword").getAsString());
    }

    @Test
    public void wrongWifiPasswordFindsNoDevice() throws Exception {
        // Shortens the EsptouchTask timeout to 1500 so the failing search ends within the test.
        EsptouchTask.setTimeout(1500);
        AddDeviceEndpoints.get().stock("wl00c002", "lock", "WL1");
        moduleOnAir("wl00c002");

        Intent scanning = configure(new Intent().putExtra("type", "lock"), "not-the-password");
        // The scanning activity is only set up here; its result is read through
        // AddDeviceFlow.outcome as the no-device message.
        Robolectric.buildActivity(ScanningDeviceActivity.class, scanning).setup();

        assertEquals("未匹配到设备", AddDeviceFlow.outcome(() -> { }));
        // At least one attempt but no join and no binding: the wrong password was sent and
        // refused, rather than never sent.
        assertTrue(module.attempts() > 0);
        assertFalse(module.joined());
        assertNull(HomeEndpoints.get().deviceOf(cloud.state().user(PHONE).id, "wl00c002"));
    }

    @Test
    public void sensorIsBoundUnderTheScannedGateway() throws Exception {
        // The stocked device is the smoke sensor; the module on air carries the gateway's id, and
        // SensorCloudEndpoints gets the sensor.
        AddDeviceEndpoints.get().stock("sm00c003", "smoke", "SM1");
        moduleOnAir("gw00c003");
        SensorCloudEndpoints.get().addSensor("sm00c003", "SM1", true);

        // The sensor's id and type travel as extras through the gateway scan.
        Intent gatewayScan = new Intent().putExtra("deviceid", "sm00c003").putExtra("devicetype", "smoke")
                .putExtra(Intents.Scan.BEEP_ENABLED, true);
        QrCodeAddGatwayActivity gateway = Robolectric.buildActivity(QrCodeAddGatwayActivity.class, gatewayScan).setup().get();
        // The scanner is shown the gateway code in upper case, and that is also the value
        // gatewayOf must return afterwards.
        Scanner.show(gateway.findViewById(R.id.zxing_barcode_scanner), "GW00C003");
        Intent wifi = AddDeviceFlow.nextScreen(gateway, () -> { });
        // A scanned gateway leads to the Wi-Fi screen, and configure passes that intent on so the
        // type smoke survives into the scanning params.
        assertEquals(ConfigWIFIActivity.class.getName(), wifi.getComponent().getClassName());

        Intent scanning = configure(wifi, WIFI_PASSWORD);
        ScanDeviceParams params = scanning.getParcelableExtra("extra_data");
        assertEquals("smoke", params.getDeviceType());
        ScanningDeviceActivity activity = Robolectric.buildActivity(ScanningDeviceActivity.class, scanning).setup().get();
        Intent next = AddDeviceFlow.nextScreen(activity, () -> { });

        assertNotNull(next);
        assertEquals(UpdateDeviceNickNameActivity.class.getName(), next.getComponent().getClassName());
        // The sensor is recorded under the gateway code exactly as it was scanned.
        assertEquals("GW00C003", AddDeviceEndpoints.get().gatewayOf("sm00c003"));
        assertNotNull(HomeEndpoints.get().deviceOf(cloud.state().user(PHONE).id, "sm00c003"));
    }
}
