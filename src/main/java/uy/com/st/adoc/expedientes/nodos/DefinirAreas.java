/*
 * Merges the areas already listed in the current entity with new ones passed in ND_AREAS_TMP_STR
 * and removes duplicate ids. The result is rewritten from index 0 into the office's ND entity,
 * which is created if absent. The temporary string holds three sep1-separated parts (ids, codes,
 * names), each a sep2-separated list aligned by position. After persisting, the ND_AREA_STR
 * choices of the current entity are reloaded from Util.getAreas. A BusClassException anywhere is
 * replaced by a fixed generic message.
 */
package uy.com.st.adoc.expedientes.nodos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;

import java.util.ArrayList;
import java.util.Date;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.util.Functions;
import uy.com.st.adoc.expedientes.util.Util;

/**Definicion de las areas de una Dependencia 
 **/
public class DefinirAreas extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {

		
		try {

		
			// These value lists are taken before the attributes are cleared below. New areas are
			// appended to them, and they are the only source for rebuilding the ND entity.
			ArrayList<Object> idsAreas = (ArrayList<Object>) getCurrentEntity().getAttribute("ND_AREAS_HIS_ID_STR").getValues();
			ArrayList<Object> codesAreas = (ArrayList<Object>) getCurrentEntity().getAttribute("ND_AREAS_HIS_CODE_STR").getValues();
			ArrayList<Object> nombsAreas= (ArrayList<Object>) getCurrentEntity().getAttribute("ND_AREAS_HIS_NAME_STR").getValues();
			ArrayList<Object> fechaCreacionAreas = (ArrayList<Object>) getCurrentEntity().getAttribute("ND_AREAS_HIS_FECHA_CREACION_DTM").getValues();
			ArrayList<Object> usuarioCreadorAreas = (ArrayList<Object>) getCurrentEntity().getAttribute("ND_AREAS_HIS_USUARIO_CREADOR_STR").getValues();
			
			getCurrentEntity().getAttribute("ND_AREAS_HIS_NAME_STR").clear();
			getCurrentEntity().getAttribute("ND_AREAS_HIS_CODE_STR").clear();
			getCurrentEntity().getAttribute("ND_AREAS_HIS_ID_STR").clear();
			getCurrentEntity().getAttribute("ND_AREAS_HIS_FECHA_CREACION_DTM").clear();
			getCurrentEntity().getAttribute("ND_AREAS_HIS_USUARIO_CREADOR_STR").clear();

			// The temporary input is cleared right after it is read.
			String sDestino = getCurrentEntity().getAttribute("ND_AREAS_TMP_STR").getValueAsString();
			getCurrentEntity().getAttribute("ND_AREAS_TMP_STR").clear();
			
			String sep1 =  Values.EXP_SEPARADOR_PARAMETROS1;
			String sep2 = Values.EXP_SEPARADOR_PARAMETROS2;
			
			String[] vecReturn = sDestino.split(sep1);
			String[] vecReturnId = null;
			String[] vecReturnCode = null;
			String[] vecReturnName = null;
			
			// Only input with exactly three parts is parsed. Otherwise no areas are added, but the
			// existing ones are still deduplicated and rewritten.
			if(vecReturn!=null && vecReturn.length==3)
			{
				vecReturn[0] = new Functions().elimarString(vecReturn[0], sep2, sep2);
				vecReturn[1] = new Functions().elimarString(vecReturn[1], sep2, sep2);
				vecReturn[2] = new Functions().elimarString(vecReturn[2], sep2, sep2);
				vecReturnId = vecReturn[0].split(sep2);
				vecReturnCode = vecReturn[1].split(sep2);
				vecReturnName = vecReturn[2].split(sep2);
				
				// Cargo los arrays con las Areas ingresadas
				
				for (int i = 0; i < vecReturnId.length; i++) {
					idsAreas.add(vecReturnId[i]);
					fechaCreacionAreas.add(new Date());
					usuarioCreadorAreas.add(getCurrentUser().getLogin());
				}
	
				for (int i = 0; i < vecReturnCode.length; i++) {
					codesAreas.add(vecReturnCode[i]);
				}
				
				for (int i = 0; i < vecReturnName.length; i++) {
					nombsAreas.add(vecReturnName[i]);
				}	
			}
					
			ArrayList<String> idsAreasSinRep = new ArrayList<String>();
			ArrayList<String> codesAreasSinRep = new ArrayList<String>();
			ArrayList<String> nombsAreasSinRep = new ArrayList<String>();
			ArrayList<Object> fechaCreacionAreasSinRep = new ArrayList<Object>();
			ArrayList<Object> usuarioCreadorAreasSinRep = new ArrayList<Object>();
			
			if(idsAreas!=null)
			{
				// Verificamos para que no haya elementos repetidos
				for(int i = 0; i<idsAreas.size(); i++){
					if(!idsAreasSinRep.contains(idsAreas.get(i)))
					{
						idsAreasSinRep.add((String)idsAreas.get(i));
						codesAreasSinRep.add((String)codesAreas.get(i));
						nombsAreasSinRep.add((String)nombsAreas.get(i));
						fechaCreacionAreasSinRep.add(fechaCreacionAreas.get(i));
						usuarioCreadorAreasSinRep.add(usuarioCreadorAreas.get(i));
					}
				}
				
				// The ND entity's area history is cleared and rebuilt from the deduplicated lists,
				// so removed areas disappear from it as well.
				Entity entityND = getEntityND(getCurrentEntity());
				
				entityND.getAttribute("ND_AREAS_HIS_NAME_STR").clear();
				entityND.getAttribute("ND_AREAS_HIS_CODE_STR").clear();
				entityND.getAttribute("ND_AREAS_HIS_ID_STR").clear();
				entityND.getAttribute("ND_AREAS_HIS_FECHA_CREACION_DTM").clear();
				entityND.getAttribute("ND_AREAS_HIS_USUARIO_CREADOR_STR").clear();
				
				// persist runs only when at least one area exists, and the clears above are
				// persisted only in that case.
				if (idsAreas.size() > 0) {
					for (int i = 0; i < idsAreasSinRep.size(); i++) {
						crearArea(entityND, i, idsAreasSinRep.get(i),codesAreasSinRep.get(i), nombsAreasSinRep.get(i), (Date) fechaCreacionAreasSinRep.get(i), (String) usuarioCreadorAreasSinRep.get(i));
					}
					entityND.persist(getCurrentUser().getLogin());
					
					// Choices are cleared and refilled with the group name as key and the
					// description as label.
					getCurrentEntity().getAttribute("ND_AREA_STR").clearPossibleValues();
					
					Group grpArea = null;				
					Group grpDep = new Util().getDependencia(this, getCurrentUser().getLogin());
					try {
						ArrayList<Group> arrAreas = new Util().getAreas(this, grpDep);
						for(int i=0; i<arrAreas.size(); i++ )
						{
							grpArea = arrAreas.get(i);
							getCurrentEntity().getAttribute("ND_AREA_STR").addPossibleValues(new PossibleValue(grpArea.getName(), grpArea.getDescription()));
						}
						
					} catch (Exception e1) {
						// Si no se pueden recargar las areas se continua sin error
					}
					
				}
			}
		
		} catch (BusClassException e) {
			// The original message, including the no-office message from getEntityND, is replaced
			// by this generic text.
			throw new BusClassException("No es posible confirmar los cambios.");
		}

	}


	/**
	 * Obtiene la Entity ND de la Oficina del usuario logeado; si no existe, la crea
	 */
	private Entity getEntityND(Entity entityActual) throws BusClassException {
		try{
              // The created entity is not persisted here. It is stored when the caller persists
              // after the areas have been written.
              Entity entityND = null;
              Group grp = new Util().getDependencia(this, getCurrentUser().getLogin());
              if(grp == null)
              {
                     throw new BusClassException(new StringBuilder("El usuario <B>").append(getCurrentUser().getName()).append("</B> no pertenece a ninguna Oficina del sistema, por lo cual no puede administrar ning\u00fan \u00c1rea.").toString());
              }
              
              entityND = new Util().getEntityND(this, grp.getName());
              
              //SI NO EXISTE LA ENTITY ND LA CREAMOS, P/ MANEJAR POSTERIORMENTE LAS AREAS
              if(entityND==null)
              {
                     entityND = createEntity("MANT_NODO_DISTRIBUCION");
                     entityND.getAttribute("ND_DEPENDENCIA_STR").setValue(grp.getName());
              }  
              return entityND;
		}
		catch (Exception e) {
			throw new BusClassException(e);
		}
	}


	/**
	 * Carga un area en la posicion indicada por el indice de la Entity ND
	 */
	private void crearArea(Entity entityND, int indice, String id, String code, String name, Date fechaCreacion, String user) throws BusClassException{
		try {		

			// Writes one area row at indice into all five history attributes, keeping them aligned
			// by position.
			entityND.getAttribute("ND_AREAS_HIS_NAME_STR").setValue(name,indice);
			entityND.getAttribute("ND_AREAS_HIS_CODE_STR").setValue(code,indice);
			entityND.getAttribute("ND_AREAS_HIS_ID_STR").setValue(id,indice);
			entityND.getAttribute("ND_AREAS_HIS_FECHA_CREACION_DTM").setValue(fechaCreacion,indice);
			entityND.getAttribute("ND_AREAS_HIS_USUARIO_CREADOR_STR").setValue(user,indice);

		} catch (Exception e) {
			throw new BusClassException(e);
		}
	}

}
