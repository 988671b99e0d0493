/*
 * Stand-in for the Wi-Fi provisioning ("smart config") library the app calls (com.pelretra.esptouch,
 * not in the tree, served by no registry): reads the network the phone is connected to from
 * WifiManager. See EsptouchTask.
 */
package com.pelretra.esptouch;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class EspWifiAdminSimple {
    private final Context context;

    public EspWifiAdminSimple(Context context) {
        this.context = context;
    }

    /** The SSID of the connected Wi-Fi without its quotes, or null when not on Wi-Fi. */
    public String getWifiConnectedSsid() {
        WifiInfo info = connectionInfo();
        if (info == null || info.getSSID() == null) {
            return null;
        }
        String ssid = info.getSSID();
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return WifiManager.UNKNOWN_SSID.equals(info.getSSID()) ? null : ssid;
    }

    /** The SSID to send: the given one, or the connected one when none is given. */
    public String getWifiConnectedSsidAscii(String ssid) {
        return ssid != null ? ssid : getWifiConnectedSsid();
    }

    /** The BSSID (access point MAC) of the connected Wi-Fi, or null when not on Wi-Fi. */
    public String getWifiConnectedBssid() {
        WifiInfo info = connectionInfo();
        return info == null ? null : info.getBSSID();
    }

    private WifiInfo connectionInfo() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi == null || !wifi.isConnected()) {
            return null;
        }
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }
}
