/*
 * Prepares the entity for the next pass step and records what follows from it. It clears the two
 * signing-target user attributes, sets the process recipient count to one, and persists the entity
 * before doing anything else. When the chosen step starts with the sign-pass value and signers are
 * listed, it builds an ActuacionExpedienteVo from the signers, the file number and the last office
 * history entry, and hands it to HelperExpedientes. For the listed pass kinds other than rollback,
 * it then writes a traceability record.
 */
package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.User;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.expedientes.vo.ActuacionExpedienteVo;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;
import uy.com.st.adoc.trazabilidad.Trazabilidad;

public class CrearActuacionConLosQueFirmaron extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
		LogDocumentum.debug("(usr_login= " + this.getCurrentUser().getLogin() + ")");
		Entity entidad = this.getCurrentEntity ();
		Attribute attPaso= entidad.getAttribute ("EXP_USUARIO_DESTINO_PASE_FIRMA_STR");
		attPaso.clear();
		// The step value is read once here and matched with startsWith, so values that only begin
		// with the sign-pass value also trigger the signer record.
		String valor = entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString();
		
		Attribute attPaso2= entidad.getAttribute ("EXP_USUARIO_JEFE_PASE_FIRMA_STR"); 
		attPaso2.clear(); 
	
		this.getCurrentProcess().getAttribute ("GENERIC_CANTDIDAD_DESTINATARIOS_NUM").setValue(Double.valueOf(Double.parseDouble("1"))); // Un destinatario		
		
		// Saves the cleared attributes under the current user's login before the optional record
		// and trace steps run.
		entidad.persist(this.getCurrentUser().getLogin());
		
		if(valor.startsWith(Values.PASES_PASE_PARA_FIRMA_VALUE)){
			ActuacionExpedienteVo actuacion = new ActuacionExpedienteVo();
			HelperExpedientes oHelperExp = new HelperExpedientes();
			
			if (entidad.getAttribute("EXP_LST_FIRMA_USUARIO_STR").getValues()!= null){
				int cant = entidad.getAttribute("EXP_LST_FIRMA_USUARIO_STR").getValues().size();
				ArrayList<User> aLFirmantes = new ArrayList<User>();
				for (int i =0; i < cant; i++){
					// Each list value is treated as a login, resolved with getUser, and kept in
					// list order.
					aLFirmantes.add(this.getUser(entidad.getAttribute("EXP_LST_FIRMA_USUARIO_STR").getValueAsString(i)));
				}
				actuacion.NumeroExpediente=entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
				try{
					// The last index of the office history is used for both the office name and
					// its code, so the two history lists are read as parallel. Any exception, for
					// example from an empty or null history, is rethrown wrapped.
					int indiceAux= entidad.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR").getValues().size()-1; 
					actuacion.OficinaOrigen= entidad.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR").getValueAsString(indiceAux);
					actuacion.CodOficinaOrigen= entidad.getAttribute("EXP_HIS_ACTUACION_OFICINA_COD_STR").getValueAsString(indiceAux);
				}
				catch (Exception e){
					throw new BusClassException(e);
				}
				// The description text is HTML-entity encoded before it is stored on the record.
				actuacion.Actuacion=new Util().HTMLEntityEncode("AG - Constancia de Firma.");
				actuacion.Confidencial=entidad.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString(); 
				actuacion.TipoPase= new MensajeDAO().obtenerMensajePorCodigo("PASES_PASE_PARA_FIRMA_TEXT", this); 
				actuacion.TipoActuacion=Values.TXT_AG_CONSTANCIA_PASE_A_FIRMA;
				actuacion.TipoActuacionMulti="VAL_TIPO_ACTUACION_CONSTANCIA_PASE_A_FIRMA_TXT";
				actuacion.UsuariosFirmantes=aLFirmantes;
				oHelperExp.crearActuacionConFirmantesDePaseParaFirma(this,actuacion);
			}
		}
		
		// Rollback is excluded first. The remaining checks are exact case-insensitive matches
		// against six pass kinds, unlike the prefix match used above.
		if(!entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().equalsIgnoreCase(Values.PASES_PASE_ROLLBACK_EXPEDIENTES_VALUE)){
			if(entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().equalsIgnoreCase(Values.PASES_PASE_DIRECTO_VALUE) || 
					entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().equalsIgnoreCase(Values.PASES_PASE_INTERNO_VALUE) || 
					entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().equalsIgnoreCase(Values.PASES_PASE_EXTERNO_VALUE) ||
					entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().equalsIgnoreCase(Values.PASES_PASE_GRUPO_TRABAJO_VALUE) ||
					entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().equalsIgnoreCase(Values.PASES_PASE_SUGERIDO_VALUE) ||
					entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().equalsIgnoreCase(Values.PASES_REALIZAR_ACTUACION_VALUE)) {
				Trazabilidad traza = new Trazabilidad();
				traza.generarRegistroTrazabilidad(this);
			}
		}
		
		LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
	}
}
