package com.selrero.p2ptester.Model;

/**
 * A P2P device to test: its id, the init string of its P2P servers, and the test settings.
 */
public class DIDModel {

    public String did;
    public String initString;
    public int mode;
    public int threadNum;
    public int sizeOption;
    public int direction;

    public DIDModel(String did, String initString) {
        this.did = did;
        this.initString = initString;
    }
}
