/*
 * Copies plain text to the system clipboard under the label "text", and does nothing when the
 * clipboard service is not available.
 */
package com.pelretra.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtil {

    private ClipboardUtil() {
    }

    /** Puts the text on the system clipboard. */
    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
