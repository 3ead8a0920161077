// Small working replacement for the studio's Utils: only what the project calls.
package com.common.android.utils;

public class Utils {
    // Every character other than an ASCII letter or digit becomes '_', so the text can stand in a URL.
    public static String replaceSpecialSign(String text) {
        return text.replaceAll("[^A-Za-z0-9]", "_");
    }
}
