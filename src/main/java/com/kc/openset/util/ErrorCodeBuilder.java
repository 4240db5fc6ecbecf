package com.kc.openset.util;

import com.kc.openset.log.LogUtil2;

/**
 * Builds the "code---message" texts the SDK reports and logs.
 */
public class ErrorCodeBuilder {

    /**
     * All four names build the same StringBuilder holding text.
     */
    public static StringBuilder begin(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newBuilder(String text) {
        return begin(text);
    }

    public static StringBuilder builder(String text) {
        return begin(text);
    }

    public static StringBuilder start(String text) {
        return begin(text);
    }

    /**
     * The code followed by the text, after what the builder holds.
     */
    public static String join(StringBuilder builder, int code, String text) {
        // Appends to the given builder itself: "E", 500 and "---fail" give "E500---fail".
        return builder.append(code).append(text).toString();
    }

    public static String concat(StringBuilder builder, int code, String text) {
        return join(builder, code, text);
    }

    public static String appendToString(StringBuilder builder, int code, String text) {
        return join(builder, code, text);
    }

    /**
     * Logs the prefix followed by the message under tag.
     */
    public static void report(StringBuilder prefix, String msg, String tag) {
        // This mutates prefix; reusing the same builder repeats earlier messages in later logs.
        LogUtil2.e(tag, prefix.append(msg).toString());
    }

    public static void reportError(StringBuilder prefix, String msg, String tag) {
        report(prefix, msg, tag);
    }

    public static void appendAndLog(StringBuilder prefix, String msg, String tag) {
        report(prefix, msg, tag);
    }
}
