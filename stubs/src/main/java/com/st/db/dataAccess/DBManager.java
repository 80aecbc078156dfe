/*
 * Stand-in for the host program's API (com.st.db.dataAccess): hands out connections to the host
 * database (through DBManagerUtil). Written from the project's callers; not the host's own code.
 */
package com.st.db.dataAccess;

import com.dogma.DogmaException;
import com.dogma.dataAccess.DBManagerUtil;

public class DBManager {

    /** A new connection to the host database; the callers pass no options (nulls and zeros). */
    public DBConnection getConnection(Object a, Object b, Object c, int d, int e, int f, int g) throws DogmaException {
        return DBManagerUtil.getApiaConnection();
    }
}
