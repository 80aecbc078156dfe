/*
 * Stand-in for the host program's API (com.st.db.dataAccess): the registry of the host's connection
 * managers; "DOGMA_MANAGER" is the host database. Written from the project's callers.
 */
package com.st.db.dataAccess;

import java.util.HashMap;
import java.util.Map;

public class DBAdmin {

    protected static Map<String, DBManager> managersMap = new HashMap<String, DBManager>();

    static {
        managersMap.put("DOGMA_MANAGER", new DBManager());
    }
}
