/*
 * Batch job that points nine fixed BI dashboard widgets at the ids of matching user queries stored
 * in the Apia database. For each pair, obtenerQryId looks up the query id by name over the Apia
 * connection. When an id is found, actualizarWidSrcId writes it into the widget's source id on a
 * separate BI connection. All updates share one BI transaction, committed once at the end, and
 * both connections are closed in a finally block. Progress and errors go to a daily log file, and
 * a failure on one widget does not stop the others.
 */
package uy.com.st.adoc.expedientes.bi;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;
import com.st.util.logger.FileLogger;
import com.st.util.logger.Logger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;

/**
 * Correctora de Ids de widgets para el BI
 */

public class CorreccionIdsWidgets extends ApiaAbstractClass {	

	/**
	 * Static, so every instance writes to the same log file; it is built once when the class
	 * loads, before any executeClass call.
	 */
	private static Logger logger = null;

	static {
		// The logger is configured by these string keys: directory and time display come from
		// platform parameters, and the file name uses the prefix and the ".log" suffix, with a new
		// file each day.
		Map<String, String> map = new HashMap<String, String>();
		map.put("directory", Parameters.LOG_DIRECTORY);
		map.put("displayTime", Parameters.LOG_SHOW_TIME);
		map.put("prefix", "LOG_WIDGET_ID_CORRECTOR");
		map.put("suffix", ".log");
		map.put("periodicity", "Daily");
		logger = new FileLogger(true, map);
	}
	
	/**
	 * Guards against a null logger so that logging never throws from inside the job.
	 */
	protected final void doLog(String message) {
		if (logger != null) {
			logger.log(message);
		}
	}
		
