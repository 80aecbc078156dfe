/*
 * Stand-in for the host program's API (com.st.util.logger): base of the host's loggers.
 * Written from the project's callers; not the host's own code.
 */
package com.st.util.logger;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Levels: 0 fatal, 1 error, 2 warning, 3 info, 4 message, 6 debug. A line is written when its level
 * is at most the verbose level (4 unless set); log(String) writes at level 4.
 */
public abstract class Logger {

    private int verboseLevel = 4;

    public void setVerboseLevel(int verboseLevel) {
        this.verboseLevel = verboseLevel;
    }

    public void log(String message) {
        log(message, 4);
    }

    public void log(String message, int level) {
        if (level <= verboseLevel) {
            write(message, level);
        }
    }

    public void log(String message, Throwable t) {
        StringWriter trace = new StringWriter();
        t.printStackTrace(new PrintWriter(trace, true));
        log(message + System.lineSeparator() + trace, 1);
    }

    protected abstract void write(String message, int level);
}
