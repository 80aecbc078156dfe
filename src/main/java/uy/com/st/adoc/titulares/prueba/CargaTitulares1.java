/*
 * Fills four parameters, NombreTitular, CITitular, TelefonoTitular and EdadTitular, with three
 * fixed rows each by calling setValue at positions 1, 2 and 3. No input is read or checked, so
 * every run writes the same values.
 */
package uy.com.st.adoc.titulares.prueba;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Parameter;

public class CargaTitulares1 extends ApiaAbstractClass  {
	 
	protected void executeClass() throws BusClassException {
	
		Parameter param_nombre = getParameter("NombreTitular");
		Parameter param_ci = getParameter("CITitular");

		String NombreTitular = param_nombre.getValueAsString();
		String CITitular = param_nombre.getValueAsString();
		
		// The second argument of setValue is the position. Every parameter below is written at
		// positions 1 to 3 in the same order, so one position refers to the same row in all four
		// parameters.
		param_nombre.setValue("Ana Ejemplo",1);
		param_nombre.setValue("Bruno Prueba",2);
		param_nombre.setValue("Carla Muestra",3);
		
		param_ci.setValue("1.111.111-1",1);
		param_ci.setValue("2.222.222-2",2);
		param_ci.setValue("3.333.333-3",3);
		
		//Campos ocultos
		Parameter param_telefono = getParameter("TelefonoTitular");
		// These two are filled exactly like the two above, at the same three positions.
		Parameter param_edad = getParameter("EdadTitular");
		
		param_telefono.setValue("Ana Ejemplo",1);
		param_telefono.setValue("Bruno Prueba",2);
		param_telefono.setValue("Carla Muestra",3);
		
		param_edad.setValue("32",1);
		param_edad.setValue("26",2);
		param_edad.setValue("53",3);
	}
	
}
