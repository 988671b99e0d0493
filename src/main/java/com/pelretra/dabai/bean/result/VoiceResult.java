package com.pelretra.dabai.bean.result;

/** A visitor voice message of a gate: the room it was left for, the local file once downloaded, and whether it is playing. */
public class VoiceResult {
    private String roomId;
    private String voicePath;
    private boolean playing;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
