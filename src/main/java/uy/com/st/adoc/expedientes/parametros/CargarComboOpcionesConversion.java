/*
 * Fetches parameters record 1 of entity ADPRMT, then fills the AD_PRMT_OPCION_CONVERSION attribute
 * of the current entity with four choices: a blank entry first, then three conversion options.
 * Each choice is stored as a code with its display label.
 */
package uy.com.st.adoc.expedientes.parametros;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.PossibleValue;

public class CargarComboOpcionesConversion extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		// obtenemos la entidad parámetros
		this.getEntity("ADPRMT", new Double(1), null);
		this.getCurrentEntity().getAttribute("AD_PRMT_OPCION_CONVERSION").addPossibleValues(new PossibleValue("", ""));
		this.getCurrentEntity().getAttribute("AD_PRMT_OPCION_CONVERSION").addPossibleValues(
				new PossibleValue("WEB_PDF", "WebPdf"));
		this.getCurrentEntity().getAttribute("AD_PRMT_OPCION_CONVERSION").addPossibleValues(
				new PossibleValue("OO", "OpenOffice"));
		this.getCurrentEntity().getAttribute("AD_PRMT_OPCION_CONVERSION").addPossibleValues(
				new PossibleValue("WS_OO", "Aplicacion desacoplada OO"));
	}

}
