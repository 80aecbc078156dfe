/*
 * Sets the same form property, numbered 31, on the configuration grid, its title label and the
 * visible-to-user checkbox. The value depends on the entity's TIPO_EXP_ASIGNAR_ACC_RESTRINGIDO_STR
 * value, so the three fields always change together.
 */
package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Field;

import uy.com.st.adoc.log.LogDocumentum;

public class ocultarGrillaAccesoRestringidoTipoExp extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {

		LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  " + getClass().getName() + " <-----");
		LogDocumentum.debug("(usr_login= " + getCurrentUser().getLogin() + ")");		

		// propiedad de visibilidad de los campos del formulario
		int IdPropiedad = 31;
		Field grid = getCurrentForm().getField("GRD_CONF_EXP");
		Field label = getCurrentForm().getField("LBL_TIT_GRID_CONF");
		Field chkVisibleUsu = getCurrentForm().getField("CHK_SOLO_VISIBLE_USU");		
		
		// La grilla de usuarios solo se habilita cuando "Permitir Asignar Acceso Restringido" vale "2"
		if(!getCurrentEntity().getAttribute("TIPO_EXP_ASIGNAR_ACC_RESTRINGIDO_STR").getValueAsString().equals("2")){
			// The flag is true for any value other than exactly "2", an empty value included, and
			// false only for "2".
			grid.setProperty(IdPropiedad, true);
			chkVisibleUsu.setProperty(IdPropiedad, true);
			label.setProperty(IdPropiedad, true);
		}else{
			grid.setProperty(IdPropiedad, false);
			chkVisibleUsu.setProperty(IdPropiedad, false);
			label.setProperty(IdPropiedad, false);
		}
		
		LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  " + getClass().getName() + " <-----");
	}

}
