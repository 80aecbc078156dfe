/*
 * Builds the SQL that lists the actuaciones of the current case and passes it to the query. It
 * picks one of several template queries from two facts: whether the user is in the
 * VIRTUAL_ADMINISTRADOR_CONF_ACTUACION group, and whether the entity's confidential flag is "1".
 * It then fills the template's placeholders (<NUM_EXP>, <ACTS_SUFIJO>, <NRO_ACT>) from attributes
 * of the current entity. Text put into quoted literals has each single quote doubled.
 */
package uy.com.st.adoc.expedientes.consultas;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Query;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;

public class CargarFiltroNroExpActuaciones extends QueryAbstractClass {
	
	@Override
	protected void executeQuery(Query query) throws BusClassException {

		HelperExpedientes hE = new HelperExpedientes();
		boolean grupoAdmConfAct = hE.perteneAGrupo(this, "VIRTUAL_ADMINISTRADOR_CONF_ACTUACION".toString());
		
		Entity entActual = this.getCurrentEntity();
		
		ArrayList<Object> aLActuaciones = null;
				
		// The size of this list is taken as the number of actuaciones the case has so far. A null
		// list never matches the first-actuation branches.
		aLActuaciones = (ArrayList<Object>) entActual.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValues();

		// The empty string means no template has been chosen yet. The later equals("") checks use
		// it to fall back to the not-first template.
		String sql = "";
		String confAct = entActual.getAttribute("EXP_ACTUACION_CONFIDENCIAL_STR").getValueAsString();
		
		//El usuario pertenece al grupo de admin conf
		if (grupoAdmConfAct) {
			//La actuacion actual es confidencial
			if (confAct.equals("1")) {
				// Doubling single quotes keeps the case number inside one SQL string literal, e.g.
				// 12'3 becomes 12''3.
				sql = SQL.SQL_CARGAR_ACTUACIONES_CONF_GRUPO_ADMCONF_ACTUACION_ACTUAL_NO_CONF.replace("<NUM_EXP>", this.getCurrentEntity().getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString().replace("'", "''"));
			} else {
				//Si es la primera actuacion
				if (aLActuaciones != null && (aLActuaciones.size() <= 1) ){
					// Chosen only when the history has zero or one entry. A null history falls
					// through to the not-first template.
					sql = SQL.SQL_CARGAR_ACTUACIONES_CONF_GRUPO_ADMCONF_ACTUACION_ACTUAL_CONF_Y_PRIMERA;
				}
				if (sql.equals("")){
					sql = SQL.SQL_CARGAR_ACTUACIONES_CONF_GRUPO_ADMCONF_ACTUACION_ACTUAL_CONF_Y_NO_PRIMERA.replace("<NUM_EXP>", this.getCurrentEntity().getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString().replace("'", "''"));				
				}
			}			
		} else{
			ArrayList<Object> actConf = null;
			actConf = (ArrayList<Object>) entActual.getAttribute("EXP_TOTAL_CONF_ACTUACION_STR").getValues();
			
			// Builds a quoted, comma-separated list, skipping null and empty entries. For example,
			// values A and B'C give 'A','B''C', at this point.
			StringBuffer buf_acts = new StringBuffer("");
			String acts = "";
			//Se cargan las actuaciones para las qry de actuaciones confidenciales
			if (actConf != null && actConf.size() > 0) {
				for (int i = 0; i < actConf.size(); i++) {
					if (actConf.get(i) != null && !actConf.get(i).equals("")){
						buf_acts.append("'");
						buf_acts.append(String.valueOf(actConf.get(i)).replace("'", "''"));
						buf_acts.append("',");
					}
				}
			}
			acts = buf_acts.toString();
			
			// Removes the trailing comma, so 'A','B''C', becomes 'A','B''C'.
			if (acts.endsWith(",")){
				acts = acts.substring(0, acts.length()-1);				
			}
			
			// With no confidential actuaciones the suffix stays empty, so the template gets no
			// extra condition.
			if (!acts.equals("")) {
				acts = new StringBuilder(" and nro_actuacion in (").append(acts).append(") ").toString();
			}
			
			//La actuacion actual es confidencial
			if (confAct.equals("1")) {
				sql = SQL.SQL_CARGAR_ACTUACIONES_CONF_SIN_GRUPO_ADMCONF_ACTUACION_ACTUAL_NO_CONF.replace("<NUM_EXP>", this.getCurrentEntity().getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString().replace("'", "''")).replace("<ACTS_SUFIJO>", acts);
			} else {
				//Si es la primera actuacion
				if (aLActuaciones != null && (aLActuaciones.size() <= 1 || acts.equals(""))){
					// Also reached with several actuaciones when the confidential list is empty.
					// <NRO_ACT> gets the history count, e.g. 3.
					sql = SQL.SQL_CARGAR_ACTUACIONES_CONF_SIN_GRUPO_ADMCONF_ACTUACION_ACTUAL_CONF_Y_PRIMERA.replace("<NRO_ACT>", aLActuaciones.size()+"");
				}
				if (sql.equals("")){
					sql = SQL.SQL_CARGAR_ACTUACIONES_CONF_SIN_GRUPO_ADMCONF_ACTUACION_ACTUAL_CONF_Y_NO_PRIMERA.replace("<NUM_EXP>", this.getCurrentEntity().getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString().replace("'", "''")).replace("<ACTS_SUFIJO>", acts);				
				}								
			}
			
		}
		
		query.setGeneratedSQL(sql);
	}
	
}
