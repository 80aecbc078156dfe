/*
 * Stand-in for com.sun.jndi.toolkit.chars.BASE64Encoder, gone from JDK 17: Base64 text in lines
 * of 76 characters, handed on to java.util.Base64.
 */
package com.sun.jndi.toolkit.chars;

import java.util.Base64;

public class BASE64Encoder {

    public String encode(byte[] data) {
        return Base64.getMimeEncoder(76, new byte[] { '\n' }).encodeToString(data);
    }
}
