/*
 * Prepares the notification definition. A blank notification date is set to now; otherwise the
 * whole days since that date are computed and stored as text. Four enumerated attributes get
 * option lists only when they have none yet. Finally, property 99 is set to true on two fields of
 * the DEFINIR_NOTIFICACION form.
 */
package uy.com.st.adoc.notificacion.crear;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.PossibleValue;

import java.util.Date;

public class CargarDatosNotificacion extends ApiaAbstractClass {
	protected void executeClass() throws BusClassException {

		// Stays "0" when the date attribute is missing or has just been set to now.
		String dDias = "0";
		Entity entidad = this.getCurrentEntity();

		// Fecha
		if (entidad.getAttribute("NOT_FECHA_NOTIFICACION_DTM") != null) {
			if (entidad.getAttribute("NOT_FECHA_NOTIFICACION_DTM").getValueAsString().equalsIgnoreCase("")) {
				Date fecha = new Date();
				entidad.getAttribute("NOT_FECHA_NOTIFICACION_DTM").setValue(fecha);
			} else {
				Date fechaActual = new Date();
				Date fechaOriginal = (Date) entidad.getAttribute("NOT_FECHA_NOTIFICACION_DTM").getValue();
				long lngDesde = fechaOriginal.getTime();
				long lngHasta = fechaActual.getTime();
				long lngDiferencia = lngHasta - lngDesde;
				// The long division truncates before Math.round, so 36 hours (129,600,000 ms)
				// gives 1 rather than 2. A date more than a day in the future gives a negative
				// count.
				dDias = Long.toString(Math.round(lngDiferencia / (1000 * 60 * 60 * 24))); // Conversión de milisegundos a días.
			}
		}

		// Cantidad de días
		Attribute attCD = entidad.getAttribute("NOT_CANTDIDAD_DIAS_STR");
		attCD.setValue(dDias);

		// Tipo de Notificación
		Attribute attTN = entidad.getAttribute("NOT_TIPO_NOTIFICACION_ENUM");
		// Options are added only while getPossibleValues() returns null, so a list that already
		// exists is left as it is.
		if (attTN.getPossibleValues() == null) {
			attTN.addPossibleValues(new com.dogma.busClass.object.PossibleValue("EXPEDIENTES", "Expedientes"));
			attTN.addPossibleValues(new com.dogma.busClass.object.PossibleValue("NOTAS", "Notas"));
			attTN.addPossibleValues(new com.dogma.busClass.object.PossibleValue("OFICIOS", "Oficios"));
		}
		// Parte de expediente
		Attribute attPE = entidad.getAttribute("NOT_PARTE_EXPEDIENTE_STR");
		if (attPE.getPossibleValues() == null) {
			attPE.addPossibleValues(new com.dogma.busClass.object.PossibleValue("TODO", "Todo"));
			attPE.addPossibleValues(new com.dogma.busClass.object.PossibleValue("ALGUNAS_ACTUACIONES", "Algunas Actuaciones"));
		}
		
		// Tipo de destinatario
		Attribute attTD = entidad.getAttribute("NOT_TIPO_DESTINATARIO_ENUM");
		
		if (attTD.getPossibleValues() == null) {
			// INTERNO is the only destination type offered here.
			attTD.addPossibleValues(new com.dogma.busClass.object.PossibleValue("INTERNO", "Interno"));
		}

		// Medio de notificación
		Attribute attMN = entidad.getAttribute("NOT_MEDIO_NOTIFICACION_ENUM");
		if (attMN.getPossibleValues() == null) {
			attMN.addPossibleValues(new com.dogma.busClass.object.PossibleValue("SISTEMA", "Sistema"));
			attMN.addPossibleValues(new com.dogma.busClass.object.PossibleValue("EMAIL", "Email"));
			attMN.addPossibleValues(new com.dogma.busClass.object.PossibleValue("CORREO_POSTAL", "Correo Postal"));
		}

		// Creamos variables Form para acceder al forulario actual y sus campos
		Form oFormulario = entidad.getForm("DEFINIR_NOTIFICACION");

		// The same property id is applied to both fields below.
		int propId = 99;
		oFormulario.getFieldByAttributeName("NOT_DESTINATARIO_STR").setProperty(propId, true);
		oFormulario.getFieldByAttributeName("NOT_MEDIO_NOTIFICACION_ENUM").setProperty(propId, true);
	}
}
