package com.pelretra.dabai;

/** Values the app receives at run time from outside, such as the push registration id. */
public class Parameter {

    private static final Parameter INSTANCE = new Parameter();

    /** The JPush registration id of this install, as the push receiver last got it. */
    private String regId;

    private Parameter() {
    }

    public static Parameter getInstance() {
        return INSTANCE;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }
}
