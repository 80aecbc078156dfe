package uy.com.st.adoc.expedientes.nodos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.domain.Nodo;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Grid button that toggles a node row between view and edit mode. The second press saves the title
 * and file flag into the dependency's node entity.
 */
public class ModificarNodoDistribucion extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {

		//obtener la entidad actual que contiene los datos de los atributos
		//seleccionados en cada fila de la grilla
		Entity entActual = getCurrentEntity();
		Util util = new Util();		
		//obtener el indice de la grila
		int indiceGrilla = util.getIndiceGrilla(this);
		//obtener el valor del formulario director
		String modificado = entActual.getAttribute("NODO_MODIFICADO_SI_NO").getValueAsString(indiceGrilla);
		// "1" means the row is already in edit mode, so this press confirms the change.
		if(modificado.equals("1")){
			MensajeDAO mensajeDao = new MensajeDAO();
			entActual.getForm("NODO_DISTRIBUCION_ALTA").getField("BTN_MODIFICAR_TXT").setProperty(indiceGrilla, 6,
					mensajeDao.obtenerMensajePorCodigo("VAL_BTN_MODIFICAR_ND_TXT", this));
			
			//se deshabilita la edicion
			//ND_HIS_TITULO_NODO
			entActual.getForm("NODO_DISTRIBUCION_ALTA").getFieldByAttributeName("ND_HIS_TITULO_NODO_STR").setProperty(indiceGrilla, 2, true);
			//deshabilitar archivo
			entActual.getForm("NODO_DISTRIBUCION_ALTA").getFieldByAttributeName("ND_HIS_ARCHIVO_STR").setProperty(indiceGrilla, 2, true);
			entActual.getAttribute("NODO_MODIFICADO_SI_NO").setValue("0", indiceGrilla);
		}
		// This test uses the value read above, not the attribute just reset to "0". A press in
		// edit mode therefore skips this branch and reaches the save branch below.
		if(!modificado.equals("1")){
			MensajeDAO mensajeDao = new MensajeDAO();
			entActual.getForm("NODO_DISTRIBUCION_ALTA").getField("BTN_MODIFICAR_TXT").setProperty(indiceGrilla, 6,
					mensajeDao.obtenerMensajePorCodigo("VAL_BTN_CONFIRMAR_MODIFICACION_ND_TXT", this));
			
			//se habilita la edicion
			//ND_HIS_TITULO_NODO
			entActual.getForm("NODO_DISTRIBUCION_ALTA").getFieldByAttributeName("ND_HIS_TITULO_NODO_STR").setProperty(indiceGrilla, 2, false);
			//habilitar archivo
			entActual.getForm("NODO_DISTRIBUCION_ALTA").getFieldByAttributeName("ND_HIS_ARCHIVO_STR").setProperty(indiceGrilla, 2, false);
			entActual.getAttribute("NODO_MODIFICADO_SI_NO").setValue("1", indiceGrilla);
			
		}else if(modificado.equals("1")){
			
			
			// Save branch: the node is changed only when no file is waiting in the archive task
			// for it.
			String nombreNodoAModificar = getCurrentEntity().getAttribute("ND_HIS_NOMBRE_NODO_STR").getValueAsString(indiceGrilla);
			
			ArrayList<Nodo> datosNodo = new ArrayList<Nodo>();
			
			datosNodo = obtenerDatosNodo(this,nombreNodoAModificar);
			
			int limit = datosNodo.size();
			
			// entro is true exactly when the query returned at least one row.
			Boolean entro = false;
			
			int i = 0;
			
			if ( i < limit ) {
				entro = true;
			}
			
			if(entro==false){
			
			//obtener la dependencia actual para obtener la entidad del Nodo de Distribucion a partir de esta
			Group grpDep = new Util().getDependencia(this, getCurrentUser().getLogin());
			//obtener la entidad del Nodo de Distribucion a partir de la Dependencia
			Entity entityND = new Util().getEntityND(this, grpDep.getName());
			
			int tamanio = 0;
			int indice = -1;
			
			//obtener los nombres de todos los Nodos
			//ND_HIS_NOMBRE_NODO
			if (entityND.getAttribute("ND_HIS_NOMBRE_NODO_STR") != null &&
					entityND.getAttribute("ND_HIS_NOMBRE_NODO_STR").getValues() != null && !entityND.getAttribute("ND_HIS_NOMBRE_NODO_STR").getValues().isEmpty()) {
				tamanio = entityND.getAttribute("ND_HIS_NOMBRE_NODO_STR").getValues().size();
				//obtener la posicion donde se encuentra el nodo a modificar
				for (int i1 = 0; indice < 0 && i1 < tamanio; i1++) {
					if (nombreNodoAModificar.equalsIgnoreCase(entityND.getAttribute("ND_HIS_NOMBRE_NODO_STR").getValueAsString(i1))) {
						indice = i1;
					}
				}
			}
			
			String titulo = entActual.getAttribute("ND_HIS_TITULO_NODO_STR").getValueAsString(indiceGrilla);
			String archivo = entActual.getAttribute("ND_HIS_ARCHIVO_STR").getValueAsString(indiceGrilla);
			//asignarle a la entidad los nuevos valores
			entityND.getAttribute("ND_HIS_TITULO_NODO_STR").setValue(titulo, indice);
			// The group named after the node gets the new title as its description and is
			// persisted before the entity. If the entity persist below fails, the group keeps the
			// new description.
			Group grpNodo = getGroup(nombreNodoAModificar);
			grpNodo.setDescription(titulo);
			grpNodo.persist();
			entityND.getAttribute("ND_HIS_ARCHIVO_STR").setValue(archivo, indice);
			entActual.getAttribute("NODO_MODIFICADO_SI_NO").setValue("0", indiceGrilla);
			entActual.getForm("NODO_DISTRIBUCION_ALTA").getFieldByAttributeName("ND_HIS_TITULO_NODO_STR").setProperty(indiceGrilla, 2, true);
			//deshabilitar archivo
			entActual.getForm("NODO_DISTRIBUCION_ALTA").getFieldByAttributeName("ND_HIS_ARCHIVO_STR").setProperty(indiceGrilla, 2, true);
			MensajeDAO mensajeDao = new MensajeDAO();
			entActual.getForm("NODO_DISTRIBUCION_ALTA").getField("BTN_MODIFICAR_TXT").setProperty(indiceGrilla, 6,
					mensajeDao.obtenerMensajePorCodigo("VAL_BTN_MODIFICAR_ND_TXT", this));
			
			
			//obtener el tamaño de la lista de los nodos
			int tamanionodousu = 0;
			
			Attribute attNHUNNS = entityND.getAttribute("ND_HIS_USR_NODO_NAME_STR");
			if (attNHUNNS.getValues() != null && !attNHUNNS.getValues().isEmpty()) { 
				tamanionodousu = attNHUNNS.getValues().size();
			}
			
			// Only a file flag equal to "NO" (any case) is copied to the node's users. Any other
			// value leaves their archiver flags as they were.
			if (archivo.equalsIgnoreCase("NO")){
				//recorrer cada posicion
				for (int j = 0; j < tamanionodousu; j++) {
					//buscar los usuarios que perteneces ese nodo especifico
					if (nombreNodoAModificar.equalsIgnoreCase(entityND.getAttribute("ND_HIS_USR_NODO_NAME_STR").getValueAsString(j))) {
						//modificar su propiedad "ND_HIS_USR_ARCHIVADOR" segun el nuevo "ARCHIVO" del nodo modificado
						entityND.getAttribute("ND_HIS_USR_ARCHIVADOR_STR").setValue(archivo,j);
						
					}
				}
			}
			
			//cambio del titulo del nodo
			for (int j = 0; j < tamanionodousu; j++) {
				//buscar los usuarios que perteneces ese nodo especifico
				if (nombreNodoAModificar.equalsIgnoreCase(entityND.getAttribute("ND_HIS_USR_NODO_NAME_STR").getValueAsString(j))) {
					// Every user row of the node gets the new title, whatever the file flag.
					entityND.getAttribute("ND_HIS_USR_NODO_TITULO_STR").setValue(titulo, j);
				}
			}
			
			
			//persistir
			entityND.persist(getCurrentUser().getLogin());
			
				}else{
					
					// Blocked branch: leaves edit mode without saving and tells the user that
					// files are pending in the archive task.
					MensajeDAO mensajeDao = new MensajeDAO();
					entActual.getAttribute("NODO_MODIFICADO_SI_NO").setValue("0", indiceGrilla);
					// The file flag of the row goes back to the value stored for the node.
					Entity entityND = new Util().getEntityND(this, new Util().getDependencia(this, getCurrentUser().getLogin()).getName());
					int indiceND = ((ArrayList<Object>) entityND.getAttribute("ND_HIS_NOMBRE_NODO_STR").getValues()).indexOf(nombreNodoAModificar);
					if (indiceND >= 0)
						entActual.getAttribute("ND_HIS_ARCHIVO_STR").setValue(entityND.getAttribute("ND_HIS_ARCHIVO_STR").getValue(indiceND), indiceGrilla);
					
					entActual.getForm("NODO_DISTRIBUCION_ALTA").getFieldByAttributeName("ND_HIS_TITULO_NODO_STR").setProperty(indiceGrilla, 2, true);
					//deshabilitar archivo
					entActual.getForm("NODO_DISTRIBUCION_ALTA").getFieldByAttributeName("ND_HIS_ARCHIVO_STR").setProperty(indiceGrilla, 2, true);
					entActual.getForm("NODO_DISTRIBUCION_ALTA").getField("BTN_MODIFICAR_TXT").setProperty(indiceGrilla, 6,
							mensajeDao.obtenerMensajePorCodigo("VAL_BTN_MODIFICAR_ND_TXT", this));
					
					this.addMessage(mensajeDao.obtenerMensajePorCodigo("MSG_ERROR_EXPEDIENTES_EN_TAREA_DE_ARCHIVO", this));
					
					
					
					
				}
			
		}

	}// Fin executeClass()

	/*
	 * Retorna los nodos que tienen expedientes en tarea invocadora a paso archivar
	 *
	 */
	private ArrayList<Nodo> obtenerDatosNodo(ApiaAbstractClass aac, String nomNodo) throws BusClassException {
		
		
		// Returns one Nodo per row of the archive-task query, with att_value_1 as pool name. An
		// empty list means nothing blocks the change.
		ArrayList<Nodo> datosExpedientes = new ArrayList<Nodo>();
		Connection conn = aac.getCurrentConnection();
			
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		
		try {
			sql = SQL.SQL_OBTENER_EXPEDIENTES_EN_TAREA_ARCHIVAR;
			pst = conn.prepareStatement(sql);
			// Placeholders 1-4 and 6 all take the current environment id; only the fifth takes the
			// node name.
			pst.setInt(1,getCurrentEnvironmentId());
			pst.setInt(2, getCurrentEnvironmentId());
			pst.setInt(3, getCurrentEnvironmentId());
			pst.setInt(4, getCurrentEnvironmentId());
			pst.setString(5, nomNodo);
			pst.setInt(6, getCurrentEnvironmentId());
				
			rst = pst.executeQuery();
			while (rst.next()) {			
				Nodo dE = new Nodo();
				dE.setPoolName(rst.getString("att_value_1"));
				datosExpedientes.add(dE);
			}
			return datosExpedientes;
		} catch (Exception ex) {
			
			ex.getMessage();
			// Any SQL failure aborts the button action with a BusClassException.
			throw new BusClassException(ex);
	
		} finally {
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
		
	
	}

}//FIN ModificarNodoDistribucion
