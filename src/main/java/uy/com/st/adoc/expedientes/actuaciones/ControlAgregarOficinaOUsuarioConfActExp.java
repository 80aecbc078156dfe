/*
 * Stops offices or users being added to the actuación confidentiality grid when the actuación's
 * confidentiality attribute holds "1". In that case it removes the last row from every
 * attribute-bound column of the grid, then throws a message-coded error. Any other value leaves
 * the entity untouched.
 */
package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;

import java.util.Collection;
import java.util.Iterator;

import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class ControlAgregarOficinaOUsuarioConfActExp extends ApiaAbstractClass {


	
	protected void executeClass() throws BusClassException {
		
		//logueo inicio clase
		LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  " + getClass().getName() + " <-----");
		
		LogDocumentum.debug("(usr_login= "+this.getCurrentUser().getLogin()+")");
		
		//obtengo entidad actual
		Entity entActual = getCurrentEntity();
		
		//obtengo el valor de confidencialidad para la actuacion
		String confAct = entActual.getAttribute("EXP_ACTUACION_CONFIDENCIAL_STR").getValueAsString();
		if(confAct.equals("1")){
			//obtengo posicion
			int posicion = entActual.getAttribute("EXP_CONF_ACT_LOGIN_STR").getValues().size();
			
			 Form frm = entActual.getForm("FRM_CONFIDENCIALIDAD_ACTUACION");
			 Field grid = frm.getField("GRD_CONF_ACT_2");
			 Collection childs = grid.getChildren();
			 //se borra el ultimo elemento
			 for (Iterator it = childs.iterator(); it.hasNext();)
			 {
				 Field fld = (Field) it.next();
				 
				 // Only children bound to an attribute hold row values to remove.
				 if(fld.getAttribute()!=null)
				 {
					 fld.getAttribute().removeValue(posicion-1);	 
				 }
			 }
			 //envio mensaje de error al agregar usuario
			 throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_CONF_ACT_AGREGAR_USUARIO",this));
		}
		
		//logueo fin clase
		LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  " + getClass().getName() + " <-----");
	}
	
}
