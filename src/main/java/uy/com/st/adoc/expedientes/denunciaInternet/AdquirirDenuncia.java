package uy.com.st.adoc.expedientes.denunciaInternet;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.util.Date;

/**
 * Stamps the acquisition date with the current system time on every run, replacing any earlier
 * value.
 */
public class AdquirirDenuncia extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		
		//Cargo la fecha del sistema como valor de la fecha de adquisición.
		Entity entActual = getCurrentEntity();
		
		//Pone la fecha actual como valor al atributo de Fecha Adquirido
		entActual.getAttribute("DEN_FECHA_ADQUIRIDO_DTM").setValue(new Date());
		
	}

}
