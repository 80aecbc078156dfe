package uy.com.st.adoc.expedientes.consultas;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.Query;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.mensajes.MensajeDAO;

//Carga combos de tipoexpediente, sistemaactuacion y tipotitular en pantalla de consulta
public class CargarCombosOficinaActual extends QueryAbstractClass {

	/**
	 * Fills six combo filters. Five come from entity instances of the current environment and one
	 * from the priority instances. Each filter's possible values are replaced, not appended to.
	 */
	protected void executeQuery(Query query)
			throws BusClassException {
		Connection conn = null;
		Util oUtil= new Util();
		MensajeDAO mensajeDao = new MensajeDAO();
		try {
			conn = this.getCurrentConnection();

			// Arguments are filter name, entity name, the column used as the option code and the
			// column used as the option label. Both MANT_SI_NO combos read the same entity.
			cargarCamboConEntidad(query, conn, "ATT_VALUE_NUM_1", "MANT_TIPO_EXPEDIENTE", "BUS_ENT_INST_NAME_NUM",
					"ATT_VALUE_2" ,this.getCurrentEnvironmentId());
			cargarCamboConEntidad(query, conn, "ATT_VALUE_NUM_5", "MANT_TIPO_ACTUACION", "BUS_ENT_INST_NAME_NUM",
					"ATT_VALUE_1", this.getCurrentEnvironmentId());
			cargarCamboConEntidad(query, conn, "ATT_VALUE_NUM_4", "MANT_TIPO_TITULAR", "BUS_ENT_INST_NAME_NUM",
					"ATT_VALUE_2" ,this.getCurrentEnvironmentId());
			cargarCamboConEntidad(query, conn, "ATT_VALUE_3", "MANT_SI_NO", "BUS_ENT_INST_NAME_NUM",
					"ATT_VALUE_2", this.getCurrentEnvironmentId());
			cargarCamboConEntidad(query, conn, "ATT_VALUE_NUM_6", "MANT_SI_NO", "BUS_ENT_INST_NAME_NUM",
					"ATT_VALUE_2" ,this.getCurrentEnvironmentId());
			
			// Keyed by priority code, so if two priorities share a code, only the last label read
			// is kept.
			Hashtable<String, String> ht= new Hashtable<String,String>();
			
			ArrayList<Double> listaPrioridades=null;
			listaPrioridades=oUtil.obtenerInstanciasDePrioridad(this);

			Entity entAux=null;
				for (int i = 0; i < listaPrioridades.size(); i++) {
					// Each priority instance is loaded by the id returned by Util.
					entAux=this.getEntity("PRIO", listaPrioridades.get(i), null);
					ht.put(entAux.getAttribute("PRIO_CODIGO_ENUM").getValueAsString(),mensajeDao.obtenerMensajePorCodigo(entAux.getAttribute("PRIO_LABELS_MOSTRAR_STR").getValueAsString(),this));
				}
				cargarCamboConHashtable(query, "ATT_VALUE_4", ht);
			
		} catch (BusClassException e) {
			throw e;
		} catch (Exception e) {
			throw new BusClassException(e);
		} finally {
			// The connection is closed even when loading fails. A failing close throws and
			// replaces any earlier exception.
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e1) {
				throw new BusClassException(e1);
			}
		}
	}

	/**
	 * carga el combo de la query con el nombre {attName} con todas las instancias
	 * de la entidad {enityName}
	 * @param code indica el nombre del atributo de la entidad que se cae en prfunddad del combo
	 * @param value indica el nombre del atributo de la entidad que se cae en el valor en el combo
	 * 
	 * @param attName
	 *            nombre del atributo combo de la query
	 * @param enityName
	 *            nombre de la entidad a cargar al combo
	 * @throws BusClassException
	 */
	private void cargarCamboConEntidad(Query query, Connection conn,
			String attName, String enityName, String code, String value, int envId) throws BusClassException {
		ResultSet result = null;
		PreparedStatement stat = null;
		String sql = SQL.com_st_apia_expedientes_conf_sql_cargar_instancias_de_entidad;
		Filter f = query.getFilter(attName);
		// Resetting the list means the combo shows only the rows read on this run.
		f.setPossibleValues(new ArrayList());
		try {
			stat = conn.prepareStatement(sql);
			stat.setString(1, enityName);
			// The statement takes the environment id twice, as parameters 2 and 3.
			stat.setInt(2, envId);
			stat.setInt(3, envId);
			result = stat.executeQuery();
			while (result.next()) {
				f.addPossibleValues(new PossibleValue(result.getString(code), result.getString(value)));
			}
		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			// Only the statement and result set are closed here, because the caller owns the
			// connection.
			DBConnectionLocal.closeRecursos(stat, null, null, result);
		}
	}
	
	/**
	 * carga el combo de la query con el nombre {attName} con los pares clave/valor de {ht}
	 * @param query
	 * @param attName
	 * @param ht
	 * @throws BusClassException 
	 */

	private void cargarCamboConHashtable(Query query, String attName, Hashtable<String, String> ht) throws BusClassException{
		Filter f = query.getFilter(attName);
		// Hashtable enumeration has no defined order, so options may not follow the order of the
		// priority list.
		f.setPossibleValues(new ArrayList());
		try {
			// Obtener los elementos
			Enumeration<String> e = ht.keys();
			while (e.hasMoreElements()) {
				String clave = e.nextElement();

				String valor = ht.get(clave);
				
				f.addPossibleValues(new PossibleValue(clave, valor));
			}
		} catch (Exception e) {
			throw new BusClassException(e);
		} 
		
	}	
}
