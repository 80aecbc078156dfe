package uy.com.st.adoc.expedientes.consultaInternet;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;

import java.util.Date;

/**
 * Deshabilita el campo ID del formulario del consultante cuando esta vacio y setea la fecha de la consulta al momento
 * de cargar el formulario.
 */
public class ConsultanteOnLoad extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		Entity entActual = getCurrentEntity();
		// Propiedad de campo: deshabilitado
		int propDis = 31;

		Form oForm = entActual.getForm("FRM_CONSULTANTE");
		// The disabled property is true only while CNS_ID_STR is empty.
		oForm.getFieldByAttributeName("CNS_ID_STR").setProperty(
				propDis,
				entActual.getAttribute("CNS_ID_STR").getValueAsString()
						.equalsIgnoreCase(""));

		// The consultation date is reset to now on every load of the form.
		entActual.getAttribute("CNS_FECHA_DTM").setValue(new Date());
	}
}
