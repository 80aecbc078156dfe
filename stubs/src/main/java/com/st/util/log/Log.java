/*
 * Stand-in for the host program's API (com.st.util.log): the host's general log, a daily file
 * apia<yyyyMMdd>.log in the log folder (Parameters.LOG_DIRECTORY). Written from the project's callers.
 */
package com.st.util.log;

import java.util.HashMap;
import java.util.Map;

import com.dogma.Parameters;
import com.st.util.logger.FileLogger;

public class Log {

    private static final FileLogger LOGGER;

    static {
        Map<String, String> options = new HashMap<String, String>();
        options.put("directory", Parameters.LOG_DIRECTORY);
        options.put("prefix", "apia");
        options.put("suffix", ".log");
        options.put("periodicity", "Daily");
        options.put("displayTime", "true");
        LOGGER = new FileLogger(true, options);
        LOGGER.setVerboseLevel(6);
    }

    public static void error(String message) {
        LOGGER.log(message, 1);
    }

    public static void debug(String message) {
        LOGGER.log(message, 6);
    }
}
