/*
 * Stand-in for the host program's API (com.st.db.dataAccess): checked exception of the host's DAOs.
 * Written from the project's callers; not the host's own code.
 */
package com.st.db.dataAccess;

public class DAOException extends Exception {

    public DAOException(String message) {
        super(message);
    }

    public DAOException(Throwable cause) {
        super(cause);
    }
}
