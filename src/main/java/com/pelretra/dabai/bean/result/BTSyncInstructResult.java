package com.pelretra.dabai.bean.result;

/**
 * Stored row (BTSyncInstructResultDao) and upload body: a lock package received over Bluetooth
 * (Base64) waiting to be reported to the server, keyed by its instruction id (the package's
 * time bytes as lowercase hex).
 */
public class BTSyncInstructResult {
    private Long id;
    private String instruct;
    private String instructId;

    public BTSyncInstructResult() {
    }

    public BTSyncInstructResult(Long id, String instruct, String instructId) {
        this.id = id;
        this.instruct = instruct;
        this.instructId = instructId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getInstruct() {
        return instruct;
    }

    public void setInstruct(String instruct) {
        this.instruct = instruct;
    }

    public String getInstructId() {
        return instructId;
    }

    public void setInstructId(String instructId) {
        this.instructId = instructId;
    }

    @Override
    public String toString() {
        return "BTSyncInstructResult{id=" + id + ", instructId=" + instructId + ", instruct=" + instruct + '}';
    }
}
