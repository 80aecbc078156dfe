package uy.com.st.adoc.expedientes.consultaInternet;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.util.Date;

/**
 * Setea la fecha y hora de adquisicion de la consulta.
 */
public class AdquirirConsulta extends ApiaAbstractClass {
	protected void executeClass() throws BusClassException {
		Entity entActual = getCurrentEntity();
		// Each run overwrites any earlier acquisition time with the current JVM clock time.
		entActual.getAttribute("CNS_FECHA_ADQUIRIDO_DTM").setValue(new Date());
	}
}
