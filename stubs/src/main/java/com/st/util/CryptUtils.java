/*
 * Stand-in for the host program's API (com.st.util): the digest stored as a user's password.
 * Written from the project's callers; not the host's own code.
 */
package com.st.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CryptUtils {

    /** Base64 of SHA-256 over login and password, so equal passwords of two users differ. */
    public static String makePasswordDigest(String login, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(String.valueOf(login).getBytes(StandardCharsets.UTF_8));
            digest.update((byte) 0);
            digest.update(String.valueOf(password).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeBytes(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
