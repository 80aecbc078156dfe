package uy.com.st.adoc.expedientes.bi;

import com.dogma.Parameters;
import com.dogma.automatic.export.dao.DatawareInfoDAO;
import com.dogma.bi.BIConstants;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.DepecreatedApiaAbstractClass;
import com.dogma.busClass.object.Parameter;
import com.dogma.dataAccess.DBManagerUtil;
import com.dogma.vo.EnvironmentVo;
import com.st.db.dataAccess.DBConnection;
import com.st.db.dataAccess.StatementFactory;
import com.st.util.DateUtil;
import com.st.util.logger.FileLogger;
import com.st.util.logger.Logger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BIActFinishedLoader extends DepecreatedApiaAbstractClass {

	private static Logger logger = null;

	/**
	 * The batch size for commits and watermark updates. It is protected, so a subclass can change
	 * it.
	 */
	protected int COMMIT_ON_COUNT = BIConstants.COMMIT_ON_PROCESS_COUNT;
	protected final String CLASS_VERSION = "01.11.2011";

	private final int PARAM_RELOAD_ALL = 0;
	private final String TRUE = "true";
	/**
	 * Object ids of the rows in ACTUACIONES_REALIZADAS_UPDATE. Each one keeps its own
	 * per-environment watermark.
	 */
	private final int SYNC_OBJ = 1;
	private final int TIP_EXP_OBJ = 2;
	private final int OFICINA_OBJ = 3;
	private final int ACTUACION_OBJ = 4;
	private final int TIP_ACT_OBJ = 5;

	// Nombre de tablas
	private final String ACT_REAL_TABLE = "ACTUACIONES_REALIZADAS";
	private final String ACT_REAL_UPD_TABLE = "ACTUACIONES_REALIZADAS_UPDATE";
	private final String COD_TIP_EXP = "COD_TIPO_EXPEDIENTE";
	private final String COD_OFICINA = "COD_OFICINA";
	private final String COD_USUARIO = "COD_USER";
	private final String COD_TIP_ACT = "COD_TIPO_ACTUACION";
	private Date actualDate = new Date();
	private final String SEMESTRE1 = "Semestre 1";
	private final String SEMESTRE2 = "Semestre 2";
	private final String NO_ACT_FOUND = "<No registrada>";
	private final String NO_OF_FOUND = "<No registrada>";
	private final String NO_USR_FOUND = "<No registrado>";
	private final String NO_EXP_FOUND = "<No registrado>";

	/*
	 * Inicialización del LOGGER: ficheros diarios en el directorio de log con
	 * prefijo LOG_BI_ACT_REALIZADAS y sufijo .log
	 */
	static {
		// Writes one log file per day in the configured log directory.
		Map<String, String> loggerParams = new HashMap<>();
		loggerParams.put("directory", Parameters.LOG_DIRECTORY);
		loggerParams.put("displayTime", Parameters.LOG_SHOW_TIME);
		loggerParams.put("prefix", "LOG_BI_ACT_REALIZADAS");
		loggerParams.put("suffix", ".log");
		loggerParams.put("periodicity", "Daily");

		logger = new FileLogger(true, loggerParams);
	}

	/**
	 * The null check keeps logging optional if the logger was not created.
	 */
	protected final void doLog(String message) {
		// escribo en el log de la carga
		if (logger != null)
			logger.log(message);
	}

	@Override
	protected void executeClass() throws BusClassException {
		doLog("\r\n\r\n");
		doLog("-- Carga de cubo de actuaciones realizadas comenzada (" + CLASS_VERSION + ") --");

		// Si el parametro de general de actualizacion esta en false, no se ejecuta el
		// proceso
		if (!Parameters.BI_GENERAL_UPDATE) {
			doLog("--> Se abandona la actualización debido a que el parametro BI_GENERAL_UPDATE esta en false");
			doLog("-- Carga de cubo de actuaciones realizadas finalizada ---");
			return;
		}

		doLog("Obteniendo conexión de Apia");
		// Tomo la conexión donde se ejecuta el proceso
		DBConnection apiaConn = this.getApiaConn();

		// Guardo la conexión actual para cerrarla al final
		Connection connApia = this.getCurrentConnection();

		// Fecha en que se comienza a ejecutar el proceso
		actualDate = new Date(System.currentTimeMillis());
		Date lastRegDate = null;

		// Creamos la conexion a la BD del Data Warehouse
		DBConnection connDW = null;
		// Flag que indica que se necesita cargar todos los objetos
		boolean reloadAll = false;

		// Obtengo el parametro de reloadAll
		Parameter parameter = null;

		// Obtengo todos los parametros de la clase
		if (this.getParameterCount() > 0) {
			// Obtengo el primer parametro
			parameter = this.getParameter(PARAM_RELOAD_ALL);

			// reloadAll = true si el parametro vale true (de lo contrario queda en false)
			if (parameter != null) {
				// Only the first class parameter is read. Any value other than "true", in any
				// case, leaves reloadAll false.
				reloadAll = TRUE.equalsIgnoreCase((String) parameter.getValue());
				doLog("El parámetro reloadAll se cargo con: " + Boolean.toString(reloadAll));
			}

		}

		try {
			doLog("Creando conexión al BI");
			// Crea y abre la conexión al BI de Dogma
			connDW = DBManagerUtil.getBiConnection();

			doLog("Loading all environments");
			// Obtenemos todos los ambientes
			Collection<EnvironmentVo> envs = DatawareInfoDAO.getInstance().getApiaEnvironments(connApia);
			HashMap<Integer, EnvironmentVo> allEnvs = new HashMap<>();

			for (EnvironmentVo envVo : envs) {
				allEnvs.put(envVo.getEnvId(), envVo);
			}

			// Buscamos el ambiente actual
			EnvironmentVo envVo = this.findEnvironment(allEnvs, getCurrentEnvironment(), null);

			// Without the current environment nothing can be tagged with an env_id, so the run
			// aborts before touching any table.
			if (envVo == null) {
				doLog("Error: No se pudo encontrar el ambiente actual!");
				throw new BusClassException(
						"[BIActFinishedLoader ERROR] Can't find environment: " + getCurrentEnvironment());
			}

			// Sincronizamos todas las tablas
			this.synchronization(connDW, envVo.getEnvId());

			// Obtenemos la ultima fecha procesada de la tabla
			// ACTUACIONES_REALIZADAS
			Date lastUpdate = this.getLastUpdateDate(connDW, envVo.getEnvId(), ACTUACION_OBJ);

			// With no watermark the data warehouse contents cannot be trusted to match, so a full
			// reload is forced.
			if (lastUpdate == null) {
				reloadAll = true;
				doLog("La última fecha procesada de una actuación fue: NULL -> Todos los datos seran borrados y recargados!");
			} else {
				doLog("La última fecha procesada de una actuación fue: " + lastUpdate.toString());
			}

			if (reloadAll) {
				// Se procede a eliminar todos los datos para el ambiente actual.
				doLog("Borrando todos los datos existentes para el ambiente:" + envVo.getEnvName());
				// Setting lastUpdate to null drops the date filter and its third parameter from
				// the main query.
				lastUpdate = null;
				String message = deleteFromAllTables(connDW, envVo.getEnvId());
				doLog(message);
			}

			// Recuperar los nuevos tipos de expedientes y los actualiza.
			this.actualizarCodTipoExpediente(connDW, apiaConn, envVo.getEnvId());

			// Recuperar las nuevas oficinas y los actualiza.
			this.actualizarCodOficina(connDW, apiaConn, envVo.getEnvId());

			// Se obtienen la lista de instancias de entidad de expedientes creados
			// filtradas segun la actualizacion
			String sql = SQLBI.SQL_OBTENER_INSTANCIAS_EXPEDIENTES_CREADOS;
			// Si la última actualización fue null entonces se procesa todo. En otro caso,
			// se filtra por la última actualización
			if (lastUpdate != null)
				sql += " " + SQLBI.SQL_OBTENER_INSTANCIAS_EXPEDIENTES_CREADOS_FILTRAR_LAST_UPDATE;
			// Se ordena por REG_DATE
			sql += " " + SQLBI.SQL_OBTENER_INSTANCIAS_EXPEDIENTES_CREADOS_FILTRAR_ORDENAR_POR_REG_DATE;

			PreparedStatement statement = null;

			statement = StatementFactory.getStatement(connApia, sql, true);

			// Both placeholders take the environment id. The timestamp is bound only when the
			// filter clause was appended.
			statement.setInt(1, getCurrentEnvironmentId());
			statement.setInt(2, getCurrentEnvironmentId());
			if (lastUpdate != null)
				statement.setTimestamp(3, new Timestamp(lastUpdate.getTime()));

			ResultSet resultSet = statement.executeQuery();

			int count = 0;
			int processed = 0;
			int notProcessed = 0;
			Date regDate = null;
			while (resultSet.next()) {
				// Registro un expediente para procesar
				processed++;

				// REG_DATE is kept from the last row read. The query is ordered by REG_DATE, so
				// when a commit stores this value as the ACTUACION_OBJ watermark it is the latest
				// date reached. The next run filters from that date.
				regDate = resultSet.getTimestamp("REG_DATE");

				Integer busEntInstId = resultSet.getInt("BUS_ENT_INST_ID_AUTO");

				String numExp = resultSet.getString("ATT_VALUE_1");
				// Si el número de expediente tiene como sub string "Respaldo"
				// se procede a ignorarlo
				if (numExp.indexOf("Respaldo") >= 0) {
					doLog("[WARNING] : Se ignora el expediente con número:" + numExp);
					continue;
				}

				Integer codTipExp = resultSet.getInt("ATT_VALUE_NUM_1");
				String dependencia = resultSet.getString("ATT_VALUE_9");
				String area = resultSet.getString("ATT_VALUE_10");
				Integer codOfiOrigen = resultSet.getInt("ATT_VALUE_NUM_2");
				String loginCreateUser = resultSet.getString("BUS_ENT_INST_CREATE_USER");
				Date createDate = resultSet.getTimestamp("BUS_ENT_INST_CREATE_DATA");

				Integer createYear = this.getYearNum(createDate);
				String createSem = this.getSemesterStr(createDate);
				String createMonth = this.getMonthStr(createDate);
				Integer createMonthNum = this.getMonthNum(createDate);

				// Se obtienen las oficinas actuantes
				HashMap oficinas = this.getOficinasActuantes(apiaConn, envVo.getEnvId(), busEntInstId);
				// Se obtienen los Tipo actuaciones
				HashMap tipoActuaciones = this.getTipoActuaciones(apiaConn, envVo.getEnvId(), busEntInstId);
				// Se obtienen los usuarios firmantes
				HashMap usuariosFirmantes = this.getUsuariosFirmantes(apiaConn, envVo.getEnvId(), busEntInstId);
				// Se obtienen las fechas de realizadas las actuaciones
				HashMap fechasActuaciones = this.getFechasActuaciones(apiaConn, envVo.getEnvId(), busEntInstId);

				Integer cantDias = null;

				// Se eliminan todas las actuaciones realizadas
				this.deleteFromActRealizadas(connDW, envVo.getEnvId(), busEntInstId);

				// The instance's rows were deleted just above, so each pass rebuilds them from the
				// current history. An instance that a later run reads again is not duplicated.
				Collection<Integer> keys = oficinas.keySet();
				boolean ret = false;
				// The office map drives the loop. An action index with a type or date but no
				// office row is never loaded. The other three maps may return null for a key.
				for (Integer key : keys) {
					cantDias = this.calcularCantDiasActuacion(numExp, key, createDate, fechasActuaciones);

					ret = this.insertActuacion(apiaConn, connDW, envVo.getEnvId(), busEntInstId, numExp, key,
							codTipExp, dependencia, area, codOfiOrigen, loginCreateUser, createDate, createYear,
							createSem, createMonth, createMonthNum, (String) tipoActuaciones.get(key),
							(String) oficinas.get(key), (String) usuariosFirmantes.get(key),
							(Date) fechasActuaciones.get(key), cantDias);

					// false means the action was not inserted because its signer or its date is
					// missing. The loop still goes on with the next action.
					if (ret == false) {
						notProcessed++;
					}
				}

				// Hago commit cada COMMIT_ON_COUNT expedientes
				count++;
				// Commits every COMMIT_ON_COUNT expedientes that were not skipped. If the value
				// were 100, 250 expedientes would commit at 100 and 200, and the final commit
				// would cover the last 50.
				if (count >= COMMIT_ON_COUNT) {
					this.commitData(connDW, regDate, envVo.getEnvId(), ACTUACION_OBJ, ACT_REAL_UPD_TABLE);
					count = 0;
				}

			}
			// processed also counts skipped rows, so this final commit runs whenever the query
			// returned any row. It stores the REG_DATE of the last row read.
			if (processed > 0) {
				this.commitData(connDW, regDate, envVo.getEnvId(), ACTUACION_OBJ, ACT_REAL_UPD_TABLE);
			}

			doLog("Se procesaron " + processed + " instancias de entidad.");
			if (notProcessed > 0) {
				doLog("No se pudieron procesar " + notProcessed + " actuaciones.");
			}

		} catch (Exception e) {
			// Only the data warehouse connection is rolled back. Batches already committed stay in
			// place, and their watermark lets the next run resume after them.
			doLog("[ERROR] : " + e.toString());
			this.rollback(connDW);

			throw new BusClassException(e);

		} finally {
			// The nested finally closes the Apia connection even if closing the data warehouse
			// connection fails.
			try {
				if (connDW != null) {
					try {
						doLog("Cerrando la conexion del BI");
						DBManagerUtil.close(connDW);
					} catch (Exception e) {
						doLog("Error al cerrar la conexion del BI: " + e.toString());
					}
				}
			} finally {
				if (connApia != null) {
					try {
						doLog("Cerrando la conexion de Apia");
						connApia.close();
					} catch (Exception e) {
						doLog("Error al cerrar la conexion de Apia: " + e.toString());
					}
				}
			}
			doLog("--- Carga de cubo de actuaciones realizadas finalizada ---");
		}
	}

	/**
	 * Counts the days an action took. Action 1 is measured from the expediente's creation date.
	 * Action n is measured from the date of action n-1, so key 3 starts from the date of key 2.
	 */
	private Integer calcularCantDiasActuacion(String numExp, Integer key, Date createDate, HashMap fechasActuaciones)
			throws Exception {
		Integer cantDias = 0;
		Date fechaFin;
		Date fechaInicio;

		try {
			fechaFin = (Date) fechasActuaciones.get(key);
			fechaInicio = createDate;

			// An action with no date has no span; insertActuacion does not load it.
			if (fechaFin == null)
				return 0;

			if (key > 1) {
				fechaInicio = (Date) fechasActuaciones.get(key - 1);

				// If the previous action has no date, the span is 0 and no error is raised.
				if (fechaInicio == null)
					return 0;
			}

			cantDias = DateUtil.dateDiffDays(fechaFin, fechaInicio);

		} catch (Exception e) {
			// This logs the expediente and index and then rethrows, which aborts the whole load.
			doLog("[ERROR] : Para el expediente '" + numExp + "', en la actuación N° " + key.intValue()
					+ ": Error calculando la cantidad de dias de realizada la actuacion");
			throw e;
		}

		return cantDias;
	}

	private Integer getYearNum(Date theDate) throws Exception {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(theDate);

		return calendar.get(Calendar.YEAR);
	}

	/**
	 * Calendar.MONTH is zero-based. January through June, values 0 to 5, fall in semester 1. June
	 * is 5, which is below JULY at 6.
	 */
	private String getSemesterStr(Date theDate) throws Exception {
		String semesterStr = null;

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(theDate);
		int month = calendar.get(Calendar.MONTH);

		// En Java Enero = 0
		if (month < Calendar.JULY) {
			// Si el mes es menor que Julio el semestre es 1
			semesterStr = SEMESTRE1;
		} else {
			// Sino el semeste es 2
			semesterStr = SEMESTRE2;
		}
		return semesterStr;
	}

	private String getMonthStr(Date theDate) throws Exception {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(theDate);

		// Recuperamos el mes como String
		return DateUtil.getMonthAsString(calendar);
	}

	private Integer getMonthNum(Date theDate) throws Exception {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(theDate);

		return DateUtil.getDateMonth(calendar.getTime());
	}

	/**
	 * Maps each att_index_id of the instance to its acting office name. If an index appears more
	 * than once, the last row wins.
	 */
	private HashMap getOficinasActuantes(DBConnection apiaConn, Integer envId, Integer busEntInstId) throws Exception {
		HashMap oficinas = new HashMap();

		// Obtenemos todas las oficinas para una instancia de entidad de Apia ClientAPI
		String sql = SQLBI.SQL_OBTENER_OFICINA_DESDE_VW_OFICINA_EXPEDIENTE_HIS;

		Connection dbConn = DepecreatedApiaAbstractClass.getDBConnection(apiaConn);
		PreparedStatement statement = null;

		try {
			statement = StatementFactory.getStatement(dbConn, sql, true);

			statement.setInt(1, envId);
			statement.setInt(2, busEntInstId);

			ResultSet resultSet = statement.executeQuery();

			while (resultSet.next()) {
				String oficina = resultSet.getString("ent_inst_att_str_value");
				Integer indx = resultSet.getInt("att_index_id");

				oficinas.put(indx, oficina);
			}
		} catch (SQLException sqle) {
			doLog("[ERROR] : Recuperando oficinas de cada actuación realizada para la instancia : " + busEntInstId);

			throw new Exception(sqle);
		} finally {
			if (statement != null) {
				statement.close();
			}
		}

		return oficinas;
	}

	/**
	 * Maps each att_index_id to its normalized action type name.
	 */
	private HashMap getTipoActuaciones(DBConnection apiaConn, Integer envId, Integer busEntInstId) throws Exception {
		HashMap tipoActuaciones = new HashMap();

		// Se obtienen todos los tipos de actuaciones de una instancia de
		// entidad de Apia ClientAPI
		String sql = SQLBI.SQL_OBTENER_DESDE_VW_OFICINA_TIPO_ACTUACION_HIS;

		Connection dbConn = DepecreatedApiaAbstractClass.getDBConnection(apiaConn);
		PreparedStatement statement = null;

		try {
			statement = StatementFactory.getStatement(dbConn, sql, true);

			statement.setInt(1, envId);
			statement.setInt(2, busEntInstId);

			ResultSet resultSet = statement.executeQuery();

			while (resultSet.next()) {
				String tipoActuacion = this.procesarActuacion(resultSet.getString("ent_inst_att_str_value"));
				Integer indx = resultSet.getInt("att_index_id");

				tipoActuaciones.put(indx, tipoActuacion);
			}
		} catch (SQLException sqle) {
			doLog("[ERROR] : Recuperando las actuaciónes realizadas para la instancia : " + busEntInstId);

			throw new Exception(sqle);
		} finally {
			if (statement != null) {
				statement.close();
			}
		}

		return tipoActuaciones;
	}

	/**
	 * Collapses every type name that begins with one of these prefixes to the bare prefix, so each
	 * variant maps to a single COD_TIPO_ACTUACION entry. For example, "AG - Acordonar" followed by
	 * any suffix becomes "AG - Acordonar". A null name throws.
	 */
	private String procesarActuacion(String actuacion) {
		if (actuacion.startsWith("AG - Acordonar"))
			actuacion = "AG - Acordonar";
		else if (actuacion.startsWith("AG - Desacordonar"))
			actuacion = "AG - Desacordonar";
		else if (actuacion.startsWith("AG - Deshacer Pase a oficina"))
			actuacion = "AG - Deshacer Pase a oficina";
		else if (actuacion.startsWith("AG - Deshacer Pase a usuario"))
			actuacion = "AG - Deshacer Pase a usuario";
		else if (actuacion.startsWith("AG - Devolver Expediente a usuario"))
			actuacion = "AG - Devolver Expediente a usuario";
		else if (actuacion.startsWith("AG - Incorporación parcial"))
			actuacion = "AG - Incorporación parcial";
		else if (actuacion.startsWith("AG - Incorporación parcial"))
			actuacion = "AG - Incorporación parcial";

		return actuacion;
	}

	private HashMap getUsuariosFirmantes(DBConnection apiaConn, Integer envId, Integer busEntInstId) throws Exception {
		HashMap usuarioFirmantes = new HashMap();

		// Se obtienen los usuarios que firmaron las actuaciones realizadas
		// de una instancia de entidad de Apia ClientAPI
		String sql = SQLBI.SQL_OBTENER_USUARIO_DESDE_VW_USUARIO_FIRMANTE_HIS;

		Connection dbConn = DepecreatedApiaAbstractClass.getDBConnection(apiaConn);
		PreparedStatement statement = null;

		try {
			statement = StatementFactory.getStatement(dbConn, sql, true);

			statement.setInt(1, envId);
			statement.setInt(2, busEntInstId);

			ResultSet resultSet = statement.executeQuery();

			while (resultSet.next()) {
				String userFirmante = resultSet.getString("ent_inst_att_str_value");
				Integer indx = resultSet.getInt("att_index_id");

				usuarioFirmantes.put(indx, userFirmante);
			}
		} catch (SQLException sqle) {
			doLog("[ERROR] : Recuperando los usuarios firmantes de cada actuacion para la instancia : " + busEntInstId);

			throw new Exception(sqle);
		} finally {
			if (statement != null) {
				statement.close();
			}
		}

		return usuarioFirmantes;
	}

	/**
	 * Maps each att_index_id to the action's date. A null column value is stored as null.
	 */
	private HashMap getFechasActuaciones(DBConnection apiaConn, Integer envId, Integer busEntInstId) throws Exception {
		HashMap fechasActuaciones = new HashMap();

		// Se obtienen las fechas de las actuaciones realizadas
		// de una instancia de entidad de Apia ClientAPI
		String sql = SQLBI.SQL_OBTENER_FECHA_ACT_DESDE_OFICINA_FECHA_ACT_DTE;

		Connection dbConn = DepecreatedApiaAbstractClass.getDBConnection(apiaConn);
		PreparedStatement statement = null;

		try {
			statement = StatementFactory.getStatement(dbConn, sql, true);

			statement.setInt(1, envId);
			statement.setInt(2, busEntInstId);

			ResultSet resultSet = statement.executeQuery();

			while (resultSet.next()) {
				Date fechaActuacion = resultSet.getTimestamp("ent_inst_att_dte_value");
				Integer indx = resultSet.getInt("att_index_id");

				fechasActuaciones.put(indx, fechaActuacion);
			}
		} catch (SQLException sqle) {
			doLog("[ERROR] : Recuperando las actuaciónes realizadas para la instancia : " + busEntInstId);

			throw new Exception(sqle);
		} finally {
			if (statement != null) {
				statement.close();
			}
		}

		return fechasActuaciones;
	}

	/**
	 * Removes the instance's existing rows before they are rebuilt, within the current
	 * transaction.
	 */
	private void deleteFromActRealizadas(DBConnection connDW, Integer envId, Integer busEntInstId) throws Exception {

		// Elimina las actuaciones realizadas
		// de una instancia de entidad de Apia ClientAPI
		String sql = SQLBI.SQL_DELETE_ACTUACIONES_REALIZADAS_POR_INSTANCIA;

		Connection dbConn = DepecreatedApiaAbstractClass.getDBConnection(connDW);
		PreparedStatement statement = null;

		try {
			statement = StatementFactory.getStatement(dbConn, sql, true);

			statement.setInt(1, envId);
			statement.setInt(2, busEntInstId);

			statement.execute();
		} catch (SQLException sqle) {
			doLog("[ERROR] : Eliminando las actuaciones realizadas para la instancia : " + busEntInstId);

			throw new Exception(sqle);
		} finally {
			if (statement != null) {
				statement.close();
			}
		}

	}

	/**
	 * Method to rollback database transaction
	 *
	 * @param conn
	 */
	private final void rollback(DBConnection conn) {
		try {
			doLog("Realizando rollBack de la conexión..");
			if (conn != null) {
				conn.rollback();
			}
		} catch (Exception e) {
			doLog("Rollback error: " + e.toString());
		}
	}

	/**
	 * When a SYNC_OBJ control row exists, stamps it with the current time. Without that row it
	 * does nothing.
	 */
	private void synchronization(DBConnection connDW, Integer envId) throws Exception {
		String sql = SQLBI.SQL_SELECT_ACTUACIONES_REALIZADAS_UPDATE_POR_OBJECT_ID + " " + SYNC_OBJ;
		PreparedStatement statement = null;

		// Se obtiene la última actualización para la sincronización
		Date syncUpdate = this.getLastUpdateDate(connDW, envId, SYNC_OBJ);

		// Si el resultado es distinto de null entonces se procede a actualizar.
		if (syncUpdate != null) {
			Connection dbConn = DepecreatedApiaAbstractClass.getDBConnection(connDW);

			sql = SQLBI.SQL_UPDATE_ACTUACIONES_REALIZADAS_UPDATE_POR_OBJECT_ID + " " + SYNC_OBJ;

			statement = StatementFactory.getStatement(dbConn, sql, true);

			Date now = new Date();

			statement.setTimestamp(1, new Timestamp(now.getTime()));

			statement.executeUpdate();

			statement.close();
		}
	}

	/**
	 * Returns LAST_UPDATE from the first row for the environment and object, or null when there is
	 * none. Callers treat null as "reload everything".
	 */
	private Date getLastUpdateDate(DBConnection connDW, Integer envId, int objectId) throws Exception {
		// Se obtiene la ultima fecha actualizada del objeto en la tabla
		// ACTUACIONES_REALIZADAS_UPDATE
		String sql = SQLBI.SQL_SELECT_ACTUACIONES_REALIZADAS_UPDATE_POR_OBJECT_ID_ORDER_REG_DATE;

		PreparedStatement statement = null;
		ResultSet resultSet = null;
		Date lastUpdate = null;

		Connection dbConn = DepecreatedApiaAbstractClass.getDBConnection(connDW);

		statement = StatementFactory.getStatement(dbConn, sql, true);

		statement.setInt(1, envId);
		statement.setInt(2, objectId);

		resultSet = statement.executeQuery();

		if (resultSet.next()) {
			lastUpdate = resultSet.getTimestamp("LAST_UPDATE");
		}

		if (resultSet != null) {
			resultSet.close();
		}

		statement.close();

		return lastUpdate;
	}

	/**
	 * Upserts the control row. It checks whether the row exists, then updates or inserts it with
	 * the watermark and the current time.
	 */
	private void updateLastUpdateDate(DBConnection connDW, Integer envId, int objectId, String objectName,
			Date lstUpdate) throws Exception {
		String sql = SQLBI.SQL_SELECT_ACTUACIONES_REALIZADAS_UPDATE_POR_OBJECT_ID_PARAM;

		PreparedStatement statement = null;
		ResultSet resultSet = null;
		Connection dbConn = DepecreatedApiaAbstractClass.getDBConnection(connDW);

		boolean exist = false;

		try {
			statement = StatementFactory.getStatement(dbConn, sql, true);

			statement.setInt(1, envId);
			statement.setInt(2, objectId);

			resultSet = statement.executeQuery();

			if (resultSet.next()) {
				exist = true;
			}
		} catch (SQLException sqle) {
			doLog("[ERROR] Recuperando la ultima fecha de actualización del objeto: " + objectName);
			throw new Exception(sqle);
		} finally {
			if (statement != null) {
				statement.close();
			}
		}

		try {
			if (exist) {
				sql = SQLBI.SQL_UPDATE_LAST_UPDATE_ACTUACIONES_REALIZADAS_UPDATE;
				statement = StatementFactory.getStatement(dbConn, sql, true);

				statement.setTimestamp(1, new Timestamp(lstUpdate.getTime()));

				statement.setTimestamp(2, new Timestamp(new Date().getTime()));

				statement.setInt(3, envId);
				statement.setInt(4, objectId);
			} else {
				sql = SQLBI.SQL_INSERT_ACTUACIONES_REALIZADAS_UPDATE;
				statement = StatementFactory.getStatement(dbConn, sql, true);

				statement.setInt(1, envId);
				statement.setInt(2, objectId);
				statement.setString(3, objectName);
				statement.setTimestamp(4, new Timestamp(lstUpdate.getTime()));
				statement.setTimestamp(5, new Timestamp(new Date().getTime()));
			}

			statement.execute();
		} catch (SQLException sqle) {
			doLog("[ERROR] Insertando/Actualizando la ultima fecha de actualización del objeto: " + objectName);
			throw new Exception(sqle);
		} finally {
			statement.close();
		}
	}

	/**
	 * this method is used to find environment
	 *
	 * @param allEnvs
	 *            ambientes indexados por id
	 * @param envName
	 *            nombre del ambiente, usado si envId es null
	 * @param envId
	 *            id del ambiente
	 * @return el ambiente encontrado, o null
	 */
	private final EnvironmentVo findEnvironment(HashMap<Integer, EnvironmentVo> allEnvs, String envName,
			Integer envId) {
		EnvironmentVo envVo = null;

		if (allEnvs != null) {
			if (envId != null) {
				// Recupero el ambiente del HashMap
				envVo = allEnvs.get(envId);
			} else {
				// The loop condition stops at the first environment whose name matches. Without a
				// match, envVo ends as null.
				Iterator<EnvironmentVo> iterator = allEnvs.values().iterator();
				// Se recorre el HashMap hasta encontrar el ambiente
				while (iterator.hasNext() && envVo == null) {
					envVo = iterator.next();

					if (envName != null && envName.equals(envVo.getEnvName())) {
						;
					} else {
						envVo = null;
					}
				}
			}
		}
		return envVo;
	}

	/**
	 * A null envId deletes the whole table. Otherwise the rows of envId are removed together with
	 * the rows stored under env_id 0.
	 */
	private int deleteFromTable(DBConnection connDW, Integer envId, String tableName) throws Exception {
		String sql = "delete from " + tableName;
		// El envId debe venir nulo para 'COD_OFICINA'
		if (envId != null) {
			sql += " where env_id=? or env_id = 0";
		}

		PreparedStatement statement = null;
		Connection dbConn = DepecreatedApiaAbstractClass.getDBConnection(connDW);

		statement = StatementFactory.getStatement(dbConn, sql, true);

		// El envId debe venir nulo para 'COD_OFICINA'
		if (envId != null) {
			statement.setInt(1, envId);
		}

		int deleted = statement.executeUpdate();

		statement.close();

		return deleted;
	}

	/**
	 * The code 0 office is the target for actions whose office is unknown. This row is not tied to
	 * an environment.
	 */
	private void insertDefaultOficina(DBConnection connDW) throws Exception {
		String sql = SQLBI.SQL_INSERT_COD_OFICINA;

		PreparedStatement statement = null;

		Connection dbConn = DepecreatedApiaAbstractClass.getDBConnection(connDW);

		try {
			statement = StatementFactory.getStatement(dbConn, sql, true);

			statement.setInt(1, 0);
			statement.setString(2, NO_OF_FOUND);

			// Se recupera reg_date
			Date now = new Date();
			statement.setTimestamp(3, new Timestamp(now.getTime()));

		} catch (SQLException sqle) {
			doLog("[ERROR] : Insertando la oficina <No registrada> en la tabla COD_OFICINA");

			throw new Exception(sqle);
		} finally {
			if (statement != null) {
				try {
					statement.execute();
				} finally {
					statement.close();
				}
			}
		}
	}

	/**
	 * The code 0 type for the environment, used when an action has no recorded type.
	 */
	private void insertDefaultTipoActuacion(DBConnection connDW, Integer envId) throws Exception {
		String sql = SQLBI.SQL_INSERT_COD_TIPO_ACTUACION;

		PreparedStatement statement = null;

		Connection dbConn = DepecreatedApiaAbstractClass.getDBConnection(connDW);

		try {
			statement = StatementFactory.getStatement(dbConn, sql, true);

			statement.setInt(1, envId);
			statement.setInt(2, 0);
			statement.setString(3, NO_ACT_FOUND);

			// Se recupera reg_date
			Date now = new Date();
			statement.setTimestamp(4, new Timestamp(now.getTime()));

		} catch (SQLException sqle) {
			doLog("[ERROR] : Insertando la actuación <No registrada> en la tabla COD_TIPO_ACTUACION");

			throw new Exception(sqle);
		} finally {
			if (statement != null) {
				try {
					statement.execute();
				} finally {
					statement.close();
				}
			}
		}
	}

	/**
	 * The code 0 expediente type for the environment.
	 */
	private void insertDefaultTipoExpediente(DBConnection connDW, Integer envId) throws Exception {
		String sql = SQLBI.SQL_INSERT_COD_TIPO_EXPEDIENTE;

		PreparedStatement statement = null;

		Connection dbConn = DepecreatedApiaAbstractClass.getDBConnection(connDW);

		try {
			statement = StatementFactory.getStatement(dbConn, sql, true);

			statement.setInt(1, envId);
			statement.setInt(2, 0);
			statement.setString(3, NO_EXP_FOUND);
			// Se recupera reg_date
			Date now = new Date();
			statement.setTimestamp(4, new Timestamp(now.getTime()));

		} catch (SQLException sqle) {
			doLog("[ERROR] : Insertando el tipo de expediente <No registrado> en la tabla COD_TIPO_EXPEDIENTE");

			throw new Exception(sqle);
		} finally {
			if (statement != null) {
				try {
					statement.execute();
				} finally {
					statement.close();
				}
			}
		}

	}

	/**
	 * Este método recibe una conexión de DataWare, el ambiente actual, y elimina de
	 * ACTUACIONES_REALIZADAS, COD_OFICINA, COD_TIPO_ACTUACION, COD_TIPO_EXPEDIENTE
	 * y ACTUACIONES_REALIZADAS_UPDATE TODOS los datos que se encuentran asociados
	 * al ambiente actual.
	 *
	 * @param connDW
	 *            Conexión de DataWare.
	 * @param envId
	 *            Ambiente actual
	 * @return String, Respuesta de la ejecución.
	 */
	private String deleteFromAllTables(DBConnection connDW, Integer envId) throws Exception {
		// Clears every table for the environment and puts back the code 0 placeholders.
		// COD_OFICINA is emptied for all environments. The control table is cleared last, so the
		// catalog loads that follow find no watermark and reload from scratch. Nothing is
		// committed here.
		String message = "";

		int deleted = this.deleteFromTable(connDW, envId, ACT_REAL_TABLE);
		message = "Se eliminaron " + deleted + " registros de la tabla " + ACT_REAL_TABLE + ".\n";

		deleted = this.deleteFromTable(connDW, null, COD_OFICINA);
		message += "Se eliminaron " + deleted + " registros de la tabla " + COD_OFICINA + ".\n";

		// Se procede a insertar el registro con código "0" en la codigueria de
		// oficinas
		this.insertDefaultOficina(connDW);

		deleted = this.deleteFromTable(connDW, envId, COD_TIP_ACT);
		message += "Se eliminaron " + deleted + " registros de la tabla " + COD_TIP_ACT + ".\n";

		// Se procede a insertar el registro con código "0" en la codigueria de tipos de
		// actuaciones
		this.insertDefaultTipoActuacion(connDW, envId);

		deleted = this.deleteFromTable(connDW, envId, COD_TIP_EXP);
		message += "Se eliminaron " + deleted + " registros de la tabla " + COD_TIP_EXP + ".\n";

		// Se procede a insertar el registro con código "0" en la codigueria de tipos de
		// expedientes
		this.insertDefaultTipoExpediente(connDW, envId);

		deleted = this.deleteFromTable(connDW, envId, ACT_REAL_UPD_TABLE);
		message += "Se eliminaron " + deleted + " registros de la tabla " + ACT_REAL_UPD_TABLE + ".\n";

		return message;
	}

	/**
	 * Copies offices from the pool data into COD_OFICINA. A full reload runs when the OFICINA_OBJ
	 * watermark is null, and otherwise only pools changed after it are read. Office codes are
	 * shared across environments, but the watermark is kept per environment.
	 */
	private void actualizarCodOficina(DBConnection connDW, DBConnection connApia, Integer envId) throws Exception {
		// Obtenemos la ultima fecha de actualizacion de la tabla
		// COD_OFICINA
		Date lstUpdate = this.getLastUpdateDate(connDW, envId, OFICINA_OBJ);

		String sql = SQLBI.SQL_SELECT_POOL_GENERATED_CERO;
		if (lstUpdate == null) {
			// Como la última fecha fue null entonces se eliminan todos los datos.
			// El envId debe venir nulo para 'COD_OFICINA'
			this.deleteFromTable(connDW, null, COD_OFICINA);
			// Se procede a insertar el registro con código "0" en la codigueria de oficinas
			this.insertDefaultOficina(connDW);
		} else {
			sql += " " + SQLBI.SQL_SELECT_POOL_GENERATED_CERO_FILTRAR_LAST_UPDATE;
		}

		// Recuperamos todas las oficinas con ID 0
		PreparedStatement statement1 = null;
		PreparedStatement statement2 = null;
		PreparedStatement statement3 = null;
		ResultSet resultSet = null;
		ResultSet resultSet2 = null;
		Connection dbApiaConn = DepecreatedApiaAbstractClass.getDBConnection(connApia);

		try {
			statement1 = StatementFactory.getStatement(dbApiaConn, sql, true);

			if (lstUpdate != null) {
				statement1.setTimestamp(1, new Timestamp(lstUpdate.getTime()));
			}

			resultSet = statement1.executeQuery();
		} catch (SQLException sqle) {
			doLog("[ERROR] : Recuperando las oficinas existentes.");

			if (statement1 != null) {
				statement1.close();
			}

			throw new Exception(sqle);
		}

		// Vamos a insertar todas las oficinas que tengan ID 0 y guardamos el nombre en
		// que nos manda de descripcion del pool
		Connection dbDWConn = DepecreatedApiaAbstractClass.getDBConnection(connDW);

		int count = 0;
		Date regDate = null;
		try {
			while (resultSet.next()) {
				String ofNum = resultSet.getString("POOL_NAME");
				String ofName = resultSet.getString("POOL_DESC");

				// Verificando que el nombre de la oficina no este vacio
				if (ofName == null)
					continue;

				regDate = resultSet.getTimestamp("REG_DATE");

				sql = SQLBI.SQL_SELECT_COD_OFICINA_BY_OF_NUM;

				// Verifica la existencia de la oficina antes de insertar
				statement2 = StatementFactory.getStatement(dbDWConn, sql, true);

				statement2.setString(1, ofNum);

				resultSet2 = statement2.executeQuery();

				// An office number that already exists gets its name and reg_date updated, and
				// otherwise it is inserted.
				if (resultSet2.next()) {
					sql = SQLBI.SQL_UPDATE_COD_OFICINA_BY_OF_NUM;

					statement3 = StatementFactory.getStatement(dbDWConn, sql, true);

					statement3.setString(1, ofName);

					regDate = resultSet.getTimestamp("REG_DATE");
					statement3.setTimestamp(2, new Timestamp(regDate.getTime()));

					statement3.setString(3, ofNum);

					statement3.execute();
					statement3.close();

					count++;
				} else {
					sql = SQLBI.SQL_INSERT_COD_OFICINA;

					statement3 = StatementFactory.getStatement(dbDWConn, sql, true);

					statement3.setString(1, ofNum);
					statement3.setString(2, ofName);

					regDate = resultSet.getTimestamp("REG_DATE");
					statement3.setTimestamp(3, new Timestamp(regDate.getTime()));

					statement3.execute();
					statement3.close();

					count++;
				}

				statement2.close();

				// Commits every COMMIT_ON_COUNT offices. The last commit runs even when no row was
				// read, and in that case it only commits, because regDate is null.
				if (count >= COMMIT_ON_COUNT) {
					this.commitData(connDW, regDate, envId, OFICINA_OBJ, COD_OFICINA);
					count = 0;
				}
			}
			// Commit a la BD
			this.commitData(connDW, regDate, envId, OFICINA_OBJ, COD_OFICINA);
		} catch (SQLException sqle) {
			doLog("[ERROR] : Insertando una oficina en la tabla COD_OFICINA");

			throw new Exception(sqle);
		} finally {
			statement1.close();
			if (statement2 != null) {
				statement2.close();
			}
			if (statement3 != null) {
				statement3.close();
			}
		}
	}

	private void actualizarCodTipoExpediente(DBConnection connDW, DBConnection connApia, Integer envId)
			throws Exception {
		// Obtenemos la ultima fecha de actualizacion de la tabla
		// COD_TIPO_EXPEDIENTE
		Date lstUpdate = this.getLastUpdateDate(connDW, envId, TIP_EXP_OBJ);

		// Se obtienen todos los tipos de expedientes
		String sql = SQLBI.SQL_OBTENER_TIPOS_EXPEDIENTE;
		// With no watermark the catalog is rebuilt. The delete passes envId, so it empties
		// COD_TIPO_EXPEDIENTE only for this environment.
		if (lstUpdate == null) {
			// Como la última fecha fue null entonces se eliminan todos los datos.
			this.deleteFromTable(connDW, envId, COD_TIP_EXP);

			// Se procede a insertar el registro con código "0" en la codigueria de tipos de
			// expedientes
			this.insertDefaultTipoExpediente(connDW, envId);
		} else {
			sql += " " + SQLBI.SQL_SELECT_OBTENER_TIPOS_EXPEDIENTE_FILTRAR_LAST_UPDATE;
		}
		sql += " " + SQLBI.SQL_SELECT_OBTENER_TIPOS_EXPEDIENTE_ORDENAR_TIPO_EXP_NUM;

		PreparedStatement statement1 = null;
		PreparedStatement statement2 = null;
		PreparedStatement statement3 = null;
		ResultSet resultSet = null;
		ResultSet resultSet2 = null;
		Connection dbApiaConn = DepecreatedApiaAbstractClass.getDBConnection(connApia);

		try {
			statement1 = StatementFactory.getStatement(dbApiaConn, sql, true);

			// Parameters 1 and 2 are the environment. Parameter 3 is bound only when the
			// last-update filter was appended.
			statement1.setInt(1, envId);
			statement1.setInt(2, envId);
			if (lstUpdate != null) {
				statement1.setTimestamp(3, new Timestamp(lstUpdate.getTime()));
			}

			resultSet = statement1.executeQuery();
		} catch (SQLException sqle) {
			doLog("[ERROR] : Recuperando los tipos de expedientes existentes.");

			if (statement1 != null) {
				statement1.close();
			}

			throw new Exception(sqle);
		}

		// Vamos a insertar o actualizar los tipos de expediente en la codiguera
		Connection dbDWConn = DepecreatedApiaAbstractClass.getDBConnection(connDW);

		int count = 0;
		Date regDate = null;
		try {
			while (resultSet.next()) {
				int tipoExpNum = resultSet.getInt("TIPO_EXP_NUM");
				String tipoExpName = resultSet.getString("TIPO_EXP_NAME");

				// Verifica la existencia del tipo de expediente antes de insertar
				sql = SQLBI.SQL_OBTENER_COD_TIPO_EXPEDIENTE;
				statement2 = StatementFactory.getStatement(dbDWConn, sql, true);

				statement2.setInt(1, envId);
				statement2.setInt(2, tipoExpNum);

				resultSet2 = statement2.executeQuery();

				// Updates the name and reg_date of an existing type number for the environment,
				// and inserts it otherwise.
				if (resultSet2.next()) {
					sql = SQLBI.SQL_UPDATE_COD_TIPO_EXPEDIENTE;

					statement3 = StatementFactory.getStatement(dbDWConn, sql, true);

					statement3.setString(1, tipoExpName);
					regDate = resultSet.getTimestamp("REG_DATE");
					statement3.setTimestamp(2, new Timestamp(regDate.getTime()));

					statement3.setInt(3, envId);
					statement3.setInt(4, tipoExpNum);

					statement3.execute();

					count++;
				} else {
					sql = SQLBI.SQL_INSERT_COD_TIPO_EXPEDIENTE;

					statement3 = StatementFactory.getStatement(dbDWConn, sql, true);

					statement3.setInt(1, envId);
					statement3.setInt(2, tipoExpNum);
					statement3.setString(3, tipoExpName);

					regDate = resultSet.getTimestamp("REG_DATE");
					statement3.setTimestamp(4, new Timestamp(regDate.getTime()));

					statement3.execute();

					count++;
				}

				statement3.close();
				statement2.close();

				if (count >= COMMIT_ON_COUNT) {
					this.commitData(connDW, regDate, envId, TIP_EXP_OBJ, COD_TIP_EXP);
					count = 0;
				}
			}

			// Commit a la BD
			this.commitData(connDW, regDate, envId, TIP_EXP_OBJ, COD_TIP_EXP);
		} catch (SQLException sqle) {
			doLog("[ERROR] : Insertando un tipo de expediente en la tabla COD_TIPO_EXPEDIENTE");

			throw new Exception(sqle);
		} finally {
			statement1.close();
			if (statement2 != null) {
				statement2.close();
			}
			if (statement3 != null) {
				statement3.close();
			}
		}
	}

	/**
	 * Returns the ACT_NUM for a type name in this environment and creates the entry when it is
	 * missing.
	 */
	private Integer getNumTipoActuacion(DBConnection connDW, Integer envId, String tipoActuacion) throws Exception {
		Integer numAct = null;

		PreparedStatement statement = null;

		Connection dbDWConn = DepecreatedApiaAbstractClass.getDBConnection(connDW);

		ResultSet resultSet = null;
		String sql = SQLBI.SQL_OBTENER_TIPO_ACTUACION;

		try {
			statement = StatementFactory.getStatement(dbDWConn, sql, true);

			statement.setInt(1, envId);
			statement.setString(2, tipoActuacion);

			resultSet = statement.executeQuery();

			// An existing type is returned without locking or committing.
			if (resultSet.next()) {
				numAct = resultSet.getInt("ACT_NUM");

				statement.close();

				return numAct;
			}
		} catch (SQLException sqle) {
			doLog("[ERROR] : Recuperando actuación : " + tipoActuacion);

			throw new Exception(sqle);
		} finally {
			if (statement != null) {
				statement.close();
			}
		}

		// Si no se encontró la actuación, se obtiene el ultimo número ingresado y se
		// inserta el registro con el número siguiente
		this.blockTable(connDW, envId, COD_TIP_ACT);

		// The new number is the highest ACT_NUM plus one. For example, a maximum of 7 gives 8. If
		// the query returns no row, newNum stays 0 and becomes 1.
		sql = SQLBI.SQL_OBTENER_MAX_ACT_NUM;

		int newNum = 0;

		try {
			statement = StatementFactory.getStatement(dbDWConn, sql, true);

			statement.setInt(1, envId);

			resultSet = statement.executeQuery();

			if (resultSet.next()) {
				newNum = resultSet.getInt("ACT_NUM");
			}
		} catch (SQLException sqle) {
			doLog("[ERROR] : Recuperando ultima actuación ingresada");

			throw new Exception(sqle);
		} finally {
			statement.close();
		}

		newNum++;

		statement.close();

		// Ahora se procede a insertar la nueva actuación en la codigueria
		// de Tipos de Actuaciones
		sql = SQLBI.SQL_INSERT_COD_TIPO_ACTUACION;
		Date regDate = null;
		try {
			statement = StatementFactory.getStatement(dbDWConn, sql, true);

			statement.setInt(1, envId);
			statement.setInt(2, newNum);
			statement.setString(3, tipoActuacion);

			regDate = new Date();
			statement.setTimestamp(4, new Timestamp(regDate.getTime()));

			statement.execute();
		} catch (SQLException sqle) {
			doLog(
					"[ERROR] : Insertando el nuevo tipo de actuación en la codiguera de actuaciones: " + tipoActuacion);

			throw new Exception(sqle);
		} finally {
			statement.close();
		}

		try {
			// A new type is committed at once, which releases the update taken by blockTable. This
			// also commits every other pending change on connDW, including the partial rows of the
			// expediente being loaded. lastUpdate is null, so no watermark is written.
			this.commitData(connDW, null, envId, TIP_ACT_OBJ, COD_TIP_ACT);
		} catch (Exception e) {
			doLog("[ERROR] : Realizando commit en metodo getNumTipoActuacion()");
			throw e;
		}

		return newNum;
	}

	/**
	 * Resolves an office name to its code. It first checks COD_OFICINA by name. Otherwise it looks
	 * up the pool history by description, so an office that was renamed still maps to its code.
	 * Returns null when neither lookup matches.
	 */
	private String getCodOficina(DBConnection apiaConn, DBConnection connDW, String oficina) throws Exception {
		String codOficina = null;

		String sql = SQLBI.SQL_OBTENER_COD_OFICINA;

		PreparedStatement statement = null;

		ResultSet resultSet = null;

		try {
			Connection dbDWConn = DepecreatedApiaAbstractClass.getDBConnection(connDW);

			statement = StatementFactory.getStatement(dbDWConn, sql, true);

			statement.setString(1, oficina);

			resultSet = statement.executeQuery();

			if (resultSet.next()) {
				codOficina = resultSet.getString("OF_NUM");

				return codOficina;
			}

			statement.close();

			sql = SQLBI.SQL_OBTENER_POOL_LOG_BY_POOL_DESC;

			Connection dbApiaConn = DepecreatedApiaAbstractClass.getDBConnection(apiaConn);

			statement = StatementFactory.getStatement(dbApiaConn, sql, true);

			statement.setString(1, oficina);

			resultSet = statement.executeQuery();

			if (resultSet.next()) {
				codOficina = resultSet.getString("POOL_NAME");

				String newOfName = resultSet.getString("POOL_DESC");

				doLog("[INFORMATION] : Se asigno el código " + codOficina + " a la oficina '" + oficina
						+ "' ya que se modificó su nombre original por '" + newOfName + "'");

				String othCodOficina = codOficina;

				// Reads further matches only until a different POOL_NAME shows up. The first code
				// found is still the one returned, and a warning is logged for the other.
				while (resultSet.next() && (othCodOficina.equals(codOficina))) {
					othCodOficina = resultSet.getString("POOL_NAME");

					if (!othCodOficina.equals(codOficina)) {
						doLog("[WARNING] : Se encontraron 2 oficinas distintas con el nombre " + oficina
								+ ". Se puede haber asignado la oficina incorrecta.");
					}
				}
			}

			return codOficina;
		} catch (SQLException sqle) {
			doLog("[ERROR] : Recuperando código de la oficina : " + oficina);

			throw new Exception(sqle);
		} finally {
			if (statement != null) {
				statement.close();
			}
		}
	}

	private String getLoginUsuarioFirmante(DBConnection connDW, String nombreUsrFirmante) throws Exception {
		// Se obtiene el login del usuario firmante
		String usrLogin = null;

		String sql = SQLBI.SQL_OBTENER_COD_USER_BY_USR_NAME;

		PreparedStatement statement = null;

		ResultSet resultSet = null;

		Connection dbDWConn = DepecreatedApiaAbstractClass.getDBConnection(connDW);

		statement = StatementFactory.getStatement(dbDWConn, sql, true);

		statement.setString(1, nombreUsrFirmante);

		resultSet = statement.executeQuery();

		if (resultSet.next()) {
			usrLogin = resultSet.getString("USR_LOGIN");
		}

		statement.close();

		return usrLogin;
	}

	/**
	 * Checks that the login is present in COD_USER. A missing login logs a warning and is inserted
	 * with the login as its name.
	 */
	private boolean checkUserExist(DBConnection connDW, Integer envId, String userLogin) throws Exception {
		String sql = SQLBI.SQL_OBTENER_COD_USER_BY_USR_LOGIN;

		PreparedStatement statement = null;

		ResultSet resultSet = null;

		Connection dbDWConn = DepecreatedApiaAbstractClass.getDBConnection(connDW);

		try {
			statement = StatementFactory.getStatement(dbDWConn, sql, true);

			statement.setString(1, userLogin);

			resultSet = statement.executeQuery();

			if (resultSet.next()) {
				statement.close();
				return true;
			}
		} catch (SQLException sqle) {
			doLog("[ERROR] : Verificando existencia del usuario " + userLogin + " en la tabla COD_USER");

			throw new Exception(sqle);
		} finally {
			if (statement != null) {
				statement.close();
			}
		}

		doLog("[WARNING] : No se encontro el usuario de login '" + userLogin
				+ "' en la tabla COD_USER --> Se inserta con nombre '" + userLogin + "'");

		statement = StatementFactory.getStatement(dbDWConn, SQLBI.SQL_INSERT_COD_USER, true);
		statement.setString(1, userLogin);
		statement.setString(2, userLogin);
		statement.execute();
		statement.close();

		return true;
	}

	/**
	 * Records the watermark and then commits. The watermark row is written on the same connection
	 * before the commit, so it becomes durable together with the data it describes. It is skipped
	 * when lastUpdate is null, for example when a batch read no rows, and it is always skipped for
	 * TIP_ACT_OBJ.
	 */
	private final void commitData(DBConnection connDW, Date lastUpdate, Integer envId, int objectId, String objectName)
			throws Exception {

		if (lastUpdate != null && envId != null && objectId != TIP_ACT_OBJ) {
			this.updateLastUpdateDate(connDW, envId, objectId, objectName, lastUpdate);
		}

		if (connDW != null) {
			// This commits everything pending on connDW. The synchronization that follows writes
			// after the commit, so its change joins whatever transaction comes next.
			DBManagerUtil.commit(connDW);

			// Sincronizamos todas las tablas
			this.synchronization(connDW, envId);
		}
	}

	/**
	 * Touches reg_date on every row of the table for the environment. The updated rows stay held
	 * by this transaction until the next commit, before the max-plus-one number is read.
	 */
	private void blockTable(DBConnection connDW, Integer envId, String tableName) throws Exception {

		String sql = "update " + tableName + " set reg_date = ? where env_id = ?";

		PreparedStatement statement = null;

		try {
			Connection dbConn = DepecreatedApiaAbstractClass.getDBConnection(connDW);

			statement = StatementFactory.getStatement(dbConn, sql, true);

			Date now = new Date();

			statement.setTimestamp(1, new Timestamp(now.getTime()));
			statement.setInt(2, envId);

			statement.executeUpdate();
		} catch (SQLException sqle) {
			doLog("[ERROR] : Bloqueando tabla : " + tableName);
			throw new Exception(sqle);
		} finally {
			if (statement != null) {
				statement.close();
			}
		}

	}

	/**
	 * Inserts one row into ACTUACIONES_REALIZADAS. Returns false without inserting when the signer
	 * or the date is null.
	 */
	private boolean insertActuacion(DBConnection apiaConn, DBConnection connDW, Integer envId, Integer busEntInstId,
			String numExp, Integer key, Integer codTipExp, String dependencia, String area, Integer codOfiOrigen,
			String loginCreateUser, Date createDate, Integer createYear, String createSem, String createMonth,
			Integer createMonthNum, String tipoActuacion, String oficinaActuante, String usuarioFirmante,
			Date fechaActuacion, Integer cantDias) throws Exception {

		String sql = SQLBI.SQL_INSERT_ACTUACIONES_REALIZADAS;

		PreparedStatement statement = null;
		try {
			Connection dbConn = DepecreatedApiaAbstractClass.getDBConnection(connDW);

			statement = StatementFactory.getStatement(dbConn, sql, true);

			// REG_DATE
			Date now = new Date();

			// The positions 1 to 24 must match the column order of
			// SQL_INSERT_ACTUACIONES_REALIZADAS.
			statement.setInt(1, envId);
			statement.setInt(2, busEntInstId);
			statement.setString(3, numExp);
			statement.setInt(4, key);
			statement.setInt(5, codTipExp);
			statement.setString(6, dependencia);
			statement.setString(7, area);
			statement.setInt(8, codOfiOrigen);
			statement.setString(9, loginCreateUser);
			statement.setTimestamp(10, new Timestamp(createDate.getTime()));
			statement.setInt(11, createYear);
			statement.setString(12, createSem);
			statement.setString(13, createMonth);
			statement.setInt(14, createMonthNum);

			// ACT_NUM
			if (tipoActuacion == null) {
				doLog("[WARNING] : Para el expediente '" + numExp + "', en la actuación N° " + key.intValue()
						+ ", no hay registro del tipo de actuación realizada. --> Se insertó como tipo de actuación: '"
						+ NO_ACT_FOUND + "'");

				// 0 is the code of the placeholder type inserted by insertDefaultTipoActuacion.
				statement.setInt(15, Integer.valueOf(0));
			} else {
				statement.setInt(15, this.getNumTipoActuacion(connDW, envId, tipoActuacion));
			}

			// OF_NUM_ACTUANTE
			if (oficinaActuante == null) {
				doLog("[WARNING] : Para el expediente '" + numExp + "', en la actuación N° " + key.intValue()
						+ ", no hay registro de la oficina actuante. --> Se insertó como oficina actuante: '"
						+ NO_OF_FOUND + "'");

				// "0" is the code of the placeholder office inserted by insertDefaultOficina.
				statement.setString(16, "0");
			} else {
				String codOficina = this.getCodOficina(apiaConn, connDW, oficinaActuante);

				if (codOficina == null) {
					doLog("[WARNING] : Para el expediente '" + numExp + "', en la actuación N° " + key.intValue()
							+ ", no se encontró la oficina '" + oficinaActuante
							+ "' en la tabla COD_OFICINA. --> Se insertó como oficina actuante: '" + NO_OF_FOUND
							+ "'");

					statement.setString(16, "0");
				} else {
					statement.setString(16, codOficina);
				}
			}

			// USR_LOGIN_FIRMANTE
			if (usuarioFirmante == null || this.checkUserExist(connDW, envId, usuarioFirmante) == false) {
				doLog("[WARNING] : Para el expediente '" + numExp + "', en la actuación N° " + key.intValue()
						+ ", no hay registro del usuario firmante. --> Se insertó como usuario firmante: '"
						+ NO_USR_FOUND + "'");

				// The statement is never executed, so nothing is written for this action.
				return false;
			} else {
				statement.setString(17, usuarioFirmante);
			}

			// FECHA_ACTUACION
			if (fechaActuacion == null) {
				doLog("[WARNING] : Para el expediente '" + numExp + "', en la actuación N° " + key.intValue()
						+ ", no hay registro de la fecha de la actuación. --> No se insertó la actuación");

				return false;
			}

			statement.setTimestamp(18, new Timestamp(fechaActuacion.getTime()));
			statement.setInt(19, this.getYearNum(fechaActuacion));
			statement.setString(20, this.getSemesterStr(fechaActuacion));
			statement.setString(21, this.getMonthStr(fechaActuacion));
			statement.setInt(22, this.getMonthNum(fechaActuacion));
			// cantDias is unboxed. calcularCantDiasActuacion returns a value or throws.
			statement.setInt(23, cantDias);
			statement.setTimestamp(24, new Timestamp(now.getTime()));

			statement.execute();
		} catch (SQLException sqle) {
			doLog("[ERROR] : Insertando actuación para el expediente: " + numExp);

			throw new Exception(sqle);
		} finally {
			if (statement != null) {
				statement.close();
			}
		}

		return true;
	}
}