	protected void executeClass() throws BusClassException {		
		doLog("\r\n\r\n");
		doLog("-- INICIA LA CORRECCIÓN DE SRC_ID DE LOS WIDGETS --");
		// The Apia connection comes from the running class context and is closed in the innermost
		// finally, whatever happens in the BI part.
		Connection connApia = this.getCurrentConnection();
		Connection connDW = null;
		DBConnection dbConnDW = null;
		
		try {
			doLog("Creando conexión al BI");
			dbConnDW = DBManagerUtil.getBiConnection();
			
			// Without a BI connection nothing can be updated, so the job stops here; the finally
			// block still closes the Apia connection.
			if(dbConnDW==null){                        
				doLog("Error: No se pudo abrir la conexión con el BI");
				throw new BusClassException("[CORRECCION_IDS_WIDGETS_ERROR] No se pudo abrir la conexión con el BI");
			} else {
				connDW = ApiaAbstractClass.getDBConnection(dbConnDW);
			}
			
			Integer qryId=null;
			
			//EXPEDIENTES_ACTIVOS	EXPEDIENTES ACTIVOS
			qryId = obtenerQryId(connApia, "CANTIDAD_EXPEDIENTES_ACTIVOS");
			// Query names and widget names are not always the same text, for example
			// CANTIDAD_EXPEDIENTES_ACTIVOS_NO_MOV_EN_DIAS feeds EXPEDIENTES_ACTIVOS_NO_MOVIDOS. A
			// null id covers both a missing query and a failed lookup, because obtenerQryId
			// returns null in both cases. In either case the widget is skipped with a warning.
			if (qryId != null) {
				actualizarWidSrcId(connDW, "EXPEDIENTES_ACTIVOS", qryId);	
			} else {
				doLog("WARNING: No se encontro la consulta de usuario: CANTIDAD_EXPEDIENTES_ACTIVOS");
				doLog("WARNING: El widget 'EXPEDIENTES_ACTIVOS' quedo sin corregir.");
			}
			//EXPEDIENTES_URGENTES_ACTIVOS	EXPEDIENTES URGENTES ACTIVOS
			qryId = obtenerQryId(connApia, "CANTIDAD_EXPEDIENTES_URGENTES_ACTIVOS");
			if (qryId != null) {
				actualizarWidSrcId(connDW, "EXPEDIENTES_URGENTES_ACTIVOS", qryId);	
			} else {
				doLog("WARNING: No se encontro la consulta de usuario: CANTIDAD_EXPEDIENTES_URGENTES_ACTIVOS");
				doLog("WARNING: El widget 'EXPEDIENTES_URGENTES_ACTIVOS' quedo sin corregir.");
			}
			//EXPEDIENTES_ACTIVOS_NO_MOVIDOS	EXPEDIENTES ACTIVOS NO MOVIDOS
			qryId = obtenerQryId(connApia, "CANTIDAD_EXPEDIENTES_ACTIVOS_NO_MOV_EN_DIAS");
			if (qryId != null) {
				actualizarWidSrcId(connDW, "EXPEDIENTES_ACTIVOS_NO_MOVIDOS", qryId);
			} else {
				doLog("WARNING: No se encontro la consulta de usuario: CANTIDAD_EXPEDIENTES_ACTIVOS_NO_MOV_EN_DIAS");
				doLog("WARNING: El widget 'EXPEDIENTES_ACTIVOS_NO_MOVIDOS' quedo sin corregir.");
			}
			//EXPEDIENTES_CREADOS_HOY	EXPEDIENTES CREADOS HOY
			qryId = obtenerQryId(connApia, "CANTIDAD_EXPEDIENTES_CREADOS_HOY");
			if (qryId != null) {
				actualizarWidSrcId(connDW, "EXPEDIENTES_CREADOS_HOY", qryId);
			} else {
				doLog("WARNING: No se encontro la consulta de usuario: CANTIDAD_EXPEDIENTES_CREADOS_HOY");
				doLog("WARNING: El widget 'EXPEDIENTES_CREADOS_HOY' quedo sin corregir.");
			}
			//EXPEDIENTES_MOVIDOS_HOY	EXPEDIENTES MOVIDOS HOY
			qryId = obtenerQryId(connApia, "CANTIDAD_EXPEDIENTES_MOVIDOS_HOY");
			if (qryId != null) {
				actualizarWidSrcId(connDW, "EXPEDIENTES_MOVIDOS_HOY", qryId);	
			} else {
				doLog("WARNING: No se encontro la consulta de usuario: CANTIDAD_EXPEDIENTES_MOVIDOS_HOY");
				doLog("WARNING: El widget 'EXPEDIENTES_MOVIDOS_HOY' quedo sin corregir.");
			}
			//EXPEDIENTES_SIN_TOMAR	EXPEDIENTES SIN TOMAR
			qryId = obtenerQryId(connApia, "CANTIDAD_EXPEDIENTES_SIN_TOMAR");
			if (qryId != null) {
				actualizarWidSrcId(connDW, "EXPEDIENTES_SIN_TOMAR", qryId);	
			} else {
				doLog("WARNING: No se encontro la consulta de usuario: CANTIDAD_EXPEDIENTES_SIN_TOMAR");
				doLog("WARNING: El widget 'EXPEDIENTES_SIN_TOMAR' quedo sin corregir.");
			}
			//EXPEDIENTES_TODO_ELECTRONICOS	EXPEDIENTES SOLO ELECTRONICOS
			qryId = obtenerQryId(connApia, "CANTIDAD_EXPEDIENTES_SOLO_ELECTRONICOS");
			if (qryId != null) {
				actualizarWidSrcId(connDW, "EXPEDIENTES_TODO_ELECTRONICOS", qryId);	
			} else {
				doLog("WARNING: No se encontro la consulta de usuario: CANTIDAD_EXPEDIENTES_SOLO_ELECTRONICOS");
				doLog("WARNING: El widget 'EXPEDIENTES_TODO_ELECTRONICOS' quedo sin corregir.");
			}
			//EXPEDIENTES_EN_ORG_EXTERNOS	EXPEDIENTES EN ORG EXTERNOS
			qryId = obtenerQryId(connApia, "CANTIDAD_EXPEDIENTES_EN_ORGS_EXTERNOS");
			if (qryId != null) {
				actualizarWidSrcId(connDW, "EXPEDIENTES_EN_ORG_EXTERNOS", qryId);	
			} else {
				doLog("WARNING: No se encontro la consulta de usuario: CANTIDAD_EXPEDIENTES_EN_ORGS_EXTERNOS");
				doLog("WARNING: El widget 'EXPEDIENTES_EN_ORG_EXTERNOS' quedo sin corregir.");
			}
			//EXPEDIENTES_ARCHIVADOS	EXPEDIENTES ARCHIVADOS
			qryId = obtenerQryId(connApia, "CANTIDAD_EXPEDIENTES_ARCHIVADOS");
			if (qryId != null) {
				actualizarWidSrcId(connDW, "EXPEDIENTES_ARCHIVADOS", qryId);	
			} else {
				doLog("WARNING: No se encontro la consulta de usuario: CANTIDAD_EXPEDIENTES_ARCHIVADOS");
				doLog("WARNING: El widget 'EXPEDIENTES_ARCHIVADOS' quedo sin corregir.");
			}
			
			// One commit covers every update made above. Update errors are swallowed inside
			// actualizarWidSrcId, so the widgets that did update are still committed.
			if (connDW != null) {
				DBManagerUtil.commit(new DBConnection[] {dbConnDW});
			}
		} catch (BusClassException e) {
			throw e;
		} catch (Exception e) {
			// Only the message is carried into the BusClassException; the original exception is
			// not passed on.
			throw new BusClassException(e.getMessage());
		} finally {
			// The nested try/finally closes the Apia connection even if closing the BI connection
			// goes wrong. Close errors are only logged, so they never hide the exception that
			// ended the job.
			try {
				if (connDW != null) {
					try {
						doLog("Cerrando la conexion del BI");
						DBManagerUtil.close(new DBConnection[] {dbConnDW});	
					} catch (Exception e1)  {
						doLog("Error al cerrar la conexion del BI: " + e1.toString());
					}
				}				
			} finally {
				if (connApia != null) {
					try {
						doLog("Cerrando la conexion de Apia");
						connApia.close();	
					} catch (Exception e1)  {
						doLog("Error al cerrar la conexion de Apia: " + e1.toString());
					}
				}
			}			
			// Logged on both success and failure, marking the end of each run in the log.
			doLog("-- CORRECCIÓN DE SRC_ID DE LOS WIDGETS FINALIZADA --");
		}
	}

