/*
 * Gathers helpers shared by the expediente processes built on the dogma busClass API. They record
 * automatic actuations in an expediente's history, resolve a user's office, dependency and area in
 * the group hierarchy, and fill combo and filter options from configuration queries; smaller
 * helpers handle files, text and identity-number checks. Many methods take an ApiaAbstractClass,
 * run a PreparedStatement from the SQL constants class on its current connection and environment
 * id, and wrap failures in BusClassException. Office lookups climb parent pools until a name
 * appears in a table of dependencies or historic area codes. Some results are cached in the
 * session variables OFICINA_ORIGEN, DEPENDENICA and AREA, so later calls in the same session get
 * the stored group. The actuation methods fill an ActuacionExpedienteVo, count PDF pages to set
 * page ranges, optionally generate the document and history row, and then persist the entity.
 */
package uy.com.st.adoc.expedientes.util;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Calendar;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.User;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.pdfbox.pdmodel.PDDocument;

import uy.com.st.ConverterPDF.PDFFactory;
import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.helper.HelperPDF;
import uy.com.st.adoc.expedientes.vinculaciones.ConstantesVinculaciones;
import uy.com.st.adoc.expedientes.vo.ActuacionExpedienteVo;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.Query;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import com.dogma.busClass.object.ApiaParameters;
import uy.com.st.adoc.expedientes.dao.SuperioresDao;
import uy.com.st.adoc.expedientes.domain.Nodo;
import com.dogma.busClass.object.Field;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.util.GregorianCalendar;
import java.util.Vector;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class Util {

	// Returns true when the status is EN_ORGANISMO_EXTERNO (in any case) and EXP_MODO_ENVIO_OE_STR
	// is anything other than ARTEE. An empty mode also differs from ARTEE, so the second test
	// alone settles the result. For example, status en_organismo_externo gives true with mode ""
	// or "MAIL" and false with mode "artee".
	public boolean estaExpedienteEnOrganismoExternoPapel(
			ApiaAbstractClass aac, Entity entidad) throws BusClassException {
		boolean resultado = false;
		if (entidad.getStatus().getName().equalsIgnoreCase(
				"EN_ORGANISMO_EXTERNO")
				&& entidad.getAttribute("EXP_MODO_ENVIO_OE_STR")
						.getValueAsString().isEmpty()) {
			resultado = true;
		}
		if (entidad.getStatus().getName().equalsIgnoreCase(
				"EN_ORGANISMO_EXTERNO")
				&& !entidad.getAttribute("EXP_MODO_ENVIO_OE_STR")
						.getValueAsString().equalsIgnoreCase("ARTEE")) {
			resultado = true;
		}
		return resultado;
	}

	// Counterpart of the paper check. It is true when the status is EN_FIEE_ORGANISMO_EXTERNO,
	// whatever the mode, or when the status is EN_ORGANISMO_EXTERNO and the mode is ARTEE in any
	// case. For status EN_ORGANISMO_EXTERNO, exactly one of this method and
	// estaExpedienteEnOrganismoExternoPapel returns true.
	public boolean estaExpedienteEnOrganismoExternoARTEE(
			ApiaAbstractClass aac, Entity entidad) throws BusClassException {
		boolean resultado = false;
		if (entidad.getStatus().getName()
				.equalsIgnoreCase("EN_FIEE_ORGANISMO_EXTERNO")) {
			resultado = true;
		}
		if (entidad.getStatus().getName().equalsIgnoreCase(
				"EN_ORGANISMO_EXTERNO")
				&& entidad.getAttribute("EXP_MODO_ENVIO_OE_STR")
						.getValueAsString().equalsIgnoreCase("ARTEE")) {
			resultado = true;
		}
		return resultado;
	}

	// Lists the calendar of every CALENDAR_NAME returned by the calendars query, resolving each
	// name through aac.getCalendar in row order. Any failure, including one from the lookup, is
	// wrapped in BusClassException. The finally block hands the statement, connection and result
	// set to DBConnectionLocal.closeRecursos and wraps any error raised there too.
	public ArrayList<Calendar> getCalendarios(ApiaAbstractClass aac)
			throws BusClassException {

		Connection conn = aac.getCurrentConnection();
		PreparedStatement prst = null;
		ResultSet result = null;
		String sql = SQL.com_st_apia_expedientes_conf_sql_calendarios;
		ArrayList<Calendar> arrCal = new ArrayList<Calendar>();
		try {
			prst = conn.prepareStatement(sql);
			result = prst.executeQuery();
			while (result.next()) {
				arrCal.add(aac.getCalendar(result.getString("CALENDAR_NAME")));
			}
			return arrCal;
		} catch (Exception e) {
			throw new BusClassException(e);
		} finally {
			try {
				DBConnectionLocal.closeRecursos(prst, conn, null, result);
			} catch (Exception e) {
				throw new BusClassException(e);
			}
		}
	}

	// Shorthand that passes true for both flags of the full overload, so the actuation document is
	// generated and the history row is written.
	public void reflejarEnHistorialDeActuaciones(ApiaAbstractClass pAAC,
			Entity pEntidad, String pNroExpVinculado, String pTipoAccion,
			String pTipoExpediente, String pFecha, String pOficina,
			String pCodOficina) throws BusClassException {

		this.reflejarEnHistorialDeActuaciones(pAAC, pEntidad, pNroExpVinculado,
				pTipoAccion, pTipoExpediente, pFecha, pOficina, true, true,
				pCodOficina);
	}

	// Records an automatic actuation on pEntidad for a link operation. pTipoAccion picks the
	// texts: balduque, partial integration, partial disintegration, "10", "1003", and anything
	// else is treated as desbalduque. The method then gathers the titular, the confidentiality
	// and, for partial integration, the selected actuation files. It works out the first and last
	// page of the new actuation from history and folio attributes, optionally generates the PDF
	// and the history row, and persists the entity.
	public void reflejarEnHistorialDeActuaciones(ApiaAbstractClass pAAC,
			Entity pEntidad, String pNroExpVinculado, String pTipoAccion,
			String pTipoExpediente, String pFecha, String pOficina,
			Boolean grabarHistorial, Boolean generarActuacion,
			String pCodOficina) throws BusClassException {

		String strTipoActuacion;
		String multiTipoActuacion;
		String strActuacion;
		int indice = 0;

		HelperPDF oHelperPDF = new HelperPDF();
		ExpedientesUtil oExpUtil = new ExpedientesUtil();
		HelperExpedientes oHelperExp = new HelperExpedientes();

		// The action code is normalised by parsing it as an integer and printing it back, which
		// drops leading zeros and a plus sign before comparing with the text of the balduque
		// constant. The later branches compare the raw string instead, so there "010" would not
		// match "10". Non-numeric text fails here with NumberFormatException.
		if (String.valueOf(Integer.parseInt(pTipoAccion)).toString().equals(
				"" + Values.VAL_TIPO_ACTUACION_BALDUQUE_1)) {
			// Balduque
			String nrosAMostrarEnTipoActuacion = pNroExpVinculado;
			// Long lists of linked numbers are shortened for the type label. A 75-character list
			// keeps its first 60 characters plus "...", while a list of 60 characters or fewer
			// stays whole.
			if (nrosAMostrarEnTipoActuacion != null)
				if (60 < nrosAMostrarEnTipoActuacion.length())
					nrosAMostrarEnTipoActuacion = nrosAMostrarEnTipoActuacion
							.substring(0, 60) + "...";

			strTipoActuacion = Values.TXT_PREFIJO_ACT_AUTOGENERADA + " "
					+ Mensajes.MSG_BALDUQUE + " (" + nrosAMostrarEnTipoActuacion
					+ ")";
			multiTipoActuacion = "VAL_TIPO_ACTUACION_BALDUQUE_TXT ("
					+ nrosAMostrarEnTipoActuacion + ")";

			// After integer normalisation, pTipoExpediente "1" selects the message code ending in
			// CON_EXPEDIENTE. Any other value selects the one ending in AL_EXPEDIENTE. The other
			// linked branches follow the same pattern.
			if (String.valueOf(Integer.parseInt(pTipoExpediente)).toString()
					.equals("1")) {
				strActuacion = new MensajeDAO()
						.obtenerMensajePorCodigo(
								"MSG_EXPEDIENTE_BALDUCADO_CON_EXPEDIENTE",
								pAAC);
			} else {
				strActuacion = new MensajeDAO()
						.obtenerMensajePorCodigo(
								"MSG_EXPEDIENTE_BALDUCADO_AL_EXPEDIENTE", pAAC);
			}
		} else {
			if (pTipoAccion.equals(Values.CONST_INTEGRAR_PAR)) {
				// integracion parcial
				strTipoActuacion = Values.TXT_PREFIJO_ACT_AUTOGENERADA + " "
						+ Mensajes.MSG_INTEGRACION_PARCIAL + " ("
						+ pNroExpVinculado + ")";
				multiTipoActuacion = "VAL_TIPO_ACTUACION_INTEGRACION_PARC_TXT ("
						+ pNroExpVinculado + ")";

				if (String.valueOf(Integer.parseInt(pTipoExpediente))
						.toString().equals("1")) {
					strActuacion = new MensajeDAO()
							.obtenerMensajePorCodigo(
									"MSG_EXPEDIENTE_INTEGRADO_PAR_CON_EXPEDIENTE",
									pAAC);
					// Any <actIncorp> placeholder in the message is replaced by the incorporated
					// actuations held in VIN_EXP_VINC_ACTUACIONES_INC_TEMP_STR of the current
					// process entity, not of pEntidad. The trailing space separates that text from
					// the numbers appended after the branches.
					String actIncorp = pAAC.getCurrentEntity()
							.getAttribute("VIN_EXP_VINC_ACTUACIONES_INC_TEMP_STR").getValueAsString();
					strActuacion = strActuacion.replace("<actIncorp>", actIncorp);
					strActuacion = strActuacion + " ";
					
				} else {
					strActuacion = new MensajeDAO()
							.obtenerMensajePorCodigo(
									"MSG_EXPEDIENTE_INTEGRADO_PAR_AL_EXPEDIENTE",
									pAAC);
				}
			} else {
				if (pTipoAccion.equals(Values.CONST_DESINTEGRAR_PAR)) {
					// desintegracion parcial
					strTipoActuacion = Values.TXT_PREFIJO_ACT_AUTOGENERADA
							+ " " + Mensajes.MSG_DESINTEGRACION_PAR + " ("
							+ pNroExpVinculado + ")";
					multiTipoActuacion = "VAL_TIPO_ACTUACION_DESINTEGRACION_PARC_TXT ("
							+ pNroExpVinculado + ")";

					if (String.valueOf(Integer.parseInt(pTipoExpediente))
							.toString().equals("1")) {
						strActuacion = new MensajeDAO()
								.obtenerMensajePorCodigo(
										"MSG_EXPEDIENTE_DESINTEGRADO_PAR_CON_EXPEDIENTE",
										pAAC);
					} else {
						strActuacion = new MensajeDAO()
								.obtenerMensajePorCodigo(
										"MSG_EXPEDIENTE_DESINTEGRADO_PAR_AL_EXPEDIENTE",
										pAAC);
					}
				} else {
					// Code "10" has no linked-number label. pTipoExpediente "1" labels the
					// expediente as sent to wait and any other value as taken out of wait. The
					// body starts empty, so only the appended numbers remain in it.
					if (pTipoAccion.equals("10")) {
						// alta/baja espera
						if (String.valueOf(Integer.parseInt(pTipoExpediente))
								.toString().equals("1")) {
							strTipoActuacion = Values.TXT_PREFIJO_ACT_AUTOGENERADA
									+ " Expediente enviado a Espera";
							multiTipoActuacion = "VAL_TIPO_ACTUACION_ENVIO_ESPERA_TXT";
						} else {
							strTipoActuacion = Values.TXT_PREFIJO_ACT_AUTOGENERADA
									+ " Expediente sacado de Espera";
							multiTipoActuacion = "VAL_TIPO_ACTUACION_SACADO_ESPERA_TXT";
						}
						strActuacion = "";
					} else {
						// Code "1003" uses a fixed label from Values and an empty body.
						if (pTipoAccion.equals("1003")) {
							// migrado archivado
							strTipoActuacion = Values.TXT_AG_EXP_MIGRADO_ARCHIVADO;
							multiTipoActuacion = "VAL_TIPO_ACTUACION_MIGRADO_ARCHIVADO_TXT";
							strActuacion = "";
						} else {
							// desbalduque
							String nrosAMostrarEnTipoActuacion = pNroExpVinculado;
							if (nrosAMostrarEnTipoActuacion != null)
								if (60 < nrosAMostrarEnTipoActuacion.length())
									nrosAMostrarEnTipoActuacion = nrosAMostrarEnTipoActuacion
											.substring(0, 60)
											+ "...";

							strTipoActuacion = Values.TXT_PREFIJO_ACT_AUTOGENERADA
									+ " "
									+ Mensajes.MSG_DESBALDUQUE
									+ " ("
									+ nrosAMostrarEnTipoActuacion + ")";
							multiTipoActuacion = "VAL_TIPO_ACTUACION_DESBALDUQUE_TXT ("
									+ nrosAMostrarEnTipoActuacion + ")";

							if (String
									.valueOf(Integer.parseInt(pTipoExpediente))
									.toString().equals("1")) {
								strActuacion = new MensajeDAO()
										.obtenerMensajePorCodigo(
												"MSG_DESBALDUCADO_EL_EXPEDIENTE",
												pAAC);
							} else {
								strActuacion = new MensajeDAO()
										.obtenerMensajePorCodigo(
												"MSG_DESBALDUCADO_DEL_EXPEDIENTE",
												pAAC);
							}
						}
					}
				}
			}
		}

		// The linked numbers are always appended to the body, with a space added after each comma,
		// so "A,B" becomes "A, B". pNroExpVinculado must therefore be non-null for every branch.
		strActuacion = strActuacion + pNroExpVinculado.replace(",", ", ");
		String strUsuario = pAAC.getCurrentUser().getLogin();
		// Confidentiality is read through MANT_SI_NO from the current process entity, not from
		// pEntidad. It is mapped further down: "no" in any case gives code "1", and anything else,
		// including an empty value, gives "2".
		String strEsConfidencial = new Util().getValueInstanceEntity(pAAC,
				"EXP_CONFIDENCIALIDAD_ENUM", "MANT_SI_NO", "SN_NOMBRE");

		// indice is the position of the latest actuation of this expediente. It is passed on to
		// both generarActuacion and guardarHistoriaExpediente.
		indice = oExpUtil.getIndiceUltimaActuacion(pEntidad, pEntidad
				.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
		String strTitular = oHelperExp.obtenerDescTitular(pAAC,
				"EXP_TIPO_TITULAR_ENUM", pEntidad);
		String strSubTitular = oHelperExp.obtenerDescSubTitular(pAAC,
				"EXP_TIPO_TITULAR_ENUM", "EXP_SUB_TIPO_TITULAR_ENUM", pEntidad);

		// A non-empty sub-titular is joined to the titular as "Titular - Sub".
		if (!strSubTitular.equalsIgnoreCase(""))
			strSubTitular = " - " + strSubTitular;

		ActuacionExpedienteVo oActuacion = new ActuacionExpedienteVo();
		oActuacion.TipoActuacion = strTipoActuacion;
		oActuacion.TipoActuacionMulti = multiTipoActuacion;
		oActuacion.Actuacion = strActuacion;
		oActuacion.NumeroExpediente = pEntidad.getAttribute(
				"EXP_NRO_EXPEDIENTE_STR").getValueAsString();
		oActuacion.OficinaOrigen = pOficina;
		oActuacion.Titular = strTitular + strSubTitular;
		oActuacion.Observaciones = "";
		oActuacion.Asunto = pEntidad.getAttribute("EXP_ASUNTO_STR")
				.getValueAsString();
		if (strEsConfidencial.equalsIgnoreCase("no"))
			oActuacion.Confidencial = "1";
		else
			oActuacion.Confidencial = "2";

		// The session user is the only signer of the actuation.
		ArrayList<User> arrFirmantes = new ArrayList<User>();
		arrFirmantes.add(pAAC.getCurrentUser());
		oActuacion.UsuariosFirmantes = arrFirmantes;

		// Attachments are gathered only for partial integration. VIN_EXP_SEL_PAR_STR holds "true"
		// flags that run parallel to the file names in VIN_EXP_NOM_ARCHIVO_PAR_STR. When no flag
		// is "true", Adjuntos stays unset and the actuation carries no attachments.
		ArrayList<Object> archivosAdjuntos = null;
		if (pTipoAccion.equals(Values.CONST_INTEGRAR_PAR)) {
			ArrayList<Object> nombreActuaciones = (ArrayList<Object>) pEntidad.getAttribute(
					"VIN_EXP_NOM_ARCHIVO_PAR_STR").getValues();
			ArrayList<Object> actuacionSelecionada = (ArrayList<Object>) pEntidad.getAttribute(
					"VIN_EXP_SEL_PAR_STR").getValues();
			boolean seleccionoAlguna = false;
			// This pre-scan stops at the first "true" flag, so the gathering loop below runs only
			// when at least one row was chosen.
			for (int i = 0; actuacionSelecionada != null
					&& i < actuacionSelecionada.size() && !seleccionoAlguna; i++) {
				if (actuacionSelecionada.get(i) != null
						&& ((String) actuacionSelecionada.get(i))
								.equalsIgnoreCase("true")) {
					seleccionoAlguna = true;
				}
			}
			if (nombreActuaciones != null && nombreActuaciones.size() > 0
					&& seleccionoAlguna) {

				archivosAdjuntos = new ArrayList<Object>();
				String pathArch = null;

				for (int iter = 0; iter < nombreActuaciones.size(); iter++) {
					// The flag list may be shorter than the name list, and rows past its end count
					// as unselected. Each selected name is turned into a path through
					// HelperExpedientes.getFile for the linked expediente number. A lookup failure
					// is logged and aborts the whole operation, while a blank path is skipped.
					if (actuacionSelecionada.size() > iter
							&& actuacionSelecionada.get(iter) != null
							&& ((String) actuacionSelecionada.get(iter))
									.equalsIgnoreCase("true")) {
						try {
							pathArch = new HelperExpedientes().getFile(pAAC
									.getCurrentConnection(), pNroExpVinculado,
									(String) nombreActuaciones.get(iter), pAAC
											.getCurrentEnvironmentId()
											.intValue());
						} catch (Exception exc) {
							LogDocumentum.error(exc.getMessage(), exc);
							throw new BusClassException(exc);
						}
						if (pathArch != null && !pathArch.trim().isEmpty()) {
							archivosAdjuntos.add(pathArch);
						}
					}
				}
				oActuacion.Adjuntos = archivosAdjuntos;
			}
		}
		int intPagHis = 0;
		Attribute att = pEntidad
				.getAttribute("EXP_HIS_ACTUACION_FECHA_STR");

		// Initial folio count: a blank value becomes "0". Any other text must be a whole number by
		// isNumeric, or a localized error is thrown before anything is written.
		String ret = pEntidad.getAttribute("EXP_CANTIDAD_FOLIOS_INICIALES_STR").getValueAsString();
		ret = ret.trim();
		if (ret.equalsIgnoreCase("")) {
			ret = "0";
		} else {
			if (!isNumeric(ret)) {
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NUM_DOC_FISICA_DEBE_SER_NUMERICO",pAAC));
			}
		}
		
		// While the history has fewer than two dates, the migrated page number is reset to the
		// initial folio count, so page counting for the first actuations starts from that count. A
		// missing date attribute skips the reset.
		if (att != null) {
			if (att.getValues() == null || att.getValues().isEmpty()) {
				pEntidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").clear();
				pEntidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue(ret);
			} else if (att.getValues() != null && !att.getValues().isEmpty()) {
				if (att.getValues().size() < 2) {
					pEntidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").clear();
					pEntidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue(ret);
				}
			}
		}

		// intPagHis becomes the end page of the last history row, or stays 0 when that value is
		// blank. A non-numeric value there ends in NumberFormatException.
		Attribute attAEHAPF = pEntidad
				.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR");
				
		if (attAEHAPF.getValues() != null && !attAEHAPF.getValues().isEmpty()) {
			int indiceAux = attAEHAPF.getValues().size() - 1;
			if (indiceAux >= 0) {
				String strNroAux = attAEHAPF.getValueAsString(indiceAux);
				if (!strNroAux.equalsIgnoreCase("")) {
					intPagHis = Integer.valueOf(strNroAux).intValue();
				}
			}
		}

		int intPagIni = 0;
		// The start page comes from EXP_NRO_PAGINA_MIG_STR when it holds a whole number.
		// Otherwise, for a child expediente (CONST_HIJO), the value is found by matching this
		// expediente's number in the parallel lists EXP_NRO_EXP_HIJO_STR and
		// EXP_ULTIMO_NRO_FOLIO_HIJO_NUM of the current process entity, then copied into pEntidad.
		// Any failure on that path becomes the message asking for the paper folio number on the
		// Carátula tab.
		if (isNumeric(pEntidad.getAttribute("EXP_NRO_PAGINA_MIG_STR")
				.getValueAsString())) {
			intPagIni = Integer.parseInt(pEntidad.getAttribute(
					"EXP_NRO_PAGINA_MIG_STR").getValueAsString());
		} else if (pTipoExpediente.equals(ConstantesVinculaciones.CONST_HIJO)) {

			try {
				Attribute attNrosExpHijos = pAAC.getCurrentEntity()
						.getAttribute("EXP_NRO_EXP_HIJO_STR");
				Attribute attFolioExpHijo = pAAC.getCurrentEntity()
						.getAttribute("EXP_ULTIMO_NRO_FOLIO_HIJO_NUM");
				// Every matching child position copies its folio, so when a number appears twice
				// the last position wins.
				for (int i = 0; attNrosExpHijos.getValues() != null
						&& !attNrosExpHijos.getValues().isEmpty()
						&& i < attNrosExpHijos.getValues().size(); i++) {
					if (attNrosExpHijos.getValue(i).equals(
							pEntidad.getAttribute("EXP_NRO_EXPEDIENTE_STR")
									.getValueAsString())) {
						pEntidad.getAttribute("EXP_NRO_PAGINA_MIG_STR")
								.setValue(attFolioExpHijo.getValueAsString(i));
					}
				}
				if (pEntidad.getAttribute("EXP_NRO_PAGINA_MIG_STR")
						.getValueAsString().equalsIgnoreCase("")) {
					intPagIni = 0;
				} else {
					intPagIni = Integer.parseInt(pEntidad.getAttribute(
							"EXP_NRO_PAGINA_MIG_STR").getValueAsString());
				}

			} catch (Exception e) {
				throw new BusClassException(
						"Primero debe ingresar el n\u00famero de folio de la forma documental en papel en la pesta\u00f1a Car\u00e1tula.");
			}
		} else {
			try {
				if (pEntidad.getAttribute("EXP_NRO_PAGINA_MIG_STR")
						.getValueAsString().equalsIgnoreCase("")) {
					intPagIni = 0;
				} else {
					intPagIni = Integer.parseInt(pEntidad.getAttribute(
							"EXP_NRO_PAGINA_MIG_STR").getValueAsString());
				}
			} catch (BusClassException e) {
				throw e;
			} catch (Exception e) {
				throw new BusClassException(
						"Primero debe ingresar el n\u00famero de folio de la forma documental en papel en la pesta\u00f1a Car\u00e1tula.");
			}
		}

		// The start is the larger of the history end page and the migrated page. For example,
		// history end 12 with migrated 5 gives 12, and history end 3 with migrated 8 gives 8.
		if (intPagHis > intPagIni) {
			intPagIni = intPagHis;
		}

		int intPagFin = intPagIni;
		int cantPagDocAdjuntos = 0;

		// For code "10" the start moves back one page and the range has no length. With start 12
		// the history row gets 12 to 12 (start and end each plus one), unless generarActuacion
		// replaces the end page.
		if (pTipoAccion.equals("10")) {
			intPagIni = intPagIni - 1;
			intPagFin = intPagIni;
		} else {
			// integracion parcial
			if (pTipoAccion.equalsIgnoreCase(Values.CONST_INTEGRAR_PAR)) {
				// For partial integration, the selected attachments are merged into
				// TMP_FILE_STORAGE/temp-<number of the current process entity's expediente>, and
				// PDFBox counts the pages. The end page becomes start plus that count, so start 12
				// with 3 attached pages gives end 15. If the merged file cannot be loaded, the
				// error is only logged and the end stays equal to the start.
				PDFFactory oPDFFactory = new PDFFactory();
				if (oActuacion.Adjuntos != null && oActuacion.Adjuntos.size() != 0) {
					String nroExpediente = pAAC.getCurrentEntity()
							.getAttribute("EXP_NRO_EXPEDIENTE_STR")
							.getValueAsString();
					String pathArchivoString = Parameters.TMP_FILE_STORAGE
							+ "/" + "temp-" + nroExpediente;

					oPDFFactory.concatPdf(oActuacion.Adjuntos,
							pathArchivoString, true, pAAC.getCurrentLanguageId(),
							pAAC.getCurrentEnvironmentId(), nroExpediente);

					PDDocument document;
					try {
						document = PDDocument.load(pathArchivoString);
						cantPagDocAdjuntos = document.getNumberOfPages();
						document.close();
						intPagFin = intPagIni + cantPagDocAdjuntos;
					} catch (IOException ioe) {
						LogDocumentum.error(ioe.getMessage(), ioe);
					}

				}
			}
		}
		// Stores the current timestamp, formatted with VAL_DATE_FORMAT_1, in the session variable
		// fechaActuacion before the document and the history row are produced.
		SimpleDateFormat formatter = new SimpleDateFormat(
				Values.VAL_DATE_FORMAT_1);
		Date d = new Date();
		String cadenaFecha = formatter.format(d);
		pAAC.setUserVariable("fechaActuacion", cadenaFecha);

		// When enabled, the PDF generator receives the start page, the actuation data and the
		// attachment page count. It returns the end page actually reached, which replaces the
		// estimate above.
		if (generarActuacion) {
			intPagFin = oHelperPDF.generarActuacion(pAAC, pEntidad, intPagIni, oActuacion, indice, 0, 0, cantPagDocAdjuntos);
		}

		// History pages are stored one-based, from start+1 to end+1. With start 12 and end 15 the
		// row records 13 to 16.
		if (grabarHistorial) {
			oHelperExp.guardarHistoriaExpediente(pAAC, pEntidad, indice,
					pOficina, strUsuario, strTipoActuacion,
					multiTipoActuacion, oActuacion.Confidencial, intPagIni + 1,
					intPagFin + 1,pAAC.getCurrentUser().getLogin(), oActuacion.Clasificacion, oActuacion.Observaciones,pCodOficina);
		}

		// Whenever the method gets this far the entity is persisted under the session login, even
		// with both flags false, so the EXP_NRO_PAGINA_MIG_STR changes made above are saved.
		pEntidad.persist(pAAC.getCurrentUser().getLogin());

	}


	// Mass-pass variant of the history method. The actuation is written on pEntidad, while the
	// label choice and the body text come from the current process entity. It copies the given
	// attachments beside the expediente, optionally records them, counts the folio pages of the
	// external-body documents, generates the PDF and the history row as requested, links the row
	// to the mass-pass entity and persists.
	public void reflejarEnHistorialDeActuacionesPM(ApiaAbstractClass pAAC, Entity pEntidad, String pNroExpVinculado, String pTipoAccion,
			String pTipoExpediente, String pFecha, String pOficina, Boolean grabarHistorial, Boolean generarActuacion, String pCodOficina, Entity entidadPaseMasivo,
			ArrayList<ArrayList<String>> adjs) throws BusClassException {
		int indice = 0;
		HelperPDF oHelperPDF = new HelperPDF();

		ExpedientesUtil oExpUtil = new ExpedientesUtil();
		HelperExpedientes oHelperExp = new HelperExpedientes();
		// paseAOE is true when EXP_PROXIMO_PASO_STR equals the configured external-body pass
		// value, ignoring case. It selects the external-body label and message code.
		boolean paseAOE = pAAC.getCurrentEntity().getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().equalsIgnoreCase(Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE);
		String strTipoActuacion;
		String multiTipoActuacion;
		if (paseAOE) {
			strTipoActuacion = Values.TXT_AG_PASE_MASIVO_OE;
			multiTipoActuacion = "VAL_TIPO_ACTUACION_PASE_MASIVO_OE_TXT";
		} else {
			strTipoActuacion = Values.TXT_AG_PASE_MASIVO;
			multiTipoActuacion = "VAL_TIPO_ACTUACION_PASE_MASIVO_TXT";
		}
		// The body is the whole PM_ACTUACION_STR value list as one string. Confidentiality here is
		// read from pEntidad rather than from the current entity.
		String strActuacion = pAAC.getCurrentEntity().getAttribute("PM_ACTUACION_STR").getValuesAsString();
		String strUsuario = pAAC.getCurrentUser().getLogin();
		String strEsConfidencial = new Util().getValueInstanceEntityPM(pAAC, "EXP_CONFIDENCIALIDAD_ENUM", "MANT_SI_NO", "SN_NOMBRE", pEntidad);

		// Obtiene el ID de la última actuación existente en el expediente
		indice = oExpUtil.getIndiceUltimaActuacion(pEntidad, pEntidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());

		String strTitular = oHelperExp.obtenerDescTitular(pAAC, "EXP_TIPO_TITULAR_ENUM", pEntidad);
		String strSubTitular = oHelperExp.obtenerDescSubTitular(pAAC, "EXP_TIPO_TITULAR_ENUM", "EXP_SUB_TIPO_TITULAR_ENUM", pEntidad);
		if (!strSubTitular.equalsIgnoreCase("")) {
			strSubTitular = " - " + strSubTitular;
		}

		// Datos de la actuación que se genera
		ActuacionExpedienteVo oActuacion = new ActuacionExpedienteVo();
		oActuacion.TipoActuacion = strTipoActuacion;
		oActuacion.TipoActuacionMulti = multiTipoActuacion;
		oActuacion.Actuacion = strActuacion;
		oActuacion.NumeroExpediente = pEntidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
		oActuacion.OficinaOrigen = pOficina;
		oActuacion.Titular = strTitular + strSubTitular;
		oActuacion.Observaciones = "";
		oActuacion.Asunto = pEntidad.getAttribute("EXP_ASUNTO_STR").getValuesAsString();

		// Copies are named TMP_FILE_STORAGE/ plus the expediente number, EXP_NUMERO_SEPARADOR and
		// the file name. crearDirectorio is called on that prefix first.
		String nroExp = pEntidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
		String pathDirectorio = Parameters.TMP_FILE_STORAGE +
								"/" +
								nroExp +
								Values.EXP_NUMERO_SEPARADOR;
		// indiceAct is obtained the same way as indice. It is the actuation the copied files are
		// filed under in the history.
		int indiceAct = (new ExpedientesUtil()).getIndiceUltimaActuacion(pEntidad, pEntidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
		String nombUsuario = pAAC.getCurrentUser().getLogin();
		ArrayList<Object> adjsPath = new ArrayList();
		ArrayList<String> aux = new ArrayList<String>();
		// Each element of adjs is a pair: index 0 is the source path and index 1 the file name. A
		// copy that does not exist afterwards stops the operation, because copiarArchivo only logs
		// its own errors. With grabarHistorial, each copy is also recorded in the file history and
		// added to the entity as a document.
		if (adjs != null) {
			crearDirectorio(pathDirectorio);
			int cantAdjs = adjs.size();
			for (int i = 0; i < cantAdjs; i++) {
				aux = adjs.get(i);
				String pathCopia = pathDirectorio + aux.get(1);
				copiarArchivo(aux.get(0), pathCopia);
				if (!existeArchivo(pathCopia)) {
					throw new BusClassException("No se pudo copiar el archivo " + aux.get(1));
				}
				adjsPath.add(pathCopia);
				if (grabarHistorial) {
					(new HelperExpedientes()).guardarHistoriaArchvios(pEntidad, indiceAct, pathCopia, aux.get(1), nombUsuario, pAAC);
					pEntidad.addDocument(pathCopia, aux.get(1), "", false);
				}
			}
		}
		// Adjuntos is always a list here, and it is empty when adjs is null.
		oActuacion.Adjuntos = adjsPath;
		if (strEsConfidencial.equalsIgnoreCase("no")) {
			oActuacion.Confidencial = "1";
		} else {
			oActuacion.Confidencial = "2";
		}
		ArrayList<User> arrFirmantes = new ArrayList<User>();
		arrFirmantes.add(pAAC.getCurrentUser());
		oActuacion.UsuariosFirmantes = arrFirmantes;

		// obtengo el número de la última página del expediente
		int intPagHis = 0;
		Attribute attEHAPF = pEntidad.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR");
		// Same end-page lookup as the single-expediente method: the last history end page, or 0.
		if (attEHAPF.getValues() != null) {
			if (!attEHAPF.getValues().isEmpty()) {
				int indiceAux = attEHAPF.getValues().size() - 1;
				if (indiceAux >= 0) {
					String strNroAux = attEHAPF.getValueAsString(indiceAux);
					if (!strNroAux.equalsIgnoreCase("")) {
						intPagHis = Integer.valueOf(strNroAux).intValue();
					}
				}
			}
		}
		int intPagIni = 0;
		// Here any parse failure of EXP_NRO_PAGINA_MIG_STR simply means start page 0, and no folio
		// message is raised.
		try {
			intPagIni = Integer.parseInt(pEntidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").getValueAsString());
		} catch (Exception e) {
			intPagIni = 0;
		}
		if (intPagHis > intPagIni) {
			intPagIni = intPagHis;
		}

		int intPagFin = intPagIni;

		int cantPagDocAdjuntos = 0;

		// obtengo la cantidad de páginas de los documentos adjuntos
		PDFFactory oPDFFactory = new PDFFactory();
		// Only when history is written are the documents in EXP_DOC_FOLIOS_ORGANISMO_EXTERNO_STR
		// of the current entity merged into temp-<number>.pdf and counted. Their page total
		// extends the range, so start 20 plus 4 pages gives end 24. A load failure is only logged.
		if (grabarHistorial) {
			ArrayList<Object> pathsDocsPDF = (ArrayList)pAAC.getCurrentEntity().getAttribute("EXP_DOC_FOLIOS_ORGANISMO_EXTERNO_STR").getValues();
			if ((pathsDocsPDF != null) && (pathsDocsPDF.size() != 0)) {
				// genero un archivo temporal con los documentos PDF para poder contar la cantida de folios qe contienen
				String nroExpediente = pEntidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();


				String pathArchivoString = Parameters.TMP_FILE_STORAGE + "/" + "temp-" + nroExpediente + ".pdf";
				oPDFFactory.concatPdf(pathsDocsPDF, pathArchivoString, true, pAAC.getCurrentLanguageId(), pAAC.getCurrentEnvironmentId(), nroExpediente );
				try{
				    PDDocument documento = PDDocument.load(pathArchivoString);
				    cantPagDocAdjuntos = documento.getNumberOfPages();
				    documento.close();

				    intPagFin = intPagIni + cantPagDocAdjuntos;
				}catch(IOException ioe){
				    LogDocumentum.error(ioe.getMessage(), ioe);
				}
			}
		}
		SimpleDateFormat formatter = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
		Date d = new Date();
		String cadenaFecha = formatter.format(d);
		pAAC.setUserVariable("fechaActuacion", cadenaFecha);
		if (generarActuacion) {
			intPagFin = oHelperPDF.generarActuacion(pAAC, pEntidad, intPagIni, oActuacion, indice, 0, 0, cantPagDocAdjuntos);
		}
		if (grabarHistorial) {

			// Graba actuación en el historial del expediente
			oHelperExp.guardarHistoriaExpediente(pAAC, pEntidad, indice, pOficina, strUsuario, strTipoActuacion, multiTipoActuacion, oActuacion.Confidencial, intPagIni + 1,
			intPagFin + 1, pAAC.getCurrentUser().getLogin(), oActuacion.Clasificacion, oActuacion.Observaciones, pCodOficina);
		}

		// Stores the mass-pass entity number in EXP_HIS_ACTUACION_PASE_MASIVO_STR at the same
		// index used for the history row, which ties the row to that pass.
		if (entidadPaseMasivo != null) {
			pEntidad.getAttribute("EXP_HIS_ACTUACION_PASE_MASIVO_STR").setValue(String.valueOf(entidadPaseMasivo.getIdentifierObject().getNumber()), indice);
		}
		// guarda la entidad
		pEntidad.persist(pAAC.getCurrentUser().getLogin());
	}

	// Returns true when the process version is the same as versionAVerificar or newer. For
	// example, process version 3 gives true for a requested 2 and false for a requested 4.
	public Boolean comprobarVersionProcesoActuaciones(com.dogma.busClass.object.Process proActual, String versionAVerificar) throws BusClassException {

		String versionActualDelProceso = "";

		if (proActual.getAttribute("EXP_VERSION_PROCESO_ACTUACIONES_STR").getValue() != null) {
			versionActualDelProceso = proActual.getAttribute("EXP_VERSION_PROCESO_ACTUACIONES_STR").getValueAsString();
		} else {
			versionActualDelProceso = "0";
		}

		// Whole-number versions are compared as numbers, so "10" counts as newer than "9". Other
		// values are compared as text. A process without the attribute is treated as version "0".
		int comparacion = (isNumeric(versionAVerificar) && isNumeric(versionActualDelProceso))
				? Long.compare(Long.parseLong(versionAVerificar), Long.parseLong(versionActualDelProceso))
				: versionAVerificar.compareTo(versionActualDelProceso);
		if (comparacion > 0) {
			return false;
		}

		return true;
	}


	// Reads one column, named by atributo, of the entity instance selected by prefix, number and
	// environment. Only the first row counts. With no row the result is "", and an SQL NULL in the
	// column comes back as null.
	public String getValueEntity(Connection conn, String prefijo, int id, String atributo, int envId) throws BusClassException {
		ResultSet result = null;
		PreparedStatement stat = null;
		String sql;
		sql = SQL.com_st_apia_expedientes_conf_sql_get_value_entity;
		String salida = "";
		try {
			stat = conn.prepareStatement(sql);
			stat.setString(1, prefijo);
			stat.setInt(2, id);
			stat.setInt(3, envId);
			result = stat.executeQuery();
			if (result.next()) {
				salida = result.getString(atributo);
			}
		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			DBConnectionLocal.closeRecursos(stat, null, null, result);
		}
		return salida;

	}


	// Collects the ORG column of every row for the environment in query order. An empty result
	// gives an empty list.
	public ArrayList<String> getOrganismosExternos(Connection conn, int envId ) throws BusClassException {
		ResultSet result = null;
		PreparedStatement stat = null;
		String sql;
		sql = SQL.OBTENER_ORGANISMOS_EXTERNOS;
		try {
			ArrayList<String> aL = new ArrayList<String>();
			stat = conn.prepareStatement(sql);
			stat.setInt(1, envId);
			result = stat.executeQuery();
			while(result.next()) {
				aL.add(result.getString("ORG"));
			}
			return aL;
		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			DBConnectionLocal.closeRecursos(stat, null, null, result);
		}
	}

	/*
	 * Obtiene el filtro de subdependencias/archivo
	 */

	public void cargarFiltroSubAreas(Query query, String attName, Connection conn, ApiaAbstractClass aac) throws BusClassException {

		// Rebuilds the filter options from aac.getGroups, sorted by description. A group is
		// offered only when it belongs to the hierarchy and its name is a whole number by
		// isNumeric; the name becomes the value and the description the label. Each group costs
		// one hierarchy query.
		Filter f = query.getFilter(attName);
		f.setPossibleValues(new ArrayList<>());
		try {
			ArrayList<Group> oficinas = (ArrayList)aac.getGroups();
			oficinas = ordenarGrupos(oficinas);
			for (int i = 0; i < oficinas.size(); i++) {
				if ((oficinas.get(i) != null) && (!noPerteneceGrupoAEstructuraJerarquica(aac, oficinas.get(i)) && isNumeric(oficinas.get(i).getName())))
				f.addPossibleValues(new PossibleValue(oficinas.get(i).getName(), oficinas.get(i).getDescription()));
			}
		} catch (Exception e) {
			throw new BusClassException(e);
		}
	}


	// Scans every documentary form of the environment. It returns FORMA for the first row whose
	// IDFORMA equals id ignoring case, or "" when no row does.
	public String obtenerFormaDocumental(ApiaAbstractClass aac , String id) throws BusClassException{
		PreparedStatement pst = null;
		ResultSet rst = null;
		String sql;
		sql = SQL.OBTENER_FORMA_DOCUMENTAL;
		String idB;
		try {
			pst = aac.getCurrentConnection().prepareStatement(sql);
			pst.setInt(1, aac.getCurrentEnvironmentId());
			rst = pst.executeQuery();
			while(rst.next()){
				idB = rst.getString("IDFORMA");
				if(idB.equalsIgnoreCase(id)){
					return rst.getString("FORMA");
				}
			}
		} catch(SQLException exSQL) {
			throw new BusClassException(exSQL);
		} catch(Exception ex) {
			throw new BusClassException(ex);
		} finally {
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		return "";
	}

	// Reverse of obtenerFormaDocumental over the same query. It matches FORMA ignoring case and
	// returns IDFORMA, or "" when nothing matches.
	public String obtenerIdFormaDocumental(ApiaAbstractClass aac ,String forma) throws BusClassException{
		PreparedStatement pst = null;
		ResultSet rst = null;
		String sql;
		sql = SQL.OBTENER_FORMA_DOCUMENTAL;
		String idB;
		try {
			pst = aac.getCurrentConnection().prepareStatement(sql);
			pst.setInt(1, aac.getCurrentEnvironmentId());
			rst = pst.executeQuery();
			while(rst.next()){
				idB = rst.getString("FORMA");
				if(idB.equalsIgnoreCase(forma)){
					return rst.getString("IDFORMA");
				}
			}
		} catch(SQLException exSQL) {
			throw new BusClassException(exSQL);
		} catch(Exception ex) {
			throw new BusClassException(ex);
		} finally {
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		return "";
	}

	// Sorts the list in place by description with String.compareTo, which is case-sensitive, and
	// returns the same list. Each position i is compared with every later j and swapped when
	// larger: [C, A, B] becomes [A, C, B] and then [A, B, C]. Pairs where either description is
	// null are never swapped.
	public ArrayList<Group> ordenarGrupos( ArrayList<Group> aL)throws BusClassException{
		Group aux = null;
		for(int i=0;i<aL.size()-1;i++){
			for(int j=i+1;j<aL.size();j++){
				if(aL.get(i).getDescription()!=null && aL.get(j).getDescription() != null){
					if(aL.get(i).getDescription().compareTo(aL.get(j).getDescription())>0){
						aux = aL.get(i);
						aL.set(i,aL.get(j));
						aL.set(j,aux);
					}
				}
			}
		}
		return aL;

	}
	 /****************************************************************************************************
	  * Obtener oficina a la que pertenece el usuario con el cual está trabajando en el BPM. El resultado
	  * se guarda en la variable de usuario OFICINA_ORIGEN.
	  *
	  * @throws BusClassException
	  *****************************************************************************************************
	 **/
	public Group getOficinaDelUsuarioSession(ApiaAbstractClass aac) throws BusClassException{

		// The first call of a session searches, and later calls return the group cached in
		// OFICINA_ORIGEN. The search keeps the first of the user's groups, in getGroups order,
		// that is not named after the login and belongs to the hierarchy. A user with no such
		// group gets null; since null is what gets stored, the next call searches again.
		Group grp = null;

		if( aac.getUserVariable("OFICINA_ORIGEN") == null ){

			String usr = aac.getCurrentUser().getLogin();
			String oficina = "";
			boolean flag = true; //para la comprobacion de si es un grupo del usuario o no
			Group gpr;
			User u = aac.getUser(usr);
			Iterator it;
			Collection colGrp = u.getGroups();						
			it = colGrp.iterator();
			while(it.hasNext()){
				gpr = (Group)it.next();
				if(gpr.getName().equals(usr))
					flag = false;
				if(noPerteneceGrupoAEstructuraJerarquica(aac, gpr))
					flag = false;
				
				if(flag){
					if(oficina.equals("")){
						oficina = gpr.getName();
					}
				}
				flag = true;
			}
			if(!oficina.equals(""))
				grp = aac.getGroup(oficina);		
			aac.setUserVariable("OFICINA_ORIGEN", grp);
		}else{
			grp = (Group)aac.getUserVariable("OFICINA_ORIGEN");	
		}
		return grp;
	}

	// Returns every group of the session user that passes the same two tests as
	// getOficinaDelUsuarioSession: not named after the login, and present in the hierarchy. One
	// hierarchy query runs per group.
	public ArrayList<Group> getOficinasDelUsuario(ApiaAbstractClass aac) throws BusClassException{

		ArrayList<Group> arrGrp = new ArrayList<Group>();

		String usr = aac.getCurrentUser().getLogin();
		String oficina = "";
		boolean flag = true; //para la comprobacion de si es un grupo del usuario o no
		Group gpr;
		User u = aac.getUser(usr);
		Iterator it;
		Collection colGrp = u.getGroups();
		it = colGrp.iterator();
		while(it.hasNext()){
			gpr = (Group)it.next();
			if(gpr.getName().equals(usr))
				flag = false;
			if(noPerteneceGrupoAEstructuraJerarquica(aac, gpr))
				flag = false;
			
			if(flag){
				arrGrp.add(gpr);	
			}
			flag = true;
		}
		return arrGrp;
	}



	// Returns false only when the hierarchy query finds at least one row for the group name in the
	// current environment. A null group, or a group with a null name, gives true without querying.
	// A query error is wrapped by the inner catch and then wrapped again by the outer one.
	public boolean noPerteneceGrupoAEstructuraJerarquica( ApiaAbstractClass acc , Group gpr ) throws BusClassException {

		boolean noPertenece = true;
		Connection conn =  acc.getCurrentConnection();
		PreparedStatement prst = null;
		ResultSet result = null;
		try {
			if( (gpr != null) && (gpr.getName() != null) ){
				String sql = SQL.com_st_apia_expedientes_conf_sql_pertenece_grupo_a_estructura_jerarquica;
				try {
					prst = conn.prepareStatement(sql);
					prst.setString(1 , gpr.getName());
					prst.setInt(2 , acc.getCurrentEnvironmentId());
					
					result=prst.executeQuery();

					while( result.next() ){
						noPertenece = false;
					}
				} catch (Exception exc) {
					throw new BusClassException(exc);
				}
			}
		} catch (Exception e) {
			throw new BusClassException(e);
		} finally{
			try {
				DBConnectionLocal.closeRecursos(prst, conn, null, result);
			} catch (Exception e) {
				throw new BusClassException(e);
			}
		}
		return noPertenece;	
	}
	
	
	// Same check as noPerteneceGrupoAEstructuraJerarquica, starting from a bare group name. A null
	// name gives true.
	public boolean noPerteneceGrupoAEstructuraJerarquicaPorNombre( ApiaAbstractClass acc , String gpr ) throws BusClassException {

		boolean noPertenece = true;
		Connection conn =  acc.getCurrentConnection();
		PreparedStatement prst = null;
		ResultSet result = null;
		try {
			if( gpr != null ){
				String sql = SQL.com_st_apia_expedientes_conf_sql_pertenece_grupo_a_estructura_jerarquica;
				try {
					prst = conn.prepareStatement(sql);
					prst.setString(1 , gpr);
					prst.setInt(2 , acc.getCurrentEnvironmentId());
					
					result=prst.executeQuery();

					while( result.next() ){
						noPertenece = false;
					}
				} catch (Exception exc) {
					throw new BusClassException(exc);
				}
			}
		} catch (Exception e) {
			throw new BusClassException(e);
		} finally{
			try {
				DBConnectionLocal.closeRecursos(prst, conn, null, result);
			} catch (Exception e) {
				throw new BusClassException(e);
			}
		}
		return noPertenece;	
	}


	// Same filter as the session overload, applied to the user named usr. That user's groups are
	// compared with usr instead of the session login.
	public ArrayList<Group> getOficinasDelUsuario(ApiaAbstractClass aac , String usr) throws BusClassException{

		ArrayList<Group> arrGrp = new ArrayList<Group>();
		String oficina = "";
		boolean flag = true; //para la comprobacion de si es un grupo del usuario o no
		Group gpr;
		User u = aac.getUser(usr);
		Iterator it;
		Collection colGrp = u.getGroups();
		it = colGrp.iterator();
		while(it.hasNext()){
			gpr = (Group)it.next();
			if(gpr.getName().equals(usr))
				flag = false;
			if(noPerteneceGrupoAEstructuraJerarquica(aac, gpr))
				flag = false;
			if(flag){
				arrGrp.add(gpr);			
			}
			flag = true;
		}
		return arrGrp;
	}

	// Loads one group per POOL_NAME row of the dependencies query, binding the environment id to
	// both placeholders.
	public ArrayList<Group> getDependenciasSistema(ApiaAbstractClass acc) throws BusClassException {
		Connection conn =  acc.getCurrentConnection();
		PreparedStatement prst = null;
		ResultSet result = null;
		ArrayList<Group> resultado = new ArrayList<Group>();
		Hashtable<String, String> htDep;
		Group grp=null;
		try{
			if(acc.getUserVariable("DEPENDENICA") == null){

				String sql = SQL.com_st_apia_expedientes_conf_sql_dependencias;
				htDep = new Hashtable<String, String>();

				prst = conn.prepareStatement(sql);
				prst.setInt(1, acc.getCurrentEnvironmentId() );
				prst.setInt(2, acc.getCurrentEnvironmentId() );

				result = prst.executeQuery();
				while(result.next()) {
					htDep.put(result.getString("POOL_NAME"), result.getString("POOL_DESC"));
					resultado.add(acc.getGroup(result.getString("POOL_NAME")));
				}
			}
		} catch (Exception e) {
			throw new BusClassException(e);
		}finally{
			try {
				DBConnectionLocal.closeRecursos(prst, conn, null, result);
			} catch (Exception e) {
				throw new BusClassException(e);
			}
		}
		return resultado;
	}

    /**
     * Obtiene la dependencia a la que pertenece un usuario
     *
     * @throws BusClassException
     */
    public Group getDependenciaUsuario(ApiaAbstractClass aac) throws BusClassException {
        // Finds the dependency of the session user and caches it in DEPENDENICA; once the variable
        // is set, the query is skipped. Dependencies that belong to the hierarchy go into htDep.
        // Then, for each office from Functions.getOficinaByUsrName, the name climbs through parent
        // pools until it is a key of htDep or becomes empty. The dependency reached by the last
        // office that reaches one is the result, or null when no office reaches one.
        Connection conn = aac.getCurrentConnection();
        PreparedStatement prst = null;
        ResultSet result = null;
        Group grp = null;
        try {
            if (aac.getUserVariable("DEPENDENICA") == null) {
                String usr = aac.getCurrentUser().getLogin();
                String sql = SQL.com_st_apia_expedientes_conf_sql_dependencias;
                String father = "";
                boolean trabajaEnDirectorio = false;
                // getOficinaByUsrName gives the offices that start the upward walk, one walk per
                // office.
                ArrayList<Group> arrGpr = new Functions().getOficinaByUsrName(aac, usr);
                Hashtable<String, String> htDep = new Hashtable<String, String>();
                prst = conn.prepareStatement(sql);
                prst.setInt(1, aac.getCurrentEnvironmentId());
                prst.setInt(2, aac.getCurrentEnvironmentId());
                result = prst.executeQuery();

                //carga dependencias en hashtable
                while (result.next()) {
                    // Each candidate dependency is checked against the hierarchy with a query of
                    // its own, so htDep holds only dependencies inside the hierarchy.
                    if (!noPerteneceGrupoAEstructuraJerarquicaPorNombre(aac, result.getString("POOL_NAME"))) {
                        htDep.put(result.getString("POOL_NAME"), result.getString("POOL_DESC"));
                    }
                }
                for (int i = 0; i < arrGpr.size(); i++) {
                    Group g = arrGpr.get(i);
                    if (g.getName().equals("2")) {
                        trabajaEnDirectorio = true;
                    }
                    boolean salir = false;
                    father = g.getName();
                    // The walk ends only at a name present in htDep or at an empty name, so
                    // getNameFatherByPoolName must return "" above the top pool. For example,
                    // office 3051 with parent 305 and grandparent 30, where 30 is a dependency,
                    // stops at 30.
                    while (!salir) {
                        if (!father.equals("")) {
                            if (htDep.containsKey(father)) {
                                grp = aac.getGroup(father);
                                salir = true;
                            }
                        } else {
                            salir = true;
                        }
                        if (!salir) {

                            //lleva la oficina hacia la que se va  a buscar su padre
                            father = new Functions().getNameFatherByPoolName(father, conn, aac.getCurrentEnvironmentId());
                        }
                    }
                }

                // The result is stored even when it is null, and the read-back below returns
                // whatever was stored.
                aac.setUserVariable("DEPENDENICA", grp);
            }
            grp = (Group) aac.getUserVariable("DEPENDENICA");
        } catch (Exception e) {
            throw new BusClassException(e);
        } finally {
            try {
                DBConnectionLocal.closeRecursos(prst, conn, null, result);
            } catch (Exception e) {
                throw new BusClassException(e);
            }
        }
        return grp;
    }

    /**
     * Obtiene el area del usuario indicado
     *
     * @param usr login del usuario
     * @return Group
     * @throws BusClassException
     */
    public Group getAreaUsuario(ApiaAbstractClass aac, Group grp, String usr) throws BusClassException {
        // Resolves the area of user usr inside dependency grp and caches it in AREA; once that is
        // set, later calls return it whatever arguments they pass. Historic area codes come from
        // the ND entity of grp. The starting office is the last of usr's groups that is not the
        // personal group and belongs to the hierarchy.
        Group grpOficina = null;
        if (aac.getUserVariable("AREA") == null) {
            Hashtable<String, String> ht = new Hashtable<String, String>();//Area historicas
            // getEntityND may return null. In that case the area table stays empty, and the walk
            // can only stop at grp or at a pool with no parent.
            Entity entityCargada = new Util().getEntityND(aac, grp.getName());

            if (entityCargada != null) {
                int indice = 0;
                // The areas are counted by ND_AREAS_HIS_NAME_STR but read from
                // ND_AREAS_HIS_CODE_STR at the same index, so the two lists must have the same
                // length.
                if ((entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR") != null) && (entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues() != null) && (!entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues().isEmpty())) {
                    indice = entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues().size();
                }
                //agrega las historicas a un hashtable
                String attName = "";
                String attValue = "";
                for (int i = 0; i < indice; i++) {
                    attName = "ND_AREAS_HIS_CODE_STR";
                    attValue = entityCargada.getAttribute(attName).getValue(i).toString();
                    ht.put(attValue, attValue);
                }
            }
            Collection colGrp = aac.getUser(usr).getGroups();
            boolean flag = true;
            String oficina = "";
            Iterator it = colGrp.iterator();
            while (it.hasNext()) {
                Group gpr = (Group) it.next();
                if (gpr.getName().equals(aac.getUser(usr).getLogin())) {
                    flag = false;
                }

                //controla que el grupo al que pertenezco pertenesca al area
                if (noPerteneceGrupoAEstructuraJerarquica(aac, gpr)) {
                    flag = false;
                }
                if (flag) {
                    if (oficina.equals("")) {//para que quede con la primera oficina, después tira hacia arriba
                        oficina = gpr.getName();
                    }
                    grpOficina = gpr;
                }
                flag = true;
            }
            //Controla si existe el nombre de la dependencia en el hashtable
            Group grpFather = null;
            // The walk goes upward until the office is a historic area, is the dependency itself,
            // or has no parent. For example, office 3051 whose parent 305 is in the area table
            // returns 305. An office whose chain meets neither ends at the pool that has no
            // parent.
            if (grpOficina != null) {
                boolean salir = false;
                while (!salir) {
                    if (ht.containsKey(grpOficina.getName())) {
                        salir = true;
                    } else {
                        if (grp.getName().equals(grpOficina.getName())) {
                            salir = true;
                        } else {
                            grpFather = new Util().getParent(aac, grpOficina);
                            if (grpFather != null) {
                                grpOficina = grpFather;
                            } else {
                                salir = true;
                            }
                        }
                    }
                }
            }
            aac.setUserVariable("AREA", grpOficina);
            return grpOficina;
        }
        grpOficina = (Group) aac.getUserVariable("AREA");
        return grpOficina;
    }

    /**
     * Obtiene el area del usuario actual
     *
     * @return Group
     * @throws BusClassException
     */
    public Group getAreaUsuario(ApiaAbstractClass aac, Group grp) throws BusClassException {
        // Same as the overload with usr, but for the session user. Both overloads share the AREA
        // cache, so whichever runs first fixes the value for the session.
        Group grpOficina = null;
        if (aac.getUserVariable("AREA") == null) {
            Hashtable<String, String> ht = new Hashtable<String, String>();//Area historicas
            Entity entityCargada = new Util().getEntityND(aac, grp.getName());

            if (entityCargada != null) {
                int indice = 0;
                if ((entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR") != null) && (entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues() != null) && (!entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues().isEmpty())) {
                    indice = entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues().size();
                }
                //agrega las historicas a un hashtable
                String attName = "";
                String attValue = "";
                for (int i = 0; i < indice; i++) {
                    attName = "ND_AREAS_HIS_CODE_STR";
                    attValue = entityCargada.getAttribute(attName).getValue(i).toString();
                    ht.put(attValue, attValue);
                }
            }
            Collection colGrp = aac.getCurrentUser().getGroups();
            boolean flag = true;
            String oficina = "";
            Iterator it = colGrp.iterator();
            while (it.hasNext()) {
                Group gpr = (Group) it.next();
                if (gpr.getName().equals(aac.getCurrentUser().getLogin())) {
                    flag = false;
                }

                //controla que el grupo al que pertenezco pertenesca al area
                if (noPerteneceGrupoAEstructuraJerarquica(aac, gpr)) {
                    flag = false;
                }
                if (flag) {
                    if (oficina.equals("")) {//para que quede con la primera oficina, después tira hacia arriba
                        oficina = gpr.getName();
                    }
                    grpOficina = gpr;
                }
                flag = true;
            }
            //Controla si existe el nombre de la dependencia en el hashtable
            Group grpFather = null;
            if (grpOficina != null) {
                boolean salir = false;
                while (!salir) {
                    if (ht.containsKey(grpOficina.getName())) {
                        salir = true;
                    } else {
                        if (grp.getName().equals(grpOficina.getName())) {
                            salir = true;
                        } else {
                            grpFather = new Util().getParent(aac, grpOficina);
                            if (grpFather != null) {
                                grpOficina = grpFather;
                            } else {
                                salir = true;
                            }
                        }
                    }
                }
            }
            aac.setUserVariable("AREA", grpOficina);
            return grpOficina;
        }
        grpOficina = (Group) aac.getUserVariable("AREA");
        return grpOficina;
    }

    /**
     *
     * @param aac Es el objeto ApiaAbstractClass
     * @param attNameCurrentEntity es el nombre del atributo foranea de la
     * entidad actual
     * @param entityName el nombre de la entidad a la cual se desea obtener el
     * atributo
     * @param attEntityName el nombre del atributo a obtener
     * @return String el contenido del atributo
     * @throws BusClassException
     */
    public String getValueInstanceEntity(ApiaAbstractClass aac, String attNameCurrentEntity, String entityName, String attEntityName) throws BusClassException {
        // Follows a reference held in the current process entity. The value of
        // attNameCurrentEntity is parsed as an instance number of entityName, that instance is
        // loaded with null prefix and postfix, and attEntityName is returned as a string. A
        // missing attribute raises MSG_NO_EXISTE_ATRIBUTO with <nameAtt> replaced, an empty
        // reference returns "", and a value that is not an integer fails in Integer.parseInt.
        String tmp;
        if (aac.getCurrentEntity().getAttribute(attNameCurrentEntity) == null) {
            throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_NO_EXISTE_ATRIBUTO", aac).replace("<nameAtt>", attNameCurrentEntity));
        } else {
            tmp = aac.getCurrentEntity().getAttribute(attNameCurrentEntity).getValueAsString();
            if (tmp.equals("")) {
                return "";
            } else {
                tmp = aac.getEntity(entityName, null, Integer.parseInt(tmp), null).getAttribute(attEntityName).getValueAsString();
            }
        }
        return tmp;
    }

    /**
     *
     * @param aac Es el objeto ApiaAbstractClass
     * @param entidad es la entidad sobre la que se desea consultar
     * @param attNameCurrentEntity es el nombre del atributo foranea de la
     * entidad consultada
     * @param entityName el nombre de la entidad a la cual se desea obtener el
     * atributo
     * @param attEntityName el nombre del atributo a obtener
     * @return String el contenido del atributo
     * @throws BusClassException
     */
    public String getValueInstanceEntity(ApiaAbstractClass aac, Entity entidad, String attNameCurrentEntity, String entityName, String attEntityName) throws BusClassException {
        // Same lookup as the previous overload, starting from the given entidad instead of the
        // current entity.
        String tmp;
        if (entidad.getAttribute(attNameCurrentEntity) == null) {
            throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_NO_EXISTE_ATRIBUTO", aac).replace("<nameAtt>", attNameCurrentEntity));
        } else {
            tmp = entidad.getAttribute(attNameCurrentEntity).getValueAsString();
            if (tmp.equals("")) {
                return "";
            } else {
                tmp = aac.getEntity(entityName, null, Integer.parseInt(tmp), null).getAttribute(attEntityName).getValueAsString();
            }
        }
        return tmp;
    }

    /**
     *
     * @param aac Es el objeto ApiaAbstractClass
     * @throws com.dogma.busClass.BusClassException
     */
    public String getValueInstanceEntityPM(ApiaAbstractClass aac, String attNameCurrentEntity, String entityName, String attEntityName, Entity entExpediente) throws BusClassException {
        // Same lookup, starting from entExpediente. The mass-pass history method uses it so that
        // each expediente's own value is read.
        String tmp;
        if (entExpediente.getAttribute(attNameCurrentEntity) == null) {
            throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_NO_EXISTE_ATRIBUTO", aac).replace("<nameAtt>", attNameCurrentEntity));
        } else {
            tmp = entExpediente.getAttribute(attNameCurrentEntity).getValueAsString();
            if (tmp.equals("")) {
                return "";
            } else {
                tmp = aac.getEntity(entityName, null, Integer.parseInt(tmp), null).getAttribute(attEntityName).getValueAsString();
            }
        }
        return tmp;
    }

    /**
     *
     * @param aac Es el objeto ApiaAbstractClass
     * @param dependencia String recibe la dependencia
     * @return Entity
     * @throws BusClassException
     */
    public Entity getEntityND(ApiaAbstractClass aac, String dependencia) throws BusClassException {
        // Finds the ND instance for a dependency name. The reserved office number from
        // ConfigurationManager and "1" are treated as aliases of each other. For reserved office
        // R, asking for R binds (R, "1") as parameters 2 and 3, and asking for "1" binds ("1", R);
        // any other name is bound twice. Only the first row is used, and no row gives null.
        Connection conn = aac.getCurrentConnection();
        String oficina_reservada = ConfigurationManager.getNroOficinaReservada(aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(), false);
        PreparedStatement prst = null;
        ResultSet result = null;
        String sql = SQL.com_st_apia_expedientes_conf_sql_get_instance_ent_nodos;
        Entity entity = null;
        try {

            prst = conn.prepareStatement(sql);
            prst.setInt(1, aac.getCurrentEnvironmentId());
            String aux = dependencia;
            if (dependencia.equals(oficina_reservada)) {
                aux = "1";
            }
            if (dependencia.equals("1")) {
                aux = oficina_reservada;
            }
            prst.setString(2, dependencia);
            prst.setString(3, aux);
            prst.setInt(4, aac.getCurrentEnvironmentId());
            result = prst.executeQuery();
            if (result.next()) {
                entity = aac.getEntity("ND", result.getInt("BUS_ENT_INST_NAME_NUM"), null);
            }
        } catch (Exception e) {
            throw new BusClassException(e);
        } finally {
            try {
                DBConnectionLocal.closeRecursos(prst, conn, null, result);
            } catch (Exception e) {
                throw new BusClassException(e);
            }
        }
        return entity;
    }

    /**
     * Obtiene la entidad UO
     *
     * @return Entity
     * @throws BusClassException
     */
    public Entity getEntityUO(ApiaAbstractClass aac) throws BusClassException {
        // Loads the UO instance of the environment from the first row of its query, or returns
        // null when there is none.
        Connection conn = aac.getCurrentConnection();
        PreparedStatement prst = null;
        ResultSet result = null;
        String sql = SQL.com_st_apia_expedientes_conf_sql_get_instance_ent_uos;
        Entity entity = null;
        try {

            prst = conn.prepareStatement(sql);
            prst.setInt(1, aac.getCurrentEnvironmentId());
            prst.setInt(2, aac.getCurrentEnvironmentId());
            result = prst.executeQuery();
            if (result.next()) {
                entity = aac.getEntity("UO", result.getInt("BUS_ENT_INST_NAME_NUM"), null);
            }
        } catch (Exception e) {
            throw new BusClassException(e);
        } finally {
            try {
                DBConnectionLocal.closeRecursos(prst, conn, null, result);
            } catch (Exception e) {
                throw new BusClassException(e);
            }
        }
        return entity;
    }

    /**
     * Obtiene la dependencia del usuario indicado
     *
     * @throws BusClassException
     */
    public Group getDependencia(ApiaAbstractClass aac, String usr) throws BusClassException {
        // Uncached version of getDependenciaUsuario for the user named usr. It uses the same htDep
        // table and upward walk, and returns the dependency reached by the last office that
        // reaches one, or null.
        Connection conn = aac.getCurrentConnection();
        PreparedStatement prst = null;
        ResultSet result = null;
        String sql = SQL.com_st_apia_expedientes_conf_sql_dependencias;
        Group grp = null;
        String father = "";
        try {
            ArrayList<Group> arrGpr = new Functions().getOficinaByUsrName(aac, usr);
            Hashtable<String, String> htDep = new Hashtable<String, String>();
            prst = conn.prepareStatement(sql);
            prst.setInt(1, aac.getCurrentEnvironmentId());
            prst.setInt(2, aac.getCurrentEnvironmentId());
            result = prst.executeQuery();

            //carga dependencias
            while (result.next()) {
                if (!noPerteneceGrupoAEstructuraJerarquicaPorNombre(aac, result.getString("POOL_NAME"))) {
                    htDep.put(result.getString("POOL_NAME"), result.getString("POOL_DESC"));
                }
            }
            for (int i = 0; i < arrGpr.size(); i++) {
                Group g = arrGpr.get(i);
                boolean salir = false;
                father = g.getName();
                while (!salir) {
                    if (!father.equals("")) {
                        if (htDep.containsKey(father)) {
                            grp = aac.getGroup(father);
                            salir = true;
                        }
                    } else {
                        salir = true;
                    }
                    if (!salir) {
                        //lleva la oficina hacia la que se va  a buscar su padre
                        father = new Functions().getNameFatherByPoolName(father, conn, aac.getCurrentEnvironmentId());
                    }
                }
            }
        } catch (Exception e) {
            throw new BusClassException(e);
        } finally {
            try {
                DBConnectionLocal.closeRecursos(prst, conn, null, result);
            } catch (Exception e) {
                throw new BusClassException(e);
            }
        }
        return grp;
    }

    /**
     * Obtiene las dependencias de las oficinas del usuario indicado
     *
     * @throws BusClassException
     */
    public ArrayList<Group> getDependenciasByUser(ApiaAbstractClass aac, String usr) throws BusClassException {
        // Like getDependencia, but collects the dependency reached from each office of usr into a
        // list without repeating a name, so two offices under one dependency yield one entry. grp
        // is not reset between offices, so an office that reaches none carries the previous
        // office's dependency into the name check.
        Connection conn = aac.getCurrentConnection();
        PreparedStatement prst = null;
        ResultSet result = null;
        String sql = SQL.com_st_apia_expedientes_conf_sql_dependencias;
        Group grp = null;
        ArrayList<Group> resultado = new ArrayList<Group>();
        String father = "";
        try {
            ArrayList<Group> arrGpr = new Functions().getOficinaByUsrName(aac, usr);
            Hashtable<String, String> htDep = new Hashtable<String, String>();
            prst = conn.prepareStatement(sql);
            prst.setInt(1, aac.getCurrentEnvironmentId());
            prst.setInt(2, aac.getCurrentEnvironmentId());
            result = prst.executeQuery();

            //carga dependencias
            while (result.next()) {
                if (!noPerteneceGrupoAEstructuraJerarquicaPorNombre(aac, result.getString("POOL_NAME"))) {
                    htDep.put(result.getString("POOL_NAME"), result.getString("POOL_DESC"));
                }
            }
            for (int i = 0; i < arrGpr.size(); i++) {
                Group g = arrGpr.get(i);
                boolean salir = false;
                father = g.getName();
                while (!salir) {
                    if (!father.equals("")) {
                        if (htDep.containsKey(father)) {
                            grp = aac.getGroup(father);
                            salir = true;
                        }
                    } else {
                        salir = true;
                    }
                    if (!salir) {
                        //lleva la oficina hacia la que se va  a buscar su padre
                        father = new Functions().getNameFatherByPoolName(father, conn, aac.getCurrentEnvironmentId());
                    }
                }
                if (!controlContenidoGrupoEnGrupos(resultado, grp)) {
                    resultado.add(grp);
                }
            }
        } catch (Exception e) {
            throw new BusClassException(e);
        } finally {
            try {
                DBConnectionLocal.closeRecursos(prst, conn, null, result);
            } catch (Exception e) {
                throw new BusClassException(e);
            }
        }
        return resultado;
    }

    // Returns true when some non-null group in the list has the same name as grupo. An empty list
    // gives false without reading grupo.
    public boolean controlContenidoGrupoEnGrupos(ArrayList<Group> grupos, Group grupo) throws BusClassException {
        boolean controlar = false;

        if (grupos.isEmpty()) {
            controlar = false;
        } else {
            String nomGrup = grupo.getName();
            String grpActual;
            for (Group grup : grupos) {
                if (grup != null) {
                    grpActual = grup.getName();
                    if (grpActual != null && grpActual.equals(nomGrup)) {
                        controlar = true;
                        break;
                    }
                }
            }
        }
        return controlar;
    }

    /**
     * Obtiene la dependencia de la oficina indicada
     *
     * @throws BusClassException
     */
    public Group getDependenciaByOficina(ApiaAbstractClass aac, String oficina) throws BusClassException {
        // Finds the dependency of one office name. It loads the hierarchy dependencies into htDep,
        // then climbs from aac.getGroup(oficina) until a name is in htDep, which becomes the
        // result, or is empty, which gives null. The office itself counts when it is already a
        // dependency.
        Connection conn = aac.getCurrentConnection();
        PreparedStatement prst = null;
        ResultSet result = null;
        String sql = SQL.com_st_apia_expedientes_conf_sql_dependencias;
        Group grp = null;
        String father = "";
        try {
            Hashtable<String, String> htDep = new Hashtable<String, String>();
            prst = conn.prepareStatement(sql);
            prst.setInt(1, aac.getCurrentEnvironmentId());
            prst.setInt(2, aac.getCurrentEnvironmentId());
            result = prst.executeQuery();

            //carga dependencias
            while (result.next()) {
                if (!noPerteneceGrupoAEstructuraJerarquicaPorNombre(aac, result.getString("POOL_NAME"))) {
                    htDep.put(result.getString("POOL_NAME"), result.getString("POOL_DESC"));
                }
            }
            Group g = aac.getGroup(oficina);
            boolean salir = false;
            father = g.getName();
            while (!salir) {
                if (!father.equals("")) {
                    if (htDep.containsKey(father)) {
                        grp = aac.getGroup(father);
                        salir = true;
                    }
                } else {
                    salir = true;
                }
                if (!salir) {
                    //lleva la oficina hacia la que se va  a buscar su padre
                    father = new Functions().getNameFatherByPoolName(father, conn, aac.getCurrentEnvironmentId());
                }
            }
        } catch (Exception e) {
            throw new BusClassException(e);
        } finally {
            try {
                DBConnectionLocal.closeRecursos(prst, conn, null, result);
            } catch (Exception e) {
                throw new BusClassException(e);
            }
        }
        return grp;
    }

    /**
     * Obtiene la dependencia asociada a un grupo de trabajo
     *
     * @throws BusClassException
     */
    public Group getDependenciaByGrupoTrabajo(ApiaAbstractClass aac, String oficina) throws BusClassException {
        // Reads the dependency of a work group from ATT_VALUE_1 of the first row; no row gives
        // null. A null or empty value throws gtSinDependencia, and the generic catch below wraps
        // that exception again in a new BusClassException.
        Connection conn = aac.getCurrentConnection();
        PreparedStatement prst = null;
        ResultSet result = null;
        String sql = SQL.com_st_apia_expedientes_conf_sql_dependencia_by_gt;
        Group grp = null;
        try {
            prst = conn.prepareStatement(sql);
            prst.setString(1, oficina);
            prst.setInt(2, aac.getCurrentEnvironmentId());
            result = prst.executeQuery();
            if (result.next()) {
                if(result.getString("ATT_VALUE_1")== null || result.getString("ATT_VALUE_1").isEmpty()){
                   throw new BusClassException("gtSinDependencia");
                }
                grp = aac.getGroup(result.getString("ATT_VALUE_1"));
            }
        } catch (Exception e) {
            throw new BusClassException(e);
        } finally {
            try {
                DBConnectionLocal.closeRecursos(prst, null, null, result);
            } catch (Exception e) {
                throw new BusClassException(e);
            }
        }
        return grp;
    }

    // Sets attDep and attArea from the node history of every ND instance the query returns.
    // Wherever ND_HIS_NOMBRE_NODO_STR at index i equals nodo, the dependency and area codes at
    // that index are parsed as doubles, so "12" becomes 12.0, and the last match wins. No match
    // throws the node-not-found message, which the first catch rethrows unchanged; other errors
    // are wrapped.
    public void setDependenciaByNodo(ApiaAbstractClass aac,String nodo, Attribute attDep, Attribute attArea) throws BusClassException {
        Connection conn = aac.getCurrentConnection();
        PreparedStatement prst = null;
        ResultSet result = null;
        String sql = SQL.com_st_apia_expedientes_dependencias_by_nodo;
        try {
            prst = conn.prepareStatement(sql);
            prst.setInt(1, aac.getCurrentEnvironmentId());
            prst.setString(2, nodo);
            prst.setInt(3, aac.getCurrentEnvironmentId());
            result = prst.executeQuery();
            
            boolean seteoDependenciaYArea = false;
            while (result.next()) {
                Entity entityCargada = aac.getEntity("ND", Integer.valueOf(result.getInt("BUS_ENT_INST_NAME_NUM")), null);
            
                int indice = 0;
                // The row count comes from ND_HIS_TITULO_NODO_STR, and the name and code lists are
                // read with the same index, so all the history lists must stay the same length.
                if (entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR")!=null && entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValues()!=null && !entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValues().isEmpty() ) indice = entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValues().size();
                
                for(int i=0; i<indice; i++) {
                    if (nodo.equals(entityCargada.getAttribute("ND_HIS_NOMBRE_NODO_STR").getValueAsString(i))){
                        attDep.setValue(Double.parseDouble(entityCargada.getAttribute("ND_HIS_DEPENDENCIA_CODE_STR").getValueAsString(i)));
                        attArea.setValue(Double.parseDouble(entityCargada.getAttribute("ND_HIS_AREA_CODE_STR").getValueAsString(i)));
                        seteoDependenciaYArea = true;
                    }
                }
            }
            
            if (!seteoDependenciaYArea) throw new BusClassException("Error: no se encontró el nodo seleccionado, verifique que exista actualmente.");
        }
        catch (BusClassException bce){
        	throw bce;
        }
        catch (Exception e) {
        	throw new BusClassException(e);
        } finally {
            try {
                DBConnectionLocal.closeRecursos(prst, null, null, result);
            } catch (Exception e) {
            	throw new BusClassException(e);
            }
        }
    }
    
    // Like setDependenciaByNodo, but returns the codes as text in a list [dependency, area]
    // instead of writing attributes. When the node is not found both entries are "" and no error
    // is raised. It uses the remito query.
    public Collection obtenerDependenciaByNodoParaRemito(ApiaAbstractClass aac,String nodo) throws BusClassException {
        Connection conn = aac.getCurrentConnection();
        PreparedStatement prst = null;
        ResultSet result = null;
        String sql = SQL.com_st_apia_expedientes_conf_sql_dependencia_by_nodo_remito;
        String strDep = "";
        String strAre = "";
        ArrayList<String> arrAux =new ArrayList<String>(); 
        try {
            prst = conn.prepareStatement(sql);
            prst.setInt(1, aac.getCurrentEnvironmentId());
            prst.setString(2, nodo);
            prst.setInt(3, aac.getCurrentEnvironmentId());
            result = prst.executeQuery();
            
            while (result.next()) {
                Entity entityCargada = aac.getEntity("ND", Integer.valueOf(result.getInt("BUS_ENT_INST_NAME_NUM")), null);
            
                int indice = 0;
                if (entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR")!=null && entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValues()!=null && !entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValues().isEmpty() ) indice = entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValues().size();
                
                for(int i=0; i<indice; i++) {
                    if (nodo.equals(entityCargada.getAttribute("ND_HIS_NOMBRE_NODO_STR").getValueAsString(i))){

                        strDep = entityCargada.getAttribute("ND_HIS_DEPENDENCIA_CODE_STR").getValueAsString(i);
                        strAre = entityCargada.getAttribute("ND_HIS_AREA_CODE_STR").getValueAsString(i);
                    }
                }
            }
            arrAux.add(strDep);
            arrAux.add(strAre);
        }
        catch (Exception e) {
        	throw new BusClassException(e);
        } finally {
            try {
                DBConnectionLocal.closeRecursos(prst, null, null, result);
            } catch (Exception e) {
            	throw new BusClassException(e);
            }
        }
        return arrAux;
    }
    
    // Same as setDependenciaByNodo with its own query, except that a node that is not found leaves
    // both attributes untouched and raises no error.
    public void obtenerDependenciaByNodo(ApiaAbstractClass aac,String nodo, Attribute attDep, Attribute attArea) throws BusClassException {
        Connection conn = aac.getCurrentConnection();
        PreparedStatement prst = null;
        ResultSet result = null;
        String sql = SQL.com_st_apia_expedientes_conf_sql_dependencia_by_nodo;
        try {
            prst = conn.prepareStatement(sql);
            prst.setInt(1, aac.getCurrentEnvironmentId());
            prst.setString(2, nodo);
            prst.setInt(3, aac.getCurrentEnvironmentId());
            result = prst.executeQuery();
            
            while (result.next()) {
                Entity entityCargada = aac.getEntity("ND", Integer.valueOf(result.getInt("BUS_ENT_INST_NAME_NUM")), null);
            
                int indice = 0;
                if (entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR")!=null && entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValues()!=null && !entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValues().isEmpty() ) indice = entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValues().size();
                
                for(int i=0; i<indice; i++) {
                    if (nodo.equals(entityCargada.getAttribute("ND_HIS_NOMBRE_NODO_STR").getValueAsString(i))){
                        attDep.setValue(Double.parseDouble(entityCargada.getAttribute("ND_HIS_DEPENDENCIA_CODE_STR").getValueAsString(i)));
                        attArea.setValue(Double.parseDouble(entityCargada.getAttribute("ND_HIS_AREA_CODE_STR").getValueAsString(i)));
                    }
                }
            }
        }
        catch (Exception e) {
        	throw new BusClassException(e);
        } finally {
            try {
                DBConnectionLocal.closeRecursos(prst, null, null, result);
            } catch (Exception e) {
            	throw new BusClassException(e);
            }
        }
    }

    // Returns every dependency group of the environment, one aac.getGroup call per POOL_NAME row,
    // without the hierarchy filter.
    public ArrayList<Group> getDependencias(ApiaAbstractClass aac)throws BusClassException{
        Connection conn = aac.getCurrentConnection();
        PreparedStatement prst = null;
        ResultSet result = null;
        String sql = SQL.com_st_apia_expedientes_conf_sql_dependencias; 

        ArrayList<Group> arrGpr = new ArrayList<Group>();
        try {
            prst = conn.prepareStatement(sql);
            prst.setInt(1,aac .getCurrentEnvironmentId());
            prst.setInt(2,aac .getCurrentEnvironmentId());
            result = prst.executeQuery();

            while(result.next()) {
                Group grp = aac.getGroup(result.getString("POOL_NAME"));
                arrGpr.add(grp);
            }

        }catch (Exception e) {
        	throw new BusClassException(e);
        }
        finally {
            try {
                DBConnectionLocal.closeRecursos(prst, null,null, result);
            } catch (Exception e) {
            	throw new BusClassException(e);
            }
        }
        return arrGpr;
    }
    
    // Area of the session user inside dependency grp, without caching. Unlike getAreaUsuario, the
    // office is chosen by name alone, and the last remaining group starts the upward walk. The
    // walk ends at a historic area, at grp itself, or at a pool with no parent.
    public Group getAreaNodo(ApiaAbstractClass aac, Group grp) throws BusClassException {
		Hashtable<String, String> ht = new Hashtable<String, String>();
    	Entity entityCargada = getEntityND(aac, grp.getName());
             
		if (entityCargada != null) {
			
	        int indice = 0;
	        if (entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR")!=null && entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues()!=null && !entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues().isEmpty() ) indice = entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues().size();
	        
	        String attName = "";
	        String attValue = "";
	        for(int i=0; i<indice; i++)
	        {
	        	attName = "ND_AREAS_HIS_CODE_STR";
        		attValue = entityCargada.getAttribute(attName).getValue(i).toString();
        		ht.put(attValue, attValue);
	        }
		}
        Group grpOficina = null;
  	      		
		Collection colGrp = aac.getCurrentUser().getGroups();
		boolean flag = true;
		String oficina = "";
		Iterator it = colGrp.iterator();
		while(it.hasNext()){
			Group gpr = (Group)it.next();
			if(gpr.getName().equals(aac.getCurrentUser().getLogin())) flag = false;
		 	// Groups whose name starts with VIRTUAL_ are skipped by name here, where
		 	// getAreaUsuario runs the hierarchy query instead.
		 	if(gpr.getName().startsWith("VIRTUAL_")) flag = false;
		 	if(flag){
		 		if(oficina.equals("")) oficina = gpr.getName();
		 		grpOficina = gpr;
		 	}
		 	flag = true;
		}
		
		Group grpFather = null;
		if(grpOficina != null){
			
			boolean salir = false;
			while(!salir){
				if(ht.containsKey(grpOficina.getName())){
					salir = true;					
				} else{
					//Encontre el nodo que se está trabajando, salgo
					if(grp.getName().equals(grpOficina.getName())){
						salir = true;
					} else{
						grpFather = this.getParent(aac, grpOficina);
						if(grpFather != null)
						{
							grpOficina = grpFather;
							
						}else{
							salir = true;
						}
					}						
				}
			}
			return grpOficina;
		}		
    	return grpOficina;
	}
	
	// Same walk as getAreaNodo, starting from the office named of instead of the user's groups. An
	// office named after the current login, or starting with VIRTUAL_, gives null.
	public Group getAreaNodoByOficina(ApiaAbstractClass aac, Group grp,String of) throws BusClassException {
		Hashtable<String, String> ht = new Hashtable<String, String>();
    	Entity entityCargada = getEntityND(aac, grp.getName());
             
		if (entityCargada != null) {
			
	        int indice = 0;
	        if (entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR")!=null && entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues()!=null && !entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues().isEmpty() ) indice = entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues().size();
	        
	        String attName = "";
	        String attValue = "";
	        for(int i=0; i<indice; i++)
	        {
	        	attName = "ND_AREAS_HIS_CODE_STR";
        		attValue = entityCargada.getAttribute(attName).getValue(i).toString();
        		ht.put(attValue, attValue);
	        }
		}
        Group grpOficina = null;
  	      		
		boolean flag = true;
		String oficina = "";
		Group gpr = aac.getGroup(of);
			
		if(gpr.getName().equals(aac.getCurrentUser().getLogin())) flag = false;
		if(gpr.getName().startsWith("VIRTUAL_")) flag = false;
		if(flag){
			if(oficina.equals("")) oficina = gpr.getName();
			grpOficina = gpr;
		}
		
		Group grpFather = null;
		if(grpOficina != null){
			
			boolean salir = false;
			while(!salir){
				if(ht.containsKey(grpOficina.getName())){
					salir = true;					
				} else{
					//Encontre el nodo que se está trabajando, salgo
					if(grp.getName().equals(grpOficina.getName())){
						salir = true;
					} else{
						grpFather = this.getParent(aac, grpOficina);
						if(grpFather != null)
						{
							grpOficina = grpFather;
							
						}else{
							salir = true;
						}
					}						
				}
			}
			return grpOficina;
		}		
    	return grpOficina;
	}
	
    /**
     * Metodo que devuelve el bloque asociado al grupo de trabajo que se pasa como parametro (oficina)
     * @param aac
     * @param oficina, es el nombre del bloque
     * @return el bloque encontrado, o null si no hay ninguno
     * @throws BusClassException 
     */
    
    public Group getAreaByGrupoTrabajo(ApiaAbstractClass aac,String oficina)throws BusClassException{
    	// Area of a work group from the same row as getDependenciaByGrupoTrabajo. It uses
    	// ATT_VALUE_2 when that is not null and ATT_VALUE_1 otherwise; no row gives null.
    	Connection conn = aac.getCurrentConnection();
        PreparedStatement prst = null;
        ResultSet result = null;
        String sql = SQL.com_st_apia_expedientes_conf_sql_dependencia_by_gt;        
    	Group grp=null;
        try {
            prst = conn.prepareStatement(sql);
            prst.setString(1, oficina);
            prst.setInt(2, aac.getCurrentEnvironmentId());            
            result = prst.executeQuery();
        
            if (result.next()) {
            	if(result.getString("ATT_VALUE_2")!=null){
            		grp =aac.getGroup(result.getString("ATT_VALUE_2"));
            	}else{
            		grp =aac.getGroup(result.getString("ATT_VALUE_1"));
            	}            	
            }
        }
        catch (Exception e) {
        	throw new BusClassException(e);
        } finally {
            try {
                DBConnectionLocal.closeRecursos(prst, conn, null, result);
            } catch (Exception e) {
            	throw new BusClassException(e);
            }
        }
        return grp;
    }
    
    // Climbs from grpOficina until it is a historic area of grpDependencia, is grpDependencia
    // itself, or has no parent, and returns the group where it stopped. A null office gives null.
    public Group getAreaByOficina(ApiaAbstractClass aac, Group grpDependencia, Group grpOficina)throws BusClassException{
    	
		Hashtable<String, String> ht = new Hashtable<String, String>();
    	Entity entityCargada = getEntityND(aac, grpDependencia.getName());
             
		if (entityCargada != null) {
			
	        int indice = 0;
	        if (entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR")!=null && entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues()!=null && !entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues().isEmpty() ) indice = entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues().size();
	        
	        String attName = "";
	        String attValue = "";
	        for(int i=0; i<indice; i++)
	        {
	        	attName = "ND_AREAS_HIS_CODE_STR";
        		attValue = entityCargada.getAttribute(attName).getValue(i).toString();
        		ht.put(attValue, attValue);
	        }
		}
		
		boolean flag = true;		
		Group grpFather = null;
		if(grpOficina != null){
			
			boolean salir = false;
			while(!salir){
				if(ht.containsKey(grpOficina.getName())){
					salir = true;					
				} else{
					//Encontre el nodo que se está trabajando, salgo
					if(grpDependencia.getName().equals(grpOficina.getName())){
						salir = true;
					} else{
						grpFather = this.getParent(aac, grpOficina);
						if(grpFather != null)
						{
							grpOficina = grpFather;
							
						}else{
							salir = true;
						}
					}						
				}
			}
			return grpOficina;
		}		
    	return grpOficina;
    }
    
	// Organisational unit of an office. It climbs from grpOficina until the name is a historic
	// code of the UO entity (read from UO_HIS_CODE_STR, counted by UO_HIS_NAME_STR) or there is no
	// parent. There is no dependency stop, so an office outside every unit ends at the top of its
	// chain.
	public Group getUOByOficina(ApiaAbstractClass aac, Group grpOficina)throws BusClassException{
    	
		Hashtable<String, String> ht = new Hashtable<String, String>();
    	Entity entityCargada = getEntityUO(aac);
             
		if (entityCargada != null) {
			
	        int indice = 0;
	        if (entityCargada.getAttribute("UO_HIS_NAME_STR")!=null && entityCargada.getAttribute("UO_HIS_NAME_STR").getValues()!=null && !entityCargada.getAttribute("UO_HIS_NAME_STR").getValues().isEmpty() ) indice = entityCargada.getAttribute("UO_HIS_NAME_STR").getValues().size();
	        
	        String attName = "";
	        String attValue = "";
	        for(int i=0; i<indice; i++)
	        {
	        	attName = "UO_HIS_CODE_STR";
        		attValue = entityCargada.getAttribute(attName).getValue(i).toString();
        		ht.put(attValue, attValue);
	        }
		}
		
		boolean flag = true;		
		Group grpFather = null;
		if(grpOficina != null){
			
			boolean salir = false;
			while(!salir){
				if(ht.containsKey(grpOficina.getName())){
					salir = true;					
				} else{
					
					grpFather = this.getParent(aac, grpOficina);
					if(grpFather != null)
					{
						grpOficina = grpFather;
						
					}else{
						salir = true;
					}
										
				}
			}
			return grpOficina;
		}		
    	return grpOficina;
    }
    
    // Variant of getAreaNodo for any user: it takes that user's group collection and login usr
    // instead of the session user's.
    public Group getAreaNodo2(ApiaAbstractClass aac, Group grp, Collection colGrp, String usr) throws BusClassException {
		Hashtable<String, String> ht = new Hashtable<String, String>();
    	Entity entityCargada = getEntityND(aac, grp.getName());
             
		if (entityCargada != null) {
			
	        int indice = 0;
	        if (entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR")!=null && entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues()!=null && !entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues().isEmpty() ) indice = entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues().size();
	        
	        String attName = "";
	        String attValue = "";
	        for(int i=0; i<indice; i++)
	        {
	        	attName = "ND_AREAS_HIS_CODE_STR";
        		attValue = entityCargada.getAttribute(attName).getValue(i).toString();
        		ht.put(attValue, attValue);
	        }
		}
        Group grpOficina = null;
  	      		
		boolean flag = true;
		String oficina = "";
		Iterator it = colGrp.iterator();
		while(it.hasNext()){
			Group gpr = (Group)it.next();
			if(gpr.getName().equals(usr)) flag = false;
		 	if(gpr.getName().startsWith("VIRTUAL_")) flag = false;
		 	if(flag){
		 		if(oficina.equals("")) oficina = gpr.getName();
		 		grpOficina = gpr;
		 	}
		 	flag = true;
		}
		
		Group grpFather = null;
		if(grpOficina != null){
			
			boolean salir = false;
			while(!salir){
				if(ht.containsKey(grpOficina.getName())){
					salir = true;					
				} else{
					//Encontre el nodo que se está trabajando, salgo
					if(grp.getName().equals(grpOficina.getName())){
						salir = true;
					} else{
						grpFather = this.getParent(aac, grpOficina);
						if(grpFather != null)
						{
							grpOficina = grpFather;
							
						}else{
							salir = true;
						}
					}						
				}
			}
			return grpOficina;
		}		
    	return grpOficina;
	}
    
    // Returns one group per historic area code in the dependency's ND entity, in list order. The
    // list is empty when there is no ND entity or no areas.
    public ArrayList<Group> getAreas(ApiaAbstractClass aac, Group grpDependencia) throws BusClassException {
		
		ArrayList<Group> arrGpr = new ArrayList<Group>(); 
    	Entity entityCargada = getEntityND(aac, grpDependencia.getName());
             
		if (entityCargada != null) {
			
	        int indice = 0;
	        if (entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR")!=null && entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues()!=null && !entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues().isEmpty() ) indice = entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues().size();
	        
	        String attName = "";
	        String attValue = "";
	        for(int i=0; i<indice; i++)
	        {
	        	attName = "ND_AREAS_HIS_CODE_STR";
        		attValue = entityCargada.getAttribute(attName).getValue(i).toString();
	        	arrGpr.add(aac.getGroup(attValue));
	        }
	        return arrGpr;
		}else{
			return arrGpr; 
		}
    }
    
	// Same as getAreas, but over the UO_HIS lists read from the dependency's ND entity.
	public ArrayList<Group> getUOs(ApiaAbstractClass aac, Group grpDependencia) throws BusClassException {
		
		ArrayList<Group> arrGpr = new ArrayList<Group>(); 
    	Entity entityCargada = getEntityND(aac, grpDependencia.getName());
             
		if (entityCargada != null) {
			
	        int indice = 0;
	        if (entityCargada.getAttribute("UO_HIS_NAME_STR")!=null && entityCargada.getAttribute("UO_HIS_NAME_STR").getValues()!=null && !entityCargada.getAttribute("UO_HIS_NAME_STR").getValues().isEmpty() ) indice = entityCargada.getAttribute("UO_HIS_NAME_STR").getValues().size();
	        
	        String attName = "";
	        String attValue = "";
	        for(int i=0; i<indice; i++)
	        {
	        	attName = "UO_HIS_CODE_STR";
        		attValue = entityCargada.getAttribute(attName).getValue(i).toString();
	        	arrGpr.add(aac.getGroup(attValue));
	        }
	        return arrGpr;
		}else{
			return arrGpr; 
		}
    	
    }
    
    // Returns the first of usr's groups, in getGroups order, that is not the personal group and
    // does not start with VIRTUAL_, or null when none qualifies. No hierarchy query runs.
    public Group getOficinaDelUsuario(ApiaAbstractClass aac, String usr)throws BusClassException{
    	//CALCULA EL BLOQUE OFICINA DEL USUARIO
		
		String oficina = "";
		boolean flag = true;
			 		
		User u = aac.getUser(usr);
		Collection colGrp = u.getGroups();
		Iterator it = colGrp.iterator();
		while(it.hasNext()){
			Group gpr = (Group)it.next();
			if(gpr.getName().equals(usr)) flag = false;
		 	if(gpr.getName().startsWith("VIRTUAL_")) flag = false;
		 	if(flag){
		 		if(oficina.equals("")) oficina = gpr.getName();
		 	}
		 	flag = true;
		}
			 		
		if(oficina.equals("")){
			return null;
		}else{
			return aac.getGroup(oficina);
		}
    }

    /**
     * Método para que obtiene los superiores de la oficina de creación del expediente. 
     * Para esto llama al anterior grupo de dependencia y se fija si el petent además es registrado en 
     * algún pool. Entonces ese pool (grupo de dependencia) es el superior buscado. Se llama
     * recursivamente hasta llegar al superior más alto para obtener así todos los superiores, pasandole como
     * parametros el otro grupo de dependencia. Se hace la primera vez con el grupo de dependencia actual.
     * Y después recursivamente con el grupo de dependencia anterior. Como dato es el dato del nuevo superior
     * es el anterior grupo de dependencia. Además si tiene datos como la recepción se los agrega, ya que
     * esos datos los va a utilizar para buscar el titular de la oficina superior.
     * @param conn Conexión a la base de datos.
     * @param oficina oficina actual inicialmente en estadoDeCuenta oficina de creación del expediente.
     * @param arrNodos ArrayList de nodos a los cuales le vamos a ir agregando los datos.
     * @param envId Identificador del ambiente.
    * @throws BusClassException
     */
    public void getSuperiores(Connection conn, String oficina, ArrayList<Nodo> arrNodos, int envId, String grpDependencia) throws BusClassException{
    	
        // Adds the non-null superior nodes of oficina to arrNodos, then recurses with the parent
        // pool name. Recursion stops when getFatherByPoolId returns -1 or when oficina equals
        // grpDependencia, so the dependency's own nodes are added but nothing above them. For
        // example, 3051 → 305 → 30 with grpDependencia 30 adds the nodes of all three and stops.
        try{
            Nodo n = null;
            SuperioresDao sd = new SuperioresDao();
            
            ArrayList<Nodo> arr =  sd.getDatosSuperiorOficinaActual(conn, oficina);
            
            for (int i = 0; i < arr.size(); i++) {
                n = arr.get(i);
                if(n!=null){ // para poder sacar la oficina actual del array y tener los datos de los superiores
                    arrNodos.add(n);
                }     
            }

            int idFather=0;
            // The office name is turned into its pool id, and getFatherByPoolId returns the
            // parent's id, or -1 when there is no parent.
            int poolId=new Functions().getPoolId(oficina, conn);
            idFather = new Functions().getFatherByPoolId(poolId, conn,envId);
            if(idFather!=-1 && !oficina.equals(grpDependencia)){// llamo el método con el superior para conseguir 
                // así todos los superiores
                getSuperiores(conn, new Functions().getPoolName(idFather,conn), arrNodos, envId, grpDependencia);
            }
                
        } 
        catch(Exception e)
        {
            throw new BusClassException(e);
        }
    }   
    
    /**
     * Método que obtiene el padre del pool a partir de un nombre de pool
     * @param aac
     * @param g
     * @return
     * @throws BusClassException 
     */
    public Group getParent(ApiaAbstractClass aac, Group g) throws BusClassException{
        
        // Returns the group of the parent pool, or null when getNameFatherByPoolName gives "".
        Functions f = new Functions();
        Connection conn=aac.getCurrentConnection();
        String poolName=(f.getNameFatherByPoolName(g.getName(),conn,aac.getCurrentEnvironmentId()));
        if(!poolName.equals("")){
            Group grpFather= aac.getGroup(poolName);
            return grpFather;
        }   
        return null;        
    }

    /**
     * Carga el combo de Titulares
     * @param pAtt
     * @param conn
     * @throws BusClassException 
     */
    public void cargarComboTitulares(Attribute pAtt, Connection conn, int envId) throws BusClassException{

        // Rebuilds the titular options: a blank option first, then one option per row whose idtpo
        // is not empty, with value idtpo and label nom.
        pAtt.clearPossibleValues();
        PreparedStatement pst = null;
        ResultSet rst = null;
        String sql = SQL.com_st_apia_expedientes_conf_sql_get_titulares;
        // After the options are cleared, the value at index 0 is read and written back, so the
        // attribute keeps that value once its option list is replaced.
        Object value = pAtt.getValue(0);
        pAtt.setValue(value, 0);

        try {
            pst = conn.prepareStatement(sql);
            pst.setInt(1, envId);
            rst = pst.executeQuery();
            pAtt.addPossibleValues(new PossibleValue("",""));
            while (rst.next()) {
                if (!rst.getString("idtpo").isEmpty()) {
                    pAtt.addPossibleValues(new PossibleValue(rst.getString("idtpo"), rst.getString("nom")));
                }                
            }

        }
        catch(SQLException exSQL){
            throw new BusClassException(exSQL);
        }
        catch(Exception ex){
            throw new BusClassException(ex);
        }
        finally{
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }
    }

    /**
     * Método que obtiene el nombre del titular según el id del titular
     * @param id
     * @param conn
     * @return
     * @throws BusClassException 
     */
    public static String obtenerNombreTitular(String id, Connection conn, int envId) throws BusClassException {

        // Name of the titular with a numeric id in the environment. An empty id gives null without
        // a query, and a missing row also gives null. The id is parsed before the try block, so
        // non-numeric text escapes as NumberFormatException rather than BusClassException.
        PreparedStatement pst = null;
        ResultSet rst = null;
        String sql = SQL.SQL_OBTENER_NOMBRE_TITULAR;
        int tit = 0;
        if(!id.equals("")){
            tit = Integer.parseInt(id);
            try {
                pst = conn.prepareStatement(sql);
                pst.setInt(1, envId);
                pst.setInt(2, tit);
                rst = pst.executeQuery();
                if(rst.next()) {
                    return rst.getString("NOM");
                } else {
                    return null;
                }
            }
            catch(SQLException exSQL){
                throw new BusClassException(exSQL);
            }
            catch(Exception ex){
                throw new BusClassException(ex);
            }
            finally{
                DBConnectionLocal.closeRecursos(pst, null, null, rst);
            }            
        } else {
            return null;
        }

    }

    // Like cargarComboTitulares but with the complaints query. It does not write the current value
    // back and does not skip empty ids.
    public void cargarComboTitularesDenuncias(Attribute pAtt, Connection conn, int envId) throws BusClassException{

        pAtt.clearPossibleValues();
        PreparedStatement pst = null;
        ResultSet rst = null;
        String sql = SQL.com_st_apia_expedientes_conf_sql_get_titulares_denuncias;

        try {
            pst = conn.prepareStatement(sql);
            pst.setInt(1, envId);
            rst = pst.executeQuery();
            pAtt.addPossibleValues(new PossibleValue("",""));
            while (rst.next()) {
                pAtt.addPossibleValues(new PossibleValue(rst.getString("idtpo"), rst.getString("nom")));
            }

        }
        catch(SQLException exSQL){
            throw new BusClassException(exSQL);
        }
        catch(Exception ex){
            throw new BusClassException(ex);
        }
        finally{
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }
    }

    /**
     * Método que obtiene el prefijo (id) de la entidad del tipo de entidad
     * según el nombre de la misma
     * @param conn
     * @param nombreEntidad
     * @return
     * @throws BusClassException 
     */
    public String cargarRelacionTitulares(Connection conn, String nombreEntidad, int envId) throws BusClassException{
        // Scans the relation query and returns column DOS of the first row whose UNO equals
        // nombreEntidad ignoring case, or "" when no row does.
        PreparedStatement pst = null;
        ResultSet rst = null;
        String sql = SQL.SQL_CARGAR_RELACION_TITULARES;        
        String strPrefijo = "";
        try {
            pst = conn.prepareStatement(sql);
            pst.setInt(1, envId);
            rst = pst.executeQuery();
            while (rst.next()){
                strPrefijo = rst.getString("UNO");
                if (strPrefijo.equalsIgnoreCase(nombreEntidad)){
                    return rst.getString("DOS");
                }
            }            
        }
        catch(SQLException exSQL){
            throw new BusClassException(exSQL);
        }
        catch(Exception ex){
            throw new BusClassException(ex);
        }
        finally{
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }

        return "";
    }

    /**
     * Método que obtiene el prefijo (id) de la entidad del tipo de entidad
     * según el nombre de la misma
     * @param conn
     * @param nombreEntidad
     * @return
     * @throws BusClassException 
     */
    public String cargarPrefijoEntidadSubTitular(Connection conn, String nombreEntidad, int envId) throws BusClassException{
        // Returns PREFIJO of the last row for the entity name, since each row overwrites the
        // previous one, or "" when there is no row.
        PreparedStatement pst = null;
        ResultSet rst = null;
        String strPrefijo = "";
        String sql = SQL.SQL_OBTENER_PREFIJO_ENTIDAD_SUB_TITULAR;
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, nombreEntidad);
            pst.setInt(2, envId);
            rst = pst.executeQuery();
            while (rst.next()){
                strPrefijo = rst.getString("PREFIJO");
            }            
        }
        catch(SQLException exSQL){
            throw new BusClassException(exSQL);
        }
        catch(Exception ex){
            throw new BusClassException(ex);
        }
        finally{
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }

        return strPrefijo;
    }

    /**
     * Método que obtiene el prefijo (id) de la entidad del tipo de entidad
     * según el id del titular
     * @param conn
     * @param pIdTitular
     * @return
     * @throws BusClassException 
     */
    public String cargarPrefijoEntidadTitular(Connection conn, String pIdTitular, int envId) throws BusClassException{
        // Returns pref from the last row for the titular id, or "" when there is no row.
        PreparedStatement pst = null;
        ResultSet rst = null;
        String sql = SQL.com_st_apia_expedientes_conf_sql_get_entidad_titular;
        String strPrefijo = "";
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, pIdTitular);
            pst.setInt(2, envId);
            rst = pst.executeQuery();
            while (rst.next()) {
                strPrefijo = rst.getString("pref");
            }                
        }
        catch(SQLException exSQL){
            throw new BusClassException(exSQL);
        }
        catch(Exception ex){
            throw new BusClassException(ex);
        }
        finally{
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }

        return strPrefijo;
    }  

    /**
     * Carga el combo de SubTitulares en la grilla de FUNCIONARIOS
     * @param conn
     * @param pAtt
     * @param pTipoConsulta
     * @param pParametro
     * @param i
     * @throws BusClassException 
     */
    public void cargarComboSubTitularesGrilla(Connection conn, Attribute pAtt, int pTipoConsulta, String pParametro, int i, ApiaAbstractClass aac) throws BusClassException{

        // Fills the options of grid row i. Type 2 uses the prefix query bound with pParametro and
        // the environment; 0 and any value other than 1 and 2 use the officials query bound with
        // the environment only. Options carry idins and nom as strings.
        PreparedStatement pst = null;
        ResultSet rst = null;
        String sql; 
        switch (pTipoConsulta){

            case 1:{
                String sql1 = SQL.com_st_apia_expedientes_conf_sql_get_sub_titulares_vista;
                throw new BusClassException("What the hell??");
            }
            case 2:{
                sql = SQL.com_st_apia_expedientes_conf_sql_get_sub_titulares_by_prefix;
            }break;
            default:
                // 0
                sql = SQL.com_st_apia_expedientes_conf_sql_get_sub_titulares_funcionario;
                break;
        }
        

        try {
            pst = conn.prepareStatement(sql);
            switch (pTipoConsulta){
                case 1:{
                    int tit= Integer.parseInt(pParametro);
                    pst.setInt(1, tit);}break;
                case 2:{
                    pst.setString(1, pParametro);
                    pst.setInt(2, aac.getCurrentEnvironmentId());}break;
                default:
                    // 0
                    pst.setInt(1, aac.getCurrentEnvironmentId());
                    break;
            }
            
            rst = pst.executeQuery();
            // A blank option comes first in the row's list.
            pAtt.addPossibleValues(i, new PossibleValue("",""));
            while (rst.next()) {
                pAtt.addPossibleValues(i, new PossibleValue(rst.getString("idins"), rst.getString("nom")));
            }

        }
        catch(SQLException exSQL){
            throw new BusClassException(exSQL);
        }
        catch(Exception ex){
            throw new BusClassException(ex);
        }
        finally{
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }
    }
    
    /**
     * Carga el combo SubTitulares
     * @param pAtt
     * @param conn
     * @param pTipoConsulta
     * @param pParametro
     * @throws BusClassException 
     */
    public void cargarComboSubTitulares(Connection conn, Attribute pAtt, int pTipoConsulta, String pParametro, int envId) throws BusClassException{

        // Same choice of query as the grid version, applied to the whole attribute. Type 1 parses
        // pParametro as an integer titular id for the view query, type 2 binds pParametro and
        // envId to the prefix query, and any other type binds envId only. Option values are idins
        // read as doubles, with a blank option first.
        PreparedStatement pst = null;
        ResultSet rst = null;
        String sql;
        switch (pTipoConsulta){

            case 1:
                sql = SQL.com_st_apia_expedientes_conf_sql_get_sub_titulares_vista;
                break;
            case 2:
                sql = SQL.com_st_apia_expedientes_conf_sql_get_sub_titulares_by_prefix;
                break;
            default:
                // 0
                sql = SQL.com_st_apia_expedientes_conf_sql_get_sub_titulares_funcionario;
                break;
        }
        
        try {
            pst = conn.prepareStatement(sql);
            switch (pTipoConsulta) {
                case 1:
                    int tit= Integer.parseInt(pParametro);
                    pst.setInt(1, tit);
                    break;
                case 2:
                    pst.setString(1, pParametro);
                    pst.setInt(2, envId);
                    break;
                default:
                    // 0
                    pst.setInt(1, envId);
                    break;
            }            
            rst = pst.executeQuery();
            pAtt.addPossibleValues(new PossibleValue("",""));
            while (rst.next()) {
                pAtt.addPossibleValues(new PossibleValue(rst.getDouble("idins"), rst.getString("nom")));
            }
        }
        catch(SQLException exSQL){
            throw new BusClassException(exSQL);
        }
        catch(Exception ex){
            throw new BusClassException(ex);
        }
        finally{
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }
    }

    /**
     * Carga la descripción del titular
     * @param conn
     * @param pIdTitular
     * @return
     * @throws BusClassException 
     */
    public String cargarDescTitular(Connection conn, int pIdTitular) throws BusClassException{

        // Description nomtit of the titular id from the first row, or "" when there is no row.
        PreparedStatement pst = null;
        ResultSet rst = null;
        String sql = SQL.com_st_apia_expedientes_conf_sql_get_desc_titular;
        String strDescripcion = "";

        try {
            pst = conn.prepareStatement(sql);
            pst.setInt(1, pIdTitular);
            rst = pst.executeQuery();
            if (rst.next()) {
                strDescripcion = rst.getString("nomtit");
            }

        }
        catch(SQLException exSQL){
            throw new BusClassException(exSQL);
        }
        catch(Exception ex){
            throw new BusClassException(ex);
        }
        finally{
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }
        return strDescripcion;
    }

    /**
     * Carga la descripción del Sub-Titular
     * @param conn
     * @param pIdTitular
     * @param pIdSubTitular
     * @return
     * @throws BusClassException 
     */
    public String cargarDescSubTitular(Connection conn, int pIdTitular, String pIdSubTitular) throws BusClassException{

        // Description nomsub of the titular and sub-titular pair from the first row, or "" when
        // there is no row.
        PreparedStatement pst = null;
        ResultSet rst = null;
        String sql = SQL.com_st_apia_expedientes_conf_sql_get_desc_sub_titular;
        String strDescripcion = "";

        try {
            pst = conn.prepareStatement(sql);
            pst.setInt(1, pIdTitular);
            pst.setString(2, pIdSubTitular);
            rst = pst.executeQuery();
            if (rst.next()) {
                strDescripcion = rst.getString("nomsub");
            }

        }
        catch(SQLException exSQL){
            throw new BusClassException(exSQL);
        }
        catch(Exception ex){
            throw new BusClassException(ex);
        }
        finally{
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }
        return strDescripcion;
    }

    /**
     * Carga el nombre del funcionario
     * @param conn
     * @param pIdFuncionario
     * @return
     * @throws BusClassException 
     */
    public String cargarNomFuncionario(Connection conn, String pIdFuncionario, String numExpediente) throws BusClassException{

        // Name nom of the official with that id from the first row, or "" when there is no row.
        // Only pIdFuncionario is bound to the query.
        PreparedStatement pst = null;
        ResultSet rst = null;
        String sql = SQL.com_st_apia_expedientes_conf_sql_get_nombre_by_id;
        String strDescripcion = "";

        try {
            pst = conn.prepareStatement(sql);

            pst.setString(1, pIdFuncionario);

            rst = pst.executeQuery();

            if (rst.next()) {
                strDescripcion = rst.getString("nom");
            }

        }
        catch(SQLException exSQL){
            throw new BusClassException(exSQL);
        }
        catch(Exception ex){
            throw new BusClassException(ex);
        }
        finally{
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }
        return strDescripcion;
    }  
    

    /**
     * Carga el combo con una entidad determinada.
     * @param conn Conexión con la base de datos.
     * @param attTT Atributo a donde se le cargan los datos.
     * @param enityName Nombre de la entidad que se le carga los datos.
     * @param code Código de la entidad (relacion de la entidad).
     * @param value Valor de la entidad.
     * @throws BusClassException 
     */
	public void cargarCamboConEntidad(Connection conn, Attribute attTT, String enityName, String code, String value, int envId) throws BusClassException {

		// Limpia el combo.
		attTT.setPossibleValues(new ArrayList<PossibleValue>());
		
		// Replaces the options with one per instance of enityName. The value comes from column
		// code and the label from column value, and the environment id fills the second and third
		// placeholders.
		ResultSet result = null;
		PreparedStatement stat = null;
		
		String sql = SQL.com_st_apia_expedientes_conf_sql_cargar_instancias_de_entidad;
 
		try {
			
			stat = conn.prepareStatement(sql);
			stat.setString(1, enityName);
			stat.setInt(2, envId);
			stat.setInt(3, envId);
			result = stat.executeQuery();
			while (result.next()) {
				attTT.addPossibleValues(new PossibleValue(result.getString(code), result.getString(value)));
			}
		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			DBConnectionLocal.closeRecursos(stat, null, null, result);
		}

	}

	/**
	 * Obtiene todas las instancias de entidad de Prioridad. Configuración de sistema.
	 * @return
	 * @throws BusClassException
	 */
	public ArrayList<Double> obtenerInstanciasDePrioridad(ApiaAbstractClass aac) throws BusClassException{
		// Instance numbers of every priority configured for the environment, as doubles. Errors
		// are logged and then wrapped, while failures when closing are only logged.
		ArrayList <Double> arreglo = new ArrayList <Double>();
		Connection conn = aac.getCurrentConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = SQL.SQL_OBTENER_PRIORIDADES_SISTEMA;
		try{
			ps = conn.prepareStatement(sql);
			ps.setInt(1, aac.getCurrentEnvironmentId());
			rs = ps.executeQuery();
			while (rs.next()) {
                            arreglo.add(rs.getDouble("bus_ent_inst_name_num"));
			}
		} catch (Exception exc){
			LogDocumentum.error(exc.getMessage(), exc);
			throw new BusClassException(exc);
		} finally{
			try {
				if (ps != null)
					ps.close();
				if (rs != null)
					rs.close();
			} catch (Exception exc2){
				LogDocumentum.error(exc2.getMessage(), exc2);
			}
		}
		return arreglo;
	}


	/**
	 * Obtiene la prioridad especifica recibida. Configuración de sistema.
	 * @return
	 * @throws BusClassException
	 */
	public Double obtenerInstanciasDePrioridadEspecífica(ApiaAbstractClass aac, int codigo) throws BusClassException{
		// Instance number of the priority with the given code. With several rows the last one
		// wins, and with none the result is null.
		Double resultado = null;
		Connection conn = aac.getCurrentConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = SQL.SQL_OBTENER_PRIORIDAD_ESPECIFICA_SISTEMA;
		try{
			ps = conn.prepareStatement(sql);
			ps.setInt(1, aac.getCurrentEnvironmentId());
			ps.setInt(2, codigo);
			rs = ps.executeQuery();
			while (rs.next()) {
                            resultado = rs.getDouble("bus_ent_inst_name_num");
			}
		} catch (Exception exc){
			LogDocumentum.error(exc.getMessage(), exc);
			throw new BusClassException(exc);
		} finally{
			try {
				if (ps != null)
					ps.close();
				if (rs != null)
					rs.close();
			} catch (Exception exc2){
				LogDocumentum.error(exc2.getMessage(), exc2);
			}
		}
		return resultado;	
	}	
 

	/**
	 * Carga el combo Tipo de Expediente.
	 * Carga datos según distintos criterios.
	 * @param conn Conexión con la base de datos.
	 * @param attTT Atributo a donde se le cargan los datos.
	 * @param enityName Nombre de la entidad que se le carga los datos.
	 * @param code Código de la entidad (relacion de la entidad).
	 * @param value Valor de la entidad.
	 * @throws BusClassException
	 */
	public void cargarCamboConEntidadTipoExpediente(ApiaAbstractClass aac, Connection conn, Attribute attTT, String enityName, 
                                                    String code, String value, String dependencia, String area,
                                                    String exp, int envId)  throws BusClassException {
		
	    // Limpia el combo.
            attTT.setPossibleValues(new ArrayList<PossibleValue>());

            // Rebuilds the expediente type options, limited by the creating office and the area
            // given.
            ResultSet result = null;
            PreparedStatement stat = null;
            // Query a ejecutar
            String sql = null;
            // The creating office comes from EXP_OFICINA_ORIGEN_ENUM of the current process entity
            // and is compared as text with each type's office list.
            String ofCreacion = aac.getCurrentEntity().getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString();

            try {
            	sql = SQL.com_st_apia_expedientes_conf_sql_cargar_tipo_expedientes;
                stat = conn.prepareStatement(sql);
                // The bindings depend on the engine. SQL Server gets entity name, environment,
                // dependency, area, exp and environment again, while other engines get only exp
                // and environment. The cargar_tipo_expedientes text must have the matching number
                // of placeholders on each engine.
                if(ApiaParameters.Database.isEngineSqlserver()) {
                	stat.setString(1, enityName);
                	stat.setInt(2, envId);            
                  	stat.setString(3, dependencia);
                	stat.setString(4, area); 
                	stat.setString(5, exp); 
                	stat.setInt(6, envId);}
                else {
                	stat.setString(1, exp); 
                	stat.setInt(2, envId);            	        
                }
                result = stat.executeQuery();
                attTT.addPossibleValues(new PossibleValue("",""));
                while (result.next()) {
                    // Each row is loaded as a full entity to read its area and office lists, so
                    // each type costs one entity load.
                    Entity entTipoExpediente = aac.getEntity(enityName, result.getString("BUS_ENT_INST_NAME_PRE"),
                    		result.getInt("BUS_ENT_INST_NAME_NUM"), result.getString("BUS_ENT_INST_NAME_POS"));
                    Attribute attAreas = entTipoExpediente.getAttribute("TIPO_EXP_AREA_ENUM");
                    Attribute attOficinas = entTipoExpediente.getAttribute("TIPO_EXP_OFICINA_ENUM");
                    @SuppressWarnings("unchecked")
                    ArrayList<Object> listaAreas = (ArrayList<Object>) attAreas.getValues();
                    @SuppressWarnings("unchecked")
                    ArrayList<Object> listaOficinas = (ArrayList<Object>) attOficinas.getValues();
                    // De acuerdo al area y la oficina de creación del petent se limita el combo Tipo de expediente a los posibles valores de Area/Dependencia o Oficina de creación. Incluidos los tipos que no poseen áreas u oficinas
                    if ((listaAreas != null && !listaAreas.isEmpty())  || (listaOficinas != null && !listaOficinas.isEmpty())){
                    	// The area test runs first. A type that lists areas [A] and offices [O] is
                    	// offered for area A, or for creating office O when the area differs;
                    	// otherwise it is left out.
                    	if ((listaAreas != null && !listaAreas.isEmpty()) && listaAreas.contains(area)) {
                    			attTT.addPossibleValues(new PossibleValue(result.getString(code), result.getString(value)));
                    	} else if ((listaOficinas != null && !listaOficinas.isEmpty()) && listaOficinas.contains(ofCreacion)) {
                            attTT.addPossibleValues(new PossibleValue(result.getString(code), result.getString(value)));                    		
                    	}
                    } else {
                        attTT.addPossibleValues(new PossibleValue(result.getString(code), result.getString(value)));
                    }                   
                }
            } catch (SQLException e) {
                throw new BusClassException(e);
            } finally {
                DBConnectionLocal.closeRecursos(stat, null, null, result);
            }

	}

	
	/**
	 * Carga el combo con una entidad determinada.
	 * @param conn Conexión con la base de datos.
	 * @param attTT Atributo a donde se le cargan los datos.
	 * @param enityName Nombre de la entidad que se le carga los datos.
	 * @param code Código de la entidad (relacion de la entidad).
	 * @param value Valor de la entidad.
	 * @throws BusClassException 
	 */
	public void cargarCamboConEntidadTipoExpedienteAlarmas(Connection conn, Attribute attTT, String enityName, String code, String value, int envId)  throws BusClassException {
		
		// Limpia el combo.
		attTT.setPossibleValues(new ArrayList<PossibleValue>());
		
		// Offers every expediente type of the environment, with a blank option first and no area
		// or office filter.
		ResultSet result = null;
		PreparedStatement stat = null;
		// Query a ejecutar
		String sql = null;

		try {
			sql = SQL.com_st_apia_expedientes_conf_sql_cargar_todos_tipo_expedientes;
			
			stat = conn.prepareStatement(sql);
			stat.setString(1, enityName);
			stat.setInt(2, envId);
			stat.setInt(3, envId);
			result = stat.executeQuery();
			attTT.addPossibleValues(new PossibleValue("",""));
			while (result.next()) {
				attTT.addPossibleValues(new PossibleValue(result.getString(code), result.getString(value)));
			}
		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			DBConnectionLocal.closeRecursos(stat, null, null, result);
		}

	}
	
	/**
	 * Carga el combo Tipo de Formalizaciones Docuemntales con una entidad determinada.
	 * Carga datos según distintos criterios.
	 * @param conn Conexión con la base de datos.
	 * @param attTT Atributo a donde se le cargan los datos.
	 * @param enityName Nombre de la entidad que se le carga los datos.
	 * @param code Código de la entidad (relacion de la entidad).
	 * @param value Valor de la entidad.
	 * @throws BusClassException
	 */
	public void cargarCamboConEntidadTipoFormDoc2(Connection conn, Attribute attTT, String enityName, String code, String value, String dependencia, String area, String exp, int envId)
	    throws BusClassException {

	    // Limpia el combo.
	    attTT.setPossibleValues(new ArrayList<PossibleValue>());

	    // Documentary form types other than expediente, filtered in the query by dependency, area
	    // and exp, with a blank option first.
	    ResultSet result = null;
	    PreparedStatement stat = null;
	    // Query a ejecutar
	    String sql = null;

	    try {
	        sql = SQL.OBTENER_TIPOS_FORMA_DOC_MENOS_EXP_2;
	        stat = conn.prepareStatement(sql);
	        stat.setString(1, enityName);
	        stat.setInt(2, envId);
	        stat.setString(3, dependencia);
	        stat.setString(4, area);
	        stat.setString(5, exp);
	        stat.setInt(6, envId);
	        result = stat.executeQuery();
	        attTT.addPossibleValues(new PossibleValue("",""));
	        while (result.next()) {
	            attTT.addPossibleValues(new PossibleValue(result.getString(code), result.getString(value)));
	        }
	    } catch (SQLException e) {
	        throw new BusClassException(e);
	    } finally {
	        DBConnectionLocal.closeRecursos(stat, null, null, result);
	    }

	}

	/**
	 * Carga el combo con una entidad determinada.
	 * @param conn Conexión con la base de datos.
	 * @param attTT Atributo a donde se le cargan los datos.
	 * @param entityName Nombre de la entidad que se le carga los datos.
	 * @throws BusClassException 
	 */
	public void cargarComboConEntidadTipoFormDocMenosExp(Connection conn, Attribute attTT, String entityName, String idEntidad, int envId) throws BusClassException {

		// Limpia el combo.
		attTT.setPossibleValues(new ArrayList<PossibleValue>());
		
		// Options from OBTENER_TIPOS_FORMA_DOC_MENOS_EXP for idEntidad, with value NUM and label
		// VALOR and a blank option first.
		ResultSet result = null;
		PreparedStatement stat = null;
		// Query a ejecutar
		String sql = null;

		try {
			sql = SQL.OBTENER_TIPOS_FORMA_DOC_MENOS_EXP;
			stat = conn.prepareStatement(sql);
			stat.setString(1, entityName);
			stat.setInt(2, envId);
			stat.setString(3, idEntidad);
			stat.setInt(4, envId);
			result = stat.executeQuery();
			attTT.clearPossibleValues();
			attTT.addPossibleValues(new PossibleValue("", ""));
			while (result.next()) {
				attTT.addPossibleValues(new PossibleValue(result.getString("NUM"), result.getString("VALOR")));
			}
		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			DBConnectionLocal.closeRecursos(stat, null, null, result);
		}

	}

	// Filter version of the documentary form combo. It adds no blank option and limits the rows
	// with an extra condition on ATT_VALUE_7.
	public void cargarComboConEntidadTipoFormDocConsulta(Connection conn, Filter f, String entityName, String idEntidad, int envId) throws BusClassException {

            // Limpia el combo.
            f.setPossibleValues(new ArrayList<PossibleValue>());
            ResultSet result = null;
            PreparedStatement stat = null;
            // Query a ejecutar
            String sql = null;
            try {
                // idEntidad "1" uses the expediente consultation query, and any other value uses
                // the documentary forms query. Both get the ATT_VALUE_7 condition inserted where
                // the text "order by" appears. String.replace is case-sensitive, so the constant
                // must contain lower-case "order by" for the condition to be added.
                if (idEntidad.equals("1"))
                   {
                    sql = SQL.OBTENER_TIPOS_FORMA_EXP_CONSULTA.replace("order by", " AND (BEI.ATT_VALUE_7 IS NULL OR BEI.ATT_VALUE_7 = '2') ORDER BY");
                    } else {
                    sql = SQL.OBTENER_TIPOS_FORMA_DOC_MENOS_EXP.replace("order by", " AND (BEI.ATT_VALUE_7 IS NULL OR BEI.ATT_VALUE_7 = '2') ORDER BY");
                }
                stat = conn.prepareStatement(sql);
                stat.setString(1, entityName);
                stat.setInt(2, envId);
                stat.setString(3, idEntidad);
                stat.setInt(4, envId);
                result = stat.executeQuery();
                f.setPossibleValues(new ArrayList<PossibleValue>());
                while (result.next()) {
                    f.addPossibleValues(new PossibleValue(result.getString("NUM"), result.getString("VALOR")));
                }
            } catch (SQLException e) {
                throw new BusClassException(e);
            } finally {
                DBConnectionLocal.closeRecursos(stat, null, null, result);
            }
	}   
	
    // Extensions that esTransformableAPDF accepts. The constant names are lower case, so lookups
    // must use lower-case text.
    private enum Extensiones {	
    	txt,
    	log,
    	dat,
    	doc,
    	docx,
    	xls,
    	xlsx,
    	ppt,
    	pptx,
    	pps,
    	ppsx,
    	csv,
    	rtf,
    	bmp,
    	gif,
    	jpg,
    	jpeg,
    	png,
    	tiff,
    	tif,
    	wmf,
    	emf,
    	odt,
    	ods,
    	odp,
    	pdf,
    	htm,
    	html,
    	no_value;
    	/**
    	 * Maps text to a constant with valueOf. Unknown text, or null, gives no_value instead of
    	 * an exception.
    	 */
    	public static Extensiones getExtension(String pInStr) {
    	    try {
    	        return Extensiones.valueOf(pInStr);
    	    }
    	    catch(Exception ex) {
    	        return no_value;
    	    }
    	}
    }

    // Extensions that have their own icon in cargarIconoArchivo. This list adds zip and rar but
    // has no rtf, so rtf files get the unknown icon.
    private enum Iconos {
     	txt,
    	log,
    	dat,
    	doc,
    	docx,
    	xls,
    	xlsx,
    	ppt,
    	pptx,
    	pps,
    	ppsx,
    	csv,
    	bmp,
    	gif,
    	jpg,
    	jpeg,
    	png,
    	tiff,
    	tif,
    	wmf,
    	emf,
    	odt,
    	ods,
    	odp,
    	pdf,
    	htm,
    	html,
    	zip,
    	rar,
    	no_value;
    	public static Iconos getIcono(String pInStr) {
    	    try {
    	        return Iconos.valueOf(pInStr);
    	    }
    	    catch(Exception ex) {
    	        return no_value;
    	    }
    	}
    }
    
    // Description dscr of the expediente type, or "" when there is no row. pIdDesc must be integer
    // text, because a NumberFormatException from Integer.valueOf is not caught here.
    public String cargarDescTipoExpediente (Connection conn, String pIdDesc, int envId) throws BusClassException {
    	ResultSet result = null;
    	String strDesc = "";
    	PreparedStatement stat = null;
        try {
        	String sql = SQL.com_st_apia_expedientes_conf_sql_obtener_desc_tipo_expediente;
        	stat=conn.prepareStatement(sql);
        	stat.setInt(1, Integer.valueOf(pIdDesc));
       	 	stat.setInt(2, envId);
        	result = stat.executeQuery();
        	if (result.next()) {
        		strDesc = result.getString("dscr") ;
        	}
        } catch (SQLException e) {
        	throw new BusClassException(e);
        } finally {
        	DBConnectionLocal.closeRecursos(stat, null, null, result);
        }

        return strDesc;
    }

    // Replaces the options with the actuation types allowed for the dependency and area.
    public void cargarCamboConEntidadTipoActuacion (Connection conn, Attribute attTT, 
   		String dependencia, String area, int envId) 
   		throws BusClassException {
   		
   		attTT.setPossibleValues(obtenerTiposActuacionPosibles(conn, dependencia, area, envId));
   		
    }
    
    // Works out the dependency and area from the destination name before listing actuation types.
    // A name starting with VIRTUAL_GT is resolved through the work-group lookups, and one starting
    // with VIRTUAL_ND gives an empty list. Any other name is treated as an office, whose area is
    // looked up only when a dependency was found; missing groups are bound into the query as null
    // names.
    public ArrayList<PossibleValue> obtenerTiposActuacionPorOficina (ApiaAbstractClass aac, String destino) throws BusClassException {
    	
    	Group grpAreaNodo = null;
        Group grpDep = null;
    	if (destino.startsWith("VIRTUAL_GT")) {
    		grpAreaNodo = getAreaByGrupoTrabajo (aac, destino);
    		grpDep = getDependenciaByGrupoTrabajo(aac, destino);
    	} else {
	    	if (destino.startsWith("VIRTUAL_ND")) return new ArrayList<PossibleValue>();
	    	
    		grpDep = getDependenciaByOficina(aac, destino);
    		if (grpDep != null) {
	    		grpAreaNodo = getAreaNodoByOficina (aac, grpDep, destino);
	    	}
    	}
    	String nomAreaNodo = null;
    	if (grpAreaNodo != null) {
    		nomAreaNodo = grpAreaNodo.getName();
    	}
    	
    	String nomDep = null;
    	if (grpDep != null) {
    		nomDep = grpDep.getName();
    	}

    	return obtenerTiposActuacionPosibles(aac.getCurrentConnection(), nomDep, nomAreaNodo, aac.getCurrentEnvironmentId());
    	
    }

    
    
    public ArrayList<PossibleValue> obtenerTiposActuacionPosibles (Connection conn, String dependencia, String area, int envId) 
    	throws BusClassException {
    	    ArrayList<PossibleValue> posVals = new ArrayList<PossibleValue>();
    		ResultSet result = null;		
    		PreparedStatement stat = null;
    		String sql = SQL.com_st_apia_expedientes_conf_sql_cargar_tipo_actuacion;
    		try {
    			stat = conn.prepareStatement(sql);
    			stat.setString(1, "MANT_TIPO_ACTUACION");
    			stat.setInt(2, envId);
    			stat.setString(3, dependencia);
    			stat.setString(4, area);
    			stat.setInt(5, envId);
    			result = stat.executeQuery();
                // The first option has a null value and a null label, giving the list an empty
                // choice.
                posVals.add(new PossibleValue(null, null));
    			while (result.next()) {
    			    if (result.getString("ATT_VALUE_1") != null && 
    			        !result.getString("ATT_VALUE_1").startsWith(Values.TXT_PREFIJO_ACT_AUTOGENERADA))
    			        posVals.add(new PossibleValue(result.getString("BUS_ENT_INST_NAME_NUM"), 
    			            result.getString("ATT_VALUE_1")));
    			}
    			return posVals;
    		} catch (SQLException e) {
    			throw new BusClassException(e);
    		} finally {
    			DBConnectionLocal.closeRecursos(stat, null, null, result);
    		}
    }

    
    // Maps every actuation type number to its att_value_cmb text. Hashtable rejects null keys and
    // values, so a row with a null number or text ends in NullPointerException.
    public Hashtable<String, String> obtenerNombresTiposActuacion (Connection conn, int envId) throws BusClassException {
        ArrayList<PossibleValue> allPosVals = obtenerPosValEntidad (conn, "MANT_TIPO_ACTUACION",
            "bus_ent_inst_name_num", "att_value_cmb", envId);
        Hashtable<String, String> actMap = new Hashtable<String, String>();
        for (PossibleValue posVal : allPosVals) {
            actMap.put((String)posVal.getValue(), (String)posVal.getText());			
        }
        return actMap;
    }
    
    // All actuation types whose att_value_7 is null or not 'true', with a blank option first. Each
    // value is converted to Double, so every instance number must be numeric text.
    public ArrayList<PossibleValue> obtenerTodosTiposActuacion (Connection conn, int envId) throws BusClassException {
    	ArrayList<PossibleValue> allPosVals = obtenerPosValEntidadRestriccion (conn, "MANT_TIPO_ACTUACION",
    		"bus_ent_inst_name_num", "att_value_cmb", envId, " and (att_value_7 is null or att_value_7 <> 'true') ");
        ArrayList<PossibleValue> posVals = new ArrayList<PossibleValue>();
        
       posVals.add(new PossibleValue("", ""));
        for (PossibleValue posVal : allPosVals) {
            if (posVal.getText() != null && !((String)posVal.getText()).startsWith(Values.TXT_PREFIJO_ACT_AUTOGENERADA))
            	posVals.add(new PossibleValue(Double.parseDouble((String)posVal.getValue()), posVal.getText()));
        }
        
        return posVals;
    }
    
    // Runs the instances query with <SQL_RESTRICCION> replaced by the given text and colTexto
    // appended after a comma at the end of the statement, so the constant must end where another
    // column name is valid. colValor and colTexto are also the column names read from each row.
    public ArrayList<PossibleValue> obtenerPosValEntidadRestriccion (Connection conn,
        String nomEntidad, String colValor, String colTexto, int envId, String restriccion) throws BusClassException {
        
        ArrayList<PossibleValue> posVals = new ArrayList<PossibleValue>();
		ResultSet result = null;		
		PreparedStatement stat = null;
		String sql = SQL.com_st_apia_expedientes_conf_sql_cargar_instancias_de_entidad_restriccion.replace(
		        "<SQL_RESTRICCION>", restriccion);
        sql += " ," + colTexto;
		try {
			stat = conn.prepareStatement(sql);
			stat.setString(1,  nomEntidad);
			stat.setInt(2,  envId);
			stat.setInt(3,  envId);
			result = stat.executeQuery();

			while (result.next()) {
				posVals.add(new PossibleValue(result.getString(colValor), result.getString(colTexto)));
			}
			return posVals;
		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			DBConnectionLocal.closeRecursos(stat, null, null, result);
		}
		
    }
    
    // All expediente types, reading the result columns colValor and colTexto as value and label.
    public ArrayList<PossibleValue> obtenerTodosTiposExpedientes (Connection conn, int envId) throws BusClassException {
        ArrayList<PossibleValue> posVals = new ArrayList<PossibleValue>();
		ResultSet result = null;		
		PreparedStatement stat = null;
		String sql = SQL.SQL_OBTENER_TIPOS_DE_EXPEDIENTE;
		try {
			stat = conn.prepareStatement(sql);
			stat.setInt(1,  envId);
			stat.setInt(2,  envId);
			result = stat.executeQuery();

			while (result.next()) {
				posVals.add(new PossibleValue(result.getString("colValor"), result.getString("colTexto")));
			}
			return posVals;
		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			DBConnectionLocal.closeRecursos(stat, null, null, result);
		}
     }

    // Actuation type names as options whose value and label are both colTexto.
    public ArrayList<PossibleValue> obtenerTodosTiposDeActuacionStr (Connection conn, int envId) throws BusClassException {
        ArrayList<PossibleValue> posVals = new ArrayList<PossibleValue>();
		ResultSet result = null;		
		PreparedStatement stat = null;
		String sql = SQL.SQL_OBTENER_TIPOS_DE_ACTUACION_STR;
		try {
			stat = conn.prepareStatement(sql);
			stat.setInt(1,  envId);
			stat.setInt(2,  envId);
			result = stat.executeQuery();

			while (result.next()) {
				posVals.add(new PossibleValue(result.getString("colTexto"), result.getString("colTexto")));
			}
			return posVals;
		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			DBConnectionLocal.closeRecursos(stat, null, null, result);
		}
     }
    
    // Same as obtenerPosValEntidadRestriccion, without a restriction.
    public ArrayList<PossibleValue> obtenerPosValEntidad (Connection conn,
        String nomEntidad, String colValor, String colTexto, int envId) throws BusClassException {
        
        ArrayList<PossibleValue> posVals = new ArrayList<PossibleValue>();
		ResultSet result = null;		
		PreparedStatement stat = null;
		String sql = SQL.com_st_apia_expedientes_conf_sql_cargar_instancias_de_entidad;
        sql += " ," + colTexto;
		try {
			stat = conn.prepareStatement(sql);
			stat.setString(1,  nomEntidad);
			stat.setInt(2,  envId);
			stat.setInt(3,  envId);
			result = stat.executeQuery();

			while (result.next()) {
				posVals.add(new PossibleValue(result.getString(colValor), result.getString(colTexto)));
			}
			return posVals;
		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			DBConnectionLocal.closeRecursos(stat, null, null, result);
		}
    }
    
    // Number of the first instance of nomEntidad whose column colFiltrado matches textoLike with
    // LIKE, or null when none matches. Any wildcards must be included in textoLike.
    public Double obtenerNroInstanciaEntidad (Connection conn,
        String nomEntidad, String colFiltrado, String textoLike, int envId) throws BusClassException {
        
		ResultSet result = null;		
		PreparedStatement stat = null;
		String sql = SQL.com_st_apia_expedientes_conf_sql_filtrar_instancias_de_entidad;
		// The column name is concatenated into the SQL, while the match text stays a bound
		// parameter in position 4.
		sql += " AND " + colFiltrado + " like ?";
		try {
			stat = conn.prepareStatement(sql);
			stat.setString(1,  nomEntidad);
			stat.setInt(2,  envId);
			stat.setInt(3,  envId);
			stat.setString(4, textoLike);
			result = stat.executeQuery();

			if (result.next()) {
				return result.getDouble("BUS_ENT_INST_NAME_NUM");
			} else {
				return null;
			}
			
		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			DBConnectionLocal.closeRecursos(stat, null, null, result);
		}
		
    }
    
    // Yes/no options with Integer values: 1 carries the VAL_NO_TXT text and 2 the VAL_SI_TXT text.
    public void cargarComboNoSi (Attribute att, ApiaAbstractClass aac, MensajeDAO mensajeDao) throws BusClassException {
   	 	att.clearPossibleValues();
   	 	att.addPossibleValues(new PossibleValue (Integer.valueOf(1), mensajeDao.obtenerMensajePorCodigo("VAL_NO_TXT", aac)));
   	 	att.addPossibleValues(new PossibleValue (Integer.valueOf(2), mensajeDao.obtenerMensajePorCodigo("VAL_SI_TXT", aac)));
    }

   // Per-row grid version that writes only the options of row indice.
   public void cargarComboNoSi (Attribute att, ApiaAbstractClass aac, MensajeDAO mensajeDao, int indice) throws BusClassException {
     	 att.clearPossibleValues(indice);
     	 att.addPossibleValues(indice, new PossibleValue (Integer.valueOf(1), mensajeDao.obtenerMensajePorCodigo("VAL_NO_TXT", aac)));
     	 att.addPossibleValues(indice, new PossibleValue (Integer.valueOf(2), mensajeDao.obtenerMensajePorCodigo("VAL_SI_TXT", aac)));
   }

   // Per-row version that adds a null option before no and yes, so the row can be left unset.
   public void cargarComboNoSiNullValue (Attribute att, ApiaAbstractClass aac, MensajeDAO mensajeDao, int indice) throws BusClassException {
     	 att.clearPossibleValues(indice);
         att.addPossibleValues(indice, new PossibleValue (null, null));
         att.addPossibleValues(indice, new PossibleValue (Integer.valueOf(1), mensajeDao.obtenerMensajePorCodigo("VAL_NO_TXT", aac)));
         att.addPossibleValues(indice, new PossibleValue (Integer.valueOf(2), mensajeDao.obtenerMensajePorCodigo("VAL_SI_TXT", aac)));
   }

   // Same options with the String values "1" and "2", for attributes that store text.
   public void cargarComboNoSiString (Attribute att, ApiaAbstractClass aac, MensajeDAO mensajeDao) throws BusClassException {
  	 	att.clearPossibleValues();
  	 	att.addPossibleValues(new PossibleValue ("1", mensajeDao.obtenerMensajePorCodigo("VAL_NO_TXT", aac)));
  	 	att.addPossibleValues(new PossibleValue ("2", mensajeDao.obtenerMensajePorCodigo("VAL_SI_TXT", aac)));
    }

   // Sends pMensaje as a notification to the group named admin. Any failure is wrapped in
   // BusClassException.
   public void enviarMensajeNotificacion(ApiaAbstractClass pAAC, String pMensaje)  throws BusClassException {
       Group oGrpAdm;
       
       try
        {
           oGrpAdm = pAAC.getGroup("admin");
           ArrayList<Group> arrAdmin = new ArrayList<Group>();
           arrAdmin.add(oGrpAdm);
           pAAC.sendMessageNotification(arrAdmin, pMensaje);
        }
        catch (Exception ex)
        {
            throw new BusClassException(ex);
        }
    }
    
    // Builds an HTML img tag pointing to ROOT_PATH/expedientes/iconos/ plus the icon file for the
    // extension. The extension is the text after the last dot, lower-cased for the lookup:
    // "foto.JPG" gives the images icon and "acta.rtf" the unknown icon. A name with no dot is
    // looked up whole, so "pdf" alone gives the PDF icon.
    public String cargarIconoArchivo (String pNombreArchivo) {
    	String ruta = "";
    	String tipo = "";
    	String strTipoArchivo = getTipoArchivo(pNombreArchivo);

        ruta = Parameters.ROOT_PATH + "/expedientes/iconos/";
		
        // getIcono returns no_value for unknown text, which falls to the default branch.
        switch (Iconos.getIcono(strTipoArchivo.toLowerCase())) {
	      case txt:
	        tipo = Values.ARCHIVO_TXT;
	        break;
	      case log:
		    tipo = Values.ARCHIVO_LOG;
		    break;
		  case dat:
		    tipo = Values.ARCHIVO_DAT;
		    break;
		  case doc:
		    tipo = Values.ARCHIVO_DOC;
		    break;
		  case docx:
		    tipo = Values.ARCHIVO_DOCX;
		    break;
		  case xls:
		    tipo = Values.ARCHIVO_XLS;
		    break;
		  case xlsx:
		    tipo = Values.ARCHIVO_XLSX;
		    break;
		  case ppt:
		    tipo = Values.ARCHIVO_PPT;
		    break;
		  case pptx:
		    tipo = Values.ARCHIVO_PPTX;
		    break;
		  case pps:
		  case ppsx:
		    tipo = Values.ARCHIVO_PPS;
		    break;
		  case csv:
		    tipo = Values.ARCHIVO_CSV;
		    break;
		  case bmp:
		  case gif:
		  case jpg:
		  case jpeg:
		  case png:
		  case tiff:
		  case tif:
		  case wmf:
		  case emf:
		    tipo = Values.ARCHIVO_IMAGENES;
		    break;
		  case pdf:
		    tipo = Values.ARCHIVO_PDF;
		    break;
		  case htm:
		    tipo = Values.ARCHIVO_HTM;
		    break;
		  case html:
		    tipo = Values.ARCHIVO_HTML;
		    break;
		  case zip:
		  case rar:
                tipo = Values.ARCHIVO_COMPRIMIDO;
                break;
		  default:
		    tipo = Values.ARCHIVO_DESCONOCIDO;
		    break;
        }
        return "<img src="+ruta+tipo+">";
    }
    
    // Row index of the grid field that fired the event, or 0 when the event source is not a Field,
    // so row 0 and an event from outside a grid give the same result.
    public int getIndiceGrilla(ApiaAbstractClass aac) {
    	int index = 0;
        if (aac.getEvtSource() instanceof Field) {
            Field gridColumn = (Field) aac.getEvtSource();
            index = gridColumn.getFireIndex();
        }
        return index;
    }
    
    // Copies the file in 1 KB blocks.
    public void copiarArchivo(String pOrigen, String pDestino) {
        try
        {
            
            File f1 = new File(pOrigen);
            File f2 = new File(pDestino);
            // try-with-resources closes both streams, even when a read or write fails; the loop
            // ends when read returns -1 at end of file.
            try (InputStream in = new FileInputStream(f1);
             
            // FileOutputStream overwrites an existing destination. Failures are only logged, so
            // callers must check the destination themselves.
                 OutputStream out = new FileOutputStream(f2)) {
     
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0)
            {
                out.write(buf, 0, len);
            }
            
             
            }
         }
        catch(FileNotFoundException ex)
        {
            LogDocumentum.error(ex.getMessage(),ex);
         }
        catch(IOException e)
        {
            LogDocumentum.error(e.getMessage(),e);
         }
        
    }
    
    // Keeps the names that esTransformableAPDF accepts, in their original order.
    public Collection filtrarArchivosTransformables(ArrayList<String> pArchivos) {
        
        ArrayList<String> arrArchivosOK = new ArrayList<String>();
        Iterator iteArch = pArchivos.iterator();
        String strArchivo;
        
        while (iteArch.hasNext()) {
            strArchivo = (String)iteArch.next();
            if (esTransformableAPDF(strArchivo))
            {
                arrArchivosOK.add(strArchivo);
            }
            
        }
        return arrArchivosOK;
    }
    
    
    // Returns the lower-cased text after the last dot, or "" when there is no dot:
    // "Acta.Final.DOCX" gives "docx" and "LEEME" gives "". A name ending in a dot also gives "",
    // because split drops trailing empty strings.
    private String obtenerExtensionArchivo(String pArchivo) {
    	String strExtension = "";
    	
    	String[] arrAux = pArchivo.split("\\.");
    	if (arrAux.length > 1) 
    	{
    		strExtension = arrAux[arrAux.length - 1];
    	}
    	
    	strExtension = strExtension.toLowerCase();
    	return strExtension;
    }
    
    
    // True for the VAL_EXTENSION_ST extension or for any extension listed in Extensiones.
    public boolean esTransformableAPDF(String pArchivo) {
    	boolean blnTransformable = false;
    	
    	String strExtension = obtenerExtensionArchivo(pArchivo);
    	if (strExtension.equals(Values.VAL_EXTENSION_ST))
    	{
    		return true;
    	}
    	
    	if (Extensiones.getExtension(strExtension) != Extensiones.no_value)
    	{
    		blnTransformable = true;
    	}
    	
    	return blnTransformable;
    }
    
    
    // Paths of the regular files directly inside the directory, without looking into subfolders. A
    // path that is not a directory, or cannot be listed, gives an empty list.
    public ArrayList<String> listarArchivosEnDirectorio(String pDirectorio) {
        ArrayList<String> arrFiles = new ArrayList<String>();
        try
        {
            File aDirectory = new File(pDirectorio);
            if (aDirectory.isDirectory()) {
                File[] filesInDir = aDirectory.listFiles();
                if (filesInDir != null)
                {
                    // Recorro todos los archivos del directorio
                    for (File file : filesInDir)
                    {
                        if (file.isFile())
                        {
                            String path = file.getPath(); 
                            arrFiles.add(path);
                        }
                    }
                }
            }
        }
        catch(Exception e)
        {
            LogDocumentum.error(e.getMessage(),e);
        }
        return arrFiles;
    }

    // Same as listarArchivosEnDirectorio, but keeps the subdirectories instead of the files.
    public ArrayList<String> listarDirectoriosEnDirectorio(String pDirectorio) {
        ArrayList<String> arrDir = new ArrayList<String>();
        try
        {
            File aDirectory = new File(pDirectorio);
            if (aDirectory.isDirectory()) {
                File[] filesInDir = aDirectory.listFiles();
                if (filesInDir != null)
                {
                    // Recorro todos los archivos del directorio
                    for (File file : filesInDir)
                    {
                        if (file.isDirectory())
                        {
                            String path = file.getPath(); 
                            arrDir.add(path);
                        }
                    }
                }
            }
        }
        catch(Exception e)
        {
            LogDocumentum.error(e.getMessage(),e);
        }
        return arrDir;
    }

    
    // Deletes the file and ignores whether the deletion worked.
    public void borrarArchivo (String pPathArchivo)
    {
        File f1 = new File (pPathArchivo);
        f1.delete();
    }

    
    public boolean existeArchivo (String pPathArchivo)
    {
        File f1 = new File(pPathArchivo);
        return f1.exists();
    }

    
    // Text after the last dot, with its case kept. A name with no dot is returned whole.
    public String getTipoArchivo(String archivo) {
        String tipoArchivo = "";
        String[] arrAux = archivo.split("\\.");
        tipoArchivo = arrAux[arrAux.length - 1]; 
        return tipoArchivo;
    }
    
    public String getNombreArchivo(String archivo) {
        File f = new File(archivo);
        return f.getName();
    }
 
 
    // mkdir creates only the last level of the path and returns false for a folder that already
    // exists. The result is ignored, so parent folders must already exist.
    public void crearDirectorio(String pathDirectorio) {
        File directorio = new File(pathDirectorio);
        directorio.mkdir();
    }  

    
    // Returns [file name, parent path + "/"]; for example "/tmp/a/b.pdf" gives ["b.pdf",
    // "/tmp/a/"].
    public ArrayList<String> getNombreArchivoHT(String archivo) throws BusClassException {		
        try {
        	ArrayList<String> arr = new ArrayList<String>();
            File f = new File(archivo);
            arr.add(f.getName());
            arr.add(f.getParent() + "/");
            return arr;
        } catch (Exception e) {
            LogDocumentum.error(e.getMessage(),e);
            throw new BusClassException(e);
        }
    }

        
    // Every character outside a-z, A-Z and 0-9 becomes a decimal numeric entity, including spaces
    // and accented letters. For example, "a b" gives "a&#32;b". A null input gives "" because the
    // length is taken as -1 and the loop never runs.
    public String HTMLEntityEncode(String s) {
        StringBuffer buf = new StringBuffer();
        int len = (s == null ? -1 : s.length());
        for (int i = 0; i < len; i++) {
           char c = s.charAt(i);
           if (c>='a' && c<='z' || c>='A' && c<='Z' || c>='0' && c<='9') {
              buf.append(c);
           } else {
              buf.append("&#" + (int)c + ";");
           }
        }
        return buf.toString();
  }
  
    
    // Appends one line using the platform default encoding through FileWriter; errors are only
    // logged. writeLog below does the same with APP_ENCODING.
    public void escribirLog (String pPathLog, String pTexto)  {
    try {
        File oFile = new File(pPathLog);
        FileWriter out = new FileWriter(oFile, true);
        BufferedWriter writer = new BufferedWriter(out);
        writer.write(pTexto);
        writer.newLine();
        writer.close();
 
    }catch (Exception ex) {
        LogDocumentum.error(ex.getMessage(),ex);
     }
    }
    
    // True when the text parses as a Java long: digits with an optional leading + or -, within the
    // long range. "", null, "1.5", " 7" and "99999999999999999999" all give false.
    public static boolean isNumeric(String strValor)
    {  
        boolean retorno = true;  
        try {  
        	Long.parseLong(strValor);  
	        retorno = true;
        }  
		catch(NumberFormatException ex)  
		{
			retorno = false;
		}
        return retorno;   
    }  
    
	// Removes every dot and comma, so "1.234,50" gives "123450"; null gives "".
	public String formatearStringNumerico(String pInput) {
		String strAux = pInput;
		if (strAux != null) {
			if (! strAux.equalsIgnoreCase("")) {
				strAux = strAux.replaceAll("\\.", "");
				strAux = strAux.replaceAll(",", "");				
			}
		}
		else
		{
			strAux = "";
		}
		return strAux;
	}
	  
	
	// Appends a line to the log file, using the application encoding
	public static void writeLog(String text, String pathLog) {
		try {
			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(pathLog, true)), Parameters.APP_ENCODING));
			out.write(text);
			out.newLine();
			out.close();
		}catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
		}
	}
	
	// Validates an identity card number (dots, dashes and slashes are ignored) by its check digit
	public static boolean chkCI(String strCI) throws Exception {
		// After removing separators the value must be digits only. It is then checked by length:
		// fewer than seven digits fail, exactly seven use validoDigito7, and eight or more use
		// validoDigito. For example "1.234.567-2" becomes "12345672" and goes to validoDigito. Any
		// error comes back as an Exception prefixed "chkCI:".
		String strValue = "";
		boolean retorno = false;
	
		try{
			strValue = strCI.replaceAll("\\.","");
			strValue = strValue.replaceAll("-","");
			strValue = strValue.replaceAll("/","");
		
			if(isNumeric(strValue)){
				if(strValue.length() < 7){
					return false;
				}else if(strValue.length() == 7){
					return validoDigito7(strValue);
				}else{
					retorno = (validoDigito(strValue)==true ? true : false);
					return retorno;
				}
			}else{
				return false;
			}
		}catch(Exception e){
			throw new Exception("chkCI: " + e + " + " + e);
		}
	}
	

    // The last character is the check digit; the rest are weighted from left to right by multiplicadores
    private static boolean validoDigito(String ci) throws Exception {
    	// numberCI collects the digits before the check digit from right to left, and the second
    	// loop reads them back from the leftmost, so the first digit gets weight 2. For
    	// "12345672": 1·2+2·9+3·8+4·7+5·6+6·3+7·4 = 148, kept modulo 10 along the way, leaving 8;
    	// 10−8 = 2, which matches the last digit. Values longer than eight digits run past the
    	// seven weights and raise an exception.
    	boolean retorno = true;
        double chkDgt2=0;
        Vector<Integer> numberCI = new Vector<Integer>(8);
        int[] multiplicadores = {2,9,8,7,6,3,4};
        String chkDgt = ci.substring(ci.length()-1,ci.length());
        int index = 0;
        
        try {
            for (int i=1;i<ci.length();i++) {
            	Integer digCI = new Integer(ci.substring(ci.length()-(i+1),ci.length()-i));
            	numberCI.add(digCI);
            }
            for(int j=numberCI.size();j>0;j--){ 
				Integer oneDig = numberCI.get(j-1);
				chkDgt2 = (chkDgt2+(oneDig*multiplicadores[index]))%10;
				index++;
            }
            if (chkDgt2 != 0) {
            	chkDgt2 = 10-chkDgt2;
            }
            // chkDgt2 is a double and prints as "2.0", so ".0" is added to the check digit to
            // compare them as text.
            if (!(chkDgt+".0").equals(chkDgt2+"")){
            	retorno = false;
            }
        }
        catch (Exception e) {
            throw new Exception(Mensajes.MSG_VALIDO_DIGITO + e + " + " + e);
        }
        
        return retorno;
    }
    
	// Check digit validation for 7-digit numbers
	private static boolean validoDigito7(String strValue){
		// Each Math.floor term isolates one digit by position: tens weight 4, hundreds 3,
		// thousands 6, ten-thousands 7, hundred-thousands 8, millions 9, and the ten-millions term
		// is 0 for seven digits. For "1234561" the sum is 1·9+2·8+3·7+4·6+5·3+6·4 = 109; modulo 10
		// gives 9, and 10−9 = 1 matches the last digit. This is the eight-digit rule with a
		// leading zero.
		boolean retorno = true;
		double chkDgt2=0;
		String chkDgt = strValue.substring(strValue.length()-1,strValue.length());
	
		int value = Integer.parseInt(strValue);
	
		chkDgt2 = Math.floor((value%100)/10)*4;
		chkDgt2 += Math.floor((value%1000)/100)*3;
		chkDgt2 += Math.floor((value%10000)/1000)*6;
		chkDgt2 += Math.floor((value%100000)/10000)*7;
		chkDgt2 += Math.floor((value%1000000)/100000)*8;
		chkDgt2 += Math.floor((value%10000000)/1000000)*9;
		chkDgt2 += Math.floor((value%100000000)/10000000)*2;
		
		chkDgt2 = chkDgt2%10;
	
		if (chkDgt2 != 0) {
			chkDgt2 = 10-chkDgt2;
		}
		if (!(chkDgt+".0").equals(chkDgt2+"")){
			retorno = false;
		}
		return retorno;
	}
	

	// The address is valid when it has no space, has at least one character after its last @, and
	// passes chkString. "a@b" goes on to chkString, while "ab@" and "ab" give false. Nothing is
	// required before the @, so "@b" also reaches chkString.
	public static boolean chkEmail(String strValor) throws Exception {
		try {
			int salida = strValor.length();
			for ( int i=0;i < strValor.length();i++) {
				String caracter = strValor.substring(i,i+1);
				if (caracter.equals("@")) {
					salida = i+1;
				}
				// A space anywhere returns false at once, even before any @ has been seen.
				if (caracter.equals(" ")) {
					return false;
				}
			}
			if (salida < strValor.length()) {
				return chkString(strValor);
			}
			return false;
		}catch (Exception e) {
			throw new Exception(Mensajes.MSG_FUNCTIONS_SER_AUTO + e + " + " + e);
		}
	}
	
	// Every character must be an ASCII letter, a digit, a space or one of " ( ) + , - . : ? # $ %
	// & = * @ ! } { [ ] _. Anything else, accented letters included, gives false, and an empty
	// string gives true.
	public static boolean chkString(String texto) throws Exception {
		try {
			for (int z=0;z<texto.length();z++)	{ 
				String caracter = texto.substring(z,z+1);
				if (!(caracter.equals("0") || caracter.equals("1") || caracter.equals("2") || caracter.equals("3")||
				caracter.equals("4") || caracter.equals("5") || caracter.equals("6") || caracter.equals("7") ||
				caracter.equals("8") || caracter.equals("9") || caracter.equals("\"") || caracter.equals("(")||
				caracter.equals(")") || caracter.equals("+") || caracter.equals(",") || caracter.equals("-") || 
				caracter.equals(".") || caracter.equals(":") || caracter.equals("?") || caracter.equals(" ")|| 
				caracter.equals("#") || caracter.equals("$") || caracter.equals("%") || caracter.equals("&") || 
				caracter.equals("=") || caracter.equals("*") || caracter.equals("@") || caracter.equals("!") || 
				caracter.equals("}") || caracter.equals("{") || caracter.equals("[") || caracter.equals("]") || 
				caracter.equals("_") || caracter.equals("a") || caracter.equals("b") || caracter.equals("c") || 
				caracter.equals("d") || caracter.equals("e") || caracter.equals("f") || caracter.equals("g") || 
				caracter.equals("h") || caracter.equals("i") || caracter.equals("j") || caracter.equals("k") || 
				caracter.equals("l") || caracter.equals("m") || caracter.equals("n") || caracter.equals("o") || 
				caracter.equals("p") || caracter.equals("q") || caracter.equals("r") || caracter.equals("s") || 
				caracter.equals("t") || caracter.equals("u") || caracter.equals("v") || caracter.equals("w") || 
				caracter.equals("x") || caracter.equals("y") || caracter.equals("z") || caracter.equals("A") || 
				caracter.equals("B") || caracter.equals("C") || caracter.equals("D") || caracter.equals("E") || 
				caracter.equals("F") || caracter.equals("G") || caracter.equals("H") || caracter.equals("I") || 
				caracter.equals("J") || caracter.equals("K") || caracter.equals("L") ||caracter.equals("M") || 
				caracter.equals("N") || caracter.equals("O") || caracter.equals("P") || caracter.equals("Q") || 
				caracter.equals("R") || caracter.equals("S") || caracter.equals("T") || caracter.equals("U") || 
				caracter.equals("V") || caracter.equals("W") || caracter.equals("X") || caracter.equals("Y") || 
				caracter.equals("Z"))) {
					return false;
				}
			}
			return true;
		}catch (Exception e) {
			throw new Exception(Mensajes.MSG_FUNCTIONS_SER_AUTO_CHKSTRING + e + " + " + e);
		}
	}
	// Instance number, column num, of the expediente whose number is nroDoc, taken as text from
	// the first row, or "" when there is none.
	public String obtenerBusEntInstNameNumDeNumExpediente(String nroDoc, Connection conn, int envId) throws BusClassException {
	
		PreparedStatement pst = null;
		ResultSet rst = null;
		String sql = SQL.OBTENER_BUS_ENT_INST_NAME_NUM_DE_NUM_EXPEDIENTE;
		String strDescripcion = "";
	
		try {
		
			pst = conn.prepareStatement(sql);
			pst.setString(1,nroDoc);
			pst.setInt(2,envId);
			rst = pst.executeQuery();
			if(rst.next()){
				strDescripcion = rst.getString("num");
			}
			
		}catch (SQLException exSQL){
			throw new BusClassException(exSQL);
		}catch (Exception ex){
			throw new BusClassException(ex);
		}finally{
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		return strDescripcion;
	}
	
	// Formats the date as dd/MM/yyyy HH:mm
	public String dateToStringLog(Date date){	
		
		
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(date);
		int dia = cal.get(GregorianCalendar.DATE);
		int mes = cal.get(GregorianCalendar.MONTH) + 1;
		int ano = cal.get(GregorianCalendar.YEAR);
		
		// Adding 100 and dropping the first character pads to two digits: day 5 gives "105" and
		// then "05". The year uses 10000 the same way to get four digits.
		String diaStr = String.valueOf(100 + dia).substring(1, 3);
		String mesStr = String.valueOf(100 + mes).substring(1, 3);		
		String anoStr = String.valueOf(10000 + ano).substring(1, 5);
		
		int hh = cal.get(GregorianCalendar.HOUR_OF_DAY);
		int mm = cal.get(GregorianCalendar.MINUTE);		
		int ss = cal.get(GregorianCalendar.SECOND);		
		
		String hhStr = String.valueOf(100 + hh).substring(1, 3);
		String mmStr = String.valueOf(100 + mm).substring(1, 3);		
		String ssStr = String.valueOf(100 + ss).substring(1, 3);
		
		String dateStr = diaStr + "/" + mesStr + "/" + anoStr + " " + hhStr + ":" + mmStr;
		
		return dateStr;		
	}
	// Returns the area name ND_HIS_AREA_STR of the first history row whose node name equals nodo
	// ignoring case, in the dependency's ND entity. It returns "" when the entity or the node is
	// missing.
	public String getTituloAreaByNodo(ApiaAbstractClass aac, Group grpDependencia, String nodo) throws BusClassException{
		Entity entityCargada = getEntityND(aac, grpDependencia.getName());
	
		if(entityCargada != null){
			
			int indice = 0;
			if (entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR") != null) {
				if (entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValues() != null) {
					if (!entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValues().isEmpty()) {
						indice = entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValues().size();
					}
				}
			}
			boolean encontroNodo = false;
			int indiceNodo = -1;
			for (int i = 0; (encontroNodo == false) && i < indice; i++) {
				if (entityCargada.getAttribute("ND_HIS_NOMBRE_NODO_STR").getValueAsString(i).equalsIgnoreCase(nodo)) {
					encontroNodo = true;
					indiceNodo = i;
				}
			}
			if (encontroNodo) {
				String area = entityCargada.getAttribute("ND_HIS_AREA_STR").getValueAsString(indiceNodo);
				return area;
			}
		}
		return "";
	}
	
	// Builds one list per priority row: [att_value_1 as text, att_value_num_1 as a double,
	// att_value_2 as text].
	public ArrayList<ArrayList<Object>> obtenerInstanciasMantenimientoPrioridad(ApiaAbstractClass aac) throws BusClassException {
		ArrayList<ArrayList<Object>> instanciasPrio = new ArrayList<ArrayList<Object>>();
		ArrayList<Object> aux2= null;
		
		Connection conn = aac.getCurrentConnection();
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = SQL.SQL_OBTENER_PRIORIDADES_SISTEMA;
		
		try {
			
			ps = conn.prepareStatement(sql);
			ps.setInt(1, aac.getCurrentEnvironmentId());
			rs = ps.executeQuery();
				
			while(rs.next()){
				
				aux2 = new ArrayList<Object>();
				aux2.add(rs.getString("att_value_1"));
				aux2.add(rs.getDouble("att_value_num_1"));
				aux2.add(rs.getString("att_value_2"));
				instanciasPrio.add(aux2);

				
			}
			return instanciasPrio ;
		}catch(Exception exc){
			LogDocumentum.error(exc.getMessage(), exc);
			throw new BusClassException(exc);
		}finally{
			try{
				if(ps != null)ps.close();
				if(rs != null)rs.close();
			}catch(Exception exc){
				LogDocumentum.error(exc.getMessage(), exc);
			}
		}
		
	}
	
	// True when the priority code has a row in the environment, and false when the query finds
	// none.
	public boolean existePrioridad(ApiaAbstractClass aac, Double codigoPrio) throws BusClassException {
		
		Connection conn = aac.getCurrentConnection();
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = SQL.SQL_EXISTE_PRIORIDAD;
		
		try {
			
			ps = conn.prepareStatement(sql);
			ps.setInt(1, aac.getCurrentEnvironmentId());
			ps.setDouble(2,codigoPrio);
			rs = ps.executeQuery();
								
			if(!rs.next()){
				return false;
			}

		}catch(Exception exc){
			LogDocumentum.error(exc.getMessage(), exc);
			throw new BusClassException(exc);
		}finally{
			try{
				if(ps != null)ps.close();
				if(rs != null)rs.close();
			}catch(Exception exc){
				LogDocumentum.error(exc.getMessage(), exc);
			}
		}
		
		return true;
		
	}
	
	// Loads the ENT_PRIORIDAD instance with prefix PRIO and the number from the first matching
	// row, or returns null when the code has no row.
	public Entity obtenerEntidadPrio(ApiaAbstractClass aac, Double codigoPrio)throws BusClassException {
		Connection conn = aac.getCurrentConnection();
		PreparedStatement prst = null;
		ResultSet result = null;
		String sql = SQL.SQL_EXISTE_PRIORIDAD;
		Entity entity = null;
		try {
			
			prst= conn.prepareStatement(sql);
			prst.setInt(1, aac.getCurrentEnvironmentId());
			prst.setDouble(2,codigoPrio);
			result = prst.executeQuery();
			if(result.next()){
				entity = aac.getEntity("ENT_PRIORIDAD", "PRIO", result.getInt("BUS_ENT_INST_NAME_NUM"), null);
			}			
		}catch(Exception e){
					
			throw new BusClassException(e);
		}finally{	
				
			try{
				
				DBConnectionLocal.closeRecursos(prst, conn, null, result);
				
			}catch(Exception e){
				
				throw new BusClassException(e);
			}
		}
		
		return entity;
	}

	// Returns the number of the file into which the action was incorporated, or null if it was not
	public  String  fueIncorporadaLaActuacion(ApiaAbstractClass aac, Entity entidadExpediente, int nroAct )throws BusClassException {
		Connection conn = aac.getCurrentConnection();
		PreparedStatement prst = null;
		ResultSet result = null;
		String sql = SQL.SQL_OBTENER_INCORPORACION_ACTUACIONES;
		boolean estaIncorporada = false;
		String nroExp = null;
		try {
			
			
			// The LIKE pattern only narrows the rows: "%3%" also matches "13,23". Each row's
			// nroAct list is then split on commas and compared token by token after trimming, so
			// for nroAct 3 the row "13, 23" is rejected and "3, 14" is accepted. The loop stops
			// after the first row that confirms a match.
			String likeAct = "%"+nroAct+"%";
			prst= conn.prepareStatement(sql);
			prst.setInt(1, aac.getCurrentEnvironmentId());
			prst.setInt(2, aac.getCurrentEnvironmentId());
			prst.setInt(3, aac.getCurrentEnvironmentId());
			prst.setString(4,likeAct);
			prst.setInt(5, aac.getCurrentEnvironmentId());
			prst.setString(6,entidadExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
			result = prst.executeQuery();
			String entInstAtt = null;
			while(result.next() && !estaIncorporada)	{
				
			
				entInstAtt = result.getString("nroAct");
				if(entInstAtt.contains(",")){
					String numeros[] = entInstAtt.split(",");
					for(int i = 0; numeros != null && i < numeros.length ; i++ ){
						if(numeros[i]!= null && numeros[i].trim().equalsIgnoreCase(nroAct+""))	{
							estaIncorporada = true;
							nroExp = result.getString("nroExpInc");
						}
					}
				}else if(entInstAtt.trim().equalsIgnoreCase(nroAct+""))	{
					estaIncorporada = true;
					nroExp = result.getString("nroExpInc");
				}
				
			}			
		
		}catch(Exception e){		
			throw new BusClassException(e);
		}finally{	
				
			try{
				
				DBConnectionLocal.closeRecursos(prst, null, null, result);
				
			}catch(Exception e){
				
				throw new BusClassException(e);
			}
		}
		
		return nroExp;
	}
	
	// An empty or unreadable file is treated as having security
	public Boolean archiveHasSecurity(String pathArchive) throws BusClassException{
		Boolean errorRetorno;
		File archivo = null;
	    FileReader fr = null;
	    BufferedReader br = null;
	    Boolean retorno = true;
	    try
	    {
	       archivo = new File (pathArchive);
	       fr = new FileReader (archivo);
	       br = new BufferedReader(fr);

	       String linea;
	       // A readable file with at least a first line returns false. A failure while closing the
	       // reader also returns true.
	       if((linea=br.readLine())!=null)
	          retorno = false;
	    }
	    catch(Exception e)
	    {
	       e.printStackTrace();
	       return errorRetorno = true;
	    }finally{
	       try{
	          if( null != fr )
	             fr.close();
	       }catch (Exception e2){
	          e2.printStackTrace();
	          return errorRetorno = true;
	       }
	    }	    
	    return retorno;
	}

}
