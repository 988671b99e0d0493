package com.pelretra.dabai.bean.params;

import java.util.HashMap;

/**
 * One operation of a JSON-patch style list change: op ("add", "remove", ...) on path (e.g.
 * "/devicelist") with value (device id → device type); nblockmode is the lock's work mode.
 */
public class ListPatchParams {
    private String op;
    private String path;
    private HashMap<String, String> value;
    private String nblockmode;

    public void setOp(String op) {
        this.op = op;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setValue(HashMap<String, String> value) {
        this.value = value;
    }

    public void setNblockmode(String nblockmode) {
        this.nblockmode = nblockmode;
    }
}
