/*
 * Handles deletion of the area in the selected grid row, but only when no historic distribution
 * node of the user's dependency still points at that area's code. The area rows sit in the current
 * entity, and the node history sits in the ND_ entity of the user's group, both obtained through
 * Util. When the area is free, its row is cleared in the five parallel area columns and the
 * ND_AREA_STR choices are rebuilt from what remains. A message then asks the user to confirm.
 * Otherwise a message explains why the area cannot be removed.
 */
package uy.com.st.adoc.expedientes.nodos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.util.Util;

public class VerificarAreaABorrar extends ApiaAbstractClass {


    @Override
    protected void executeClass() throws BusClassException {

	String attName = "";

	/*Verifica si el area tiene nodos asociados*/
		
	/*Obteniendo el indice de la grilla seleccionado*/
	int indice = new Util().getIndiceGrilla(this);
	
	/*Obteniendo la entidad que se encuentra en sesion*/
	Entity entityActual =this.getCurrentEntity();
	Group grp = new Util().getDependenciaUsuario(this);

	// If the user has no dependency group, the method ends without any change or message.
	if (grp != null) {

	    /*Obteniendo la entity de nodos de la dependencia del usuario*/
	    Entity entityCargada = new Util().getEntityND(this,grp.getName());

	    if(entityCargada == null)
		throw(new BusClassException("Error al obtener la dependencia del usuario actual. Por favor salga de la funcionalidad"));
	    else{
		// The code and the name are read from the same grid position, so both columns must hold a
		// value at indice.
		String codigoArea = entityActual.getAttribute("ND_AREAS_HIS_CODE_STR").getValueAsString(indice);
		String nombreArea = entityActual.getAttribute("ND_AREAS_HIS_NAME_STR").getValueAsString(indice);

		boolean tieneNodos = false;

		int indiceTablaNodos = 0;
		Attribute attNHACS = entityCargada.getAttribute("ND_HIS_AREA_CODE_STR");
		// When the node history column is null or empty, the loop below never runs, and the area
		// counts as having no nodes.
		if(attNHACS.getValues() != null && !attNHACS.getValues().isEmpty())
		    indiceTablaNodos = attNHACS.getValues().size();

		for(int i=0;i<indiceTablaNodos && !tieneNodos;i++){
		    // The match ignores case, so "a01" blocks deletion of area "A01". The loop stops at
		    // the first match.
		    if(attNHACS.getValueAsString(i).equalsIgnoreCase(codigoArea))
			tieneNodos = true;
		}
			
		if(!tieneNodos){

		    attName = "ND_AREAS_HIS_NAME_STR";
		    // All five area columns are cleared at the same index so their rows stay aligned,
		    // since every later read pairs them by position.
		    this.getCurrentEntity().getAttribute(attName).clear(indice);

		    attName = "ND_AREAS_HIS_CODE_STR";
		    this.getCurrentEntity().getAttribute(attName).clear(indice);

		    attName = "ND_AREAS_HIS_ID_STR";
		    this.getCurrentEntity().getAttribute(attName).clear(indice);

		    attName = "ND_AREAS_HIS_FECHA_CREACION_DTM";
		    this.getCurrentEntity().getAttribute(attName).clear(indice);

		    attName = "ND_AREAS_HIS_USUARIO_CREADOR_STR";
		    this.getCurrentEntity().getAttribute(attName).clear(indice);

		    /**Se renueva la possibleValues**/		    
		    this.getCurrentEntity().getAttribute("ND_AREA_STR").clearPossibleValues();
		    // A blank choice is added first, so the list starts with an empty entry before the
		    // remaining areas.
		    this.getCurrentEntity().getAttribute("ND_AREA_STR").addPossibleValues(new PossibleValue("",""));			    

		    ArrayList<Object> nombreAreasActuales = (ArrayList<Object>)this.getCurrentEntity().getAttribute("ND_AREAS_HIS_NAME_STR").getValues();
		    ArrayList<Object> codigoAreasActuales = (ArrayList<Object>)this.getCurrentEntity().getAttribute("ND_AREAS_HIS_CODE_STR").getValues();

		    if(nombreAreasActuales!=null && codigoAreasActuales!=null){

			// Codes and names are paired by index, so the lists must have the same length. A size
			// mismatch raises "Error: 2", and a null list raises "Error: 1".
			if(nombreAreasActuales.size()==codigoAreasActuales.size()){
			    for(int i=0;i<nombreAreasActuales.size();i++){
				String nomArea = (String)nombreAreasActuales.get(i);
				// Each remaining code is paired with the name at the same position. With names
				// [Compras, Ventas] and codes [C1, V1], this adds (C1, Compras) and then (V1,
				// Ventas).
				this.getCurrentEntity().getAttribute("ND_AREA_STR").addPossibleValues(new PossibleValue(codigoAreasActuales.get(i),nomArea));
			    }				
			}else{
			    throw (new BusClassException("Error: 2"));
			}
		    }else{
			throw (new BusClassException("Error: 1"));
		    }

			/*Informando que se debe confirmar los cambios.*/
		    this.addMessage("Recuerde confirmar los cambios con el botón Confirmar, para que se elimine el área "+nombreArea+".");

		}else{
		    // Nothing is cleared in this branch, so the grid row stays in place.
		    this.addMessage("No se puede eliminar el área "+nombreArea+" pues tiene nodos de distribución asociados.");
		}
	    }	    		
	}
    }  
}
