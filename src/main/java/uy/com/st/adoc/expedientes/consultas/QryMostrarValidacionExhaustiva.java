/*
 * Shows the result of an exhaustive signature check for one case number, one row per validated
 * signature. It stops with a message when ConfigurationManager reports FIEE/ARTEE disabled, and
 * ends without rows when ExpedientesUtil returns an empty entity id for the number. Otherwise it
 * loads the ENT_EXP entity, builds an ExpedienteVo with VerificarFirmasExpediente and runs
 * validarExpedienteExhaustiva. Each resulting ValidacionFirmaVo is listed with number, signature
 * type and version, user, a valid or invalid message, and its date.
 */
package uy.com.st.adoc.expedientes.consultas;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.QueryData;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.util.ExpedientesUtil;
import uy.com.st.adoc.fiee.exportacion.VerificarFirmasExpediente;
import uy.com.st.adoc.fiee.vo.ExpedienteVo;
import uy.com.st.adoc.fiee.vo.ValidacionExpedienteVo;
import uy.com.st.adoc.fiee.vo.ValidacionFirmaVo;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class QryMostrarValidacionExhaustiva extends QueryAbstractClass
{
	private QueryData data;
	
	// Atributos de filtros presentes en el query
	static final String att_value_1 = "att_value_1"; 

	protected void executeQuery(Query query) throws BusClassException 
    {
		int langId = 1;
		if (this.getCurrentLanguageId() != null)
			langId = (this.getCurrentLanguageId()).intValue();

		// Verifica si FIEE/ARTEE esta deshabilitado
		if(ConfigurationManager.estaDeshabilitadoFIEEARTEE(getCurrentConnection(), this.getCurrentEnvironmentId(), langId, false)){
			addMessage((new MensajeDAO()).obtenerMensajePorCodigo("MSG_ERROR_QRY_EXHAUSTIVA_ARTEE_DESHABILITADO",this));
			return;
		}
		
		ArrayList<Object> row = new ArrayList<Object>();		
		this.data = query.getData();

		Filter attNroExp = query.getFilter(att_value_1); 
		String nroExp = attNroExp.getValueAsString();
		
		String idEntidad = "";
		try{
			idEntidad = (new ExpedientesUtil()).obtenerIdEntidad(this.getCurrentConnection(), nroExp, this.getCurrentEnvironmentId());
		} catch(Exception exc){
			throw new BusClassException(exc);
		}
		
		// An empty id ends the query with no rows and no message.
		if (idEntidad.equals("")){
			return;
		}
		
		Entity entExpediente = getEntity("ENT_EXP", new Integer(idEntidad), null);
		
		ExpedienteVo expediente = null;
		try {
			expediente = (new VerificarFirmasExpediente()).armarExpedienteVo(entExpediente, this);
		} catch(BusClassException bce) {
			// A failure while building the case value is logged and reported as a message with the
			// cause's text appended, and the query then returns without rows instead of throwing.
			LogDocumentum.error(bce.getMessage(), bce);
			addMessage((new MensajeDAO()).obtenerMensajePorCodigo("MSG_ERROR_QRY_EXHAUSTIVA_ERROR_GENERAR_CONSULTA",this) + bce.getMessage());
		}
		
		if (expediente == null) return;
		
		ValidacionExpedienteVo vev = null;
		try {
			vev = expediente.validarExpedienteExhaustiva(this.getCurrentConnection(), this);
		} catch(Exception exc){
			// Errors from the validation itself, unlike those from building, are rethrown as
			// BusClassException.
			throw new BusClassException(exc);
		}
		
		ArrayList<ValidacionFirmaVo> aux = vev.obtenerArregloValidacion();
		ValidacionFirmaVo valAux = null;
		for (int i=0; i<aux.size(); i++){
			row = new ArrayList<Object>();	
			valAux = aux.get(i);
			row.add(expediente.getNroExpediente());
			// The label joins the type message and the version with a space, so version 2 yields
			// the type text followed by " 2".
			row.add(valAux.getTipoFirmaMsg(this) + " " + String.valueOf(valAux.getNroVersion()));
			row.add(valAux.getUsuario());			
			if (valAux.isEsValida()){
				row.add((new MensajeDAO()).obtenerMensajePorCodigo("MSG_ERROR_QRY_EXHAUSTIVA_ES_VALIDA_FIRMA",this));	
			} else {
				row.add((new MensajeDAO()).obtenerMensajePorCodigo("MSG_ERROR_QRY_EXHAUSTIVA_NO_ES_VALIDA_FIRMA",this));
			}
			row.add(valAux.getFechaF());
			this.data.addRow(row);
		}
    }
	
}
