package com.pelretra.dabai.bean.result;

/** The user's withdrawal accounts; ppwd is 1 once a withdrawal password is set, else 0. */
public class WithDrawalInfoResult {
    private String aliaccount;
    private String wxaccount;
    private int ppwd;

    public String getAliaccount() {
        return aliaccount;
    }

    public String getWxaccount() {
        return wxaccount;
    }

    public int getPpwd() {
        return ppwd;
    }
}
