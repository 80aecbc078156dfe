package uy.com.st.adoc.expedientes.adminusuarios;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;

import java.util.ArrayList;
import java.util.Date;

import uy.com.st.adoc.expedientes.util.Util;

/**
 * Cambia la oficina de una Unidad Organizacional de la grilla y actualiza la entidad de UOs.
 */
public class ModificarEstructuraUO extends ApiaAbstractClass {

	/**
	 * Replaces the office of the UO row that fired the event, rebuilds the UO history lists in the
	 * shared UO entity and renames the old code in its administered list.
	 */
	protected void executeClass() throws BusClassException {

		/** #################### Parametros y Variables #####################*/
		Entity ent = getCurrentEntity();
		// Row of the grid whose field fired the event. Every write below targets this row.
		int indice = ((Field)getEvtSource()).getFireIndex();
		
		Attribute origen = ent.getAttribute("UOS_OCULTO_STR");
		Attribute destinoId = ent.getAttribute("UO_HIS_ID_STR");
		Attribute destinoCode = ent.getAttribute("UO_HIS_CODE_STR");
		Attribute destinoName = ent.getAttribute("UO_HIS_NAME_STR");
		Attribute destinoFecha = ent.getAttribute("UO_HIS_FECHA_CREACION_DTM");
		Attribute destinoUser = ent.getAttribute("UO_HIS_USUARIO_CREADOR_STR");
		Attribute nombreOficinaRaiz = ent.getAttribute("UO_NOMBRE_OFICINA_RAIZ_STR");
		/** #################### FIN Parametros y Variables #####################*/

		/** #################### Algoritmo #####################*/
		
		// Se verifica que la oficina elegida no exista ya en la grilla
		String vector = origen.getValueAsString();
		// The hidden value packs the chosen office as id, short code and long name, separated by
		// "º". Indices 0, 1 and 2 are read below.
		String[] valores = vector.split("\u00ba");

		ArrayList<Object> ids = (ArrayList<Object>) destinoId.getValues();

		int j = 0;
		// j follows the row position so the error names the UO that already uses the chosen office
		// id.
		for (Object s : ids) {
			if(s.equals(valores[0])){
				throw new BusClassException("La oficina elegida ya determina una UO de nombre " + destinoName.getValue(j) );
			}
			j++;
		}
		
		// Read before the row is overwritten, because the old short code is needed to find its
		// entries in the administered list.
		String uoOrig = destinoCode.getValueAsString(indice);
		destinoId.setValue(valores[0], indice); // Guardo el ID de la oficina que acaba de cambiar
		
		destinoCode.setValue(valores[1], indice); // Guardo el nombre corto de la oficina que acaba de cambiar
		
		destinoName.setValue(valores[2], indice); // Guardo el nombre largo de la oficina que acaba de cambiar
		
		// The root office name always takes the same long name as the UO.
		nombreOficinaRaiz.setValue(valores[2], indice); // Guardo el nombre de la oficina Raiz UNICA (Cuando se cambia una UO)
		
		
		// Se cambia la UO anterior por la nueva en las UOs administradas
		
		// Entidad de UO
		Entity entUO = getEntityUO(ent); 
		Attribute attUOsAdmins = entUO.getAttribute("UO_NOMBRES_STR");

		ArrayList<Object> uosAdmins = (ArrayList<Object>) attUOsAdmins.getValues();
		if(uosAdmins!=null)
		{
			for (int i=0; i < uosAdmins.size(); i++){
				
				// Every administered entry equal to the old code is renamed, not just the first.
				if(uoOrig.equals(uosAdmins.get(i))){
					attUOsAdmins.setValue(valores[1], i);
				}
			}
		}

		// Saved here so the rename is stored before the history attributes are cleared and
		// rebuilt.
		entUO.persist(getCurrentUser().getLogin());	
	
		
		// Se vacia la entidad de la UO e ingresan los valores a traves de la grilla del administrador 
		entUO.getAttribute("UO_HIS_NAME_STR").clear();
		entUO.getAttribute("UO_HIS_CODE_STR").clear();
		entUO.getAttribute("UO_HIS_ID_STR").clear();
		entUO.getAttribute("UO_HIS_FECHA_CREACION_DTM").clear();
		entUO.getAttribute("UO_HIS_USUARIO_CREADOR_STR").clear();		
		entUO.getAttribute("UO_NOMBRE_OFICINA_RAIZ_STR").clear();		
		
		// Rebuilds the history by position from the grid, so row i in the entity matches row i in
		// the grid. The name is passed twice, so the root name equals the UO name.
		for(int i=0; i < destinoId.getValues().size(); i++)
			
			crearUO(entUO, i , (String)destinoId.getValue(i), (String)destinoCode.getValue(i), (String)destinoName.getValue(i), (String)destinoName.getValue(i), (Date) destinoFecha.getValue(i), (String)destinoUser.getValue(i));
	
		entUO.persist(getCurrentUser().getLogin());	
		
		// Cleared so the next office choice starts from an empty hidden value.
		origen.clear();
		/** #################### FIN Algoritmo #####################*/
	}
	
	/**
	 * Obtiene una referencia a la unica entidad "MANT_UNIDADES_ORGANIZACIONALES"
	 */
	private Entity getEntityUO(Entity entityActual) throws BusClassException{
		// Wraps any failure, including from the lookup, in a BusClassException.
		try {
			Entity entityUO = null;
			Util util = new Util();
			entityUO = util.getEntityUO(this);
			// When no UO entity exists yet, a new one is created.
			if (entityUO == null) 
				entityUO = createEntity("MANT_UNIDADES_ORGANIZACIONALES");
			
			return entityUO;
		} catch (Exception e) {
			throw new BusClassException(e);
		}
	}
	
	private void crearUO(Entity entityUO, int indice, String id, String code, String name, String nameRaiz, Date fechaCreacion, String user) throws BusClassException{
		try {
			entityUO.getAttribute("UO_HIS_NAME_STR").setValue(name, indice);
			entityUO.getAttribute("UO_NOMBRE_OFICINA_RAIZ_STR").setValue(nameRaiz, indice);
			entityUO.getAttribute("UO_HIS_CODE_STR").setValue(code, indice);
			entityUO.getAttribute("UO_HIS_ID_STR").setValue(id, indice);
			entityUO.getAttribute("UO_HIS_FECHA_CREACION_DTM").setValue(fechaCreacion, indice);
			entityUO.getAttribute("UO_HIS_USUARIO_CREADOR_STR").setValue(user, indice);

		} catch (Exception e) {
			throw new BusClassException(e);
		}
	}
}
