package com.selrero.p2ptester.Util;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays the doorbell's audio packets: 8 kHz mono 16-bit PCM, streamed as they arrive.
 */
public class AudioTracker {
    private static final int SAMPLE_RATE = 8000;
    private AudioTrack audioTrack;

    public AudioTracker() {
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 640), AudioTrack.MODE_STREAM);
        if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.play();
        }
    }

    /** Called from the P2P reader thread; release() comes from the main thread. */
    public synchronized void writeData(byte[] data) {
        if (audioTrack != null && data != null) {
            audioTrack.write(data, 0, data.length);
        }
    }

    public synchronized void release() {
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
    }
}
