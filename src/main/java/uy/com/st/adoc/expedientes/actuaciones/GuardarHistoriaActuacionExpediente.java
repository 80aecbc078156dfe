/*
 * Records a history entry for the expedient's current action, then puts the last action date into
 * the confidentiality dates. A migrated or being-migrated expedient ("Sí") is recorded only when a
 * migration page number is set; any other expedient is always recorded. Nothing is recorded for a
 * rollback next step or for a pass marked as unsigned. A waiting pass with ESPERA_GENERA_ACT set
 * to "1" builds a waiting-type block here through HelperExpedientes.guardarHistoriaExpediente;
 * every other pass goes to guardarHistoriaActuacionExpediente. Finally, each "Actual" entry in
 * EXP_TOTAL_CONF_FECHA_STR is replaced by the last action date, and errors in that step are
 * ignored.
 */
package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import java.io.IOException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.util.ExpedientesUtil;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class GuardarHistoriaActuacionExpediente extends ApiaAbstractClass {
	
	@Override
	protected void executeClass() throws BusClassException {
		LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  "+this.getClass().getName() +" <-----"
         );
		LogDocumentum.debug("(usr_login= "+this.getCurrentUser().getLogin()+")");
		boolean grabar = false; 
		Attribute paseSinFirma = this.getCurrentEntity().getAttribute("EXP_PASE_SIN_FIRMA_STR");
		//se pregunta si el expediente es migrado
		if( this.getCurrentEntity().getAttribute("EXP_MIGRADO_STR").getValueAsString().equals("Sí") ||
			this.getCurrentEntity().getAttribute("EXP_SIENDO_MIGRADO_STR").getValueAsString().equals("Sí")
				){
			//se pregunta si el campo de nro de página no viene vacio
			if(!this.getCurrentEntity().getAttribute("EXP_NRO_PAGINA_MIG_STR").getValueAsString().equals("")){
				grabar = true;
			}		
		}else{
			grabar = true;
		}
		if(grabar){
			Entity entidad= getCurrentEntity();
			
			Attribute att = entidad.getAttribute("EXP_PROXIMO_PASO_STR");
			Attribute attEspera = entidad.getAttribute("ESPERA_GENERA_ACT");
			// The next step is compared with getValue().equals, so an unset next step throws
			// NullPointerException here.
			if ( ! att.getValue().equals(Values.PASES_PASE_ROLLBACK_EXPEDIENTES_VALUE) && !paseSinFirma.getValueAsString().equalsIgnoreCase("true")){
				if(att.getValue().equals(Values.PASES_EN_ESPERA_VALUE) && attEspera.getValue().equals("1")){
					if(att.getValue().equals(Values.PASES_EN_ESPERA_VALUE) && attEspera.getValue().equals("1")){					
						//Obteniendo el indice de la ultima actuacion
						int indiceActuacion = new ExpedientesUtil().getIndiceUltimaActuacion(this, entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
						String codOficOrig= "";
						String usu = getCurrentUser().getLogin();
						String tipoActuacion = Values.TXT_AG_ENVIO_ESPERA;
						String tipoActuacionMulti = "VAL_TIPO_ACTUACION_ENVIO_ESPERA_TXT";
						String confidencial = entidad.getAttribute("EXP_ACTUACION_CONFIDENCIAL_STR").getValueAsString();
						//Obteniendo Clasificacion predefinida
						String clasificacion = entidad.getAttribute("EXP_ACT_CLASIFICACION_STR").getValueAsString();
						String observaciones = "";
						if(Boolean.parseBoolean((entidad.getAttribute("EXP_ACTUACION_CLASIFICACION_PREDEFINIDA_STR")).getValueAsString())){
							MensajeDAO mensajeDao = new MensajeDAO();					
							// Reads the observation at the position before indiceActuacion and
							// picks one of two predefined message codes, depending on whether that
							// observation is empty.
							if(entidad.getAttribute("EXP_HIS_ACTUACION_OBSERVACIONES_STR").getValueAsString(indiceActuacion-1).isEmpty()){
								observaciones= mensajeDao.obtenerMensajePorCodigo("VAL_LBL_OBS_PREDEFINIO_CLASIFICACION_TXT", this);							
							}else{
								observaciones= mensajeDao.obtenerMensajePorCodigo("VAL_LBL_OBS_CLASIFICACION_PREDEFINIDA_TXT", this);
							}
						}
						//Obteniendo oficina actual
						String oficinaOrigen = "";
				    	oficinaOrigen = entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
				    	// The office attribute holds a group id; the group's name is used as the
				    	// office code and its description as the office text.
				    	codOficOrig = this.getGroup(oficinaOrigen).getName(); // obtengo código
				    	oficinaOrigen = this.getGroup(oficinaOrigen).getDescription(); // obtengo descripción 
						//Obteniendo nro pagina migrado siendo migrado (id pagina folio migrado)
				    	int paginaIni = 0;
				    	String paginaMig = entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").getValueAsString();
				    	paginaMig = paginaMig.trim();
				    	// The trimmed page number is written back, so later reads no longer see
				    	// leading or trailing spaces.
				    	entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").clear();  //limpiar
				    	entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue(paginaMig);  //nuevo valor con espacios eliminados
				 
						if(paginaMig!=null && !"".equals(paginaMig)){ //se lo obtiene por entidad
							try {
								// A page number that does not parse as an integer stops the step
								// with the numeric folio error message.
								Integer.parseInt(paginaMig);
							} catch (Exception e) {
								throw new BusClassException( new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NUM_FOLIO_DEBE_SER_NUMERICO", this));
							}
							paginaIni = Integer.parseInt(paginaMig);
						}
						paginaIni = paginaIni++;
						// Start and end page are equal, so a page "12" records the block as pages
						// 12 to 12, and an empty page records 0 to 0.
						int paginaFin = paginaIni;
					
						//Crear bloque actuacion
						new HelperExpedientes().guardarHistoriaExpediente(this, entidad, indiceActuacion
								, oficinaOrigen, usu, tipoActuacion,
								tipoActuacionMulti, confidencial, paginaIni, paginaFin, usu, clasificacion, observaciones
								,codOficOrig);		
					}
				}else {		
					try {
						// An IOException is logged and rethrown as BusClassException carrying only
						// its message.
						new HelperExpedientes().guardarHistoriaActuacionExpediente(this, entidad, this.getCurrentUser().getLogin());
					} catch (IOException e) {
						LogDocumentum.error(e.getMessage(), e);
						throw new BusClassException(e.getMessage());
					}
				}
			}
		}
		// Any exception in this block is caught and discarded, so a failure here never stops the
		// step.
		try {
			ArrayList<Object> aLActuaciones = null;									
			aLActuaciones = (ArrayList) this.getCurrentEntity().getAttribute("EXP_TOTAL_CONF_FECHA_STR").getValues();									
			 	if(null != aLActuaciones){
				    // Takes the last action date; if that list is empty the index is -1, and the
				    // resulting exception is swallowed by the catch below.
				    String fechaUltimaAct = this.getCurrentEntity().getAttribute("EXP_HIS_ACTUACION_FECHA_STR")
				        .getValueAsString(this.getCurrentEntity().getAttribute("EXP_HIS_ACTUACION_FECHA_STR")
				        .getValues().size() -1);
				    for(int i = 0; i < aLActuaciones.size(); i++){
					    // Each "Actual" entry is overwritten at the same index with the last
					    // action date, so no rows are added or removed.
					    if("Actual".equals(aLActuaciones.get(i))){
						    this.getCurrentEntity().getAttribute("EXP_TOTAL_CONF_FECHA_STR")
						        .setValue(fechaUltimaAct, i);
				        }
			     	}
			 	}
		} catch (Exception e) {
		}
		LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  "+this.getClass().getName() +" <-----"
         );
				
	}
	
}
