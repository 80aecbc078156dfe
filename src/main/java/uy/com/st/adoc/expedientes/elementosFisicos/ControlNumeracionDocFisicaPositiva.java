/*
 * Rejects a physical-document row whose reserved folio count is blank or not positive, by throwing
 * a BusClassException whose message names that row's description. It runs only when
 * EXP_DOCUMENTO_FISICO_NUM is "2", and it walks the rows of EXP_FOLIO_RESERVADO_NUM by index.
 * Outside the REALIZAR ACTUACION task, a row's reservation flag is read from
 * EXP_TOTAL_EXP_RESERVACION_FOLIOS_STR. Inside that task, it is read from
 * EXP_EXP_RESERVACION_FOLIOS_STR. A row is checked only when its flag is "2".
 */
package uy.com.st.adoc.expedientes.elementosFisicos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Controla que los folios reservados de los documentos físicos que reservan folios
 * sean un número positivo.
 */
public class ControlNumeracionDocFisicaPositiva extends ApiaAbstractClass{

	@Override
	protected void executeClass() throws BusClassException {
		Entity entExpediente = getCurrentEntity();
		// si no agrega documento fisicos no entra
			
		boolean tieneDocFisica= entExpediente.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString().equals("2");
		
		if (tieneDocFisica){
			int cantFilasAAgregar =0;
			Attribute attFRN = entExpediente.getAttribute("EXP_FOLIO_RESERVADO_NUM");
			
			// The row count comes only from EXP_FOLIO_RESERVADO_NUM, and the other attributes are
			// read at the same indexes. When this attribute has no values, neither loop runs.
			if(attFRN.getValues() != null && !attFRN.getValues().isEmpty()){
				cantFilasAAgregar = attFRN.getValues().size();
			}
			
			// The task name is compared ignoring case.
			if(!getCurrentTask().getTaskName().equalsIgnoreCase("REALIZAR ACTUACION") ){
				for(int i = 0; i < cantFilasAAgregar; i++){
					if(entExpediente.getAttribute("EXP_TOTAL_EXP_RESERVACION_FOLIOS_STR").getValueAsString(i) !=null 
							&& entExpediente.getAttribute("EXP_TOTAL_EXP_RESERVACION_FOLIOS_STR").getValueAsString(i).equalsIgnoreCase("2")){
						
						Double dAgregarFolios = (entExpediente.getAttribute("EXP_FOLIO_RESERVADO_NUM").getValueAsString(i) == null || entExpediente.getAttribute("EXP_FOLIO_RESERVADO_NUM").getValueAsString(i).trim().isEmpty()) ? null : Double.parseDouble(entExpediente.getAttribute("EXP_FOLIO_RESERVADO_NUM").getValueAsString(i));

						// Zero is also rejected. For example, "3" parses to 3.0 and passes, while
						// "0" or "-1.5" throws, and a blank value becomes null and throws. A
						// non-numeric value makes Double.parseDouble throw NumberFormatException
						// instead.
						if(dAgregarFolios==null || dAgregarFolios.compareTo(Double.valueOf(0.0))<=0 ){
							
							throw new BusClassException(new MensajeDAO()
							.obtenerMensajePorCodigo("MSG_ERROR_RESV_FOLIOS_NO_POSITIVO", this)
							.replace("<DESC_ELE_FIS>", entExpediente.getAttribute("EXP_DESC_DOC_ADJ_FISICO_STR").getValueAsString(i)));
						}
					}
				}
			}else{ //Si estamos en la tarea REALIZAR ACTUACION
				for(int i = 0; i < cantFilasAAgregar; i++){
					// Controlamos cuando hay un documento recien agregado en esta tarea
					if(entExpediente.getAttribute("EXP_EXP_RESERVACION_FOLIOS_STR").getValueAsString(i) !=null 
							&& entExpediente.getAttribute("EXP_EXP_RESERVACION_FOLIOS_STR").getValueAsString(i).equalsIgnoreCase("2")){
						Double dAgregarFolios = (entExpediente.getAttribute("EXP_FOLIO_RESERVADO_NUM").getValueAsString(i) == null || entExpediente.getAttribute("EXP_FOLIO_RESERVADO_NUM").getValueAsString(i).trim().isEmpty()) ? null : Double.parseDouble(entExpediente.getAttribute("EXP_FOLIO_RESERVADO_NUM").getValueAsString(i));

						if(dAgregarFolios==null || dAgregarFolios.compareTo(Double.valueOf(0.0))<=0 ){
							throw new BusClassException(new MensajeDAO()
							.obtenerMensajePorCodigo("MSG_ERROR_RESV_FOLIOS_NO_POSITIVO", this)
							.replace("<DESC_ELE_FIS>", entExpediente.getAttribute("EXP_DESC_DOC_ADJ_FISICO_STR").getValueAsString(i)));
						
						}

						
					}
				}
			}
		}		
	}
}
