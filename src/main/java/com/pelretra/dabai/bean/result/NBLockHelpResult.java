package com.pelretra.dabai.bean.result;

/** One question of the lock help list. */
public class NBLockHelpResult {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
