/*
 * Stand-in for the host program's API (com.dogma.controller): values bound to the thread of the
 * current request; the user's session data is under "uData". Written from the project's callers.
 */
package com.dogma.controller;

import java.util.HashMap;
import java.util.Map;

import com.dogma.UserData;

public class ThreadData {

    private static final ThreadLocal<Map<String, Object>> VALUES = ThreadLocal.withInitial(HashMap::new);

    /** Binds a value to the current thread (the host does this for each request). */
    public static void set(String key, Object value) {
        VALUES.get().put(key, value);
    }

    public static Object get(String key) {
        return VALUES.get().get(key);
    }

    public static UserData getUserData() {
        return (UserData) get("uData");
    }
}
