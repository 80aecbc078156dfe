/*
 * Lists the names of entity instances for a given entity prefix in the current environment,
 * optionally narrowed by a substring of the name. The two-argument executeClass requires a
 * non-empty prefix and passes both filters to obtenerInstanciasEntidadDelSistema. It then wraps
 * each returned name in a one-element row.
 */
package uy.com.st.adoc.titulares.defecto;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Parameter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;

public class BuscarInstanciasEntidadSistema extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		// INPUT
        Parameter parametroPrefijo = getParameter("prefijoIn");
		Parameter parametroIdInstancia = getParameter("identificadorIn");
		
        // OUTPUT
        Parameter parametroIdentificadorEntidad = getParameter("identificadorOut");

    }
	
	/**
	 * Busca instancias de entidad.
	 * 
	 * @param aac.
	 * @param valoresFiltros prefijo e identificador de la instancia
	 * @return arregloResultado.
	 */
	public ArrayList<ArrayList<Object>> executeClass(ApiaAbstractClass aac, ArrayList<String> valoresFiltros)
			throws BusClassException {
		ArrayList<ArrayList<Object>> arregloResultado = new ArrayList<ArrayList<Object>>();

		// Filters are prefix, then identifier; any other count returns an empty list without
		// further checks.
		if (valoresFiltros != null && valoresFiltros.size() == 2) {
        	String prefijoEntidad = valoresFiltros.get(0);
        	String valorIdentificadorInstancia = valoresFiltros.get(1);
        	
	    	// A null or empty prefix stops the call with the message key preEntidadEmpty before
	    	// any query runs.
	    	if (prefijoEntidad != null && !prefijoEntidad.isEmpty()) 
        		;
    		else
    			throw new BusClassException("preEntidadEmpty"); 
        	
        	ArrayList<String> instanciasSistema =  obtenerInstanciasEntidadDelSistema(aac, prefijoEntidad, valorIdentificadorInstancia);
			ArrayList<Object> iter = null;
			for (int i=0; i<instanciasSistema.size(); i++) {
				// Each row holds just the instance name.
				iter = new ArrayList<Object>();
				iter.add(instanciasSistema.get(i));
				arregloResultado.add(iter);
			}

			return arregloResultado;

		} else {
			return arregloResultado;
		}
	}

	/**
	 * Obtiene lista de instancias de entidad.
	 * 
	 * @param aac.
	 * @param prefijoEntidad
	 *            prefijo entidad.
	 * @param valorIdentificadorInstancia
	 *            valor identificador de la instancia.
	 * @return arregloUsuarios.
	 */
	public ArrayList<String> obtenerInstanciasEntidadDelSistema(ApiaAbstractClass aac, String prefijoEntidad, String valorIdentificadorInstancia)
			throws BusClassException {
		ArrayList<String> arregloUsuarios = new ArrayList<String>();
		// Inserts " and reg_status = 0" before "ORDER BY " in the shared query, adding a
		// reg_status condition; if the text lacks "ORDER BY " with that exact spacing, replace
		// leaves it unchanged.
		String sql = SQL.com_st_apia_expedientes_conf_sql_get_sub_titulares_by_prefix.replace("ORDER BY "," and reg_status = 0 ORDER BY ");
		PreparedStatement pst = null;
		ResultSet rst = null;
		Connection conn = aac.getCurrentConnection();
		try {
			pst = conn.prepareStatement(sql);
	   		// Placeholder 1 takes the prefix and placeholder 2 the environment id.
	   		pst.setString(1, prefijoEntidad);
			pst.setInt(2, aac.getCurrentEnvironmentId());
			rst = pst.executeQuery();
			while (rst.next()) {
				// Null or empty NOM values are dropped; a non-empty identifier must appear within
				// NOM, case-sensitively, e.g. "12" keeps "EXP-123" but not "EXP-13".
				if (rst.getString("NOM") != null && !rst.getString("NOM").isEmpty() &&
					(valorIdentificadorInstancia.isEmpty() || rst.getString("NOM").contains(valorIdentificadorInstancia))) {
					arregloUsuarios.add(rst.getString("NOM"));
				}
			}
			return arregloUsuarios;
		} catch (SQLException ex) {
			// SQL errors are rethrown as BusClassException; the statement and result set are
			// closed in finally either way.
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
}
