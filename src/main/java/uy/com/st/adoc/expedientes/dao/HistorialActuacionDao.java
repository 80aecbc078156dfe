/*
 * Builds the action history of a case as a list of Historial, folding attribute/value rows grouped
 * by IND into one entry per group and keeping only entries that have a signer. Two overloads run
 * the same query: one works on a connection the caller owns, the other opens and closes its own
 * platform connection. They differ in the action type: the caller-connection variant stores the
 * raw tipo attribute, while the self-connected one reads a display attribute and translates it
 * through HelperExpedientes for the given language and environment.
 */
package uy.com.st.adoc.expedientes.dao;

import com.dogma.DogmaException;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.domain.Historial;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;

public class HistorialActuacionDao {
	
	/**
	 * Works on the caller's connection, which stays open for the caller's next lookup; only the
	 * statement and result set are closed.
	 */
	public Collection obtenerHistorial(String pNroExpediente, Connection conn, int environmentId,int currentLanguage) throws SQLException, DogmaException {
		
		DBConnection dbConn = null;	
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
  
		// Rows must arrive with each IND group together; a group interrupted by another IND
		// becomes two separate entries, and each is kept only if it has its own firmante.
		ArrayList<Historial> arrHis = new ArrayList<Historial>();
  
		// Starting at 1 means the first group-1 row fills the initial Historial rather than
		// flushing it.
		int intIndex = 1;
		boolean blnEntro = false;
  
	    try{   
		    sql = SQL.SQL_OBTENER_HISTORIAL;
		    pst = conn.prepareStatement(sql);
		    pst.setString(1, pNroExpediente);
		    pst.setInt(2, environmentId);
		    pst.setInt(3, environmentId);
		    rst = pst.executeQuery();
	
		    Historial oHistorial = new Historial("", "", "", "", "", "", "", "", "", "");
		    while (rst.next()) {
		    	blnEntro = true;
		    	if (intIndex != rst.getInt("IND")) {
		    		intIndex = rst.getInt("IND");
		    		// The finished group is flushed only if its signer is non-empty; otherwise it
		    		// is dropped.
		    		if (oHistorial.getStrFirmante() != null && !oHistorial.getStrFirmante().equalsIgnoreCase("")) { 
		    			arrHis.add(oHistorial);
		    		}
		    		  
		    		oHistorial = new Historial("", "", "", "", "", "", "", "", "", "");
		    	}
	
		    	String strAtributo = rst.getString("nom");
	
		    	if (strAtributo.equalsIgnoreCase("EXP_HIS_ACTUACION_OFICINA_STR")) {
		    		oHistorial.setStrOficina(rst.getString("valor"));
		    	}
		    	else if (strAtributo.equalsIgnoreCase("EXP_HIS_ACTUACION_FECHA_STR")) {
		    		oHistorial.setStrFecha(rst.getString("valor"));
		    	}
		    	else if (strAtributo.equalsIgnoreCase("EXP_HIS_ACTUACION_TIPO_STR")) {
		    		oHistorial.setStrTipoAct(rst.getString("valor"));
		    	}
		    	else if (strAtributo.equalsIgnoreCase("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR")) {
		    		// A valor of 1 maps to No and anything else to Si; a null valor throws and
		    		// surfaces as SQLException.
		    		if (rst.getString("valor").equalsIgnoreCase("1")) {
		    			oHistorial.setStrConfidencial("No");
		    		} 
		    		else {
		    			oHistorial.setStrConfidencial("Si");
		    		}
		    	}
		    	else if (strAtributo.equalsIgnoreCase("EXP_HIS_ACTUACION_PAGINAS_STR")) {
		    		oHistorial.setStrPaginaInicio(rst.getString("valor"));
		    	}
		    	else if (strAtributo.equalsIgnoreCase("EXP_HIS_ACTUACION_PAG_FIN_STR")) {
		    		oHistorial.setStrPaginaFin(rst.getString("valor"));
		    	}
		    	else if (strAtributo.equalsIgnoreCase("EXP_HIS_ACTUACION_FIRMANTE_STR")) {
		    		oHistorial.setStrFirmante(rst.getString("valor"));
		    	}
		    	else if (strAtributo.equalsIgnoreCase("EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR")) {
		    		oHistorial.setStrNomFirmante(rst.getString("valor"));
		    	}
	
		    }

		    // The final group has no following IND change, so it is flushed after the loop;
		    // blnEntro skips this when the query returned nothing.
		    if (blnEntro) {
		    	if (oHistorial.getStrFirmante() != null && !oHistorial.getStrFirmante().equalsIgnoreCase("")) { 
		    		arrHis.add(oHistorial);
		    	}
		    }
	
	    } catch (Exception ex){
		    throw new SQLException(ex);
	    } finally{
		    DBConnectionLocal.closeRecursos(pst,null,null,rst);
	    }

	    return arrHis;
  }
	
