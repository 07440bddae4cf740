/*
 * Static input checks for phone numbers, emails and names; each returns true when the input is
 * acceptable.
 */
package com.lanmero.vnhome.utility;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppValidate {
    /**
     * Requires 0 followed by either 1 and nine digits, or 9 or 8 and eight digits; null throws.
     */
    public static boolean validatePhone(String phone) {
        String pattern = "^(0)(1\\d{9}|9\\d{8}|8\\d{8})$";
        return phone.matches(pattern);
    }

    /**
     * Empty input counts as valid.
     */
    public static final boolean validateEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return true;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Rejects digits and the listed symbols; empty passes.
     */
    public static boolean validateRegexName(String str) { //return false if error
        String regex = "^[^\\-\\!\\[\\]\\{\\}\"\\'\\>\\<\\%\\^\\*\\?\\/\\\\|\\,\\;\\:\\+\\=\\(\\)\\@\\$\\&\\!\\.\\#\\_0-9]*$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }
}
