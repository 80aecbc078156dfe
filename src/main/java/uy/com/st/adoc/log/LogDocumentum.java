/*
 * Keeps one shared file logger, built once when the class loads, that writes to a daily file with
 * prefix DebugDocumentum and suffix .log in the configured log directory, with the verbose level
 * set to 6. error and panic each write two entries, first the message and then the full stack
 * trace, at levels 1 and 0.
 */
package uy.com.st.adoc.log;

import com.dogma.Parameters;
import com.st.util.logger.FileLogger;
import com.st.util.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

public class LogDocumentum {
	public static Logger logger = null;
	static{
		Map<String,String> parameters = new HashMap<String, String>();
		parameters.put("directory", Parameters.LOG_DIRECTORY);
		parameters.put("displayTime", Parameters.LOG_SHOW_TIME);
		parameters.put("prefix", "DebugDocumentum");
		parameters.put("suffix", ".log");
		parameters.put("periodicity", "Daily");
		LogDocumentum.logger = new FileLogger(true,parameters);
		LogDocumentum.logger.setVerboseLevel(6);
	}

    /**
     * Prints the stack trace into an in-memory buffer. Closing the writer flushes it before the
     * bytes become text in the platform default charset.
     */
    private static String toString(Throwable t){
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintWriter writer = new PrintWriter(bytes, true);
        t.printStackTrace(writer);
        writer.close();
        return bytes.toString();
    }

    public static void debug(String msg) {
	}
	
	public static void error(String msg, Throwable t) {
		logger.log(msg, 1);
		logger.log(toString(t), 1);
	}
	
	public static void panic(String msg, Throwable t) {
		logger.log(msg, 0);
		logger.log(toString(t), 0);
	}

	public static Logger getLogger() {
		return logger;
	}
}
