package com.pelretra.dabai.bean.result;

/**
 * A lock reply waiting to be uploaded (POST v1/coap?bt=2): the raw package as Base64 and its
 * instruct id, the lowercase hex of the package's times bytes.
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
}
