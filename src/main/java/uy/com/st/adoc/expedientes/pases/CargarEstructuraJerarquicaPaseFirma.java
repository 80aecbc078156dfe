/*
 * Builds the destination tree for a pass-for-signature from the value of
 * EXP_PROXIMO_PASO_PASE_FIRMA_STR. An internal pass walks from the origin office to its dependency
 * and area, then loads the areas tree starting at that area. A direct pass loads the whole tree
 * from the root id. An external pass loads the distribution nodes of the current office's
 * dependency. Each matching branch records the chosen option with a "_PASE_FIRMA" suffix and
 * stores the tree in the ESTRUCTURA_JERARQUICA session variable. Errors are logged before being
 * rethrown.
 */
package uy.com.st.adoc.expedientes.pases;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;

import java.sql.Connection;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.ArbolDestinoDao;
import uy.com.st.adoc.expedientes.domain.Nodo;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.util.Functions;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;

public class CargarEstructuraJerarquicaPaseFirma extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		try {
			Connection conn = getCurrentConnection();
			Entity entidad = getCurrentEntity();
			Attribute attPaseFirma = entidad.getAttribute("EXP_PROXIMO_PASO_PASE_FIRMA_STR");
			HelperExpedientes hE = new HelperExpedientes();
			Helper h = new Helper();
			String oficinaOrigen = "";
			String tarea = "";

			// The origin office is only read during the task "REALIZAR ACTUACION". In any other
			// task oficinaOrigen stays empty and the group lookup below uses that empty name.
			if (getCurrentTask().getTaskName().equals("REALIZAR ACTUACION")) {
				tarea = "REALIZAR ACTUACION";
				if (entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM") != null) {
					oficinaOrigen = entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
					oficinaOrigen = hE.obtenerOficinaFormateada(oficinaOrigen);
				}
			}

			boolean entro = false;
			// PASE INTERNO
			if (attPaseFirma.getValueAsString().equals(Values.PASES_PASE_INTERNO_VALUE)) {
				entro = true;
				// The option is the step value plus a suffix: a step value "X" is stored as
				// "X_PASE_FIRMA".
				entidad.getAttribute("EXP_OPCION_PASE_STR").setValue(entidad.getAttribute("EXP_PROXIMO_PASO_PASE_FIRMA_STR").getValueAsString() + "_PASE_FIRMA");
				ArrayList<Nodo> arrNodo = h.getArbolDestino(conn, getCurrentEnvironmentId());
				Group grpDependencia = null;
				Group grpArea = null;

				Util util = new Util();
				Group grpOficinaOrigen = this.getGroup(oficinaOrigen);
				// Each link of office → dependency → area is guarded against null. If any link is
				// missing, grpArea stays null and this branch sets no tree.
				if (grpOficinaOrigen != null)
					grpDependencia = util.getDependenciaByOficina(this, grpOficinaOrigen.getName());

				if (grpDependencia != null)
					grpArea = util.getAreaByOficina(this, grpDependencia, grpOficinaOrigen);

				int areaP = 0;

				if (grpArea != null) {
					// Obtengo el id del area actual
					int areaH = new Functions().getPoolId(grpArea.getName(), conn);
					// Obtengo el id del area padre
					Group grpFather = new Util().getParent(this, grpArea);

					if (grpFather != null)
						areaP = new Functions().getPoolId(grpFather.getName(), conn);
					else
						areaP = new Functions().getPoolId(grpArea.getName(), conn);

					// Se carga el arbol de areas a partir del area actual
					setUserVariable("ESTRUCTURA_JERARQUICA", h.armarArbolAreas(arrNodo, true, areaH, areaH));
					Attribute att = entidad.getAttribute("EXP_PROXIMO_PASO_PASE_FIRMA_STR");
					if (att.getValueAsString().equals(Values.PASES_FINALIZAR_EXPEDIENTE_VALUE)) {
						entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").setValue(Values.MSG_FIN_EXPEDIENTE);
					}
				}
			}
			// PASE DIRECTO
			if (attPaseFirma.getValueAsString().startsWith(Values.PASES_PASE_DIRECTO_VALUE)) {
				entro = true;
				// Unlike the other branches, the direct pass stores the internal-pass value with
				// the suffix instead of its own step value.
				entidad.getAttribute("EXP_OPCION_PASE_STR").setValue(Values.PASES_PASE_INTERNO_VALUE + "_PASE_FIRMA");
				ArrayList<Nodo> arrNodo = h.getArbolDestino(conn, getCurrentEnvironmentId());
				// The root node id comes from ArbolDestinoDao, so the full tree is loaded
				// regardless of the user's office.
				setUserVariable("ESTRUCTURA_JERARQUICA", h.armarArbol(arrNodo, new ArbolDestinoDao().obtenerIdArbolRaiz(this)));
			}
			// PASE EXTERNO
			if (attPaseFirma.getValueAsString().startsWith(Values.PASES_PASE_EXTERNO_VALUE)) {
				entro = true;
				entidad.getAttribute("EXP_OPCION_PASE_STR").setValue(entidad.getAttribute("EXP_PROXIMO_PASO_PASE_FIRMA_STR").getValueAsString() + "_PASE_FIRMA");
				// The external pass reads the current office in every task, not only in "REALIZAR
				// ACTUACION".
				String oficinaActual = entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
				oficinaActual = hE.obtenerOficinaFormateada(oficinaActual);
				Util oUtil = new Util();
				Group grp = oUtil.getDependenciaByOficina(this, oficinaActual);
				// With no dependency for the office, no tree is set for the external pass.
				if (grp != null) {
					ArrayList<Nodo> arrNodo = h.getArbolNodoDistribucion(this, grp.getName(), conn);
					setUserVariable("ESTRUCTURA_JERARQUICA", h.armarArbolNodoDistribucion(arrNodo, -1));
					Attribute att = entidad.getAttribute("EXP_PROXIMO_PASO_PASE_FIRMA_STR");
					if (att.getValueAsString().equals(Values.PASES_FINALIZAR_EXPEDIENTE_VALUE)) {
						entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").setValue(Values.MSG_FIN_EXPEDIENTE);
					}
				}
			}

		} catch (BusClassException exc) {
			// BusClassException is logged and rethrown unchanged. Other exceptions are logged and
			// then wrapped.
			LogDocumentum.error(exc.getMessage(), exc);
			throw exc;
		} catch (Exception exc) {
			LogDocumentum.error(exc.getMessage(), exc);
			throw new BusClassException(exc);
		}
	}
}
