/*
 * Decides whether the latest actuación in the current expediente entity needs a trace and, if so,
 * builds a new EXP_NOTIFICAR_TRAZA entity from the expediente's data. generarRegistroTrazabilidad
 * first asks esActuacionARegistrar, then calls obtenerDatosDeLaFormaDocumental, which fills the
 * entity. Both methods take the last position of the EXP_HIS_ACTUACION_PAG_FIN_STR list as the
 * index into the parallel EXP_HIS_ACTUACION_* history attributes. The two helpers that read the
 * task name and the EXP_RECIBIENDO_STR flag feed both the decision and the state written to the
 * trace.
 */
package uy.com.st.adoc.trazabilidad;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.text.SimpleDateFormat;
import java.util.Date;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.util.ExpedientesUtil;
import uy.com.st.adoc.log.LogDocumentum;

public class Trazabilidad {

	/**
	 * Genera un registro de traza (entidad EXP_NOTIFICAR_TRAZA) si la
	 * actuacion actual del expediente debe registrarse.
	 * 
	 * @param aac
	 * @throws BusClassException
	 */
	public void generarRegistroTrazabilidad(ApiaAbstractClass aac) throws BusClassException {

		if (esActuacionARegistrar(aac)) {
			obtenerDatosDeLaFormaDocumental(aac);
		}
	}
	
	private boolean esActuacionARegistrar(ApiaAbstractClass aac) throws BusClassException {
		
		Entity entExpediente = aac.getCurrentEntity();
		// An empty or null history means there is nothing to trace, and it also keeps the later
		// index from becoming -1.
		if(entExpediente.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValues() == null || 
				entExpediente.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValues().isEmpty())
			return false;
		
		// Index of the newest history entry; with three entries it is 2.
		int indice = entExpediente.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR")
						.getValues().size() - 1;
		
		String tipoAct = entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValueAsString(indice);
		
		boolean actRecOEManual = this.esActuacionPostOrganismoExternoManual(aac);
		
		if((indice <= 1 || 
						esActuacionEnOrganismoExterno(aac) || actRecOEManual || 
						!ConfigurationManager.deshabilitarTrazasARTEEPasesInterno(
						aac.getCurrentConnection(), aac.getCurrentEnvironmentId(), 
						aac.getCurrentLanguageId(), false))
		   &&
		   	(!tipoAct.startsWith( Values.TXT_PREFIJO_ACT_AUTOGENERADA ) || actRecOEManual)){ 
			return true;
		}else
			return false;		
	}

	
	private boolean esActuacionEnOrganismoExterno(ApiaAbstractClass aac) throws BusClassException {

		// The task name is compared without regard to case, and any null along the chain simply
		// yields false.
		if(aac != null && aac.getCurrentTask() != null && 
				aac.getCurrentTask().getTaskName() != null &&
			"EN_ORGANISMO_EXTERNO".equalsIgnoreCase(aac.getCurrentTask().getTaskName()))
				return true;
		
		return false;
	}
	
	private boolean esActuacionPostOrganismoExternoManual(ApiaAbstractClass aac) throws BusClassException {

		Entity entExpediente = aac.getCurrentEntity();
		// Reads the single value of EXP_RECIBIENDO_STR and matches "true" in any letter case.
		if(entExpediente.getAttribute("EXP_RECIBIENDO_STR")
				.getValueAsString().equalsIgnoreCase("TRUE")){
			return true;
		}
		
		return false;		
	}

