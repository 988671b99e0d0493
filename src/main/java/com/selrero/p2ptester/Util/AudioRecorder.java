/*
 * Captures microphone audio and hands it to a listener in packets of at most 640 bytes.
 * startRecord opens and starts the AudioRecord, writeRecord then starts the reader thread, and
 * release stops both. The volatile recording flag is what the thread polls to end. writeRecord
 * does nothing unless startRecord has succeeded first.
 */
package com.selrero.p2ptester.Util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Microphone capture for the doorbell talk-back: 8 kHz mono 16-bit PCM, handed to the listener
 * packet by packet from a reader thread.
 */
public class AudioRecorder {
    private static final int SAMPLE_RATE = 8000;

    private final Context context;
    private AudioRecord audioRecord;
    private OnAudioRecorderListener listener;
    /**
     * Volatile so that the reader thread sees release() set it false.
     */
    private volatile boolean recording;
    private Thread readerThread;

    public AudioRecorder(Context context) {
        this.context = context;
    }

    public void setOnAudioRecorderListener(OnAudioRecorderListener listener) {
        this.listener = listener;
    }

    public void startRecord() {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 640));
        // If the device refuses the recorder, recording stays false and writeRecord returns at
        // once.
        if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            audioRecord.startRecording();
            recording = true;
        }
    }

    /**
     * Starts the thread that reads the microphone while recording.
     */
    public void writeRecord() {
        // Keeps a second reader thread from starting for the same recording.
        if (!recording || readerThread != null) {
            return;
        }
        // The thread keeps its own reference: release() clears the field while it may still read.
        final AudioRecord record = audioRecord;
        readerThread = new Thread(() -> {
            byte[] buffer = new byte[640];
            while (recording) {
                int read = record.read(buffer, 0, buffer.length);
                if (read > 0 && listener != null) {
                    // The buffer is reused on the next read, so each listener call gets its own
                    // copy, trimmed to the bytes actually read.
                    byte[] packet = new byte[read];
                    System.arraycopy(buffer, 0, packet, 0, read);
                    listener.onAudioDataArrived(packet);
                }
            }
        }, "AudioRecorder");
        readerThread.start();
    }

    public void release() {
        recording = false;
        if (audioRecord != null) {
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
            }
            audioRecord.release();
            audioRecord = null;
        }
        // Cleared so that a later startRecord and writeRecord can start a new thread.
        readerThread = null;
    }

    public interface OnAudioRecorderListener {
        void onAudioDataArrived(byte[] audioData);
    }
}
