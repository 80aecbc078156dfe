/*
 * Rebuilds the list of users to notify from the current destination string. All four parallel
 * NOT_LST_NOTIFICAR_* lists are cleared first. For INTERNO, each login split from
 * NOT_DESTINATARIO_STR fills index i of the login, name and photo lists, and INDICE_HISTORIA is
 * then set to CARGADO.
 */
package uy.com.st.adoc.notificacion.crear;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.User;

import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.helper.Helper;

public class CargarUsuariosANotificar extends ApiaAbstractClass {
	protected void executeClass() throws BusClassException {

		Entity entidad = this.getCurrentEntity();

		// Limpiar nodoRepetitivo

		entidad.getAttribute("NOT_LST_NOTIFICAR_FOTO_USUARIO_STR").clear();
		entidad.getAttribute("NOT_LST_NOTIFICAR_NOMB_USUARIO_STR").clear();
		// Clearing runs for every type, so a type other than INTERNO leaves all four lists empty.
		entidad.getAttribute("NOT_LST_NOTIFICAR_USUARIO_STR").clear();
		entidad.getAttribute("NOT_LST_NOTIFICAR_ESTADO_STR").clear();

		if (entidad.getAttribute("NOT_TIPO_DESTINATARIO_ENUM").getValueAsString().equals("INTERNO")) {

			String destinatarios = entidad.getAttribute("NOT_DESTINATARIO_STR").getValueAsString();
			String sep2 = Mensajes.EXP_SEPARADOR_PARAMETROS2;
			// split() treats the separator as a regular expression.
			String[] vecReturn = destinatarios.split(sep2);
			uy.com.st.adoc.expedientes.helper.Helper helper = new uy.com.st.adoc.expedientes.helper.Helper();
			for (int i = 0; i < vecReturn.length; i++) {
				entidad.getAttribute("NOT_LST_NOTIFICAR_USUARIO_STR").setValue(vecReturn[i], i);
				User usr = getUser(vecReturn[i]);
				// For an unknown login, the name slot at index i is left unset, while its login
				// and photo slots are still written.
				if (usr != null) {
					entidad.getAttribute("NOT_LST_NOTIFICAR_NOMB_USUARIO_STR").setValue(usr.getName(), i);
				}
				String foto = helper.getFotoUsr(vecReturn[i], this.getCurrentEnvironmentId(), this.getCurrentLanguageId());
				// The value from Helper.getFotoUsr becomes the src of a 50-by-50 img tag, which is
				// stored as text.
				entidad.getAttribute("NOT_LST_NOTIFICAR_FOTO_USUARIO_STR").setValue(
						"<img width=50 height=50 id=imgFoto src=" + foto + ">", i);
			}
			entidad.getAttribute("INDICE_HISTORIA").setValue("CARGADO");
		}
	}
}
