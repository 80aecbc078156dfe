/*
 * Before a mass transfer to an external body, checks each selected file against the database one
 * at a time and sets the user variable EXPEDIENTES_A_PASAR_PM to "true" if at least one of them is
 * confidential. Each check in esExpedienteConfidencial opens and releases its own connection.
 */
package uy.com.st.adoc.expedientes.paseMasivo;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;

public class ValidacionesMesasInternasCargasPM extends ApiaAbstractClass {
		
	protected void executeClass() throws BusClassException {
		try {
			Entity entActual = getCurrentEntity();
			Attribute attP = entActual.getAttribute("EXP_PROXIMO_PASO_STR");
			// Leaves early, without touching EXPEDIENTES_A_PASAR_PM, unless the next step is the
			// external-body pass and the process is PASE_MASIVO, so the variable keeps whatever
			// value it had before.
			if(!attP.getValueAsString().equals(Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE) || !getCurrentProcess().getName().equalsIgnoreCase("PASE_MASIVO"))
				return;
			
			ArrayList<String> expedientesSeleccionados = null;
			UtilPM utilPM = new UtilPM(); 
			// Recuperar los expedientes seleccionados
			expedientesSeleccionados = utilPM.obtenerExpedientesSeleccionados(entActual);
			int envId = getCurrentEnvironmentId();
			Boolean esConfidencial = false;
			int confidenciales = 0, normales = 0; 
			for(int i = 0; i < expedientesSeleccionados.size(); i++) {
				esConfidencial = esExpedienteConfidencial(expedientesSeleccionados.get(i), envId);
				if (esConfidencial) {
					confidenciales++;
				} else {
					normales++;
				}
			}
			//setear la uv EXPEDIENTES_A_PASAR_PM en "true" si hay algun expediente confidencial
			String esExpConf = "false";
			// Any confidential file gives "true": for example, 2 confidential and 3 normal gives
			// "true". An empty selection leaves both counts at 0 and keeps "false".
			if(confidenciales == 0 && normales > 0) {
				esExpConf =  "false";
			} else if(confidenciales > 0 && normales == 0) {
				esExpConf =  "true";
			} else if(confidenciales > 0 && normales > 0) {
				esExpConf =  "true";
			}
			setUserVariable("EXPEDIENTES_A_PASAR_PM", esExpConf);
			
		} catch (Exception e) {
			// Exceptions are printed and raised so the step does not continue without the user variable.
			e.printStackTrace();
			throw new BusClassException(e.getMessage());
		}
	}

	/**
	 * Runs the count query with the file number and environment id on a new connection taken from
	 * DBManagerUtil, not the step's current connection. Returns true only when the first row's
	 * "cant" is above zero, and false when no row comes back.
	 */
	public Boolean esExpedienteConfidencial(String nroExp, int envId) throws Exception {
		PreparedStatement pst = null;
		ResultSet result = null;
		DBConnection dbConn = null;
		dbConn = DBManagerUtil.getApiaConnection();
		Connection oCon = new DBConnectionLocal().getDBConnectionLocal(dbConn);
		try {
			String sql = SQL.OBTENER_ES_EXPEDIENTE_CONFIDENCIAL;
			pst = oCon.prepareStatement(sql);
			pst.setString(1, nroExp);
			pst.setInt(2, envId);
			
			result = pst.executeQuery();

			if(result.next()){
				if(result.getInt("cant")>0){
					return true;
				}else{
					return false;
				}
			} else{
				return false;
			}
			
		} catch (Exception e) {
			// Every failure is rethrown as SQLException, and the finally block still releases both
			// the pool connection and the statement and result set.
			throw new SQLException(e);
		} finally {
			if(dbConn!=null)
				com.dogma.dataAccess.DBManagerUtil.close( new DBConnection[] { dbConn });
			
			DBConnectionLocal.closeRecursos(null, null, pst, result);
		}
	}
}
