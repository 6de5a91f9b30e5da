/*
 * Static checks for form input: emptiness, a weighted length, phone numbers, four-digit codes and
 * usernames, plus code point to String conversion. isLengthOverLimit and isFourDigitCode throw on
 * null input.
 */
package com.brilero.nowvideochat.util;

public class StringUtil {
    /**
     * Code points above U+FFFF become a two-char surrogate pair.
     */
    public static String fromCodePoint(int codePoint) {
        return new String(Character.toChars(codePoint));
    }

    public static boolean isEmpty(String s) {
        return s == null || s.equals("");
    }

    /**
     * ASCII letters count 1 and every other char counts 2. Example: "ab中" counts 4, which is over
     * a limit of 3.
     */
    public static boolean isLengthOverLimit(String str, int length) {
        int count = 0;
        char[] strChar = str.toCharArray();
        for (char aStrChar : strChar) {
            if ((aStrChar >= 'A' && aStrChar <= 'Z') || (aStrChar >= 'a' && aStrChar <= 'z')) {
                count++;
            } else {
                count += 2;
            }
        }
        return count > length;
    }

    /**
     * Only area code +86 enforces a length of exactly 11. Any other code accepts any non-blank
     * phone, and no digit check is made. A null areaCode throws once the phone is non-blank.
     */
    public static boolean isValidPhone(String phone, String areaCode) {
        if (isEmpty(phone) || phone.trim().equals("")) {
            return false;
        } else {
            if (areaCode.equals("+86")) {
                if (phone.length() != 11) {
                    return false;
                }
            }
            return !isEmpty(phone);
        }
    }

    /**
     * Example: "0123" is true; "123" fails on length, "12a4" fails on the letter, and "" is false
     * because its length is 0.
     */
    public static boolean isFourDigitCode(String inputVeriCode) {
        char[] code = inputVeriCode.toCharArray();
        for (char aCode : code) {
            if (aCode >= '0' && aCode <= '9') {
                continue;
            }
            return false;
        }
        return inputVeriCode.length() == 4;
    }

    /**
     * True when the text is non-blank and its weighted length is at most 32.
     */
    public static boolean isNotBlankNoSpace(String str) {
        return !isEmpty(str) && !isLengthOverLimit(str, 32) && !str.trim().equals("");
    }

    /**
     * Requires a length of 4 to 20. The two range checks leave only '-', digits and ASCII letters,
     * so '_', '.', '/' and non-ASCII chars are rejected.
     */
    public static boolean isValidUsername(String username) {
        if (isEmpty(username) || username.trim().equals("")) {
            return false;
        } else {
            int lenLimit = 4;
            int lenMax = 20;
            if (username.length() < lenLimit || username.length() > lenMax) {
                return false;
            }

            char[] usernameCs = username.toCharArray();
            for (char usernameC : usernameCs) {
                if (usernameC < '-' || usernameC > 'z' || usernameC == '.' || usernameC == '/') {
                    return false;
                }
                if ((usernameC > '9' && usernameC < 'A') || (usernameC > 'Z' && usernameC < 'a')) {
                    return false;
                }
            }
            return true;
        }
    }
}
