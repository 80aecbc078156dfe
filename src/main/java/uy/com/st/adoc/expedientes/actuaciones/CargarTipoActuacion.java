package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.PossibleValue;

import java.sql.Connection;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.rutasestaticas.StaticRouteManager;
import uy.com.st.adoc.expedientes.util.CapaNegocio;
import uy.com.st.adoc.expedientes.util.ExpedientesUtil;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Fills the action type combo and the confidentiality combo of the action.
 */
public class CargarTipoActuacion extends ApiaAbstractClass {
	
	/**
	 * Carga el combo de Tipo de actuacion para usarla en la creacion de actuaciones u oficios
	 */
	protected void executeClass() throws BusClassException {
		
		//logueo inicio clase
		LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  " + getClass().getName() + " <-----");

		LogDocumentum.debug("(usr_login= "+this.getCurrentUser().getLogin()+")");
		Connection conn = null;
		try {
			
			//obtengo entidad actual
			Entity entidad = getCurrentEntity();
			MensajeDAO mensajeDao = new MensajeDAO();
			
			//verifico si el expediente es nuevo
			String nroExpediente = entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			int indice = new ExpedientesUtil().getIndiceUltimaActuacion(this, nroExpediente);
			// Index 1 marks the first action of the file; the flag is stored as the text "true" or
			// "false".
			if(indice == 1){
				entidad.getAttribute("EXP_IMPRIMIR_FRM_ESPECIFICO_STR").setValue("true");
			}else{
				entidad.getAttribute("EXP_IMPRIMIR_FRM_ESPECIFICO_STR").setValue("false");
			}
			
			//obtengo el atributo en donde se guarda la dependecia para derivar la actuaciones
			Attribute attGroupDep = entidad.getAttribute("EXP_DEPENDENCIA_COD_STR");
			Attribute attGroupArea = entidad.getAttribute("EXP_AREA_COD_STR");
			
			//obtengo la conexion actual
			conn = getCurrentConnection();
			// cargo el combo de Tipo de actuacion
			Attribute attTE = entidad.getAttribute("EXP_TIPO_ACTUACION_ENUM");
			String tipo = this.getCurrentEntity().getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").getValueAsString();
			StaticRouteManager srm = null;
			// The route manager is built only for a non-empty file type.
			if (null != tipo && !tipo.isEmpty() ){
				srm = new StaticRouteManager(this);
				 
			}
			// With a static route every action type is offered; otherwise the list is filtered by
			// the dependency and area codes.
			if (null != tipo && !tipo.isEmpty() && srm != null && srm.hasRutaEstatica()) {
				ArrayList<PossibleValue> valoresOff = new Util().obtenerTodosTiposActuacion(getCurrentConnection(), getCurrentEnvironmentId());
				attTE.setPossibleValues(valoresOff);
			} else {			
				new Util().cargarCamboConEntidadTipoActuacion(conn, attTE, attGroupDep.getValueAsString(), attGroupArea.getValueAsString(), getCurrentEnvironmentId());
			}
			
			//obtengo permiso para poner tipo de actuaciones confidenciales
			boolean blnPuedeConf = new CapaNegocio().puedeCambiarConfidencialidad(this.getCurrentUser());
			// Users without the permission get one fixed option: 2/"Si" when the file
			// confidentiality is set and not "1", else 1/"No".
			if(blnPuedeConf == true){
				//cargo combo con el no y si
				new Util().cargarComboNoSi(entidad.getAttribute("EXP_ACTUACION_CONFIDENCIAL_STR"), this, mensajeDao);
			}else{
				//no puede cambiar la confidencialidad
				entidad.getAttribute("EXP_ACTUACION_CONFIDENCIAL_STR").setPossibleValues(new ArrayList());
				if(!entidad.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString().equals("") && 
						!entidad.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString().equals("1")){
					entidad.getAttribute("EXP_ACTUACION_CONFIDENCIAL_STR").addPossibleValues(new PossibleValue(Integer.valueOf(2),"Si"));
				}else{
					entidad.getAttribute("EXP_ACTUACION_CONFIDENCIAL_STR").addPossibleValues(new PossibleValue(Integer.valueOf(1),"No"));
				}
			}
			//si el expediente tiene confidencialidad distinta de vacia y de "1" la copio en el atributo de la actuacion
			if(!entidad.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString().equals("") && 
					!entidad.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString().equals("1")){
				// Runs for every user, so the action takes a confidential file's level whatever
				// the permission.
				entidad.getAttribute("EXP_ACTUACION_CONFIDENCIAL_STR").setValue(entidad.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValue());
			}
		} catch (BusClassException e) {
			// Rethrown unchanged to keep its message; other exceptions are wrapped. The end log is
			// written only on success.
			LogDocumentum.error(e.getMessage(), e);
			throw e;
		}catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e);
		}
		
		//logueo fin clase
		LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  " + getClass().getName() + " <-----");
	}

}
