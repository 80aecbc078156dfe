/*
 * Assigns the notified role to each destination of a notification and stores the count on the
 * process. This happens only when NOT_PARTE_EXPEDIENTE_STR is filled; otherwise a message is
 * added. INTERNO skips users already marked notified, while EXTERNO_CON_USUARIO assigns every
 * entry.
 */
package uy.com.st.adoc.notificacion.crear;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import uy.com.st.adoc.expedientes.constantes.Mensajes;

public class AsignarRolNotificacion extends ApiaAbstractClass {
	protected void executeClass() throws BusClassException {
		Entity entidad = this.getCurrentEntity();

		if (!entidad.getAttribute("NOT_PARTE_EXPEDIENTE_STR").getValueAsString().equals("")) {

			String destino = "";
			Attribute att = entidad.getAttribute("NOT_TIPO_DESTINATARIO_ENUM");
			String sep2 = Mensajes.EXP_SEPARADOR_PARAMETROS2;

			// Validacion si es vacio el tipo de destinatario
			if (att.getValue() == null) {
				// This null check must come before the equals calls below, which would otherwise
				// throw a NullPointerException.
				throw new BusClassException("Debe seleccionar el tipo de pase.");
			}
			
			// destinatario sera de tipo Interno, es decir, asigna a Roles
			if (att.getValue().equals("INTERNO")) {
				destino = entidad.getAttribute("NOT_DESTINATARIO_STR").getValueAsString();
				// Validacion si es vacio el destinatario
				if (destino.equals("")) {
					throw new BusClassException("Debe seleccionar un destino valido.");
				}
				
				// PASO 1. Obtenemos la cantidad de notificados previamente
				int indice = 0;
				// indice is the number of users already in the notified list. It stays 0 when the
				// attribute or its values are missing, so every destination then counts as new.
				if (entidad.getAttribute("NOT_LST_NOTIFICAR_USUARIO_STR") != null
						&& entidad.getAttribute("NOT_LST_NOTIFICAR_USUARIO_STR").getValues() != null
						&& !entidad.getAttribute("NOT_LST_NOTIFICAR_USUARIO_STR").getValues().isEmpty()) {
					indice = entidad.getAttribute("NOT_LST_NOTIFICAR_USUARIO_STR").getValues().size();
				}
				
				// PASO 2. Recorremos los destinatarios
				String[] vecReturn = destino.split(sep2);
				double cant = vecReturn.length;
				// Inicializamos variables auxiliares
				boolean yaNotificado = false;
				int cantANotificar = 0;

				// PASO 3. Recorrer destinatarios
				for (int i = 0; i < cant; i++) {
					yaNotificado = false;
					// Recorremos los ya notificados anteriormente.
					for (int j = 0; j < indice; j++) {
						if (entidad.getAttribute("NOT_LST_NOTIFICAR_USUARIO_STR").getValue(j).equals(vecReturn[i])) {// Coinciden
							// yaNotificado is true only when the state at the same index is the
							// string "true". If a login appears twice, the later index wins.
							yaNotificado = entidad.getAttribute("NOT_LST_NOTIFICAR_ESTADO_STR").getValueAsString(j).equals("true");
						}
					}

					if (!yaNotificado) {// No fue notificado anteriormente
						// Slots number only the assigned users. For example, with A,B,C where B is
						// already notified, A gets 1, C gets 2 and the count is 2.
						cantANotificar = cantANotificar + 1;
						this.getCurrentProcess().setRol("ROL NOTIFICADO", vecReturn[i], Integer.valueOf(cantANotificar));
					}
				}
				this.getCurrentProcess().getAttribute("GENERIC_CANTDIDAD_DESTINATARIOS_NUM").setValue(
						Double.parseDouble(Integer.toString(cantANotificar)));
			}

			if (att.getValue().equals("EXTERNO_CON_USUARIO")) {
				destino = entidad.getAttribute("NOT_DESTINATARIO_STR").getValueAsString();

				// Validacion si es vacio el destinatario
				if (destino.equals("")) {
					throw new BusClassException("Debe seleccionar un destino valido.");
				}

				String[] vecReturn = destino.split(sep2);
				double cant = vecReturn.length;
				// Every entry is assigned slot i+1, and the count is the full split length.
				this.getCurrentProcess().getAttribute("GENERIC_CANTDIDAD_DESTINATARIOS_NUM").setValue(cant);
				for (int i = 0; i < cant; i++) {
					this.getCurrentProcess().setRol("ROL NOTIFICADO", vecReturn[i], Integer.valueOf(i + 1));
				}

			}

			// Validacion si es vacio el destinatario
			if (destino.equals("")) {
				throw new BusClassException("Debe seleccionar un destino valido.");
			}

		} else {
			this.addMessage("Se creo una tarea de notificacion.");
		}
	}
}
