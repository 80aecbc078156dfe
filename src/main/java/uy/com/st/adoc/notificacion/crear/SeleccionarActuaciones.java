/*
 * Fills or empties the notification's actuation grid depending on the scope chosen on the
 * notification. When the scope is ALGUNAS_ACTUACIONES, the document number on the notification
 * locates the file entity, and its history columns are copied row by row into the grid columns.
 * Otherwise the grid columns and the selection column are cleared.
 */
package uy.com.st.adoc.notificacion.crear;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import uy.com.st.adoc.expedientes.util.ExpedientesUtil;

public class SeleccionarActuaciones extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Entity entidadNotificacion = this.getCurrentEntity();
		
		// Recorrer el historial de actuaciones del expediente y cargarlas en la grilla de la notificacion.
		if (entidadNotificacion.getAttribute("NOT_PARTE_EXPEDIENTE_STR").getValueAsString().equals("ALGUNAS_ACTUACIONES")) {
			String nroExpediente = entidadNotificacion.getAttribute("NOT_NRO_DOC_ORIGINAL_STR").getValueAsString();
			Entity entidadExpediente = (new ExpedientesUtil()).getEntidaExpediente(this,nroExpediente);
			// The loop bound is exclusive, so a value of 3 copies rows 0, 1 and 2; a value of 0 or
			// less copies nothing and leaves any existing grid rows untouched.
			int indice = (new ExpedientesUtil()).getIndiceUltimaActuacion(this,nroExpediente);
			
            for (int i = 0; i < indice ; i++) {
            	// All five columns are written at the same index i, which keeps them aligned row
            	// for row with the history.
            	entidadNotificacion.getAttribute("NOT_LST_ACTUACION_TIPO_STR").setValue(entidadExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValueAsString(i),i);
            	entidadNotificacion.getAttribute("NOT_LST_FECHA_STR").setValue(entidadExpediente.getAttribute("EXP_HIS_ACTUACION_FECHA_STR").getValueAsString(i),i);
            	entidadNotificacion.getAttribute("NOT_LST_FIRMANTE_STR").setValue(entidadExpediente.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValueAsString(i),i);
            	entidadNotificacion.getAttribute("NOT_LST_CONFIDENCIALIDAD_STR").setValue(entidadExpediente.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").getValueAsString(i),i);
            	entidadNotificacion.getAttribute("NOT_LST_PAGINAS_STR").setValue(entidadExpediente.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR").getValueAsString(i),i);
            }
            
		} else {
			// Only this branch clears NOT_LST_SELEC_STR; when actuations are copied, earlier
			// selection values are kept.
			entidadNotificacion.getAttribute("NOT_LST_ACTUACION_TIPO_STR").clear();
        	entidadNotificacion.getAttribute("NOT_LST_FECHA_STR").clear();
        	entidadNotificacion.getAttribute("NOT_LST_FIRMANTE_STR").clear();
        	entidadNotificacion.getAttribute("NOT_LST_CONFIDENCIALIDAD_STR").clear();
        	entidadNotificacion.getAttribute("NOT_LST_PAGINAS_STR").clear();
        	entidadNotificacion.getAttribute("NOT_LST_SELEC_STR").clear();
		}
	}

}