	private void obtenerDatosDeLaFormaDocumental(ApiaAbstractClass aac) throws BusClassException {

		try {

			Entity entExpediente = aac.getCurrentEntity();
			Entity entTraza = aac.createEntity("EXP_NOTIFICAR_TRAZA");
	
			// Same newest-entry index as in esActuacionARegistrar, so the copied office, type,
			// signer and date all come from one history row.
			int indice = entExpediente.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR")
							.getValues().size() - 1;
	
			entTraza.getAttribute( "TRA_NRO_EXP_STR" ).setValue(
							entExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR")
								.getValueAsString());
			
			entTraza.getAttribute("TRA_OFI_ACTUANTE_STR").setValue(
							entExpediente.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR")
								.getValueAsString(indice));
			
			entTraza.getAttribute("TRA_OFI_DESTINO_STR").setValue(
							entExpediente.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR")
								.getValueAsString());
			
			entTraza.getAttribute("TRA_TIPO_ACT_STR").setValue(
							entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_STR")
								.getValueAsString(indice));
			
			entTraza.getAttribute("TRA_NOM_FIRMANTE_STR").setValue(
							entExpediente.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR")
								.getValueAsString(indice));
			
			entTraza.getAttribute("TRA_LOGIN_FIRMANTE_STR").setValue(
							entExpediente.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR")
								.getValueAsString(indice));
			
			entTraza.getAttribute("TRA_FECHA_ACTUACION_STR").setValue(
							entExpediente.getAttribute("EXP_HIS_ACTUACION_FECHA_STR")
								.getValueAsString(indice));
			
			entTraza.getAttribute("TRA_FECHA_ACTUACION_DTE").setValue(
							entExpediente.getAttribute("EXP_HIS_ACTUACION_FECHA_DTM")
								.getValue(indice));
			
			// The retry counter of a new trace starts at zero.
			entTraza.getAttribute("TRA_CANT_INTENTOS_NUM").setValue(new Double("0"));
									
			// Stored as the string "true" only when the confidentiality enum value is "2", and
			// "false" for any other value.
			entTraza.getAttribute("TRA_ES_EXPEDIENTE_CONFIDENCIAL_STR")
				.setValue(
					entExpediente.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString()
						.equalsIgnoreCase("2")+"");
		
			entTraza.getAttribute("TRA_TIENE_EXPEDIENTE_DOC_FISICA_STR")
				.setValue(
					entExpediente.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString()
						.equalsIgnoreCase("2")+"");
						
			String anio = entExpediente.getAttribute("EXP_ANIO_STR").getValueAsString();
			String ue   = entExpediente.getAttribute("EXP_ID_UE_STR").getValueAsString();
			String sec  = entExpediente.getAttribute("EXP_ID_SEC_STR").getValueAsString();
			String inciso  = entExpediente.getAttribute("EXP_ID_INCISO_STR").getValueAsString();
			
			// Quita los ceros a la izquierda
			if(ue != null && !ue.trim().isEmpty())
				ue = String.valueOf(Integer.valueOf(ue));
			
			if(inciso != null && !inciso.trim().isEmpty())
				inciso = String.valueOf(Integer.valueOf(inciso));
			
			entTraza.getAttribute("TRA_ANIO_ACTUAL_STR").setValue(anio);
			entTraza.getAttribute("TRA_UE_ACTUAL_STR").setValue(ue);
			entTraza.getAttribute("TRA_INCISO_ACTUAL_STR").setValue(inciso);
			entTraza.getAttribute("TRA_SEC_ACTUAL_STR").setValue(sec);
			
			//Control si: EXP_FIEE_REGENERO_CARATULA_RECIBIR_STR!=true y EXP_FIEE_VIENE_DE_FIEE_STR=true,
			//se envian los datos del expediente anterior con la fecha de hoy.
			if(entExpediente.getAttribute("EXP_FIEE_REGENERO_CARATULA_RECIBIR_STR").getValueAsString()
					.equalsIgnoreCase("true") == false && 
			   entExpediente.getAttribute("EXP_FIEE_VIENE_DE_FIEE_STR")
				.getValuesAsString().equalsIgnoreCase("true") ){
				
				
				entTraza.getAttribute("TRA_ANIO_ANT_STR").setValue(
						entExpediente.getAttribute("EXP_FIEE_ANIO_ANTERIOR_STR").getValueAsString());
				
				entTraza.getAttribute("TRA_UE_ANT_STR").setValue(						
						entExpediente.getAttribute("EXP_FIEE_UE_ANTERIOR_STR")
							.getValueAsString());
						
				entTraza.getAttribute("TRA_INCISO_ANT_STR").setValue(
						entExpediente.getAttribute("EXP_FIEE_INCISO_ANTERIOR_STR")
							.getValueAsString());
				entTraza.getAttribute("TRA_SEC_ANT_STR").setValue(
						entExpediente.getAttribute("EXP_FIEE_NRO_EXPEDIENTE_ANTERIOR_STR")
							.getValueAsString());
				
				// Overwrites the actuación date fields set earlier with the current moment, in
				// both string and date form.
				Date hoy = new Date();
				SimpleDateFormat formatter = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);				
				String fechaStr = formatter.format(hoy);
				
				entTraza.getAttribute("TRA_FECHA_ACTUACION_STR").setValue(fechaStr);
				entTraza.getAttribute("TRA_FECHA_ACTUACION_DTE").setValue(hoy);
			
			}else{
				
				// When the last actuación index is above 1, the expediente itself is recorded as
				// its own previous expediente. Otherwise no previous identifiers are written and
				// only the type is copied.
				int indiceAct = new ExpedientesUtil().getIndiceUltimaActuacion(aac, 
						entExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
				
				if(indiceAct > 1){
					// El expediente anterior es el mismo expediente
					entTraza.getAttribute("TRA_ANIO_ANT_STR").setValue(anio);					
					entTraza.getAttribute("TRA_UE_ANT_STR").setValue(ue);
					entTraza.getAttribute("TRA_INCISO_ANT_STR").setValue(inciso);
					entTraza.getAttribute("TRA_SEC_ANT_STR").setValue(sec);
				}else{
					// Sin datos de expediente anterior; solo se copia el tipo
					entTraza.getAttribute("EXP_ID_TIPO_STR").setValue( 
							entExpediente.getAttribute("EXP_ID_TIPO_STR").getValueAsString() );
				}
			}
			
			
			// The external-organism task takes precedence over the reception flag when choosing
			// the trace state; ACTIVO is written only when neither applies.
			if(esActuacionEnOrganismoExterno(aac)){							
				entTraza.getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR")
						.setValue(entExpediente.getAttribute(
										"EXP_NOMBRE_ORGANISMO_EXT_STR").getValueAsString());						
				entTraza.getAttribute("TRA_ESTADO_EXP_STR").setValue("EN_ORGANISMO_EXTERNO");
			}else if(esActuacionPostOrganismoExternoManual(aac)){
				entTraza.getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR")
					.setValue(entExpediente.getAttribute(
									"EXP_NOMBRE_ORGANISMO_EXT_STR").getValueAsString());						
				entTraza.getAttribute("TRA_ESTADO_EXP_STR").setValue("EN_ORGANISMO_EXTERNO_RECEPCION");				
			}else			
				entTraza.getAttribute("TRA_ESTADO_EXP_STR").setValue("ACTIVO");

			// New traces are marked NO_PROCESADO.
			entTraza.setStatus("NO_PROCESADO");		
			
		} catch (Exception e) {
			// Any failure while filling the trace is logged and not rethrown, so
			// generarRegistroTrazabilidad returns normally.
			LogDocumentum.error(e.getMessage(), e);
		}		
	}
}
