package uy.com.st.adoc.expedientes.downloadExp;

import com.dogma.Parameters;
import com.st.util.logger.FileLogger;
import com.st.util.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * File logger for download times
 */
public class LogTiemposDescargas {
    
    public static Logger logger = null;
   
    static {
        Map<String, String> map = new HashMap<String, String>();
        map.put("directory", Parameters.LOG_DIRECTORY);
        map.put("displayTime", Parameters.LOG_SHOW_TIME);
        map.put("prefix", "TiemposDescarga");
        map.put("suffix", ".log");
        map.put("periodicity", "Daily");

        logger = new FileLogger(true, map);
        logger.setVerboseLevel(6);
    }

    /**
     * Return a Throwable as string
     * @param t Throwable
     * @return String
     */
    private static String toString(Throwable t) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintWriter writer = new PrintWriter(bytes, true);
        t.printStackTrace(writer);
        writer.close();
        return bytes.toString();
    }

    /**
     * Logs a message with the DEBUG priority.
     */
    public static void debug(String message) {
        logger.log(message, 6);
    }

    /**
     * Logs a message with the ERROR priority.
     */
    public static void error(String message, Throwable t) {
        logger.log(message, 1);
        logger.log(toString(t), 1);
    }

    /**
     * Logs a message with the PANIC priority.
     */
    public static void panic(String message, Throwable t) {
        logger.log(message, 0);
        logger.log(toString(t), 0);
    }

    /**
     * Get Logger
     */
    public static Logger getLogger() {
        return logger;
    }
}
