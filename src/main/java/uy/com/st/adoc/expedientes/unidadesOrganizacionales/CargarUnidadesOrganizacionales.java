/*
 * Reloads the organizational-unit history grid of the current form from the stored unit entity
 * found by Util. It clears the seven parallel history attributes and sets property 6 of the select
 * and confirm buttons to texts from MensajeDAO. It then copies each history row of the stored
 * entity into the same row of the current one and sets property 6 of that row's delete button. Any
 * failure is wrapped in a BusClassException.
 */
package uy.com.st.adoc.expedientes.unidadesOrganizacionales;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class CargarUnidadesOrganizacionales extends ApiaAbstractClass {

	@SuppressWarnings("unchecked")
	@Override
	protected void executeClass() throws BusClassException {
		try {
			Entity ent = getCurrentEntity();
			
			
			//Reseteo los atributos
			ent.getAttribute("UO_HIS_NAME_STR").clear();
			ent.getAttribute("UO_HIS_CODE_STR").clear();
			ent.getAttribute("UO_NOMBRE_OFICINA_RAIZ_STR").clear();
			ent.getAttribute("UO_HIS_ID_STR").clear();
			ent.getAttribute("UO_HIS_FECHA_CREACION_DTM").clear();
			ent.getAttribute("UO_HIS_USUARIO_CREADOR_STR").clear();
			ent.getAttribute("UO_HIS_NOM_USU_CREADOR_STR").clear();
			MensajeDAO mensajeDao = new MensajeDAO ();
			//Reseteo las propiedades de los botones
			ent.getForm("UNIDAD_ORGANIZACIONAL_ALTA").getField("BTN_SELECCIONAR_UO").setProperty(6,mensajeDao.obtenerMensajePorCodigo("VAL_BTN_SELECCIONAR_UO_TXT",this));
			ent.getForm("UNIDAD_ORGANIZACIONAL_ALTA").getField("BTN_CONF_CAM_UO").setProperty(6,mensajeDao.obtenerMensajePorCodigo("VAL_BTN_CONF_CAM_TXT",this));
			
			
			//1. Buscar UO
			Util util = new Util();
			//2. Cargar UO
			Entity entityCargada = util.getEntityUO(this); 
			// 3. Setear atributos luego de cargada
			if (entityCargada != null) {
				int indice = 0;
				if (entityCargada.getAttribute("UO_HIS_NAME_STR") != null &&
						entityCargada.getAttribute("UO_HIS_NAME_STR").getValues() != null &&
						!entityCargada.getAttribute("UO_HIS_NAME_STR").getValues().isEmpty()) {
					// indice is the number of rows in the stored entity's name history, or 0 when
					// that attribute is absent or empty; it bounds how many rows are copied.
					indice = entityCargada.getAttribute("UO_HIS_NAME_STR").getValues().size();
				}
				int cantUOsExistentes = 0;
				try {
					// Rows still present in the current entity; an exception while reading them
					// counts as 0.
					cantUOsExistentes = ent.getAttribute("UO_HIS_NAME_STR").getValues().size(); 
				} catch (Exception e) {
					cantUOsExistentes = 0;
				}
				String attName = "";
				// The same index i reads the stored entity and writes the current one. With 0
				// existing rows and 3 stored rows, rows 0, 1 and 2 are copied one to one across
				// all seven attributes.
				for (int i=cantUOsExistentes; i<cantUOsExistentes+indice; i++) {
					attName = "UO_HIS_NAME_STR";
					ent.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i),i);
					attName = "UO_HIS_CODE_STR";
					ent.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i),i);
					attName = "UO_NOMBRE_OFICINA_RAIZ_STR";
					ent.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i),i);
					attName = "UO_HIS_ID_STR";
					ent.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i),i);
					attName = "UO_HIS_FECHA_CREACION_DTM";
					ent.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i),i);
					attName = "UO_HIS_USUARIO_CREADOR_STR";
					ent.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i),i);
					attName = "UO_HIS_NOM_USU_CREADOR_STR";
					ent.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i),i);
					
					ent.getForm("UNIDAD_ORGANIZACIONAL_ALTA").getField("BTN_BORRAR_UO").setProperty(i, 6,mensajeDao.obtenerMensajePorCodigo("VAL_BTN_BORRAR_UO_TXT",this));
				}
			}
		} catch (Exception e) {
			throw new BusClassException(e);
		}
	}

}
