package com.pelretra.dabai.bean.result;

/** The WeChat open id a withdrawal is paid to. */
public class WithdrawOpenIdResult {
    private String openid;

    public String getOpenid() {
        return openid;
    }
}
