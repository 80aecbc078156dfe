/*
 * Fills the choices of the entity's FIEE_TIPO_EXPEDIENTE_ENUM combo from MANT_TIPO_EXPEDIENTE,
 * filtered by the current user's dependency and area and by the Expediente documentary form. It
 * then makes sure a value already stored stays selectable. The user must belong to a dependency
 * and to an area inside it, or the run stops with an error. One connection is taken at the start
 * and closed in the finally block.
 */
package uy.com.st.adoc.fiee;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.vo.custom.CmbDataVo;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.util.Util;

public class CargarTipoExpedienteFiee extends ApiaAbstractClass{

	protected void executeClass() throws BusClassException {

	        Connection conn = null;
	        try {
	        	
	           conn = this.getCurrentConnection();
	           Util oUtil = new Util();
	           Entity entidad = this.getCurrentEntity();

	           // obtenemos el login del usuario que se loguea
	           String loginUsuarioActual = this.getCurrentUser().getLogin();
	           
	           // obtenemos la dependencia del usuario
	           Util util = new Util();
	           // The dependency is resolved first because its name is needed to fetch the group in
	           // which the area is looked up.
	           Group dependenciaGrupo = util.getDependencia(this, loginUsuarioActual);
	           if (dependenciaGrupo == null) {
	               // Thrown inside the try, so the catch below wraps it again in a new
	               // BusClassException.
	               throw new BusClassException("El usuario "
	                       + loginUsuarioActual + " no pertenece a ninguna dependencia.");
	           }
	           String dependencia = dependenciaGrupo.getName();
	           
	           // obtenemos el area de usuario
	           Group areaGrupo = util.getAreaUsuario(this, this.getGroup(dependencia), loginUsuarioActual);
	           if (areaGrupo == null) {
	               throw new BusClassException("El usuario "
	                       + loginUsuarioActual + " no pertenece a ningún area.");
	           }
	           String area = areaGrupo.getName();
	           // Obtengo el id de la forma documental de Expediente
	           Attribute attTE = entidad.getAttribute("FIEE_TIPO_EXPEDIENTE_ENUM");
	           String exp= new Util().obtenerIdFormaDocumental(this, Values.VAL_EXPEDIENTE);
	           
	           //Cargo los combos con los tipo de expedientes permitidos
	           oUtil.cargarCamboConEntidadTipoExpediente(this, conn, attTE, "MANT_TIPO_EXPEDIENTE", "BUS_ENT_INST_NAME_NUM", "ATT_VALUE_1", dependencia, area,exp, this.getCurrentEnvironmentId());
	           
	           //obtengo el valor seleccionado para cargarlo en el combo
	           String strValor=attTE.getValueAsString();
	           
	           // Only a non-empty stored value is checked; an empty selection leaves the freshly
	           // loaded list as is.
	           if (!strValor.equalsIgnoreCase("")){
	        	   ArrayList<CmbDataVo> arrCbo=(ArrayList<CmbDataVo>) attTE.getPossibleValues();
	        	   boolean blnEntro= false;
	        	   
		        	for(CmbDataVo cmbDataVo : arrCbo){	
		        		// Case-insensitive match against each option's value; the first hit ends
		        		// the search.
		        		if (cmbDataVo.getValue().equalsIgnoreCase(strValor)){
		        			blnEntro= true;
		        			break;
		        		}
		        	}
		        	
		        	// A stored type missing from the filtered list, for example one not allowed
		        	// for this user's area, is appended with its description read from the
		        	// database, so the existing selection still shows in the combo.
		        	if (!blnEntro){
				           //obtengo el nombre del tipo de exp
				           String strDescripcion= oUtil.cargarDescTipoExpediente(conn,strValor,this.getCurrentEnvironmentId());
				           attTE.addPossibleValues(new PossibleValue(strValor, strDescripcion));
		        	}
	           }

	       } catch (Exception e) {
	           throw new BusClassException(e);
	       } finally {
	           // Closing runs whether or not loading succeeded; a failure to close is also
	           // reported as BusClassException.
	           try {
		            if (conn != null) {
		                   conn.close();
		               }
	            } catch (SQLException e) {
	                 throw new BusClassException(e);
	            }
	       }

	}
	

}
