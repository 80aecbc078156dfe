/*
 * When EXP_ACTUACION_CONFIDENCIAL_STR equals "2", checks whether the current user belongs to a
 * pool named VIRTUAL_CONFIDENCIAL; if not, it sets property 73 to true on the three document
 * fields of the current form. Any other value leaves the form untouched.
 */
package uy.com.st.adoc.fiee.importacion;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;

import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.dao.UtilidadesDao;
import uy.com.st.adoc.expedientes.domain.Nodo;
import uy.com.st.adoc.log.LogDocumentum;

public class DeshabilitarDescargarExpConfidencial extends ApiaAbstractClass{
	
	protected void executeClass() throws BusClassException {
		Entity entidadActual = getCurrentEntity();
		
		if(entidadActual.getAttribute("EXP_ACTUACION_CONFIDENCIAL_STR").getValueAsString().equals("2")){
			
			ArrayList<Nodo> arr = null;
			try {
				// A DogmaException or SQLException is only logged: arr stays null, the loop is
				// skipped, and the user is treated as not belonging to the pool.
				arr = new UtilidadesDao().getGroupsByUsrName(getCurrentUser().getLogin());
			} catch (DogmaException e) {
				LogDocumentum.error(e.getMessage(), e);
			} catch (SQLException e) {
				LogDocumentum.error(e.getMessage(), e);
			}
			
			boolean puedeVerExpediente = false;
	
			for(int i=0; arr!= null && i<arr.size(); i++) {
				// The pool name must match exactly, including case; the first match ends the
				// search.
				if(arr.get(i).getPoolName().equals("VIRTUAL_CONFIDENCIAL")) {
					puedeVerExpediente = true;						
					break;
				}
			}	
			
			if(!puedeVerExpediente){
				Form form = getCurrentForm();
				form.getFieldByAttributeName("EXP_SIM_DOC_EXPEDIENTE_DOC").setProperty(73, true);
				form.getFieldByAttributeName("EXP_SIM_DOC_ACTUACION_DOC").setProperty(73, true);
				form.getFieldByAttributeName("EXP_SIM_DOC_CARATULA_DOC").setProperty(73, true);
			}
		}
	}
}
