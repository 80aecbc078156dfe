/*
 * Writes debug, error and panic messages to a daily file log under Parameters.LOG_DIRECTORY
 * through one static FileLogger, built when the class loads.
 */
package uy.com.st.adoc.expedientes.scheduler;

import com.dogma.Parameters;
import com.st.util.logger.FileLogger;
import com.st.util.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

public class LogProcesoRegeneracionFirmasAnterioresARTEE {

	/**
	 * Renders the whole stack trace as text so it can go to the logger as a single message.
	 */
	private static String toString(Throwable t) {

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		PrintWriter writer = new PrintWriter(bytes, true);
		t.printStackTrace(writer);
		writer.close();
		return bytes.toString();
	}

	// Niveles de log: 6 = debug, 1 = error, 0 = panic
	public static void debug(String s) {
		logger.log(s, 6);
	}

	public static void error(String msg, Throwable t) {
		// Error and panic each write two entries at the same level: the message first, then the
		// trace.
		logger.log(msg, 1);
		logger.log(toString(t), 1);
	}

	public static void panic(String msg, Throwable t) {
		logger.log(msg, 0);
		logger.log(toString(t), 0);

	}


	/**
	 * This null initializer runs before the static block below, which then assigns the real logger
	 * at class load.
	 */
	public static Logger logger = null;	

	static {
		Map<String, String> map = new HashMap<String, String>();	    
		map.put("directory", Parameters.LOG_DIRECTORY);		
		map.put("displayTime", Parameters.LOG_SHOW_TIME);
		map.put("prefix","Log_RealizarFirmasAnterioresAVersionFIEE");
		map.put("suffix",".log");
		map.put("periodicity","Daily");
		
		logger = new FileLogger(true, map);
		logger.setVerboseLevel(6);
	}

	public static Logger getLogger(){
		return logger;
	}


}
