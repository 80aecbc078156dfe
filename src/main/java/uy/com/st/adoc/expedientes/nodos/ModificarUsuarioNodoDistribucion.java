package uy.com.st.adoc.expedientes.nodos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;

import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Grid button that toggles a user row of a node between view and edit mode. The second press saves
 * the archiver flag into the dependency's node entity.
 */
public class ModificarUsuarioNodoDistribucion extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {

		//obtener la entidad actual que contiene los datos de los atributos
		//seleccionados en cada fila de la grilla
		Entity entActual = getCurrentEntity();
		Util util = new Util();		
		//obtener el indice de la grila
		int indiceGrilla = util.getIndiceGrilla(this);
		//obtener el valor del formulario director
		String modificado = entActual.getAttribute("NODO_USU_MODIFICADO_SI_NO").getValueAsString(indiceGrilla);
		// "1" means the row was in edit mode, so this press confirms the change.
		if(modificado.equals("1")){
			MensajeDAO mensajeDao = new MensajeDAO();
			entActual.getForm("NODO_DISTRIBUCION_USR_ALTA").getField("BTN_ND_MODIFICAR_USU_TXT").setProperty(indiceGrilla, 6,
					mensajeDao.obtenerMensajePorCodigo("VAL_BTN_MODIFICAR_ND_USU_TXT", this));
			entActual.getForm("NODO_DISTRIBUCION_USR_ALTA").getFieldByAttributeName("ND_HIS_USR_ARCHIVADOR_STR").setProperty(indiceGrilla, 2, true);
			entActual.getAttribute("NODO_USU_MODIFICADO_SI_NO").setValue("0", indiceGrilla);
		}

		// This test uses the value read above, so after the reset to "0" the save branch below
		// still runs.
		if(!modificado.equals("1")){
			MensajeDAO mensajeDao = new MensajeDAO();
			entActual.getForm("NODO_DISTRIBUCION_USR_ALTA").getField("BTN_ND_MODIFICAR_USU_TXT").setProperty(indiceGrilla, 6,
					mensajeDao.obtenerMensajePorCodigo("VAL_BTN_CONFIRMAR_MODIFICACION_ND_USU_TXT", this));
			entActual.getForm("NODO_DISTRIBUCION_USR_ALTA").getFieldByAttributeName("ND_HIS_USR_ARCHIVADOR_STR").setProperty(indiceGrilla, 2, false);
			entActual.getAttribute("NODO_USU_MODIFICADO_SI_NO").setValue("1", indiceGrilla);
			
		}else if(modificado.equals("1")){
			
			//obtener la dependencia actual para obtener la entidad del Nodo de Distribucion a partir de esta
			Group grpDep = new Util().getDependencia(this, getCurrentUser().getLogin());
			//obtener la entidad del Nodo de Distribucion a partir de la Dependencia
			Entity entityND = new Util().getEntityND(this, grpDep.getName());
			
			
			//obtener el nombre del Nodo asociado al usuario
			String nombreNodoAModificar = getCurrentEntity().getAttribute("ND_HIS_USR_NODO_NAME_STR").getValueAsString(indiceGrilla);
			//obtener el nombre del Usuario
			String nombreUsuarioAModificar = getCurrentEntity().getAttribute("ND_HIS_USR_NOMBRE_USUARIO_STR").getValueAsString(indiceGrilla);
			
			int tamanio = 0;
			int indice = -1;
			
			
			// The guard checks single values, not list sizes. The row count is taken from the
			// node-name attribute only.
			if (entityND.getAttribute("ND_HIS_USR_NODO_NAME_STR") != null && entityND.getAttribute("ND_HIS_USR_NODO_NAME_STR").getValueAsString() != null && 
					entityND.getAttribute("ND_HIS_USR_NOMBRE_USUARIO_STR") != null && entityND.getAttribute("ND_HIS_USR_NOMBRE_USUARIO_STR").getValueAsString() != null) {
				tamanio = entityND.getAttribute("ND_HIS_USR_NODO_NAME_STR").getValues().size();
	            //obtener la posicion donde se encuentra el nodo a modificar
				for (int i = 0; indice < 0 && i < tamanio; i++) {
					// A row matches only when the node name and the user name both match, ignoring
					// case; the first match wins.
					if (nombreNodoAModificar.equalsIgnoreCase(entityND.getAttribute("ND_HIS_USR_NODO_NAME_STR").getValueAsString(i)) &&  
							nombreUsuarioAModificar.equalsIgnoreCase(entityND.getAttribute("ND_HIS_USR_NOMBRE_USUARIO_STR").getValueAsString(i))){
								indice = i;
					}
				}
			}
			String  archivo = entActual.getAttribute("ND_HIS_USR_ARCHIVADOR_STR").getValueAsString(indiceGrilla);
			//asignarle a la entidad los nuevos valores
			entityND.getAttribute("ND_HIS_USR_ARCHIVADOR_STR").setValue(archivo, indice);
			// The entity is persisted under the current user's login before the row is locked
			// again.
			entityND.persist(getCurrentUser().getLogin());
			entActual.getAttribute("NODO_USU_MODIFICADO_SI_NO").setValue("0", indiceGrilla);
			entActual.getForm("NODO_DISTRIBUCION_USR_ALTA").getFieldByAttributeName("ND_HIS_USR_ARCHIVADOR_STR").setProperty(indiceGrilla, 2, true);
		
		}//end else
	}

}
