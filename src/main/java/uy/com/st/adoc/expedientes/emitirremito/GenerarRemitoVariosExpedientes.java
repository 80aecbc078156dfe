/*
 * Builds one remittance for every checked expediente in the per-expediente grid. The selected
 * numbers go to HelperPDF. A non-empty HTML result is stored in the user variable HTML_REMITO with
 * TMP_IMP_REMITO_STR set to "SI"; an empty one adds a message and sets it to "No".
 */
package uy.com.st.adoc.expedientes.emitirremito;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.helper.HelperPDF;

public class GenerarRemitoVariosExpedientes extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		HelperPDF hpdf = new HelperPDF();
		Entity entidadActual = getCurrentEntity();
		ArrayList<String> nroExpedientes = obtenerExpedientesSeleccionados(entidadActual);
		String strHTMLRemito = hpdf.generarRemitoVariosExpedientes(nroExpedientes, this);
		String strImprimir = "No";
		if(!strHTMLRemito.equalsIgnoreCase("")){
			//bien, tiene remito para varios.
			setUserVariable("HTML_REMITO", strHTMLRemito);
			strImprimir ="SI";
		}else{
			addMessage("Ningún expediente seleccionado genera remito.");
		}
		entidadActual.getAttribute("TMP_IMP_REMITO_STR").setValue(strImprimir);
	}

	public ArrayList<String> obtenerExpedientesSeleccionados(Entity entActual) throws BusClassException {
		ArrayList<String> expedientesSeleccionados = new ArrayList<String>();
		ArrayList<Object> seleccionados = ((ArrayList<Object>) (entActual.getAttribute("EMREM_EXP_IND_SELECCIONAR_STR")
				.getValues()));
		// The selection and number columns are parallel: row i is taken when its selection value
		// equals "true". For example, selections [true, false, true] pick the numbers at rows 0
		// and 2.
		for (int i = 0; i < seleccionados.size(); i++) {
			if (seleccionados.get(i) != null && seleccionados.get(i).equals("true")) {
				expedientesSeleccionados
						.add(entActual.getAttribute("EMREM_EXP_IND_NRO_EXP_STR").getValueAsString(i));
			}
		}
		return expedientesSeleccionados;
	}

}
