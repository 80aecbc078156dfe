/*
 * Fills three filters of the per-user movement query. The office filter comes from the groups
 * returned by getGroups, and the action-type and file-type filters come from Util lookups over the
 * current connection. The office block runs first and needs no connection. The second block gets
 * the connection, appends both type lists, and closes it in finally. Every failure reaches the
 * caller as a BusClassException.
 */
package uy.com.st.adoc.expedientes.consultas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.Query;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;

public class CargarCombosConsultaMovimientoPorUsuario extends QueryAbstractClass {

	/**
	 * These are the names of the filters this class fills, looked up with query.getFilter.
	 */
	static final String filtro_Oficina = "OficinaActuanteIn";
	static final String filtro_TipoExpediente = "TipoExpedienteIn";
	static final String filtro_TipoActuacion = "TipoActuacionIn";


	protected void executeQuery(Query query) throws BusClassException {

		ApiaAbstractClass aac = this;
		{
			// OFICINA


			Filter f = query
					.getFilter(filtro_Oficina);
				
			f.setPossibleValues(new ArrayList<PossibleValue>());

			try	{

				// Groups are sorted by Util.ordenarGrupos, so the options follow that order. Null
				// entries are skipped, and so are groups for which
				// noPerteneceGrupoAEstructuraJerarquica returns true.
				ArrayList<Group> oficinas = (ArrayList) aac.getGroups();
				oficinas= new Util().ordenarGrupos(oficinas);
				
				for(int i=0;i<oficinas.size();i++) {
					if(oficinas.get(i)!=null) {
						if(!new Util().noPerteneceGrupoAEstructuraJerarquica(aac, oficinas.get(i))) {
							f.addPossibleValues(new PossibleValue(oficinas.get(i).getName(), oficinas.get(i).getDescription()));
						}
					}
				}
				

			} catch (BusClassException be) {
				LogDocumentum.error(be.getMessage(), be);
				throw be;
			} catch (Exception e) {
				LogDocumentum.error(e.getMessage(), e);
				throw new BusClassException(e);
			}
		}
		{
			// Tipos de Actuacion y Expediente

			Filter f3 = query.getFilter(filtro_TipoActuacion);
			Filter f4 = query.getFilter(filtro_TipoExpediente);

			Connection conn = null;
			try {

				conn = this.getCurrentConnection();

				// TIPO TIPOACTUACION
				ArrayList<PossibleValue> tiposActuacion = new Util().obtenerTodosTiposDeActuacionStr(
						conn, aac.getCurrentEnvironmentId());

				// Unlike the office filter, these two filters are not cleared first, so the type
				// options are added to any the filters already hold.
				for (int i = 0; i < tiposActuacion.size(); i++)
					f3.addPossibleValues(tiposActuacion.get(i));

				// TIPO DE EXPEDIENTE
				ArrayList<PossibleValue> tiposExpediente = new Util()
						.obtenerTodosTiposExpedientes(conn, aac.getCurrentEnvironmentId());

				for (int i = 0; i < tiposExpediente.size(); i++)
					f4.addPossibleValues(tiposExpediente.get(i));

			} catch (BusClassException e) {

				throw e;

			} catch (Exception e) {
				throw new BusClassException(e);
			} finally {
				// The connection is closed whether or not the lookups succeeded, and a close
				// failure is wrapped in BusClassException.
				try {
					if (conn != null) {
						conn.close();
					}
				} catch (SQLException e) {
					throw new BusClassException(e);
				}
			}

		}

	}

}
