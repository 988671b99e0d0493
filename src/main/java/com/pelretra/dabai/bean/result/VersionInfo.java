package com.pelretra.dabai.bean.result;

/** A published app or lock firmware version: where to download it and what it changes. */
public class VersionInfo {
    private String name;
    private String version;
    private String description;
    private String downloadlink;
    private String firmwarename;
    private String remark;

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadlink() {
        return downloadlink;
    }

    public String getFirmwarename() {
        return firmwarename;
    }

    public String getRemark() {
        return remark;
    }
}
