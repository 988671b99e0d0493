/*
 * Chooses a firmware downloader from the device's type and model, starts the download, and passes
 * the packet list or a failure to the view. start sets the downloader before calling the private
 * startDownload, which hands the result to the view only if the view is attached and is a
 * PacketListener.
 */
package com.pelretra.dabai.devices.nblock.upgrade.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.devices.nblock.upgrade.callbacks.UpgradeCallbacks;
import com.pelretra.dabai.devices.nblock.upgrade.firmware.BcFirmwareDownloader;
import com.pelretra.dabai.devices.nblock.upgrade.firmware.NbgFirmwareDownloader;
import com.pelretra.dabai.utils.DeviceUtil;

import java.util.ArrayList;

public class UpgradePresenter extends BasePresenter implements UpgradeCallbacks.UpgradeRequest {
    /**
     * Replaced on each NBLOCK start call, and null until the first one.
     */
    private UpgradeCallbacks.FirmwareDownloader downloader;

    /**
     * 下载升级包
     *
     * @param url      下载地址
     * @param checksum 文件校验码
     * @param fileName 文件名
     */
    private void startDownload(final String url, final String checksum, final String fileName) {

        // When no downloader has been chosen yet, for example when start has only seen non-NBLOCK
        // devices, this returns and the view gets no result.
        if (downloader == null) return;

        downloader.download(url, checksum, fileName, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // The data is cast to the packet list that the downloaders pass to onSuccess.
                // Results that arrive after the view detaches, or for a view that is not a
                // PacketListener, are dropped.
                if (isViewAttached() && getView() instanceof UpgradeCallbacks.PacketListener) {
                    ((UpgradeCallbacks.PacketListener) getView()).onResult(true, (ArrayList<byte[]>) data);
                }
            }

            @Override
            public void onFailure(String reason) {
                // A failure reports false with a null list, so the listener must check the flag
                // before using the packets.
                if (isViewAttached() && getView() instanceof UpgradeCallbacks.PacketListener) {
                    ((UpgradeCallbacks.PacketListener) getView()).onResult(false, null);
                }
            }

            @Override
            public void onError(String message) {
                if (isViewAttached() && getView() instanceof UpgradeCallbacks.PacketListener) {
                    ((UpgradeCallbacks.PacketListener) getView()).onResult(false, null);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void start(DeviceResult deviceResult, final String url, final String checksum, final String fileName) {
        DeviceUtil.DeviceType deviceType = DeviceUtil.parseDeviceType(deviceResult.getDevicetype());
        String deviceMode = deviceResult.getDevicemodel();
        // Only NBLOCK devices select a downloader. A model containing RCNBG1 gets 128-byte
        // packets; any other model gets 64-byte packets with a checksum trailer.
        switch (deviceType) {
            case NBLOCK:
                if (deviceMode.contains("RCNBG1")) {
                    downloader = new NbgFirmwareDownloader();
                } else if (deviceMode.contains("RCBC1")) {
                    downloader = new BcFirmwareDownloader();
                } else {
                    downloader = new BcFirmwareDownloader();
                }
                break;
        }
        startDownload(url, checksum, fileName);
    }
}