	/**
	 * Obtiene el historial de actuaciones del expediente
	 * 
	 * @param pNroExpediente
	 * @return
	 * @throws SQLException
	 * @throws DogmaException
	 */
	public Collection obtenerHistorial(String pNroExpediente, int environmentId,int currentLanguage) throws SQLException, DogmaException {

		DBConnection dbConn = null;
		Connection conn = null;
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;

		ArrayList<Historial> arrHis = new ArrayList<Historial>();

		int intIndex = 1;
		boolean blnEntro = false;

		try {
			// Unlike the overload above, this one opens its own platform connection and closes
			// both connections in finally.
			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);

			sql = SQL.SQL_OBTENER_HISTORIAL;
			pst = conn.prepareStatement(sql);
			pst.setString(1, pNroExpediente);
			pst.setInt(2, environmentId);
			pst.setInt(3, environmentId);
			rst = pst.executeQuery();

			Historial oHistorial = new Historial("", "", "", "", "", "", "", "", "", "");
			while (rst.next()) {
				blnEntro = true;
				if (intIndex != rst.getInt("IND")) {
					intIndex = rst.getInt("IND");
					if (oHistorial.getStrFirmante() != null && !oHistorial.getStrFirmante().equalsIgnoreCase("")) {
						arrHis.add(oHistorial);
					}

					oHistorial = new Historial("", "", "", "", "", "", "", "", "", "");
				}

				String strAtributo = rst.getString("nom");
				
				if (strAtributo.equalsIgnoreCase("EXP_HIS_ACTUACION_OFICINA_STR")) {
					oHistorial.setStrOficina(rst.getString("valor"));
				} 
				else if (strAtributo.equalsIgnoreCase("EXP_HIS_ACTUACION_FECHA_STR")) {
					oHistorial.setStrFecha(rst.getString("valor"));
				} 
				else if (strAtributo.equalsIgnoreCase("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_STR")) {
					String tipoActuacionMulti=rst.getString("valor");
					String tipoActuacionAMostrar=HelperExpedientes.getTipoActuacion(tipoActuacionMulti, currentLanguage, environmentId);
					oHistorial.setStrTipoAct(tipoActuacionAMostrar);
				} 
				else if (strAtributo.equalsIgnoreCase("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR")) {
					if (rst.getString("valor").equalsIgnoreCase("1")) {
						oHistorial.setStrConfidencial("No");
					} 
					else {
						oHistorial.setStrConfidencial("Si");
					}
				} 
				else if (strAtributo.equalsIgnoreCase("EXP_HIS_ACTUACION_PAGINAS_STR")) {
					oHistorial.setStrPaginaInicio(rst.getString("valor"));
				} 
				else if (strAtributo.equalsIgnoreCase("EXP_HIS_ACTUACION_PAG_FIN_STR")) {
					oHistorial.setStrPaginaFin(rst.getString("valor"));
				} 
				else if (strAtributo.equalsIgnoreCase("EXP_HIS_ACTUACION_FIRMANTE_STR")) {
					oHistorial.setStrFirmante(rst.getString("valor"));
				} 
				else if (strAtributo.equalsIgnoreCase("EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR")) {
					oHistorial.setStrNomFirmante(rst.getString("valor"));
				} 
				
			}

			if (blnEntro) {
				if (oHistorial.getStrFirmante() != null && !oHistorial.getStrFirmante().equalsIgnoreCase("")) {
					arrHis.add(oHistorial);
				}
			}

		}
		catch (Exception ex)
		{
			// Any failure reaches the caller as SQLException, including one from the type
			// translation.
			throw new SQLException(ex);
		} finally {

			if (dbConn != null)
				dbConn.close();
			
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}

		return arrHis;
	}
}
