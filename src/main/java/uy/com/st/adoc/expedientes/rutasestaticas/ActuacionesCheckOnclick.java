package uy.com.st.adoc.expedientes.rutasestaticas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.PossibleValue;

import java.sql.Connection;
import java.util.Collection;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.util.Util;

public class ActuacionesCheckOnclick extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {		
		
		//Condicion de salida
		String tipo = this.getCurrentEntity().getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").getValueAsString();
		if ((tipo == null) || (tipo.isEmpty())) {
			return;
		}
				
		//Si es simple asigna todas las posibles actuaciones en el cmb
		StaticRouteManager sm = new StaticRouteManager(this);
		Entity entAct 			= sm.getEntidadExpediente();
		Attribute chkActuaciones 	= entAct.getAttribute("EXP_CHECK_ACTUACION_STR");		

		Attribute actuaciones 	= entAct.getAttribute("EXP_TIPO_ACTUACION_ENUM");
		// Clearing first makes each click replace the list rather than append to the values left
		// from the previous state.
		actuaciones.clearPossibleValues();
		
		// This is an exact string comparison, so any value other than "true", including "false",
		// falls through to the dependency and area branch.
		if (chkActuaciones.getValueAsString().equals("true")) {												
			//Obtengo las actuaciones posibles de la entidad "MANT_TIPO_ACTUACION"
			Util util = new Util();
			Collection<PossibleValue> tiposActuaciones 	= util.obtenerPosValEntidad(this.getCurrentConnection(), "MANT_TIPO_ACTUACION",
					"bus_ent_inst_name_num", "att_value_cmb", this.getCurrentEnvironmentId());					
			
			for (PossibleValue t : tiposActuaciones) {			
				if (t!=null && t.getText()!=null && !t.getText().toString().startsWith(Values.TXT_PREFIJO_ACT_AUTOGENERADA)){
					actuaciones.addPossibleValues(t);
				}
			}
			
			return;
		}				
		String dependencia 	= entAct.getAttribute("EXP_DEPENDENCIA_COD_STR").getValueAsString();
		String area 		= entAct.getAttribute("EXP_AREA_COD_STR").getValueAsString();	
		Connection conn = this.getCurrentConnection();
		Util util = new Util();
		util.cargarCamboConEntidadTipoActuacion(conn, actuaciones , dependencia , area , this.getCurrentEnvironmentId());
	}			
}
