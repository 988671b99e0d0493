package com.pelretra.dabai.base.mvp;

/**
 * The screen that shows push messages as a dialog while it is open; null when none does. The
 * push receiver reads it.
 */
public class BaseViewListener {

    public static JPushDialogListener listener;

    private BaseViewListener() {
    }

    public interface JPushDialogListener {
        void showJPshDialog(String content, String phone);
    }
}
