/*
 * Shows or hides the img_clasificacion column of the BANDEJA_DE_SALIDA query according to the ley
 * de acceso setting for the current environment and language; other queries are left untouched.
 */
package uy.com.st.adoc.expedientes.consultas;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Query;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class CargarColumnaClasificacionBS extends QueryAbstractClass {

	@Override
	protected void executeQuery(Query query) throws BusClassException {
		
		LogDocumentum.debug("Ejecutandos\u00e9 clase: CargarColumnaClasificacionBPS.class");
		new MensajeDAO();
		
		if (query.getName() != null && query.getName().equalsIgnoreCase("BANDEJA_DE_SALIDA")) {
			Boolean leyDeAccesoConf = false;
			try {
				// A failure reading the setting is logged and leaves the flag false, which hides
				// the column; parseBoolean also gives false for any text other than true, ignoring
				// case.
				leyDeAccesoConf = Boolean.parseBoolean(ConfigurationManager.getLeyDeAcceso(getCurrentEnvironmentId(),getCurrentLanguageId(),false));
			} catch (Exception e) {
				LogDocumentum.error(e.getMessage(), e);
			}
			if(!leyDeAccesoConf){				
				query.getData().getHeader("img_clasificacion").setVisible(false);				
			}else{
				query.getData().getHeader("img_clasificacion").setVisible(true);	
			}		
		}	
	}
}
