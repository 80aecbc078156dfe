/*
 * Appends one office row to a grid from a single packed string. The input is split into fields,
 * the second field is added as a number to attInst and the third as text to attNom.
 */
package uy.com.st.adoc.expedientes.unidadesOrganizacionales;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Parameter;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.Mensajes;

public class CargarLineaGrillaOficinas extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {

		Parameter parAttIn = getParameter("attIn");
		Parameter parInst = getParameter("attInst");
		Parameter parNom = getParameter("attNom");

		Attribute attIn = parAttIn.getAttribute();
		Attribute attInst = parInst.getAttribute();
		Attribute attNomPermiso = parNom.getAttribute();

		if (attIn.getValue() == null)
			return;

		ArrayList valores = null;

		String strResultado = attIn.getValueAsString();
		String [] resultado;

		// After the parameter separator becomes ';' and every '·' is removed, the split gives
		// positional fields. Index 0 is not used, index 1 must parse as a double, and index 2 is
		// the name.
		strResultado = strResultado.replace(Mensajes.EXP_SEPARADOR_PARAMETROS1,";");	//Replace separador de parametros por ;
		strResultado = strResultado.replace("·","");									//Replace ·   ===> por ''
		resultado = strResultado.split(";");

		valores = (ArrayList) attInst.getValues();
		valores.add(new Double(resultado[1]));
		attInst.setValues(valores);

		valores = (ArrayList) attNomPermiso.getValues();
		valores.add(resultado[2]);
		attNomPermiso.setValues(valores);

	}
}
