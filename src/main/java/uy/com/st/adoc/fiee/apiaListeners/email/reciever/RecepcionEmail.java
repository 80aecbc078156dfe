package uy.com.st.adoc.fiee.apiaListeners.email.reciever;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.util.ArrayList;

import uy.com.st.adoc.fiee.managers.email.AccionesEmail;
import uy.com.st.adoc.fiee.managers.email.UsoEmail;
import uy.com.st.adoc.fiee.managers.email.conf.ConfCuentasEmail;
import uy.com.st.adoc.fiee.managers.email.conf.Labels;
import uy.com.st.adoc.fiee.managers.email.utils.ConfEmail;

/**
 * Recepcion de los email enviados a la cuenta del sistema. Se basa en la entidad de EMAILS
 * y para el uso de esta clase se debe setear correctamente la clase ConfCuentasEmail del paquete uy.com.st.adoc.fiee.managers.email.conf
 *
 */
public class RecepcionEmail extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		
		AccionesEmail aE = new AccionesEmail();
		
		// The EMAILS entity instances are loaded first and handed to the receiver together with
		// the account settings.
		ArrayList<Entity> listEnt = aE.obtenerArregloEntidad(getCurrentConnection(), this, Labels.ENTIDAD_EMAILS, Labels.PRE_ENTIDAD_EMAILS, Labels.SUF_ENTIDAD_EMAILS);
		ConfEmail confE = new ConfEmail();
			
		confE.setEmailHost(ConfCuentasEmail.REC_MAIL_HOST);
		confE.setEmailUser(ConfCuentasEmail.REC_MAIL_USER);
		// The port is kept as text. A non-numeric value makes parseInt throw NumberFormatException
		// before any mail is read.
		confE.setEmailPort(Integer.parseInt(ConfCuentasEmail.REC_MAIL_PORT));
		confE.setEmailPassword(ConfCuentasEmail.REC_MAIL_PASS);
		confE.setEmailSSL(ConfCuentasEmail.REC_MAIL_SSL);
		
		// Passed as false to recepcionarMail.
		boolean addDocs2Ent = false;
		UsoEmail.recepcionarMail(confE, listEnt, getCurrentConnection(), this, addDocs2Ent);
	}
	
}
