/*
 * Stand-in for the Wi-Fi provisioning ("smart config") library the app calls (com.pelretra.esptouch,
 * not in the tree, served by no registry). Written from its callers (WifiConfigModel, SmartConfigModel):
 * instead of encoding the credentials in the lengths of broadcast packets, it sends them as one UDP
 * datagram to a configurable target (default 127.0.0.1, port 7600; system properties esptouch.target,
 * esptouch.port, esptouch.timeout or setTarget/setTimeout), repeated every 500 ms, and collects the
 * devices that answer. A device joins the network when the credentials fit and answers
 * "ESPTOUCH-OK\n<its bssid>" from its address. Datagram sent, UTF-8:
 * "ESPTOUCH\n<ssid>\n<bssid of the access point>\n<password>". The stand-in device is
 * com.zooch.stub.devices.StandInWifiModule (stubs/devices). Real devices need the vendor's library.
 */
package com.pelretra.esptouch;

import android.content.Context;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EsptouchTask implements IEsptouchTask {
    public static final String REQUEST = "ESPTOUCH";
    public static final String ANSWER = "ESPTOUCH-OK";

    private static volatile String targetHost = System.getProperty("esptouch.target", "127.0.0.1");
    private static volatile int targetPort = Integer.getInteger("esptouch.port", 7600);
    private static volatile long timeoutMillis = Long.getLong("esptouch.timeout", 58000L);

    private final String apSsid;
    private final String apBssid;
    private final String apPassword;
    private volatile boolean cancelled;
    private volatile DatagramSocket socket;

    public EsptouchTask(String apSsid, String apBssid, String apPassword, Context context) {
        this.apSsid = apSsid == null ? "" : apSsid;
        this.apBssid = apBssid == null ? "" : apBssid;
        this.apPassword = apPassword == null ? "" : apPassword;
    }

    public static void setTarget(String host, int port) {
        targetHost = host;
        targetPort = port;
    }

    public static void setTimeout(long millis) {
        timeoutMillis = millis;
    }

    @Override
    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) {
        Map<String, IEsptouchResult> found = new LinkedHashMap<>();
        byte[] request = (REQUEST + "\n" + apSsid + "\n" + apBssid + "\n" + apPassword).getBytes(StandardCharsets.UTF_8);
        long end = System.currentTimeMillis() + timeoutMillis;
        try (DatagramSocket s = new DatagramSocket()) {
            socket = s;
            InetAddress target = InetAddress.getByName(targetHost);
            long nextSend = 0;
            while (!cancelled && System.currentTimeMillis() < end
                    && (expectTaskResultCount <= 0 || found.size() < expectTaskResultCount)) {
                long now = System.currentTimeMillis();
                if (now >= nextSend) {
                    s.send(new DatagramPacket(request, request.length, target, targetPort));
                    nextSend = now + 500;
                }
                s.setSoTimeout((int) Math.max(1, Math.min(nextSend, end) - now));
                DatagramPacket answer = new DatagramPacket(new byte[256], 256);
                try {
                    s.receive(answer);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                String[] lines = new String(answer.getData(), 0, answer.getLength(), StandardCharsets.UTF_8).split("\n");
                if (lines.length >= 2 && ANSWER.equals(lines[0]) && !found.containsKey(lines[1])) {
                    found.put(lines[1], new Result(true, false, lines[1], answer.getAddress()));
                }
            }
        } catch (IOException e) {
            // interrupted (socket closed) or no network: what was found so far counts
        } finally {
            socket = null;
        }
        List<IEsptouchResult> results = new ArrayList<>(found.values());
        if (results.isEmpty()) {
            results.add(new Result(false, cancelled, null, null));
        }
        return results;
    }

    @Override
    public void interrupt() {
        cancelled = true;
        DatagramSocket s = socket;
        if (s != null) {
            s.close();
        }
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    private static class Result implements IEsptouchResult {
        private final boolean suc;
        private final boolean cancelled;
        private final String bssid;
        private final InetAddress address;

        Result(boolean suc, boolean cancelled, String bssid, InetAddress address) {
            this.suc = suc;
            this.cancelled = cancelled;
            this.bssid = bssid;
            this.address = address;
        }

        @Override
        public boolean isSuc() {
            return suc;
        }

        @Override
        public String getBssid() {
            return bssid;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public InetAddress getInetAddress() {
            return address;
        }
    }
}
