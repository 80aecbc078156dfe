/*
 * Prepares the notification form from the recipient type in NOT_TIPO_DESTINATARIO_ENUM. It records
 * that type in NOT_OPCION_PASE_STR, clears the previous recipient and sets display properties on
 * the recipient and medium fields. For internal or external-with-user recipients it loads a
 * destination tree into the ESTRUCTURA_JERARQUICA session variable and fixes the medium to the
 * system value. For external recipients without a user it clears the medium instead. The
 * connection is closed in a finally block whatever the outcome.
 */
package uy.com.st.adoc.expedientes.pases;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.domain.Nodo;
import uy.com.st.adoc.expedientes.helper.Helper;

public class CargarEstructuraJerarquicaMultipleTotal extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Connection conn = getCurrentConnection();
		Entity entidad = getCurrentEntity();
		try {
			// Cleared first, so a recipient type that matches none of the three checks below
			// leaves the option empty rather than keeping an earlier value.
			entidad.getAttribute("NOT_OPCION_PASE_STR").setValue("");

			Helper h = new Helper();
			// The three checks are independent ifs, each comparing against its own constant.
			if (entidad.getAttribute("NOT_TIPO_DESTINATARIO_ENUM").getValueAsString().equals(Values.VAL_INTERNO)) {
				entidad.getAttribute("NOT_OPCION_PASE_STR").setValue(Values.VAL_INTERNO);
				entidad.getAttribute("NOT_DESTINATARIO_STR").clear();
				Form oFormulario = entidad.getForm("DEFINIR_NOTIFICACION");
				int propId = 31;// Con property=True,el mostrar los campos

				oFormulario.getFieldByAttributeName("NOT_DESTINATARIO_STR").setProperty(propId, true);
				oFormulario.getFieldByAttributeName("NOT_MEDIO_NOTIFICACION_ENUM").setProperty(propId, true);

				// Traigo el arbol total
				ArrayList<Nodo> arrNodo = h.getArbolDestinoMultiple(conn, getCurrentEnvironmentId());
				// The internal case builds the full multiple-selection tree from -1. It also
				// passes this business class to the tree builder.
				setUserVariable("ESTRUCTURA_JERARQUICA", h.armarArbolMultiple(arrNodo, -1, this));
				// INDICE_HISTORIA is reset only for internal recipients.
				entidad.getAttribute("INDICE_HISTORIA").setValue("");
				// Para destinatario interno el medio de notificacion siempre es el sistema
				entidad.getAttribute("NOT_MEDIO_NOTIFICACION_ENUM").setValue(Values.VAL_SISTEMA);
			}

			if (entidad.getAttribute("NOT_TIPO_DESTINATARIO_ENUM").getValueAsString().equals(Values.VAL_EXTERNO_CON_USUARIO)) {
				entidad.getAttribute("NOT_OPCION_PASE_STR").setValue(Values.VAL_EXTERNO_CON_USUARIO);
				entidad.getAttribute("NOT_DESTINATARIO_STR").clear();
				Form oFormulario = entidad.getForm("DEFINIR_NOTIFICACION");
				int propId = 31;// Con property=True,el mostrar los campos
				oFormulario.getFieldByAttributeName("NOT_DESTINATARIO_STR").setProperty(propId, true);
				oFormulario.getFieldByAttributeName("NOT_MEDIO_NOTIFICACION_ENUM").setProperty(propId, true);

				// Traigo las instituciones
				ArrayList<Nodo> arrNodo = h.getArbolDestinoInstituciones(conn, getCurrentEnvironmentId());
				// External-with-user uses the institutions list and the plain armarArbol builder
				// from -1, not the multiple-selection one. INDICE_HISTORIA is left as it is.
				setUserVariable("ESTRUCTURA_JERARQUICA", h.armarArbol(arrNodo, -1));
				entidad.getAttribute("NOT_MEDIO_NOTIFICACION_ENUM").setValue(Values.VAL_SISTEMA);
			}

			if (entidad.getAttribute("NOT_TIPO_DESTINATARIO_ENUM").getValueAsString().equals(Values.VAL_EXTERNO_SIN_USUARIO)) {
				entidad.getAttribute("NOT_OPCION_PASE_STR").setValue(Values.VAL_EXTERNO_SIN_USUARIO);
				entidad.getAttribute("NOT_DESTINATARIO_STR").clear();
				Form oFormulario = entidad.getForm("DEFINIR_NOTIFICACION");
				// This case uses a different property id from the other two branches and sets it
				// to false on both fields.
				int propId = 99;// Con property=False,el mostrar los campos
				oFormulario.getFieldByAttributeName("NOT_DESTINATARIO_STR").setProperty(propId, false);
				oFormulario.getFieldByAttributeName("NOT_MEDIO_NOTIFICACION_ENUM").setProperty(propId, false);
				// No tree is loaded here, so ESTRUCTURA_JERARQUICA keeps whatever value it already
				// had.
				entidad.getAttribute("NOT_MEDIO_NOTIFICACION_ENUM").clear();

			}
		} catch (BusClassException e) {
			throw e;
		} catch (Exception e) {
			throw new BusClassException(e);
		} finally {
			// Runs on success and on failure. A failure while closing is itself wrapped in a
			// BusClassException.
			try {
				if (conn != null)
					conn.close();
			} catch (SQLException e) {
				throw new BusClassException(e);
			}
		}
	}
}
