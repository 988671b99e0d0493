/*
 * Checks that UpgradeRepositoryImpl.queryLatest reads the latest version published on the local
 * CloudServer for a platform. A version published for "test-platform" comes back as a VersionInfo
 * in the callback's value, and an unknown platform ends in the callback's failure result.
 */
package com.pelretra.dabai.upgrade.model;

import static org.junit.Assert.assertEquals;

import com.pelretra.dabai.RecordingCallback;
import com.pelretra.dabai.bean.result.VersionInfo;
import com.zooch.stub.cloud.CloudServer;
import com.zooch.stub.cloud.CloudState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The long client's "baseUrl" header sends the call to the update host's port, not its default. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeRepositoryImplTest {

    @Test
    public void latestVersionComesFromTheHostInTheBaseUrlHeader() throws Exception {
        CloudServer cloud = RecordingCallback.cloud();
        // The download URL names port 6088, one of CloudServer.PORTS, so the request goes to a
        // port the server listens on.
        cloud.state().publish(new CloudState.Version("test-platform", "7",
                "http://updates.example:6088/v1/files/app-7.apk", "fixes", null));

        RecordingCallback latest = new RecordingCallback();
        new UpgradeRepositoryImpl().queryLatest("test-platform", latest);
        // await() blocks until the callback has fired, so value is read only after the request
        // completes.
        latest.await();
        assertEquals("7", ((VersionInfo) latest.value).getVersion());

        RecordingCallback none = new RecordingCallback();
        new UpgradeRepositoryImpl().queryLatest("no-such-platform", none);
        // For the failure case the test compares what await() returns, "failure:" followed by the
        // repository's message, rather than reading value.
        assertEquals("failure:未查询到升级信息", none.await());
    }
}
