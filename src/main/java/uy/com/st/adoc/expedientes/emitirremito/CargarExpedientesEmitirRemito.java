/*
 * Fills the grids of the remittance-issuing form from the entity's pass-type and remittance-type
 * codes and its office and user filters. executeClass first checks that both offices are set, then
 * clears every grid column. It then picks one UtilPM loader: per-expediente rows of recent mass
 * passes, single-expediente passes, or whole mass passes. It writes each returned line into the
 * same row index across parallel multi-value attributes. obtenerNombreDestinoPase and
 * obtenerNombreUsuario turn filter codes into the names the single-expediente query takes, while
 * guardarSeleccionesActuales merges grid checkbox state into a hidden list of selected numbers.
 */
package uy.com.st.adoc.expedientes.emitirremito;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.domain.LineaGrdExpPaseMasivoDP;
import uy.com.st.adoc.expedientes.helper.HelperPDF;
import uy.com.st.adoc.expedientes.paseMasivo.UtilPM;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class CargarExpedientesEmitirRemito extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {

		Entity ent = getCurrentEntity();
		String tipoPase = ent.getAttribute("EMREM_TIPO_PASE_STR").getValueAsString();
		String tipoRemito = ent.getAttribute("EMREM_TIPO_REMITO").getValueAsString();

		/** Si es de tipo pase masivo */
		boolean mostrarRemitoIndividualPaseMasivo = tipoPase.equalsIgnoreCase("2") && tipoRemito.equalsIgnoreCase("1");

		boolean mostrarRemitoUnicoPaseMasivo = tipoPase.equalsIgnoreCase("2") && tipoRemito.equalsIgnoreCase("2");

		/** Si es de tipo expediente */
		boolean mostrarRemitoIndividualExpedientes = tipoPase.equalsIgnoreCase("1") && tipoRemito.equalsIgnoreCase("1");

		boolean mostrarRemitoUnicoExpedientes = tipoPase.equalsIgnoreCase("1") && tipoRemito.equalsIgnoreCase("2");

		UtilPM upm = new UtilPM();
		HelperPDF hPDF = new HelperPDF();
		// pLogin and getCurrentUser().getLogin() hold the same login, and each loader below
		// receives it twice.
		String pLogin = this.getCurrentUser().getLogin();
		String nroExpFiltrar = "";
		String oficinaDestinoFiltrar = ent.getAttribute("EMREM_OFICINA_DESTINO_MDL_STR").getValueAsString();
		String usuarioDestinoFiltrar = ent.getAttribute("EMREM_USUARIO_DESTINO_PM_STR").getValueAsString();
		String oficinaUsuario = ent.getAttribute("EMREM_OFICINA_ACTUAL_STR").getValueAsString();
		// These two filters are fixed values that are never changed below; they go to the
		// mass-pass loaders as the pass-number and expediente-number filters.
		Integer nroPMFiltrar = -1;
		// Both checks run before any attribute is cleared, so a missing office aborts with the
		// coded message and leaves the grids as they were.
		if (oficinaDestinoFiltrar.isEmpty()) {
			throw new BusClassException(
					new MensajeDAO().obtenerMensajePorCodigo("MSG_ER_ELEGIR_OFICINA_DESTINO_FILTRO", this));
		}
		if (oficinaUsuario.isEmpty()) {
			throw new BusClassException(
					new MensajeDAO().obtenerMensajePorCodigo("MSG_ER_ELEGIR_OFICINA_ORIGEN_FILTRO", this));
		}
		// limpio los valores que quedaron cargados la primera vez.
		ent.getAttribute("EMREM_EXP_IND_SELECCIONAR_STR").clear();
		// Both grids are emptied before reloading, so rows from a longer earlier result cannot
		// survive at indexes the new list does not reach.
		ent.getAttribute("EMREM_EXP_IND_NRO_PASE_STR").clear();
		ent.getAttribute("EMREM_EXP_IND_NRO_EXP_STR").clear();
		ent.getAttribute("EMREM_EXP_IND_ASUNTO_STR").clear();
		ent.getAttribute("EMREM_EXP_IND_TIPO_EXP_STR").clear();
		ent.getAttribute("EMREM_EXP_IND_OFICINA_DESTINO_STR").clear();
		ent.getAttribute("EMREM_EXP_IND_USUARIO_DESTINO_STR").clear();
		ent.getAttribute("EMREM_EXP_IND_FECHA_PM_STR").clear();
		ent.getAttribute("EMREM_PM_NRO_PASE_STR").clear();
		ent.getAttribute("EMREM_PM_OFICINA_DESTINO_STR").clear();
		ent.getAttribute("EMREM_PM_USUARIO_DESTINO_STR").clear();
		ent.getAttribute("EMREM_PM_FECHA_PASE_STR").clear();
		// The code pairs "2"/"1", "1"/"1" and "1"/"2" (pass type/remittance type) come here,
		// "2"/"2" goes to the else branch, and any other pair leaves every grid empty.
		if (mostrarRemitoIndividualPaseMasivo || mostrarRemitoIndividualExpedientes || mostrarRemitoUnicoExpedientes) {

			if (mostrarRemitoIndividualPaseMasivo) {
				try {

					ArrayList<LineaGrdExpPaseMasivoDP> lista = upm.cargarExpedientesDeUltimosPasesMasivosDeOficina(
							pLogin, getCurrentConnection(), getCurrentEnvironmentId(), nroExpFiltrar, nroPMFiltrar,
							oficinaDestinoFiltrar, usuarioDestinoFiltrar, getCurrentUser().getLogin(), oficinaUsuario);

					// index is the row shared by all columns: the n-th returned line fills row n
					// of each attribute, starting at 0.
					int index = 0;
					for (LineaGrdExpPaseMasivoDP l : lista) {

						ent.getAttribute("EMREM_EXP_IND_NRO_EXP_STR").setValue(l.getNroExpediente(), index);
						ent.getAttribute("EMREM_EXP_IND_ASUNTO_STR").setValue(l.getAsuntoExpediente(), index);
						ent.getAttribute("EMREM_EXP_IND_NRO_PASE_STR").setValue(l.getNroPaseMasivo(), index);
						ent.getAttribute("EMREM_EXP_IND_OFICINA_DESTINO_STR").setValue(l.getOficinaDestinoPM(), index);
						ent.getAttribute("EMREM_EXP_IND_USUARIO_DESTINO_STR").setValue(l.getUsuarioDestinoPM(), index);
						ent.getAttribute("EMREM_EXP_IND_TIPO_EXP_STR").setValue(l.getTipoExpediente(), index);
						ent.getAttribute("EMREM_EXP_IND_FECHA_PM_STR").setValue(l.getFechaPase(), index);

						// setea parte de boton por cada linea
						if (hPDF.elExpedienteTieneRemito(this, l.getNroExpediente())) {
							// Property 2 of the print button is set per row: false when HelperPDF
							// reports that the expediente already has a remittance, true
							// otherwise.
							ent.getForm("FRM_EMITIR_REMITO").getField("BTN_IMPRIMIR_REMITO").setProperty(index, 2,
									false);
						} else {
							ent.getForm("FRM_EMITIR_REMITO").getField("BTN_IMPRIMIR_REMITO").setProperty(index, 2,
									true);
						}

						index++;

					}

				} catch (BusClassException e) {

					throw e;
				} catch (SQLException e) {
					// SQL failures are logged with their stack trace and rethrown as a
					// BusClassException carrying only the message; a BusClassException from the
					// loader passes through unchanged.
					LogDocumentum.error(e.getMessage(), e);
					throw new BusClassException(e.getMessage());
				}
			}

			if (mostrarRemitoIndividualExpedientes || mostrarRemitoUnicoExpedientes) {

				// los filtros llegan como codigos; se traducen a los nombres de usuario y destino.
				if (usuarioDestinoFiltrar != null && !usuarioDestinoFiltrar.isEmpty()) {
					// The translation happens only in this branch, so both mass-pass loaders
					// receive the raw codes.
					usuarioDestinoFiltrar = obtenerNombreUsuario(this, usuarioDestinoFiltrar);
				}
				if (oficinaDestinoFiltrar != null && !oficinaDestinoFiltrar.isEmpty()) {
					oficinaDestinoFiltrar = obtenerNombreDestinoPase(this, oficinaDestinoFiltrar);
				}
				// The origin office is translated too, so all three filters reach
				// cargarPasesExpedientes as names; empty values are passed on as they are.
				if (oficinaUsuario != null && !oficinaUsuario.isEmpty()) {
					oficinaUsuario = obtenerNombreDestinoPase(this, oficinaUsuario);
				}

				try {

					// Unlike the mass-pass loader, this one takes no pass-number or
					// expediente-number filter. Its lines never fill the pass-number column, which
					// stays cleared.
					ArrayList<LineaGrdExpPaseMasivoDP> lista = upm.cargarPasesExpedientes(pLogin, getCurrentConnection(),
							getCurrentEnvironmentId(), oficinaDestinoFiltrar, usuarioDestinoFiltrar,
							getCurrentUser().getLogin(), oficinaUsuario);

					int index = 0;
					for (LineaGrdExpPaseMasivoDP l : lista) {

						ent.getAttribute("EMREM_EXP_IND_NRO_EXP_STR").setValue(l.getNroExpediente(), index);
						ent.getAttribute("EMREM_EXP_IND_ASUNTO_STR").setValue(l.getAsuntoExpediente(), index);
						ent.getAttribute("EMREM_EXP_IND_OFICINA_DESTINO_STR").setValue(l.getOficinaDestinoPM(), index);
						ent.getAttribute("EMREM_EXP_IND_USUARIO_DESTINO_STR").setValue(l.getUsuarioDestinoPM(), index);
						ent.getAttribute("EMREM_EXP_IND_TIPO_EXP_STR").setValue(l.getTipoExpediente(), index);
						ent.getAttribute("EMREM_EXP_IND_FECHA_PM_STR").setValue(l.getFechaPase(), index);
						// Every row in this branch gets property 2 of the print button set to
						// false, with no remittance lookup.
						ent.getForm("FRM_EMITIR_REMITO").getField("BTN_IMPRIMIR_REMITO").setProperty(index, 2, false);

						index++;

					}
				} catch (BusClassException e) {
					throw e;
				} catch (SQLException e) {
					LogDocumentum.error(e.getMessage(), e);
					throw new BusClassException(e.getMessage());
				}
			}

		} else {
			if (mostrarRemitoUnicoPaseMasivo) {
				try {
					// Only the mass-pass grid is filled here; the per-expediente columns stay
					// cleared from above.
					ArrayList<LineaGrdExpPaseMasivoDP> lista = upm.cargarUltimosPasesMasivosDeOficina(pLogin,
							getCurrentConnection(), getCurrentEnvironmentId(), nroPMFiltrar, oficinaDestinoFiltrar,
							usuarioDestinoFiltrar, getCurrentUser().getLogin(), oficinaUsuario);
					int index = 0;
					for (LineaGrdExpPaseMasivoDP l : lista) {
						ent.getAttribute("EMREM_PM_NRO_PASE_STR").setValue(l.getNroPaseMasivo(), index);
						ent.getAttribute("EMREM_PM_OFICINA_DESTINO_STR").setValue(l.getOficinaDestinoPM(), index);
						ent.getAttribute("EMREM_PM_USUARIO_DESTINO_STR").setValue(l.getUsuarioDestinoPM(), index);
						ent.getAttribute("EMREM_PM_FECHA_PASE_STR").setValue(l.getFechaPase(), index);
						index++;
					}

				} catch (BusClassException e) {
					throw e;
				} catch (SQLException e) {
					LogDocumentum.error(e.getMessage(), e);
					throw new BusClassException(e.getMessage());
				}
			}
		}
	}

	/**
	 * Reconciles the checkbox column of the DP grid with the hidden list EXP_NRODOC_TEMP_STR,
	 * working by expediente number. For example, with hidden list [A], row A unchecked and row B
	 * checked, A is queued for removal and B for adding, so the list becomes [B].
	 */
	private void guardarSeleccionesActuales(Entity ent) throws BusClassException {
		ArrayList<Object> seleccionesGrillaActuales = (ArrayList<Object>) ent.getAttribute("DP_SELECCIONAR_EXP_PM")
				.getValues();
		ArrayList<Object> nroExpGrillaActuales = (ArrayList<Object>) ent.getAttribute("DP_NRO_EXP_PM").getValues();

		ArrayList<Object> nroExpSelTemp = new ArrayList<Object>();
		ArrayList<String> nroExpAAgregar = new ArrayList<String>();
		ArrayList<String> nroExpABorrar = new ArrayList<String>();

		// obtengo los datos cargados bajo la hidden
		ArrayList<Object> nroExpSeleccionados = (ArrayList<Object>) ent.getAttribute("EXP_NRODOC_TEMP_STR").getValues();
		// A null hidden list is treated as empty.
		for (int j = 0; nroExpSeleccionados != null && j < nroExpSeleccionados.size(); j++) {
			nroExpSelTemp.add((String) nroExpSeleccionados.get(j));

		}

		// si hay datos en selecciones (grilla actuales) y en expedientes (grilla
		// actuales) y si la cantidad de selecciones es menor o igual que la cant de
		// expedientes.
		if (seleccionesGrillaActuales == null || nroExpGrillaActuales == null || seleccionesGrillaActuales.size() <= 0
				|| nroExpGrillaActuales.size() <= 0 || (seleccionesGrillaActuales.size() > nroExpGrillaActuales.size())) {
			// Nothing changes when either column is null or empty, or when there are more
			// selections than numbers; the hidden list is then left untouched.
			return;
		} else {

			String expSeleccionadoAux = null;
			String expGrillaAux = null;
			String seleccionGrillaAux = null;

			// recorre todos los expedientes actuales en busca del seleccionado.
			for (int contExpGrilla = 0; contExpGrilla < nroExpGrillaActuales.size(); contExpGrilla++) {
				expGrillaAux = (String) nroExpGrillaActuales.get(contExpGrilla);
				// consulta por el valor de selección.
				if (seleccionesGrillaActuales.size() > contExpGrilla) {
					seleccionGrillaAux = (String) seleccionesGrillaActuales.get(contExpGrilla);
				} else {
					// A row with no selection value is marked "nulo", which keeps an
					// already-listed number and never adds a new one.
					seleccionGrillaAux = "nulo";
				}
				boolean encontro = false;
				// Matching ignores case and stops at the first hit. A listed number is queued for
				// removal when its row value is null or anything other than "true" or "nulo".
				for (int i = 0; !encontro && nroExpSelTemp != null && i < nroExpSelTemp.size(); i++) {
					expSeleccionadoAux = (String) nroExpSelTemp.get(i);
					if (expSeleccionadoAux != null && expGrillaAux != null
							&& expSeleccionadoAux.equalsIgnoreCase(expGrillaAux)) {
						encontro = true;
						if (seleccionGrillaAux == null
								|| (!seleccionGrillaAux.equalsIgnoreCase("true") && !(seleccionGrillaAux.equalsIgnoreCase("nulo")))) {
							nroExpABorrar.add(expGrillaAux);
						}
					}

				}
				// Only a checked row whose number is not yet listed is queued, so checking an
				// already-listed number adds nothing.
				if (!encontro && seleccionGrillaAux != null && seleccionGrillaAux.equalsIgnoreCase("true")) {
					nroExpAAgregar.add(expGrillaAux);
				}

			}

			// remove(Object) drops the first entry equal to the queued number; all removals finish
			// before any additions are appended.
			for (int i = 0; i < nroExpABorrar.size(); i++) {
				if (nroExpSelTemp.contains(nroExpABorrar.get(i))) {
					nroExpSelTemp.remove(nroExpABorrar.get(i));
				}
			}
			for (int i = 0; i < nroExpAAgregar.size(); i++) {
				nroExpSelTemp.add(nroExpAAgregar.get(i));
			}
			ent.getAttribute("EXP_NRODOC_TEMP_STR").clear();
			ent.getAttribute("EXP_NRODOC_TEMP_STR").setValues(nroExpSelTemp);
		}
	}

	/**
	 * Binds the code and the current environment id to SQL_OBTENER_DESTINOS_PASE and returns the
	 * "nombre" of the last row read, or an empty string when no row matches. Any exception is
	 * wrapped in a BusClassException, and the statement and result set are closed in finally.
	 */
	public String obtenerNombreDestinoPase(ApiaAbstractClass aac, String codigoDestino) throws BusClassException {
		String sql = SQL.SQL_OBTENER_DESTINOS_PASE;
		PreparedStatement pst = null;
		ResultSet rst = null;
		String resultado = "";
		try {
			pst = aac.getCurrentConnection().prepareStatement(sql);
			pst.setString(1, codigoDestino);
			pst.setInt(2, aac.getCurrentEnvironmentId());
			rst = pst.executeQuery();
			while (rst.next()) {
				resultado = rst.getString("nombre");
			}
			return resultado;
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

	}

	/**
	 * Returns the display name of the user with the given login, which replaces the
	 * destination-user code before the single-expediente query.
	 */
	public String obtenerNombreUsuario(ApiaAbstractClass aac, String loginUsuario) throws BusClassException {
		return aac.getUser(loginUsuario).getName();
	}

}
