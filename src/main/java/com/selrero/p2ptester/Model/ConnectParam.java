/*
 * Holds the timeouts and buffer sizes that the read and write loops use on each channel, with a
 * getter and setter for every value. The audio values apply to the audio data channel and the
 * photo values to the channel that carries image data. Each read loop calls the size getter on
 * every pass, so a setter call takes effect from the next read. The audio read loop gets its
 * timeout once at start, so a later change only applies once reading restarts.
 */
package com.selrero.p2ptester.Model;

/**
 * 通道读取参数
 */
public class ConnectParam {

    //语音通道参数
    int readAudioTimeout = 400;//接受语音数据的等待时间
    int readAudioSize = 8192;//接受语音数据的最大长度
    /**
     * Has no initializer, so it stays 0 until setWriteAudioSize is called.
     */
    int writeAudioSize;
    int writeAudioTimeout = 400;//发送语音数据的等待时间

    //视频通道参数
    int readPhotoTimeout = 100;//接受视频数据的等待时间
    /**
     * Each photo read allocates a buffer of this many bytes; the timeout above is 100.
     */
    int readPhotoSize = 10*1024;//接受视频数据的最大长度



    public int getReadAudioTimeout() {
        return readAudioTimeout;
    }

    public void setReadAudioTimeout(int readAudioTimeout) {
        this.readAudioTimeout = readAudioTimeout;
    }

    public int getReadAudioSize() {
        return readAudioSize;
    }

    public void setReadAudioSize(int readAudioSize) {
        this.readAudioSize = readAudioSize;
    }

    public int getWriteAudioTimeout() {
        return writeAudioTimeout;
    }

    public void setWriteAudioTimeout(int writeAudioTimeout) {
        this.writeAudioTimeout = writeAudioTimeout;
    }

    public int getWriteAudioSize() {
        return writeAudioSize;
    }

    public void setWriteAudioSize(int writeAudioSize) {
        this.writeAudioSize = writeAudioSize;
    }

    public int getReadPhotoTimeout() {
        return readPhotoTimeout;
    }

    public void setReadPhotoTimeout(int readPhotoTimeout) {
        this.readPhotoTimeout = readPhotoTimeout;
    }

    public int getReadPhotoSize() {
        return readPhotoSize;
    }

    public void setReadPhotoSize(int readPhotoSize) {
        this.readPhotoSize = readPhotoSize;
    }
}
