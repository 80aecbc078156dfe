/*
 * Keeps one shared file logger, built once when the class loads, that writes to a daily
 * LogExcepcionesNoThrow file with suffix .log in the configured log directory. error writes the
 * message and then the stack trace as two entries at level 1. debug writes only the message, at
 * level 6, the same number the verbose level is set to.
 */
package uy.com.st.adoc.log;

import com.dogma.Parameters;
import com.st.util.logger.FileLogger;
import com.st.util.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

public class LogExcepcionesNoThrow {
	public static Logger logger = null;
	static{
		Map<String,String> parameters = new HashMap<String, String>();
		parameters.put("directory", Parameters.LOG_DIRECTORY);
		parameters.put("displayTime", Parameters.LOG_SHOW_TIME);
		parameters.put("prefix", "LogExcepcionesNoThrow");
		parameters.put("suffix", ".log");
		parameters.put("periodicity", "Daily");
		LogExcepcionesNoThrow.logger = new FileLogger(true,parameters);
		LogExcepcionesNoThrow.logger.setVerboseLevel(6);
	}

    /**
     * Renders the full stack trace as text. The writer is closed before the buffer is read so that
     * everything printed is flushed into it.
     */
    private static String toString(Throwable t){
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintWriter writer = new PrintWriter(bytes, true);
        t.printStackTrace(writer);
        writer.close();
        return bytes.toString();
    }

    public static void debug(String msg) {
		logger.log(msg, 6);
	}
	
	public static void error(String msg, Throwable t) {
		logger.log(msg, 1);
		logger.log(toString(t), 1);
	}
	
	public static Logger getLogger() {
		return logger;
	}
}
