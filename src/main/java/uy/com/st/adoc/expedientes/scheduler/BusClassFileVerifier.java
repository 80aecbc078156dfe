package uy.com.st.adoc.expedientes.scheduler;

import com.dogma.DogmaException;
import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.dao.BusClassDAO;
import com.dogma.vo.BusClassVo;
import com.dogma.vo.filter.BusClassFilterVo;
import com.st.db.dataAccess.ConnectionDAO;
import com.st.db.dataAccess.DAOException;
import com.st.db.dataAccess.DBAdmin;
import com.st.db.dataAccess.DBConnection;
import com.st.db.dataAccess.DBManager;
import com.st.util.FileUtil;
import com.st.util.StringUtil;
import com.st.util.logger.FileLogger;
import com.st.util.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.sql.Connection;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import uy.com.st.adoc.log.LogDocumentum;

/**
 * Verifica los {@link BusClass} Java.
 * Verifica que exista el archivo referenciado.<br>
 * Verifica que identificador de la funcion se corresponda con el identificador del {@link BusClass} .<br>
 * <br>
 * Si un archivo es usado por mas de un {@link BusClass} se clona y se actualiza la BD; si el
 * identificador de la funcion no es el esperado se corrige en el archivo.
 */
public class BusClassFileVerifier extends ApiaAbstractClass {

	// Logger
	private static Logger			logger				= null;

	// Acceso a BD.
	private static DBAdminAccess	dbAcces;

	/**
	 * Static initializer.
	 */
	static {

		// Inicializa el logger que se ocupara de escribir log.
		Map map = new HashMap();
		// Ruta en la que se creara el archivo.
		map.put("directory", Parameters.LOG_DIRECTORY);
		// Si se desea incluir la hora exacta de ejecucion de los mensajes en el archivo
		// log.
		map.put("displayTime", Parameters.LOG_SHOW_TIME);
		// Prefijo del nombre de archivo.
		map.put("prefix", "LOG_DOCUMENTUM_JS_VERIFIER");
		// Sufijo del nombre de archivo.
		map.put("suffix", ".log");
		// Si se desea que el log este particionado por un periodo de tiempo.
		map.put("periodicity", "Daily");
		// Each helper below logs at a fixed level: fatal 0, error 1, warning 2, info 3, message 4,
		// debug 6. The file rolls daily under LOG_DIRECTORY.
		logger = new FileLogger(true, map);

		// Permite obtener la conexion a la BD.
		dbAcces = new DBAdminAccess();
	}// static .

	/**
	 * This subclass exists to reach the inherited managersMap. Both getters take the connection
	 * from the "DOGMA_MANAGER" entry.
	 */
	private static class DBAdminAccess
			extends DBAdmin {

		/**
		 * @return {@link Connection} para acceder a Apia.
		 * @exception Exception If some error while getting the connection.
		 */
		private Connection getConnection()
				throws Exception {
			DBManager manager = managersMap.get("DOGMA_MANAGER");
			DBConnection dbConn = manager.getConnection(null, null, null, 0, 0, 0, 0);
			ConnectionGetter conGetter = new ConnectionGetter();
			return conGetter.getDBConnection2(dbConn);
		}// getConnection.

		/**
		 * @return {@link DBConnection} para acceder a Apia.
		 * @exception Exception If some error while getting the connection.
		 */
		private DBConnection getDbConnection()
				throws Exception {
			DBManager manager = managersMap.get("DOGMA_MANAGER");
			return manager.getConnection(null, null, null, 0, 0, 0, 0);
		}// getDbConnection.

	}// DBAdminAccess

	/**
	 * Public access to the {@link ConnectionDAO#getDBConnection(DBConnection)} method.
	 */
	private static class ConnectionGetter
			extends ConnectionDAO {

		/**
		 * Public access to the {@link ConnectionDAO#getDBConnection(DBConnection)} method.
		 */
		public Connection getDBConnection2(DBConnection dbConn) {
			// This delegates to the inherited getDBConnection so that DBAdminAccess can call it.
			return getDBConnection(dbConn);
		}

	}// ConnectionGetter.

	/**
	 * @param currentFile
	 *            .
	 * @param extension
	 *            .
	 * @return Un {@link File} que no existe y que posee el formato 'currentFile_x' seguido de la extension.
	 */
	private File newFileName(String currentFile,
			String extension) {
		// This returns the first free name by counting up from 1. For example, "x/fnc_a" with
		// ".js" tries "x/fnc_a_1.js", then "x/fnc_a_2.js", and so on. There is no upper bound. The
		// name is free only at the moment of the check; the file is not created here.
		File result = null;
		int index = 1;
		do {
			result = new File(currentFile + "_" + index++ + extension);
		} while (result.exists());
		return result;
	}// newFileName

	/**
	 * Agrega el mensaje al log.
	 * Level: 4.
	 * 
	 * @param message
	 *            Message to be logged.
	 */
	private void addAMessage(String message) {
		logger.log(message, 4);
	}// addAMessage.

