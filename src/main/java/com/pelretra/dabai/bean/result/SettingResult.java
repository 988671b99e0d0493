package com.pelretra.dabai.bean.result;

/**
 * One entry of a device's settings or shortcut grid: its icon, label, the type code that says
 * which function it opens, and a status the entry shows (a switch state or mode).
 */
public class SettingResult {
    private int imageId;
    private String name;
    private String type;
    private String status;

    public SettingResult(int imageId, String name, String type, String status) {
        this.imageId = imageId;
        this.name = name;
        this.type = type;
        this.status = status;
    }

    public int getImageId() {
        return imageId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }
}