	/**
	 * Returns qry_id_auto from the first row matching qryName. It returns null when there is no
	 * row or when any exception occurs, and such errors are logged rather than thrown.
	 */
	private Integer obtenerQryId(Connection connApia, String qryName) throws Exception {
  	String sql = null;					    		
  	PreparedStatement pst = null;
		ResultSet rst = null;
		
		try {		
			sql = SQLBI.SQL_OBTENER_ID_QUERY;
			
			pst = connApia.prepareStatement(sql);
			
			pst.setString(1, qryName);
			
			rst = pst.executeQuery();
			
			if (!rst.next()) {
				return null;
			} else {
				// JDBC getInt yields 0 for a SQL NULL, so a null qry_id_auto comes back as 0
				// rather than null.
				return rst.getInt("qry_id_auto");
			}			
		} catch (Exception ex) {
			doLog("[ERROR getting qryId from query: " + "'" + qryName + "'] : " + ex.getMessage());
			return null;
		} finally {
			// Liberar los recursos
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}

	/**
	 * Binds the new source id first and the widget name second, matching the parameter order of
	 * SQL_UPDATE_WID_SRC_ID. Nothing is committed here; the caller commits all updates together.
	 * Errors are logged and swallowed so the remaining widgets are still processed.
	 */
	private void actualizarWidSrcId(Connection connDW, String widName, Integer srcId) throws Exception {
  	String sql = null;					    		
  	PreparedStatement pst = null;
		ResultSet rst = null;
		
		try {
			sql = SQLBI.SQL_UPDATE_WID_SRC_ID;
			
			pst = connDW.prepareStatement(sql);
			
			// srcId is unboxed here; the caller only calls with a non-null id.
			pst.setInt(1, srcId);
			pst.setString(2, widName);
	
			pst.execute();
			
			return;
		} catch (Exception ex) {
			doLog("[ERROR updating widget " + "'" + widName + "'" + "] : " + ex.getMessage());
			return;
		} finally {
			// Liberar los recursos
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}	
}
