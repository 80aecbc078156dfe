/*
 * Fills in organisational data from the selected origin office. It formats the office value
 * through HelperExpedientes and computes the executing unit into EXP_ID_UE_STR, unless the
 * NUMERO_EXPEDIENTE form marks the type as "externo". It then looks up the dependency group and,
 * under it, the area group through Util, and copies each group's description and name into the
 * entity. Whether or not an office is set, it finally blanks the four pass-destination attributes
 * and clears the next-step attribute.
 */
package uy.com.st.adoc.expedientes.caratula;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Group;

import java.sql.Connection;
import java.sql.SQLException;

import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;

public class CargarDependenciaYArea extends ApiaAbstractClass {

    @Override
    protected void executeClass() throws BusClassException {
    	LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  "+ this.getClass().getName() + " <-----");
        LogDocumentum.debug("(usr_login= "+this.getCurrentUser().getLogin()+")");
        
        Entity entidad = this.getCurrentEntity();
        Util util = new Util();
        HelperExpedientes hE = new HelperExpedientes();

        if(!entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString().equals("")){
        	// The office value is formatted twice from the same input: once here for the group
        	// lookup, and again below for the executing-unit calculation.
        	Group grpOficinaOrigen = this.getGroup(hE.obtenerOficinaFormateada(entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString()));
        	String oficina = hE.obtenerOficinaFormateada(entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString());
            Group grpDependencia = null;
            // calcular la unidad ejecutora si el expediente no es externo
            String ue=null;
            Connection conn = getCurrentConnection();
            // Errors while computing the executing unit are only logged. The dependency and area
            // lookup below still runs, and EXP_ID_UE_STR keeps its previous value.
            try {
            	Form frm = entidad.getForm("NUMERO_EXPEDIENTE");
            	Field fldTipo = frm.getFieldByAttributeName("EXP_ID_TIPO_STR");
            	Attribute tipoIni = fldTipo.getAttribute();	
            	String tipo= tipoIni.getValueAsString();
            	// Any type other than exactly "externo", compared case-sensitively, gets its
            	// executing unit recalculated.
            	if (!tipo.equals("externo")){
            		ue = hE.calcularUnidadEjecutora(conn, oficina, this.getCurrentEnvironmentId());
            		entidad.getAttribute("EXP_ID_UE_STR").setValue(ue);		
            	}
			} catch (BusClassException e) {
				LogDocumentum.error(e.getMessage(), e);
			} catch (SQLException e) {
				LogDocumentum.error(e.getMessage(), e);
			}
            // The dependency is looked up by the office group's name. When none is found, the
            // dependency and area attributes are left as they were.
            grpDependencia = util.getDependenciaByOficina(this, grpOficinaOrigen.getName());
            if(grpDependencia != null){
            	entidad.getAttribute("EXP_DEPENDENICA_STR").setValue(grpDependencia.getDescription());
            	entidad.getAttribute("EXP_DEPENDENCIA_COD_STR").setValue(grpDependencia.getName());
            }
            Group grpArea = null;
            if(grpDependencia != null)
            {
            	// The area lookup needs both the dependency and the office group, so it is
            	// attempted only once a dependency has been found.
            	grpArea = util.getAreaByOficina(this, grpDependencia, grpOficinaOrigen);
            	if(grpArea != null){
            		entidad.getAttribute("EXP_AREA_STR").setValue(grpArea.getDescription());
            		entidad.getAttribute("EXP_AREA_COD_STR").setValue(grpArea.getName());
            	}
            }
            }
        // These resets run even when no origin office is set, so every execution leaves the pass
        // with no destination office, no destination user and no next step.
        entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue("");
		entidad.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").setValue("");
		entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").setValue("");
		entidad.getAttribute("EXP_NOM_USR_DESTINO_PASE_STR").setValue("");
		entidad.getAttribute("EXP_PROXIMO_PASO_STR").clear();
		LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  "+ this.getClass().getName() + " <-----");

    }

}
