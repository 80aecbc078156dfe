/*
 * Validates the dependency, area, title and archive-type inputs of the current entity, then
 * creates a distribution node. A node is a virtual group named from the dependency code and the
 * current time in milliseconds, plus a new history row appended to the office's ND entity and
 * persisted. The checks run in order: area (fixed text), then dependency, title, archive and
 * duplicate title (localized messages). Duplicate titles are checked against the current entity's
 * history, trimmed and ignoring case. crearNodoExterno does the same registration through a
 * passed-in ApiaAbstractClass for an explicitly given dependency, instead of the logged-in user's
 * office.
 */
package uy.com.st.adoc.expedientes.nodos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;

import java.util.Date;

import uy.com.st.adoc.expedientes.constantes.Labels;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**Creaci\u00f3n de Nodo de Distribuci\u00f3n**/
public class CrearNodoDistribucion extends ApiaAbstractClass {
	
	protected void executeClass() throws BusClassException {
		
		String dependencia = getCurrentEntity().getAttribute("ND_DEPENDENCIA_STR").getValueAsString();
		String area = getCurrentEntity().getAttribute(Labels.ATT_ND_AREA_ALTA_STR).getValueAsString();
		String titulo = getCurrentEntity().getAttribute("ND_TITULO_NODO_STR").getValueAsString();
		// An empty result here makes the MSG_SELECCIONAR_TIPO_NODO check below fail.
		String archivo = new Util().getValueInstanceEntity(this, "ND_ARCHIVO_STR", "MANT_SI_NO", "SN_NOMBRE");
		
		// The area is checked before all other inputs, and its message is fixed text rather than a
		// message code.
		if(area.equals(""))
			throw new BusClassException("Debe ingresar un \u00e1rea para dar de alta el Nodo de Distribuci\u00f3n.");
			
		//CALCULANDO EL INDICE DE NODOS DE LA ENTIDAD ACTUAL				
		int indice = 0;
		// This count of the current entity's title history is used only for the duplicate check.
		// crearNodo computes its own index on the ND entity.
		if(getCurrentEntity().getAttribute("ND_HIS_TITULO_NODO_STR") != null && getCurrentEntity().getAttribute("ND_HIS_TITULO_NODO_STR").getValues() != null && !getCurrentEntity().getAttribute("ND_HIS_TITULO_NODO_STR").getValues().isEmpty())
		{
			indice = getCurrentEntity().getAttribute("ND_HIS_TITULO_NODO_STR").getValues().size();
		}
			
		if (!dependencia.equals("")) {
			if (!titulo.equals("")) {
				if (!archivo.equals("")) {
					if (!existeNodoDistribucion(getCurrentEntity(), indice, titulo)) {
						crearNodo(getCurrentEntity(),titulo,dependencia,area,archivo);
						
						// Se eliminan los datos ingresados en los atributos principales de Nodo
						getCurrentEntity().getAttribute("ND_TITULO_NODO_STR").clear();
						getCurrentEntity().getAttribute("ND_ARCHIVO_STR").clear();						

					} else {
						throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_EXISTE_NOMBRE_NODO",this));
					}
				} else {
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_SELECCIONAR_TIPO_NODO",this));
				}
			} else {
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_TITULO_NODO_VACIO",this));
			}
		} else {
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_AREA_VACIA",this));
		
		}
	}
	
	/**
	Crea el nodo como grupo virtual con su titulo y lo registra en la Entity ND de la dependencia del usuario logeado**/
	private void crearNodo(Entity entityActual, String titulo, String dependencia, String area, String archivo) throws BusClassException {
		try {
			
			//OBTENIENDO LA ENTIDAD DE LA ND			
			Group grpDep = new Util().getDependencia(this, getCurrentUser().getLogin());
			Entity entityND = new Util().getEntityND(this, grpDep.getName());
							
			//CALCULANDO EL INDICE DE LA ENTIDAD ND
			int indice = 0;
			if(entityND.getAttribute("ND_HIS_TITULO_NODO_STR") != null && entityND.getAttribute("ND_HIS_TITULO_NODO_STR").getValues() != null && !entityND.getAttribute("ND_HIS_TITULO_NODO_STR").getValues().isEmpty())
			{
				// The new row goes at index = current row count, which appends it. Example: 3
				// existing titles put the node at index 3.
				indice = entityND.getAttribute("ND_HIS_TITULO_NODO_STR").getValues().size();
			}
		
			// The name is unique per millisecond. Example: dependency DEP1 at 12345 ms gives
			// VIRTUAL_ND_DEP1_12345, which is stored as ND_HIS_NOMBRE_NODO_STR.
			String name = new StringBuilder("VIRTUAL_ND_").append(dependencia).append("_").append(System.currentTimeMillis()).toString();
			// The group is created before the ND entity is written and persisted, so an exception
			// after this line leaves the group in place without its history row.
			createGroup(name, titulo);
			
			//SETEANDO LOS DATOS
			entityND.getAttribute("ND_DEPENDENCIA_STR").setValue(dependencia);
			entityND.getAttribute("ND_HIS_DEPENDENCIA_STR").setValue(getGroup(dependencia).getDescription(),indice);
			entityND.getAttribute("ND_HIS_DEPENDENCIA_CODE_STR").setValue(dependencia,indice);
			entityND.getAttribute("ND_HIS_AREA_STR").setValue(getGroup(area).getDescription(),indice);
			entityND.getAttribute("ND_HIS_AREA_CODE_STR").setValue(area,indice);
			entityND.getAttribute("ND_HIS_FECHA_CREACION_DTM").setValue(new Date(),indice);
			entityND.getAttribute("ND_HIS_NOMBRE_NODO_STR").setValue(name,indice);
			entityND.getAttribute("ND_HIS_TITULO_NODO_STR").setValue(titulo,indice);
			entityND.getAttribute("ND_HIS_USUARIO_CREADOR_STR").setValue(getCurrentUser().getLogin(),indice);
			entityND.getAttribute("ND_HIS_ARCHIVO_STR").setValue(archivo,indice);
			
			// Nothing is stored until persist, which runs under the current user's login.
			entityND.persist(getCurrentUser().getLogin());
		} catch (Exception e) {
			throw new BusClassException(e);
		}
	}
	
