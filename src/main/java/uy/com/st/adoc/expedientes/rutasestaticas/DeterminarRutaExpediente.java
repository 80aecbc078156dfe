/*
 * Sets the current expediente's next actuación type and its static-route state, then, when run in
 * the task named EN_ORGANISMO_EXTERNO, moves its open linked child expedientes into that same
 * status. executeClass builds a StaticRouteManager only when the expediente type is set. It takes
 * the target node from the chosen next-actuación string, or from the route's first node when no
 * step number is recorded yet. It then writes the actuación id, step number and in-route flag,
 * unless the next-step value is a rollback pass. actualizarHistorialHijos resolves each child's
 * entity id through obtenerIdEntidad's SQL query before updating it.
 */
package uy.com.st.adoc.expedientes.rutasestaticas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;

public class DeterminarRutaExpediente extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Entity entActual = getCurrentEntity();

		String tipo = entActual.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").getValueAsString();
		if (tipo != null && !tipo.isEmpty()) {

			StaticRouteManager srm = new StaticRouteManager(this);

			if (srm != null && srm.hasRutaEstatica()) {

				String actuacionImpuesta = entActual.getAttribute("EXP_SIG_TIPO_ACTUACION_STR").getValueAsString();
				// Default target parsed from the actuación the user picked in
				// EXP_SIG_TIPO_ACTUACION_STR; it is replaced below only when the expediente has no
				// step number yet.
				NodoRutaEstaticaVo nodoTarget = new NodoRutaEstaticaVo(actuacionImpuesta);

				// A null step number means the expediente has not entered its route yet, so the
				// first node is used instead of the user's pick.
				if (entActual.getAttribute("EXP_NUM_PASO_ACTUACION_NUM").getValue() == null && srm != null) {
					// es el primer nodo de la ruta
					if (srm.hasSequence()) {
						// With a sequence the first node's Apia index is stored right away as the
						// step number.
						nodoTarget = srm.obtenerPrimerNodo();
						double primerIndice = nodoTarget.getIndiceApia();
						entActual.getAttribute("EXP_NUM_PASO_ACTUACION_NUM").setValue(primerIndice);
					} else {
						// Without a sequence the node is fetched by position 0 for the
						// environment, and the step number is written later only if that node
						// reports being in the static route.
						nodoTarget = srm.obtenerNodo(0, this.getCurrentEnvironmentId());
					}
				}

				// Rollback passes skip all route bookkeeping, so the actuación type, step number
				// and in-route flag keep their previous values.
				if (!entActual.getAttribute("EXP_PROXIMO_PASO_STR").getValuesAsString()
						.startsWith(Values.PASES_PASE_ROLLBACK_EXPEDIENTES_VALUE)) {
					// A node with no actuación id takes the expediente off the route and leaves
					// EXP_TIPO_ACTUACION_ENUM untouched.
					if (nodoTarget.getIdActuacion() == null) {
						entActual.getAttribute("EXP_EXPEDIENTE_EN_RUTA").setValue("false");
					} else {

						Double idActuacion = nodoTarget.getIdActuacion();

						entActual.getAttribute("EXP_TIPO_ACTUACION_ENUM").setValue(idActuacion);

						// Nodes outside the static route still set the actuación type but mark the
						// expediente as off route and keep the old step number.
						if (nodoTarget.inStaticRoute()) {
							entActual.getAttribute("EXP_NUM_PASO_ACTUACION_NUM")
									.setValue(Double.valueOf(nodoTarget.getIndiceApia()));
							entActual.getAttribute("EXP_EXPEDIENTE_EN_RUTA").setValue("true");
						} else {
							entActual.getAttribute("EXP_EXPEDIENTE_EN_RUTA").setValue("false");
						}
					}
				}
			}

			// Runs whenever the type is set, even with no static route, so the next-actuación
			// choice is reset for the following pass.
			entActual.getAttribute("EXP_SIG_ACT_STR").clear();
			entActual.getAttribute("EXP_CHECK_ACTUACION_STR").setValue("true");
		}

		/**
		 * se toma el control donde el expediente fue enviado a otro organismo
		 * externo
		 */
		try {
			// Any exception here, including one from a missing task, is swallowed so this step
			// never makes executeClass fail.
			if (getCurrentTask().getTaskName().equals("EN_ORGANISMO_EXTERNO")) {
				actualizarHistorialHijos(this);
			}
		} catch (Exception e) {
			// No hacer nada.
		}

	}

	/**
	 * Actualiza el historial de los hijos
	 **/
	private void actualizarHistorialHijos(ApiaAbstractClass aac) throws Exception {
		// Any exception ends processing of the remaining children and is not rethrown.
		try {
			Entity entActual = aac.getCurrentEntity();
			/** Expedientes hijos */
			Attribute attExpsHijos = entActual.getAttribute("VIN_EXP_VINC_BAL_STR");
			if (attExpsHijos.getValues() != null && !attExpsHijos.getValues().isEmpty()) {

				for (int i = 0; i < attExpsHijos.getValues().size(); i++) {
					// End dates are read by the same index as the child list, so the two
					// attributes are expected to be parallel.
					String fechaFin = entActual.getAttribute("VIN_FCH_FIN_BAL_STR").getValueAsString(i);
					// Only links with an empty end date are still open, and only those children
					// are updated.
					if (fechaFin.equals("")) {
						Entity entExpediente = null;
						String idEntidad = "";
						String nroFormaDocHija = attExpsHijos.getValueAsString(i);
						idEntidad = obtenerIdEntidad(aac.getCurrentConnection(), nroFormaDocHija,
								aac.getCurrentEnvironmentId());
						// An empty id means the query found no row for that document number, so
						// the child is skipped.
						if (!idEntidad.equals("")) {
							entExpediente = aac.getEntity("ENT_EXP", new Integer(idEntidad), null);
							entExpediente.getAttribute("EXP_USUARIO_ACTUAL_STR").setValue("");
							entExpediente.getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR").setValue(
									entActual.getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR")
											.getValueAsString());
							// Each open child loses its current user, copies the parent's external
							// organism name and gets the external-organism status.
							entExpediente.setStatus("EN_ORGANISMO_EXTERNO");
						}
					}
				}
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Returns the "num" column of the first row matching the document number (parameter 1) and
	 * environment (parameter 2), or "" when there is no row.
	 */
	private String obtenerIdEntidad(Connection conn, String nroExp, int envId) throws Exception {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;

		try {
			sql = SQL.OBTENER_BUS_ENT_INST_NAME_NUM_DE_NUM_EXPEDIENTE;
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExp);
			pst.setInt(2, envId);

			rst = pst.executeQuery();
			if (!rst.next()) {
				return "";
			}
			return rst.getString("num");

		} catch (Exception ex) {
			throw new Exception(ex);
		} finally {
			// Statement and result set go to closeRecursos on every path, including the early
			// empty return and the wrapped exception.
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

	}

}
