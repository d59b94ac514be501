/*
 * Checks a string against a pattern compiled once. matches() with the anchors requires the whole
 * string to fit, so "13000000000" passes while a leading +86 or a space fails.
 */
package com.valrovel.baseutils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PhoneUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Mainland mobile number: 11 digits starting with 13-19.
     */
    public static boolean isPhoneNumber(String number) {
        return !TextUtils.isEmpty(number) && MOBILE.matcher(number).matches();
    }
}
