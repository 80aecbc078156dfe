package uy.com.st.adoc.expedientes.vinculaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.dao.AsignarSuplenteDao;
import uy.com.st.adoc.expedientes.domain.LineaGrdExpTomado;
import uy.com.st.adoc.log.LogDocumentum;

public class CargarGrillaExpedientesAVincular extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {

		Entity ent = this.getCurrentEntity();
		// Selections must be saved before the reload, because the reload clears the selection and
		// number attributes.
		this.guardarSeleccionesActuales(ent);

		String nroExpFiltro = ent.getAttribute("AC_FILTRO_NRO_EXPEDIENTE_STR").getValueAsString();
		this.actualizarGrillaExpedientesTomados(this, ent, nroExpFiltro);
	}

	/**
	 * Guarda los expedientes seleccionados en la grilla. Los agrega a la estructura de
	 * expedientes seleccionados o los borra respectivamente.
	 */
	public void guardarSeleccionesActuales(Entity ent) throws BusClassException {

		// obtengo las selecciones en la grilla
		ArrayList<Object> seleccionesGrillaActuales = (ArrayList<Object>) ent.getAttribute("AC_SELECCIONAR_EXPEDIENTE")
				.getValues();
		ArrayList<Object> nroExpGrillaActuales = (ArrayList<Object>) ent.getAttribute("AC_NRO_EXPEDIENTE_STR")
				.getValues();

		// armo el nro de expedientes temporales que voy a persistir
		// nroExpSelTemp contiene los nro de expedientes que deberia
		// persitir como temporales
		ArrayList<Object> nroExpSelTemp = new ArrayList<Object>();

		ArrayList<String> nroExpAAgregar = new ArrayList<String>();

		ArrayList<String> nroExpABorrar = new ArrayList<String>();

		// obtengo los expedientes que habia seleccionado anteriormente
		ArrayList<Object> nroExpSeleccionados = (ArrayList<Object>) ent
				.getAttribute("AC_NRO_EXPEDIENTE_TEMP_STR").getValues();

		// cargo en nroExpSelTemp temporalmente los expedientes seleccionados
		for (int j = 0; nroExpSeleccionados != null && j < nroExpSeleccionados.size(); j++) {
			// Saved numbers are copied only while the grid number list exists; null and empty
			// entries are dropped.
			if (nroExpGrillaActuales != null && nroExpSeleccionados.get(j) != null
					&& !((String) nroExpSeleccionados.get(j)).isEmpty()) {
				nroExpSelTemp.add((String) nroExpSeleccionados.get(j));
			}
		}

		// si las listas son nulas, vacias o de tamanos incompatibles salgo del metodo
		if (seleccionesGrillaActuales == null || nroExpGrillaActuales == null
				|| seleccionesGrillaActuales.size() <= 0 || nroExpGrillaActuales.size() <= 0
				|| seleccionesGrillaActuales.size() > nroExpGrillaActuales.size()) {
			// Returning here leaves AC_NRO_EXPEDIENTE_TEMP_STR untouched. More selections than
			// grid numbers is treated as incompatible.
			return;
		}

		else {
			String expSeleccionadoAux = null;
			String expGrillaAux = null;
			String seleccionGrillaAux = null;

			// voy comparando un expediente de la grilla
			for (int contExpGrilla = 0; contExpGrilla < nroExpGrillaActuales.size(); contExpGrilla++) {
				// primero obtengo el nro del expediente para ver si lo tengo que borrar
				expGrillaAux = (String) nroExpGrillaActuales.get(contExpGrilla);
				// Rows past the end of the selection list get "nulo". A saved number in such a row
				// is kept, and an unsaved one is not added.
				if (seleccionesGrillaActuales.size() > contExpGrilla) {
					seleccionGrillaAux = (String) seleccionesGrillaActuales.get(contExpGrilla);
				} else {
					seleccionGrillaAux = "nulo";
				}
				// boolean para salir mas rapido del ciclo for
				boolean encontro = false;

				// ya seleccioneado + visible --> sin cambios
				// ya seleccioneado + no visible --> NO SE TIENE
				// NO seleccioneado + no visible --> sin cambios
				// NO seleccioneado + visible --> borrar est contenido y que puede o no estar
				// dentro de los seleccionados.

				for (int i = 0; !encontro && nroExpSelTemp != null && i < nroExpSelTemp.size(); i++) {
					expSeleccionadoAux = (String) nroExpSelTemp.get(i);
					if (expSeleccionadoAux != null && expGrillaAux != null
							&& expSeleccionadoAux.equalsIgnoreCase(expGrillaAux)) {
						// si lo encontre salgo del ciclo
						encontro = true;

						// entonces este nro de expediente lo puedo deseleccionar
						if (seleccionGrillaAux != null && (seleccionGrillaAux.equalsIgnoreCase("true")
								|| seleccionGrillaAux.equalsIgnoreCase("nulo"))) {
							// no se hace nada no hay que borrarlo de los seleccionados temporalmente
						} else {
							// lo agrego a la lista de expedientes para borrar y segun seleccionGrillaAux
							// porque estan visibles y se deselecciono
							nroExpABorrar.add(expGrillaAux);
						}
					}
				}
				// Checked rows not already saved are added. The match above ignores case, but the
				// removal below uses exact equals.
				if (!encontro && seleccionGrillaAux != null && seleccionGrillaAux.equalsIgnoreCase("true")) {
					nroExpAAgregar.add(expGrillaAux);
				}

			} // fin para que ya recorrio toda la grilla

			for (int i = 0; i < nroExpABorrar.size(); i++) {
				// remove(Object) deletes only the first occurrence of a duplicated number.
				if (nroExpSelTemp.contains(nroExpABorrar.get(i))) {
					nroExpSelTemp.remove(nroExpABorrar.get(i));
				}
			}

			for (int i = 0; i < nroExpAAgregar.size(); i++) {
				nroExpSelTemp.add(nroExpAAgregar.get(i));
			}

			// The temp list is rewritten as kept numbers first, then the new ones in grid order.
			ent.getAttribute("AC_NRO_EXPEDIENTE_TEMP_STR").clear();
			ent.getAttribute("AC_NRO_EXPEDIENTE_TEMP_STR").setValues(nroExpSelTemp);

		} // cerramos condicion direfente de listas vacias o no nulas o con cantidades de
			// elementos

	}

	@SuppressWarnings("unchecked")
	public void actualizarGrillaExpedientesTomados(ApiaAbstractClass aac, Entity ent, String nroExpFiltro)
			throws BusClassException {
		// index counts only written rows, so excluding the current expediente leaves no gap in the
		// grid.
		int index = 0;
		ArrayList<LineaGrdExpTomado> lista;
		AsignarSuplenteDao dao = new AsignarSuplenteDao();
		// The hidden balduque attributes are cleared too, and this method never refills them.
		ent.getAttribute("AC_SELECCIONAR_EXPEDIENTE").clear();
		ent.getAttribute("AC_NRO_EXPEDIENTE_STR").clear();
		ent.getAttribute("AC_ASUNTO_STR").clear();
		ent.getAttribute("VIN_EXP_ID_PROC_HIDD_BAL_STR").clear();
		ent.getAttribute("VIN_EXP_NRO_HIDD_BAL_STR").clear();
		ent.getAttribute("VIN_EXP_NOM_PROC_HIDD_BAL_STR").clear();
		
		String nroExpActual = ent.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();


		String ulogin = aac.getCurrentUser().getLogin();
		
		try {

			lista = (ArrayList<LineaGrdExpTomado>) dao.cargarExpedientesTomadosActuacion(ulogin,
					aac.getCurrentConnection(), aac.getCurrentEnvironmentId(), nroExpFiltro, null);
			for (LineaGrdExpTomado l : lista) {
				// no voy a permitir balduquear al mismo expediente
				if ( l.getStrNroExpediente()!= null && !( l.getStrNroExpediente().equalsIgnoreCase(nroExpActual) )  ) {
					//atributo nro expediente si o si tiene datos cargados
					ent.getAttribute("AC_NRO_EXPEDIENTE_STR").setValue(l.getStrNroExpediente(), index);
					ent.getAttribute("AC_ASUNTO_STR").setValue(l.getStrAsunto(), index);
	
					Attribute attANETS = ent.getAttribute("AC_NRO_EXPEDIENTE_TEMP_STR");
					// Checkboxes are restored from the saved temp list, matched with exact equals.
					if (attANETS.getValues() != null && !attANETS.getValues().isEmpty()) {
						if (attANETS.getValues().contains(l.getStrNroExpediente())) {
							ent.getAttribute("AC_SELECCIONAR_EXPEDIENTE").setValue("true", index);
						}
						// Si existe expediente temporal entonces busco ese expediente en la grilla
						// para marcar el Checkbox
					}
					index++;
				}

				
			}
		} catch (BusClassException e) {
			LogDocumentum.error(e.getMessage(), e);
			// The exception is logged and rethrown unchanged. The SQLException below is rewrapped
			// with only its message, so its cause is lost.
			throw e;
		} catch (SQLException e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e.getMessage());
		}
	}

}
