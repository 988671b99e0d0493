package com.pelretra.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/** Input checks for names, remarks and the phone numbers that serve as user names. */
public class SpecialCharChecker {

    /** A mainland mobile number: 11 digits starting with 1 and a digit 3-9. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /** Anything but letters (any script, Chinese included), digits, spaces, '_' and '-'. */
    private static final Pattern SPECIAL = Pattern.compile("[^\\p{L}\\p{Nd} _\\-]");

    private SpecialCharChecker() {
    }

    /** Symbols, punctuation or emoji in a name or remark. */
    public static boolean containsSpecialChar(String text) {
        return text != null && SPECIAL.matcher(text).find();
    }

    /** A user name: the app's accounts are mobile numbers. */
    public static boolean isValid(String username) {
        return isPhoneNumber(username);
    }

    public static boolean isPhoneNumber(String text) {
        return !TextUtils.isEmpty(text) && PHONE.matcher(text).matches();
    }
}
