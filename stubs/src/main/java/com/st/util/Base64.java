/*
 * Stand-in for the host program's API (com.st.util): Base64 coding.
 * Written from the project's callers; not the host's own code.
 */
package com.st.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Base64 {

    public static String encodeBytes(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) {
        return java.util.Base64.getMimeDecoder().decode(text);
    }

    /** Base64 of the bytes of a file; null when it can't be read. */
    public static String encodeFromFile(String path) {
        try {
            return encodeBytes(Files.readAllBytes(Paths.get(path)));
        } catch (IOException e) {
            return null;
        }
    }
}
