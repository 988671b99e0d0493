package com.pelretra.dabai.bean.result;

/** Answer to a withdrawal request. */
public class WithDrawResult {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
