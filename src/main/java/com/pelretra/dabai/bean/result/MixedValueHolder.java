package com.pelretra.dabai.bean.result;

/** A text with a success flag, as the reset-password endpoint answers. */
public class MixedValueHolder {
    private String text;
    private boolean flag;

    public String getText() {
        return text;
    }

    public boolean isFlag() {
        return flag;
    }
}
