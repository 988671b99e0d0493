package com.pelretra.dabai.bean.result;

/** Body of a withdrawal request: amount in fen, the withdrawal password and "alipay" or "wechat". */
public class WithdrawParams {
    private int amount;
    private String pwd;
    private String type;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setType(String type) {
        this.type = type;
    }
}
