/*
 * Rebuilds the mass-pass selection grid each time the filters are applied, while keeping the rows
 * the user had checked. executeClass first calls guardarSeleccionesActuales, which merges the
 * grid's current checkboxes into the EXP_NRODOC_TEMP_STR list. That call must run before the grid
 * attributes are cleared, because it reads them. The filters are then read and converted,
 * UtilRollback runs the query, and each returned line is written back by row index, with its
 * checkbox set again when its number is in the saved list.
 */
package uy.com.st.adoc.expedientes.rollback;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import uy.com.st.adoc.expedientes.domain.LineaGrdExpPaseMasivoDP;
import uy.com.st.adoc.expedientes.emitirremito.CargarExpedientesEmitirRemito;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;

public class CargarExpedientesPaseMasivo extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Entity ent = getCurrentEntity();

		// Aqui se implemento un hack para mantener el valor de las filas
		// seleccionadas
		// En tanto las mismas no se pierdan cuando aplico los filtros

		// 1ero: Guardo las selecciones y nro de exp actuales
		guardarSeleccionesActuales(ent);
		//2do Borro todos los valores de la grilla (con 1 alcanza y sobra, pero por coherencia con lo que hacemos en la grilla de firma empezamos por borrar todos los atributos)
		ent.getAttribute("DP_SELECCIONAR_EXP_PM").clear();
		ent.getAttribute("DP_NRO_PM").clear();
		ent.getAttribute("DP_NRO_EXP_PM").clear();
		ent.getAttribute("DP_ASUNTO_EXP_PM").clear();
		ent.getAttribute("DP_TIPO_EXPEDIENTE_PM").clear();
		ent.getAttribute("DP_OFICINA_DESTINO_PM").clear();
		ent.getAttribute("DP_USUARIO_DESTINO_PM").clear();
		ent.getAttribute("DP_FECHA_ENVIO_PM").clear();

		UtilRollback ur = new UtilRollback();
		String pLogin = getCurrentUser().getLogin();

		String nroExpFiltrar = ent.getAttribute("DP_FILTRO_NRO_EXP_PM").getValueAsString();
		String nroPMFiltrarStr = ent.getAttribute("DP_FILTRO_NRO_PM").getValueAsString();
		String oficinaDestinoFiltrar = ent.getAttribute("DP_FILTRO_OFICINA_DESTINO_PM").getValueAsString();
		String usuarioDestinoFiltrar = ent.getAttribute("DP_FILTRO_USUARIO_DESTINO_PM").getValueAsString();
		String asuntoPMFiltrarStr = ent.getAttribute("DP_FILTRO_ASUNTO_PM").getValueAsString();
		String tipoExpPMFiltrarStr = ent.getAttribute("DP_FILTRO_TIPO_EXP_PM").getValueAsString();
		Date fechaEnvioDesde = (Date) ent.getAttribute("DP_FILTRO_FECHA_ENVIO_DESDE_DTM").getValue();
		Date fechaEnvioHasta = (Date) ent.getAttribute("DP_FILTRO_FECHA_ENVIO_HASTA_DTM").getValue();

		java.sql.Date fechaEnvioDesdeSQL = null;
		if (fechaEnvioDesde != null)
			fechaEnvioDesdeSQL = new java.sql.Date(fechaEnvioDesde.getTime());
		java.sql.Date fechaEnvioHastaSQL = null;
		if (fechaEnvioHasta != null)
			fechaEnvioHastaSQL = new java.sql.Date(fechaEnvioHasta.getTime());

		// -1 goes to the query whenever Util.isNumeric rejects the filter text, so Integer.valueOf
		// never sees a blank or non-numeric pass number.
		Integer nroPMFiltrar = -1;
		if (Util.isNumeric(nroPMFiltrarStr)) {
			nroPMFiltrar = Integer.valueOf(nroPMFiltrarStr);
		}

		// Busco el nombre de la oficina de destino del pase
		CargarExpedientesEmitirRemito ceer = new CargarExpedientesEmitirRemito();
		// Only non-empty filters are converted: the office value here, and the user value below,
		// are replaced by what the CargarExpedientesEmitirRemito lookups return, and those results
		// are what the query filters on.
		if (oficinaDestinoFiltrar != null && !oficinaDestinoFiltrar.isEmpty()) {
			oficinaDestinoFiltrar = ceer.obtenerNombreDestinoPase(this, oficinaDestinoFiltrar);
		}
		if (usuarioDestinoFiltrar != null && !usuarioDestinoFiltrar.isEmpty()) {
			usuarioDestinoFiltrar = ceer.obtenerNombreUsuario(this, usuarioDestinoFiltrar);

		}

		try {
			// The current login is passed twice, as pLogin and again from getCurrentUser(); a
			// blank date filter is passed as null.
			ArrayList<LineaGrdExpPaseMasivoDP> lista = (ArrayList<LineaGrdExpPaseMasivoDP>) ur.cargarExpedientesDesdePaseMasivo(
					pLogin, getCurrentConnection(), getCurrentEnvironmentId(), nroExpFiltrar, nroPMFiltrar, oficinaDestinoFiltrar,
					usuarioDestinoFiltrar, getCurrentUser().getLogin(), asuntoPMFiltrarStr, tipoExpPMFiltrarStr,
					fechaEnvioDesdeSQL, fechaEnvioHastaSQL);

			// One index is shared by every grid attribute, so all values of a line land in the
			// same row of each column; the third line goes to position 2 of all of them.
			int index = 0;
			// 3ro: Pongo los valores provenientes de la consulta de Docu@mentum en la
			// grilla de seleccion de Pase masivo
			// recordar que ya se pusieron en blanco los atributos, asi que ahora a volver a
			// cargarlos ;)
			for (LineaGrdExpPaseMasivoDP l : lista) {
				ent.getAttribute("DP_NRO_EXP_PM").setValue(l.getNroExpediente(), index);
				ent.getAttribute("DP_ASUNTO_EXP_PM").setValue(l.getAsuntoExpediente(), index);
				ent.getAttribute("DP_NRO_PM").setValue(l.getNroPaseMasivo(), index);
				ent.getAttribute("DP_OFICINA_DESTINO_PM").setValue(l.getOficinaDestinoPM(), index);
				ent.getAttribute("DP_USUARIO_DESTINO_PM").setValue(l.getUsuarioDestinoPM(), index);
				ent.getAttribute("DP_TIPO_EXPEDIENTE_PM").setValue(l.getTipoExpediente(), index);
				ent.getAttribute("DP_FECHA_ENVIO_PM").setValue(l.getFechaPase(), index);

				// Rows whose number is not in the saved list get no checkbox value, so they stay
				// cleared from step 2.
				Attribute attAENTS = ent.getAttribute("EXP_NRODOC_TEMP_STR");
				if (attAENTS.getValues() != null && !attAENTS.getValues().isEmpty() &&
						attAENTS.getValues().contains(l.getNroExpediente())) {
					ent.getAttribute("DP_SELECCIONAR_EXP_PM").setValue("true", index);
				}

				index++;
			}

		} catch (BusClassException e) {
			throw e;
		} catch (SQLException e) {
			// SQL errors are logged and then rethrown as a BusClassException that carries only the
			// message.
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e.getMessage());

		}

	}

	/**
	 * Merges the checkboxes of the grid as it stands into EXP_NRODOC_TEMP_STR: checked rows not
	 * yet listed are added, and listed rows whose checkbox holds another value are removed. For
	 * example, with list [A], grid numbers [A, B, C] and checkboxes [false, true], A is removed, B
	 * is added and C is left alone, giving [B].
	 */
	private void guardarSeleccionesActuales(Entity ent) throws BusClassException {

		ArrayList<Object> seleccionesGrillaActuales = (ArrayList<Object>) ent.getAttribute("DP_SELECCIONAR_EXP_PM")
				.getValues();
		ArrayList<Object> nroExpGrillaActuales = (ArrayList<Object>) ent.getAttribute("DP_NRO_EXP_PM").getValues();
		ArrayList<Object> nroExpSelTemp = new ArrayList<>();
		ArrayList<String> nroExpAAgregar = new ArrayList<>();
		ArrayList<String> nroExpABorrar = new ArrayList<>();
		ArrayList<Object> nroExpSeleccionados = (ArrayList<Object>) ent.getAttribute("EXP_NRODOC_TEMP_STR").getValues();

		// The saved list is copied so it can be edited, and a null list yields an empty copy.
		for (int j = 0; nroExpSeleccionados != null && j < nroExpSeleccionados.size(); j++) {
			nroExpSelTemp.add(nroExpSeleccionados.get(j));
		}

		// The saved list is left unchanged when either column is missing or empty, or when there
		// are more checkbox values than numbers.
		if ((seleccionesGrillaActuales == null || nroExpGrillaActuales == null)
				|| (seleccionesGrillaActuales.size() <= 0 || nroExpGrillaActuales.size() <= 0)
				|| (seleccionesGrillaActuales.size() > nroExpGrillaActuales.size())) {
			return;
		}

		String expSeleccionadoAux = null;
		String expGrillaAux = null;
		String seleccionGrillaAux = null;
		for (int contExpGrilla = 0; contExpGrilla < nroExpGrillaActuales.size(); contExpGrilla++) {

			expGrillaAux = (String) nroExpGrillaActuales.get(contExpGrilla);

			// The checkbox column can be shorter than the number column; rows past its end get
			// "nulo", which counts as neither checked nor unchecked, so a listed number there is
			// kept.
			if (seleccionesGrillaActuales.size() > contExpGrilla) {
				seleccionGrillaAux = (String) seleccionesGrillaActuales.get(contExpGrilla);
			} else {
				// se asigna un valor temporal (para los elementos q no se seleccionaron
				seleccionGrillaAux = "nulo";
			}

			boolean encontro = false;
			for (int i = 0; !encontro && nroExpSelTemp != null && i < nroExpSelTemp.size(); i++) {
				expSeleccionadoAux = (String) nroExpSelTemp.get(i);
				if (expSeleccionadoAux != null && expGrillaAux != null
						&& expSeleccionadoAux.equalsIgnoreCase(expGrillaAux)) {
					encontro = true;
					// A listed number is marked for removal only when its checkbox is null or
					// holds something other than true or nulo, such as false.
					if (seleccionGrillaAux == null || (!seleccionGrillaAux.equalsIgnoreCase("true")
							&& !seleccionGrillaAux.equalsIgnoreCase("nulo"))) {
						nroExpABorrar.add(expGrillaAux);
					}
				}
			}

			if (!encontro) {
				if (seleccionGrillaAux != null && seleccionGrillaAux.equalsIgnoreCase("true")) {
					nroExpAAgregar.add(expGrillaAux);
				}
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

		// The merged list replaces the old values, and the refill loop in executeClass reads it to
		// check rows again.
		ent.getAttribute("EXP_NRODOC_TEMP_STR").clear();
		ent.getAttribute("EXP_NRODOC_TEMP_STR").setValues(nroExpSelTemp);

	}

}
