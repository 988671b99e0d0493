/*
 * Stand-in for the app's servers: published lock firmware. publish() makes a small firmware file
 * for a lock model (bytes computed from the model and version, no real image; like a real image it
 * starts with its version, 2 bytes as the lock reports it), puts it on the download host (VersionFiles) and publishes it in the versions GET v1/versioninfos serves under
 * the model's name, with the file's MD5 as its remark (the app checks the download against it).
 */
package com.zooch.stub.cloud;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class FirmwareEndpoints {

    private FirmwareEndpoints() {
    }

    /** Publishes firmware version (a whole number) for the model; returns the file's bytes. */
    public static byte[] publish(CloudState state, String model, int version, int size) throws IOException {
        byte[] seed = (model + "-" + version).getBytes(StandardCharsets.US_ASCII);
        byte[] image = new byte[size];
        for (int i = 0; i < size; i++) {
            image[i] = (byte) (seed[i % seed.length] * 31 + i);
        }
        image[0] = (byte) (version >> 8);
        image[1] = (byte) version;
        String link = VersionFiles.put("firmware-" + model + "-" + version + ".bin", image);
        String md5 = VersionFiles.md5(image);
        state.publish(new CloudState.Version(model, String.valueOf(version), link, md5, md5));
        return image;
    }
}
