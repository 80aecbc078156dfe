/*
 * Scheduled job that completes pending validation steps. It reads the MAX_EXPEDIENTES_VALIDAR
 * limit and fetches up to that many process numbers from the database for the current environment.
 * For each number it loads the OBTENER_FIEE_ARTEE process and completes its task only when that is
 * the single available task, named TSK_VALIDACION_SCH. It then persists the process. Logging is
 * opened first and always closed in the finally block.
 */
package uy.com.st.adoc.fiee.importacion;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.ApiaParameters;
import com.dogma.busClass.object.Task;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.fiee.log.log4j;

public class ValidarSchedulerFIEERecibidos extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		log4j log = new log4j();
		log.inicLog();
		try {
		log.info("*********** COMIENZA EL LOG ***********");
		String strMaxCant = this.getParameter("MAX_EXPEDIENTES_VALIDAR").getValuesAsString();
		// A non-numeric parameter throws NumberFormatException out of executeClass, but the
		// finally still closes the log.
		int maxCantidadExpedientes = Integer.parseInt(strMaxCant);
		log.info("Cantidad máxima a validar: " + maxCantidadExpedientes);
		ArrayList<Integer> identificadorProcesos = obtenerProcesosAValidar(this, maxCantidadExpedientes);
		com.dogma.busClass.object.Process proIter = null;
		String nombreProceso = "OBTENER_FIEE_ARTEE";
		String prefijoProceso = "OFA";
		String sufijoProceso = null;
		log.info("Cantidad a validar: " + identificadorProcesos.size());
		for(int i = 0; identificadorProcesos != null && i < identificadorProcesos.size(); i++) {
			if (identificadorProcesos.get(i) != null){
				proIter = this.getProcess(nombreProceso, prefijoProceso, identificadorProcesos.get(i), sufijoProceso);
				if(proIter != null) {
					ArrayList<Task> arregloTareas = (ArrayList<Task>) proIter.getAvailableTasks();
					// Only a process with exactly one available task is validated; zero or several
					// tasks skip completion.
					if (arregloTareas != null && arregloTareas.size() == 1 && arregloTareas.get(0) != null) {
						log.info("Inicia validación: " + identificadorProcesos.get(i));
						// The name match ignores case; any other single task is logged as an error
						// and left open.
						if (arregloTareas.get(0).getTaskName() != null && arregloTareas.get(0).getTaskName().equalsIgnoreCase("TSK_VALIDACION_SCH")){
							arregloTareas.get(0).complete();
							log.info("Finaliza validación: " + identificadorProcesos.get(i));
						} else {
							log.info("Error validación: " + identificadorProcesos.get(i));
						}
					}
					// Persist runs for every loaded process, whether or not a task was completed.
					proIter.persist();
				}
			}
		}
		} finally {
			log.finLog();
		}
	}
	
	/**
	 * Obtiene listado de tareas de validación de schedule activas. 
	 * @param maxCantidadExpedientes Máxima cantidad de procesos a procesar en esta clase Schedule. 
	 * @return Un listado con los números de proceso de las tareas de validación. 
	 * @throws BusClassException
	 */
	private ArrayList<Integer> obtenerProcesosAValidar(ApiaAbstractClass aac, int maxCantidadExpedientes) throws BusClassException{
		ArrayList<Integer> resultado = new ArrayList<Integer>();
		int envId = aac.getCurrentEnvironmentId();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		boolean esSQL = false;
		int numParam = 1;
		try{
			sql = SQL.SQL_OBTENER_TAREAS_VALIDACION_SCH_ACTIVAS;
			// The limit is bound first on SQL Server and last on other engines, so the shared
			// query text must place its limit placeholder accordingly.
			if (ApiaParameters.Database.isEngineSqlserver()) {
				esSQL = true;
			}
			pst = aac.getCurrentConnection().prepareStatement(sql);
			if (esSQL){
				pst.setInt(numParam ++, maxCantidadExpedientes);
			}
			pst.setInt(numParam++, envId);
			pst.setInt(numParam++, envId);
			pst.setInt(numParam++, envId);
			pst.setInt(numParam++, envId);
			pst.setInt(numParam++, envId);
			if (!esSQL){
				// After five increments from 1, numParam is 6 here; on SQL Server the limit was
				// parameter 1 and the environment ids were 2 to 6.
				pst.setInt(numParam, maxCantidadExpedientes);
			}
			rst = pst.executeQuery();
			while (rst.next()){
				// Numbers are returned in the order the query yields them.
				resultado.add(rst.getInt("pro_inst_name_num"));
			}
			return resultado;
		}catch (Exception ex){
			// Any failure, including SQLException, is rethrown wrapped in BusClassException.
			throw new BusClassException(ex);
		}finally{
			// Only the statement and result set are closed; the connection comes from the
			// framework and is left open.
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}

}
