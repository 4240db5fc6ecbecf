package com.melladex.qmst.utils;

/**
 * Empty checks of entered text: null, "" and blanks count as empty.
 */
public class TextUtil {

    public static boolean isEmpty(String text) {
        // Null is checked first, so trim() never runs on a null text.
        return text == null || text.trim().length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}
