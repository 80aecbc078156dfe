/*
 * On the first pass, saves the history of the expediente's initial actuación and copies
 * confidentiality authorizations. For non-migrated EXPEDIENTE processes with the access-law
 * setting on, the expediente's classification is recorded through ClasificacionDao and temporarily
 * placed on the actuación classification attribute while the history is saved. The previous
 * actuación classification is restored afterwards. When the expediente is confidential, the
 * authorization values entered at presentation are copied to the general authorization attributes.
 */
package uy.com.st.adoc.expedientes.caratula;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import st.generic.access.dataAccess.EntInstanceDao;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.ClasificacionDao;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;


/**
 * En caso de tratarse del primer pase
 * guarda la historia de la actuación inicial del expediente
 * 
 */
public class GuardarHistoriaInicioExpediente extends ApiaAbstractClass {
	
	@Override
	protected void executeClass() throws BusClassException {
		HelperExpedientes he = new HelperExpedientes();
		
		Entity entidad = getCurrentEntity();
		if (he.checkDestinoPrimerPase(entidad)) {
			ejecutar(entidad);
		}
	}

	

	private void ejecutar(Entity entidad) throws BusClassException {
		// History is saved only for the EXPEDIENTE process when neither migration flag equals
		// "Sí"; the confidentiality block after this if runs regardless.
		if(getCurrentProcess().getName().equals("EXPEDIENTE") && 
			(!getCurrentEntity().getAttribute("EXP_MIGRADO_STR").getValueAsString().equals("Sí")) &&
			(!getCurrentEntity().getAttribute("EXP_SIENDO_MIGRADO_STR").getValueAsString().equals("Sí"))){
			try {
				//Guardamos los datos de la clasificación de ley de acceso para operarlos durante el guardado de la actuación
				//Actuación esta es cargada al inicio del expediente
				
				Boolean leyAcceso= false;
				// A failure reading the configuration is logged and leaves the access-law setting
				// false.
				try{
					leyAcceso = Boolean.parseBoolean(ConfigurationManager.getLeyDeAcceso(getCurrentEnvironmentId(), 
							getCurrentLanguageId(),false));
				}catch(Exception e){
					LogDocumentum.error(e.getMessage(), e);
				}
				// The current actuación classification is kept so it can be restored once the
				// history is saved.
				String clasificacionActuacion = entidad.getAttribute("EXP_ACT_CLASIFICACION_STR")
						.getValueAsString();
				if ((leyAcceso)){
					String clasificacion = entidad.getAttribute("EXP_CLASIFICACION_STR")
							.getValueAsString();
					entidad.getAttribute("EXP_ACT_CLASIFICACION_STR").setValue(clasificacion);
					int envId = getCurrentEnvironmentId();
					Connection conn = getCurrentConnection();
					String clasificacionStr = null;
					try {
						// The classification is parsed as the instance number of a
						// MANT_CLASIFICACION entry. A non-numeric value is only logged, leaving
						// clasificacionStr null, and that null is still passed to the insert. A
						// SQL failure aborts with a BusClassException.
						clasificacionStr = EntInstanceDao.getCmbValueFromApiaNumAndEntName(conn, "MANT_CLASIFICACION", Integer.parseInt(clasificacion), envId);
					} catch(NumberFormatException e){
						LogDocumentum.error(e.getMessage(), e);
					}catch (SQLException e) {
						LogDocumentum.error(e.getMessage(), e);
						throw new BusClassException(e);
					}
					String asunto = entidad.getAttribute("EXP_ASUNTO_STR").getValueAsString();
					String nroExpediente = entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
					ClasificacionDao d = new ClasificacionDao();
					d.insertarClasificacionExpediente(envId, nroExpediente, asunto, clasificacionStr,conn);
				}
					
				// When the access law applies, the history is saved while
				// EXP_ACT_CLASIFICACION_STR holds the expediente's classification.
				new HelperExpedientes().guardarHistoriaActuacionExpediente(this, entidad, getCurrentUser().getLogin());
				entidad.getAttribute("EXP_ACT_CLASIFICACION_STR").setValue(clasificacionActuacion);
			}catch (IOException e) {
				LogDocumentum.error(e.getMessage(), e);
				throw new BusClassException(e);
			}
		}
		String esConfidencial =new Util().getValueInstanceEntity(this, "EXP_CONFIDENCIALIDAD_ENUM", "MANT_SI_NO", "SN_NOMBRE");
		// Compares the SN_NOMBRE of the MANT_SI_NO entry referenced by the confidentiality
		// attribute.
		if(esConfidencial.equals("Si")){
			String esAutorizadoaVerConfidencial = new Util().getValueInstanceEntity(this,"EXP_AUTORIZAR_VER_EXPEDIENTE_PRESENTACION_STR", "MANT_SI_NO", "SN_NOMBRE");
			// When authorized, the presentation-time authorized user becomes the pass's
			// destination user; otherwise it is cleared.
			if(esAutorizadoaVerConfidencial.equals(Values.VAL_SI)){
				entidad.getAttribute("EXP_CONF_USUARIO_AUTORIZADO_VER_PRESENTACION_STR").clear();
				entidad.getAttribute("EXP_CONF_USUARIO_AUTORIZADO_VER_PRESENTACION_STR").setValue(
						entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").getValueAsString());
			}else{
				entidad.getAttribute("EXP_CONF_USUARIO_AUTORIZADO_VER_PRESENTACION_STR").clear();
			}
			// Both general attributes are cleared and then overwritten with the presentation
			// values, so they end up matching those values.
			entidad.getAttribute("EXP_AUTORIZAR_VER_EXPEDIENTE_STR").clear();
			entidad.getAttribute("EXP_CONF_USUARIO_AUTORIZADO_VER_STR").clear();
			entidad.getAttribute("EXP_AUTORIZAR_VER_EXPEDIENTE_STR").setValue(
					entidad.getAttribute("EXP_AUTORIZAR_VER_EXPEDIENTE_PRESENTACION_STR").getValue());
			entidad.getAttribute("EXP_CONF_USUARIO_AUTORIZADO_VER_STR").setValue(
					entidad.getAttribute("EXP_CONF_USUARIO_AUTORIZADO_VER_PRESENTACION_STR").getValue());
			
		}
	}
}
