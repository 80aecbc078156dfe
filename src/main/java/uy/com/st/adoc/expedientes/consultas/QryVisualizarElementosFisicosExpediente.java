/*
 * Fills the query's result grid with the physical elements of a single case file, but only after
 * checking that the current user may see that file. The case number comes from a filter whose name
 * depends on the query name. UtilidadesDao resolves the number to an Entidad, Helper decides
 * access, and UtilEleFisicos loads the lines that become rows. An unknown case number yields an
 * empty grid with no message, and a denied user gets a message and no rows. Any exception is
 * logged and rethrown as BusClassException.
 */
package uy.com.st.adoc.expedientes.consultas;

import com.dogma.DogmaException;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.QueryData;

import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.dao.UtilidadesDao;
import uy.com.st.adoc.expedientes.domain.Entidad;
import uy.com.st.adoc.expedientes.elementosFisicos.LineaGrdEleFisico;
import uy.com.st.adoc.expedientes.elementosFisicos.UtilEleFisicos;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class QryVisualizarElementosFisicosExpediente extends QueryAbstractClass{
	
	/**
	 * Result data of the query being run, assigned at the start of each execution before any row
	 * is added.
	 */
	private QueryData data;
	static final String att_value_1 = "att_value_1";
	static final String asunto = "asunto";
	static final String nivel_visibilidad = "nivel_visibilidad";
	
	protected void executeQuery(Query query) throws BusClassException {
		// The language id falls back to 1 when the session has none.
		int langId = 1;
		if (getCurrentLanguageId() != null)
			langId = getCurrentLanguageId().intValue();
		
		int environmentId = ((int)getCurrentEnvironmentId());
		if (getCurrentEnvironmentId() != null)
			environmentId = getCurrentEnvironmentId();

		Filter attNroExp = null;
		if(query != null && query.getName() != null && query.getName().equalsIgnoreCase("QRY_VISUALIZAR_ELEMENTOS_FISICOS_EXPEDIENTES"))
    		attNroExp = query.getFilter(att_value_1);
    	else
    		attNroExp = query.getFilter("ent_inst_att_str_value");	
		String strNroExpediente = attNroExp.getValueAsString();
		String usr = this.getCurrentUser().getLogin();
		data = query.getData();
		try {
			Entidad entExpediente = new UtilidadesDao().getEntidadExpediente(strNroExpediente, environmentId);
			// A case number with no matching entity skips both branches and leaves the grid empty
			// without any message.
			if (entExpediente != null) {
				//verificarAccesoAlExpediente
				boolean mostrarArchvio = new Helper().verificarAccesoAlExpediente(entExpediente, usr, environmentId, langId);
				if(mostrarArchvio){
						UtilEleFisicos uef = new UtilEleFisicos();
						ArrayList<LineaGrdEleFisico> arrExp = uef.cargarEleFisicoExpediente("", environmentId, strNroExpediente);
						ArrayList<Object> row = null;
						LineaGrdEleFisico linea = null;
						for (int i = 0; i < arrExp.size(); i++) {
							linea = arrExp.get(i);
							// Values are added by position, so this order decides which grid
							// column each of the eight values lands in.
							row = new ArrayList<Object>();
							row.add(linea.getNroExpediente());
							row.add(linea.getAsunto());
							row.add(linea.getTipoDocFisica());
							row.add(linea.getDescDocFisica());
							row.add(linea.getAcompaniaExpediente());
							row.add(linea.getUbicacionExpediente());
							row.add(linea.getFechaalta());
							row.add(linea.getFechabaja());
							data.addRow(row);
						}
				}else{
					// On denied access only the message is returned, since no rows have been added
					// yet.
					this.addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_ACCESO_NO_AUTORIZADO_ELE_FISICOS", this));
					return;
				}
				
			}
		}catch (SQLException sqe) {
			LogDocumentum.error(sqe.getMessage(), sqe);
			throw new BusClassException(sqe);
		} catch (DogmaException sqe) {
			LogDocumentum.error(sqe.getMessage(), sqe);
			throw new BusClassException(sqe);
		}catch (Exception sqe) {
			LogDocumentum.error(sqe.getMessage(), sqe);
			throw new BusClassException(sqe);
		}	
	}

}
