/*
 * Fills the bulk-transfer grid with the case files the current user has taken, and keeps the
 * user's checkbox choices across reloads. executeClass first folds the grid's current checkboxes
 * into the list attribute EXP_NRODOC_TEMP_STR. It then clears and refills every grid column from
 * AsignarSuplenteDao, using the number filter and the sort column, and re-checks rows whose number
 * is in that list. The order matters: the grid must be read before it is cleared, or the current
 * selections would be lost.
 */
package uy.com.st.adoc.expedientes.paseMasivo;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.PossibleValue;

import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.dao.AsignarSuplenteDao;
import uy.com.st.adoc.expedientes.domain.LineaGrdExpTomado;
import uy.com.st.adoc.log.LogDocumentum;

public class CargarExpedientesTomados extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {

		Entity ent = this.getCurrentEntity();

		this.guardarSeleccionesActuales(ent);

		String nroExpFiltro = ent.getAttribute("PM_FILTRO_NRO_EXPEDIENTE_STR").getValueAsString();
		// Sort options are added only while the attribute has no possible values, so repeated runs
		// do not duplicate them. The first option has an empty value and label.
		if (ent.getAttribute("PM_COLUMNA_A_ORDENAR_STR").getPossibleValues() == null) {
			ent.getAttribute("PM_COLUMNA_A_ORDENAR_STR").addPossibleValues(new PossibleValue("", ""));
			ent.getAttribute("PM_COLUMNA_A_ORDENAR_STR")
					.addPossibleValues(new PossibleValue("nroexp", "Nro Expediente"));
			ent.getAttribute("PM_COLUMNA_A_ORDENAR_STR").addPossibleValues(new PossibleValue("FCHPASE", "Fecha pase"));
		}
		String columnaOrdenar = ent.getAttribute("PM_COLUMNA_A_ORDENAR_STR").getValueAsString();

