/*
 * Stand-in for the video doorbell of an NB lock (not part of the app): a device on the P2P network
 * of the PPCS stand-in (stubs/sdk com.p2p.pppp_api). Its camera sends JPEG pictures on channel 0
 * (a plain picture of one colour that changes with each frame, five a second), its microphone 8 kHz
 * mono 16-bit PCM (a 440 Hz tone, 20 ms a packet) on channel 1, and it keeps what the app's
 * talk-back sends on channel 2 (talkBytes()).
 */
package com.zooch.stub.devices;

import com.p2p.pppp_api.PPCS_APIs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

public class StandInDoorbell implements PPCS_APIs.Device {

    private static final byte CH_PICTURE = 0, CH_SOUND = 1, CH_TALK = 2;
    private static final int SAMPLE_RATE = 8000;
    private static final int PACKET_SAMPLES = SAMPLE_RATE / 50;

    private final String did;
    private final AtomicLong talkBytes = new AtomicLong();
    private final AtomicLong frames = new AtomicLong();
    private byte[] picture = new byte[0];
    private int pictureSent;
    private long soundSample;

    public StandInDoorbell(String did) {
        this.did = did;
    }

    /** Puts the doorbell on line on the P2P network. */
    public StandInDoorbell online() {
        PPCS_APIs.putOnline(did, this);
        return this;
    }

    public void offline() {
        PPCS_APIs.takeOffline(did);
    }

    /** Bytes of talk-back audio received from the app. */
    public long talkBytes() {
        return talkBytes.get();
    }

    /** Pictures the camera has begun to send. */
    public long frames() {
        return frames.get();
    }

    @Override
    public int read(byte channel, byte[] buf, int timeoutMs) throws InterruptedException {
        if (channel == CH_PICTURE) {
            return readPicture(buf);
        }
        if (channel == CH_SOUND) {
            return readSound(buf);
        }
        Thread.sleep(Math.min(timeoutMs, 100));
        return 0;
    }

    private synchronized int readPicture(byte[] buf) throws InterruptedException {
        if (pictureSent >= picture.length) {
            if (picture.length > 0) {
                Thread.sleep(200);
            }
            picture = jpeg(frames.getAndIncrement());
            pictureSent = 0;
        }
        int n = Math.min(buf.length, picture.length - pictureSent);
        System.arraycopy(picture, pictureSent, buf, 0, n);
        pictureSent += n;
        return n;
    }

    private int readSound(byte[] buf) throws InterruptedException {
        Thread.sleep(20);
        int samples = Math.min(PACKET_SAMPLES, buf.length / 2);
        synchronized (this) {
            for (int i = 0; i < samples; i++) {
                short v = (short) (8000 * Math.sin(2 * Math.PI * 440 * soundSample++ / SAMPLE_RATE));
                buf[2 * i] = (byte) v;
                buf[2 * i + 1] = (byte) (v >> 8);
            }
        }
        return samples * 2;
    }

    @Override
    public void write(byte channel, byte[] data, int size) {
        if (channel == CH_TALK) {
            talkBytes.addAndGet(size);
        }
    }

    private static byte[] jpeg(long frame) {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((frame % 12) / 12f, 0.6f, 0.9f));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
