/*
 * Stand-in for the host program's API (com.st.util): Base64 helpers of the host's security utilities.
 * Written from the project's callers; not the host's own code.
 */
package com.st.util;

public class SecurityUtils {

    public static String encodeBase64(byte[] data) {
        return Base64.encodeBytes(data);
    }

    public static byte[] decodeBase64(String text) {
        return Base64.decode(text);
    }
}
