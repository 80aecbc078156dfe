/*
 * Stand-in for the host program's API (com.st.util): string helpers.
 * Written from the project's callers; not the host's own code.
 */
package com.st.util;

public class StringUtil {

    /** Replaces every occurrence of the plain text 'from' (no pattern) by 'to'. */
    public static String replace(String text, String from, String to) {
        if (text == null || from == null || from.length() == 0) {
            return text;
        }
        return text.replace(from, to == null ? "" : to);
    }

    /** Escapes a text so that it can stand inside a quoted JavaScript string literal. */
    public static String escapeStr(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\': out.append("\\\\"); break;
                case '\'': out.append("\\'"); break;
                case '"': out.append("\\\""); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
