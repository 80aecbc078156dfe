/*
 * Completes the current task automatically when EXP_DOCUMENTO_FISICO_NUM equals Values.VAL_2_SI
 * and the auto-archive setting read through ConfigurationManager is on.
 */
package uy.com.st.adoc.expedientes.elementosFisicos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Verifica el parametro de ArchivoEE
 * 
 * Si Tiene Documento Fisico = SI y el parametro esta activo, finaliza automaticamente la tarea.
 */
public class ControlarParamArchivoEE extends ApiaAbstractClass{

	@Override
	protected void executeClass() throws BusClassException {
		Entity ent = getCurrentEntity();
		Integer envId = getCurrentEnvironmentId();
		Integer langId = getCurrentLanguageId();
		Connection con = getCurrentConnection();
		Boolean parametroAutoarchivoEE=false;
		
		try {
			// If reading the setting fails, the error is only logged and the flag stays false, so
			// the task is not completed.
			parametroAutoarchivoEE=ConfigurationManager.autoArchivoEE(con,envId,langId,false);
		} catch (Exception e1) {
			LogDocumentum.error(e1.getMessage(), e1);
		}
		
		if (ent.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString().equals(Values.VAL_2_SI) && parametroAutoarchivoEE){
			try {
				// A failure to complete the task is logged, not rethrown.
				getCurrentTask().complete();
			} catch (BusClassException e) {
				LogDocumentum.error(e.getMessage(), e);
			}
		}
	}
}
