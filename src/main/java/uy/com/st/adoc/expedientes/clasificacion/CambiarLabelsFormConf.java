/*
 * Sets the titles of the confidentiality forms and their tab on the current entity from message
 * codes. A configuration flag picks between the access-restricted texts and the confidentiality
 * texts. The actuación form is retitled only outside the task named "INICIAR EXPEDIENTE", while
 * the main form and the tab are always retitled. Each title is looked up through MensajeDAO using
 * the current language and environment ids.
 */
package uy.com.st.adoc.expedientes.clasificacion;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class CambiarLabelsFormConf extends ApiaAbstractClass {
	public CambiarLabelsFormConf(){
		super(); 
	}

	protected void executeClass() throws BusClassException {
		LogDocumentum.debug("Ejecutandosé clase: AdjuntoRequeridoSegunClasificacion");
		MensajeDAO mensajeDao=new MensajeDAO();
		Entity entActual = getCurrentEntity();
		int envId = this.getCurrentEnvironmentId();
		int langId = this.getCurrentLanguageId();
		Boolean leyAcceso = false;
		
		try{	
			// A missing or unreadable setting falls back to false, so the confidentiality texts
			// are used.
			leyAcceso = Boolean.parseBoolean(ConfigurationManager.getLeyDeAcceso(this.getCurrentEnvironmentId(),
					this.getCurrentLanguageId(),false));
		}
		catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
		}
			
		
		// Each null check must pass before the name is compared. The name comparison ignores case,
		// so "Iniciar Expediente" also skips the actuación form.
		if (getCurrentTask()!=null && getCurrentTask().getTaskName()!=null && !getCurrentTask().getTaskName().equalsIgnoreCase("INICIAR EXPEDIENTE")){
			Form frmAct = entActual.getForm("FRM_CONFIDENCIALIDAD_ACTUACION");
			if (leyAcceso){
					frmAct.setTitle(mensajeDao.obtenerMensajePorCodigo("FRM_NAME_ACCESO_RESTRINGIDO_ACT",langId, envId));
			}
			else{
					frmAct.setTitle(mensajeDao.obtenerMensajePorCodigo("FRM_NAME_CONFIDENCIALIDAD_ACT",langId, envId));
			}
		}
			
		Form frm = entActual.getForm("FRM_CONFIDENCIALIDAD");		
		Form tab = entActual.getForm("TAB_FRM_CONFIDENCIALIDAD");
		
		// The same flag chooses the texts for both the form and the tab, so the two always match.
		if (leyAcceso){				
			frm.setTitle(mensajeDao.obtenerMensajePorCodigo("FRM_NAME_ACCESO_RESTRINGIDO",langId, envId));
			tab.setTitle(mensajeDao.obtenerMensajePorCodigo("TAB_NAME_ACCESO_RESTRINGIDO",langId, envId));
		}
		else{				
			frm.setTitle(mensajeDao.obtenerMensajePorCodigo("FRM_NAME_CONFIDENCIALIDAD",langId, envId));
			tab.setTitle(mensajeDao.obtenerMensajePorCodigo("TAB_NAME_CONFIDENCIALIDAD",langId, envId));
		}
	}
}
