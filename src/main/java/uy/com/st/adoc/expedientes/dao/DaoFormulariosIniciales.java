/*
 * Finds the initial-form entity number configured for an expediente type in an environment, and
 * reports that such a form exists when that lookup is non-null.
 */
package uy.com.st.adoc.expedientes.dao;

import com.dogma.busClass.BusClassException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import uy.com.st.adoc.expedientes.constantes.SQL;

public class DaoFormulariosIniciales {

	public Integer getIdFormularioInicial(Connection pConn,
			Integer idTipoExpediente, int pIdEnv) throws BusClassException {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		Integer id = null;

		// A null type becomes the text "null" here. ".0" is removed before any lone dot, so a text
		// like "12.0" would end as "12" rather than "120".
		String tipoExp = String.valueOf(idTipoExpediente);
		tipoExp = tipoExp.replace(".0", "");
		tipoExp = tipoExp.replace(".", "");
		
		try {
			sql = SQL.SQL_OBTENER_ID_FORM_INICIALES;
			
			pst = pConn.prepareStatement(sql);
			pst.setInt(1, pIdEnv);
			pst.setInt(2, pIdEnv);
			pst.setString(3, tipoExp);
			
			rst = pst.executeQuery();
			
			if(rst.next()){
				// getInt returns 0 for an SQL NULL, so a matching row always yields a non-null id;
				// null means no row matched.
				id = rst.getInt("BUS_ENT_INST_NAME_NUM");
			}
			
			return id;
						
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}

	public boolean existeFormulariosIniciales(Connection pConn, Integer idTipoExpediente, int pIdEnv) throws BusClassException {
		Boolean existeFormularioInicial = Boolean.valueOf(false);
		
		if (getIdFormularioInicial(pConn, idTipoExpediente, pIdEnv) != null) {
			existeFormularioInicial = true;
		}

		return existeFormularioInicial;
	}
}
