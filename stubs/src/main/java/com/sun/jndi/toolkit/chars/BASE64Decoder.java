/*
 * Stand-in for com.sun.jndi.toolkit.chars.BASE64Decoder, gone from JDK 17: decodes Base64 text,
 * skipping line breaks, handed on to java.util.Base64.
 */
package com.sun.jndi.toolkit.chars;

import java.util.Base64;

public class BASE64Decoder {

    public byte[] decodeBuffer(String text) {
        return Base64.getMimeDecoder().decode(text);
    }
}
