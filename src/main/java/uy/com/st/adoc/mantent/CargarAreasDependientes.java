/*
 * Refreshes the area choices for the single row of a multivalued form that fired the event. It
 * reads the dependency group name in that row, asks Util for the areas of that group, and gives
 * the same list to both TIPO_EXP_AREA_ENUM and TIPO_EXP_AREA_STR at that row. A row with no
 * dependency has both lists cleared.
 */
package uy.com.st.adoc.mantent;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.util.Util;

public class CargarAreasDependientes extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
    	//recupero el index en que se genero el evento (el indice para la multivaluada)
    	int j = ((Field)getEvtSource()).getFireIndex();
    	//recupero los atributos del formulario
    	Attribute attDep = this.getCurrentEntity().getAttribute("TIPO_EXP_DEPENDENCIA_ENUM");
    	
      	// Takes the value only at the firing index j. A null value and an empty string are both
      	// treated as no dependency.
      	String valor = attDep.getValueAsString(j);
      	if (valor != null && !"".equals(valor)) {  
          	Group objGrp = this.getGroup(valor);
          	// A null result is tolerated by the loop condition below, which then adds no areas and
          	// leaves only the blank entry.
          	ArrayList<Group> arrAreas = (ArrayList) new Util().getAreas(this, objGrp);
          	ArrayList<PossibleValue> posValsArea = new ArrayList<PossibleValue>();
          	// The blank entry goes first, so the row can stay without an area.
          	posValsArea.add(new PossibleValue("",""));
          	for (int i = 0; arrAreas != null && i<arrAreas.size(); i++) {
          		Group grpArea = arrAreas.get(i);
          		posValsArea.add(new PossibleValue(grpArea.getName(),grpArea.getDescription()));
          	}
          	// The same list object is handed to both attributes, so both rows offer identical
          	// choices.
          	this.getCurrentEntity().getAttribute("TIPO_EXP_AREA_ENUM").setPossibleValues(j,posValsArea);
          	this.getCurrentEntity().getAttribute("TIPO_EXP_AREA_STR").setPossibleValues(j,posValsArea);
      	}else{
      		//sin dependencia se limpian los valores posibles de area
      		this.getCurrentEntity().getAttribute("TIPO_EXP_AREA_ENUM").clearPossibleValues(j);
      		this.getCurrentEntity().getAttribute("TIPO_EXP_AREA_STR").clearPossibleValues(j);
      	}
	}

}
