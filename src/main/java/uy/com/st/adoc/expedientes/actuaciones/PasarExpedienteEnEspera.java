package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class PasarExpedienteEnEspera extends ApiaAbstractClass {
	/**
	 * Este metodo es el que se ejecuta al pasar un expediente en espera. Pone la entidad actual en el estado "EN ESPERA",
	 * la persiste y agrega un mensaje de exito.
	 */
	protected void executeClass() throws BusClassException {
		LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  "+this.getClass().getName()+" <-----");
		LogDocumentum.debug("(usr_login= "+getCurrentUser().getLogin()+")");

		// Pone el expediente en estado EN ESPERA
		getCurrentEntity().setStatus("EN ESPERA");
		// The status change is saved under the current user's login before the success message is
		// added.
		getCurrentEntity().persist(getCurrentUser().getLogin());

		// Mensaje de éxito
		this.addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_EXPEDIENTE_EN_BANDEJA_DE_ENTRADA", this));

		LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  "+this.getClass().getName()+" <-----");
						
	}
	
}
