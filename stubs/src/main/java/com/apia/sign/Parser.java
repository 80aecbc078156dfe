/*
 * Stand-in for the signing library's text codec (com.apia.sign): Base64 text to bytes and back.
 * Written from the project's callers; not the library's own code.
 */
package com.apia.sign;

import java.util.Base64;

public class Parser {

    /** Decodes Base64 text; line breaks, blanks and PEM "-----" lines are skipped. */
    public byte[] decode(String text) {
        return Base64.getMimeDecoder().decode(text.replaceAll("-----[^-]*-----", ""));
    }

    /** Encodes bytes as one line of Base64 text. */
    public String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