		this.actualizarGrillaExpedientesTomados(this, ent, nroExpFiltro, columnaOrdenar);
		Form form = ent.getForm("EXPEDIENTES_A_PASAR");
		form.getFieldByAttributeName("PM_ACTUACION_STR").setProperty(7, true);

	}

	/**
	 * Clears the nine grid columns, loads rows for the logged-in user, and writes each row's
	 * fields at the same index in every column so they stay aligned as one grid row. A
	 * SQLException is logged and rethrown as a BusClassException with the same message, while a
	 * BusClassException passes through unchanged.
	 */
	public void actualizarGrillaExpedientesTomados(ApiaAbstractClass aac, Entity ent, String nroExpFiltro,
			String columnaOrdenar) throws BusClassException {
		AsignarSuplenteDao dao = new AsignarSuplenteDao();
		ent.getAttribute("PM_SELECCIONAR_EXP").clear();
		ent.getAttribute("PM_NRO_EXPEDIENTE_STR").clear();
		ent.getAttribute("PM_ASUNTO_STR").clear();
		ent.getAttribute("PM_ID_INST_PRO_NUM").clear();
		ent.getAttribute("PM_NOM_PRO_STR").clear();
		ent.getAttribute("PM_FECHA_PASE_STR").clear();
		ent.getAttribute("PM_DOC_FISICA_STR").clear();
		ent.getAttribute("PM_ACORDONADOS_STR").clear();
		ent.getAttribute("PM_TIPO_EXPEDIENTE_STR").clear();
		String ulogin = aac.getCurrentUser().getLogin();
		try {
			ArrayList<LineaGrdExpTomado> lista = (ArrayList<LineaGrdExpTomado>) dao
					.cargarExpedientesTomadosActuacion(ulogin, aac.getCurrentConnection(), aac.getCurrentEnvironmentId(),
							nroExpFiltro, columnaOrdenar);

			int index = 0;
			for (LineaGrdExpTomado l : lista) {
				ent.getAttribute("PM_NRO_EXPEDIENTE_STR").setValue(l.getStrNroExpediente(), index);
				ent.getAttribute("PM_ASUNTO_STR").setValue(l.getStrAsunto(), index);
				// The numeric column takes a Double, so the process id is wrapped as one.
				ent.getAttribute("PM_ID_INST_PRO_NUM").setValue(new Double(l.getIntIdProc()), index);
				ent.getAttribute("PM_NOM_PRO_STR").setValue(l.getStrNomProc(), index);
				ent.getAttribute("PM_FECHA_PASE_STR").setValue(l.getFechaPaseStr(), index);
				ent.getAttribute("PM_DOC_FISICA_STR").setValue(l.getHtmlDocFisica(), index);
				ent.getAttribute("PM_ACORDONADOS_STR").setValue(l.getHtmlTieneAcordonados(), index);
				ent.getAttribute("PM_TIPO_EXPEDIENTE_STR").setValue(l.getTipoExpediente(), index);

				// Rows whose number is in the saved list are checked again; every other checkbox
				// stays empty after the clear above.
				Attribute attAENTS = ent.getAttribute("EXP_NRODOC_TEMP_STR");
				if (attAENTS.getValues() != null && !attAENTS.getValues().isEmpty()
						&& attAENTS.getValues().contains(l.getStrNroExpediente())) {
					ent.getAttribute("PM_SELECCIONAR_EXP").setValue("true", index);
				}

				index++;
			}

		} catch (BusClassException e) {
			throw e;
		} catch (SQLException e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e.getMessage());
		}

	}

	/**
	 * Merges the grid's checkboxes into EXP_NRODOC_TEMP_STR, which keeps selections across filter
	 * and sort changes. Example: saved [A, C], with grid rows A and B checked "false" and "true",
	 * gives [C, B]. A is dropped because it was unchecked, B is appended because it is new and
	 * checked, and C is kept because it is not on screen.
	 */
	public void guardarSeleccionesActuales(Entity ent) throws BusClassException {

		ArrayList<Object> seleccionesGrillaActuales = (ArrayList<Object>) ent.getAttribute("PM_SELECCIONAR_EXP")
				.getValues();
		ArrayList<Object> nroExpGrillaActuales = (ArrayList<Object>) ent.getAttribute("PM_NRO_EXPEDIENTE_STR")
				.getValues();

		ArrayList<Object> nroExpSelTemp = new ArrayList<Object>();
		ArrayList<String> nroExpAAgregar = new ArrayList<String>();
		ArrayList<String> nroExpABorrar = new ArrayList<String>();
		

		// ARMO LA LISTA DE SELECCIONADOS TEMPORALES ACTUAL
		ArrayList<Object> nroExpSeleccionados = (ArrayList<Object>) ent.getAttribute("EXP_NRODOC_TEMP_STR").getValues();
		for (int j = 0; nroExpSeleccionados != null && j < nroExpSeleccionados.size(); j++) {
			nroExpSelTemp.add((String) nroExpSeleccionados.get(j));
		}


		// Nothing changes when the grid has no rows or no checks, or has more checks than rows, so
		// the saved list survives such a load.
		if (seleccionesGrillaActuales == null || nroExpGrillaActuales == null
				|| seleccionesGrillaActuales.size() <= 0 || nroExpGrillaActuales.size() <= 0
				|| seleccionesGrillaActuales.size() > nroExpGrillaActuales.size()) {
			return;
		}

		String expSeleccionadoAux = null;
		String expGrillaAux = null;
		String seleccionGrillaAux = null;

		for (int contExpGrilla = 0; contExpGrilla < nroExpGrillaActuales.size(); contExpGrilla++) {
			expGrillaAux = (String) nroExpGrillaActuales.get(contExpGrilla);

			// A shorter checkbox list marks the trailing rows as "nulo", which keeps them if they
			// are saved and never adds them.
			if (seleccionesGrillaActuales.size() > contExpGrilla) {
				seleccionGrillaAux = (String) seleccionesGrillaActuales.get(contExpGrilla);
			} else {
				seleccionGrillaAux = "nulo";
			}

			boolean encontro = false;

			for (int i = 0; !encontro && nroExpSelTemp != null && i < nroExpSelTemp.size(); i++) {
				expSeleccionadoAux = (String) nroExpSelTemp.get(i);

				if (expSeleccionadoAux != null && expGrillaAux != null
						&& expSeleccionadoAux.equalsIgnoreCase(expGrillaAux)) {
					encontro = true;
					if (seleccionGrillaAux == null || !(seleccionGrillaAux.equalsIgnoreCase("true") || seleccionGrillaAux.equalsIgnoreCase("nulo"))) { // el
																							// seleccionGrillaAux.equalsIgnoreCase("nulo")
																							// fue
																							// agregado
																							// para
																							// que
																							// al
																							// cargar
																							// la
																							// grilla
																							// por
																							// primera
																							// vez
																							// todos
																							// los
																							// check
																							// estaran
																							// en
																							// null,
																							// y
																							// no
																							// se
																							// puedan
																							// borrar
																							// todos
																							// los
																							// selecionados.
						nroExpABorrar.add(expGrillaAux);
					}
				}
			}
			// Only rows that are not already saved and are explicitly checked get added, so a
			// saved number is not appended twice.
			if (!encontro && seleccionGrillaAux != null && seleccionGrillaAux.equalsIgnoreCase("true")) {
				nroExpAAgregar.add(expGrillaAux);
			}
		}

		for (int i = 0; i < nroExpABorrar.size(); i++) {
			if (nroExpSelTemp.contains(nroExpABorrar.get(i))) {
				nroExpSelTemp.remove(nroExpABorrar.get(i));
			}
		}
		for (int i = 0; i < nroExpAAgregar.size(); i++) {
			nroExpSelTemp.add(nroExpAAgregar.get(i));
		}
		// The attribute is cleared and then given the merged list, which replaces all of its old
		// values.
		ent.getAttribute("EXP_NRODOC_TEMP_STR").clear();
		ent.getAttribute("EXP_NRODOC_TEMP_STR").setValues(nroExpSelTemp);

	}

}
