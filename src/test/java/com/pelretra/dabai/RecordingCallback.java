package com.pelretra.dabai;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelretra.dabai.utils.ServerConfig;
import com.pelretra.dabai.utils.SpHelper;
import com.zooch.stub.cloud.CloudServer;

import org.robolectric.RuntimeEnvironment;

/** Records the first outcome a model reports (success:…, failure:…, error:…); tests wait on it. */
public class RecordingCallback implements ResultCallback<Object> {

    public volatile String outcome;
    public volatile Object value;

    /** Starts the stand-in servers and points the app's server settings at them. */
    public static CloudServer cloud() throws Exception {
        CloudServer cloud = CloudServer.start();
        SpHelper.getInstance().setContext(RuntimeEnvironment.getApplication());
        ServerConfig.setServerIp("http://api.example:3000/v1/");
        ServerConfig.setSensorCloudUrl("http://127.0.0.1:10001/");
        return cloud;
    }

    @Override
    public void onSuccess(Object result) {
        value = result;
        record("success:" + result);
    }

    @Override
    public void onFailure(String errorMsg) {
        record("failure:" + errorMsg);
    }

    @Override
    public void onError(String error) {
        record("error:" + error);
    }

    @Override
    public void onComplete() {
    }

    private synchronized void record(String text) {
        if (outcome == null) {
            outcome = text;
        }
    }

    /** Waits (running the main looper) until an outcome arrives; returns it. */
    public String await() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (outcome == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no outcome in 10 s", outcome);
        return outcome;
    }
}
