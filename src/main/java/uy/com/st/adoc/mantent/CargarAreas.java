package uy.com.st.adoc.mantent;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;

import java.util.Collection;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.util.Util;

/**
 * Fills the possible values of the area field with the areas of the selected dependency. With no
 * dependency selected, the list is left emptied.
 */
public class CargarAreas extends ApiaAbstractClass {

	/** Empleado para cargar las areas relacionadas a una dependencia
	 * Parametros<br>
	 * 	0: Nombre del field DEPENDENCIA<br>
	 * 	1: Nombre del field AREA
	 */
	protected void executeClass() throws BusClassException {
		//Recupero los nombres de los fields del parametro
		String attDependencia = this.getParameter(0).getValueAsString();
		String attArea = this.getParameter(1).getValueAsString();
		//Recupero el objeto area
		Attribute attGroupArea = this.getCurrentEntity().getAttribute(attArea);
		//limpio los valores
		attGroupArea.setPossibleValues(null);
		//Recupero el objeto dependencia
		Attribute attGroupDep = this.getCurrentEntity().getAttribute(attDependencia);
		//si la dependencia esta informada en la pantalla, entonces cargo las areas dependientes
		if (!attGroupDep.getValueAsString().equals("")){
			// The dependency field holds a group name, so it is resolved with getGroup.
			Group grpDep = this.getGroup(attGroupDep.getValueAsString());
			Collection colGrp = (Collection) new Util().getAreas(this, grpDep);
			// A blank (null, null) first option lets the area be left unselected.
			attGroupArea.addPossibleValues(new PossibleValue(null,null));
			Iterator it = colGrp.iterator(); 				
			while (it.hasNext()) {
				Group gpr = (Group) it.next();
				// The group name is the stored value and its description is the text shown.
				attGroupArea.addPossibleValues(new PossibleValue(gpr.getName(),gpr.getDescription()));
			}				
		}//fin si
	}

}
