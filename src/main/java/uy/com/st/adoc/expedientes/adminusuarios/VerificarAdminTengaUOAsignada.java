package uy.com.st.adoc.expedientes.adminusuarios;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.dao.OrganigramaDao;
import uy.com.st.adoc.expedientes.helper.GridHelper;

/**
 * Se valida la existencia de UOs para el usuario que ejecuta la tarea.
 * Si el usuario no administra ninguna UO, se marca la bandera de usuario sin UOs.
 * 
 *
 */
public class VerificarAdminTengaUOAsignada extends ApiaAbstractClass {

	/**
	 * Sets BANDERA_SIN_UOS_STR to "si" or "no". SinUosTirarExcepcion reads this flag to block user
	 * creation.
	 */
	protected void executeClass() throws BusClassException {
		
		/** #################### Parametros y Variables #####################*/
		OrganigramaDao oDao = new OrganigramaDao();
		Entity ent = getCurrentEntity();
		
		// Se eliminan de la grilla de roles las filas sin valor
		controlModificacionUsuarioGrillaRoles(ent);
		
		// Atributo para indicar si existen UOs
		Attribute att = ent.getAttribute("BANDERA_SIN_UOS_STR");
		
		//Se verifica que la longitud del array de las UO sea distinto de 0
		if ( (oDao.obtenerUOsDelUsuario(this, getCurrentUser(), super.getCurrentEnvironmentId()) == null) ||
			 (oDao.obtenerUOsDelUsuario(this, getCurrentUser(), super.getCurrentEnvironmentId()).size()  == 0)){
			
			// Si no se tiene una UO asociada
			att.setValue("si");
		}
		else {
			// Any non-empty result of UOs clears the flag.
			att.setValue("no");			
		}
	}
	
	/**
	 * Método que elimina de la grilla de roles del usuario las filas sin valor.
	 * 
	 * @param entActual
	 * @throws BusClassException
	 */
	private void controlModificacionUsuarioGrillaRoles(Entity entActual) throws BusClassException {

		// Cantidad de filas de la grilla, -1 si no tiene valores
		int index_num = -1;
		// An empty value leaves the count at -1, so the loop below does not run.
		if(!entActual.getAttribute("ATT_PERMISOS_USUARIO_NUM").getValueAsString().equals(""))
			index_num = entActual.getAttribute("ATT_PERMISOS_USUARIO_NUM").getValues().size();

		// The form is added before it is read, so getForm finds it.
		entActual.addForm("FRM_PERMISOS_USUARIO", false);

		Form f = entActual.getForm("FRM_PERMISOS_USUARIO");
		Field grid = f.getField("PERMISOS_USUARIO");
		ArrayList<Integer> cols = new ArrayList<Integer>();
		cols.add(3);

		for (int indice = 0; indice < index_num; indice++) {

			// A row with an empty role value is removed from the grid, and its numeric value is
			// cleared at the same index.
			if(entActual.getAttribute("ATT_PERMISOS_USUARIO_STR").getValueAsString(indice).equals("")) {
				GridHelper.deleteRowFromGrid(grid, indice, cols);
				entActual.getAttribute("ATT_PERMISOS_USUARIO_NUM").clear(indice);
			}
		}

	}

}
