/*
 * Declares the contracts of a firmware upgrade: a downloader turns a URL into packets, a request
 * starts the upgrade from device data, and a listener receives the packets.
 */
package com.pelretra.dabai.devices.nblock.upgrade.callbacks;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.DeviceResult;

import java.util.ArrayList;

public interface UpgradeCallbacks {
    interface FirmwareDownloader {
        void download(String url, String checksum, String fileName, ResultCallback callback);
    }

    interface PacketListener {
        void onResult(boolean downloadIsSuccessful, ArrayList<byte[]> packets);
    }

    interface UpgradeRequest {
        void start(DeviceResult result, String url, String checksum, String fileName);
    }
}
