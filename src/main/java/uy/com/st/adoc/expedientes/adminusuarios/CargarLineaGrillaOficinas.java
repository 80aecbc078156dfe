package uy.com.st.adoc.expedientes.adminusuarios;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Parameter;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.Mensajes;

/**
 * Clase que permite agregar los datos de una oficina recibida en attIn a los atributos attInst y attNom.
 *
 */
public class CargarLineaGrillaOficinas extends ApiaAbstractClass {
	/**
	 * Método que realiza la carga de los datos de las oficinas
	 * en los atributos attInst y attNom,
	 * a partir del parámetro attIn. El segundo elemento del parámetro es el número de oficina y el tercero el nombre.
	 */
	@SuppressWarnings("unchecked")
	protected void executeClass() throws BusClassException {
		Parameter parAttIn = super.getParameter("attIn");
		Parameter parInst = super.getParameter("attInst");
		Parameter parNom = super.getParameter("attNom");
		
		Attribute attIn = parAttIn.getAttribute();
		Attribute attInst = parInst.getAttribute();
		Attribute attNomPermiso = parNom.getAttribute();
		
		if (attIn.getValue() != null){
			ArrayList valores = null;
			String strResultado = attIn.getValueAsString();
			// The separator constant becomes ";" and every U+00B7 middle dot is removed before
			// splitting. Index 1 is then the office number and index 2 its name. Fewer than three
			// parts throws ArrayIndexOutOfBoundsException.
			String[] resultado = strResultado.replace(Mensajes.EXP_SEPARADOR_PARAMETROS1,";").replace("\u00b7","").split(";");
			
			valores = (ArrayList)attInst.getValues();
			// The office number arrives as text and is stored as a Double, so non-numeric text
			// throws NumberFormatException. Each run appends one value to each attribute.
			valores.add(new Double(resultado[1]));
			attInst.setValues(valores);
			
			valores = (ArrayList)attNomPermiso.getValues();
			valores.add(resultado[2]);
			attNomPermiso.setValues(valores);
		}
	}
}
