/*
 * Stand-in for a Wi-Fi device being provisioned (a Wi-Fi lock's module or a gateway), not part of the
 * app. It stands on an access point (ssid, password) and listens on loopback UDP:
 * - the provisioning port (7600 unless given): a datagram "ESPTOUCH\n<ssid>\n<ap bssid>\n<password>"
 *   from the EspTouch stand-in (stubs/sdk com.pelretra.esptouch.EsptouchTask). When ssid and password
 *   are those of its access point it joins and answers "ESPTOUCH-OK\n<its own bssid>"; wrong
 *   credentials get no answer, as a device that can't join stays silent.
 * - the module port (1025, the app's WifiConfigModel): once joined, a probe
 *   "com.huazhicloud wifi module?<username>" is answered "hscloud*<bssid>*<ssid>*<username>*<device id>"
 *   and the module remembers the user it was claimed for; before answering it reports itself for that
 *   user through onClaim (a real device does so over its own link to the servers). Before joining it
 *   stays silent.
 */
package com.zooch.stub.devices;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BiConsumer;

public class StandInWifiModule {
    public static final int PROVISION_PORT = 7600;
    public static final int MODULE_PORT = 1025;
    private static final String PROBE = "com.huazhicloud wifi module?";

    private final String apSsid;
    private final String apPassword;
    private final String bssid;
    private final String deviceId;
    private final int provisionPort;
    private final int modulePort;
    private volatile boolean joined;
    private volatile String joinedSsid;
    private volatile String claimedBy;
    private volatile int attempts;
    private volatile BiConsumer<String, String> onClaim;
    private DatagramSocket provisionSocket;
    private DatagramSocket moduleSocket;

    public StandInWifiModule(String apSsid, String apPassword, String bssid, String deviceId) {
        this(apSsid, apPassword, bssid, deviceId, PROVISION_PORT, MODULE_PORT);
    }

    public StandInWifiModule(String apSsid, String apPassword, String bssid, String deviceId, int provisionPort, int modulePort) {
        this.apSsid = apSsid;
        this.apPassword = apPassword;
        this.bssid = bssid;
        this.deviceId = deviceId;
        this.provisionPort = provisionPort;
        this.modulePort = modulePort;
    }

    /** Called with (username, device id) when a user claims the joined module. */
    public StandInWifiModule onClaim(BiConsumer<String, String> report) {
        onClaim = report;
        return this;
    }

    public StandInWifiModule start() throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        provisionSocket = new DatagramSocket(new InetSocketAddress(loopback, provisionPort));
        serve(provisionSocket, this::onProvision);
        if (modulePort > 0) {
            moduleSocket = new DatagramSocket(new InetSocketAddress(loopback, modulePort));
            serve(moduleSocket, this::onProbe);
        }
        return this;
    }

    public void stop() {
        if (provisionSocket != null) provisionSocket.close();
        if (moduleSocket != null) moduleSocket.close();
    }

    /** true once it took fitting credentials. */
    public boolean joined() {
        return joined;
    }

    /** The ssid it joined, null before. */
    public String joinedSsid() {
        return joinedSsid;
    }

    /** How many provisioning datagrams it received. */
    public int attempts() {
        return attempts;
    }

    /** The username of the last module probe it answered, null before. */
    public String claimedBy() {
        return claimedBy;
    }

    private interface Handler {
        String answer(String request);
    }

    private void serve(DatagramSocket socket, Handler handler) {
        Thread t = new Thread(() -> {
            byte[] buf = new byte[512];
            while (!socket.isClosed()) {
                try {
                    DatagramPacket in = new DatagramPacket(buf, buf.length);
                    socket.receive(in);
                    String answer = handler.answer(new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8));
                    if (answer != null) {
                        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
                        socket.send(new DatagramPacket(out, out.length, in.getSocketAddress()));
                    }
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "wifi-module-" + socket.getLocalPort());
        t.setDaemon(true);
        t.start();
    }

    private String onProvision(String request) {
        String[] f = request.split("\n", -1);
        if (f.length < 4 || !"ESPTOUCH".equals(f[0])) {
            return null;
        }
        attempts++;
        if (!apSsid.equals(f[1]) || !apPassword.equals(f[3])) {
            return null;
        }
        joined = true;
        joinedSsid = f[1];
        return "ESPTOUCH-OK\n" + bssid;
    }

    private String onProbe(String request) {
        if (!joined || !request.startsWith(PROBE)) {
            return null;
        }
        claimedBy = request.substring(PROBE.length());
        if (onClaim != null) {
            onClaim.accept(claimedBy, deviceId);
        }
        return "hscloud*" + bssid + "*" + joinedSsid + "*" + claimedBy + "*" + deviceId;
    }
}
