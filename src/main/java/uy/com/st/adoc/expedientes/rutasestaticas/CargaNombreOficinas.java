/*
 * For each office identifier in the multi-valued RUTEST_LISTA_OFICINAS_STR, runs a prepared query
 * for its description and writes it at the same index of RUTEST_LISTA_OFICINAS_NOMB_STR. An
 * identifier with no row gets a not-found marker and is collected, so one exception lists all
 * missing identifiers after every name has been written.
 */
package uy.com.st.adoc.expedientes.rutasestaticas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;

public class CargaNombreOficinas extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {

		// Obtener atributos
	
		Collection oficinas =  this.getCurrentEntity().getAttribute("RUTEST_LISTA_OFICINAS_STR").getValues();
		// index follows the loop position so that names stay aligned with identifiers; a null
		// entry advances it without writing anything.
		int index = 0;
		String problems = "";
		for (Object o : oficinas) {
			if ( o==null) {
				index++;
				continue;
			} 
			String oficina = (String) o;
			String salida = "";
			// An empty identifier skips the query and writes an empty name at its index.
			if (!"".equals(oficina)) {
				String sql = SQL.SQL_RUTA_ESTATICA_CARGAR_NOMBRE_OFICINA;
				ResultSet result = null;
				PreparedStatement stat = null;
				try {
					stat = this.getCurrentConnection().prepareStatement(sql);
					stat.setString(1, oficina);
					result = stat.executeQuery();
					if ( result.next() ) {
						salida = result.getString("pool_desc");
					} else {
						problems += oficina + ", ";
						salida = "***NOT FOUND***";
					}
				} catch (SQLException e) {
					throw new BusClassException(e);
				} finally {

					DBConnectionLocal.closeRecursos(stat, null, null, result);
				}
			}
			
			this.getCurrentEntity().getAttribute("RUTEST_LISTA_OFICINAS_NOMB_STR").setValue(salida,index);
			index++;
		}
		// problems only grows by "id, " pieces, so a length above one means at least one
		// identifier was missing.
		if (problems.length()>1) {
			throw new BusClassException("No existen los siguientes identificadores:" + problems);
		}
	}
}
