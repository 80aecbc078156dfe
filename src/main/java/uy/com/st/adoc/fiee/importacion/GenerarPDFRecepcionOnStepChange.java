/*
 * On step 1 of the current process, records the receipt of a file that arrived from an external
 * organism through ARTEE. It first checks that a destination office was chosen and, when the file
 * is marked invalid, that the current user may still receive it. It then optionally assigns a new
 * file number and stores the renumbering values on the entity. Next it finds the file being
 * replaced to read how many folios it had when last sent. The receipt text it builds ends with a
 * call to HelperPDF.generarActuacion, which starts after the last recorded page.
 */
package uy.com.st.adoc.fiee.importacion;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.User;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import uy.com.st.adoc.expedientes.caratula.ManejarNroExpediente;
import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.helper.HelperPDF;
import uy.com.st.adoc.expedientes.paseMasivo.UtilPM;
import uy.com.st.adoc.expedientes.util.ExpedientesUtil;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.expedientes.vo.ActuacionExpedienteVo;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Genera la actuación de recepción de un expediente recibido desde un organismo externo a través de ARTEE.
 */
public class GenerarPDFRecepcionOnStepChange extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		int step = this.getCurrentStep();

		// Only step 1 does any work; every other step returns without reading or writing the
		// entity.
		if (step == 1) {
			// pEntidad and entidadActual are both taken from getCurrentEntity(), and the two names
			// are used side by side below.
			Entity pEntidad = this.getCurrentEntity();
			ApiaAbstractClass pAAC = this;
			Entity entidadActual = this.getCurrentEntity();
			UtilPM utilPM = new UtilPM();
			ExpedientesDao expDao = new ExpedientesDao();

			// A null or blank destination office stops the step before any attribute is written.
			if (entidadActual.getAttribute("FIEE_OFICINA_DESTINO_STR").getValueAsString() == null
					|| entidadActual.getAttribute("FIEE_OFICINA_DESTINO_STR").getValueAsString().trim().equals("")) {
				throw new BusClassException(
						new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_FIEE_REC_OFICINA_NO_ELEGIDA", this));
			}

			// Chequeo de permisos
			// Si el expediente no es válido, un usuario sólo podrá recibirlo si
			// está en el grupo VIRTUAL_PUEDE_RECIBIR_EXPEDIENTES_NO_VALIDOS
			if (entidadActual.getAttribute("EXP_ES_EXPEDIENTE_VALIDO_STR").getValueAsString()
					.equalsIgnoreCase("ERROR") && this.getCurrentUser() != null) {
				// The group name is matched ignoring case; a null group list or a null group name
				// simply does not match, and the loop keeps scanning after a hit.
				boolean puedeRecibirloIgual = false;
				Collection<Group> colGroups = this.getCurrentUser().getGroups();
				if (colGroups != null) {
					for (Group g : colGroups) {
						if (g != null && g.getName() != null
								&& g.getName().equalsIgnoreCase("VIRTUAL_PUEDE_RECIBIR_EXPEDIENTES_NO_VALIDOS")) {
							puedeRecibirloIgual = true;
						}
					}
				}

				if (!puedeRecibirloIgual) {
					throw new BusClassException(new MensajeDAO()
							.obtenerMensajePorCodigo("MSG_SIN_PERMISOS_RECIBIR_EXPEDIENTE_NO_VALIDO_TXT", this));
				}
			}

			// Only the text "true", in any case, enables renumbering; null or any other value
			// takes the else branch, which resets the renumbering attributes.
			String chequeoCrearNumeroNuevo = entidadActual
					.getAttribute("OFA_GENERAR_NUEVO_NUMERO_EXPEDIENTE_STR").getValueAsString();

			int anioNuevaNumeracion = -1;
			int ueNuevaNumeracion = -1;
			int secuencialNuevaNumeracion = -1;
			int incisoNuevaNumeracion = -1;
			HelperExpedientes hE = new HelperExpedientes();
			boolean seRenumero = false;
			// Without renumbering, the file keeps its current number, read with getValuesAsString.
			String nroExpedienteLuegoRecibir = entidadActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValuesAsString();

			if (chequeoCrearNumeroNuevo != null && chequeoCrearNumeroNuevo.equalsIgnoreCase("true")) {
				// An empty value or "NO" means no new number exists yet, so one is generated; any
				// other value is taken as a number typed by hand.
				if (entidadActual.getAttribute("OFA_NUMERO_NUEVO_STR").getValueAsString().isEmpty()
						|| entidadActual.getAttribute("OFA_NUMERO_NUEVO_STR").getValueAsString()
								.equalsIgnoreCase("NO")) {
					String expresionNro;
					try {
						expresionNro = ConfigurationManager.getExpNumeroTramite(this.getCurrentEnvironmentId(),
								this.getCurrentLanguageId(), false);
					} catch (Exception e) {
						LogDocumentum.error(e.getMessage(), e);
						throw new BusClassException(e);
					}
					// The new number combines the current year, the executing unit of the
					// destination office, the configured inciso code and the next sequential for
					// that year and unit, formatted with the configured number expression.
					anioNuevaNumeracion = Integer.parseInt(ManejarNroExpediente.obtenerAnioActual());
					String oficina = hE.obtenerOficinaFormateada(
							entidadActual.getAttribute("FIEE_OFICINA_DESTINO_STR").getValueAsString());
					String ueString = "1";
					try {
						ueString = hE.calcularUnidadEjecutora(this.getCurrentConnection(), oficina,
								this.getCurrentEnvironmentId());
					} catch (SQLException sqe) {
						throw new BusClassException(sqe);
					}
					ueNuevaNumeracion = Integer.parseInt(ueString);
					secuencialNuevaNumeracion = -1;
					incisoNuevaNumeracion = Integer
							.parseInt(ConfigurationManager.getIncisoCode(this.getCurrentConnection(),
									this.getCurrentEnvironmentId(), this.getCurrentLanguageId(), false));
					try {
						secuencialNuevaNumeracion = new ExpedientesDao().getNroExpediente(this,
								this.getCurrentConnection(), "" + anioNuevaNumeracion, ueNuevaNumeracion);
					} catch (Exception e) {
						throw new BusClassException(e);
					}
					nroExpedienteLuegoRecibir = hE.generarNroExpediente(this, anioNuevaNumeracion,
							incisoNuevaNumeracion, ueNuevaNumeracion, secuencialNuevaNumeracion, expresionNro,
							this.getCurrentEntity());
					// Se dejan en el expediente los valores de la renumeración
					entidadActual.getAttribute("OFA_RENUMERACION_ANIO_ENUM").setValue(new Double(anioNuevaNumeracion));
					entidadActual.getAttribute("OFA_RENUMERACION_UE_ENUM").setValue(new Double(ueNuevaNumeracion));
					entidadActual.getAttribute("OFA_RENUMERACION_INCISO_ENUM")
							.setValue(new Double(incisoNuevaNumeracion));
					entidadActual.getAttribute("OFA_RENUMERACION_SEC_ENUM")
							.setValue(new Double(secuencialNuevaNumeracion));
					entidadActual.getAttribute("OFA_NUMERO_NUEVO_STR").setValue(nroExpedienteLuegoRecibir);
				} else {
					// El número fue ingresado de forma manual
					nroExpedienteLuegoRecibir = entidadActual.getAttribute("OFA_NUMERO_NUEVO_STR").getValueAsString();
				}

				// Set for both generated and manual numbers; it adds the renumbering sentence to
				// the receipt text.
				seRenumero = true;

			} else {
				// -1 in all four renumbering attributes and "NO" as the new number mark a receipt
				// without renumbering.
				entidadActual.getAttribute("OFA_RENUMERACION_ANIO_ENUM").setValue(new Double(-1d));
				entidadActual.getAttribute("OFA_RENUMERACION_UE_ENUM").setValue(new Double(-1d));
				entidadActual.getAttribute("OFA_RENUMERACION_INCISO_ENUM").setValue(new Double(-1d));
				entidadActual.getAttribute("OFA_RENUMERACION_SEC_ENUM").setValue(new Double(-1d));
				entidadActual.getAttribute("OFA_NUMERO_NUEVO_STR").setValue("NO");
			}

			// Indica cuántos folios tenía el expediente al enviarse por última vez a ARTEE.
			String cantidadInicialFolios = "0";

			// Verifico si hay que sustituir un expediente existente
			String nroSelSustituirSistema = entidadActual.getAttribute("OFA_NUMERO_SUSTITUIR_SISTEMA_STR")
					.getValueAsString();

			// A blank but non-null number to replace falls back to the file's own number; a null
			// value is passed on unchanged.
			if (nroSelSustituirSistema != null && nroSelSustituirSistema.trim().isEmpty()) {
				nroSelSustituirSistema = entidadActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			}

			boolean existeExpediente = false;
			try {
				existeExpediente = expDao.existeExpedientePorNumero(this.getCurrentConnection(), this.getEnvId(),
						nroSelSustituirSistema);
			} catch (SQLException sql) {
				throw new BusClassException(sql);
			}

			if (existeExpediente) {
				Entity entidadExpedienteExistente = null;
				String idEntidad;
				String nroExpedienteABuscar = nroSelSustituirSistema;

				try {
					idEntidad = utilPM.obtenerIdEntidad(this.getCurrentConnection(), nroExpedienteABuscar,
							this.getCurrentEnvironmentId());
				} catch (Exception exc) {
					throw new BusClassException(exc);
				}

				// An empty entity id means the number exists but no ENT_EXP instance was resolved,
				// so the step stops with a message.
				if (idEntidad.equals("")) {
					throw new BusClassException(new MensajeDAO()
							.obtenerMensajePorCodigo("MSG_ERROR_FIEE_REC_EXP_NO_ENCONTRADO", this));
				}

				entidadExpedienteExistente = this.getEntity("ENT_EXP", new Integer(idEntidad), null);
				// El expediente a sustituir puede no tener cantidad de folios registrada
				cantidadInicialFolios = entidadExpedienteExistente
						.getAttribute("EXP_CANT_FOLIOS_ULTIMO_ENVIO_A_ARTEE_STR").getValueAsString();
				// If the replaced file has no stored folio count, it is treated as 0, so the
				// external folios start at folio 1.
				if (cantidadInicialFolios == null || cantidadInicialFolios.isEmpty()) {
					cantidadInicialFolios = "0";
				}

				Util util = new Util();

				// Chequeo de alerta
				if (!util.estaExpedienteEnOrganismoExternoPapel(this, entidadExpedienteExistente)
						&& !util.estaExpedienteEnOrganismoExternoARTEE(this, entidadExpedienteExistente)) {
					this.addMessage("Alerta: El expediente a sustituir en el sistema actual no se encuentra en "
							+ "organismo externo.");
				}
			}

			// The first folio produced by the external organism is one past the count at the last
			// send; for example, 10 folios sent gives 11.
			int cantInicialesInt = Integer.parseInt(cantidadInicialFolios) + 1;

			// El último de la lista
			String cantidadFoliosFinales = "0";
			// The final folio is the last value in the page-end history; an empty history or a
			// blank last value gives 0.
			Attribute attPagFinHis = entidadActual.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR");
			if (attPagFinHis.getValues() != null && !attPagFinHis.getValues().isEmpty()) {
				String ultimoPagFin = attPagFinHis.getValueAsString(attPagFinHis.getValues().size() - 1);
				if (ultimoPagFin != null && !ultimoPagFin.trim().isEmpty()) {
					cantidadFoliosFinales = ultimoPagFin.trim();
				}
			}

			int cantFinalesInt = Integer.parseInt(cantidadFoliosFinales);

			String textoActuacion = "SE RECIBIÓ EL EXPEDIENTE DESDE EL ORGANISMO EXTERNO: "
					+ pEntidad.getAttribute("EXP_FIEE_ORG_ORIGEN_STR").getValueAsString() + " A TRAVÉS DE ARTEE. ";
			// For example, an initial count of 10 gives 11. A final folio of 15 yields "ENTRE LOS
			// FOLIOS 11 Y 15", while a final folio of 10 means no new folios were added.
			if (cantInicialesInt > cantFinalesInt) {
				textoActuacion += "NO SE GENERARON NUEVOS FOLIOS EN DICHO ORGANISMO.";
			} else {
				textoActuacion += "LAS ACTUACIONES CONTENIDAS ENTRE LOS FOLIOS " + cantInicialesInt + " Y "
						+ cantidadFoliosFinales + " " + "CORRESPONDEN A DICHO ORGANISMO.";
			}

			// EXP_NRO_EXPEDIENTE_STR is not changed in this step, so it still holds the previous
			// number for the "DE … A …" sentence.
			if (seRenumero) {
				textoActuacion += " SE LE ASIGNÓ UN NUEVO NÚMERO DE EXPEDIENTE. EL MISMO PASÓ "
						+ "DE " + entidadActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValuesAsString() + " A "
						+ nroExpedienteLuegoRecibir + ".";
			}

			// Comienzo creación actuación
			Double nroActRecExpOrgExt = new Util().obtenerNroInstanciaEntidad(this.getCurrentConnection(),
					"MANT_TIPO_ACTUACION", "att_value_cmb", Values.TXT_AG_RECIBIR_EXP_FIEE_ORGANISMO_EXTERNO,
					this.getCurrentEnvironmentId());
			// When no MANT_TIPO_ACTUACION instance with this name exists, one is created and
			// persisted under the current user's login, and its identifier number is used instead.
			if (nroActRecExpOrgExt == null) {
				Entity actRecExpOrgExt = createEntity("MANT_TIPO_ACTUACION");
				actRecExpOrgExt.getAttribute("TA_NOMB_TIPO_ACTUACION_ENUM")
						.setValue(Values.TXT_AG_RECIBIR_EXP_FIEE_ORGANISMO_EXTERNO);
				actRecExpOrgExt.persist(this.getCurrentUser().getLogin());
				nroActRecExpOrgExt = (double) actRecExpOrgExt.getIdentifierObject().getNumber().intValue();
			}
			// This must be set before the next call, which resolves the type name through
			// EXP_TIPO_ACTUACION_ENUM.
			pEntidad.getAttribute("EXP_TIPO_ACTUACION_ENUM").setValue(nroActRecExpOrgExt);

			String tipoActuacion = new Util().getValueInstanceEntity(pAAC, "EXP_TIPO_ACTUACION_ENUM",
					"MANT_TIPO_ACTUACION", "TA_NOMB_TIPO_ACTUACION_ENUM");

			String tipoActuacionMulti = null;

			// Only when the resolved name equals TXT_AG_RECIBIR_EXP_ORGANISMO_EXTERNO is a
			// localized message used; any other name is passed through unchanged.
			if (tipoActuacion.equalsIgnoreCase(Values.TXT_AG_RECIBIR_EXP_ORGANISMO_EXTERNO)) {
				tipoActuacionMulti = new MensajeDAO()
						.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_RECIBIR_ORGANISMO_EXTERNO_TXT", pAAC);
			} else {
				tipoActuacionMulti = tipoActuacion;
			}

			ActuacionExpedienteVo oActuacion = new ActuacionExpedienteVo();
			oActuacion.TipoActuacion = tipoActuacion;
			oActuacion.TipoActuacionMulti = tipoActuacionMulti;
			// The receipt text is HTML-entity encoded before it goes to the PDF helper.
			oActuacion.Actuacion = new Util().HTMLEntityEncode(textoActuacion);
			// The number printed is the one the file has after receipt, which is the new number
			// when it was renumbered.
			oActuacion.NumeroExpediente = nroExpedienteLuegoRecibir;
			oActuacion.OficinaOrigen = "";
			oActuacion.Titular = "";
			oActuacion.Asunto = "";
			oActuacion.Confidencial = pEntidad.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString();
			ArrayList<User> arrFirmantes = new ArrayList<User>();
			// The current user is the only signer.
			arrFirmantes.add(pAAC.getCurrentUser());
			oActuacion.UsuariosFirmantes = arrFirmantes;
			oActuacion.Clasificacion = "1";

			// The last page-end history value gives the last page used; a blank last value leaves
			// it at 0.
			int intPagHis = 0;
			Attribute attAEHAPF = pEntidad.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR");
			if (attAEHAPF.getValues() != null && !attAEHAPF.getValues().isEmpty()) {
				int indiceAux = attAEHAPF.getValues().size() - 1;
				if (indiceAux >= 0) {
					String strNroAux = attAEHAPF.getValueAsString(indiceAux);
					if (!strNroAux.equalsIgnoreCase("")) {
						intPagHis = Integer.valueOf(strNroAux).intValue();
					}
				}
			}

			// A missing or unparsable migrated page number counts as 0.
			int intPagIni = 0;
			try {
				intPagIni = Integer.parseInt(pEntidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").getValueAsString());
			} catch (Exception e) {
				intPagIni = 0;
			}

			// The larger of the two values is used as the starting page; for example, history 15
			// and migrated 0 start at 15.
			if (intPagHis > intPagIni) {
				intPagIni = intPagHis;
			}

			int intPagFin = intPagIni;
			HelperPDF oHelperPDF = new HelperPDF();
			ExpedientesUtil oExpUtil = new ExpedientesUtil();
			// The index is that of the last action recorded under the file's current number.
			int indice = oExpUtil.getIndiceUltimaActuacion(pEntidad,
					pEntidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
			SimpleDateFormat formatter = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
			Date d = new Date();
			String cadenaFecha = formatter.format(d);

			// The action date, formatted with VAL_DATE_FORMAT_1, is stored as user variable
			// "fechaActuacion" before the PDF is generated.
			pAAC.setUserVariable("fechaActuacion", cadenaFecha);

			intPagFin = oHelperPDF.generarActuacion(pAAC, pEntidad, intPagIni, oActuacion, indice, 0, 0, 0);
		}

	}

}
