/*
 * Removes the selected grid row's login from the authorized list and saves that list into the
 * stored authorization entity. The row comes from INDICE_HISTORIA. Nothing happens when the row is
 * blank or the hidden id is empty.
 */
package uy.com.st.adoc.expedientes.autorizaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.util.ArrayList;

public class QuitarUsuarioAutorizado extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		Entity entActual = getCurrentEntity();
				
		// Integer.valueOf throws NumberFormatException if INDICE_HISTORIA is empty or non-numeric.
		int intIndex = Integer.valueOf(entActual.getAttribute("INDICE_HISTORIA").getValueAsString());
		
		//Solo se puede eliminar si la fila seleccionada tiene un usuario
		if (!(entActual.getAttribute("AUT_AUTORIZADO_LOGIN_GRD").getValueAsString(intIndex).equalsIgnoreCase(""))){
		
			String strIdEntidad = entActual.getAttribute("AUT_ID_ENTIDAD_HIDD_TXT_FRM").getValueAsString();
			
			if(!strIdEntidad.equalsIgnoreCase("")){
				
				int intIdentidad = Integer.valueOf(strIdEntidad);
			
				//Hay que eliminar el usuario del array Autorizado de la entidad Autoriza
				
				ArrayList<Object> arrUsuarios = (ArrayList<Object>)entActual.getAttribute("AUT_AUTORIZADO_LOGIN_GRD").getValues();
				
				// intIndex is a primitive int, so this calls remove by position, not by value. For
				// example, [a, b, c] with index 1 becomes [a, c].
				arrUsuarios.remove(intIndex);
				
				Entity entAutorizado = getEntity("AUTORIZAR_VER_ACTUACION_NUMERADA", "AUT", intIdentidad, null);
				// The shortened list replaces every stored login.
				entAutorizado.getAttribute("AUT_AUTORIZADO_STR").setValues(arrUsuarios);
				
				entAutorizado.persist(getCurrentUser().getLogin());
			}
		}
	}

}
