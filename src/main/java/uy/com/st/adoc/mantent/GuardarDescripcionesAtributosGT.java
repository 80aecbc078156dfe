/*
 * Copies the descriptions of up to three groups into read-only description attributes of the
 * entity. The groups are named by GT_DEPENDENCIA, GT_AREA and GT_GRUPO_NAME. Each non-empty name
 * is looked up with getGroup. If found, its description goes into the matching _DESCR attribute;
 * if the name is empty, that attribute is cleared. A failed lookup is logged and rethrown as a
 * message read by code through MensajeDAO. The checks run in the order dependency, area, group, so
 * a failure stops before the later descriptions are updated.
 */
package uy.com.st.adoc.mantent;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;

import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class GuardarDescripcionesAtributosGT extends ApiaAbstractClass {
	
	protected void executeClass() throws BusClassException {
		
		Entity entidadMantenida = this.getCurrentEntity();
		String valDependencia = entidadMantenida.getAttribute("GT_DEPENDENCIA").getValueAsString();
		String valArea = entidadMantenida.getAttribute("GT_AREA").getValueAsString();
		String valGT = entidadMantenida.getAttribute("GT_GRUPO_NAME").getValueAsString();
		
		if (valDependencia != null && !valDependencia.isEmpty()){
			try{
				Group dependencia = this.getGroup(valDependencia);
				entidadMantenida.getAttribute("GT_DEPENDENCIA_DESCR").setValue(dependencia.getDescription());
			}catch(BusClassException exc){
				LogDocumentum.error(exc.getMessage(), exc);
				// The new exception is built from the message text alone, which is why the
				// original is logged with its stack trace first. For example, an entered value D1
				// replaces the <DEPENDENCIA> placeholder, giving the user the faulty name.
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_NO_EXISTE_DEPENDENCIA_GT", this).replace("<DEPENDENCIA>", valDependencia));
			}
		}else{
			entidadMantenida.getAttribute("GT_DEPENDENCIA_DESCR").clear();
		}
		
		if (valArea != null && !valArea.isEmpty()){
			try{
				Group area = this.getGroup(valArea);
				entidadMantenida.getAttribute("GT_AREA_DESCR").setValue(area.getDescription());
			}catch(BusClassException exc){
				LogDocumentum.error(exc.getMessage(), exc);
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_NO_EXISTE_AREA_GT", this).replace("<AREA>", valArea));
			}
			
			// The area description is set before this line, so if the area lookup fails, property
			// 2 of the field stays as it was.
			entidadMantenida.getForm("MANT_GRUPO_TRABAJO").getFieldByAttributeName("GT_DENTRO_AREA_STR").setProperty(2, false);
		}else{
			entidadMantenida.getAttribute("GT_AREA_DESCR").clear();
			entidadMantenida.getAttribute("GT_DENTRO_AREA_STR").clear();
			// With no area, the GT_DENTRO_AREA_STR value is cleared as well and the field property
			// is set to true. This is the opposite of the area-present branch above.
			entidadMantenida.getForm("MANT_GRUPO_TRABAJO").getFieldByAttributeName("GT_DENTRO_AREA_STR").setProperty(2, true);
		}
		
		if (valGT != null && !valGT.isEmpty()){
			try{
				Group grupoTrabajoDIL = this.getGroup(valGT);
				entidadMantenida.getAttribute("GT_GRUPO_DESCR").setValue(grupoTrabajoDIL.getDescription());
			}catch(BusClassException exc){
				LogDocumentum.error(exc.getMessage(), exc);
				// Same handling as the other two lookups, with <GT> replaced by the entered group
				// name.
				throw new BusClassException( new MensajeDAO().obtenerMensajePorCodigo("MSG_NO_EXISTE_GRUPO_TRABAJO_GT", this).replace("<GT>", valGT) );
			}
		}else{
			entidadMantenida.getAttribute("GT_GRUPO_DESCR").clear();
		}
		
	}
}
