package uy.com.st.adoc.expedientes.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.trazabilidad.Trazabilidad;

public class ActualizarAcordonadosHijos extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {		
		
		HelperExpedientes oHelper=new HelperExpedientes();
		// If the history update fails, the exception ends the class, so the trazabilidad and
		// archive steps below do not run. BusClassException is rethrown unchanged so it is not
		// wrapped twice.
		try {
			// INICIO UPDATE HISTORIALACORDONADO CUANDO SON ACORDONADOS HIJOS
			oHelper.actualizarHistorialHijos(this);
		}catch(BusClassException e){
			throw e;
		} catch (Exception e) {
			throw new BusClassException(e);
		}
		// FIN UPDATE HISTORIALACORDONADO CUANDO SON ACORDONADOS HIJOS

		// INICIO CALCULAR INICIO DE LA TRAZABILIDAD
		if(getCurrentTask() != null && getCurrentTask().getTaskName() != null){
			// The match ignores case, and only this task starts a trazabilidad record.
			if (getCurrentTask().getTaskName().equalsIgnoreCase("EN_ORGANISMO_EXTERNO")){
				// INICIO - LLAMAR AL TRAZABILIDAD
				Trazabilidad traza = new Trazabilidad();
				traza.generarRegistroTrazabilidad(this);
				// FIN - LLAMAR AL TRAZABILIDAD
			}
		}
		// FIN CALCULAR INICIO DE LA TRAZABILIDAD

		// INICIO REINICIALIZAR VARIABLES ARCHIVAR EXPEDIENTE
		if(getCurrentTask() != null && getCurrentTask().getTaskName() != null){
			if (getCurrentTask().getTaskName().equalsIgnoreCase("ARCHIVAR EXPEDIENTE")){
				getCurrentEntity().getAttribute("EXP_DEVOLVER_EXPEDIENTE_EN_ARCHIVO_STR").setValue(null);
			}
		}
		// FIN REINICIALIZAR VARIABLES ARCHIVAR EXPEDIENTE
	}

}
