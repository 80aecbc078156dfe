/*
 * Prepares the actuaciones history filter form for the logged-in user. Unless one of the user's
 * groups is in the pool VIRTUAL_CONSULTA_ACT_EXTENDIDA, the user-name and record-count fields get
 * property 31 set to true. The action-type attribute is then refilled with a blank option followed
 * by every action type of the current environment.
 */
package uy.com.st.adoc.expedientes.consultas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.PossibleValue;

import java.sql.Connection;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.domain.Nodo;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.expedientes.util.Util;

public class ConsultaHistorialActuacionesDefinirFiltros extends ApiaAbstractClass {

	
	
	protected void executeClass() throws BusClassException 
	   {		
		try {
			Entity entActual = this.getCurrentEntity();			
			String usuConectado = this.getCurrentUser().getLogin().toString();
			Helper hp = new Helper();
			ArrayList<Nodo> gruposDelUsuario = hp.getGroupsByUsrName(usuConectado);
			boolean consultaExtendida = false; 
			// Every group is checked; a single match is enough to keep the extended fields as they
			// are.
			for (int i = 0; i < gruposDelUsuario.size(); i++)
			{
				boolean esNuevo=gruposDelUsuario.get(i).getPoolName().equals("VIRTUAL_CONSULTA_ACT_EXTENDIDA");
				if(esNuevo){
					consultaExtendida = true;
				}
			}			
				if(!consultaExtendida){
					Form form = entActual.getForm("CONSULTA_ACTUACIONES_HISTORIAL_FILTRO");
					form.getFieldByAttributeName("CAH_NOMBRE_USUARIO_STR").setProperty(31, true);
					form.getFieldByAttributeName("CAH_CANTIDAD_REGISTROS_BUSCAR_STR").setProperty(31, true);
				}
				
						
			Connection conn = this.getCurrentConnection();			
			// Clearing first keeps repeated runs from duplicating options.
			entActual.getAttribute("CAH_TIPO_ACTUACION_FILTRO_STR").clearPossibleValues();
			entActual.getAttribute("CAH_TIPO_ACTUACION_FILTRO_STR").addPossibleValues(new PossibleValue("",""));
			ArrayList<PossibleValue> tiposActuacion = (new Util()).obtenerTodosTiposActuacion(conn, this.getCurrentEnvironmentId());
			for (int i=0; i<tiposActuacion.size();i++) {
				entActual.getAttribute("CAH_TIPO_ACTUACION_FILTRO_STR").addPossibleValues(tiposActuacion.get(i));
			}
				
		}		
		catch(BusClassException e)
		{
			// Rethrown as is, so it is not wrapped a second time by the generic handler below.
			throw e;
		
		}catch(Exception e)
		{
			throw new BusClassException(e);
		}	 	
	
	}


}
