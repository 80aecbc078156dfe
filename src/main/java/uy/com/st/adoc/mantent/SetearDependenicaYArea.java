package uy.com.st.adoc.mantent;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;

public class SetearDependenicaYArea extends ApiaAbstractClass {

	/** Empleado para setear los nombres de la dependencia y del area a partir de sus codigos
	 * Parametros:<br>
	 * 	0: nombre del field que representa la Dependencia en la pantalla
	 *  1: nombre del field que representa al nombre de la dependencia en la pantalla
	 * 	2: nombre del field que representa al Area en la pantalla
	 * 	3: nombre del field que representa al nombre del Area en la pantalla
	 */
	protected void executeClass() throws BusClassException {
		
		// Parameters must follow the order 0 to 3 in the description above. Dependency and area
		// are handled the same way, one after the other.
		Entity entity = this.getCurrentEntity();
		
		//TRAIGO LOS CAMPOS DE DEPENDENCIA (CODIGO Y NOMBRE)
		String attDependenciaCode = this.getParameter(0).getValueAsString();
		String attDependenciaName = this.getParameter(1).getValueAsString();
		
		//TRAIGO LOS CAMPOS DE AREA (CODIGO Y NOMBRE)
		String attAreaCode = this.getParameter(2).getValueAsString();
		String attAreaName = this.getParameter(3).getValueAsString();
		
		//Recupero el atributo de la dependencia que viene de pantalla
		Attribute attGroupDep = entity.getAttribute(attDependenciaCode);
		//si la dependencia esta informada en la pantalla, entonces seteo su descripcion
		if (!attGroupDep.getValueAsString().equals("")){
			
			//Obtengo la dependencia para setearle la descripcion
			Group gDependencia = this.getGroup(attGroupDep.getValueAsString());
			// An empty code leaves the name field unchanged rather than clearing it. An exception
			// from getGroup propagates unchanged, and the area step is then skipped.
			entity.getAttribute(attDependenciaName).setValue(gDependencia.getDescription());
			
		}//TERMINO DE SETEAR LA DESCRIPCION DE LA DEPENDENCIA
		
		//Recupero el atributo del area que viene de pantalla
		Attribute attGroupArea = entity.getAttribute(attAreaCode);
		//si el area esta informada en la pantalla, entonces seteo su descripcion
		if (!attGroupArea.getValueAsString().equals("")){
			
			//Obtengo el area para setearle la descripcion
			Group gAreas = this.getGroup(attGroupArea.getValueAsString());
			// The area is resolved by its own code only, with no check against the selected
			// dependency.
			entity.getAttribute(attAreaName).setValue(gAreas.getDescription());
			
		}//TERMINO DE SETEAR LA DESCRIPCION DEL AREA
		
	}

}