	/**
	 * Agrega el mensaje al log.
	 * Level: 2.
	 * 
	 * @param message
	 *            Message to be logged.
	 */
	private void addWarning(String message) {
		logger.log(message, 2);
	}// addWarning.

	/**
	 * Agrega el mensaje al log.
	 * Level: 3.
	 * 
	 * @param message
	 *            Message to be logged.
	 */
	private void addInfo(String message) {
		logger.log(message, 3);
	}// addInfo.

	/**
	 * Agrega el mensaje al log.
	 * Level: 6.
	 * 
	 * @param message
	 *            Message to be logged.
	 */
	private void addDebug(String message) {
		logger.log(message, 6);
	}// addDebug.

	/**
	 * Agrega el mensaje al log.
	 * Level: 1.
	 * 
	 * @param message
	 *            Message to be logged.
	 */
	private void addError(String message) {
		logger.log(message, 1);
	}// addError.

	/**
	 * Agrega el mensaje al log.
	 * Level: 0.
	 * 
	 * @param message
	 *            Message to be logged.
	 */
	private void addFatal(String message) {
		logger.log(message, 0);
	}// addFatal.

	/**
	 * Execute method.
	 * Se verifica que tanto el {@link BusClass} Java como su archivo tenga un identificador correcto.
	 * 
	 * @see ApiaAbstractClass#executeClass()
	 */
	protected void executeClass()
			throws BusClassException {

		// Connection to DB.
		DBConnection conn = null;

		try {
			// Se obtiene la connection de apia
			addAMessage("Getting Apia connection...");
			conn = dbAcces.getDbConnection();

			// Se buscan las clases.
			addAMessage("Searching classes...");
			Collection busClasses = null;
			BusClassFilterVo filterVo = new BusClassFilterVo();
			// Only classes of type "T" are verified.
			filterVo.setType("T");
			busClasses = BusClassDAO.getInstance().getAllBusClass(conn, filterVo);

			if (busClasses != null && busClasses.size() > 0) {
				addAMessage("Classes to verifiy: " + busClasses.size() + ".");
				// This maps each executable to the name of the first class that used it. That
				// first class keeps the file, and every later class with the same executable gets
				// a clone.
				HashMap usedExecutables = new HashMap();
				int totalErrors = 0;
				int totalWarning = 0;
				// This flag is set by a failed database update or an unexpected exception. It
				// decides whether the whole run is committed or rolled back.
				boolean doRollback = false;

				for (Iterator it = busClasses.iterator(); it.hasNext();) {
					BusClassVo busClaVo = (BusClassVo) it.next();
					// This becomes false only when the clone could not be created. The ID check is
					// then skipped for this class.
					boolean validateFncId = true;
					try {
						boolean reusedFile = usedExecutables.containsKey(busClaVo.getBusClaExecutable());
						if (reusedFile) {
							// Using same file from another busClass. Need CLONING file and changing to new name.
							String otherBusClaVo = (String) usedExecutables.get(busClaVo.getBusClaExecutable());
							// Every reused executable counts as one warning, whatever happens
							// afterwards.
							totalWarning = totalWarning + 1;
							addWarning("Bussines class " + busClaVo.getBusClaName()
									+ " for executable " + busClaVo.getBusClaExecutable()
									+ ".js is OK, but executable is being used by " + otherBusClaVo
									+ ".");
							addInfo("Recomended actions: clone file, rename file and update database information.");

							// Clonar el archivo.
							File file = new File(Parameters.APP_PATH
									+ File.separator
									+ "customScripts"
									+ File.separator
									+ busClaVo.getFunctionName() + ".js");
							// Se obtiene un nombre de archivo valido para hacer la copy.
							File newFile = newFileName(Parameters.APP_PATH
									+ File.separator
									+ "customScripts"
									+ File.separator
									+ busClaVo.getFunctionName(), ".js");

							try {
								addDebug("New file for bussines class " + busClaVo.getBusClaName()
										+ " file " + newFile.getAbsolutePath() + ".");
								FileUtil.copyFile(file, newFile);

								// Actualizar el busclass.
								String oldBusClaExecutable = busClaVo.getBusClaExecutable();
								// The new executable is the clone's file name without its
								// extension. For example, "fnc_a_2.js" becomes "fnc_a_2".
								String newBusClaExecutable = newFile.getName().substring(
										0,
										newFile.getName().lastIndexOf("."));
								addDebug("Updateing database information for bussines class "
										+ busClaVo.getBusClaName() + " from "
										+ oldBusClaExecutable + " to " + newBusClaExecutable
										+ ".");
								busClaVo.setBusClaExecutable(newBusClaExecutable);
								busClaVo.setEntitySyncType(3);
								try {
									// The class value object already carries the new executable
									// name before it is synchronized.
									BusClassDAO.getInstance().synchronizeDB(conn, busClaVo, "busClass");
								} catch (DAOException ex) {
									addError("Error updateing information for bussines class "
											+ busClaVo.getBusClaName() + ". Error: "
											+ ex.getMessage());
									doRollback = true;
									// This leaves the loop, so the remaining classes are not
									// verified. The copied file stays on disk even though the
									// database is rolled back.
									break;
								}//catch .

							} catch (FileNotFoundException e) {
								addError("Unable to create new file for bussines class "
										+ busClaVo.getBusClaName() + ". Error: " + e.getMessage()
										+ ".");
								validateFncId = false;
							}//catch .

						} else {
							usedExecutables.put(busClaVo.getBusClaExecutable(), busClaVo.getBusClaName());
						}//else .

						// Se obtiene el archivo; si no existe da error.
						if (validateFncId) {
							// Both the source of the clone and the file checked here are named
							// from getFunctionName, not from getBusClaExecutable.
							File file = new File(Parameters.APP_PATH
									+ File.separator
									+ "customScripts"
									+ File.separator
									+ busClaVo.getFunctionName() + ".js");

							// Se leen los contenidos del archivo.
							String jsContent = FileUtil.readFile(file);

							// Verifica que exista el identificador de la funciona/busClass con el que se genero.
							String idBusClass = "fnc_"
									+ busClaVo.getEnvId().toString()
									+ "_" + busClaVo.getBusClaId().toString();

							// The expected ID is "fnc_<envId>_<busClaId>". For example,
							// environment 1 and class 25 give "fnc_1_25".
							if (jsContent.indexOf(idBusClass) == -1) {
								// This takes the text from the first "fnc_" up to the next "(".
								int idx1 = jsContent.indexOf("fnc_");
								int idx2 = jsContent.indexOf("(", idx1);
								if (idx1 == -1 || idx2 == -1) {
									totalErrors = totalErrors + 1;
									addError("The bussines class " + busClaVo.getBusClaName()
											+ " has no ID in file " + busClaVo.getBusClaExecutable()
											+ ".js. Expected " + idBusClass + ".");
									continue;
								}
								String idFound = jsContent.substring(idx1, idx2);

								addError("The bussines class " + busClaVo.getBusClaName()
										+ " has the wrong ID in file " + busClaVo.getBusClaExecutable()
										+ ".js. Expected " + idBusClass + " found " + idFound
										+ ".");
								addInfo("Recomended action: update "
										+ (reusedFile
												? "cloned "
												: "") + "file information.");

								// Replace .
								addDebug("Updateing bussines class " + busClaVo.getBusClaName()
										+ " ID in file " + file.getName() + " to " + idBusClass
										+ ".");
								// Every occurrence of the found ID is replaced, and the file is
								// overwritten in place.
								jsContent = StringUtil.replace(jsContent, idFound, idBusClass);
								FileUtil.saveFile(jsContent, file);
							}//if .

						} else {
							addInfo("Function validation for bussiness class "
									+ busClaVo.getBusClaName() + " not done.");
						}//else .

					} catch (FileNotFoundException e) {
						// A missing file counts as an error, but the loop continues with the next
						// class.
						totalErrors = totalErrors + 1;
						addError("Can't verify bussines class " + busClaVo.getBusClaName()
								+ " for executable " + busClaVo.getBusClaExecutable()
								+ ".js. Error: " + e.toString() + ".");
					} catch (Exception e) {
						// Any other exception stops the loop and forces a rollback.
						LogDocumentum.error(e.getMessage(), e);
						doRollback = true;
						// Se debe cortar el procesamiento de las demas clases hasta que no se
						// resuelvan los problemas.
						addFatal("Error while verifying bussines class "
								+ busClaVo.getBusClaName() + " (see console log). Error: "
								+ e.toString() + ".");
						break;
					}
				}// for

				// Impressions.
				addAMessage("Total warning: " + totalWarning);
				addAMessage("Total error: " + totalErrors);
				// The OK count is derived rather than counted. For example, 10 classes with 2
				// warnings and 1 error report 7.
				addAMessage("Total OK: " + (busClasses.size() - totalWarning - totalErrors));

				// rollback when problems, commit when none.
				if (doRollback) {
					addAMessage("Doing rollback in database...");
					// One commit or rollback covers every synchronizeDB update of the run. Changes
					// already written to script files are not undone.
					conn.rollback();
				} else {
					addAMessage("Doing commit in database...");
					conn.commit();
				}
			} else {
				addAMessage("No Java classes to verify.");
			}//else .

		} catch (Exception e) {
			addError(e.getMessage());
			try {
				addAMessage("Doing rollback in database");
				conn.rollback();
			} catch (Exception ee) {
				addError(ee.getMessage());
			}//catch .
		} finally {

			// Cierre de la conexion.
			if (conn != null) {
				addAMessage("Closeing connection...");
				try {
					// The connection is closed on every path, including after a rollback.
					conn.close();
				} catch (DogmaException e) {
					LogDocumentum.error(e.getMessage(), e);
				}
			}//if .
		}//finally .
		addAMessage("[END]");
	}//execute .

}//BusClassFileVerifier .
