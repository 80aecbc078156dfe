/*
 * Per-run logging wrapper that sends each message to both a daily log file and a database table.
 * inicLog attaches a rolling file appender and a JDBC appender that inserts through a stored SQL
 * statement, and info writes to both. finLog closes and detaches them, so callers run inicLog
 * first and finLog in a finally block. Setup and close errors go to LogDocumentum instead of being
 * thrown.
 */
package uy.com.st.adoc.fiee.log;

import com.dogma.Parameters;
import com.dogma.dataAccess.DBManagerUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.jdbc.JDBCAppender;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.log.LogDocumentum;

public class log4j {

	/**
	 * Loggers are looked up by class name, so every instance shares this logger, which is why
	 * finLog must remove its appenders.
	 */
	private Logger log = Logger.getLogger(this.getClass());

	private PatternLayout patternLayout = new PatternLayout();

	private RollingFileAppender rollingFileAppender;

	private JDBCAppender jdbcAppender = new JDBCAppender();

	public void inicLog() {
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String date = dateFormat.format(new Date());
			// The yyyy-MM-dd date in the name gives one file per calendar day, each rolling over
			// at 100KB.
			this.rollingFileAppender = new RollingFileAppender(patternLayout,
					Parameters.LOG_DIRECTORY + "//sch_obtener_fiee2_" + date
							+ ".log");
			this.rollingFileAppender.setName("RollingFileAppender");
			this.rollingFileAppender.setMaxFileSize("100KB");
			this.log.addAppender(rollingFileAppender);
		} catch (IOException ex) {
			LogDocumentum.error(ex.getMessage(), ex);
		}
		try {
			this.jdbcAppender.setDriver("org.postgresql.Driver");
			this.jdbcAppender.setURL(DBManagerUtil.DB_URL);
			this.jdbcAppender.setUser(DBManagerUtil.DB_USER);
			this.jdbcAppender.setPassword(DBManagerUtil.DB_PASSWORD);
			this.jdbcAppender.setSql(SQL.SQL_INSERTAR_LOG_RECEPCION_ARTEE);
			this.log.addAppender(jdbcAppender);
		} catch (Exception ex) {
			LogDocumentum.error(ex.getMessage(), ex);
		}

	}

	public void finLog() {
		try {
			this.jdbcAppender.close();
		} catch (Exception ex) {
			LogDocumentum.error(ex.getMessage(), ex);
		}
		try {
			// If the file appender could not be created in inicLog, this field is null and the
			// resulting exception is caught below.
			this.rollingFileAppender.close();
		} catch (Exception ex) {
			LogDocumentum.error(ex.getMessage(), ex);
		}
		// This detaches the appenders from this logger only, leaving log4j running.
		this.log.removeAppender(jdbcAppender);
		this.log.removeAppender(rollingFileAppender);
	}

	public void info(String info) {
		// A null message is replaced with a placeholder text so a line is still written.
		if (info == null)
			info = "INFORMACIÓN VACÍA";
		try {
			this.log.info(info);
		} catch (Exception ex) {
			LogDocumentum.error(ex.getMessage(), ex);
		}
	}

}
