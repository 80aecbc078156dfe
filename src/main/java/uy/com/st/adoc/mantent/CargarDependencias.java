package uy.com.st.adoc.mantent;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.util.Util;

/**
 * Loads every dependency group as a (name, description) option of the field named by parameter 0.
 */
public class CargarDependencias extends ApiaAbstractClass {

	/** Empleado para cargar los valores posibles (codigo - nombre) de los grupos que estan definidos como dependencias
	 * Parametros:<br>
	 * 	0: nombre del field que representa a las dependencias en la pantalla
	 */
	protected void executeClass() throws BusClassException {
		//Recupero el atributo de la pantalla
		String att = this.getParameter(0).getValueAsString();
		Attribute attGroup = this.getCurrentEntity().getAttribute(att);
		//limpio los posibles valores
		attGroup.setPossibleValues(new ArrayList());
		//Obtengo las dependencias definidas como grupos
		Collection colGrp = (Collection) new Util().getDependencias(this);
		
		// A blank first option lets the dependency be left unselected.
		attGroup.addPossibleValues(new PossibleValue(null,null));
		Iterator it = colGrp.iterator(); 				
		while (it.hasNext()) {
			Group gpr = (Group) it.next();
			// The group name is the stored value and its description is the text shown.
			attGroup.addPossibleValues(new PossibleValue(gpr.getName(),gpr.getDescription()));
		}
		
	}

}
