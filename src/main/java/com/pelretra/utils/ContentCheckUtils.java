package com.pelretra.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zooch.saifu.R;

import java.util.Locale;

/**
 * Rejects names, remarks and feedback that contain a word of the banned-word list
 * (res/values/base.xml, string-array banned_words). Case and spaces are ignored, so "a b" in
 * the text still matches "ab".
 */
public class ContentCheckUtils {

    private static String[] bannedWords;

    private ContentCheckUtils() {
    }

    public static boolean containsBannedWord(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        if (bannedWords == null) {
            bannedWords = context.getResources().getStringArray(R.array.banned_words);
        }
        String plain = text.replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
        for (String word : bannedWords) {
            if (!word.isEmpty() && plain.contains(word.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
