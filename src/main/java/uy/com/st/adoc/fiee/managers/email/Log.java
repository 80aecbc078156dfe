/*
 * Holds one static file logger for the email classes, configured once when the class loads. It
 * writes to a daily file with its own prefix at verbose level 6. debug writes at level 6; error
 * writes the message and then the full stack trace at level 1.
 */
package uy.com.st.adoc.fiee.managers.email;

import com.dogma.Parameters;
import com.st.util.logger.FileLogger;
import com.st.util.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

public class Log {
    public static Logger logger = null;
    static {
        Map<String, String> map = new HashMap<String, String>();
        map.put("directory", Parameters.LOG_DIRECTORY);
        map.put("displayTime", Parameters.LOG_SHOW_TIME);
        map.put("prefix", "LOG_SEND_REC_EMAIL");
        map.put("suffix", ".log");
        map.put("periodicity", "Daily");
        logger = new FileLogger(true, map);
        logger.setVerboseLevel(6);
    }

    /**
     * Prints the stack trace into memory so it can be logged as one string.
     */
    private static String toString(Throwable t) {
        ByteArrayOutputStream lBaos = new ByteArrayOutputStream();
        PrintWriter lOut = new PrintWriter(lBaos, true);
        t.printStackTrace(lOut);
        lOut.close();
        return lBaos.toString();
    }

    public static void debug(String message) {
    	logger.log(message, 6);
    }

    public static void error(String message, Throwable t) {
    	logger.log(message, 1);
        logger.log(toString(t), 1);
    }
}
