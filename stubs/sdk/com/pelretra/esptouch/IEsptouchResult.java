/*
 * Stand-in for the Wi-Fi provisioning ("smart config") library the app calls (com.pelretra.esptouch,
 * not in the tree, served by no registry): the result of one answering device. See EsptouchTask.
 */
package com.pelretra.esptouch;

import java.net.InetAddress;

public interface IEsptouchResult {
    /** true when a device took the credentials and answered. */
    boolean isSuc();

    /** The answering device's own BSSID (its station MAC), as it reported it. */
    String getBssid();

    /** true when the task was interrupted before it ended. */
    boolean isCancelled();

    /** The address the device answered from. */
    InetAddress getInetAddress();
}