	/**
	Crea el nodo como grupo virtual con su titulo y lo registra en la Entity ND de la dependencia indicada**/
	public void crearNodoExterno(ApiaAbstractClass aac, String titulo, String dependencia, String area, String archivo) throws BusClassException {
		try {
			
			//OBTENIENDO LA ENTIDAD DE LA ND			
			Group grpDep = aac.getGroup(dependencia);
			Entity entityND = new Util().getEntityND(aac, grpDep.getName());
							
			//CALCULANDO EL INDICE DE LA ENTIDAD ND
			int indice = 0;
			if(entityND.getAttribute("ND_HIS_TITULO_NODO_STR") != null && entityND.getAttribute("ND_HIS_TITULO_NODO_STR").getValues() != null && !entityND.getAttribute("ND_HIS_TITULO_NODO_STR").getValues().isEmpty())
			{
				indice = entityND.getAttribute("ND_HIS_TITULO_NODO_STR").getValues().size();
			}
		
			String name = new StringBuilder("VIRTUAL_ND_").append(dependencia).append("_").append(System.currentTimeMillis()).toString();
			aac.createGroup(name, titulo);
			
			//SETEANDO LOS DATOS
			entityND.getAttribute("ND_DEPENDENCIA_STR").setValue(dependencia);
			entityND.getAttribute("ND_HIS_DEPENDENCIA_STR").setValue(aac.getGroup(dependencia).getDescription(),indice);
			entityND.getAttribute("ND_HIS_DEPENDENCIA_CODE_STR").setValue(dependencia,indice);
			entityND.getAttribute("ND_HIS_AREA_STR").setValue(aac.getGroup(area).getDescription(),indice);
			entityND.getAttribute("ND_HIS_AREA_CODE_STR").setValue(area,indice);
			entityND.getAttribute("ND_HIS_FECHA_CREACION_DTM").setValue(new Date(),indice);
			entityND.getAttribute("ND_HIS_NOMBRE_NODO_STR").setValue(name,indice);
			entityND.getAttribute("ND_HIS_TITULO_NODO_STR").setValue(titulo,indice);
			entityND.getAttribute("ND_HIS_USUARIO_CREADOR_STR").setValue(aac.getCurrentUser().getLogin(),indice);
			entityND.getAttribute("ND_HIS_ARCHIVO_STR").setValue(archivo,indice);
			
			entityND.persist(aac.getCurrentUser().getLogin());
		} catch (Exception e) {
			throw new BusClassException(e);
		}
	}

	
	/**
	Se le pasa el titulo de nodo y Controla si Existe un nodo con el mismo titulo en la entidad actual**/
	private boolean existeNodoDistribucion(Entity entityActual,int indice, String titulo)throws BusClassException{
		
		try{

			boolean existe=false;
			// The loop has no early exit: the result is true if any row matches, and rows with a
			// null title are skipped. Example: "  Mesa " and "mesa" match after trim and
			// equalsIgnoreCase.
			for(int i=0;i<indice;i++){
				if((entityActual.getAttribute("ND_HIS_TITULO_NODO_STR").getValue(i)!= null) && (titulo.trim().equalsIgnoreCase(entityActual.getAttribute("ND_HIS_TITULO_NODO_STR").getValue(i).toString().trim()))){
					existe=true;
				}
			}
			return existe;
		}
		catch(Exception ex){
			throw new BusClassException(ex);
		}
	}
	
}
